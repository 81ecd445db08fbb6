package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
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

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The details of a stored place, opened from the category listing as the user does. */
public class PropertyDetailActivityTest extends HomeFlow {
    private static final String MAPS = "com.google.android.apps.maps";

    @Test
    public void detailsShowThePlaceItsTabsAndFollowSwipes() {
        PropertyDetailActivity details = openDetails(2); // Edinburgh Castle in the listing by name
        assertEquals("Edinburgh Castle", details.getSupportActionBar().getTitle());
        View page = currentPage(details);

        TabLayout tabs = page.findViewById(R.id.tabs);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("Overview", "Visiting Time", "Contact", "Nearby Hotels",
                "Nearby Train Stn", "Nearby Airport", "Map"), titles);
        assertTrue(((TextView) page.findViewById(R.id.Overview)).getText().toString().startsWith("A fortress on"));

        assertEquals(2, ((LinearLayout) page.findViewById(R.id.viewPagerCountDots)).getChildCount());
        ImageView image = page.findViewById(R.id.pager).findViewById(R.id.imageView);
        // The stub answers 404 for images; Picasso delivers in batches 200 ms apart.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.default_image;
        });

        tabs.getTabAt(3).select();
        ListView hotels = page.findViewById(R.id.contactList);
        waitFor(() -> hotels.getChildCount() > 0);
        assertEquals(Arrays.asList("The Balmoral", "Scotland", "+44 131 496 0301"),
                shownTexts(hotels.getChildAt(0)).subList(0, 3));
        assertEquals(5.0f, ((RatingBar) hotels.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);

        ((ViewPager) details.findViewById(R.id.vpPager)).setCurrentItem(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Giant's Causeway", details.getSupportActionBar().getTitle());
    }

    @Test
    public void mapTapOpensDirectionsOnlyWithAMapsApp() {
        PropertyDetailActivity details = openDetails(2);
        View page = currentPage(details);
        ((TabLayout) page.findViewById(R.id.tabs)).getTabAt(6).select();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.viewpager).findViewById(R.id.image).performClick();
        assertNull(nextStartedActivity());

        String daddr = "http://maps.google.com/maps?daddr=55.9486,-3.1999";
        Intent directions = new Intent(Intent.ACTION_VIEW, Uri.parse(daddr)).setPackage(MAPS);
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = MAPS;
        maps.activityInfo.name = MAPS + ".MapsActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(directions, maps);
        page.findViewById(R.id.viewpager).findViewById(R.id.firstTextView).performClick();
        Intent started = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(daddr, started.getDataString());
    }

    /** First start, then Home's "All" listing, then a tap on the place at that position. */
    private PropertyDetailActivity openDetails(int position) {
        RecyclerView places = places(openListing(openHome(), "All"));
        waitFor(() -> places.findViewHolderForAdapterPosition(position) != null);
        places.findViewHolderForAdapterPosition(position).itemView.performClick();
        PropertyDetailActivity details = launch(PropertyDetailActivity.class, nextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return details;
    }

    /** The DetailsFragment page on screen. */
    private static View currentPage(PropertyDetailActivity details) {
        ViewPager pager = details.findViewById(R.id.vpPager);
        waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        View page = shown.getView();
        waitFor(() -> page.findViewById(R.id.Overview) != null);
        return page;
    }
}
