/*
 * Covers SplashActivity's outcomes against the stub server. A first start downloads the places and
 * opens MainActivity. No network, or an answer without success, shows a SweetAlertDialog and keeps
 * the splash. A later start with places already stored opens Home at once and leaves the refresh
 * to SyncEntityService. Time moves only when the main looper is idled, since the splash acts after
 * a delay, and stored places are read back through PlacesDataManager's static methods.
 */
package com.selbetia.ukvisit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.selbetia.ukvisit.activity.MainActivity;
import com.selbetia.ukvisit.activity.SplashActivity;
import com.selbetia.ukvisit.bean.category.Entity;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.service.SyncEntityService;
import com.selbetia.ukvisit.sweetAlert.SweetAlertDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

public class SplashActivityTest extends AppTest {

    /**
     * The Robolectric application, used for system services, string resources and its shadow's
     * record of started services and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static SplashActivity launchAndWaitOneSecond() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // Launching alone leaves the splash's delayed work queued; one second of looper time lets
        // it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash;
    }

    /** Waits for the alert (UtilClass.showAlert shows it 300 ms late) and returns its texts. */
    private static List<String> alertTexts() {
        waitFor(() -> {
            // Each poll advances the looper 100 ms, so the alert's 300 ms late show is reached
            // within a few rounds; the check needs a SweetAlertDialog that is actually showing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof SweetAlertDialog && d.isShowing();
        });
        return shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private void assertOpensHomeWithPlacesStored(SplashActivity splash) {
        // Home is started as the splash finishes, so the started activity is read only once
        // isFinishing is true; the store must then hold places, nearby hotels for the first place,
        // and states.
        waitFor(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        List<Entity> places = PlacesDataManager.getEntities();
        assertFalse(places.isEmpty());
        assertFalse(PlacesDataManager.getNearbyHotel(places.get(0)).isEmpty());
        assertFalse(PlacesDataManager.getStates().isEmpty());
    }

    @Test
    public void firstStartStoresThePlacesAndOpensHome() {
        assertOpensHomeWithPlacesStored(launchAndWaitOneSecond());
    }

    @Test
    public void noNetworkAsksToTryAgainAndTryAgainLoads() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launchAndWaitOneSecond();
        assertTrue(alertTexts().containsAll(List.of(app.getString(R.string.sorry),
                app.getString(R.string.no_internet), app.getString(R.string.try_again))));
        assertFalse(splash.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(network);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click, then the 1 s delay before the call
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertOpensHomeWithPlacesStored(splash);
    }

    @Test
    public void anAnswerWithoutSuccessShowsTheServerErrorAndStays() {
        // With the nodata folder's places list empty or absent, the stub's tourism_details_uk
        // answers success 0 with null content, which must show server_error.
        server.stop();
        server = StubServer.start("nodata");
        SplashActivity splash = launchAndWaitOneSecond();
        assertTrue(alertTexts().containsAll(List.of(app.getString(R.string.sorry),
                app.getString(R.string.server_error))));
        assertFalse(splash.isFinishing());
        // No activity is started at all.
        assertNull(nextStartedActivity());
    }

    @Test
    public void laterStartOpensHomeAtOnceAndTheServiceRefreshesTheStore() {
        // A place stored by an earlier start that the server no longer lists.
        Entity old = new Entity();
        old.setId(999);
        old.setName("Closed pier");
        SearchCriteria stored = new SearchCriteria();
        stored.setSearchType("tourism_details_uk");
        // With a place already stored under tourism_details_uk, the splash must open Home without
        // waiting for the network and hand that search type to the service.
        PlacesDataManager.insertMultiData(Collections.singletonList(old), stored);

        SplashActivity splash = launchAndWaitOneSecond();
        // Already finishing after the one second, with no polling: this start does not wait for a
        // download.
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SyncEntityService.class.getName(), service.getComponent().getClassName());
        SearchCriteria criteria = (SearchCriteria) service.getSerializableExtra(SyncEntityService.ARG_DATA);
        assertEquals("tourism_details_uk", criteria.getSearchType());

        // Robolectric only records startService, so the service is built and started by hand with
        // the recorded intent (flags 0, start id 1).
        Robolectric.buildService(SyncEntityService.class, service).create().startCommand(0, 1);
        // The broadcast marks the end of the refresh; the store must then hold the server's places
        // and no longer the old pier, so the refresh replaces the stored list instead of merging
        // into it.
        waitFor(() -> shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(i -> SyncEntityService.ACTION_BROAD_CAST_ENTITIES.equals(i.getAction())));
        List<String> names = PlacesDataManager.getEntities().stream().map(Entity::getName).collect(Collectors.toList());
        assertTrue(names.contains("Tower of London"));
        assertFalse(names.contains("Closed pier"));
    }
}
