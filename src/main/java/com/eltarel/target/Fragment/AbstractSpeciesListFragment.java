/*
 * Adds a dog/cat toggle to list screens and filters the list by it. The choice is kept in the
 * "TARGET" shared preferences under the fragment's tag plus "_species", read in onCreate and shown
 * as a segmented control placed at the right of the action bar. Switching the control stores the
 * new choice and calls loadData again, so subclasses only need to read dogSelected. Because the
 * key includes getTag(), each tagged fragment keeps its own choice.
 */
package com.eltarel.target.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eltarel.target.R;

import info.hoang8f.android.segmented.SegmentedGroup;

public abstract class AbstractSpeciesListFragment extends AbstractListFragment {

    /**
     * True means dog, false means cat; dog is also the default when nothing is stored.
     */
    protected boolean dogSelected = true;

    @Override
    protected void initFragment(ViewGroup container)
    {
        super.initFragment(container);
        setHasOptionsMenu(true);
        // Runs from initFragment, after the base class has hidden the custom view, so this view is
        // the one that stays.
        setupActionbar(container);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        SharedPreferences prefs = this.getActivity().getSharedPreferences("TARGET", Context.MODE_PRIVATE);
        // Read before onCreateView runs, so the toggle and the first loadData both see the stored
        // choice.
        dogSelected = prefs.getBoolean(getTag() + "_species", true);
        super.onCreate(savedInstanceState);
    }

    protected void setupActionbar(ViewGroup viewGroup)
    {
        ActionBar actionbar = activity.getSupportActionBar();
        ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.END);
        View view = LayoutInflater.from(activity).inflate(R.layout.species_selector, null);
        actionbar.setCustomView(view, params);
        actionbar.setDisplayShowCustomEnabled(true);
        SegmentedGroup segmentedGroup = (SegmentedGroup) view.findViewById(R.id.species_selector);
        // The matching button is checked before the listener is attached, so restoring the choice
        // does not trigger a save and reload.
        if (dogSelected) {
            RadioButton dogButton = (RadioButton) view.findViewById(R.id.dogButton);
            dogButton.setChecked(true);
        } else {
            RadioButton catButton = (RadioButton) view.findViewById(R.id.catButton);
            catButton.setChecked(true);
        }

        segmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the dog button counts as cat.
                dogSelected = (checkedId == R.id.dogButton);
                SharedPreferences prefs = getActivity().getSharedPreferences("TARGET", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean(getTag() + "_species", dogSelected);
                // commit writes synchronously, so the choice is stored before the list is rebuilt.
                editor.commit();
                // Reloads the list with the new species.
                loadData();
            }
        });
    }
}
