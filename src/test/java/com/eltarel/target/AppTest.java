/*
 * Base of the Robolectric tests, with helpers that start the app through SplashScreen, follow each
 * started activity, and drive MainActivity's drawer, lists, buttons and WebView pages. Most
 * helpers idle the main looper after acting, so fragment transactions and posted work finish
 * before a test looks. shown is the hub: list, tap and page all read the fragment in
 * R.id.container through it. forgetRepositories runs before every test.
 */
package com.eltarel.target;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Activity.SplashScreen;
import com.eltarel.target.Database.NoteRepository;
import com.eltarel.target.Database.Repository;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

/** Drives the app as a user does, from SplashScreen on. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /** Each test gets a new application, so the app-wide repositories start again with it. */
    @Before
    public void forgetRepositories() throws ReflectiveOperationException {
        // Both classes must declare a static field named instance holding an SQLiteOpenHelper;
        // otherwise getDeclaredField or the cast throws and every test fails.
        for (Class<?> repository : new Class<?>[]{NoteRepository.class, Repository.class}) {
            Field instance = repository.getDeclaredField("instance");
            instance.setAccessible(true);
            // Null means the previous test never used that repository.
            if (instance.get(null) != null) {
                ((SQLiteOpenHelper) instance.get(null)).close();
                // Cleared so the next test does not reuse a helper opened on the previous
                // application.
                instance.set(null, null);
            }
        }
    }

    /** A later start: the terms were accepted before, so the tap on the splash opens MainActivity. */
    protected static MainActivity startApp() {
        // commit writes at once, so the splash reads the accepted flag when it handles the tap.
        RuntimeEnvironment.getApplication().getSharedPreferences("TARGET", Context.MODE_PRIVATE)
                .edit().putBoolean("AcceptTOS", true).commit();
        Activity splash = Robolectric.setupActivity(SplashScreen.class);
        // One ACTION_DOWN at (10, 10) stands for the user's tap, which makes the splash start the
        // next activity.
        splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        return (MainActivity) start(splash);
    }

    protected static Activity start(Activity from) {
        // The intent is taken off the queue, so two calls on the same activity follow two
        // different launches.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // The class is loaded by the intent's component name; asSubclass throws if it is not
            // an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup runs the activity through create, start and resume with the intent it was
            // started by.
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Picks a screen in the drawer: 0 locations of infection, 1 antimicrobials, 2 notes, 3 information. */
    protected static void drawer(MainActivity main, int position) {
        ((ListView) main.findViewById(R.id.navigation_drawer)).performItemClick(null, position, position);
        // A null view is enough for the drawer's click listener, which uses only the position; the
        // id just repeats it.
        ShadowLooper.idleMainLooper();
    }

    protected static Fragment shown(MainActivity main) {
        // Idling first lets a just-committed transaction place its fragment in the container.
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    protected static ListView list(MainActivity main) {
        return (ListView) shown(main).getView().findViewById(R.id.listView);
    }

    protected static String rows(ListView list) {
        StringBuilder rows = new StringBuilder();
        // Example: items "Skin" and "Urinary Tract" give "Skin, Urinary Tract"; an empty adapter
        // gives "".
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(i == 0 ? "" : ", ").append(list.getAdapter().getItem(i));
        }
        return rows.toString();
    }

    protected static void tapRow(MainActivity main, int position) {
        ListView list = list(main);
        // A real row view is built with getView, so a listener that reads the clicked view gets
        // one.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a view of the shown screen, or of the action bar's custom view. */
    protected static void tap(MainActivity main, int id) {
        View view = shown(main).getView().findViewById(id);
        if (view == null) {
            // If neither the screen nor the custom view has this id, view stays null and
            // performClick throws.
            view = main.getSupportActionBar().getCustomView().findViewById(id);
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The page that the shown screen's WebView loaded last, checked to be an asset that exists. */
    protected static String page(MainActivity main) {
        String url = shadowOf((WebView) shown(main).getView().findViewById(R.id.webView)).getLastLoadedUrl();
        String asset = url.substring("file:///android_asset/".length());
        // A missing asset makes open throw IOException, turned into a failure that names the
        // asset.
        try (InputStream in = main.getAssets().open(asset)) {
            assertNotNull(in);
        } catch (IOException e) {
            throw new AssertionError("no asset " + asset, e);
        }
        return asset;
    }
}
