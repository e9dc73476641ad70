/*
 * Displays one bundled HTML asset whose base name arrives in the "url" argument, titled from the
 * "title" argument. It hides any custom action bar view a previous screen left in place, such as a
 * species toggle or note button.
 */
package com.eltarel.target.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.R;

public class BasicWebView extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.basic_web, container, false);
        String url = getArguments().getString("url");
        // The cast requires a MainActivity host for its support action bar.
        MainActivity activity = (MainActivity) getActivity();

        WebView webView = (WebView)contentView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        ActionBar actionbar = activity.getSupportActionBar();
        actionbar.setDisplayShowCustomEnabled(false);
        actionbar.setTitle(getArguments().getString("title"));

        webView.loadUrl("file:///android_asset/" + url + ".html");

        return contentView;
    }
}
