/*
 * Builds the drawer's four-row list and turns each tap into a call to the host activity. onAttach
 * keeps the host as the callback, onCreate reports row 0 on a fresh start, and onCreateView makes
 * the list that the rows are tapped in. setUp hands over the DrawerLayout and the view that holds
 * this fragment, which the drawer opens and closes by. selectItem is the one path for every pick:
 * it marks the row, closes the drawer once both exist, and then reports the position.
 */
package com.eltarel.target.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltarel.target.R;

/**
 * The drawer's list of screens, in the positions that MainActivity.onNavigationDrawerItemSelected
 * switches on; a tap closes the drawer and calls back to the activity.
 */
public class NavigationDrawerFragment extends Fragment {

    /**
     * Set in onAttach, so it is in place before onCreate's first selectItem.
     */
    private NavigationDrawerCallbacks callbacks;
    /**
     * Stays null until setUp runs; isDrawerOpen then reports false and selectItem skips closing.
     */
    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private ListView drawerListView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement NavigationDrawerCallbacks, or this cast throws.
        callbacks = (NavigationDrawerCallbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start shows the first screen; after a restore the fragment manager brings the
        // shown screen back itself.
        if (savedInstanceState == null) {
            // onCreateView has not run yet, so here selectItem only reaches the callback and no
            // row is checked.
            selectItem(0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        drawerListView = new ListView(getActivity());
        drawerListView.setBackgroundColor(Color.WHITE);
        // Single choice lets setItemChecked keep one row highlighted through the activated
        // list-item layout.
        drawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The order of these four strings fixes the positions sent to the callback: 0 locations of
        // infection, 1 antimicrobials, 2 notes, 3 information.
        drawerListView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_activated_1,
                new String[]{getString(R.string.loi), getString(R.string.antimicrobials),
                        getString(R.string.notes), getString(R.string.information)}));
        drawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return drawerListView;
    }

    /**
     * fragmentId is the id of the view holding this fragment in the activity's layout; openDrawer
     * needs this to have run first.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        this.fragmentContainerView = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(fragmentContainerView);
    }

    private void selectItem(int position) {
        if (drawerListView != null) {
            drawerListView.setItemChecked(position, true);
        }
        // These null checks let selectItem run before the list view exists or setUp is called, as
        // happens from onCreate.
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(fragmentContainerView);
        }
        callbacks.onNavigationDrawerItemSelected(position);
    }

    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
