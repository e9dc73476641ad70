/*
 * Shows one antimicrobial's bundled HTML pages in a WebView, switching between in-vitro, graph and
 * formulary pages with a segmented control, and puts an add-note button in the action bar. Every
 * page name, the title and the id come from the arguments set by the list screen. The existing
 * note is looked up by that id with type ANTIMICROBIAL; when none is found, a new note is built
 * only once the button is tapped, and either way it is handed to MainActivity.showNoteEditor.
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

public class AntimicrobialWebView extends Fragment {

    WebView webView;
    String invitroFilename;
    String graphFilename;
    String formularyFilename;
    /**
     * Null when no note is stored for this entry, until the add-note button creates one.
     */
    Note note;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.antimicrobial_web, container, false);
        invitroFilename = getArguments().getString("invitroFilename");
        graphFilename = getArguments().getString("graphFilename");
        formularyFilename = getArguments().getString("formularyFilename");

        long id = getArguments().getLong("id");
        // The click handler reads this field at tap time, so a lookup returning null just means a
        // note is created on demand.
        note = NoteRepository.getInstance(getActivity()).getNote(id, Note.Type.ANTIMICROBIAL);
        setupActionBar(contentView);

        RadioButton invitroButton = (RadioButton) contentView.findViewById(R.id.invitroButton);
        // Checked before the listener is attached, so no page loads yet; webView is still
        // unassigned at this point.
        invitroButton.setChecked(true);
        SegmentedGroup segmentedGroup = (SegmentedGroup) contentView.findViewById(R.id.segmentSelector);
        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener () {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.graphsButton:
                        loadWebView(graphFilename);
                        break;
                    case R.id.formularyButton:
                        loadWebView(formularyFilename);
                        break;
                    case R.id.invitroButton:
                    // Any other id falls back to the in-vitro page.
                    default:
                        loadWebView(invitroFilename);
                }
            }
        });

        webView = (WebView)contentView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        // The first page matches the pre-checked in-vitro button.
        loadWebView(invitroFilename);
        return contentView;
    }

    private void setupActionBar(View view) {
        // Final so the click listener below can call showNoteEditor on it.
        final MainActivity activity = (MainActivity) getActivity();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
        View actionBarView = LayoutInflater.from(activity).inflate(R.layout.addnote_actionbar, null);

        ActionBar actionbar = activity.getSupportActionBar();
        actionbar.setCustomView(actionBarView, params);
        actionbar.setDisplayShowCustomEnabled(true);
        // The title comes from the arguments, since the list screen's title is no longer wanted
        // here.
        actionbar.setTitle(getArguments().getString("title"));

        ImageButton imageButton = (ImageButton) actionBarView.findViewById(R.id.addNote);
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The note is created once and kept in the field, so repeated taps reuse the same
                // object.
                if (note == null) {
                    note = new Note();
                    note.setTitle(getArguments().getString("title"));
                    note.setType(Note.Type.ANTIMICROBIAL);
                    // The note takes the antimicrobial's id, which together with the type links it
                    // back to this entry.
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
