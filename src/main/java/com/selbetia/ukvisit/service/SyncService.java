/*
 * Each start of the service issues two PlacesAPI entity requests in turn, one with search type
 * "tourism_details_uk" and one with "news_details". Both go through callAPI, so a successful
 * response with content to either request clears AppHomeData and broadcasts
 * ACTION_BROAD_CAST_CATEGORY. The incoming intent and its extras are not read.
 */
package com.selbetia.ukvisit.service;

import android.app.IntentService;
import android.content.Intent;

import com.selbetia.ukvisit.api.AppHomeData;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.api.PlacesAPI;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.utilclass.Constants;

/**
 * Helper service to fetch categories and recent items in background
 */

public class SyncService extends IntentService {
    public static String ACTION_BROAD_CAST_CATEGORY = "com.selbetia.uktourism.service_category";
    public static String ACTION_BROAD_CAST_RECENT = "com.selbetia.uktourism.service_recent";
    public static String ARG_DATA = "com.selbetia.uktourism.data";
    private static final String TAG = "SyncService";

    public SyncService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Categories are requested before recent items, and each request's exceptions are caught
        // inside callAPI, so the second request still runs if the first one throws.
        callCategories();
        callRecent();
    }

    private void callRecent() {
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setSearchType("news_details");
        callAPI(searchCriteria, Constants.ACTION_ENTITIES);

    }

    private void callCategories() {
        SearchCriteria searchCriteria = new SearchCriteria();
        searchCriteria.setSearchType("tourism_details_uk");
        callAPI(searchCriteria, Constants.ACTION_ENTITIES);

    }

    private void callAPI(SearchCriteria searchCriteria, int actionCode) {
        try {
            new PlacesAPI(actionCode, new PlacesAPI.PlacesManager() {

                @Override
                public void ConnectingToServer(String msg) {

                }

                @Override
                public void getEntities(GetEntityResponse response) {
                    super.getEntities(response);
                    // Unlike in SyncEntityService, the response content must also be non-null
                    // here; if both requests succeed, AppHomeData is cleared and the broadcast is
                    // sent twice.
                    if (response != null && response.getSuccess() == Constants.SUCCESS && response.getContent() != null) {
                        AppHomeData.clear();
                        SyncService.this.sendBroadcast(ACTION_BROAD_CAST_CATEGORY);
                    }
                }

                @Override
                public void noInternetConnection(String msg) {

                }
            }, searchCriteria).execute();
        } catch (Exception e) {
            // Exceptions are printed and swallowed, and no broadcast follows.
            MyApplication.print(e);
        }
    }

    /**
     * Sends a broadcast whose intent holds only the action and no extras.
     */
    private void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }
}
