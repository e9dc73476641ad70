/*
 * Shows the terms of service from a bundled HTML asset and asks for confirmation when Accept is
 * pressed. Yes stores "AcceptTOS" as true in the "TARGET" preferences, the flag MainActivity
 * checks on a fresh start, then opens MainActivity and closes this screen; No keeps the user here
 * with a notice.
 */
package com.eltarel.target.Activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.eltarel.target.R;

public class TermsOfServiceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.terms_of_service);
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/information/tos.html");
        // Captured for the dialog builders, because inside the anonymous listeners this refers to
        // the listener, not the activity.
        final Activity activity = this;
        Button accept = (Button) findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder termsPopupBuilder = new AlertDialog.Builder(activity);
                termsPopupBuilder.setMessage("Do you accept the Terms of Service?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                SharedPreferences settings = getSharedPreferences("TARGET", MODE_PRIVATE);
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putBoolean("AcceptTOS", true);
                                // commit() writes synchronously, so the flag is stored before
                                // MainActivity is started and checks it.
                                editor.commit();

                                Intent mainActivity = new Intent(TermsOfServiceActivity.this, MainActivity.class);
                                startActivityForResult(mainActivity, 0);
                                finish();
                            }
                        })
                        .setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                AlertDialog.Builder termsPopupDecBuilder = new AlertDialog.Builder(activity);
                                termsPopupDecBuilder.setMessage("You must accept the terms to use this application.")
                                        .setPositiveButton("Ok", null);
                                // Dismisses the question first, then shows the notice; its Ok
                                // button has no listener, so the user stays here and can press
                                // Accept again.
                                dialog.cancel();
                                termsPopupDecBuilder.create().show();
                            }
                        });
                AlertDialog alert = termsPopupBuilder.create();
                alert.show();
            }
        });
    }
}
