/*
 * Application subclass that exposes itself and its application context through static fields once
 * onCreate has run. Before onCreate, getInstance, getApplication and getAppContext return null. It
 * also holds the default SharedPreferences and the name of the current activity. The static print
 * methods log at debug level and drop null input.
 */
package com.selbetia.ukvisit.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public class MyApplication extends Application {

    public static final String TAG = "MyApplication";
    private static final boolean appOnlineMode = true;
    private static final String APP_MODE = "app_mode";
    private static MyApplication mInstance;
    private static Context context = null;
    private boolean appVisible = true;
    private String currentActivity = "";
    private SharedPreferences preferences;

    public MyApplication() {
        super();
    }

    public static Context getAppContext() {
        return MyApplication.context;
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public static MyApplication getApplication() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The application context is stored rather than an activity, so the static field does not
        // hold a short-lived component.
        MyApplication.context = getApplicationContext();
        initializeInstance();
    }

    private void initializeInstance() {
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

    }

    public SharedPreferences getSharePreference() {
        // Initialises the preferences lazily if this is called before onCreate has set them.
        if (preferences == null) {
            initializeInstance();
        }
        return preferences;
    }

    /**
     * If preferences is still null, the resulting NullPointerException is caught and logged.
     * apply() writes the change asynchronously.
     */
    public void clearPreference() {
        try {
            preferences.edit().clear().apply();
        } catch (Exception e) {
            MyApplication.print(e);
        }
    }

    /**
     * The synchronized static methods lock on the class, so calls from the background tasks are
     * serialised.
     */
    public static synchronized void print(String message) {
        if (message != null)
            Log.d("Print", message);
    }

    public static synchronized void print(Exception message) {
        if (message != null)
            Log.d("Print", "Exception", message);
    }

    /**
     * Records both the visibility flag and the activity name in a single call.
     */
    public void setCurrentActivity(Boolean visibility, String name) {
        this.appVisible = visibility;
        currentActivity = name;

    }

    public String getCurrentActivity() {
        return currentActivity;

    }
}
