/*
 * Shows the notes of one type in a list, with a segmented selector that switches between general,
 * LOI and antimicrobial notes. When the view is created it installs a custom action bar holding an
 * add button, checks the LOI button and loads LOI notes. loadData sets the action bar title and
 * refills the shared adapter from NoteRepository. A tapped row, or a fresh note from the add
 * button, is handed to MainActivity.showNoteEditor, so the host activity must be a MainActivity
 * with a support action bar.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Model.Note;
import com.eltarel.target.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class NoteListFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Shared by loadData, which clears and refills it, and onItemClick, which reads rows back by
     * position.
     */
    ArrayAdapter<Note> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.note_list, container, false);
        ListView listView = (ListView) v.findViewById(R.id.listView);

        // Built before the first loadData call so that call has an adapter to clear;
        // simple_list_item_1 shows each note through its toString.
        adapter = new ArrayAdapter<Note>(getActivity(), android.R.layout.simple_list_item_1);
        setupActionbar();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        SegmentedGroup segmentedGroup = (SegmentedGroup) v.findViewById(R.id.notes_selector);
        RadioButton loiButton = (RadioButton) v.findViewById(R.id.loiButton);
        // Checked before the group listener is registered, so no load fires here; the explicit
        // call below does the first load instead.
        loiButton.setChecked(true);

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                loadData(getSelectedNoteType(checkedId));
            }
        });

        // Without this first load the list would stay empty until the user switched tabs.
        loadData(getSelectedNoteType(R.id.loiButton));

        return v;
    }

    /**
     * An id not matched here, such as -1 from a cleared group, falls back to LOI, which matches
     * the default selection.
     */
    private Note.Type getSelectedNoteType(int id) {
        Note.Type noteType = null;

        switch (id) {
            case R.id.generalButton:
                noteType = Note.Type.GENERAL;
                break;
            case R.id.loiButton:
                noteType = Note.Type.LOI;
                break;
            case R.id.antimicrobialButton:
                noteType = Note.Type.ANTIMICROBIAL;
                break;
            default:
                noteType = Note.Type.LOI;
                break;
        }

        return noteType;
    }

    /**
     * Runs on each onCreateView, inflating a fresh custom view aligned to the end and centred
     * vertically; setDisplayShowCustomEnabled is needed for the custom view to appear.
     */
    protected void setupActionbar() {
        final AppCompatActivity appCompatActivity = (AppCompatActivity)getActivity();
        ActionBar actionBar = appCompatActivity.getSupportActionBar();

        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
                Gravity.END|Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.notes_list_actionbar, null);

        actionBar.setCustomView(v, layoutParams);
        actionBar.setDisplayShowCustomEnabled(true);

        ImageButton addButton = (ImageButton) v.findViewById(R.id.addNote);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new note always starts as GENERAL and flagged new, whatever tab is selected.
                Note note = new Note();
                note.setType(Note.Type.GENERAL);
                note.setNew(true);
                ((MainActivity)getActivity()).showNoteEditor(note);
            }
        });
    }

    /**
     * The title is set before the adapter is cleared and refilled with the repository's notes of
     * that type.
     */
    private void loadData(Note.Type type) {
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.getSupportActionBar().setTitle(getTitle(type));

        NoteRepository noteRepository = NoteRepository.getInstance(getActivity());

        adapter.clear();
        for (Note note : noteRepository.getNotes(type)) {
            adapter.add(note);
        }
    }

    /**
     * Joins the type label, a space and the notes string, as in the loi string, then " ", then the
     * notes string for LOI; a type not listed leaves the label empty.
     */
    public String getTitle(Note.Type type) {
        String typeString = "";

        switch (type) {
            case GENERAL:
                typeString = getString(R.string.general);
                break;
            case LOI:
                typeString = getString(R.string.loi);
                break;
            case ANTIMICROBIAL:
                typeString = getString(R.string.antimicrobials);
                break;
        }

        return typeString + " " + getString(R.string.notes);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the adapter directly, as the list has no header rows.
        Note note = adapter.getItem(position);
        ((MainActivity)getActivity()).showNoteEditor(note);
    }
}
