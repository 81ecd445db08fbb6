/*
 * Tests Home's category menu. Typing in the search box narrows the rows by name. A tap starts
 * PropertyActivity with the Category, its position and a SearchCriteria built for it. After the
 * activity is recreated, the search box still narrows the page on screen. The last test starts
 * from an empty store, runs SyncService by hand from its recorded start, and checks that the menu,
 * the drawer's five rows and the nearby hotels, airports and railways of a stored place are all
 * there after both answers.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.PropertyActivity;
import com.selbetia.ukvisit.bean.category.Category;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.bean.category.SubCategory;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.service.SyncService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/** Home's menu, its narrowing and the listing it opens; Home on an empty store and SyncService. */
public class HomeTest extends HomeFlow {

    @Test
    public void homeMenuNarrowsAsYouTypeAndOpensTheTappedListing() {
        MainActivity home = openHome();
        // "All" comes first and is Home's own row. It is not one of the four subcategories the
        // category carries.
        assertEquals(Arrays.asList("All", "Castles", "Museums", "Landmarks", "Natural wonders"), rows(menu(home)));

        SearchView search = home.findViewById(R.id.search);
        // "m" keeps Museums and Landmarks, where the m falls inside the word, but drops Castles,
        // Natural wonders and the "All" row. So the match is not by prefix only.
        search.setQuery("m", false);
        assertEquals(Arrays.asList("Museums", "Landmarks"), rows(menu(home)));
        search.setQuery("zzz", false);
        // With no match, the menu list gives way to a "No results." text, so the whole fragment
        // view is read rather than the menu.
        assertEquals(Arrays.asList("No results."), rows((ViewGroup) home.mainfragment.getView()));
        search.setQuery("mus", false);
        assertEquals(Arrays.asList("Museums"), rows((ViewGroup) home.mainfragment.getView()));

        tap(menu(home), "Museums");
        Intent intent = nextStartedActivity();
        Bundle extras = intent.getExtras();
        Category category = (Category) extras.getSerializable(PropertyActivity.ARG_PARAM_DATA);
        assertEquals("Museums", category.getName());
        assertEquals(Arrays.asList("Castles", "Museums", "Landmarks", "Natural wonders"),
                category.getSubCategories().stream().map(SubCategory::getName).collect(Collectors.toList()));
        // Position 1 is Museums' index among the four subcategories (Castles is 0), not its row 0
        // in the narrowed list.
        assertEquals(1, extras.getInt(PropertyActivity.ARG_POSITION, -1));
        SearchCriteria criteria = (SearchCriteria) extras.getSerializable(PropertyActivity.ARG_PARAM_SEARCH_CRITERIA);
        assertEquals("tourism_details_uk", criteria.getSearchType());
        assertEquals(1000, criteria.getSearchCriteriaAction());
        // The criteria carry the subcategory id 2, which differs from the position 1. State 0 is
        // sent because no drawer state has been picked.
        assertEquals(2, criteria.getSubCategoryID());
        assertEquals(0, criteria.getStateID());

        // Clearing the query brings the "All" row back so it can be tapped.
        search.setQuery("", false);
        tap(menu(home), "All");
        extras = nextStartedActivity().getExtras();
        // The "All" row sends no position at all and subcategory id 0.
        assertFalse(extras.containsKey(PropertyActivity.ARG_POSITION));
        assertEquals(0, ((SearchCriteria) extras.getSerializable(PropertyActivity.ARG_PARAM_SEARCH_CRITERIA)).getSubCategoryID());
    }

    @Test
    public void afterRecreatingTheSearchBoxNarrowsTheHomeShown() {
        openHome();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        // A second MainActivity, built with an empty intent, is recreated as a configuration
        // change would recreate it. The old instance's wiring must not be what the search box
        // drives.
        controller.recreate();
        MainActivity home = controller.get();
        // The list is read from the pager's first page as laid out on screen, not through
        // mainfragment, so the check covers what is shown after recreation.
        RecyclerView shown = ((ViewPager) home.findViewById(R.id.viewpager)).getChildAt(0).findViewById(R.id.my_recycler_view);
        waitFor(() -> rows(shown).size() == 5);
        ((SearchView) home.findViewById(R.id.search)).setQuery("mus", false);
        assertEquals(Arrays.asList("Museums"), rows(shown));
    }

    @Test
    public void emptyStoreShowsNoMenuUntilSyncServiceFillsItAndKeepsTheHotels() {
        MainActivity home = launch(MainActivity.class, new Intent());
        waitFor(() -> rows((ViewGroup) home.mainfragment.getView()).equals(Arrays.asList("No results.")));
        // On the empty store, the drawer list has no rows either.
        assertEquals(0, ((ListView) home.findViewById(R.id.navigation)).getCount());

        Robolectric.buildService(SyncService.class, startedService(SyncService.class)).create().startCommand(0, 1);
        // tourism_details_uk, then news_details: each answer broadcasts and Home reloads. The news
        // sync must leave the places' nearby hotels, airports and railways alone.
        waitFor(() -> broadcasts(SyncService.ACTION_BROAD_CAST_CATEGORY) == 2);
        // The menu and the drawer fill asynchronously after the broadcasts, so each is waited for
        // by its row count.
        waitFor(() -> rows(menu(home)).size() == 5);
        assertEquals(Arrays.asList("All", "Castles", "Museums", "Landmarks", "Natural wonders"), rows(menu(home)));
        waitFor(() -> ((ListView) home.findViewById(R.id.navigation)).getCount() == 5);

        // The store is read directly, because the nearby lists are not shown on Home.
        List<Entity> stored = PlacesDataManager.getEntities();
        assertTrue(stored.stream().anyMatch(e -> "Edinburgh Festival Fringe".equals(e.getName())));
        Entity tower = stored.stream().filter(e -> "Tower of London".equals(e.getName())).findFirst().get();
        assertFalse(PlacesDataManager.getNearbyHotel(tower).isEmpty());
        assertFalse(PlacesDataManager.getNearbyAirport(tower).isEmpty());
        assertFalse(PlacesDataManager.getNearbyRailway(tower).isEmpty());
    }
}
