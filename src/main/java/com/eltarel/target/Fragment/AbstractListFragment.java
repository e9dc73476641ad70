/*
 * Base for screens that show a repository-backed list in single-line rows and open a web page for
 * the tapped row. onCreateView casts the host to MainActivity, builds the adapter, wires the list
 * to it and sets the action bar title from getTitle. It then calls initFragment before loadData,
 * so subclass hooks run with activity, repository and adapter already assigned. A tap passes the
 * item's name and file name to a BasicWebView that replaces the container, on the back stack so
 * Back returns to the list.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Database.Repository;
import com.eltarel.target.Model.AbstractListItem;
import com.eltarel.target.R;

public abstract class AbstractListFragment extends Fragment implements AdapterView.OnItemClickListener {

    protected MainActivity activity;
    protected ArrayAdapter<AbstractListItem> adapter;
    protected Repository repository;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires a MainActivity host; the field is kept for the action bar and fragment
        // manager used here and in subclasses.
        activity = (MainActivity) getActivity();
        repository = Repository.getInstance(activity);
        // A new, empty adapter on each view creation; loadData is what fills it.
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);

        View contentView = inflater.inflate(R.layout.list_view, container, false);
        ListView listView = (ListView)contentView.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        ActionBar actionbar = activity.getSupportActionBar();
        // Hides any custom view left by another screen; species subclasses switch it back on in
        // initFragment, which runs after this line.
        actionbar.setTitle(getTitle());
        actionbar.setDisplayShowCustomEnabled(false);

        // The hook runs before loadData, so whatever it sets up is in place before the first fill.
        initFragment(container);
        loadData();

        return contentView;
    }

    /**
     * Subclasses override this to give their own action bar title; the app name is the fallback.
     */
    public String getTitle()
    {
        return getString(R.string.app_name);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        AbstractListItem listItem = adapter.getItem(position);
        // BasicWebView reads these two keys, using "url" as an asset base name.
        bundle.putString("title", listItem.getName());
        bundle.putString("url", listItem.getFileName());
        Fragment basicWebView = new BasicWebView();
        basicWebView.setArguments(bundle);

        FragmentManager fragmentManager =  activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                .replace(R.id.container, basicWebView)
                .addToBackStack(null);
        fragmentTransaction.commit();
    }

    protected void initFragment(ViewGroup container){}

    /**
     * Called once from onCreateView and again by subclasses whenever their filter changes, so it
     * must rebuild the adapter from scratch.
     */
    protected abstract void loadData();
}
