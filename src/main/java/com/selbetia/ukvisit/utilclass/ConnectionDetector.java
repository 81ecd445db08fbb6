package com.selbetia.ukvisit.utilclass;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.selbetia.ukvisit.api.MyApplication;

/**
 * Tells whether the device has a connected network, from the application's ConnectivityManager.
 */
public class ConnectionDetector {

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) MyApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
