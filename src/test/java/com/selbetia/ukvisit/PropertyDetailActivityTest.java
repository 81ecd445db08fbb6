/*
 * Tests PropertyDetailActivity as the user reaches it. detailsIntent goes through SplashActivity,
 * Home and the "All" listing, taps a place, and launches the recorded intent. The tests check the
 * page's tabs, overview, dots, fallback image and first nearby hotel, and swiping to another
 * place. They check that a map tap starts directions only once a maps activity is registered, and
 * that background loads finishing after the activity is destroyed do not fail. Finally they check
 * the three nearby adapters binding a failing thumbnail, a null entry and an entry without a
 * thumbnail. currentPage finds the fragment page on screen and waits until its views exist.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selbetia.ukvisit.activity.PropertyDetailActivity;
import com.selbetia.ukvisit.adapter.NearbyAirportAdapter;
import com.selbetia.ukvisit.adapter.NearbyRailwayAdapter;
import com.selbetia.ukvisit.adapter.SingleTextAdapter;
import com.selbetia.ukvisit.bean.category.NearbyAirport;
import com.selbetia.ukvisit.bean.category.NearbyHotel;
import com.selbetia.ukvisit.bean.category.NearbyRailway;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The details of a stored place, opened from the category listing as the user does. */
public class PropertyDetailActivityTest extends HomeFlow {
    /**
     * Package name that the directions intent must target.
     */
    private static final String MAPS = "com.google.android.apps.maps";

    @Test
    public void detailsShowThePlaceItsTabsAndFollowSwipes() {
        PropertyDetailActivity details = openDetails(2); // Edinburgh Castle in the listing by name
        assertEquals("Edinburgh Castle", details.getSupportActionBar().getTitle());
        // The later checks read views from this page, so they run only after currentPage has
        // waited for the overview.
        View page = currentPage(details);

        TabLayout tabs = page.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Overview", "Visiting Time", "Contact", "Nearby Hotels",
                "Nearby Train Stn", "Nearby Airport", "Map"), titles);
        // Only the start of the overview text is compared.
        assertTrue(((TextView) page.findViewById(R.id.Overview)).getText().toString().startsWith("A fortress on"));

        // The dots row under the image pager holds two children for this place.
        assertEquals(2, ((LinearLayout) page.findViewById(R.id.viewPagerCountDots)).getChildCount());
        ImageView image = page.findViewById(R.id.pager).findViewById(R.id.imageView);
        // The stub answers 404 for images; Picasso delivers in batches 200 ms apart.
        waitFor(() -> {
            // Each poll advances the clock 200 ms so that a batch can be delivered. The failed
            // load must end with the default image.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_image;
        });

        // Tab 3 is "Nearby Hotels". Its list fills asynchronously, so its first row is waited for.
        tabs.getTabAt(3).select();
        ListView hotels = page.findViewById(R.id.contactList);
        waitFor(() -> hotels.getChildCount() > 0);
        assertEquals(Arrays.asList("The Balmoral", "Scotland", "+44 131 496 0301"),
                shownTexts(hotels.getChildAt(0)).subList(0, 3));
        // The rating is compared with zero tolerance, so it must be exactly 5.
        assertEquals(5.0f, ((RatingBar) hotels.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);

        ((ViewPager) details.findViewById(R.id.vpPager)).setCurrentItem(3);
        // Swiping the outer pager to item 3 must retitle the action bar with that place's name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Giant's Causeway", details.getSupportActionBar().getTitle());
    }

    @Test
    public void mapTapOpensDirectionsOnlyWithAMapsApp() {
        PropertyDetailActivity details = openDetails(2);
        View page = currentPage(details);
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idle();
        // No activity is registered for the maps package yet, so a tap on the map starts nothing.
        page.findViewById(R.id.viewpager).findViewById(R.id.image).performClick();
        assertNull(nextStartedActivity());

        String daddr = "http://maps.google.com/maps?daddr=55.9486,-3.1999";
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse(daddr)).setPackage(MAPS);
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = MAPS;
        maps.activityInfo.name = MAPS + ".MapsActivity";
        // A maps activity is registered for an intent with the same action, URI and package. The
        // next tap must then start directions to the place's coordinates.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(directions, maps);
        page.findViewById(R.id.viewpager).findViewById(R.id.firstTextView).performClick();
        Intent started = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(daddr, started.getDataString());
    }

    @Test
    public void leavingBeforeTheDetailsLoadKeepsTheAppRunning() {
        Intent intent = detailsIntent(2);
        // The background loads wait until the user has left the details.
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is collected in the list instead of run, so it can be run after the
        // activity is gone.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        ActivityController<PropertyDetailActivity> left = Robolectric.buildActivity(PropertyDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TabLayout tabs = currentPage(left.get()).findViewById(R.id.tabs);
        // Selecting tabs 3 to 5 starts their loads, which queue in the list.
        for (int tab = 3; tab <= 5; tab++) { // the nearby hotels, stations and airports
            tabs.getTabAt(tab).select();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The activity is destroyed before any queued load has run.
        left.pause().stop().destroy();
        // Restoring the executor keeps this override from reaching the rest of the run.
        ShadowPausedAsyncTask.overrideExecutor(null);
        assertTrue(loads.size() > 0);
        // The queued loads now run against the destroyed activity. The test passes only if neither
        // they nor the main looper's work throws.
        loads.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nearbyRowsSkipANullEntryAndAFailedThumbnailFallsBackOnItsOwnRow() {
        // Thumbnail URL for an image that the server will not deliver.
        String missing = "https://api.example/uktourism/public/images/missing_thumb.jpg";
        NearbyHotel hotel = new NearbyHotel();
        hotel.setThumbImage(missing);
        NearbyAirport airport = new NearbyAirport();
        airport.setThumbImage(missing);
        NearbyRailway station = new NearbyRailway();
        station.setThumbImage(missing);
        // Each adapter gets a failing entry at 0, a null at 1 and an entry without a thumbnail at
        // 2.
        BaseAdapter[] adapters = {
                new SingleTextAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(hotel, null, new NearbyHotel())),
                new NearbyAirportAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(airport, null, new NearbyAirport())),
                new NearbyRailwayAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(station, null, new NearbyRailway()))};
        for (BaseAdapter adapter : adapters) {
            // The row whose thumbnail fails, then a null entry and a row without one, bound before
            // the failure arrives.
            ImageView failed = adapter.getView(0, null, null).findViewById(R.id.image);
            // The null entry is bound with no parent and must not throw.
            adapter.getView(1, null, null);
            ImageView without = adapter.getView(2, null, null).findViewById(R.id.image);
            // The placeholder object is kept so the row without a thumbnail can be checked for it
            // by identity later.
            Drawable placeholder = without.getDrawable();
            waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                return failed.getDrawable() != null;
            });
            assertEquals(R.drawable.default_image, shadowOf(failed.getDrawable()).getCreatedFromResId());
            // The late failure must set the default image on its own row only, leaving the other
            // row's drawable untouched.
            assertSame(placeholder, without.getDrawable());
        }
    }

    /** First start, then Home's "All" listing, then a tap on the place at that position. */
    private PropertyDetailActivity openDetails(int position) {
        // The details screen is launched from the recorded intent, and one idle second lets its
        // first loads run.
        PropertyDetailActivity details = launch(PropertyDetailActivity.class, detailsIntent(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    /** What a tap on the place at that position in Home's "All" listing starts. */
    private Intent detailsIntent(int position) {
        // Each call runs the whole start again through SplashActivity, Home and the "All" listing.
        RecyclerView places = places(openListing(openHome(), "All"));
        // The row's holder is null until that position is bound, so it is waited for before the
        // click.
        waitFor(() -> places.findViewHolderForAdapterPosition(position) != null);
        places.findViewHolderForAdapterPosition(position).itemView.performClick();
        return nextStartedActivity();
    }

    /** The DetailsFragment page on screen. */
    private static View currentPage(PropertyDetailActivity details) {
        ViewPager pager = details.findViewById(R.id.vpPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The adapter is asked for the item at the pager's current position, and the fragment's
        // view is taken from it.
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        View page = shown.getView();
        waitFor(() -> page.findViewById(R.id.Overview) != null);
        return page;
    }
}
