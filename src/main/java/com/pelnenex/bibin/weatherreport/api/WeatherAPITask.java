package com.pelnenex.bibin.weatherreport.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.pelnenex.bibin.weatherreport.bean.doa.data.CurrentLocation;
import com.pelnenex.bibin.weatherreport.bean.doa.weather.GetNearbyWeatherReport;

/**
 * One request to the weather service. Type 102 asks for the places near a CurrentLocation, type
 * 103 for the cities of a comma separated ids string. The manager hears ConnectingToServer first,
 * then (on the main thread) the report or serverError; without a network only
 * noInternetConnection.
 */
public class WeatherAPITask {

    private static final int TYPE_NEARBY = 102;

    private static final String URL_FIND = "https://api.openweathermap.org/data/2.5/find";
    private static final String URL_GROUP = "https://api.openweathermap.org/data/2.5/group";
    private static final int NEARBY_COUNT = 10;

    private static RequestQueue requestQueue;

    private final Context context;
    private final int type;
    private final WeatherAPITaskManager manager;
    private final Object data;

    public WeatherAPITask(Context context, int type, WeatherAPITaskManager manager, Object data) {
        this.context = context;
        this.type = type;
        this.manager = manager;
        this.data = data;
    }

    public void call() {
        if (!isConnected()) {
            manager.noInternetConnection();
            return;
        }
        manager.ConnectingToServer();

        String url;
        if (type == TYPE_NEARBY) {
            CurrentLocation location = (CurrentLocation) data;
            url = URL_FIND + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude()
                    + "&cnt=" + NEARBY_COUNT;
        } else {
            // Type 103. The ids string may hold spaces after its commas.
            url = URL_GROUP + "?id=" + ((String) data).replaceAll("\\s", "");
        }

        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        GetNearbyWeatherReport report = parse(response);
                        if (report == null) {
                            manager.serverError();
                        } else if (type == TYPE_NEARBY) {
                            manager.nearbyWeatherReport(report);
                        } else {
                            manager.citiesWeatherReport(report);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        manager.serverError();
                    }
                });
        getRequestQueue(context).add(request);
    }

    /**
     * Null when the body is not a weather report (not JSON, or no "list").
     */
    private GetNearbyWeatherReport parse(String response) {
        try {
            GetNearbyWeatherReport report = new Gson().fromJson(response, GetNearbyWeatherReport.class);
            return (report != null && report.getList() != null) ? report : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private boolean isConnected() {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * One queue for every task, built from the application context of the first caller.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Callbacks of a WeatherAPITask. Override the report of the task's type.
     */
    public static abstract class WeatherAPITaskManager {

        public void nearbyWeatherReport(GetNearbyWeatherReport result) {
        }

        public void citiesWeatherReport(GetNearbyWeatherReport result) {
        }

        public abstract void ConnectingToServer();

        public abstract void noInternetConnection();

        public abstract void serverError();
    }
}
