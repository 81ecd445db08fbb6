/*
 * Shows the weather near a location handed over in the launching intent. onCreate reads the
 * serialized CurrentLocation and makes the layout's toolbar the action bar with an Up arrow. On a
 * first creation only, it puts a NearbyWeatherReportFragment built from that location into the
 * container. The title is set only when a location arrived; otherwise the default title stays.
 */
package com.pelnenex.bibin.weatherreport.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelnenex.bibin.weatherreport.R;
import com.pelnenex.bibin.weatherreport.bean.doa.data.CurrentLocation;
import com.pelnenex.bibin.weatherreport.fragment.NearbyWeatherReportFragment;
import com.pelnenex.bibin.weatherreport.util.UtilClass;

/**
 * The weather near the CurrentLocation passed under UtilClass.ARG_CURRENT_DATA, titled with its
 * name; Up closes it.
 */
public class WeatherReportActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_report);

        // getSerializableExtra returns null when the intent has no such extra, and that null goes
        // to the fragment factory unchanged.
        CurrentLocation location = (CurrentLocation) getIntent()
                .getSerializableExtra(UtilClass.ARG_CURRENT_DATA);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is called only after setSupportActionBar, so it refers to the
        // layout's toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (location != null) {
            getSupportActionBar().setTitle(location.getName());
        }

        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.container, NearbyWeatherReportFragment.newInstance(location))
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up finishes the activity instead of starting a parent screen, so the user returns to
            // whatever screen lies below it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
