/*
 * Lists locations of infection for the selected species; a tap opens
 * LocationOfInfectionWebViewFragment with the item's name, base file name and id, added to the
 * back stack.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.eltarel.target.Model.LocationOfInfection;
import com.eltarel.target.R;

public class LocationOfInfectionFragment extends AbstractSpeciesListFragment {

    @Override
    protected void loadData() {
        // Clearing first stops a species switch from appending to the previous species' items.
        adapter.clear();
        for (LocationOfInfection locationOfInfection : repository.getLocationOfInfectionList(dogSelected)) {
            adapter.add(locationOfInfection);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The cast holds because loadData only adds LocationOfInfection items.
        LocationOfInfection locationOfInfection = (LocationOfInfection) adapter.getItem(position);
        bundle.putString("title", locationOfInfection.getName());
        // Only the base name is passed; the detail screen derives the dosing page name from it.
        bundle.putString("filename", locationOfInfection.getFileName());
        // The id lets the detail screen find and create the note for this location.
        bundle.putLong("id", locationOfInfection.getId());

        Fragment locationOfInfectionWebView = new LocationOfInfectionWebViewFragment();
        locationOfInfectionWebView.setArguments(bundle);

        FragmentManager fragmentManager =  activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.container, locationOfInfectionWebView)
                .addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public String getTitle()
    {
        return getString(R.string.loi);
    }
}
