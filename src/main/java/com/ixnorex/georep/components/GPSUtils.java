package com.ixnorex.georep.components;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;

import com.ixnorex.georep.geo_rep_applevel.GPSTracker;

/**
 * Starts and stops a screen's location updates and the GPSTracker service with the screen's
 * lifecycle.
 */
public class GPSUtils {

    /**
     * Asks the GPS and the network provider, whichever is on, for every update.
     */
    public static void resumeLocationUpdates(LocationManager locManager, LocationListener locationListener) {
        try {
            if (locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            }
            if (locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
            }
        } catch (SecurityException e) {
            // No location permission: the screen goes on without updates.
            e.printStackTrace();
        }
    }

    public static void removeLocationUpdates(LocationManager locManager, LocationListener locationListener) {
        if (locManager != null && locationListener != null) {
            locManager.removeUpdates(locationListener);
        }
    }

    public static void startGPSTrackerService(Context context) {
        try {
            context.startService(new Intent(context, GPSTracker.class));
        } catch (IllegalStateException e) {
            // A service cannot be started while the app is in the background.
            e.printStackTrace();
        }
    }

    public static void stopGPSTrackerService(Context context) {
        context.stopService(new Intent(context, GPSTracker.class));
    }
}
