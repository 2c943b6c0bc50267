package com.ixnorex.georep.geo_rep_applevel;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.ixnorex.georep.R;

/**
 * The manifest's application class. It holds the one Volley queue that every screen's requests go
 * through, and starts Firebase from the app's own settings (values/strings_applevel.xml) so that
 * FirebaseMessaging can be used.
 */
public class ApplicationController extends Application {

    public static final String TAG = ApplicationController.class
            .getSimpleName();
    private static ApplicationController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // The default FirebaseApp may exist already (it lives as long as the process), and a
        // second initializeApp under the same name would throw.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId(getString(R.string.firebase_local_application_id))
                    .setApiKey(getString(R.string.firebase_local_api_key))
                    .setProjectId(getString(R.string.firebase_local_project_id))
                    .setGcmSenderId(getString(R.string.firebase_local_sender_id))
                    .build();
            FirebaseApp.initializeApp(this, options);
        }
    }

    /**
     * The instance set in onCreate, so it is there before any activity runs.
     */
    public static synchronized ApplicationController getInstance() {
        return mInstance;
    }

    private RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }
}
