/*
 * Edits one Note passed in as a serializable argument: its text is in an EditText, with save and
 * remove buttons in the action bar. A note with no title first gets a modal dialog asking for one;
 * its set button stays disabled until the trimmed input is non-empty, and Cancel leaves the
 * editor. Save copies the text into the note and gives it to the host through OnSaveHandler, which
 * onAttach takes from the activity; remove deletes through NoteRepository. Both then hide the
 * keyboard and pop the back stack.
 */
package com.eltarel.target.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Model.Note;
import com.eltarel.target.R;

public class NoteFragment extends Fragment {

    /**
     * Only prefilled here; the save handler reads the same widget again through the view passed to
     * setupActionBar.
     */
    private EditText noteText;
    private Note note;
    /**
     * Set from the host activity in onAttach, which runs before any save click can happen.
     */
    private OnSaveHandler onSaveHandler;

    /**
     * Storing the note in the arguments lets onCreate read it back, including when the fragment is
     * re-created.
     */
    public static NoteFragment newInstance(Note note) {
        NoteFragment noteFragment = new NoteFragment();
        Bundle args = new Bundle();
        args.putSerializable("note", note);
        noteFragment.setArguments(args);
        return noteFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, so onCreateView and setupActionBar can rely on it.
        note = (Note) getArguments().getSerializable("note");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.note, container, false);
        noteText = (EditText)view.findViewById(R.id.noteText);
        noteText.setText(note.getNote());

        // The action bar is built after the text is set, using the same inflated view for the save
        // handler.
        setupActionBar(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Only untitled notes get the dialog; notes opened from the detail screens already carry
        // their item's name as title.
        if (note.getTitle() == null) {
            promptForTitle();
        } else {
            EditText editText = (EditText) view.findViewById(R.id.noteText);
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard()
    {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the fragment's view for the token, so it must run while that view still exists.
        imm.hideSoftInputFromWindow(getView().getApplicationWindowToken(), 0);
    }

    private void promptForTitle() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.setGeneralNoteTitle);
        builder.setMessage(R.string.setGeneralNoteInstructions);
        // Not cancelable, so the dialog can only be closed by setting a title or by Cancel.
        builder.setCancelable(false);
        final EditText input = new EditText(getActivity());
        input.setSingleLine();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        input.setLayoutParams(layoutParams);
        builder.setView(input);

        builder.setPositiveButton(R.string.setTitle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button also closes the dialog, as AlertDialog buttons do by
                // default.
                setTitle(input);
            }
        }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                hideKeyboard();
                // Cancel leaves the editor without saving, since it never got a title.
                getFragmentManager().popBackStack();
            }
        });
        // AlertDialog creates its buttons during show(), so the button can only be fetched and
        // disabled after this call.
        final AlertDialog dialog = builder.show();
        final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setEnabled(false);

        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace alone keeps the button disabled: "   " trims to length 0, while " a "
                // trims to "a" and enables it.
                positiveButton.setEnabled(s.toString().trim().length() > 0);
            }
        });

        input.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter submits only when the positive button is enabled, so a blank title can't
                // get through this path.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && positiveButton.isEnabled()) {
                    // Enter bypasses the button, so the dialog must be dismissed here by hand.
                    setTitle(input);
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void setTitle(EditText input) {
        // The title is stored as typed, untrimmed; " Ward " keeps its spaces.
        note.setTitle(input.getText().toString());
        MainActivity activity = (MainActivity) getActivity();
        activity.getSupportActionBar().setTitle(input.getText().toString());
        // Runs from the dialog after the view exists, so it finds the text box through getView().
        EditText editText = (EditText) getView().findViewById(R.id.noteText);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void setupActionBar(final View view)
    {
        final MainActivity activity = (MainActivity) getActivity();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
        View actionBarView = LayoutInflater.from(activity).inflate(R.layout.save_actionbar, null);
        ImageButton saveButton = (ImageButton) actionBarView.findViewById(R.id.saveButton);
        ImageButton removeButton = (ImageButton) actionBarView.findViewById(R.id.removeNote);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the text at click time, so the latest edits are saved.
                EditText editText = (EditText) view.findViewById(R.id.noteText);
                note.setNote(editText.getText().toString());
                // The fragment does not persist the note itself; the host's saveNote does.
                onSaveHandler.saveNote(note);
                hideKeyboard();
                getFragmentManager().popBackStack();

            }
        });

        // A new note has nothing stored yet, so the remove button is hidden instead of wired.
        if (note.isNew()) {
            removeButton.setVisibility(View.GONE);
        } else {
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removal goes straight to the repository, not through the host's handler.
                    NoteRepository.getInstance(getActivity()).remove(note);
                    hideKeyboard();
                    getFragmentManager().popBackStack();
                }
            });
        }
        ActionBar actionbar = activity.getSupportActionBar();
        actionbar.setCustomView(actionBarView, params);
        actionbar.setDisplayShowCustomEnabled(true);
        // Untitled general notes get their own heading; other untitled notes get the generic one,
        // and titled notes show their title.
        if (note.getTitle() == null) {
            if (note.getType() == Note.Type.GENERAL) {
                actionbar.setTitle(R.string.addGeneralNote);
            } else {
                actionbar.setTitle(R.string.addNote);
            }
        } else {
            actionbar.setTitle(note.getTitle());
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException unless the host activity implements OnSaveHandler.
        onSaveHandler = (OnSaveHandler) activity;
    }

    /**
     * Implemented by the host activity, which receives the edited note on save.
     */
    public interface OnSaveHandler {
        public void saveNote(Note note);
    }
}
