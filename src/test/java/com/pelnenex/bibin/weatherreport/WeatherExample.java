package com.pelnenex.bibin.weatherreport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenex.bibin.weatherreport.fragment.SelectedCityWeatherReportFragment;
import com.selbetia.ukvisit.AppTest;
import com.selbetia.ukvisit.utilclass.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The weather library's example (not a test: surefire's patterns skip it; run it with
 * `mvn -q test -Dtest=WeatherExample`). Brings up the stub server, shows
 * SelectedCityWeatherReportFragment for the app's city ids in an activity and prints each row.
 */
public class WeatherExample extends AppTest {

    @Test
    public void showSelectedCities() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, SelectedCityWeatherReportFragment.newInstance(Constants.UK_WEATHER_CITY_IDS))
                .commitNow();
        RecyclerView list = activity.findViewById(R.id.list);
        waitFor(() -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(String.join(" | ", shownTexts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
    }
}
