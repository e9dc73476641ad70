/*
 * Runs the app's main screen. On a fresh start it sends the user to the terms screen unless the
 * "AcceptTOS" flag in the "TARGET" preferences is set, then sets up the navigation drawer. Drawer
 * selections replace the content container with one of four top-level fragments, each under a
 * fixed tag and with the back stack cleared, while showNoteEditor pushes an untagged note editor
 * on top. onBackPressed uses those tags to open the drawer instead of leaving, and saves from the
 * editor arrive through saveNote into NoteRepository.
 */
package com.eltarel.target.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Fragment.AntimicrobialFragment;
import com.eltarel.target.Fragment.InformationFragment;
import com.eltarel.target.Fragment.LocationOfInfectionFragment;
import com.eltarel.target.Fragment.NavigationDrawerFragment;
import com.eltarel.target.Fragment.NoteFragment;
import com.eltarel.target.Fragment.NoteListFragment;
import com.eltarel.target.Model.Note;
import com.eltarel.target.R;

public class MainActivity extends AppCompatActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, NoteFragment.OnSaveHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        SharedPreferences settings = getSharedPreferences("TARGET", MODE_PRIVATE);
        // Skipped when the activity is recreated with saved state, so only a fresh start can go to
        // the terms screen; finish() only schedules closing, so the drawer setup below still runs
        // in this call.
        if (savedInstanceState == null && settings.getBoolean("AcceptTOS", false) == false) {
            startActivityForResult(new Intent(this, TermsOfServiceActivity.class), 0);
            finish();
        }
        // Set up the drawer.
        ((NavigationDrawerFragment) getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer))
                .setUp(
                        R.id.navigation_drawer,
                        (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        Fragment fragment;
        String tag;
        // Position 1 shows antimicrobials, 2 notes and 3 information; 0 and any other value fall
        // to the default, e.g. position 0 shows LocationOfInfectionFragment tagged "loi".
        switch (position) {
            case 1:
                tag = "antimicrobial";
                fragment = new AntimicrobialFragment();
                break;
            case 2:
                tag = "notes";
                fragment = new NoteListFragment();
                break;
            case 3:
                tag = "info";
                fragment = new InformationFragment();
                break;
            default:
                tag = "loi";
                fragment = new LocationOfInfectionFragment();
                break;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Clears the whole back stack, including any editor pushed by showNoteEditor, so the new
        // top-level fragment sits alone.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.container, fragment, tag)
                .commit();

    }

    public void showNoteEditor(Note note){
        // Added with no tag and onto the back stack, so onBackPressed sees a null tag, falls
        // through to super, and Back returns to the screen beneath.
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.container, NoteFragment.newInstance(note))
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void saveNote(Note note) {
        NoteRepository.getInstance(this).save(note);
        Toast.makeText(this, "Note Saved", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        String fragmentTag = getSupportFragmentManager().findFragmentById(R.id.container).getTag();
        if (fragmentTag != null) {
            String[] tags = {"antimicrobial", "loi", "notes", "info"};
            NavigationDrawerFragment drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().
                    findFragmentById(R.id.navigation_drawer);
            for (String tag : tags) {
                // Matches the tags set in onNavigationDrawerItemSelected; e.g. with "notes"
                // showing and the drawer closed, Back opens the drawer and stops, while with the
                // drawer open it reaches super.onBackPressed().
                if (!drawerFragment.isDrawerOpen() && tag.equals(fragmentTag.toLowerCase())) {
                    drawerFragment.openDrawer();
                    return;
                }
            }
        }
        super.onBackPressed();
    }
}
