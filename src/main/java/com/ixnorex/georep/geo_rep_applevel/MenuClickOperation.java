package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Button;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.AddLocation;
import com.ixnorex.georep.Calender;
import com.ixnorex.georep.Category;
import com.ixnorex.georep.FormMainPage;
import com.ixnorex.georep.LocationInformationActivity;
import com.ixnorex.georep.MainActivity;
import com.ixnorex.georep.MilestoneAddLocation;
import com.ixnorex.georep.NotificationTabActivity;
import com.ixnorex.georep.OfflineCheckInActivity;
import com.ixnorex.georep.ProductListExample;
import com.ixnorex.georep.R;
import com.ixnorex.georep.RecordSalesActivity;
import com.ixnorex.georep.Support;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.WebLinkPage;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The dashboard's navigation: the tiles of the drawer grid and the bottom bar, as the other
 * screens have them inline. A module whose flag in the Constants.appName preferences is exactly
 * "0" is locked and answers "Upgrade Account to gain access!"; any other value opens it. Each
 * opened screen replaces the current one. The flags are read at each tap.
 */
public class MenuClickOperation {

    private final Activity activity;
    private ProgressDialog progressDialog;

    public MenuClickOperation(Activity activity) {
        this.activity = activity;
    }

    private SharedPreferences getUserPrefs() {
        return activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
    }

    private String getFlag(String module) {
        return getUserPrefs().getString(module, "");
    }

    private void openScreen(Class<?> screen) {
        Intent intent = new Intent(activity, screen);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Opens the screen unless the module's flag locks it; returns false when it was locked.
     */
    private boolean openGatedScreen(String module, Class<?> screen) {
        if (getFlag(module).equals("0")) {
            showAlert("Upgrade Account to gain access!");
            return false;
        }
        openScreen(screen);
        return true;
    }

    private void showAlert(String message) {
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

    private void closeDrawer() {
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.END);
    }

    /**
     * The add-location tile. The time stamp is taken at the tap; client 8 has its own screen.
     */
    private void openAddLocation() {
        Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        if (getUserPrefs().getInt("client_id", 0) == 8) {
            openScreen(MilestoneAddLocation.class);
        } else {
            openScreen(AddLocation.class);
        }
    }

    /**
     * The 13-tile grid: dashboard, locations, add location, calendar, tasks, forms, content
     * library, products, notifications, web links, support, sync and logout.
     */
    public void clickItemForAllUsers(int position) {
        boolean opened = true;
        switch (position) {
            case 0:
                // The dashboard is the screen this menu belongs to, so the tile only closes the
                // drawer.
                break;
            case 1:
                opened = openGatedScreen("locations", LocationsMapView.class);
                break;
            case 2:
                openAddLocation();
                break;
            case 3:
                opened = openGatedScreen("calendar", Calender.class);
                break;
            case 4:
                opened = openGatedScreen("tasks", TaskListActivity.class);
                break;
            case 5:
                opened = openGatedScreen("forms", FormMainPage.class);
                break;
            case 6:
                opened = openGatedScreen("content_library", Category.class);
                break;
            case 7:
                opened = openGatedScreen("sales", ProductListExample.class);
                break;
            case 8:
                opened = openGatedScreen("notifications", NotificationTabActivity.class);
                break;
            case 9:
                opened = openGatedScreen("web_links", WebLinkPage.class);
                break;
            case 10:
                openScreen(Support.class);
                break;
            case 11:
                openScreen(OfflineCheckInActivity.class);
                break;
            case 12:
                logoutFunction();
                break;
        }
        // A locked module leaves the drawer open, as the inline copies do.
        if (opened) {
            closeDrawer();
        }
    }

    /**
     * The 14-tile grid of clients 73 and 16: the same as clickItemForAllUsers with record sales
     * (never locked) at 8, which moves notifications, web links, support, sync and logout to 9-13.
     */
    public void clickItemForPerticularUsers(int position) {
        if (position < 8) {
            clickItemForAllUsers(position);
        } else if (position == 8) {
            openScreen(RecordSalesActivity.class);
            closeDrawer();
        } else {
            clickItemForAllUsers(position - 1);
        }
    }

    /**
     * The locations button: the checked-in location while a visit is open (checked in and not yet
     * checked out), else the locations map.
     */
    public void bottomLocationNavigation() {
        Singleton.TaskPage = "";
        SharedPreferences check_out_pref = activity.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
        String check_out_time = check_out_pref.getString("check_out_time", "");
        String check_in_time = check_out_pref.getString("check_in_time", "");
        if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
            openScreen(LocationInformationActivity.class);
        } else {
            openGatedScreen("locations", LocationsMapView.class);
        }
    }

    public void calendarButton() {
        Singleton.TaskPage = "";
        openGatedScreen("calendar", Calender.class);
    }

    public void tasksButton() {
        Singleton.TaskPage = "";
        openGatedScreen("tasks", TaskListActivity.class);
    }

    public void contentLibraryButton() {
        Singleton.TaskPage = "";
        openGatedScreen("content_library", Category.class);
    }

    public void productButton() {
        Singleton.TaskPage = "";
        openGatedScreen("sales", ProductListExample.class);
    }

    public void notificationsButton() {
        Singleton.TaskPage = "";
        openGatedScreen("notifications", NotificationTabActivity.class);
    }

    public void formsButton() {
        Singleton.TaskPage = "";
        openGatedScreen("forms", FormMainPage.class);
    }

    /**
     * Logs out on the server (KLogout) while the network toggle is on. Only when the server does
     * not answer "fail" is the user's local data cleared and the login screen opened.
     */
    private void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(activity)) {
            final int user_id = getUserPrefs().getInt("id", 0);
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(activity.getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.e("Response:", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString(Constants.RESPONSE_STATUS);
                        dismissProgressDialog();
                        if (status.equalsIgnoreCase("fail")) {
                            showAlert("Failed to Logout");
                        } else {
                            new CompulsoryTaskModel(activity).clearTable();
                            new ProductUpdateTimeModel(activity).clearTable();
                            new CartModel(activity.getApplicationContext()).clearTable();
                            new OfflineLocationVisitedModel(activity).clearTable();
                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(activity.getApplicationContext());
                            SharedPreferences.Editor editor = activity.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences.Editor checkOutEditor = activity.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
                            checkOutEditor.clear();
                            checkOutEditor.commit();
                            openScreen(MainActivity.class);
                        }
                    } catch (JSONException e) {
                        // An unreadable answer only closes the dialog; the user stays logged in.
                        e.printStackTrace();
                        dismissProgressDialog();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dismissProgressDialog();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {
            showAlert("You are in offline mode. Please goto online mode for this operation.");
        }
    }

    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }
}
