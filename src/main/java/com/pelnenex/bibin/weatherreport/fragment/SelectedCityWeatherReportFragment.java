/*
 * Shows weather rows for the cities named by a string passed in the fragment arguments, and opens
 * WeatherReportActivity for a tapped row. newInstance puts the string under "city_ids", onCreate
 * reads it into myLocation, and onCreateView inflates once, wires the views in initView and calls
 * callAPI. The request callbacks toggle progressBar, container and errorView. citiesWeatherReport
 * builds a NearbyAdapter whose AdapterListener turns a row index back into that reply's entry and
 * its coordinates. initView must set the views before callAPI, since every callback uses them.
 */
package com.pelnenex.bibin.weatherreport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenex.bibin.weatherreport.R;
import com.pelnenex.bibin.weatherreport.activity.WeatherReportActivity;
import com.pelnenex.bibin.weatherreport.api.WeatherAPITask;
import com.pelnenex.bibin.weatherreport.bean.doa.data.CurrentLocation;
import com.pelnenex.bibin.weatherreport.bean.doa.weather.GetNearbyWeatherReport;
import com.pelnenex.bibin.weatherreport.bean.doa.weather.List;
import com.pelnenex.bibin.weatherreport.util.UtilClass;

import tr.xip.errorview.ErrorView;

public class SelectedCityWeatherReportFragment extends Fragment {

    /**
     * The string is handed straight to WeatherAPITask; it is null when the arguments lack
     * "city_ids", and then callAPI does nothing.
     */
    private String myLocation;
    private View rootView;
    private ErrorView errorView;
    private ProgressBar progressBar;
    private LinearLayout container;
    private RecyclerView list;

    private void collectData(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("city_ids"))
                myLocation = bundle.getString("city_ids");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so myLocation is filled before the first callAPI.
        collectData(this.getArguments());
        Log.d("SelectedCity", "onCreate called");
    }

    /**
     * The parameter is the string stored under "city_ids" and read back in onCreate; keeping it in
     * the arguments lets it survive fragment re-creation.
     */
    public static SelectedCityWeatherReportFragment newInstance(String device) {

        SelectedCityWeatherReportFragment fragment = new SelectedCityWeatherReportFragment();
        Bundle args = new Bundle();
        args.putString("city_ids", device);
        fragment.setArguments(args);

        Log.d("SelectedCity", "newInstance called");
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is inflated only once per instance, so returning to this fragment reuses the
        // old view and does not request again.
        if (rootView == null) {
            // Inflate the layout for this fragment
            rootView = inflater.inflate(R.layout.fragment_weather_upcoming, container, false);
            initView(rootView);

            callAPI();
        }
        return rootView;
    }

    private void initView(View rootView) {

        container = rootView.findViewById(R.id.container);
        errorView = rootView.findViewById(R.id.error_view);
        progressBar = rootView.findViewById(R.id.progress);

        // All three state views start hidden until a callback picks one.
        progressBar.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);

        // Retry calls callAPI again, creating a new task with the same myLocation.
        errorView.setOnRetryListener(new ErrorView.RetryListener() {
            @Override
            public void onRetry() {
                callAPI();
            }
        });

        list = rootView.findViewById(R.id.list);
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

        // Only null is checked, so an empty string still starts a request.
        if (myLocation != null) {
            Log.d("SelectedCity", "callAPI called");
            // 103 is passed to WeatherAPITask as is. Of the reply callbacks, only
            // citiesWeatherReport fills the list; nearbyWeatherReport here just calls super.
            new WeatherAPITask(getActivity(), 103, new WeatherAPITask.WeatherAPITaskManager() {
                @Override
                public void nearbyWeatherReport(GetNearbyWeatherReport data) {
                    super.nearbyWeatherReport(data);
                }

                @Override
                public void citiesWeatherReport(GetNearbyWeatherReport weather) {
                    super.citiesWeatherReport(weather);

                    // With a null reply no adapter is set, yet the container below is still shown,
                    // keeping whatever adapter was there before.
                    if (weather != null) {
                        list.setAdapter(new NearbyAdapter(weather.getList(), new AdapterListener() {
                            @Override
                            public void selectedRow(int row) {

                                // row is the position captured when the row was bound, and it
                                // indexes the same weather.getList() the adapter was built from.
                                com.pelnenex.bibin.weatherreport.bean.doa.weather.List data = weather.getList().get(row);
                                // Arguments go in the order name, longitude, latitude, taken from
                                // the entry's coordinates.
                                CurrentLocation current = new CurrentLocation(data.getName(), data.getCoord().getLon(), data.getCoord().getLat());

                                Intent in = new Intent(getActivity(), WeatherReportActivity.class);
                                Bundle bundle = new Bundle();
                                // Uses the "current_data" key, the same key
                                // NearbyWeatherReportFragment reads its CurrentLocation from.
                                bundle.putSerializable("current_data", current);
                                in.putExtras(bundle);
                                startActivity(in);
                            }
                        }));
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
     * Adds the clickable row container and the nextArrow image to the seven text fields of the
     * shared item layout.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        public final TextView time, description, temp_one, temp_two, wind, clouds, pressure;
        public final LinearLayout container;
        public final ImageView nextArrow;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.container);
            time = itemView.findViewById(R.id.time);
            description = itemView.findViewById(R.id.description);
            temp_one = itemView.findViewById(R.id.temp_one);
            temp_two = itemView.findViewById(R.id.temp_two);
            wind = itemView.findViewById(R.id.wind);
            clouds = itemView.findViewById(R.id.clouds);
            pressure = itemView.findViewById(R.id.pressure);
            nextArrow = itemView.findViewById(R.id.nextArrow);
        }

    }

    /**
     * Lets the adapter report a tapped position without knowing what the fragment does with it.
     */
    interface AdapterListener {
        void selectedRow(int row);
    }

    class NearbyAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

        private java.util.List<com.pelnenex.bibin.weatherreport.bean.doa.weather.List> myLocations;
        /**
         * Called with the bound position each time a row's container is tapped.
         */
        private AdapterListener listener;

        public NearbyAdapter(java.util.List<com.pelnenex.bibin.weatherreport.bean.doa.weather.List> myLocations, AdapterListener listener) {
            this.myLocations = myLocations;
            this.listener = listener;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewGroup itemLayout = (ViewGroup) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_weather_nearby, parent, false);

            return new RecyclerViewHolder(itemLayout);
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, final int position) {
            // position comes from the RecyclerView and is below getItemCount, so get stays inside
            // the list.
            final com.pelnenex.bibin.weatherreport.bean.doa.weather.List data = myLocations.get(position);

            // A recycled holder still shows its earlier row, so every field is cleared first.
            for (TextView field : new TextView[]{holder.time, holder.description, holder.temp_one, holder.temp_two, holder.wind, holder.clouds, holder.pressure}) {
                field.setText("");
            }
            // The click listener is attached first, so even a row that throws below reports its own
            // position.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.selectedRow(position);
                }
            });

            // Any exception, such as a null getMain() or getWind() or an empty description, stops
            // binding here. Fields after it stay empty.
            try {

                // nextArrow is made visible on every bind, marking each row as tappable.
                holder.nextArrow.setVisibility(View.VISIBLE);

                if (data.getName() != null) {
                    holder.time.setText(data.getName());
                }

                if (data.getWeather() != null && !data.getWeather().isEmpty()) {
                    // Capitalises only the first character of the first weather entry, so "clear
                    // sky" becomes "Clear sky"; other entries are ignored.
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
                    // Wind speed is turned into a string before formatting into
                    // R.string.wind_daily, so a null check is needed first to avoid writing
                    // "null".
                    holder.wind.setText(String.format(getString(R.string.wind_daily), String.valueOf(data.getWind().getSpeed())));
                }

                if (data.getMain().getPressure() != null) {
                    holder.pressure.setText(String.format(getString(R.string.pressure_text), String.valueOf(data.getMain().getPressure())));
                }

                if (data.getMain().getHumidity() != null) {
                    // Humidity is written into the clouds view with " %," appended before
                    // formatting, so 65 becomes "65 %," in the R.string.clouds_daily template.
                    holder.clouds.setText(String.format(getString(R.string.clouds_daily), data.getMain().getHumidity() + " %,"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero rows, so onBindViewHolder is never
            // called without entries.
            return (myLocations != null && !myLocations.isEmpty()) ? myLocations.size() : 0;
        }

    }


}
