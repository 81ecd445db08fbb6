/*
 * Robolectric tests of the weather library's city list, run against the stub server and helpers
 * inherited from AppTest. Each test hosts SelectedCityWeatherReportFragment for
 * Constants.UK_WEATHER_CITY_IDS in a plain FragmentActivity, waits for the list adapter, and reads
 * rows through shownTexts. The tests cover the formatted row values and a tap that opens
 * WeatherReportActivity with the tapped city's location. They also cover the error view and its
 * Retry button, with the network off and with the server refusing connections.
 */
package com.pelnenex.bibin.weatherreport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenex.bibin.weatherreport.activity.WeatherReportActivity;
import com.pelnenex.bibin.weatherreport.bean.doa.data.CurrentLocation;
import com.pelnenex.bibin.weatherreport.fragment.SelectedCityWeatherReportFragment;
import com.pelnenex.bibin.weatherreport.util.UtilClass;
import com.selbetia.ukvisit.AppTest;
import com.selbetia.ukvisit.utilclass.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

public class WeatherTest extends AppTest {

    /**
     * commitNow attaches the fragment synchronously, so its views exist on return. The data
     * arrives later, which is why callers still wait for the adapter.
     */
    private static FragmentActivity showSelectedCities() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SelectedCityWeatherReportFragment.newInstance(Constants.UK_WEATHER_CITY_IDS))
                .commitNow();
        return activity;
    }

    /**
     * Scrolls first, because RecyclerView binds holders only for rows on screen. The wait covers
     * the layout pass that follows the scroll.
     */
    private static List<String> row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return shownTexts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void selectedCitiesShowTheirFormattedWeather() {
        FragmentActivity activity = showSelectedCities();
        RecyclerView list = activity.findViewById(R.id.list);
        // The first row is expected to show the Kelvin values less 273.15. For example, 286.15 K
        // gives 13.0 °C and 283.15 K gives 10.0 °C.
        waitFor(() -> list.getAdapter() != null);

        // The ten cities of weather.json among the ids, in the order asked, each once.
        assertEquals(10, list.getAdapter().getItemCount());
        // Max 286.15 K and min 283.15 K in weather.json.
        assertEquals(Arrays.asList("Bristol", "Overcast clouds", "13.0 °C", "10.0 °C", "Wind 5.7 m/s", "Humidity 87 %,", "Pressure 1010 hPa"), row(list, 0));
    }

    @Test
    public void tappingACityShowsTheWeatherNearIt() {
        RecyclerView list = showSelectedCities().findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        // Checks that position 2 is London before tapping it, so a change in row order fails here
        // rather than at the location checks.
        assertEquals("City of London", row(list, 2).get(0));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();

        // The activity started by the tap is only recorded, not run, so its extras can be read
        // here.
        Intent started = nextStartedActivity();
        assertEquals(WeatherReportActivity.class.getName(), started.getComponent().getClassName());
        CurrentLocation london = (CurrentLocation) started.getSerializableExtra(UtilClass.ARG_CURRENT_DATA);
        assertEquals("City of London", london.getName());
        assertEquals(51.5128, london.getLatitude(), 1e-6);
        assertEquals(-0.0918, london.getLongitude(), 1e-6);

        // The recorded intent is then launched by hand to check the report screen. Ten nearby rows
        // are expected from the stub data.
        AppCompatActivity report = launch(WeatherReportActivity.class, started);
        assertEquals("City of London", report.getSupportActionBar().getTitle());
        RecyclerView nearby = report.findViewById(R.id.list);
        waitFor(() -> nearby.getAdapter() != null);
        assertEquals(10, nearby.getAdapter().getItemCount());
    }

    @Test
    public void errorViewOnNoNetworkOrFailedAnswerAndRetryRecovers() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // The real network info is saved before it is removed, so it can be restored once the
        // first load has seen no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        FragmentActivity activity = showSelectedCities();
        View errorView = activity.findViewById(R.id.error_view);
        View container = activity.findViewById(R.id.container);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.GONE, container.getVisibility());

        // Network back, but the server down (its port refusing): a failed answer.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // The port is read before stopping the server. Pointing the HTTPS proxy at that closed
        // port makes requests fail with a refused connection while the device still reports a
        // network.
        int port = server.port();
        server.stop();
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(port));
        View retry = retryButton(errorView);
        retry.performClick();
        waitFor(() -> errorView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, container.getVisibility());

        // A new stub server on the same data folder lets the second retry load, showing the
        // container and hiding the error view.
        server = StubServer.start(dataFolder());
        retry.performClick();
        waitFor(() -> container.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, errorView.getVisibility());
        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals("Bristol", row(list, 0).get(0));
    }

    /**
     * Finds the retry control by its shown text Retry. get(0) throws IndexOutOfBoundsException if
     * no view has that text.
     */
    private static View retryButton(View errorView) {
        ArrayList<View> found = new ArrayList<>();
        errorView.findViewsWithText(found, "Retry", View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
