package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.ixnorex.georep.R;

/**
 * The app's online/offline mode. The mode (Constants.NETWORK_TOGGLE_MODE) and who set it
 * (Constants.NETWORK_TOGGLE_ON_BY) are kept in the Constants.appName preferences, which logout
 * clears. While the user has not chosen a mode by hand, the mode follows the network.
 */
public class NetworkHandler {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
    }

    private static void setToggle(Context context, String mode, String setBy) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(Constants.NETWORK_TOGGLE_MODE, mode);
        editor.putString(Constants.NETWORK_TOGGLE_ON_BY, setBy);
        editor.commit();
    }

    /**
     * Sets the mode from the current connection, unless the user chose the mode by hand.
     */
    public static void setToggleStateByNetwork(Context context) {
        if (!getToggleSettingBy(context).equals(Constants.TOGGLE_SET_BY_USER)) {
            if (NetworkConnectivity.isConnected(context)) {
                setToggle(context, Constants.TOGGLE_ONLINE, Constants.TOGGLE_SET_BY_NETWORK);
            } else {
                setToggle(context, Constants.TOGGLE_OFFLINE, Constants.TOGGLE_SET_BY_NETWORK);
            }
        }
    }

    public static boolean isNetworkToggleOn(Context context) {
        return getPrefs(context).getString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_ONLINE).equals(Constants.TOGGLE_ONLINE);
    }

    public static boolean isNetworkToggleOff(Context context) {
        return !isNetworkToggleOn(context);
    }

    /**
     * Constants.TOGGLE_SET_BY_USER or Constants.TOGGLE_SET_BY_NETWORK; the latter when nothing is
     * stored yet.
     */
    public static String getToggleSettingBy(Context context) {
        return getPrefs(context).getString(Constants.NETWORK_TOGGLE_ON_BY, Constants.TOGGLE_SET_BY_NETWORK);
    }

    /**
     * Shows the icon of the current mode and makes both icons switch it. Going offline is the
     * user's choice and stays until the user goes online again. Going online needs a connection,
     * hands the mode back to the network, and uploads what was stored while offline.
     */
    public void toggleOperation(final ImageView offlineIcon, final ImageView onlineIcon, final Activity activity) {
        if (isNetworkToggleOn(activity)) {
            offlineIcon.setVisibility(View.GONE);
            onlineIcon.setVisibility(View.VISIBLE);
        } else {
            offlineIcon.setVisibility(View.VISIBLE);
            onlineIcon.setVisibility(View.GONE);
        }

        onlineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setToggle(activity, Constants.TOGGLE_OFFLINE, Constants.TOGGLE_SET_BY_USER);
                offlineIcon.setVisibility(View.VISIBLE);
                onlineIcon.setVisibility(View.GONE);
                showMessage(activity, Constants.SWITCH_TO_OFFLINE_TOGGLE_MESSAGE);
            }
        });

        offlineIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkConnectivity.isConnected(activity)) {
                    showMessage(activity, "No Internet Connection. You can switch to Online mode once you are connected.");
                    return;
                }
                setToggle(activity, Constants.TOGGLE_ONLINE, Constants.TOGGLE_SET_BY_NETWORK);
                offlineIcon.setVisibility(View.GONE);
                onlineIcon.setVisibility(View.VISIBLE);
                OfflineItemsSync.SyncOfflineItems(activity);
            }
        });
    }

    private void showMessage(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
        Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
        pbutton.setTextColor(activity.getResources().getColor(R.color.primary_darker));
    }
}
