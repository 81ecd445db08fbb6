/*
 * Runs one entity search per incoming intent on the IntentService worker thread. The
 * SearchCriteria carried under ARG_DATA is passed to PlacesAPI, and a successful response is
 * announced by broadcasting ACTION_BROAD_CAST_ENTITIES. The broadcast carries only the action and
 * no response data.
 */
package com.selbetia.ukvisit.service;

import android.app.IntentService;
import android.content.Intent;

import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.api.PlacesAPI;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.utilclass.Constants;

/**
 * Helper service to retrive entities in background
 */

public class SyncEntityService extends IntentService {

    /**
     * Receivers register for this action string to learn that an entity request succeeded.
     */
    public static String ACTION_BROAD_CAST_ENTITIES = "com.selbetia.uktourism.entities";
    public static String ARG_DATA = "com.selbetia.uktourism.data";
    private static final String TAG = "SyncService";
    private SearchCriteria searchCriteria;

    public SyncEntityService() {
        super("SyncService");
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        // Intents without extras or without the ARG_DATA key are ignored, so neither a request nor
        // a broadcast follows.
        if (workIntent != null && workIntent.getExtras() != null && workIntent.getExtras().containsKey(ARG_DATA)) {
            searchCriteria = (SearchCriteria) workIntent.getExtras().getSerializable(ARG_DATA);
            callAPI(searchCriteria, Constants.ACTION_ENTITIES);
        }
    }

    /**
     * Any exception thrown while building or executing the request is caught and printed, so that
     * failure ends the intent without a broadcast.
     */
    private void callAPI(SearchCriteria searchCriteria, int actionCode) {
        try {
            new PlacesAPI(actionCode, new PlacesAPI.PlacesManager() {

                @Override
                public void ConnectingToServer(String msg) {

                }

                @Override
                public void getEntities(GetEntityResponse response) {
                    super.getEntities(response);
                    // A null response, or a success code other than Constants.SUCCESS, sends
                    // nothing.
                    if (response != null && response.getSuccess() == Constants.SUCCESS) {
                        SyncEntityService.this.sendBroadcast(ACTION_BROAD_CAST_ENTITIES);
                    }
                }

                @Override
                public void noInternetConnection(String msg) {

                }
            }, searchCriteria).execute();
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    private void sendBroadcast(String action) {
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }
}
