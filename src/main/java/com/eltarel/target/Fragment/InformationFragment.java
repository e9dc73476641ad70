/*
 * Fills the list with every information item from the repository, with no species filter, and
 * relies on the base class to open a tapped item in BasicWebView under the information title.
 */
package com.eltarel.target.Fragment;

import com.eltarel.target.Model.Information;
import com.eltarel.target.R;

public class InformationFragment extends AbstractListFragment {

    @Override
    protected void loadData() {
        // Clearing keeps a repeated load from doubling the rows.
        adapter.clear();
        for (Information information : repository.getInformationList()) {
            adapter.add(information);
        }
    }

    @Override
    public String getTitle() {
        return getString(R.string.information);
    }
}
