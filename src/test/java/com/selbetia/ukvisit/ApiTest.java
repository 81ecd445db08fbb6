/*
 * Tests the three tourism task classes and ServiceHandler against the stub server from AppTest.
 * The first test gives each task its own listener, then makes a second task of each kind before
 * running only the first three. It checks that every answer reaches the listener its task was made
 * with. The second test checks that ServiceHandler returns a body for a known call and null for an
 * unknown one on the same host. The helpers build criteria and listeners that add a name, or the
 * name plus " failed", to a shared list.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.selbetia.ukvisit.api.EmergencyAPI;
import com.selbetia.ukvisit.api.PlacesAPI;
import com.selbetia.ukvisit.api.RecentAPI;
import com.selbetia.ukvisit.api.ServiceHandler;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.bean.emergency.GetEmergencyResponse;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.utilclass.Constants;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The tourism server's tasks and the handler under them. */
public class ApiTest extends AppTest {

    @Test
    public void eachTaskAnswersTheListenerItWasMadeWith() {
        // Shared by all six listeners. Each adds its own name, so the list records which listener
        // every answer reached.
        List<String> heard = new ArrayList<>();
        PlacesAPI listing = new PlacesAPI(Constants.ACTION_ENTITIES, places(heard, "listing"), criteria("tourism_details_uk"));
        EmergencyAPI emergency = new EmergencyAPI(Constants.ACTION_EMERGENCY, emergency(heard, "emergency"), criteria("emergancy_details"));
        RecentAPI search = new RecentAPI(Constants.ACTION_SEARCH, recent(heard, "search"), criteria("search_india"));
        // Another screen makes its own task of each kind before the first ones answer.
        new PlacesAPI(Constants.ACTION_ENTITIES, places(heard, "other listing"), criteria("tourism_details_uk"));
        new EmergencyAPI(Constants.ACTION_EMERGENCY, emergency(heard, "other emergency"), criteria("emergancy_details"));
        new RecentAPI(Constants.ACTION_SEARCH, recent(heard, "other search"), criteria("search_india"));

        listing.execute();
        emergency.execute();
        search.execute();
        // Waits for one entry per executed task. The set comparison ignores the order of answers,
        // and any " failed" entry or name from the other tasks breaks the equality.
        waitFor(() -> heard.size() == 3);
        assertEquals(new HashSet<>(Arrays.asList("listing", "emergency", "search")), new HashSet<>(heard));
    }

    @Test
    public void aFailedCallAfterAnAnswerReturnsNothing() {
        String admin = "https://api.example/uktourism/public/admin/";
        // The known call runs first, so the test checks that a failed call coming after a
        // successful one gives null rather than a body.
        assertNotNull(new ServiceHandler().makeServiceCall(ServiceHandler.GET, Uri.parse(admin + "emergancy_details")));
        assertNull(new ServiceHandler().makeServiceCall(ServiceHandler.GET, Uri.parse(admin + "no_such_call")));
    }

    /**
     * Every criteria searches for "castle", and searchType carries the call name each task is
     * meant to use.
     */
    private static SearchCriteria criteria(String searchType) {
        SearchCriteria criteria = new SearchCriteria("castle");
        criteria.setSearchType(searchType);
        return criteria;
    }

    /**
     * ConnectingToServer does nothing, so only final outcomes are recorded in the list.
     */
    private static PlacesAPI.PlacesManager places(List<String> heard, String name) {
        return new PlacesAPI.PlacesManager() {
            @Override
            public void noInternetConnection(String msg) {
                heard.add(name + " failed");
            }

            @Override
            public void ConnectingToServer(String msg) {
            }

            @Override
            public void getEntities(GetEntityResponse response) {
                heard.add(name);
            }
        };
    }

    private static EmergencyAPI.PlacesManager emergency(List<String> heard, String name) {
        return new EmergencyAPI.PlacesManager() {
            @Override
            public void noInternetConnection(String msg) {
                heard.add(name + " failed");
            }

            @Override
            public void ConnectingToServer(String msg) {
            }

            @Override
            public void getEmergencyList(GetEmergencyResponse response) {
                heard.add(name);
            }
        };
    }

    private static RecentAPI.PlacesManager recent(List<String> heard, String name) {
        return new RecentAPI.PlacesManager() {
            @Override
            public void noInternetConnection(String msg) {
                heard.add(name + " failed");
            }

            @Override
            public void ConnectingToServer(String msg) {
            }

            @Override
            public void getEntities(GetEntityResponse response) {
                heard.add(name);
            }
        };
    }
}
