/*
 * Shows a vertical list of weather rows for one CurrentLocation passed in through the fragment
 * arguments. newInstance stores the location under "current_data", onCreate reads it back into
 * myLocation, and onCreateView inflates the layout once, wires the views in initView and starts
 * the request in callAPI. The WeatherAPITask callbacks switch which one of progressBar, container
 * and errorView is visible. A successful reply hands its list to NearbyAdapter, which binds each
 * entry into a RecyclerViewHolder. initView must run before callAPI because every callback touches
 * the view fields it sets.
 */
package com.pelnenex.bibin.weatherreport.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenex.bibin.weatherreport.R;
import com.pelnenex.bibin.weatherreport.api.WeatherAPITask;
import com.pelnenex.bibin.weatherreport.bean.doa.data.CurrentLocation;
import com.pelnenex.bibin.weatherreport.bean.doa.weather.GetNearbyWeatherReport;
import com.pelnenex.bibin.weatherreport.util.UtilClass;

import java.util.List;

import tr.xip.errorview.ErrorView;

public class NearbyWeatherReportFragment extends Fragment {

    /**
     * Stays null when the arguments are missing or lack the "current_data" key; callAPI then sends
     * nothing and all three state views stay hidden.
     */
    private CurrentLocation myLocation;
    private View rootView;
    private ErrorView errorView;
    private ProgressBar progressBar;
    private LinearLayout container;
    private RecyclerView list;

    private void collectData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("current_data"))
                myLocation = (CurrentLocation) bundle.getSerializable("current_data");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, which runs before onCreateView, so myLocation is set
        // before the first callAPI.
        collectData(this.getArguments());
    }

    /**
     * Use this rather than the constructor, because the location only reaches myLocation through
     * the arguments bundle, which the framework keeps when it re-creates the fragment.
     */
    public static NearbyWeatherReportFragment newInstance(CurrentLocation device) {

        NearbyWeatherReportFragment fragment = new NearbyWeatherReportFragment();
        Bundle args = new Bundle();
        args.putSerializable("current_data", device);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in rootView, so a later onCreateView on the same instance
        // returns it unchanged and does not call the API again.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_weather_upcoming, container, false);
            initView(rootView);

            callAPI();
        }
        return rootView;
    }

    private void initView(View rootView) {

        container = (LinearLayout) rootView.findViewById(R.id.container);
        errorView = (ErrorView) rootView.findViewById(R.id.error_view);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);
        // All three state views start hidden, and the request callbacks decide which one to show.
        progressBar.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // Retry reuses callAPI, which builds a fresh WeatherAPITask with the same myLocation.
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                callAPI();
            }
        });

        list = (RecyclerView) rootView.findViewById(R.id.list);
        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Call api
     */
    private void callAPI() {

        // Both coordinates must be non-null; otherwise no task is created and the screen stays
        // blank with no error shown.
        if (myLocation != null && myLocation.getLatitude() != null && myLocation.getLongitude() != null) {
            // The 102 argument is passed to WeatherAPITask as is; the four callbacks below each
            // leave exactly one state view visible.
            new WeatherAPITask(getActivity(), 102, new WeatherAPITask.WeatherAPITaskManager() {
                @Override
                public void nearbyWeatherReport(GetNearbyWeatherReport data) {
                    super.nearbyWeatherReport(data);

                    // A null reply sets no adapter but still reveals the container, so an empty
                    // list or the earlier adapter is shown.
                    if (data != null) {
                        list.setAdapter(new NearbyAdapter(data.getList()));
                    }
                    container.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void ConnectingToServer() {
                    progressBar.setVisibility(View.VISIBLE);
                    container.setVisibility(View.GONE);
                    errorView.setVisibility(View.GONE);
                }

                @Override
                public void noInternetConnection() {
                    errorView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                }

                @Override
                public void serverError() {
                    errorView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    container.setVisibility(View.GONE);
                }

            }, myLocation).call();
        }

    }

    /**
     * Holds the seven TextViews of one item_weather_nearby row, so binding avoids repeated
     * findViewById calls.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public final TextView time, description, temp_one, temp_two, wind, clouds, pressure;

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            time = (TextView) itemView.findViewById(R.id.time);
            description = (TextView) itemView.findViewById(R.id.description);
            temp_one = (TextView) itemView.findViewById(R.id.temp_one);
            temp_two = (TextView) itemView.findViewById(R.id.temp_two);
            wind = (TextView) itemView.findViewById(R.id.wind);
            clouds = (TextView) itemView.findViewById(R.id.clouds);
            pressure = (TextView) itemView.findViewById(R.id.pressure);
        }

    }

    class NearbyAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private List<com.pelnenex.bibin.weatherreport.bean.doa.weather.List> myLocations;

        public NearbyAdapter(List<com.pelnenex.bibin.weatherreport.bean.doa.weather.List> myLocations) {
            this.myLocations = myLocations;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_weather_nearby, parent, false);

            return new RecyclerViewHolder(itemLayout);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // position comes from the RecyclerView and is below getItemCount, so get stays inside
            // the list.
            final com.pelnenex.bibin.weatherreport.bean.doa.weather.List data = myLocations.get(position);

            // A recycled holder still shows its earlier row, so every field is cleared first.
            for (TextView field : new TextView[]{holder.time, holder.description, holder.temp_one, holder.temp_two, holder.wind, holder.clouds, holder.pressure}) {
                field.setText("");
            }
            // Any exception, such as a null getMain() or getWind() or an empty description, stops
            // binding this row at that point. Fields after it stay empty, and the trace is only
            // printed.
            try {

                if (data.getName() != null) {
                    holder.time.setText(data.getName());
                }

                // Capitalises only the first character of the first weather entry, so "light rain"
                // becomes "Light rain"; later entries are ignored.
                if (data.getWeather() != null && !data.getWeather().isEmpty()) {
                    String decrip = data.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + data.getWeather().get(0).getDescription().substring(1);
                    holder.description.setText(decrip);
                }

                // The maximum goes into temp_one and the minimum into temp_two, each passed
                // through UtilClass.celsiusCalculation and formatted with
                // R.string.celsius_weather; if either is null, neither is shown.
                if (data.getMain().getTempMin() != null && data.getMain().getTempMax() != null) {
                    holder.temp_one.setText(String.format(getString(R.string.celsius_weather), UtilClass.celsiusCalculation(data.getMain().getTempMax())));
                    holder.temp_two.setText(String.format(getString(R.string.celsius_weather), UtilClass.celsiusCalculation(data.getMain().getTempMin())));
                }

                if (data.getWind().getSpeed() != null) {
                    holder.wind.setText(String.format(getString(R.string.wind_daily), String.valueOf(data.getWind().getSpeed())));
                }

                if (data.getMain().getPressure() != null) {
                    holder.pressure.setText(String.format(getString(R.string.pressure_text), String.valueOf(data.getMain().getPressure())));
                }

                // Humidity is written into the clouds view with " %," appended before formatting
                // into R.string.clouds_daily, so 80 becomes "80 %," in the template.
                if (data.getMain().getHumidity() != null) {
                    holder.clouds.setText(String.format(getString(R.string.clouds_daily), data.getMain().getHumidity() + " %,"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero rows, so a reply without a list shows
            // an empty RecyclerView.
            return (myLocations != null && !myLocations.isEmpty()) ? myLocations.size() : 0;
        }

    }


}
