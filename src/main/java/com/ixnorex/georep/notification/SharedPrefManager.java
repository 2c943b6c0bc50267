package com.ixnorex.georep.notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the device's messaging token in the "ah_firebase" preferences under the "regId" key.
 */
public class SharedPrefManager {

    private static final String SHARED_PREF_NAME = "ah_firebase";
    private static final String TAG_TOKEN = "regId";

    private static SharedPrefManager mInstance;
    private final Context mCtx;

    private SharedPrefManager(Context context) {
        mCtx = context;
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefManager(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Stores the token given by MyFirebaseMessagingService.onNewToken.
     */
    public void saveDeviceToken(String token) {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(TAG_TOKEN, token);
        editor.commit();
    }

    /**
     * The stored token, or null when none has been given yet.
     */
    public String getDeviceToken() {
        SharedPreferences sharedPreferences = mCtx.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(TAG_TOKEN, null);
    }
}
