/*
 * Builds the main dashboard screen. It reads the signed-in user's profile and the current check-in
 * state from shared preferences. It then wires up the toolbar, a right-hand drawer menu grid, the
 * bottom navigation buttons and a tab pager, which holds a main fragment and, when the user's sale
 * flag is "1", a sales fragment. On creation it shows the stored general notifications one dialog
 * at a time, decides from the stored product update date whether to start a server sync behind a
 * blocking progress dialog, and starts a local data load. The progress dialog and context are
 * static, so the static hideProgressBar can dismiss the dialog and reload data without an
 * instance, while a connectivity receiver keeps the online/offline icons in step with the network.
 */
package com.ixnorex.georep.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.R;
import com.ixnorex.georep.SaleFragment;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.dashboard.NewDashboardPagerAdapter;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.fragments.dashboard.FragmentDashboardMain;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.geo_rep_applevel.MenuClickOperation;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Serves as the click listener for its own bottom-bar and drawer buttons, and as the listener
 * NetworkStateReceiver calls when connectivity changes.
 */
public class DashBoardWithTabsActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Shared by every instance; null means no sync dialog is up. Each sync path checks for null
     * before building one, and the Cancel handlers and hideProgressBar set it back to null after
     * dismissing it.
     */
    static ProgressDialog progressDialog;
    /**
     * Set in onCreate to the newest instance; hideProgressBar casts it to Activity to run on its
     * UI thread and to build its dialogs.
     */
    static Context mContext;
    /**
     * Index into nids of the next notification to show; notificationDialogView increments it each
     * time it builds a dialog.
     */
    int id = 0;
    /**
     * Ids of the general notifications in the order the model returned them; they are shown one
     * after another through each dialog's OK button.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    Date currentDate;
    Date currentTime;
    Date updateDate;
    Date updateTime;
    int user_id;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    int activity_id = 0;
    private NetworkStateReceiver networkStateReceiver;
    ArrayList<String> currencyArray = new ArrayList<String>();
    ArrayList<String> timeArray = new ArrayList<String>();
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    ProductUpdateTimeModel productupdateModel;
    NotificationModel notificationmodel;
    /**
     * Drawable ids for the drawer grid; their order defines the positions that MenuClickOperation
     * maps to actions.
     */
    Integer[] gridArray;
    String username = "";
    Button dialogButton;
    /**
     * These defaults are replaced in getSharedPrefs by the values stored in the check-out
     * preferences.
     */
    String dimage, country, check_out_time = "0000-00-00 00:00:00", check_in_time = "", location_name, type, ringfence = "", street_address, pincode, city, state;
    /**
     * Kept when the model has no stored update time; syncDataFromServerMethod treats this initial
     * value as the first-download case.
     */
    String update_dateString = "0000-00-00";
    String adminLocations;
    String adminCalendar;
    String adminTasks;
    String adminForms;
    String adminContent_library;
    String adminWeb_links;
    String adminSales;
    String adminNotifications;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String currentDateString = "0000-00-00";
    int location_id, client_id;
    /**
     * Only the value "1" adds the Sales tab in setTabLayout.
     */
    String mainSaleDashboardStatus = "0";
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView toggleOffline, toggleOnline;
    private GoogleApiClient client;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    private MenuClickOperation menuClickOperation;
    NewDashboardPagerAdapter adapter;
    LinearLayout ll_id_syncall;
    int danEdgeDashboardStatus = 0, enable_hi5_dashboard = 0, enable_action_items = 0, flash_flag = 0;



    /**
     * mContext must be set before getSharedPrefs, which reads preferences through it, and
     * preferences must be loaded before initViews, which uses client_id, username and the sale
     * flag.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board_with_tabs);
        mContext = DashBoardWithTabsActivity.this;
        getSharedPrefs();
        initViews();
    }

    /**
     * Reads three preference files: it writes "dashboard" = "saledash" into PREFS_NAME, then loads
     * the user profile and admin flags from the app-named file and the check-in/check-out details
     * from the check-out file. commit writes synchronously before the reads below.
     */
    private void getSharedPrefs() {
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        editor.putString("dashboard", "saledash");
        editor.commit();

        SharedPreferences user_pref = mContext.getSharedPreferences(Constants.appName, mContext.MODE_PRIVATE);
        user_id = user_pref.getInt("id", 0);
        client_id = user_pref.getInt("client_id", 0);
        dimage = user_pref.getString("default_image", "");
        username = user_pref.getString("name", "");
        adminLocations = user_pref.getString("locations", "");
        adminCalendar = user_pref.getString("calendar", "");
        adminTasks = user_pref.getString("tasks", "");
        adminForms = user_pref.getString("forms", "");
        adminContent_library = user_pref.getString("content_library", "");
        adminWeb_links = user_pref.getString("web_links", "");
        adminSales = user_pref.getString("sales", "");
        adminNotifications = user_pref.getString("notifications", "");

        // The key strings must match exactly the ones used when these preferences are written; a
        // differing key silently yields the default value.
        SharedPreferences check_out_pref = mContext.getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = check_out_pref.getString("check_out_time", "");
        location_id = check_out_pref.getInt("location_id", 0);
        check_in_time = check_out_pref.getString("check_in_time", "");
        ringfence = check_out_pref.getString("rigfence", "");
        type = check_out_pref.getString("type", "");
        activity_id = check_out_pref.getInt("activity_id", 0);
        location_name = check_out_pref.getString("location_name", "");
        street_address = check_out_pref.getString("adddress", "");
        pincode = check_out_pref.getString("pincode", "");
        city = check_out_pref.getString("city", "");
        state = check_out_pref.getString("state", "");
        country = check_out_pref.getString("country", "");

        // The default string "null" is not "1", so the Sales tab stays hidden when the key is
        // absent.
        mainSaleDashboardStatus = user_pref.getString("saleLog", "null");


    }
    /**
     * Order matters: timeArray is read here before syncDataFromServerMethod uses it, and
     * ll_id_syncall is looked up before setTabLayout's listener toggles its visibility. The
     * connectivity receiver registered here is unregistered in onDestroy.
     */
    private void initViews() {

        Singleton.getInstance(getApplicationContext());

        productupdateModel = new ProductUpdateTimeModel(this);
        // Holds the stored last update date at index 0 and time at index 1; an empty list leaves
        // the field defaults in place.
        timeArray = productupdateModel.DateAndTimeFromModel();
        notificationmodel = new NotificationModel(this);

        menuClickOperation = new MenuClickOperation(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered on this activity; onDestroy removes the listener and unregisters, so the two
        // calls stay paired.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        ll_id_syncall = (LinearLayout) findViewById(R.id.ll_id_syncall);

        setToolbar();

        addDrawerListenerAndItems();

        setBottomNavigationLayout();

        setTabLayout();

        registerBroadCastReceiver();

        notificationDialog();

        syncDataFromServerMethod();

        loadLocalData();

        // Sync-all button. When online and TimeManager reports the last sync as more than five
        // hours old, it starts a full sync unless one is already running. Otherwise it tells the
        // user the content is current or that they are offline.
        ll_id_syncall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkHandler.isNetworkToggleOn(DashBoardWithTabsActivity.this)) {
                    String lastSyncTimeStamp = new LastSyncDbModel(DashBoardWithTabsActivity.this).getLastSync().getLastSyncTimeStamp();
                    if (lastSyncTimeStamp == null) {
                        // Ensures TimeManager always receives a non-null timestamp string when no
                        // sync has been recorded.
                        lastSyncTimeStamp = "0000-00-00 00:00:00";
                    }
                    Log.d("", "getAllProducts: " + lastSyncTimeStamp);
                    boolean timeMoreThanFiveHours = TimeManager.getTimeMoreThanFiveHours(lastSyncTimeStamp, TimeManager.getCurrentTimeStamp());
                    Log.d("", "getAllProducts: " + timeMoreThanFiveHours);
                    if (timeMoreThanFiveHours) {
                        // A sync already in progress only gets an informational dialog, so a
                        // second sync is not started on top of it.
                        if (CommonFunctions.isSyncInProgress()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                            builder.setMessage("Downloading content in Progress..").setCancelable(
                                    false)
                                    .setPositiveButton("OK",
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                }
                                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button nbutton = alert.getButton(alert.BUTTON_POSITIVE);

                            // getButton only returns the button after show, so the tint is applied
                            // after the dialog is displayed.
                            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                        } else {

                            // While another sync dialog is up, progressDialog is non-null and the
                            // tap starts nothing.
                            if (progressDialog == null) {
                                progressDialog = new ProgressDialog(DashBoardWithTabsActivity.this);
                                progressDialog.setTitle("Please Wait");
                                progressDialog.setMessage(" Downloading content");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                                // The Cancel button is registered with a null listener only so
                                // that it exists. Its real handler is set on the Button after
                                // show, because getButton returns null before then, and a View
                                // click listener replaces the dialog's own automatic dismiss.
                                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                                progressDialog.show();
                                dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                                dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                                // The sync starts only after the dialog is showing, so its
                                // completion path through hideProgressBar has a dialog to dismiss.
                                CommonFunctions.syncServices();
                                dialogButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                            // Cancel rebuilds the dashboard by launching a fresh
                                            // instance and finishing this one. Singleton.count is
                                            // reset to 0 whether or not the dialog was still
                                            // showing.
                                            Intent in = new Intent(mContext, DashBoardWithTabsActivity.class);
                                            startActivity(in);
                                            finish();

                                        }
                                        Singleton.count = 0;

                                    }
                                });
                            }
                        }
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                        builder.setMessage("Content Up-to-date.").setCancelable(
                                false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert.getButton(alert.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                    builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(
                            false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(alert.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }

            }
        });


    }

    /**
     * The drawer toggle is kept only to track drawer state: setDrawerIndicatorEnabled(false) hides
     * its icon, and the right-hand drawer is opened through the menuRight button in onClick
     * instead.
     */
    private void setToolbar() {
        drawer = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        drawer.addDrawerListener(toggle);

        ImageButton right_ico = findViewById(R.id.menuRight);
        right_ico.setOnClickListener(this);

        findViewById(R.id.tool_bar_heading).setVisibility(View.GONE);
        // The toggle state is derived from the network first; then networkToggleOperations looks
        // up the two toggle icons that networkAvailable and networkUnavailable later switch.
        NetworkHandler.setToggleStateByNetwork(this);
        networkToggleOperations();
        ImageView close = findViewById(R.id.close);
        close.setOnClickListener(this);

        // Must run after setContentView, since the indicator view is looked up in the activity
        // layout.
        showNotificationCountOnMenu();

        ImageView location_image = findViewById(R.id.location_image);
        location_image.setVisibility(View.VISIBLE);

        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        // Uses username as loaded in getSharedPrefs; an absent name leaves just the "Welcome: "
        // prefix.
        black_actionbar_textview.setText("Welcome: " + username);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setTypeface(face);
    }

    /**
     * Moving the drawer view to the end of the child list makes it draw above the tab content
     * while sliding and once open; requestLayout applies the new child order.
     */
    private void addDrawerListenerAndItems() {
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        NavigationView navigationView = findViewById(R.id.nav_view2);

        GridView gridView = findViewById(R.id.gridview);
        // Two client ids get a 14-item grid with an extra entry, record_transpo_sale, between
        // product and notifications, so every later position shifts by one. For example, position
        // 8 is the extra entry here but notifications in the other grid. That is why each grid is
        // paired with its own MenuClickOperation handler.
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};


            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForPerticularUsers(position);
                }
            });

        } else {
            // Thirteen-item grid for every other client; clickItemForAllUsers must map positions
            // in this exact order.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};

            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    menuClickOperation.clickItemForAllUsers(position);
                }
            });
        }
    }

    /**
     * All seven bottom buttons share this activity as their listener; onClick dispatches on the
     * view id.
     */
    private void setBottomNavigationLayout() {
        LinearLayout locationBottomButton = findViewById(R.id.linear1);
        locationBottomButton.setOnClickListener(this);

        LinearLayout calendarBottomButton = findViewById(R.id.linear2);
        calendarBottomButton.setOnClickListener(this);

        LinearLayout tasksBottomButton = findViewById(R.id.linear3);
        tasksBottomButton.setOnClickListener(this);

        LinearLayout contentBottomButton = findViewById(R.id.linear4);
        contentBottomButton.setOnClickListener(this);

        LinearLayout productBottomButton = findViewById(R.id.linear5);
        productBottomButton.setOnClickListener(this);

        LinearLayout notificationBottomButton = findViewById(R.id.linear6);
        notificationBottomButton.setOnClickListener(this);

        LinearLayout formsBottomButton = findViewById(R.id.bottom_form_layout);
        formsBottomButton.setOnClickListener(this);

        // One light typeface from the app assets is applied to the six bottom labels looked up
        // below.
        Typeface face = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        TextView notificationName = (TextView) findViewById(R.id.bottom_notification_name);
        TextView salesName = (TextView) findViewById(R.id.bottom_sales_name);
        TextView contentlibraryName = (TextView) findViewById(R.id.bottom_content_name);
        TextView tasksName = (TextView) findViewById(R.id.bottom_task_name);
        TextView calenderName = (TextView) findViewById(R.id.bottom_calendar_name);
        TextView location_name = (TextView) findViewById(R.id.bottom_location_name);

        notificationName.setTypeface(face);
        salesName.setTypeface(face);
        contentlibraryName.setTypeface(face);
        tasksName.setTypeface(face);
        calenderName.setTypeface(face);
        location_name.setTypeface(face);
    }

    /**
     * The indicator is only ever made visible here; when no offline data exists it keeps the
     * visibility given by the layout.
     */
    private void showNotificationCountOnMenu() {
        if (CommonFunctions.isOfflineDataExist(this)) {
            ImageView menu_notification_count = (ImageView) findViewById(R.id.menu_notification_count);
            menu_notification_count.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tab positions and the fragment list must stay in step. Main is always at 0, and Sales is
     * added at 1 only when the sale flag is "1", so the pager holds one or two pages.
     */
    private void setTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);

        ArrayList<Fragment> fragments = new ArrayList<>();

        TabLayout.Tab mainTab = tabLayout.newTab();
        mainTab.setText("Main");

        tabLayout.addTab(mainTab, 0);

        Fragment loctaionfragment = new FragmentDashboardMain();
        fragments.add(loctaionfragment);

        TabLayout.Tab salesTab = tabLayout.newTab();
        salesTab.setText("Sales");

        Fragment salesFragment = new SaleFragment();


        if (mainSaleDashboardStatus.equals("1")) {
            tabLayout.addTab(salesTab, 1);
            fragments.add(salesFragment);
        }

        adapter = new NewDashboardPagerAdapter(getSupportFragmentManager(), fragments);

        viewPager.setAdapter(adapter);
        // Links both directions: swiping a page selects the matching tab through this listener,
        // and tapping a tab moves the pager through the listener set below.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
              @Override
              public void onTabSelected(TabLayout.Tab tab) {
                  viewPager.setCurrentItem(tab.getPosition());
                  // The sync-all button is visible only on the Main tab at position 0 and is
                  // hidden on the Sales tab.
                  if(tab.getPosition()==0){
                          ll_id_syncall.setVisibility(View.VISIBLE);
                  }else{
                          ll_id_syncall.setVisibility(View.GONE);
                  }

              }
              @Override
              public void onTabUnselected(TabLayout.Tab tab) {
              }
              @Override
              public void onTabReselected(TabLayout.Tab tab) {
              }
          });

    }

    /**
     * Starts the GPSTracker service and only builds the receiver object; registration for both
     * actions happens in onResume.
     */
    private void registerBroadCastReceiver() {
        // start the service
        Intent intents = new Intent(DashBoardWithTabsActivity.this, GPSTracker.class);
        startService(intents);
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // checking for type intent filter
                if (intent.getAction().equals("registrationComplete")) {
                    // On the "registrationComplete" action, subscribes this device to the "global"
                    // Firebase Messaging topic.
                    FirebaseMessaging.getInstance().subscribeToTopic("global");
                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                }
            }
        };
    }

    /**
     * Keeps references to both toggle icons in fields, because the network callbacks switch their
     * visibility later.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, this);
    }

    /**
     * Cancels all status-bar notifications this app has posted, collects the ids of the stored
     * general notifications, and shows the first one. The rest are chained through the OK button
     * in notificationDialogView, starting from id at 0.
     */
    private void notificationDialog() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        // General notifications to show in the notification dialog
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // With no general notifications, no dialog is shown at all.
        if (nids.size() > 0) {
            notificationDialogView(nids.get(id));
        }
    }

    /**
     * Builds one dialog for notification inner_id. All three sections start hidden, and each
     * detail row reveals the section matching its type: "General", "Promotion", or anything else,
     * which is treated as an account balance. When several rows are returned, later rows overwrite
     * the same text views.
     */
    public void notificationDialogView(final int inner_id) {
        final Dialog mNotificationDialog = new Dialog(DashBoardWithTabsActivity.this);
        mNotificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mNotificationDialog.setContentView(R.layout.notification_alertdialog_layout);

        LinearLayout account_balance = (LinearLayout) mNotificationDialog.findViewById(R.id.account_balance);
        LinearLayout promotion = (LinearLayout) mNotificationDialog.findViewById(R.id.promotion);
        LinearLayout general = (LinearLayout) mNotificationDialog.findViewById(R.id.general);

        account_balance.setVisibility(View.GONE);
        promotion.setVisibility(View.GONE);
        general.setVisibility(View.GONE);
        // Account Balance Notification
        TextView customer_textview = (TextView) mNotificationDialog.findViewById(R.id.customer_textview);
        TextView comments_textview = (TextView) mNotificationDialog.findViewById(R.id.comments_textview);
        TextView last_deliver_date_textview = (TextView) mNotificationDialog.findViewById(R.id.last_deliver_date_textview);
        TextView invoice_number_textview = (TextView) mNotificationDialog.findViewById(R.id.invoice_number_textview);
        TextView amount_outstanding_textview = (TextView) mNotificationDialog.findViewById(R.id.amount_outstanding_textview);

        // promotion Notification
        TextView customer_textview_promo = (TextView) mNotificationDialog.findViewById(R.id.customer_promo_textview);
        TextView comments_textview_promo = (TextView) mNotificationDialog.findViewById(R.id.comments_promo_textview);
        TextView group_textview = (TextView) mNotificationDialog.findViewById(R.id.group_textview);
        TextView started_date_textview = (TextView) mNotificationDialog.findViewById(R.id.started_date_textview);
        TextView end_date_texview = (TextView) mNotificationDialog.findViewById(R.id.end_date_textview);
        TextView pos_reqired_textview = (TextView) mNotificationDialog.findViewById(R.id.pos_reqired_textview);
        TextView promotion_textview = (TextView) mNotificationDialog.findViewById(R.id.promotion_textview);

        // General Notification
        TextView workingtimes_textview = (TextView) mNotificationDialog.findViewById(R.id.working_times_textview);
        TextView general_textview = (TextView) mNotificationDialog.findViewById(R.id.general_textview);


        Button dialogButton = (Button) mNotificationDialog.findViewById(R.id.ok_button);

        // Prefix for the outstanding amount, replaced only when the currency model returns a
        // result for this client.
        String country_symbole = "R";
        ArrayList<NotificationDataObject> notificationDetails = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < notificationDetails.size(); i++) {
            if (notificationDetails.get(i).getNotification_type().equals("General")) {
                general.setVisibility(View.VISIBLE);
                // General Notification
                general_textview.setText(String.valueOf(notificationDetails.get(i).getHeadline()));
                workingtimes_textview.setText(String.valueOf(notificationDetails.get(i).getComments()));
            } else if (notificationDetails.get(i).getNotification_type().equals("Promotion")) {
                promotion.setVisibility(View.VISIBLE);
                // promotion Notification
                promotion_textview.setText(String.valueOf(notificationDetails.get(i).getHeadline()));
                customer_textview_promo.setText(String.valueOf(notificationDetails.get(i).getLocation_name()));
                comments_textview_promo.setText(String.valueOf(notificationDetails.get(i).getComments()));
                group_textview.setText(String.valueOf(notificationDetails.get(i).getGroup()));
                // substring(0,10) keeps only a leading yyyy-MM-dd part; the stored string must be
                // at least ten characters long or substring throws.
                started_date_textview.setText(String.valueOf(notificationDetails.get(i).getStart_date().substring(0,10)));
                end_date_texview.setText(String.valueOf(notificationDetails.get(i).getEnd_date().substring(0,10)));
                pos_reqired_textview.setText(String.valueOf(notificationDetails.get(i).getPos_required()));
            } else {
                account_balance.setVisibility(View.VISIBLE);
                currencyArray = new CurrencyModel(DashBoardWithTabsActivity.this).CurrencyTypeAndPercentage(client_id);
                // A non-empty currency result is read as symbol at index 0 and tax percentage at
                // index 1, so it must hold at least two entries. When it is empty, the default
                // symbol above is kept.
                if (currencyArray.size() > 0) {
                    country_symbole = currencyArray.get(0);
                    String tax_percentage = currencyArray.get(1);
                }
                // Account Balance Notification
                customer_textview.setText(String.valueOf(notificationDetails.get(i).getLocation_name()));
                comments_textview.setText(String.valueOf(notificationDetails.get(i).getComments()));
                // Same ten-character date cut as the promotion dates; a shorter delivery date
                // string throws here.
                last_deliver_date_textview.setText(String.valueOf(notificationDetails.get(i).getDelivery_date().substring(0,10)));
                invoice_number_textview.setText(String.valueOf(notificationDetails.get(i).getInvoice_number()));
                // The symbol is concatenated directly with the amount, so the default "R" and an
                // amount of 150 display as "R150".
                amount_outstanding_textview.setText(String.valueOf(country_symbole + notificationDetails.get(i).getAmount_outstanding()));
            }
        }

        // id advances when the dialog is built, so it already points at the next notification when
        // OK is pressed. With three ids, the first dialog shows nids[0] and id becomes 1. OK then
        // shows nids[1] (id 2), then nids[2] (id 3), and 3 > 3 is false, so the chain stops.
        id++;
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mNotificationDialog.cancel();
                // After closing, the model sets the notification's status to "0".
                notificationmodel.update_by_status(inner_id, "0");
                // nids was filled with one entry per element of this list, so their sizes match
                // and nids.get(id) is in range whenever this check passes.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialogView(nids.get(id));
                }
            }
        });
        mNotificationDialog.show();
    }


    private void loadLocalData() {
        mContext.getSharedPreferences(Constants.appName, mContext.MODE_PRIVATE);

        // Starts loading local data; hideProgressBar starts another loader of the same kind after
        // a sync completes.
        LoadAsyncLocalData localDataLoader = new LoadAsyncLocalData(this);
        localDataLoader.execute();

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Decides at startup whether to sync by comparing today's date with the stored update date.
     * When online, a never-set date triggers a first download and inserts an update record; a
     * different date triggers a sync and stores today's date; the same date does nothing. When
     * offline, it only shows an alert.
     */
    private void syncDataFromServerMethod() {
        // A non-empty timeArray is read at indexes 0 and 1, so it must hold both the date and the
        // time.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        /*Current Date and Time*/
        SimpleDateFormat mdformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat shifttime = new SimpleDateFormat("HH:mm:ss");
        shifttime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        mdformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Calendar c = Calendar.getInstance();
        currentDateString = mdformat.format(c.getTime());
        currenttimeString = shifttime.format(c.getTime());

        // Both the current and the stored strings are parsed back with the same default-zone
        // formatters, so their comparison stays consistent.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat stf = new SimpleDateFormat("HH:mm:ss");
        try {
            currentDate = sdf.parse(currentDateString);
            updateDate = sdf.parse(update_dateString);
            updateTime = stf.parse(updatetimeString);
            currentTime = stf.parse(currenttimeString);
            // Date.compareTo returns 0 only for the same day at midnight; a stored date one day
            // earlier gives 1, and any nonzero value leads to a sync below.
            int sdate = currentDate.compareTo(updateDate);
            if (NetworkHandler.isNetworkToggleOn(DashBoardWithTabsActivity.this)) {
                // Compares with == against the field's initial literal, so it matches only while
                // update_dateString still holds that initial value, as when timeArray came back
                // empty.
                if (update_dateString == "0000-00-00") {
                    Log.e("if date", "" + sdate);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(DashBoardWithTabsActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage(" Downloading content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                        CommonFunctions.syncServices();
                        // Records an update entry for this user, so later launches take the
                        // date-comparison branch instead.
                        productupdateModel.insert_updated_date_time(user_id);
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
                } else if (sdate != 0) {
                    Log.e("elseif", "" + sdate);
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(DashBoardWithTabsActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Synchronizing content");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(ProgressDialog.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }

                    // Unlike the first-download branch, the sync and the date update run even when
                    // a progress dialog already exists; only the dialog creation is skipped.
                    CommonFunctions.syncServices();
                    // Storing today's date makes a second launch on the same day compare equal and
                    // skip the sync.
                    productupdateModel.update_byID(1, currentDateString, user_id);
                    // dialogButton stays null in this instance when the progress dialog was
                    // created by another instance, hence the check.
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
                AlertDialog.Builder builder = new AlertDialog.Builder(DashBoardWithTabsActivity.this);
                builder.setMessage("You are in offline mode. Please go to online mode and sync.").setCancelable(
                        false)
                        .setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                AlertDialog alert = builder.create();
                alert.show();
                Button nbutton = alert.getButton(alert.BUTTON_POSITIVE);
                nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            }
        } catch (ParseException e) {
            // A parse failure, such as a stored date not in yyyy-MM-dd form, skips the whole
            // decision, including the offline alert.
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // This local id is the clicked view's id, not the notification index field of the same
        // name.
        int id = view.getId();
        switch (id) {
            case R.id.linear1:
                menuClickOperation.bottomLocationNavigation();
                break;
            case R.id.linear2:
                menuClickOperation.calendarButton();
                break;
            case R.id.linear3:
                menuClickOperation.tasksButton();
                break;
            case R.id.linear4:
                menuClickOperation.contentLibraryButton();
                break;
            case R.id.linear5:
                menuClickOperation.productButton();
                break;
            case R.id.linear6:
                menuClickOperation.notificationsButton();
                break;
            case R.id.bottom_form_layout:
                menuClickOperation.formsButton();
                break;
            case R.id.menuRight:
                // The menu button toggles the right-hand drawer; the close icon only closes it.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
                break;
            case R.id.close:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.location_back_arrow:
                onBackPressed();
                break;
        }

    }

    /**
     * Updates the stored toggle state, but switches the icons only when the toggle setting equals
     * TOGGLE_SET_BY_NETWORK; any other setting leaves the icons as they are.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable: shows the offline icon only when the toggle follows the network.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * The same receiver is registered under two separate filters, one for each action it handles
     * in onReceive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // register registration complete receiver
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        // register new push message receiver
        // by doing this, the activity will be notified each time a new message arrives
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("pushNotification"));

    }

    /**
     * A single unregisterReceiver call removes this receiver from both filters registered in
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Registered again in onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Static, so it works without an instance reference. An empty message is replaced by a
     * default, and nothing happens until onCreate has set mContext. On the UI thread it dismisses
     * and clears the shared progress dialog, reloads local data, shows a toast, and then shows the
     * message in an alert whose OK button resets Singleton.flagCount.
     */
    public static void hideProgressBar(String message) {
        if (message.equals("")) {
            message = "Content download completed.";
        }
        if (mContext != null) {
            // The anonymous Runnable below can only capture a final or effectively final local, so
            // the reassigned parameter is copied.
            final String finalSuccessMessage = message;
            ((Activity) mContext).runOnUiThread(new Runnable() {
                public void run() {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    LoadAsyncLocalData localDataLoader = new LoadAsyncLocalData(mContext);
                    localDataLoader.execute();
                    Toast.makeText(mContext, "Content download completed.", Toast.LENGTH_LONG).show();
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(finalSuccessMessage).setCancelable(
                            false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            Singleton.flagCount = 0;
                                        }
                                    });
                    AlertDialog alert = builder.create();

                    // Skips the alert for an activity that is finishing, since showing a dialog on
                    // a window that is going away fails.
                    if (!((Activity) mContext).isFinishing()) {
                        //show dialog
                        alert.show();
                        Button positiveButton = alert.getButton(alert.BUTTON_POSITIVE);
                        positiveButton.setTextColor(mContext.getResources().getColor(R.color.primary_darker));
                    }
                }
            });
        }
    }

    /**
     * Ends the app-indexing view action and disconnects the client built in loadLocalData.
     */
    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "DashBoard Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://com.ixnorex.georep/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        client.disconnect();
    }

    /**
     * Pairs with the registration in initViews; the listener is removed before the receiver is
     * unregistered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

    /**
     * super.onBackPressed is never called, so back only closes an open end drawer and otherwise
     * keeps the user on this screen.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) // close the drawer if it is open
        {
            drawer.closeDrawer(GravityCompat.END);
        }


    }
}
