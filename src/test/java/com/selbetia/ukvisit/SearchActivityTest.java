/*
 * Drives the search flow under Robolectric. Home's SearchView submits a query, the started
 * SearchActivity is launched from that intent, and its results list or its no-match and offline
 * messages are checked against the stub server's answers. The first test follows a tapped result
 * into PropertyDetailActivity, reading the places and SearchCriteria it receives as serializable
 * extras, then the detail screen's title and image dots. The second keeps one SearchActivity open
 * across a keyword with no match and a resubmission with the active network removed.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyDetailActivity;
import com.selbetia.ukvisit.activity.SearchActivity;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.fragment.EntityDetailsFragmentPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/** Searching from Home's search box, listing the server's matches and opening one. */
public class SearchActivityTest extends AppTest {

    @Test
    public void searchListsTheMatchesAndOpensOneWithItsImages() {
        SearchActivity search = submitFromHome("river");
        RecyclerView list = search.findViewById(R.id.my_recycler_view);
        // The list fills only after the network answer comes back, so the test polls until the
        // adapter exists and holds items; idling the main looper then runs queued main-thread work
        // so the rows are in place before their texts are read and position 0 is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> shown = shownTexts(list);
        // The stub matches the keyword against a place's name or description, ignoring case, so
        // exactly two places in its data must carry "river"; editing places.json changes this
        // count.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(shown.contains("Tower of London") && shown.contains("Caernarfon Castle"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent details = nextStartedActivity();
        assertEquals(PropertyDetailActivity.class.getName(), details.getComponent().getClassName());
        // The detail screen receives the whole result list, not only the tapped entry: two
        // entities, the first with three images.
        List<Entity> places = (List<Entity>) details.getSerializableExtra(EntityDetailsFragmentPager.ARG_PARAM_DATA);
        assertEquals(2, places.size());
        assertEquals(3, places.get(0).getImage().size());
        assertTrue(((SearchCriteria) details.getSerializableExtra(EntityDetailsFragmentPager.ARG_PARAM_CRITERIA)).getSearchAction());

        PropertyDetailActivity shownDetails = launch(PropertyDetailActivity.class, details);
        // One second of simulated looper time lets delayed posts on the detail screen run before
        // the title and dots are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Tower of London", shownDetails.getSupportActionBar().getTitle());
        LinearLayout dots = shownDetails.findViewById(R.id.viewPagerCountDots);
        // One dot per image: the first place's three images give three dots.
        assertEquals(3, dots.getChildCount());
    }

    @Test
    public void noMatchAndNoNetwork() {
        SearchActivity search = submitFromHome("zzz");
        // For "zzz" the stub's search finds nothing and answers success 1 with an empty entity
        // list; the screen must then show no_name_result somewhere in its view tree.
        waitFor(() -> shownTexts(search.getWindow().getDecorView()).contains(search.getString(R.string.no_name_result)));

        SearchView box = search.findViewById(R.id.search);
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing the active network makes the next submission, made from the SearchView of the
        // already open SearchActivity, take the app's offline branch.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        box.setQuery("river", true);
        waitFor(() -> shownTexts(search.getWindow().getDecorView())
                .contains("Please check your network connection and try again later."));
        RecyclerView list = search.findViewById(R.id.my_recycler_view);
        // The offline branch must leave the list empty; the adapter must not be null here, or the
        // assertion throws.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Home's search box submitted: the SearchActivity it starts, launched. */
    private SearchActivity submitFromHome(String text) {
        MainActivity home = launch(MainActivity.class, null);
        SearchView box = home.findViewById(R.id.search);
        box.setQuery(text, true);
        // Robolectric only records the activity that setQuery's submit starts, so the intent is
        // read back, checked, and then launched by hand.
        Intent intent = nextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(text, ((SearchCriteria) intent.getSerializableExtra(SearchActivity.DATA)).getSearchName());
        return launch(SearchActivity.class, intent);
    }
}
