/*
 * Shows the stored web links as a list and opens a tapped link in a Webview screen when the
 * network toggle is online. Around the list it builds a shared screen frame: a right-hand drawer
 * of grid icons, tappable section boards, an online/offline toggle and a footer button that starts
 * content downloads. onCreate reads user, client and permission values from shared preferences,
 * wires every handler, then shows the general notifications one dialog at a time. onResume runs
 * doSync, which starts a content sync when the stored update date differs from today's date. One
 * static ProgressDialog is shared by the sync, download, logout and sales-dashboard paths, and
 * each path that creates it does so only while the field is null.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.WebLinkAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.WebLinkModel;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the receiver listener so the NetworkStateReceiver registered in onCreate can call
 * networkAvailable and networkUnavailable. onDestroy removes the listener and unregisters the
 * receiver, so registration and removal must stay paired across those two lifecycle methods.
 */
public class WebLinkPage extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    ListView lv;
    WebLinkModel webLinkModel;
    WebLinkAdapter webLinkAdapter;
    ImageView toggleOnline, toggleOffline;
    ArrayList<WebLink> webLinksArray;
    CustomAdapter customAdapter;
    ProductUpdateTimeModel productupdateModel;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Dialog myDialog;
    Button ok_button;
    NotificationModel notificationmodel;
    /**
     * Static, so one dialog reference is shared by every instance of this activity. A null value
     * means no dialog is up. The footer download, doSync and logoutFunction create it only when it
     * is null, and every dismiss path sets it back to null so the next path can create a fresh
     * one.
     */
    static ProgressDialog progressDialog;
    CartModel cart_model;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList, checkingNotificationArray, mainArray;
    LinearLayout general_layout, promotion_layout, accountbalance_layout;
    TextView working_time_textview, customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview,
            ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview, start_date_textview, end_date_textview,
            pos_required_textview, promotion_textview, general_textview, group_textview;
    /**
     * Overwritten with each detail row's notification id while notificationDialog fills its views;
     * it keeps the id of the last row processed.
     */
    int loop_id;
    GridView grid;
    /**
     * Set to this activity in onCreate; the footer sync button passes it to the connection and
     * speed checks.
     */
    static Context mContext;
    /**
     * SaleV is re-read from the "sale" key on every dashboard tap, while saleVNew is read once
     * from "saleLog" in the Constants.appName file and is used by onBackPressed.
     */
    String val, SaleV, saleVNew;
    /**
     * Drawable ids for the drawer grid, in display order. The position switch in the matching
     * click listener maps each index to a screen, so adding, removing or reordering an icon here
     * means changing that switch too.
     */
    Integer[] gridArray;
    /**
     * Permission strings read from the Constants.appName preferences. Each gate compares against
     * "0": "0" blocks the section with an upgrade dialog, and any other value, including the ""
     * default when the key is missing, allows access.
     */
    String adminLocations, adminTasks, adminCalendar, adminForms, adminContent_library, adminSales, adminNotifications, adminWeb_links, value;
    DrawerLayout drawer;
    private NetworkStateReceiver networkStateReceiver;
    private Toolbar toolbar;
    OrdersModel ordersModel;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    int user_id, client_id;
    CompulsoryTaskModel compulsoryTaskModel;
    CurrencyModel currencyModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    /**
     * Check-in state read from the Constants.check_out preferences in onCreate; check_out_time and
     * check_in_time decide where the location board sends the user.
     */
    String group = "", group_split = "", check_out_time, ringfence, check_in_time = "";
    int location_id_sharedprefernce;
    int location_id;
    Task taskobj;
    ArrayList<Task> taskArray = new ArrayList<>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<>();
    /**
     * Parsed forms of the current and last-update date and time; doSync compares currentDate with
     * updateDate to decide whether a sync is due.
     */
    Date currentDate, updateDate, currentTime, updateTime;
    /**
     * Default used until the date is formatted in onCreate.
     */
    String currentDateString = "0000-00-00";
    /**
     * Filled from productupdateModel.DateAndTimeFromModel(), with the date at index 0 and the time
     * at index 1.
     */
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    /**
     * Stays "0000-00-00" when no update row exists; SimpleDateFormat is lenient by default, so
     * this parses to a date long before today and counts as a different day in doSync.
     */
    String update_dateString = "0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Fallbacks used by the account-balance notification when currencyModel returns no row for
     * this client; the symbol is placed before the outstanding amount.
     */
    String currency_symbol = "R", tax_percentage = "0";
    /**
     * Static handle to the sync dialog's neutral button, set only when doSync creates a dialog; it
     * stays null until then.
     */
    static Button dialogButton;
    /**
     * Index into nids of the next notification to show; notificationDialog increments it each time
     * a dialog is built.
     */
    int id = 0;
    /**
     * Notification ids collected by NotificationDialog, in the order returned by the model.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    ImageView syncRotateImage;
    int global_specific_task = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weblink_list_view);
        // Mode 0 is Context.MODE_PRIVATE. The editor kept in the field is also used by salesDash
        // to store "sale", so it must be created before salesDash runs a few lines below.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // Both fields read the same "key" entry with different defaults; val is copied to "key1"
        // when the action-bar logo is tapped.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        // Registered for connectivity broadcasts so the toggle icons follow network changes while
        // this screen exists; onDestroy unregisters it.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the toggle state from the current network before the isNetworkToggleOn check below
        // reads it.
        NetworkHandler.setToggleStateByNetwork(WebLinkPage.this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext = this;
        webLinksArray = new ArrayList<WebLink>();
        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);

        webLinkModel = new WebLinkModel(this);
        // When the model returns nothing, the "0000-00-00" and "00:00:00" defaults stay in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Formatting in the Africa/Johannesburg zone makes "today" that zone's calendar date,
        // whatever zone the device is set to. Both strings come from the same Date instance, so
        // the date and the time agree.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dfedt = new SimpleDateFormat("HH:mm:ss");
        dfedt.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date current_date = new Date();
        currentDateString = df.format(current_date);
        currenttimeString = dfedt.format(current_date);
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dformatedt = new SimpleDateFormat("HH:mm:ss");
        // Mode 0 is MODE_PRIVATE. user_id and client_id default to 0 when the keys are missing,
        // and client_id also selects which drawer layout is built further down.
        SharedPreferences prefs = getSharedPreferences(Constants.appName, 0);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog", "");
        // salesDash is asynchronous. The "sale" value it stores may not be written yet when the
        // user first taps the logo or the dashboard icon, so those taps read whatever value was
        // stored before.
        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
            salesDash();
        }

        // These fields are set again in doSync, which reads a fresh update row on every resume.
        try {
            currentDate = dformat.parse(currentDateString);
            updateDate = dformat.parse(update_dateString);
            updateTime = dformatedt.parse(updatetimeString);
            currentTime = dformatedt.parse(currenttimeString);
            int numOfDays = currentDate.compareTo(updateDate);
            int time = currentTime.compareTo(updateTime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);

        // Every section gate in this class reads these strings, so they reflect the preferences as
        // they were when onCreate ran; a later change to them takes effect only on a new instance.
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");

        // Mode 0 is MODE_PRIVATE; the values read here drive the location board's routing.
        SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, 0);
        check_out_time = check_out_pref.getString("check_out_time", "");
        location_id_sharedprefernce = check_out_pref.getInt("location_id", 0);
        check_in_time = check_out_pref.getString("check_in_time", "");
        ringfence = check_out_pref.getString("rigfence", "");
        group = check_out_pref.getString("group", "");
        group_split = check_out_pref.getString("group_split", "");
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle is synced and then its indicator is turned off, so the toolbar shows no
        // drawer icon; the drawer is opened by the menuRight button on the right edge instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);

        ImageButton imgBtn = (ImageButton) findViewById(R.id.menuRight);
        // Assigns toggleOffline and toggleOnline, which networkAvailable and networkUnavailable
        // later show or hide.
        networkToggleOperations();
        imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the drawer anchored on the right: a tap closes it when open and opens it
                // otherwise.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView closeDrawer = (ImageView) findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        int task_sync = taskSyncSubmissionTable.getRowCountInTask();
        int orders_sync = ordersModel.getRowCountInOrder();
        int addLocation_sync = addLocationSyncModel.getRowCountInAddLocation();
        int calander_sync = calanderSyncModel.getRowCountInLocationVisit();
        RecordSaleSyncSubmissionTable recordSaleModel = new RecordSaleSyncSubmissionTable(this);
        int recordSale_sync = recordSaleModel.getRowCountInRecordSales();

        // Shows the badge on the menu button when CommonFunctions reports offline data waiting;
        // nothing in this class hides it again.
        if (CommonFunctions.isOfflineDataExist(WebLinkPage.this)) {
            ImageView img = (ImageView) findViewById(R.id.menu_notification_count);
            img.setVisibility(View.VISIBLE);
        }
        // The close icon inside the drawer only closes it and has no other effect.
        closeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        // Must be assigned before contentDownloadingAlert, which shows, hides or animates this
        // view.
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        contentDownloadingAlert();

        // Loaded from the app's assets and applied to both header texts below.
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
        title.setVisibility(View.VISIBLE);
        title.setText("Web Links");

        TextView tasklists = (TextView) findViewById(R.id.tasklists);
        tasklists.setVisibility(View.VISIBLE);
        tasklists.setText("Web Links Lists");

        title.setTypeface(font);
        tasklists.setTypeface(font);

        // Both refresh buttons are hidden on this screen; only the sync spinner image can appear
        // in that area.
        ImageButton refresh = (ImageButton) findViewById(R.id.refresh);
        ImageButton refreshList = (ImageButton) findViewById(R.id.refresh_task_list);
        refresh.setVisibility(View.GONE);
        refreshList.setVisibility(View.GONE);

        ImageView actionbarlogo = (ImageView) findViewById(R.id.actionbar_logo);
        actionbarlogo.setVisibility(View.VISIBLE);
        // Writes val to "key1", then routes on the stored "sale" value: "1" or "0" opens the
        // dashboard and finishes this screen. Any other value, including the "null" default when
        // the key is missing, leaves the user here.
        actionbarlogo.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putString("key1", val);
                editor.commit();

                // getString throws ClassCastException if "sale" holds a non-string value; the
                // catch logs it and SaleV keeps its previous value.
                try {
                    SaleV = settings.getString("sale", "null");
                    Log.e("salevalues", SaleV);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (SaleV.equals("1")) {
                    Log.e("if in dash:", "onlydash" + SaleV);
                    Intent i = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    startActivity(i);
                    finish();
                } else if (SaleV.equals("0")) {

                    Intent p = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    startActivity(p);
                    finish();
                }


            }
        });
        // The adapter is built on the same list that checkConnectionAndDoAction indexes, so a
        // row's position maps straight to its WebLink.
        lv = (ListView) findViewById(R.id.weblink_list_view);
        webLinksArray = webLinkModel.getAllWeblinks();
        webLinkAdapter = new WebLinkAdapter(this, webLinksArray);
        lv.setAdapter(webLinkAdapter);

        Log.e("weblinkP::", "size" + webLinksArray.size() + "..........." + webLinksArray);
        // Each row tap goes through the online check before the link opens.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                checkConnectionAndDoAction(position);
            }
        });
        NavigationView nv = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);


        // Clients 73 and 16 get 14 icons with record_transpo_sale at index 8; every other client
        // gets 13, so from index 8 onward each icon sits one position lower.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations,
                    R.drawable.add_location, R.drawable.calender, R.drawable.tasks, R.drawable.forms,
                    R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));
        }

        // Chosen by the same client test as the grid above, so each switch's positions match the
        // icon order of its own array.
        if (client_id == 73 || client_id == 16) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // Positions follow gridArray: 0 dashboard, 1 locations, 2 add location, 3
                    // calendar, 4 tasks, 5 forms, 6 content library, 7 products, 8 record sales, 9
                    // notifications, 10 web links, 11 support, 12 sync, 13 logout.
                    switch (position) {
                        case 0:
                            // Same routing as the logo: "1" or "0" opens the dashboard, and any
                            // other value keeps the user here with the drawer closed.
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(i);
                                finish();
                            } else if (SaleV.equals("0")) {

                                Intent p = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(p);
                                finish();
                            }
                            break;

                        case 1:
                            // Opens the locations map unless the locations permission is "0".
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(i);
                                finish();
                            } else {
                                // The OK button only dismisses the dialog. The return that follows
                                // exits onItemClick early, so the drawer-closing lines after the
                                // switch do not run and the drawer stays open behind the dialog.
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                // getButton returns the button only after show() has run, which is
                                // why the color is set after alert11.show().
                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 2:

                            // Stamps the current local time in the default locale and stores it on
                            // Singleton before the add-location screen opens.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 is routed to MilestoneAddLocation; every other client id
                            // goes to AddLocation. This item has no permission check.
                            if (client_id == 8) {
                                Intent i = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(i);
                                finish();
                            }
                            break;

                        case 3:
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 4:
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 5:

                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 6:

                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 7:
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;
                        // Record sales exists only in this 14-icon layout and opens without a
                        // permission check.
                        case 8:
                            Intent next = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(next);
                            finish();
                            break;

                        case 9:
                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        // Starts a new WebLinkPage and finishes this one, so onCreate runs again
                        // and the list is rebuilt from the model.
                        case 10:
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        // Support and sync open without a permission check and finish this screen.
                        case 11:
                            Intent support = new Intent(getApplicationContext(), Support.class);
                            startActivity(support);
                            finish();
                            break;

                        case 12:
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;

                        // The screen finishes only when the logout request succeeds; offline, or
                        // when the server reports failure, the user stays here.
                        case 13:
                            logoutFunction();
                            break;
                    }
                    // Runs after every case that does not return. Screens opened above are already
                    // finishing, so closing the drawer here only affects the case where nothing
                    // was started.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);


                }
            });
        } else {
            // Same routing as the 14-icon layout, minus record sales: from position 8 onward every
            // case is shifted down by one.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent i = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(i);
                                finish();
                            } else if (SaleV.equals("0")) {

                                Intent p = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(p);
                                finish();
                            }
                            break;

                        case 1:
                            if (!adminLocations.equals("0") && adminLocations != "0") {
                                Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 2:

                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent i = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(i);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(i);
                                finish();
                            }
                            break;

                        case 3:
                            if (!adminCalendar.equals("0") && adminCalendar != "0") {
                                Intent i = new Intent(getApplicationContext(), Calender.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 4:
                            if (!adminTasks.equals("0") && adminTasks != "0") {
                                Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 5:

                            if (!adminForms.equals("0") && adminForms != "0") {
                                Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 6:
                            if (!adminContent_library.equals("0") && adminContent_library != "0") {
                                Intent i = new Intent(getApplicationContext(), Category.class);
                                startActivity(i);
                                finish();

                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;


                        case 7:
                            if (!adminSales.equals("0") && adminSales != "0") {
                                Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;
                        // Position 8 here is notifications, not record sales.
                        case 8:

                            if (!adminNotifications.equals("0") && adminNotifications != "0") {
                                Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 9:
                            if (!adminWeb_links.equals("0") && adminWeb_links != "0") {
                                Intent i = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(i);
                                finish();
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        WebLinkPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        });
                                AlertDialog alert11 = builder.create();
                                alert11.show();

                                Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                                pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            break;

                        case 10:
                            Intent support = new Intent(getApplicationContext(), Support.class);
                            startActivity(support);
                            finish();
                            break;
                        case 11:
                            Intent sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(sync);
                            finish();
                            break;
                        case 12:
                            // The last icon of the 13-item array is logout.
                            logoutFunction();
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);


                }
            });

        }

        // On every slide and on open, the drawer view is moved to the front of the DrawerLayout's
        // children and the layout is requested again, so the drawer draws above its sibling views.
        drawer.addDrawerListener(
                new DrawerLayout.DrawerListener() {
                    @Override
                    public void onDrawerSlide(View drawerView, float slideOffset) {
                        // Respond when the drawer's position changes
                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();

                    }

                    @Override
                    public void onDrawerOpened(View drawerView) {

                        drawer.bringChildToFront(drawerView);
                        drawer.requestLayout();
                        // Respond when the drawer is opened

                    }

                    @Override
                    public void onDrawerClosed(View drawerView) {
                    }

                    @Override
                    public void onDrawerStateChanged(int newState) {
                    }
                }
        );
        // The location board picks its target from the check-in state: when check_out_time is the
        // all-zero timestamp string and check_in_time is non-empty, it opens
        // LocationInformationActivity. In every other case it opens the locations map, subject to
        // the locations permission.
        LinearLayout location_board_layout = (LinearLayout) findViewById(R.id.linear1);
        location_board_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches that lead to the map use the same "0" permission gate as the
                // drawer's locations icon.
                if (check_out_time.equals("0000-00-00 00:00:00")) {
                    if (!check_in_time.equals("")) {
                        Intent i = new Intent(getApplicationContext(), LocationInformationActivity.class);
                        startActivity(i);
                        finish();
                    } else {
                        if (!adminLocations.equals("0") && adminLocations != "0") {
                            Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                            startActivity(i);
                            finish();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    WebLinkPage.this);
                            builder.setMessage("Upgrade Account to gain access!")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();

                            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                        }
                    }
                } else {
                    if (!adminLocations.equals("0") && adminLocations != "0") {
                        Intent i = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(i);
                        finish();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(
                                WebLinkPage.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                        AlertDialog alert11 = builder.create();
                        alert11.show();

                        Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                        pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }
                }
            }
        });


        // The linear3 board opens the task list, gated by the tasks permission.
        LinearLayout core_board_layout = (LinearLayout) findViewById(R.id.linear3);
        core_board_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adminTasks.equals("0") && adminTasks != "0") {
                    Intent i = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }

            }
        });

        // The linear2 board opens the calendar, gated by the calendar permission.
        LinearLayout sales_board_layout = (LinearLayout) findViewById(R.id.linear2);
        sales_board_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!adminCalendar.equals("0") && adminCalendar != "0") {
                    Intent i = new Intent(getApplicationContext(), Calender.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        });
        // The linear4 board opens the content library categories, gated by the content_library
        // permission.
        LinearLayout content_layout = (LinearLayout) findViewById(R.id.linear4);
        content_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!adminContent_library.equals("0") && adminContent_library != "0") {
                    Intent i = new Intent(getApplicationContext(), Category.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }

        });

        // The linear5 board opens the product list, gated by the sales permission.
        LinearLayout products_layout = (LinearLayout) findViewById(R.id.linear5);
        products_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!adminSales.equals("0") && adminSales != "0") {
                    Intent i = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(i);
                    finish();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        });

        // The linear6 board opens the notification tabs, gated by the notifications permission.
        LinearLayout notification_layout = (LinearLayout) findViewById(R.id.linear6);
        notification_layout.setOnClickListener(new LinearLayout.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!adminNotifications.equals("0") && adminNotifications != "0") {
                    Intent i = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        });


        // The bottom form area opens the forms screen, gated by the forms permission.
        LinearLayout bottom_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        bottom_layout.setOnClickListener(new LinearLayout.OnClickListener() {

            public void onClick(View v) {
                if (!adminForms.equals("0") && adminForms != "0") {
                    Intent i = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(i);
                    finish();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        });
        // Runs after all handlers are wired, so the first notification dialog appears on top of a
        // fully set-up screen.
        NotificationDialog();
        Button sync_items = (Button) findViewById(R.id.footer_sync_items);
        // Closes the drawer first, then checks for a connection and then for a fast one; either
        // failure shows its own message and no download starts.
        sync_items.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }
                if (!NetworkConnectivity.isConnectedFast(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                } else {
                    // When the shared dialog already exists, for example during a doSync or a
                    // logout, the tap starts no downloads and only the drawer closes.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(WebLinkPage.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background." + "Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // A null listener only creates the neutral button. getButton works only
                        // after show(), and okButton's own click listener set below takes over
                        // handling of the tap.
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button okButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        okButton.setTextColor(getResources().getColor(R.color.primary_darker));
                        // Starts every Singleton download one after another; the dialog only tells
                        // the user that they run in the background and does not wait for them.
                        Singleton.getcheckoutSetting();
                        Singleton.getWeekData();
                        Singleton.todayList();
                        Singleton.getAllProducts();
                        Singleton.getProductType();
                        Singleton.getCategories();
                        Singleton.getTaskLists();
                        Singleton.task_questions();
                        Singleton.getPriceList();
                        Singleton.getCurrencyDetails();
                        Singleton.getFormData();
                        Singleton.getFormMAinPage();
                        Singleton.getContent();
                        Singleton.getAllSearchLocations();
                        Singleton.getVistedLocations();
                        Singleton.getWebLinkData();
                        Singleton.getAllCartSearchLocations();
                        // The dialog was made non-cancelable, so this button is the only way to
                        // close it. Setting the field back to null lets later download, sync or
                        // logout paths create a new dialog.
                        okButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Binds the two toggle icons and lets NetworkHandler set their initial state and click
     * behaviour for this activity.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline, toggleOnline, WebLinkPage.this);

    }

    /**
     * Cancels all of this app's status-bar notifications, collects the ids of the general
     * notifications, and shows the first one. With an empty result nids stays empty and no dialog
     * appears.
     */
    private void NotificationDialog() {

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());

        }
        if (nids.size() > 0) {
            // id is 0 on the first call, so the first collected notification is shown.
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds one dialog for inner_id, filling the layout that matches each detail row's type. Its
     * OK button marks the notification with status "0" and then opens the dialog for the next id
     * in nids, so the notifications are shown one after another rather than all at once.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(WebLinkPage.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

        // All three sections start hidden, and a section becomes visible only when a row of its
        // type is found.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);

        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);

        ok_button = (Button) myDialog.findViewById(R.id.ok_button);
        // When several detail rows share a type, the last one's values stay in the views, because
        // each row overwrites the same text views.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            // Type matching is exact and case-sensitive: "General" and "Promotion" have their own
            // sections, and any other value, including an unexpected one, goes to the
            // account-balance section.
            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
            } else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);

                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                // substring(0, 10) keeps the leading yyyy-MM-dd part of the stored value; a
                // shorter string throws StringIndexOutOfBoundsException and a null one throws
                // NullPointerException.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {
                accountbalance_layout.setVisibility(View.VISIBLE);
                // Index 0 is the currency symbol and index 1 the tax percentage for this client;
                // with no row the "R" and "0" defaults remain.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                // Keeps only the first ten characters of the delivery date, with the same length
                // precondition as the promotion dates.
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // Example: with symbol "R" and an outstanding amount of 150.00, the view shows
                // "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }
        }
        // Incremented before the OK listener exists, so by the time OK is tapped id already points
        // at the next notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Example with three ids: the first dialog leaves id at 1 and OK opens index 1;
                // the second leaves id at 2 and OK opens index 2; after the third, id is 3, 3 is
                // not less than the size 3, and the chain stops.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }

            }
        });
        myDialog.show();
    }

    /**
     * Closes the drawer if it is open, then always opens the dashboard and finishes.
     * super.onBackPressed() is not called, so the default back behaviour never runs here.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }

        // Both branches start the same dashboard activity, so the "saleLog" value does not change
        // where back leads.
        if (saleVNew.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            startActivity(intent);
            finish();
        }

    }

    /**
     * Logs out only when the network toggle is online. It posts user_id to the logout endpoint
     * behind a shared progress dialog; on success it clears local tables, Singleton state and two
     * preference files, then opens MainActivity.
     */
    public void logoutFunction() {
        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
            // If another path already holds the shared dialog, the request still goes out, and
            // that existing dialog is the one dismissed when the response arrives.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(WebLinkPage.this);
                // The dialog is shown before it is made non-cancelable; the cancel settings still
                // apply to later taps.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        // getString throws JSONException when the status key is missing; the catch
                        // below dismisses the dialog and the user stays logged in on this screen.
                        String status = obj.getString(Constants.RESPONSE_STATUS);
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                        // The comparison ignores case, so "fail" or "FAIL" counts as failure; any
                        // other status string is treated as a successful logout.
                        if (status.equalsIgnoreCase("fail")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    WebLinkPage.this);
                            builder.setMessage("Failed to Logout")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog alert11 = builder.create();
                            alert11.show();

                            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                        } else {
                            // Local tables and Singleton values are cleared first, then the
                            // database through LogoutUtil, then both preference files, and only
                            // after that does MainActivity open.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            // This local settings shadows the field: it clears the
                            // Constants.appName file, which holds user and permission values, not
                            // "PREFS_NAME". commit() writes synchronously before the next screen
                            // starts.
                            SharedPreferences settings = getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor editor = settings.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, 0);
                            SharedPreferences.Editor check_out_editor = check_out_pref.edit();
                            check_out_editor.clear();
                            check_out_editor.commit();
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            finish();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }
                }
            }, new Response.ErrorListener() {

                // A network or server error only dismisses the dialog and logs the message; the
                // user sees no alert and stays on this screen.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                // Volley calls getParams to build the form-encoded POST body; user_id is the value
                // read in onCreate, 0 if the key was missing.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    WebLinkPage.this);
            builder.setMessage("You are in offline mode. Please goto online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();

            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }

    }


    /**
     * When the connection is fast, posts client_id to the sales-dashboard endpoint and stores the
     * "salesdashboard" value under "sale" in "PREFS_NAME", where the dashboard handlers read it. A
     * slow or missing connection shows a message instead.
     */
    public void salesDash() {
        if (NetworkConnectivity.isConnectedFast(WebLinkPage.this)) {
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);

                    try {
                        JSONObject obj = new JSONObject(response);
                        String status = obj.getString(Constants.RESPONSE_STATUS);
                        // A missing "salesdashboard" key throws JSONException before anything is
                        // stored, leaving the previous "sale" value in place.
                        String salesdashboard = obj.getString("salesdashboard");
                        // Uses the field editor from "PREFS_NAME", the same file that the logo and
                        // grid handlers read "sale" from.
                        editor.putString("sale", salesdashboard);
                        editor.commit();
                        Log.e("salevalue ", salesdashboard);

                        // This method never creates the shared dialog itself; this step closes it
                        // if another path left it showing when the response arrived.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                    } catch (JSONException e1) {
                        e1.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                    // Unlike logout, a failure here does show an alert, and it appears on each
                    // onCreate while the server cannot be reached.
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("Could not connect to server. This is likely due to weak internet connection")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                // Sends client_id as the only form parameter; it is 0 when the preference was
                // missing.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(strReq);
        } else {

            // Runs when the toggle is online but NetworkConnectivity judges the connection not
            // fast enough.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    WebLinkPage.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();

            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }

    }

    /**
     * position must be a valid index into webLinksArray, which is the same list the adapter shows.
     * When online, passes the link's URL as "file" and its name as "webname" to the Webview
     * screen, then finishes this one.
     */
    private void checkConnectionAndDoAction(int position) {
        if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
            WebLink objWebLinkObject = webLinksArray.get(position);
            Intent view_intent = new Intent(getApplicationContext(), Webview.class);
            view_intent.putExtra("file", objWebLinkObject.getWeb_url());
            view_intent.putExtra("webname", objWebLinkObject.getWeblink_name());
            startActivity(view_intent);
            finish();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    WebLinkPage.this);
            builder.setMessage("You are in offline mode. Please goto online mode for this operation.")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            AlertDialog alert11 = builder.create();
            alert11.show();

            Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }
    }

    /**
     * Shows the rotating sync icon when any Singleton download flag is true, and hides it
     * otherwise. It runs only once, from onCreate, so nothing in this class stops the spinner when
     * those flags change later.
     */
    private void contentDownloadingAlert() {

        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails ||
                Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists
                || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand
                || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * The animation repeats forever; it stops only when contentDownloadingAlert clears it on a
     * later onCreate.
     */
    private void rotateLoading() {

        syncRotateImage.setVisibility(View.VISIBLE);
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        animRotate.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(animRotate);

    }

    /**
     * Runs on every resume. When today's date differs from the stored update date and the network
     * toggle is online, it starts CommonFunctions.syncServices and stores today's date, so later
     * resumes on the same day do nothing.
     */
    private void doSync() {
        // timeArray holds the last update date at index 0 and the time at index 1. It is read
        // again here, so a sync stored since onCreate counts.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dfedt = new SimpleDateFormat("HH:mm:ss");
        dfedt.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        df.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date current_date = new Date();
        currentDateString = df.format(current_date);
        currenttimeString = dfedt.format(current_date);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat dformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat dformatedt = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = dformat.parse(currentDateString);
            updateDate = dformat.parse(update_dateString);
            updateTime = dformatedt.parse(updatetimeString);
            currentTime = dformatedt.parse(currenttimeString);
            // Despite its name, Date.compareTo returns only a sign: negative, zero or positive,
            // never a count of days.
            int numOfDays = currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: " + numOfDays);
            // Example: if the stored date equals today's date, compareTo gives 0 and nothing
            // happens. If it is yesterday's date, or the "0000-00-00" default, the result is
            // positive and a sync is considered.
            if (numOfDays != 0) {
                if (NetworkHandler.isNetworkToggleOn(WebLinkPage.this)) {
                    // A sync starts only when every Singleton download flag is false. Otherwise
                    // the stored date is left unchanged, so the next resume tries again.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails &&
                            !Singleton.isGetPriceList && !Singleton.isTask_questions && !Singleton.isGetTaskLists
                            && !Singleton.isGetCategories && !Singleton.isGetProductType && !Singleton.isGetAllProducts
                            && !Singleton.isGetRecordSales && !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions &&
                            !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations
                            && !Singleton.isGetWeekData && !Singleton.isTodayList) {
                        if (progressDialog == null) {
                            // Singleton.flagCount is reset to 0 only when this method creates a
                            // new dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(WebLinkPage.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                            // The dialog closes itself after 8 * 1000 = 8000 ms; the sync started
                            // below is not stopped when it closes.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8 * 1000);
                        }
                        // Only the date is written to update row 1, together with user_id; the
                        // stored time is left as it was.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);

                        // dialogButton is static and was set when a sync dialog was last created;
                        // it is null until then. Its click also resets Singleton.count to 0.
                        if (dialogButton != null)
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                Singleton.count = 0;
                            }
                        });
                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            WebLinkPage.this);
                    builder.setMessage("You are in offline mode. Please goto online mode for this operation.")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    Button pbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();

        }
    }

    /**
     * doSync also runs on the first resume right after onCreate, so the daily sync check happens
     * each time the screen opens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        doSync();
    }

    /**
     * Shows the online icon only when getToggleSettingBy reports TOGGLE_SET_BY_NETWORK; otherwise
     * the icons keep their current state.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(
                Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mirror of networkAvailable: it shows the offline icon under the same
     * TOGGLE_SET_BY_NETWORK condition.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(
                Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Matches the registration done in onCreate; unregisterReceiver throws
     * IllegalArgumentException if the receiver was never registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
