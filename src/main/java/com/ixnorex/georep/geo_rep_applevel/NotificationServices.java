package com.ixnorex.georep.geo_rep_applevel;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * The service BroadcastManager wakes. It fetches the logged-in user's notifications through
 * BroadcastManager.Notification and then releases the wake lock BroadcastManager took.
 */
public class NotificationServices extends IntentService {

    public NotificationServices() {
        super("NotificationServices");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            SharedPreferences prefs = getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            int user_id = prefs.getInt("id", 0);
            // No user is logged in when there is no id.
            if (user_id > 0) {
                new BroadcastManager().Notification(getApplicationContext(), user_id);
            }
        } finally {
            BroadcastManager.completeWakefulIntent(intent);
        }
    }
}
