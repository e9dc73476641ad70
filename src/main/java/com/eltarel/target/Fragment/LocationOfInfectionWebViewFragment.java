/*
 * Shows one location of infection's bundled HTML pages, switching between a pathogens page and a
 * dosing page with a segmented control, and puts an add-note button in the action bar. Page names,
 * title and id come from the arguments set by the list screen. The note is looked up by id with
 * type LOI; when none exists, one is built only once the button is tapped, and either way it goes
 * to MainActivity.showNoteEditor.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Model.Note;
import com.eltarel.target.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public class LocationOfInfectionWebViewFragment extends Fragment {
    WebView webView;
    String filename;
    String dosingFilename;
    /**
     * Null when no note is stored for this location, until the add-note button creates one.
     */
    Note note;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.loi_web, container, false);
        filename = getArguments().getString("filename");
        // The dosing page is the base name plus "_dosing"; e.g. "abc" gives "abc_dosing", loaded
        // as abc_dosing.html.
        dosingFilename = filename + "_dosing";

        long id = getArguments().getLong("id");
        // The click handler reads this field at tap time, so a null result just means a note is
        // created on demand.
        note = NoteRepository.getInstance(getActivity()).getNote(id, Note.Type.LOI);

        RadioButton pathogensButton = (RadioButton) contentView.findViewById(R.id.pathogensButton);
        // Checked before the listener is attached, so no page loads while webView is still
        // unassigned.
        pathogensButton.setChecked(true);
        SegmentedGroup segmentedGroup = (SegmentedGroup) contentView.findViewById(R.id.segmentSelector);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.dosingButton:
                        loadWebView(dosingFilename);
                        break;
                    case R.id.pathogensButton:
                    // Any other id falls back to the pathogens page.
                    default:
                        loadWebView(filename);
                }
            }
        });

        setupActionBar();

        webView = (WebView)contentView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        // The first page matches the pre-checked pathogens button.
        loadWebView(filename);
        return contentView;
    }

    private void setupActionBar() {
        final MainActivity activity = (MainActivity) getActivity();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
        View view = LayoutInflater.from(activity).inflate(R.layout.addnote_actionbar, null);
        ActionBar actionbar = activity.getSupportActionBar();
        actionbar.setCustomView(view, params);
        actionbar.setDisplayShowCustomEnabled(true);
        actionbar.setTitle(getArguments().getString("title"));

        ImageButton imageButton = (ImageButton)view.findViewById(R.id.addNote);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is created once and kept, so repeated taps reuse the same object.
                if (note == null) {
                    note = new Note();
                    note.setTitle(getArguments().getString("title"));
                    note.setType(Note.Type.LOI);
                    // The location's id and the LOI type link the note back to this entry.
                    note.setId(getArguments().getLong("id"));
                    // Marked new so the editor hides its remove button.
                    note.setNew(true);
                }

                activity.showNoteEditor(note);
            }
        });
    }

    private void loadWebView(String filename)
    {
        webView.loadUrl("file:///android_asset/" + filename + ".html");
    }
}
