/*
 * Drives Home's navigation drawer. The drawer is opened from the toolbar icon and its state rows
 * are checked. SyncService is then replayed to show that the rows survive Home's reloads while the
 * drawer is open. Finally a state is picked, and the next Castles listing must show only that
 * state's places until "All" lifts the limit. HomeFlow supplies the start through SplashActivity,
 * the row texts, the taps and the frame drawing that lets the drawer's slides finish.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ImageButton;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyActivity;
import com.selbetia.ukvisit.service.SyncService;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

/** The drawer's states, and the picked state limiting the next listing opened from Home. */
public class DrawerTest extends HomeFlow {

    @Test
    public void pickedStateClosesTheDrawerAndLimitsTheNextListing() {
        MainActivity home = openHome();
        ViewPager pager = home.findViewById(R.id.viewpager);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());

        openDrawer(home);
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView states = home.findViewById(R.id.navigation);
        assertEquals(Arrays.asList("All", "England", "Scotland", "Wales", "Northern Ireland"), rows(states));

        // Home reloads on SyncService's broadcasts and hands the states to the open drawer again.
        Robolectric.buildService(SyncService.class, startedService(SyncService.class)).create().startCommand(0, 1);
        // Robolectric only records the service start, so SyncService is built from that recorded
        // intent and started by hand. Two category broadcasts mean both answers arrived and Home
        // reloaded twice with the drawer open.
        waitFor(() -> broadcasts(SyncService.ACTION_BROAD_CAST_CATEGORY) == 2);
        assertEquals(Arrays.asList("All", "England", "Scotland", "Wales", "Northern Ireland"), rows(states));

        tap(states, "Scotland");
        // The frames let the closing slide finish. isDrawerVisible is false only once no part of
        // the drawer is on screen, which is stricter than isDrawerOpen.
        frames(home);
        assertFalse(drawer.isDrawerVisible(GravityCompat.START));
        assertEquals(0, pager.getCurrentItem());

        // The unfiltered Castles listing has three places, and only Edinburgh Castle is in
        // Scotland, so the limit leaves one name and its state.
        PropertyActivity listing = openListing(home, "Castles");
        assertEquals(Arrays.asList("Edinburgh Castle", "Scotland"), rows(places(listing)));

        // "All" lifts the limit again.
        openDrawer(home);
        tap(states, "All");
        listing = openListing(home, "Castles");
        assertEquals(Arrays.asList("Caernarfon Castle", "Wales", "Edinburgh Castle", "Scotland", "Tower of London", "England"),
                rows(places(listing)));
    }

    /** Taps the toolbar's navigation icon, which opens the drawer. */
    private static void openDrawer(MainActivity home) {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, not only the first one found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        // Drawing frames lets the opening slide complete, so isDrawerOpen holds when the caller
        // checks it.
        frames(home);
    }
}
