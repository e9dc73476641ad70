/*
 * Checks that the drawer maps its four positions to the four screens without growing the back
 * stack, and that Back first reopens the drawer and then finishes. The list tests check that each
 * screen's species button switches its rows and is remembered across starts, and that rows open
 * asset pages and buttons swap between them. Every test starts through startApp, so the terms
 * count as accepted.
 */
package com.eltarel.target;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import com.eltarel.target.Activity.MainActivity;
import com.eltarel.target.Fragment.AntimicrobialFragment;
import com.eltarel.target.Fragment.InformationFragment;
import com.eltarel.target.Fragment.LocationOfInfectionFragment;
import com.eltarel.target.Fragment.NavigationDrawerFragment;
import com.eltarel.target.Fragment.NoteListFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The drawer, the species lists and their pages. */
public class BrowseTest extends AppTest {

    @Test
    public void drawerShowsEachScreenAndBackOpensItThenLeaves() {
        MainActivity main = startApp();
        // The first screen comes from the drawer's selectItem(0) on a fresh start.
        assertTrue(shown(main) instanceof LocationOfInfectionFragment);
        Class<?>[] screens = {LocationOfInfectionFragment.class, AntimicrobialFragment.class,
                NoteListFragment.class, InformationFragment.class};
        ListView drawerList = (ListView) main.findViewById(R.id.navigation_drawer);
        assertEquals(4, drawerList.getAdapter().getCount());
        // Counting down ends on position 0, so the locations screen is shown again for the Back
        // checks.
        for (int position = 3; position >= 0; position--) {
            drawerList.performItemClick(null, position, position);
            assertEquals(screens[position], shown(main).getClass());
            // Zero entries means a drawer pick replaces the screen rather than stacking it, so
            // Back never returns to an earlier pick.
            assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        }
        assertEquals("Information", drawerList.getAdapter().getItem(3));

        NavigationDrawerFragment drawer = (NavigationDrawerFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer);
        main.onBackPressed();
        DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
        // The drawer opens by animation: each frame advances the clock 16 ms and calls
        // computeScroll so the drawer moves, for at most 100 frames (1.6 s).
        for (int frame = 0; frame < 100 && !drawer.isDrawerOpen(); frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen());
        // The first Back only opened the drawer; the second one finishes the activity.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void locationsOfInfectionPerSpeciesOpenPathogensAndDosing() {
        MainActivity main = startApp();
        assertEquals("Skin, Urinary Tract", rows(list(main)));
        tap(main, R.id.catButton);
        assertEquals("Respiratory Tract, Urinary Tract", rows(list(main)));
        // The cat choice is stored as false under loi_species, whose default here is true.
        assertFalse(main.getSharedPreferences("TARGET", Context.MODE_PRIVATE).getBoolean("loi_species", true));

        // A second startApp builds a new MainActivity in the same application, so the stored
        // choice still selects the cat rows.
        main = startApp();
        assertEquals("Respiratory Tract, Urinary Tract", rows(list(main)));
        tapRow(main, 1);
        assertEquals("Urinary Tract", main.getSupportActionBar().getTitle());
        assertEquals("loi/cat_urinary.html", page(main));
        tap(main, R.id.dosingButton);
        assertEquals("loi/cat_urinary_dosing.html", page(main));
        tap(main, R.id.pathogensButton);
        assertEquals("loi/cat_urinary.html", page(main));
        // Back from a page returns to the list, so opening a page went onto the back stack.
        main.onBackPressed();
        assertEquals("Respiratory Tract, Urinary Tract", rows(list(main)));
    }

    @Test
    public void antimicrobialsPerSpeciesOpenInVitroGraphsAndFormulary() {
        MainActivity main = startApp();
        tap(main, R.id.catButton);
        drawer(main, 1);
        // The cat choice made on the locations screen does not carry over: the antimicrobials
        // screen keeps its own species setting.
        assertEquals("Amoxicillin, Doxycycline", rows(list(main)));
        tapRow(main, 0);
        assertEquals("antimicrobials/amoxicillin1.html", page(main));
        main.onBackPressed();

        tap(main, R.id.catButton);
        assertEquals("Amoxicillin, Cefovecin", rows(list(main)));
        tapRow(main, 0);
        // The same row name opens a different page file for each species.
        assertEquals("antimicrobials/amoxicillin2.html", page(main));
        tap(main, R.id.graphsButton);
        assertEquals("antimicrobials/amoxicillin_graph.html", page(main));
        tap(main, R.id.formularyButton);
        assertEquals("antimicrobials/amoxicillin_formulary.html", page(main));
        // invitroButton goes back to the row's first page.
        tap(main, R.id.invitroButton);
        assertEquals("antimicrobials/amoxicillin2.html", page(main));
    }

    @Test
    public void informationListOpensItsPages() {
        MainActivity main = startApp();
        drawer(main, 3);
        assertEquals("About this Guide, Terms of Service", rows(list(main)));
        tapRow(main, 1);
        assertEquals("Terms of Service", main.getSupportActionBar().getTitle());
        assertEquals("information/tos.html", page(main));
    }
}
