package com.ixnorex.georep.notification;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the device's messaging token. Each new token is stored in SharedPrefManager, from where
 * login posts it, and announced with the local "registrationComplete" broadcast that the dashboard
 * listens for.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        SharedPrefManager.getInstance(getApplicationContext()).saveDeviceToken(token);
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("registrationComplete"));
    }
}
