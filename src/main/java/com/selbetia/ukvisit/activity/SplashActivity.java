/*
 * Shows the splash layout and, one second after creation, picks a start path from the cached
 * places. If none are cached, it fetches them through PlacesAPI and opens MainActivity once the
 * response reports success. Otherwise it opens MainActivity at once and starts SyncEntityService
 * with the same search criteria. One Handler carries the first delay and every retry delay after a
 * no-connection dialog, so onDestroy can drop all of them together.
 */
package com.selbetia.ukvisit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import com.selbetia.ukvisit.R;
import com.selbetia.ukvisit.api.MyApplication;
import com.selbetia.ukvisit.api.PlacesAPI;
import com.selbetia.ukvisit.bean.category.GetEntityResponse;
import com.selbetia.ukvisit.datamanager.PlacesDataManager;
import com.selbetia.ukvisit.filter.SearchCriteria;
import com.selbetia.ukvisit.service.SyncEntityService;
import com.selbetia.ukvisit.sweetAlert.SweetAlertDialog;
import com.selbetia.ukvisit.utilclass.Constants;
import com.selbetia.ukvisit.utilclass.UtilClass;

public class SplashActivity extends BaseActivity {

    /**
     * Hidden at start. It is shown when the request starts connecting or when a retry is
     * scheduled, and hidden again on no connection or on a successful response.
     */
    private ProgressBar progressBar;
    /**
     * Built once in onCreate. The same object goes to the first API call, to every retry and to
     * the service extra.
     */
    private SearchCriteria searchCriteria;
    // Holds the delayed starts, which onDestroy drops once the user has left this screen.
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        // Kept hidden so nothing spins on the cached-data path; only callAPI's callbacks make it
        // visible.
        progressBar.setVisibility(View.GONE);
        searchCriteria = new SearchCriteria();
        searchCriteria.setSearchType("tourism_details_uk");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // With an empty cache the dashboard opens only after a fetch succeeds. With
                    // cached entities it opens at once and the criteria are handed to
                    // SyncEntityService.
                    if (PlacesDataManager.getEntities().isEmpty()) {
                        callAPI(searchCriteria, Constants.ACTION_ENTITIES);
                    } else {
                        // callDashboard calls finish(), which only schedules the close, so the
                        // lines below still run and start the service from this activity.
                        callDashboard();
                        Intent intent = new Intent(SplashActivity.this, SyncEntityService.class);
                        Bundle bundle = new Bundle();
                        // putSerializable only compiles because SearchCriteria is Serializable;
                        // the service reads it back under ARG_DATA.
                        bundle.putSerializable(SyncEntityService.ARG_DATA, searchCriteria);
                        intent.putExtras(bundle);
                        startService(intent);
                    }
                } catch (Exception e) {
                    // Any exception here, including one from callDashboard, is only printed; no
                    // alert or retry follows.
                    e.printStackTrace();
                }
            }
        }, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending runnable and message on this handler, both the first
        // check and any scheduled retry. None of them can then start an activity or a request
        // after the screen is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a PlacesAPI task whose callbacks drive the progress bar, the retry dialog and the
     * move to the dashboard, then runs it. The first request uses the given actionCode, but every
     * retry passes ACTION_ENTITIES.
     */
    private void callAPI(final SearchCriteria searchCriteria, int actionCode) {

        try {
            PlacesAPI task = new PlacesAPI(actionCode, new PlacesAPI.PlacesManager() {
                @Override
                public void ConnectingToServer(String msg) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void noInternetConnection(String msg) {
                    progressBar.setVisibility(View.GONE);
                    // The dialog's only button is a retry; dismissing it any other way leaves the
                    // splash with no request pending.
                    SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(SplashActivity.this);
                    sweetAlertDialog.setTitle(getString(R.string.sorry));
                    sweetAlertDialog.setContentText(getString(R.string.no_internet))
                            .setConfirmText(getString(R.string.try_again))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    progressBar.setVisibility(View.VISIBLE);
                                    // The retry waits one second on the shared handler. If it also
                                    // finds no connection, this callback runs again and shows a
                                    // new dialog, so the loop lasts until a request connects or
                                    // the activity is destroyed.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            try {
                                                callAPI(searchCriteria, Constants.ACTION_ENTITIES);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }, 1000);
                                }
                            }).show();
                }

                @Override
                public void getEntities(GetEntityResponse getEntityResponse) {
                    super.getEntities(getEntityResponse);

                    // All three checks must hold: a non-null response, a success code equal to
                    // Constants.SUCCESS, and non-null content. If any one fails, the server-error
                    // alert is shown.
                    if (getEntityResponse != null && getEntityResponse.getSuccess() == Constants.SUCCESS && getEntityResponse.getContent() != null) {

                        try {
                            progressBar.setVisibility(View.GONE);

                            callDashboard();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        UtilClass.showAlert(SplashActivity.this, getString(R.string.sorry), getString(R.string.server_error));
                    }
                }
            }, searchCriteria);
            // Errors thrown while building or starting the task are logged through
            // MyApplication.print.
            task.execute();

        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    /**
     * Opens MainActivity and finishes the splash so Back from the dashboard does not return here.
     * The declared throws Exception is why every caller wraps it in try.
     */
    private void callDashboard() throws Exception {

        Intent mainActivity = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(mainActivity);
        finish();

    }

}
