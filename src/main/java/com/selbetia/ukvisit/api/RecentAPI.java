/*
 * Runs a keyword search as an AsyncTask. For ACTION_SEARCH it builds a URL with the search type as
 * the path and the search name as a keyword query. It then parses the body into a
 * GetEntityResponse and hands it to the listener without storing anything. The remaining helpers
 * repeat the entity, emergency and asset-loading steps of the other API tasks.
 */
package com.selbetia.ukvisit.api;

import android.net.Uri;
import android.os.AsyncTask;

import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.bean.emergency.GetEmergencyResponse;
import com.selbetia.ukvisit.converter.MyObjectMapper;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.manager.BaseManager;
import com.selbetia.ukvisit.utilclass.ConnectionDetector;
import com.selbetia.ukvisit.utilclass.Constants;

import java.io.IOException;
import java.io.InputStream;

public class RecentAPI extends AsyncTask<Void, Void, Object> {

    private final Object object;
    /**
     * Only ACTION_SEARCH issues a request. Any other type ends in a null result and the
     * noInternetConnection callback.
     */
    int type = 0;
    private final RecentAPI.PlacesManager listener;
    private Object responseObject = null;

    public RecentAPI(int type, RecentAPI.PlacesManager listener, Object object) {
        this.type = type;
        this.listener = listener;
        this.object = object;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        listener.ConnectingToServer("Connecting to server");
    }

    @Override
    protected Object doInBackground(Void... voids) {
        boolean isConnected = new ConnectionDetector().isConnectingToInternet();
        if (isConnected) {
            ServiceHandler urlHandler = null;
            if (type == Constants.ACTION_SEARCH) {
                urlHandler = new ServiceHandler();
                String urlResult = urlHandler.makeServiceCall(ServiceHandler.GET, createUriForSearchList((SearchCriteria) object));
                // Results are parsed but not cached, unlike the entity request.
                responseObject = processSearchResult(urlResult);
            }
        } else {
            responseObject = "Please check your network connection and try again later.";
        }
        return responseObject;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            if (result == null || result.equals("Please check your network connection and try again later.")) {
                listener.noInternetConnection((String) result);
            } else if (type == Constants.ACTION_SEARCH) {
                // Search results are delivered through getEntities, not through getSearchResult.
                listener.getEntities((GetEntityResponse) result);
            }
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }


    private GetEntityResponse processSearchResult(String urlResult) {
        // Returns null for a null body; otherwise it returns whatever the mapper produces.
        return (urlResult != null) ? new MyObjectMapper().convertStringToObject(GetEntityResponse.class, urlResult) : null;
    }

    /**
     * Like the entity request, but this one stores only the entity list, not states or
     * subcategories. The news_details check still needs a non-null search type.
     */
    private GetEntityResponse processPropertyList(String urlResult, SearchCriteria argsCriteria) {
        GetEntityResponse getEntityResponse = null;
        if (urlResult != null) {
            getEntityResponse = new MyObjectMapper().convertStringToObject(GetEntityResponse.class, urlResult);
        }
        if (getEntityResponse != null && getEntityResponse.getSuccess() != null && getEntityResponse.getSuccess() == 1 && getEntityResponse.getContent() != null) {
            {
                PlacesDataManager.insertMultiData(getEntityResponse.getContent().getEntity(), argsCriteria);
                try {
                    if (argsCriteria.getSearchType().equals("news_details")) {
                        PlacesDataManager.storeRecent(urlResult);
                    }
                } catch (Exception e) {
                    MyApplication.print(e);
                }
            }
        }
        return getEntityResponse;
    }

    /**
     * Caches the emergency JSON only when success equals 1 and content is non-empty.
     */
    private GetEmergencyResponse processEmergency(String urlResult) {
        GetEmergencyResponse getEmergencyResponse = null;
        if (urlResult != null) {
            getEmergencyResponse = new MyObjectMapper().convertStringToObject(GetEmergencyResponse.class, urlResult);
        }
        if (getEmergencyResponse != null && getEmergencyResponse.getSuccess() != null && getEmergencyResponse.getSuccess() == 1 && getEmergencyResponse.getContent() != null
                && !getEmergencyResponse.getContent().isEmpty()) {
            PlacesDataManager.storeEmergency(urlResult);
        }
        return getEmergencyResponse;
    }


    public abstract static class PlacesManager implements BaseManager {
        public void getEntities(GetEntityResponse status) {
        }

        public void getEmergencyList(GetEmergencyResponse status) {
        }

        public void getSearchResult(GetEntityResponse status) {
        }

    }

    private Uri createUriForPropertyList(SearchCriteria argsCriteria) {
        return Uri.parse("https://api.example/uktourism/public/admin/"+argsCriteria.getSearchType()).buildUpon().build();
    }

    /**
     * Builds the same URL as createUriForPropertyList: base plus search type.
     */
    private Uri createUriForCategoriesList(SearchCriteria argsCriteria) {
        return Uri.parse("https://api.example/uktourism/public/admin/" + argsCriteria.getSearchType()).buildUpon().build();
    }

    private Uri createUriForEmergencyList(SearchCriteria argsCriteria) {
        return Uri.parse("https://api.example/uktourism/public/admin/" + argsCriteria.getSearchType()).buildUpon().build();
    }

    private Uri createUriForSearchList(SearchCriteria argsCriteria) {

        // appendQueryParameter percent-encodes the keyword. Search type "search" with name "tower
        // bridge" gives .../admin/search?keyword=tower%20bridge.
        return Uri.parse("https://api.example/uktourism/public/admin/" + argsCriteria.getSearchType())
                .buildUpon()
                .appendQueryParameter("keyword", argsCriteria.getSearchName())
                .build();
    }

    /**
     * Reads the "app_data" asset in a single read sized by available() and decodes it as UTF-8. It
     * returns null on IOException.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = MyApplication.getAppContext().getAssets().open("app_data");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");


        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

}
