/*
 * Drives notes through the UI and through NoteRepository directly. The first test follows a note
 * on an item from its page's add button into the editor, back to the page, onto the notes screen
 * and out again; the second covers a general note, whose title comes from a prompt. The third
 * calls save, getNote, getNotes and remove directly to check ids, updates and that types stay
 * apart. Item notes are looked up by the id of the row they were written on.
 */
package com.eltarel.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Fragment.LocationOfInfectionWebViewFragment;
import com.eltarel.target.Fragment.NoteFragment;
import com.eltarel.target.Fragment.NoteListFragment;
import com.eltarel.target.Model.Note;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Notes on an item, the notes screen, and NoteRepository's rules. */
public class NotesTest extends AppTest {

    @Test
    public void noteOnAnItemIsSavedReopenedUpdatedAndRemoved() {
        MainActivity main = startApp();
        // The same repository the app uses; forgetRepositories gives each test a new one.
        NoteRepository notes = NoteRepository.getInstance(main);
        tapRow(main, 1);
        tap(main, R.id.addNote);
        assertTrue(shown(main) instanceof NoteFragment);
        assertEquals("Urinary Tract", main.getSupportActionBar().getTitle());
        // No title prompt: a note on an item takes the item's name as its title.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Remove stays hidden while the item has no saved note.
        assertEquals(View.GONE, actionBarView(main, R.id.removeNote).getVisibility());
        write(main, "first text");
        assertEquals("Note Saved", ShadowToast.getTextOfLatestToast());
        // Saving returns to the page the editor was opened from.
        assertTrue(shown(main) instanceof LocationOfInfectionWebViewFragment);
        assertEquals("first text", notes.getNote(1, Note.Type.LOI).getNote());

        tap(main, R.id.addNote);
        // Reopening loads the saved text, and now offers remove.
        assertEquals("first text", noteText(main).getText().toString());
        assertEquals(View.VISIBLE, actionBarView(main, R.id.removeNote).getVisibility());
        write(main, "second text");
        List<Note> saved = notes.getNotes(Note.Type.LOI);
        // Still one row after the second save, so saving an existing note updates it instead of
        // inserting.
        assertEquals(1, saved.size());
        assertEquals("second text", saved.get(0).getNote());

        drawer(main, 1);
        tapRow(main, 0);
        tap(main, R.id.addNote);
        assertEquals("Amoxicillin", main.getSupportActionBar().getTitle());
        write(main, "amoxicillin text");
        drawer(main, 2);
        assertEquals("Urinary Tract", rows(list(main)));
        // The notes screen first lists locations-of-infection notes; antimicrobialButton switches
        // to the antimicrobial ones.
        tap(main, R.id.antimicrobialButton);
        assertEquals("Antimicrobials Notes", main.getSupportActionBar().getTitle());
        assertEquals("Amoxicillin", rows(list(main)));

        drawer(main, 0);
        tapRow(main, 1);
        tap(main, R.id.addNote);
        tap(main, R.id.removeNote);
        // Removing returns to the page and deletes only the LOI note with id 1; the amoxicillin
        // note stays.
        assertTrue(shown(main) instanceof LocationOfInfectionWebViewFragment);
        assertNull(notes.getNote(1, Note.Type.LOI));
        assertEquals(1, notes.getNotes(Note.Type.ANTIMICROBIAL).size());
    }

    @Test
    public void generalNoteAsksForATitleThenIsListedEditedAndRemoved() {
        MainActivity main = startApp();
        drawer(main, 2);
        assertEquals("Locations of Infection Notes", main.getSupportActionBar().getTitle());
        tap(main, R.id.addNote);
        assertEquals("Add General Note", main.getSupportActionBar().getTitle());
        // Cancelling the prompt leaves the notes list and creates nothing.
        promptButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(shown(main) instanceof NoteListFragment);

        tap(main, R.id.addNote);
        Button set = promptButton(AlertDialog.BUTTON_POSITIVE);
        EditText title = (EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        // The set button stays disabled while the title is empty or only spaces.
        assertFalse(set.isEnabled());
        title.setText("   ");
        assertFalse(set.isEnabled());
        title.setText("Kennel");
        assertTrue(set.isEnabled());
        set.performClick();
        // Idling lets the editor opened by the dialog take its place before the title is checked.
        ShadowLooper.idleMainLooper();
        assertEquals("Kennel", main.getSupportActionBar().getTitle());
        write(main, "kennel text");

        tap(main, R.id.generalButton);
        assertEquals("General Notes", main.getSupportActionBar().getTitle());
        assertEquals("Kennel", rows(list(main)));
        tapRow(main, 0);
        assertEquals("kennel text", noteText(main).getText().toString());
        write(main, "changed text");
        tap(main, R.id.generalButton);
        // Editing an existing general note keeps one row, so it was updated in place.
        assertEquals("Kennel", rows(list(main)));
        tapRow(main, 0);
        assertEquals("changed text", noteText(main).getText().toString());
        tap(main, R.id.removeNote);
        tap(main, R.id.generalButton);
        // An empty adapter gives "", so removal deleted the only general note.
        assertEquals("", rows(list(main)));
    }

    @Test
    public void repositoryKeepsIdsUpdatesInPlaceAndKeepsTypesApart() {
        NoteRepository notes = NoteRepository.getInstance(startApp());
        // A new general note starts with a null id; save assigns it and sets it on the object.
        Note general = note(Note.Type.GENERAL, null, "b");
        notes.save(general);
        Note second = note(Note.Type.GENERAL, null, "a");
        notes.save(second);
        // Ids are given in order, so the second note gets the first's id plus one, and save clears
        // isNew.
        assertEquals(Long.valueOf(general.getId() + 1), second.getId());
        assertFalse(general.isNew());

        // A note on an item keeps the id it was given, here 42.
        Note loi = note(Note.Type.LOI, 42L, "loi");
        notes.save(loi);
        assertEquals(Long.valueOf(42), loi.getId());
        // The same id 42 under another type is a separate note; neither overwrites the other.
        notes.save(note(Note.Type.ANTIMICROBIAL, 42L, "antimicrobial"));
        assertEquals("loi", notes.getNote(42, Note.Type.LOI).getNote());
        assertEquals("antimicrobial", notes.getNote(42, Note.Type.ANTIMICROBIAL).getNote());
        assertNull(notes.getNote(42, Note.Type.GENERAL));

        general.setNote("b again");
        notes.save(general);
        List<Note> all = notes.getNotes(Note.Type.GENERAL);
        // The update kept two rows, and "a" is listed before "b" although saved after it, so the
        // list is not in save order.
        assertEquals(2, all.size());
        assertEquals("a", all.get(0).getTitle());
        assertEquals("b again", all.get(1).getNote());

        notes.remove(loi);
        assertNull(notes.getNote(42, Note.Type.LOI));
        assertEquals(1, notes.getNotes(Note.Type.ANTIMICROBIAL).size());
    }

    private static Note note(Note.Type type, Long id, String title) {
        Note note = new Note();
        note.setType(type);
        note.setId(id);
        note.setTitle(title);
        note.setNote(title);
        // Marks the note as never saved; save clears this, as the first repository test checks.
        note.setNew(true);
        return note;
    }

    private static Button promptButton(int which) {
        return ShadowAlertDialog.getLatestAlertDialog().getButton(which);
    }

    private static EditText noteText(MainActivity main) {
        return (EditText) shown(main).getView().findViewById(R.id.noteText);
    }

    /** Types the text into the open editor and saves it. */
    private static void write(MainActivity main, String text) {
        noteText(main).setText(text);
        // The save button may sit in the editor or in the action bar's custom view; tap looks in
        // both.
        tap(main, R.id.saveButton);
        ShadowLooper.idleMainLooper();
    }

    private static View actionBarView(MainActivity main, int id) {
        return main.getSupportActionBar().getCustomView().findViewById(id);
    }
}
