/*
 * Lists antimicrobials for the selected species and, on a tap, opens AntimicrobialWebView with the
 * asset names for its three tabs, the item's title and the id used to look up its note.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;

import com.eltarel.target.Model.Antimicrobial;
import com.eltarel.target.R;

public class AntimicrobialFragment extends AbstractSpeciesListFragment {

    @Override
    protected void loadData() {
        // Clearing first stops a species switch from appending to the previous species' items.
        adapter.clear();
        for (Antimicrobial antimicrobial : repository.getAntimicrobialList(dogSelected)) {
            adapter.add(antimicrobial);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The cast holds because loadData only adds Antimicrobial items.
        Antimicrobial antimicrobial = (Antimicrobial) adapter.getItem(position);
        bundle.putString("title", antimicrobial.getName());
        // The in-vitro page name carries a species suffix, "1" for dog and "2" for cat; e.g. a
        // file name "abc" becomes "abc1" for dogs and "abc2" for cats.
        bundle.putString("invitroFilename", antimicrobial.getFileName() + (dogSelected? "1" : "2"));
        bundle.putString("graphFilename", antimicrobial.getGraphFileName());
        bundle.putString("formularyFilename", antimicrobial.getFormularyFileName());
        // The id pairs this entry with any saved note in the detail screen.
        bundle.putLong("id", antimicrobial.getId());

        Fragment antimicrobialWebView = new AntimicrobialWebView();
        antimicrobialWebView.setArguments(bundle);

        FragmentManager fragmentManager =  activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.container, antimicrobialWebView)
                .addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public String getTitle() {
        return getString(R.string.antimicrobials);
    }
}
