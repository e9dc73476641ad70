/*
 * Covers the first launch and the terms of service. Without AcceptTOS, a tap on the splash starts
 * MainActivity, which finishes at once and starts the terms screen. Accepting stores the flag and
 * starts MainActivity again, which now stays and shows the locations list. Declining shows a
 * notice, stores nothing and stays on the terms screen.
 */
package com.eltarel.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Activity.SplashScreen;
import com.eltarel.target.Activity.TermsOfServiceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The start from SplashScreen and the terms of service. */
public class StartTest extends AppTest {

    @Test
    public void tapThenAcceptedTermsOpenTheLocationList() {
        Activity splash = Robolectric.setupActivity(SplashScreen.class);
        // The splash shows this toast as soon as it is created.
        assertEquals("Tap the screen to continue", ShadowToast.getTextOfLatestToast());
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This test skips startApp, so the new application has no AcceptTOS yet.
        Activity main = start(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(main.isFinishing());

        // start follows the activity that MainActivity launched when it found the terms not
        // accepted.
        Activity terms = start(main);
        assertEquals("file:///android_asset/information/tos.html",
                shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        answerTerms(terms, DialogInterface.BUTTON_POSITIVE);
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("TARGET", Context.MODE_PRIVATE)
                .getBoolean("AcceptTOS", false));
        assertTrue(terms.isFinishing());

        MainActivity accepted = (MainActivity) start(terms);
        assertFalse(accepted.isFinishing());
        // With the flag set, MainActivity launches nothing else.
        assertNull(shadowOf(accepted).getNextStartedActivity());
        assertEquals("Skin, Urinary Tract", rows(list(accepted)));
    }

    @Test
    public void declinedTermsShowTheNoticeAndStay() {
        Activity terms = Robolectric.setupActivity(TermsOfServiceActivity.class);
        answerTerms(terms, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("You must accept the terms to use this application.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(terms.isFinishing());
        // Nothing is launched, so the user stays on the terms screen.
        assertNull(shadowOf(terms).getNextStartedActivity());
    }

    private static void answerTerms(Activity terms, int button) {
        // The accept view does not accept at once: it opens a confirmation question.
        terms.findViewById(R.id.accept).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you accept the Terms of Service?", shadowOf(question).getMessage().toString());
        question.getButton(button).performClick();
        // Idling lets the button's handler finish, including any activity it starts or dialog it
        // shows.
        ShadowLooper.idleMainLooper();
    }
}
