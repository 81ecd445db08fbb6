/*
 * Checks connectivity, then builds a Volley StringRequest and adds it to the request queue of
 * AboutApplication. The four fields of enquiry are read in getParams, which Volley calls when it
 * builds the request body, after call() has returned. The answer goes through Gson into
 * SubmitEnquiry. Text Gson cannot read is reported through serverError, the same as a network
 * error.
 */
package data.about.com.aboutus.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import data.about.com.aboutus.app.AboutApplication;
import data.about.com.aboutus.model.Enquiry;
import data.about.com.aboutus.model.SubmitEnquiry;

/**
 * Posts an enquiry (form fields name, email, subject, message) to enquiry.getUrl(). The manager
 * hears ConnectingToServer first, then (on the main thread) submitEnquiry with the answer or
 * serverError; without a network only noInternetConnection. There is one kind of request, so type
 * is not read.
 */
public class AboutAPITask {

    private final Context context;
    private final AboutAPITaskManager manager;
    private final Enquiry enquiry;

    /**
     * Context is kept both for the connectivity check and for getting the request queue.
     */
    public AboutAPITask(Context context, int type, AboutAPITaskManager manager, Enquiry enquiry) {
        this.context = context;
        this.manager = manager;
        this.enquiry = enquiry;
    }

    public void call() {
        // Without a network nothing is queued and no other callback follows.
        if (!isConnected()) {
            manager.noInternetConnection();
            return;
        }
        manager.ConnectingToServer();

        StringRequest request = new StringRequest(Request.Method.POST, enquiry.getUrl(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Gson returns null for an empty body, so an empty answer also ends in
                        // serverError.
                        SubmitEnquiry result = parse(response);
                        if (result == null) {
                            manager.serverError();
                        } else {
                            manager.submitEnquiry(result);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        manager.serverError();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("name", enquiry.getName());
                params.put("email", enquiry.getEmail());
                params.put("subject", enquiry.getSubject());
                params.put("message", enquiry.getMessage());
                return params;
            }
        };
        AboutApplication.getApplication().getRequestQueue(context).add(request);
    }

    /**
     * Null when the answer is not a JSON object.
     */
    private SubmitEnquiry parse(String response) {
        // Malformed text makes Gson throw, which is caught and printed. A JSON object without
        // success still yields a SubmitEnquiry whose getSuccess is null, so submitEnquiry
        // receivers must check that value.
        try {
            return new Gson().fromJson(response, SubmitEnquiry.class);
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
     * Callbacks of an AboutAPITask; override submitEnquiry to read the answer.
     */
    public static abstract class AboutAPITaskManager implements BaseApiManager {

        /**
         * The body is empty, so a manager that does not override this ignores successful answers.
         * The other callbacks come from BaseApiManager.
         */
        public void submitEnquiry(SubmitEnquiry result) {
        }
    }
}
