/*
 * Application subclass that keeps a static reference to itself once onCreate runs. It builds a
 * single Volley RequestQueue the first time one is requested. getApplication() hands out the
 * stored instance, and getRequestQueue then returns the same queue to every caller.
 */
package data.about.com.aboutus.app;

import android.app.Application;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class AboutApplication extends Application{

    private static AboutApplication application;
    private Context context;
    private RequestQueue requestQueue;
    /**
     * Volatile, so a thread that reads true also sees the queue that was assigned before the flag
     * was set.
     */
    private volatile boolean requestQueueInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        application.context = getApplicationContext();
        application.getApplication();
    }


    //Return the application instance
    public static AboutApplication getApplication() {
        System.err.println("Application -> getApplication");
         if (application == null) {
            application = new AboutApplication();
        }
        return application;
    }
    /**
     * Returns the request queue instance
     */
    public RequestQueue getRequestQueue(Context context) {
        // Double-checked locking: only the first caller's context is used to build the queue.
        // Contexts passed in later calls are ignored.
        if (!requestQueueInitialized) {
            synchronized (AboutApplication.class) {
                if (!requestQueueInitialized) {
                    requestQueue = Volley.newRequestQueue(context);
                    requestQueueInitialized = true;
                }
            }
        }
        return requestQueue;
    }

}
