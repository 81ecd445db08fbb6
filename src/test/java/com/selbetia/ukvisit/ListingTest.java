/*
 * Tests PropertyActivity opened from Home's Castles row. The category chips highlight the picked
 * category and reload its places. The search box filters the places by name, and a place tap
 * starts PropertyDetailActivity with the places shown, the tapped position and the criteria. A
 * second test deletes stored places through DataProvider's content resolver. It checks that the
 * listing gets them back from the stub server three ways: when opened on an empty store, by
 * pull-to-refresh, and by a SyncEntityService run started by hand.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyActivity;
import com.selbetia.ukvisit.activity.PropertyDetailActivity;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.provider.DataProvider;
import com.selbetia.ukvisit.service.SyncEntityService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** The category listing opened from Home. */
public class ListingTest extends HomeFlow {
    /**
     * rows flattens each row into its name followed by its state, so these six strings are three
     * places.
     */
    private static final List<String> CASTLES = Arrays.asList(
            "Caernarfon Castle", "Wales", "Edinburgh Castle", "Scotland", "Tower of London", "England");

    @Test
    public void chipAndNameFilterNarrowTheListAndATapOpensTheDetails() {
        PropertyActivity listing = openListing(openHome(), "Castles");
        assertEquals("Castles", ((TextView) listing.findViewById(R.id.name)).getText().toString());
        RecyclerView chips = listing.findViewById(R.id.rvContacts);
        assertEquals(Arrays.asList("All", "Castles", "Museums", "Landmarks", "Natural wonders"), rows(chips));
        // Only the chip of the category opened from Home carries the highlight background.
        assertEquals(Arrays.asList("Castles"), highlighted(chips));
        assertEquals(CASTLES, rows(places(listing)));

        // Tapping a chip reloads the places asynchronously, so the new rows are waited for rather
        // than read at once.
        tap(chips, "Museums");
        waitFor(() -> rows(places(listing)).equals(Arrays.asList("British Museum", "England")));
        assertEquals(Arrays.asList("Museums"), highlighted(chips));
        tap(chips, "All");
        // The "All" chip is checked by the adapter's count of six places, not by the texts on
        // screen.
        waitFor(() -> places(listing).getAdapter().getItemCount() == 6);
        assertEquals(Arrays.asList("All"), highlighted(chips));

        SearchView search = listing.findViewById(R.id.search);
        // The listing's SearchView starts collapsed; clicking its search button expands it before
        // a query is set.
        search.findViewById(androidx.appcompat.R.id.search_button).performClick();
        search.setQuery("zzz", false);
        // "zzz" matches no name, so the adapter empties.
        waitFor(() -> places(listing).getAdapter().getItemCount() == 0);
        search.setQuery("castle", false);
        // The lowercase "castle" still keeps Caernarfon Castle and Edinburgh Castle, so the name
        // match ignores case. Tower of London has no "castle" and is dropped.
        waitFor(() -> rows(places(listing)).equals(Arrays.asList("Caernarfon Castle", "Wales", "Edinburgh Castle", "Scotland")));

        tap(places(listing), "Edinburgh Castle");
        Intent details = nextStartedActivity();
        assertEquals(PropertyDetailActivity.class.getName(), details.getComponent().getClassName());
        Bundle extras = details.getExtras();
        // The extras carry only the two filtered places, not all six. Position 1 is Edinburgh
        // Castle's index in that filtered list, and the criteria keep the typed name.
        assertEquals(Arrays.asList("Caernarfon Castle", "Edinburgh Castle"), ((List<?>) extras.getSerializable(
                "com.selbetia.keralaorg.activity.data")).stream().map(e -> ((Entity) e).getName()).collect(Collectors.toList()));
        assertEquals(1, extras.getInt("com.selbetia.keralaorg.activity.position"));
        assertEquals("castle", ((SearchCriteria) extras.getSerializable("com.selbetia.keralaorg.activity.criteria")).getSearchName());
    }

    @Test
    public void anEmptyStorePullToRefreshAndTheSyncBroadcastReloadFromTheServer() throws Exception {
        MainActivity home = openHome();
        // Every stored place is deleted after Home has loaded. The listing then opens on an empty
        // store, yet must show the full CASTLES rows.
        forget(null);
        PropertyActivity listing = openListing(home, "Castles");
        assertEquals(CASTLES, rows(places(listing)));
        RecyclerView chips = listing.findViewById(R.id.rvContacts);

        // Deleting one place and tapping the Castles chip again reloads from the store alone, so
        // that place's row must disappear.
        forget("Tower of London");
        tap(chips, "Castles");
        waitFor(() -> !rows(places(listing)).contains("Tower of London"));
        SwipeRefreshLayout swipe = listing.findViewById(R.id.swipeContainer);
        // The pull must fetch from the server, bring the deleted place back and stop the spinner.
        pullToRefresh(swipe);
        waitFor(() -> rows(places(listing)).equals(CASTLES));
        assertFalse(swipe.isRefreshing());

        forget("Tower of London");
        tap(chips, "Castles");
        waitFor(() -> !rows(places(listing)).contains("Tower of London"));
        // The listing started SyncEntityService, but Robolectric only recorded the start. Running
        // the service by hand must bring the deleted place back into the open listing.
        Robolectric.buildService(SyncEntityService.class, startedService(SyncEntityService.class)).create().startCommand(0, 1);
        waitFor(() -> rows(places(listing)).equals(CASTLES));
    }

    /** Removes the stored place of that name (null: every place), as a failed sync could. */
    private static void forget(String name) {
        // A null name passes a null selection and no arguments, which deletes every row. Otherwise
        // the name is bound as an argument to the selection.
        RuntimeEnvironment.getApplication().getContentResolver().delete(DataProvider.CONTENT_URI_ENTITY_TABLE,
                name == null ? null : "name = ?", name == null ? null : new String[]{name});
    }

    /**
     * A finger pulls the list down and lets go; the end of the spinner's settling (a view
     * animation that Robolectric does not play) reports the refresh.
     */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws Exception {
        // All events share one down time, and each event's time grows with its y, so the moves
        // read as a drag.
        long time = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // The finger moves from y 20 to y 400 in 20 px steps, 20 moves in all, before lifting at y
        // 400.
        for (int y = 20; y <= 400; y += 20) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 420, MotionEvent.ACTION_UP, 100, 400, 0));
        assertTrue(swipe.isRefreshing());
        // The layout keeps its settling listener in a private field, read here by reflection. Its
        // onAnimationEnd is called directly.
        Field settled = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
        settled.setAccessible(true);
        ((Animation.AnimationListener) settled.get(swipe)).onAnimationEnd(null);
    }

    /** The chips drawn with the highlight background. */
    private static List<String> highlighted(ViewGroup chips) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) {
            // The first child of each chip row holds the background. Its source resource is
            // compared with the highlight drawable.
            View chip = ((ViewGroup) chips.getChildAt(i)).getChildAt(0);
            if (shadowOf(chip.getBackground()).getCreatedFromResId() == R.drawable.list_time_boarder_dark) {
                names.addAll(shownTexts(chip));
            }
        }
        return names;
    }
}
