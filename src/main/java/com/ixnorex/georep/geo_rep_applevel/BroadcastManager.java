/*
 * Receives a broadcast and passes it to NotificationServices under a wake lock, and separately
 * fetches a user's notifications from the server with a Volley POST. On a reply whose status is
 * not fail, Notification replaces the local notification table with the received entries and keeps
 * them in an in-memory list. It then posts one system notification per entry, each opening
 * NotificationTabActivity with the whole list. The list and the NotificationModel are fields, so
 * each call to Notification rebuilds them. A JSON error or a Volley error clears
 * Singleton.requestInProgress.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.NotificationTabActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastManager extends WakefulBroadcastReceiver {
    /**
     * Refilled on each successful response: it is cleared, then one entry is appended per array
     * element. The same list is passed as an extra in every notification intent.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArray = new ArrayList<>();
    NotificationModel notificationModel;
    int user_id;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Points the incoming intent at NotificationServices in this package, so its action and
        // extras reach that service. startWakefulService holds a wake lock for the service's work.
        ComponentName comp = new ComponentName(context.getPackageName(),
                NotificationServices.class.getName());
        startWakefulService(context, (intent.setComponent(comp)));
        // Reports RESULT_OK back when the broadcast is an ordered one.
        setResultCode(Activity.RESULT_OK);
    }

    /**
     * Sends user_id as a form parameter to Constants.KNotification through the shared
     * ApplicationController queue. All further work happens in the Volley callbacks, not before
     * this method returns.
     */
    public void Notification(final Context context, final int user_id) {
        notificationModel = new NotificationModel(context);
        StringRequest strReq = new StringRequest(Request.Method.POST,
                Constants.KNotification, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                System.out.println(response);
                Log.e("notification", response);
                try {
                    JSONObject jObj = new JSONObject(response);
                    // Any status other than "fail", compared without case, counts as success. A
                    // "fail" reply leaves the stored table and the list untouched, and a missing
                    // status key throws JSONException.
                    if (!jObj.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {

                        notificationModel.OpenDataBase();
                        // The table is cleared before parsing, so stored notifications are
                        // replaced rather than merged. If a later element throws, the entries
                        // inserted so far stay and the remaining ones are lost.
                        notificationModel.clearTable();
                        notificationDataObjectArray.clear();
                        // getJSONArray and each getString below throw JSONException when the key
                        // is absent, so every listed key must be present in every element.
                        JSONArray notification_array = jObj.getJSONArray("notification_array");

                        for (int i = 0; i < notification_array.length(); i++) {

                            JSONObject jsonObject_notification_array = notification_array.getJSONObject(i);
                            NotificationDataObject notificationDataObject = new NotificationDataObject();
                            // notification_id and client_id must be numeric strings;
                            // Integer.parseInt throws NumberFormatException otherwise.
                            notificationDataObject.setNotification_id(Integer.parseInt(jsonObject_notification_array.getString("notification_id")));
                            notificationDataObject.setClient_id(Integer.parseInt(jsonObject_notification_array.getString("client_id")));
                            // Optional fields are set only when the value is neither the text
                            // "null" nor empty; otherwise the object keeps its default. For
                            // example, a location_id of "null" leaves setLocation_id uncalled,
                            // while "12" stores 12.
                            if (!jsonObject_notification_array.getString("location_id").equals("null") && !jsonObject_notification_array.getString("location_id").equals("")) {
                                notificationDataObject.setLocation_id(Integer.parseInt(jsonObject_notification_array.getString("location_id")));
                            }
                            if (!jsonObject_notification_array.getString("notification_deliveries").equals("null") && !jsonObject_notification_array.getString("notification_deliveries").equals("")) {
                                notificationDataObject.setNotification_deliveries(Integer.parseInt(jsonObject_notification_array.getString("notification_deliveries")));
                            }
                            notificationDataObject.setNotification_name(jsonObject_notification_array.getString("notification_name"));
                            if (!jsonObject_notification_array.getString("headline").equals("null") && !jsonObject_notification_array.getString("headline").equals("")) {
                                notificationDataObject.setHeadline(jsonObject_notification_array.getString("headline"));
                            }
                            notificationDataObject.setNotification_type(jsonObject_notification_array.getString("notification_type"));
                            if (!jsonObject_notification_array.getString("invoice_number").equals("null") && !jsonObject_notification_array.getString("invoice_number").equals("")) {
                                notificationDataObject.setInvoice_number(jsonObject_notification_array.getString("invoice_number"));
                            }
                            if (!jsonObject_notification_array.getString("amount_outstanding").equals("null") && !jsonObject_notification_array.getString("amount_outstanding").equals("")) {
                                notificationDataObject.setAmount_outstanding(jsonObject_notification_array.getString("amount_outstanding"));
                            }
                            if (!jsonObject_notification_array.getString("pos_required").equals("null") && !jsonObject_notification_array.getString("pos_required").equals("")) {
                                notificationDataObject.setPos_required(jsonObject_notification_array.getString("pos_required"));
                            }

                            // comments, notification_name, notification_type and delivery_date are
                            // copied without the "null" check, so a JSON null arrives as the
                            // string "null".
                            notificationDataObject.setComments(jsonObject_notification_array.getString("comments"));
                            if (!jsonObject_notification_array.getString("group").equals("null") && !jsonObject_notification_array.getString("group").equals("")) {
                                notificationDataObject.setGroup(jsonObject_notification_array.getString("group"));
                            }
                            if (!jsonObject_notification_array.getString("start_date").equals("null") && !jsonObject_notification_array.getString("start_date").equals("")) {
                                notificationDataObject.setStart_date(jsonObject_notification_array.getString("start_date"));
                            }
                            if (!jsonObject_notification_array.getString("end_date").equals("null") && !jsonObject_notification_array.getString("end_date").equals("")) {
                                notificationDataObject.setEnd_date(jsonObject_notification_array.getString("end_date"));
                            }
                            notificationDataObject.setDelivery_date(jsonObject_notification_array.getString("delivery_date"));

                            notificationDataObjectArray.add(notificationDataObject);
                            notificationModel.insert_notifications(notificationDataObject);

                        }

                        Log.d("getHeadline", "" + notificationDataObjectArray.size());

                        // Posts one notification per entry and uses the loop index as its id. With
                        // three entries, ids 0, 1 and 2 are posted, and a later response that
                        // reuses those ids replaces the ones shown.
                        for (int i = 0; i < notificationDataObjectArray.size(); i++) {
                            Log.d("getHeadline", "" + notificationDataObjectArray.get(i).getHeadline());
                            Intent notificationIntent = new Intent(context, NotificationTabActivity.class);
                            notificationIntent.putExtra("notification_array", notificationDataObjectArray);
                            // Request code 0 with FLAG_UPDATE_CURRENT makes every entry share one
                            // PendingIntent, whose extras are updated on each pass. Tapping any of
                            // the notifications opens NotificationTabActivity with the full list.
                            PendingIntent resultIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder mBuilder =
                                    new NotificationCompat.Builder(context)
                                            .setSmallIcon(R.mipmap.footer_notification)
                                            .setContentTitle(String.valueOf(notificationDataObjectArray.get(i).getHeadline()))
                                            .setContentText(String.valueOf(notificationDataObjectArray.get(i).getNotification_name()))
                                            .addAction(R.mipmap.ic_launcher, "Action Button", resultIntent)
                                            .setContentIntent(resultIntent)
                                            .setAutoCancel(true);

                            NotificationManager mNotificationManager =
                                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            mNotificationManager.notify(i, mBuilder.build());
                        }
                    }

                } catch (JSONException e) {
                    // JSON error
                    e.printStackTrace();

                    // Clears the shared request flag after a reply that could not be parsed as
                    // expected.
                    Singleton.requestInProgress = false;

                }
            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error.Response", error.getMessage());

                Singleton.requestInProgress = false;

            }
        }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<String, String>();
                // Uses the method's final user_id argument, which the anonymous request captures.
                params.put("user_id", String.valueOf(user_id));

                return params;
            }

        };

        ApplicationController.getInstance().addToRequestQueue(strReq);
    }


    /**
     * Returns true whenever getActiveNetworkInfo reports any network, connected or not; a null
     * result means there is no default network.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
