/*
 * Builds the task list screen: it loads stored tasks, narrows them by how the screen was reached
 * (Singleton.TaskPage holding "TaskPage", Constants.FROM_ADDLOCATION or anything else) and opens
 * TaskActivity for the tapped task. A right-hand drawer grid and a bottom bar route to other
 * screens behind per-feature access flags. init runs in a fixed order: preferences and models, the
 * connectivity receiver, toolbar and drawer, the filtered list, the grid, the footer download
 * button, then the notification dialogs. onResume follows with a once-per-day sync. A static
 * progressDialog, built only when null and reset to null on every dismissal, is shared with the
 * static refreshTaskQuestions.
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
import android.net.ConnectivityManager;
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
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.TaskAdapter;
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
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as a NetworkStateReceiver listener so networkAvailable and networkUnavailable
 * can swap the online and offline toggle icons; the registration made in init is undone in
 * onDestroy.
 */
public class TaskListActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    /**
     * Bound in init to exactly one of locationbasedtaskArray, locationTypetaskArray or
     * normalTaskArray, and its item click listener indexes that same list, so adapter and listener
     * must always be set from the same array.
     */
    ListView lv;
    private NetworkStateReceiver networkStateReceiver;
    SharedPreferences settings;
    String value;
    Task taskQuestion;
    private Toolbar toolbar;
    Dialog myDialog;
    String SaleV,saleVNew;
    /**
     * Neutral button of whichever progress dialog was shown last; assigned only right after a
     * dialog is shown, because getButton returns null before then.
     */
    static Button dialogButton;
    Button ok_button;
    LinearLayout accountbalance_layout, promotion_layout, general_layout;
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview, customer_in_promo_textview, comments_in_promo_textview, group_textview, pos_required_textview, start_date_textview, end_date_textview, promotion_textview, general_textview, working_time_textview;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    int loop_id;
    NotificationModel notificationmodel;
    ArrayList<NotificationDataObject> mainArray, notificationDataObjectArrayList;

    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminWeb_links, adminSales, adminNotifications, val;
    int client_id, user_id;
    /**
     * Static copy of this activity, set at the start of init and used by the footer connection
     * checks and by the static refreshTaskQuestions, which has no instance of its own to use.
     */
    static Context mContext;
    /**
     * Single progress dialog shared by the refresh button, footer download, logout, the sales
     * dashboard callbacks and doSync. Each creator checks for null first and each dismissal sets
     * it back to null, so a non-null value means a dialog is already up and no second one is
     * built.
     */
    static ProgressDialog progressDialog;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    DrawerLayout drawer;
    /**
     * Set to "TaskQuestions" right before the refresh button starts a task-question download;
     * public and static, so it is readable without an instance of this screen.
     */
    public static String page = "";
    ImageView syncRotateImage;
    ImageView toggleOffline, toggleOnline;
    TaskModel taskModel;
    StoreTaskAnswerModel storeTaskAnswerModel;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Copied from the check-out preferences in init; the location shortcut treats a check-out time
     * of "0000-00-00 00:00:00" together with a non-empty check-in time as an open check-in.
     */
    String check_out_time, check_in_time = "";
    /**
     * global_specific_task is a per-task flag in the TaskPage filter loop: any match sets it to 1
     * and it goes back to 0 once the task is added. location_id_sharedprefernce is the checked-in
     * location id, 0 when none is stored.
     */
    int global_specific_task,location_id_sharedprefernce;
    Task taskobj;
    SharedPreferences.Editor editor;
    /**
     * All tasks from TaskModel, sorted by name in init; the three lists below are filtered views
     * of it, and only one of them is filled on a given visit.
     */
    ArrayList<Task> taskArray = new ArrayList<Task>();
    ArrayList<Task> locationbasedtaskArray = new ArrayList<Task>();
    private String group_split = "", group = "";
    int location_id;
    CartModel cart_model;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    ArrayList<Task> locationTypetaskArray = new ArrayList<Task>();
    ArrayList<Task> normalTaskArray = new ArrayList<Task>();
    /**
     * Refilled in onResume with the compulsory tasks when the screen was reached from the
     * add-location flow.
     */
    ArrayList<Task> taskCompulsaryArray = new ArrayList<Task>();
    /**
     * Placeholders that stay until init or doSync formats the real current date and time; the
     * update strings below keep theirs when ProductUpdateTimeModel returns no row.
     */
    private String currentDateString = "0000-00-00";
    private String currenttimeString = "00:00:00";
    ProductUpdateTimeModel productupdateModel;
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String update_dateString = "0000-00-00";
    private Date curdate, updatedate, curtime, updatetime;
    private ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Defaults used when CurrencyModel has no row for this client; the account-balance
     * notification prefixes currency_symbol to the outstanding amount.
     */
    public String currency_symbol = "R", tax_percentage = "0";
    CurrencyModel currencyModel;
    /**
     * Index into nids of the next notification to show; notificationDialog increments it each time
     * it builds a dialog.
     */
    int id = 0;
    /**
     * Ids of the notifications returned by getGenearalNotification, in the order the model returns
     * them; they are shown one dialog at a time.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    Question question;
    String ringfence;
    GridView grid;
    /**
     * Drawable ids for the drawer grid; its length is 14 or 13 depending on client_id, and the
     * position switch in the grid click handler depends on this exact order.
     */
    Integer[] gridArray;

    /**
     * Hands all setup to init, which finishes before onResume runs doSync and the compulsory-task
     * check.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.task_list_activity);

        init();
    }

    /**
     * Order matters here: preference values and models are read before the list is filtered, the
     * check-out preferences before the TaskPage filter uses them, and NotificationDialog runs near
     * the end so its dialog appears over the finished screen.
     */
    private void init() {
        taskQuestion = new Task();
        taskModel = new TaskModel(TaskListActivity.this);
        storeTaskAnswerModel = new StoreTaskAnswerModel(TaskListActivity.this);
        compulsoryTaskModel = new CompulsoryTaskModel(TaskListActivity.this);

        mContext = TaskListActivity.this;
        // PREFS_NAME holds screen-level values: "key" is read into value and val, "sale" is
        // written by salesDash and read by the dashboard navigation, and "key1" receives val when
        // the logo is tapped.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        question = new Question();
        question.setQuestionRadio("empty");
        // These three keys are reset and committed synchronously every time the screen is created,
        // before anything later in init reads preferences.
        editor.putString("enter", "nope");
        editor.putString("nexttrig", "");
        editor.putInt("ORDER", 20000);
        editor.commit();


        productupdateModel = new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);

        // Entry 0 is the last update date and entry 1 its time; with an empty result the
        // "0000-00-00" and "00:00:00" placeholders remain.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        //current date_time Sync
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");


        // The current instant is formatted in the Africa/Johannesburg zone, so the strings reflect
        // that zone's calendar day and clock whatever the device setting; they are then parsed
        // back with default-zone formatters, which only matters when comparing values parsed the
        // same way.
        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        currentDateString = dateformat.format(date);
        currenttimeString = timeformat.format(date);
        SimpleDateFormat datesdft = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timessdft = new SimpleDateFormat("HH:mm:ss");

        // A ParseException is only logged; fields assigned before the failing parse keep their new
        // values and the rest keep their previous ones, which are null on first creation.
        try {
            curdate = datesdft.parse(currentDateString);
            updatedate = datesdft.parse(update_dateString);

            updatetime = timessdft.parse(updatetimeString);
            curtime = timessdft.parse(currenttimeString);

            int sync_date = curdate.compareTo(updatedate);

            int sync_time = curtime.compareTo(updatetime);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(this);
        // Constants.appName preferences carry the login data: user id, client id, "saleLog" and
        // the per-feature access flags read below. Missing ids default to 0.
        SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = prefs.getInt("id", 0);
        client_id = prefs.getInt("client_id", 0);
        saleVNew = prefs.getString("saleLog", "");

        // The receiver is registered for connectivity broadcasts and reports back through
        // networkAvailable and networkUnavailable; onDestroy unregisters it, and the two calls
        // must stay paired because unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // The toggle state is refreshed from the current network first, so the isNetworkToggleOn
        // check that gates salesDash sees the up-to-date state; called from here, salesDash never
        // reaches its offline alert.
        NetworkHandler.setToggleStateByNetwork(this);
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }




        // Each flag blocks its feature only when it equals "0"; an empty string from a missing
        // key, or any other value, grants access.
        adminLocations = prefs.getString("locations", "");
        adminCalendar = prefs.getString("calendar", "");
        adminTasks = prefs.getString("tasks", "");
        adminForms = prefs.getString("forms", "");
        adminContent_library = prefs.getString("content_library", "");
        adminWeb_links = prefs.getString("web_links", "");
        adminSales = prefs.getString("sales", "");
        adminNotifications = prefs.getString("notifications", "");

        // Describes the current check-in: times, location id, group and group_split feed the
        // TaskPage filter and the location shortcut. A missing location id reads as 0.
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
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The drawer indicator of this toggle is switched off just below; the drawer is opened
        // from the right through menuButton instead.
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // Custom Hamburger Button for Right Slide
        toggle.setDrawerIndicatorEnabled(false);

        ImageButton menuButton = findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);

        // Finds the two toggle icons and stores them in fields before any connectivity callback
        // can use them in networkAvailable or networkUnavailable.
        networkToggleOperations();
        // Toggles the right-side drawer: closes it when open, otherwise opens it.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView close = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable=new TaskSyncSubmissionTable(this);
        ordersModel=new OrdersModel(this);
        addLocationSyncModel=new AddLocationSyncModel(this);
        calanderSyncModel=new CalanderSyncModel(this);
        // Each sync model is asked for its row count in turn, all before the offline-data
        // indicator below is evaluated.
        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();

        // recordSaleModel

                    RecordSaleSyncSubmissionTable recordSale = new RecordSaleSyncSubmissionTable(this);
                    recordSale.getRowCountInRecordSales();
                // The dot on the menu icon is made visible when CommonFunctions.isOfflineDataExist
                // returns true for this activity.
                if (CommonFunctions.isOfflineDataExist(TaskListActivity.this)) {
                    ImageView menu_notification_count=findViewById(R.id.menu_notification_count);
                    menu_notification_count.setVisibility(View.VISIBLE);
                }



        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });


        //Typeface
        Typeface font = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");

        //shows the sync animation while content is still downloading
        contentDownloadingAlert();

        TextView title = (TextView) findViewById(R.id.black_actionbar_textview);
        title.setVisibility(View.VISIBLE);
        title.setText("Tasks");

        TextView tasklists = (TextView) findViewById(R.id.tasklists);
        tasklists.setVisibility(View.VISIBLE);
        tasklists.setText("Task Lists");

        // Applying font
        title.setTypeface(font);
        tasklists.setTypeface(font);


        //finds the refresh button and hides it
        ImageButton imgbtn = (ImageButton) findViewById(R.id.refresh);
        // The generic refresh button from the shared toolbar layout is hidden, and this screen's
        // own refresh button is shown in its place.
        imgbtn.setVisibility(View.GONE);


        //displays the refresh button on this activity
        ImageButton img = (ImageButton) findViewById(R.id.refresh_task_list);
        img.setVisibility(View.VISIBLE);

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Three outcomes: online with no task-question download running starts one; toggle
                // off shows the offline message; any other case, which covers a download already
                // running, tells the user to wait.
                if (!Singleton.isTask_questions && NetworkHandler.isNetworkToggleOn(TaskListActivity.this))
                {
                    page = "TaskQuestions";
                    // A dialog is built only when the field is null; if one already exists the
                    // download below still starts but no new dialog appears.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Task Questions Are Loading.");
                        progressDialog.setCanceledOnTouchOutside(false);

                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCancelable(false);

                        // A null listener is passed so the neutral button exists, and the real
                        // click listener is attached to the Button after show, because getButton
                        // returns null until then; that listener only dismisses the dialog and
                        // clears the field.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                        progressDialog.show();

                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        });
                    }
                    // Starts the task-question download whether or not the dialog above was newly
                    // created.
                    Singleton.task_questions();
                }else if(NetworkHandler.isNetworkToggleOff(TaskListActivity.this)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Tasks are already downloading... Please wait").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        });

        // Picks the header control from Singleton.TaskPage: "TaskPage" and FROM_ADDLOCATION show a
        // back arrow, and every other value shows the logo that leads to the dashboard. The same
        // three-way split chooses the list filter further down.
        if (Singleton.TaskPage == "TaskPage") {
            //finds the arrow button and shows it
            ImageView arrow = (ImageView) findViewById(R.id.arrow);
            arrow.setVisibility(View.VISIBLE);

            //onclick for the arrow button
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // TaskPage is cleared before leaving, so the next time this screen opens it
                    // builds the normal, unfiltered list.
                    Singleton.TaskPage = "";
                    Intent des_intent = new Intent(TaskListActivity.this, LocationInformationActivity.class);
                    startActivity(des_intent);
                    finish();
                }
            });
        }else if(Singleton.TaskPage==Constants.FROM_ADDLOCATION){
            ImageView arrow= (ImageView) findViewById(R.id.arrow);
            arrow.setVisibility(View.VISIBLE);
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        else {
            //finds the actionbar logo
            ImageView actionbar_logo = (ImageView) findViewById(R.id.actionbar_logo);
            actionbar_logo.setVisibility(View.VISIBLE);

            //onclick for actionbar logo
            actionbar_logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Copies the "key" value read in init into "key1" of PREFS_NAME before
                    // navigating.
                    editor.putString("key1", val);
                    editor.commit();

                    try {
                        SaleV = settings.getString("sale", "null");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // "1" and "0" both open the dashboard and finish this screen; any other value,
                    // including the "null" default when salesDash has not stored one yet, keeps
                    // the user here.
                    if (SaleV.equals("1")) {
                        Log.e("if in dash:", "onlydash" + SaleV);

                        Intent inte = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                        startActivity(inte);

                        finish();
                    } else if (SaleV.equals("0")) {

                        Intent inte = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                        startActivity(inte);

                        finish();
                    }


                }
            });
        }

        //finds the task listview
        lv = (ListView) this.findViewById(R.id.task_list_view);
        //calling a method to get all the task from the database inserted them into the list of task
        taskArray = new TaskModel(this).getAllTasks();

        // Case-insensitive name order; if the comparator throws, for example on a null name, the
        // error is only logged and the list is shown without a guaranteed order.
        try {
            Collections.sort(taskArray, new Comparator<Task>() {
                public int compare(Task a, Task b) {
                    String nameA = a.getTask_name();
                    String nameB = b.getTask_name();
                    return nameA.compareToIgnoreCase(nameB);
                }
            });
        } catch (Exception e) {
            Log.e("TaskListActivity", "Collections : " + e.getMessage());
        }

        // From a location check-in, only location tasks (AddLocationTask 0) are kept, and each
        // must match the checked-in location by id, group, group split or location type, or carry
        // no assignment at all.
        if (Singleton.TaskPage == "TaskPage") {
            //creating the instance of class MapAndCartLocationsModel
            MapAndCartLocationsModel map_cart_model = new MapAndCartLocationsModel(TaskListActivity.this);
            //inserting location based on it's id into the MapDataObject class
            MapDataObject mapDataObject = map_cart_model.getLocationByLocationId(location_id_sharedprefernce);
            // Stays empty when the checked-in location is not found, which turns off the
            // location-type match below.
            String location_type = "";
            if (mapDataObject != null) {
                location_type = mapDataObject.getLocation_type();
            }
            //loop that runs size of taskArray list times and finds which task has to be shown on that particular location
            for (int i = 0; i < taskArray.size(); i++) {
                //checking weather a task is location based or not by getting it's addLocationTask value //addLocationTask=0 means that is a location based task
                //addLocationTask=1 means not a location based task, it is of LocationType
                if (taskArray.get(i).getAddLocationTask() == 0) {
                    //assigns all location's id with comma seperated from task assignment column in an array
                    String[] locations_array = taskArray.get(i).getAssignment().split(",");
                    //assigns all groups with comma seperated from task group column in an array
                    String[] group_array = taskArray.get(i).getGroup().split(",");
                    //assigns all group_split with comma seperated from task group_split column in an array
                    String[] group_split_array = taskArray.get(i).getGroup_split().split(",");
                    //assigns all locationTypes with comma seperated from task locationType column in an array
                    String[] locationType_array = taskArray.get(i).getLocationType().split(",");

                    Log.e("locations_array", locations_array + "..." + "size" + locations_array.length);
                    Log.e("group_array", group_array + "..." + "size" + locations_array.length);
                    Log.e("group_split_array", group_split_array + "..." + "size" + locations_array.length);

                    //extracting all the task of specific location based on their id's
                    if (location_id_sharedprefernce != 0 && Arrays.asList(locations_array).contains(String.valueOf(location_id_sharedprefernce))) {
                        global_specific_task = 1;
                    }
                    //extracting all the task of specific group
                    if (group != "" && !group.equals("")) {
                        if (Arrays.asList(group_array).contains(String.valueOf(group))) {
                            global_specific_task = 1;
                        }
                    }
                    //extracting all the task of specific group_split
                    if (group_split != "" && !group_split.equals("")) {
                        if (Arrays.asList(group_split_array).contains(String.valueOf(group_split))) {
                            global_specific_task = 1;
                        }
                    }
                    //extracting all the task of specific locationType
                    if (!location_type.isEmpty()) {
                        if (Arrays.asList(locationType_array).contains(String.valueOf(location_type))) {
                            global_specific_task = 1;
                        }
                    }
                    // A task with all four assignment fields empty is treated as open to every
                    // location and is always included.
                    if (taskArray.get(i).getAssignment().equals("") && taskArray.get(i).getGroup().equals("") && taskArray.get(i).getGroup_split().equals("") && taskArray.get(i).getLocationType().equals("")) {
                        global_specific_task = 1;
                    }


                    // The flag is cleared right after adding, so a match on one task never carries
                    // over into the next iteration.
                    if (global_specific_task == 1) {
                        locationbasedtaskArray.add(taskArray.get(i));
                        global_specific_task = 0;
                    }
                }
            }

            // The same list backs the adapter and the click handler, so a clicked position maps
            // straight to a task.
            TaskAdapter adapter = new TaskAdapter(this, locationbasedtaskArray);
            lv.setAdapter(adapter);

            //onitemclicklistener
            //wehn the user clicks on the task
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Opens the task with its id, name and compulsory flag as extras and finishes this
                // screen, so coming back means a fresh launch.
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Task location_task_obj = locationbasedtaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    intent.putExtra("task_id", location_task_obj.getTask_id());
                    intent.putExtra("task_name", location_task_obj.getTask_name());
                    intent.putExtra("compulsory",location_task_obj.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        } else if(Singleton.TaskPage==Constants.FROM_ADDLOCATION) {
//Loop to extract the list of tasks which belongs to particular locationType inside Task class and put them in LocationType Listview
            //loop that goes through each task one by one and puts all the task which belongs to the current location type in array
            for (int i = 0; i < taskArray.size(); i++) {
                // Splits the task's location types and looks for Singleton.TASK_LOCATION_TYPE
                // among them ignoring case; for example "Shop,Depot" matches a current type of
                // "depot".
                String[] locationType_array = taskArray.get(i).getLocationType().split(",");
                boolean contain_location_type = false;
                for (int j = 0; j < locationType_array.length; j++) {
                    if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && Singleton.TASK_LOCATION_TYPE.equalsIgnoreCase(locationType_array[j])) {
                        contain_location_type = true;
                    }
                }
                // Only add-location tasks (AddLocationTask 1) with a matching type are listed; an
                // empty TASK_LOCATION_TYPE lists nothing.
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && contain_location_type && taskArray.get(i).getAddLocationTask() == 1) {
                    locationTypetaskArray.add(taskArray.get(i));
                }
            }
            //adding adpter to the listview
            TaskAdapter adapter = new TaskAdapter(this, locationTypetaskArray);
            lv.setAdapter(adapter);
            //onitemclicklistener
            //when the user clicks on the task
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Task taskObjtypes = locationTypetaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    intent.putExtra("task_id", taskObjtypes.getTask_id());
                    intent.putExtra("task_name", taskObjtypes.getTask_name());
                    intent.putExtra("compulsory",  taskObjtypes.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        }else{
            //finds all the normal task (AddLocationTask=0)
            for (int i = 0; i < taskArray.size(); i++) {
                // Without a location context every location task (AddLocationTask 0) is listed
                // with no further filtering; add-location tasks are left out.
                if (taskArray.get(i).getAddLocationTask() == 0) {
                    normalTaskArray.add(taskArray.get(i));
                }
            }
            //adding adpter to the listview
            TaskAdapter adapter = new TaskAdapter(this, normalTaskArray);
            lv.setAdapter(adapter);
            //onitemclicklistener
            //when the user clicks on the item goes to the next activity of selected item

            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    Task taskObjNormal = normalTaskArray.get(position);
                    Intent intent = new Intent(getApplicationContext(), TaskActivity.class);
                    intent.putExtra("task_id", taskObjNormal.getTask_id());
                    intent.putExtra("task_name", taskObjNormal.getTask_name());
                    intent.putExtra("compulsory",taskObjNormal.getCompulsory());
                    startActivity(intent);
                    finish();
                }
            });
        }



        //Navigation Drawer
        NavigationView nav_view = (NavigationView) findViewById(R.id.nav_view2);

        grid = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get a fourteenth icon, record_transpo_sale, at index 8, which moves
        // notifications, web links, support, sync and logout one place later; the click switch
        // below mirrors both layouts.
        if(client_id==73||client_id==16) {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,
                    R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout

            };
        }else {
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location, R.drawable.calender,
                    R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,
                     R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout

            };
        }
        grid.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {

                // Positions 0 to 7 mean the same for every client; 8 to 13 depend on client_id.
                // For example, position 9 opens notifications for clients 73 and 16 but web links
                // for others, and position 13 exists only in the longer grid.
                switch (position) {
                    case 0:
                        onGridDashBoard();
                        break;
                    case 1:
                        onGridLocation();
                        break;
                    case 2:
                        onGridAddLocation();
                        break;
                    case 3:
                        onGridCalender();
                        break;
                    case 4:
                        onGridTasks();
                        break;
                    case 5:
                        onGridForms();
                        break;
                    case 6:
                        onGridContent();
                        break;
                    case 7:
                        onGridProductSales();
                        break;
                    case 8:
                        if(client_id==73||client_id==16)
                        {
                            // Record sales opens directly, with no access-flag check and without
                            // clearing TaskPage.
                            Intent in = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(in);
                            finish();
                        }else {
                            onGridNotifications();
                        }
                        break;
                    case 9:
                        if(client_id==73||client_id==16) {
                            onGridNotifications();
                        }else {
                            onGridWebLinks();
                        }
                        break;
                    case 10:
                        if(client_id==73||client_id==16) {
                            onGridWebLinks();
                        }else {
                            onGridSupport();
                        }
                        break;
                    case 11:
                        if(client_id==73||client_id==16) {
                            onGridSupport();
                        }else {
                            onGridSync();
                        }
                        break;
                    case 12:
                        if(client_id==73||client_id==16) {
                            onGridSync();
                        }else {
                            logoutFunction();
                        }
                        break;
                    case 13:
                        if(client_id==73||client_id==16) {
                            logoutFunction();
                        }
                        break;
                }
                // Whatever was chosen, the drawer is closed afterwards, including when an upgrade
                // alert was shown instead of navigating.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.END);
            }
        });

        // Moves the drawer to the front of the DrawerLayout's children while it slides and once it
        // is open, so it is drawn above the other content.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            public void onDrawerClosed(View drawerView) {
            }

            public void onDrawerStateChanged(int newState) {
            }
        });


        //location layout
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TaskPage is cleared first so the next screen starts without location context. An
                // open check-in goes to its location details whatever the locations flag says;
                // otherwise the flag decides between the upgrade alert and the map.
                Singleton.TaskPage = "";
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();

                } else if (adminLocations.equals("0") || adminLocations == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));

                } else {
                    Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                    startActivity(intent);
                    finish();
                }
            }
        });


        //task layout
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        // The tasks tab is highlighted because this is the tasks screen; tapping it relaunches
        // this screen through onGridTasks.
        linear3.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridTasks();
            }
        });

        //calender layout
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridCalender();
            }
        });

        //content layout
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGridContent();
            }
        });

        //sales layout
        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same gate as onGridProductSales: "0" shows the upgrade alert and anything else
                // opens the product list.
                Singleton.TaskPage = "";
                if (adminSales.equals("0") || adminSales == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));

                } else {
                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //notification layout
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Singleton.TaskPage = "";
                if (adminNotifications.equals("0") || adminNotifications == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));

                } else {
                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        //finds bottom form icon button
        LinearLayout bottom_form_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
        bottom_form_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the other bottom tabs, this one leaves TaskPage unchanged.
                if (adminForms.equals("0") || adminForms == "0") {

                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));

                } else {
                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

        // Called after all views and listeners are set, so the first pending notification dialog
        // opens over the finished screen.
        NotificationDialog();
             Button footer_sync_items=(Button)findViewById(R.id.footer_sync_items);
        footer_sync_items.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The drawer is closed before any alert or progress dialog is shown.
                drawer.closeDrawer(Gravity.RIGHT);
                // With no connection only its alert is shown; otherwise the speed check follows.
                // The full download starts only from the else branch of the speed check.
                if ((Singleton.checkConnection(mContext)) == false) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("No Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }
                // A slow connection only shows an alert and starts nothing.
                if (!(NetworkConnectivity.isConnectedFast(mContext))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Slow Internet Connection for Downloading content").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }else{
                    // If a progress dialog is already up, for example from a task-question
                    // refresh, nothing is requested; otherwise the dialog is shown and seventeen
                    // Singleton downloads are started one after another.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(TaskListActivity.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);
                        progressDialog.show();

                        Button pbutton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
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
                        // The Ok button only dismisses the dialog and clears the field; nothing in
                        // it touches the requests started above.
                        pbutton.setOnClickListener(new View.OnClickListener() {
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
     * Hands both toggle icons to NetworkHandler to set up; the fields are kept for the
     * connectivity callbacks.
     */
    private void networkToggleOperations() {
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, TaskListActivity.this);
    }
    /**
     * Clears every status-bar notification this app has posted, gathers the ids of the stored
     * general notifications and, when there is at least one, shows the first; the rest follow one
     * by one from the OK button.
     */
    private void NotificationDialog() {

        NotificationManager mm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        mm.cancelAll();
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i=0; i<notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        if(nids.size()>0){
            notificationDialog(nids.get(id));
        }
    }

    /**
     * Builds a fresh dialog for one notification id: all three sections start hidden, and each
     * detail row reveals the section for its type, General, Promotion or any other type as account
     * balance. OK marks the notification with status "0" and opens the next id, so only one dialog
     * is up at a time.
     */
    public void notificationDialog(final int inner_id) {
        myDialog = new Dialog(this);

        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);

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

        // Several rows for one id can reveal more than one section; a later row of the same type
        // overwrites the text set by an earlier one.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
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
                // substring(0, 10) keeps only the first ten characters of each date value and
                // throws StringIndexOutOfBoundsException when the value is shorter than that.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);


                //getting currency id for current client
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }

                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is prefixed without a space: symbol "R" and an outstanding amount of
                // 150 display as "R150".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));

            }
        }
        // Incremented as soon as the dialog is built, so by the time OK is pressed id already
        // points at the next notification.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                // Walks the list: with three ids, the first dialog sets id to 1, OK shows the
                // second and sets 2, OK shows the third and sets 3, and the last OK stops because
                // a size of 3 is not greater than 3.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });

        myDialog.show();

    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed, but navigation still continues below in the same call, so one
        // back press both closes the drawer and leaves the screen.
        DrawerLayout mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        if (mDrawerLayout.isDrawerOpen(GravityCompat.END)) {
            mDrawerLayout.closeDrawer(GravityCompat.END);
        }

        // Mirrors the header arrow: from a check-in it returns to location details, from
        // add-location it clears TaskPage and uses the default back handling, and otherwise it
        // opens the dashboard.
        if (Singleton.TaskPage == "TaskPage") {

            Singleton.TaskPage = "";
            Intent intent = new Intent(this, LocationInformationActivity.class);
            startActivity(intent);
            finish();
        }else if(Singleton.TaskPage.equals(Constants.FROM_ADDLOCATION)){
            Singleton.TaskPage = "";
            super.onBackPressed();
        }else {

            if (saleVNew.equals("1")) {
                Intent des_intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                startActivity(des_intent);
                finish();

            } else {
                Intent des_intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                startActivity(des_intent);
                finish();
            }
        }
    }


    // Dismisses the task-question progress dialog and resets the request counter
    public static void refreshTaskQuestions(int flag, String message) {

        // Reads only static state, so it runs without an instance; when flag is not 1, mContext
        // must already have been set by init because Singleton.checkConnection receives it.
        if (flag == 1) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Singleton.count = 0;
        } else if (Singleton.checkConnection(mContext) == false) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Singleton.count = 0;
        } else {

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            Singleton.count = 0;
        }


    }
    /**
     * Online only: posts user_id to Constants.KLogout through the shared Volley queue. A "fail"
     * status shows an alert and keeps the session; any other status clears local tables, Singleton
     * state and both the appName and check-out preferences, then opens MainActivity and finishes.
     */
    public void logoutFunction(){
        if (NetworkHandler.isNetworkToggleOn(this)) {
            // As elsewhere, a dialog is built only when the field is null; the request below is
            // sent either way.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(TaskListActivity.this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                progressDialog.show();

            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }
                    }
                });
            }
            // A Volley StringRequest whose getParams override supplies the form body; Volley
            // delivers responses on the main thread, so the callbacks can show dialogs and start
            // activities directly.
            StringRequest loginRequest = new StringRequest(Request.Method.POST, Constants.KLogout, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("Response:", response);
                    String status = null;
                    try {
                        // A body that is not JSON or lacks the status key lands in the
                        // JSONException handler, which only dismisses the dialog and leaves the
                        // session in place.
                        JSONObject jsonObject = new JSONObject(response);
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        // Only the text "fail", ignoring case, counts as failure; any other status
                        // value proceeds with the logout.
                        if (status.equalsIgnoreCase("fail")) {

                            //alert dialog code
                            AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                            builder.setMessage("Failed to Logout").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                        } else {

                            // Four tables are cleared through their models, then LogoutUtil clears
                            // the database for logout; Singleton fields are reset so a new login
                            // starts with no TaskPage, a request count of 0 and no discount.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.TaskPage = "";
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            // commit writes synchronously, so both preference files are empty
                            // before MainActivity starts.
                            SharedPreferences Prefs = getSharedPreferences(Constants.appName, 0);
                            SharedPreferences.Editor ed = Prefs.edit();
                            ed.clear();
                            ed.commit();
                            SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, 0);
                            SharedPreferences.Editor check_out_editor = check_out_pref.edit();
                            check_out_editor.clear();
                            check_out_editor.commit();

                            Intent des_intent = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(des_intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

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
                    AlertDialog.Builder builder = new AlertDialog.Builder(TaskListActivity.this);
                    builder.setMessage("Could not connect to server. This is likely due to weak internet connection").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // The only POST parameter is user_id, which is 0 when no id was stored at
                    // login.
                    HashMap<String, String> hashMap = new HashMap<>();

                    hashMap.put("user_id", String.valueOf(user_id));


                    return hashMap;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(loginRequest);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }

    }


    /**
     * Fetches the sales-dashboard setting for client_id and stores the "salesdashboard" value as
     * "sale" in PREFS_NAME, where onGridDashBoard and the logo read it. The request is
     * asynchronous, so a dashboard tap soon after opening may still see the earlier or default
     * value.
     */
    public void salesDash() {
        if (NetworkHandler.isNetworkToggleOn(this)) {
            StringRequest loginRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println(response);
                    Log.e("salesdashboard:", response);
                    String status = null;
                    String salevalue = null;

                    try {
                        JSONObject jsonObject = new JSONObject(response);

                        // status is read first; if either key is missing, a JSONException skips
                        // the write below and "sale" keeps its previous value.
                        status = jsonObject.getString(Constants.RESPONSE_STATUS);

                        salevalue = jsonObject.getString("salesdashboard");


                        editor.putString("sale", salevalue);
                        editor.commit();
                        Log.e("salevalue ", salevalue);

                        // No dialog is created in this method; this only closes one that another
                        // operation left open.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }


                        if (status.equalsIgnoreCase("fail")) {

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();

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
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {

                @Override
                protected Map<String, String> getParams() {
                    // Posting parameters to the url
                    HashMap<String, String> hashMap = new HashMap<>();
                    // Posts client_id, which is 0 when none was stored.
                    hashMap.put("client_id", String.valueOf(client_id));
                    return hashMap;
                }
            };
            ApplicationController.getInstance().addToRequestQueue(loginRequest);
        } else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }

    }
    /**
     * Reads "sale" fresh from PREFS_NAME on each tap rather than using the saleLog value held
     * since init.
     */
    private void onGridDashBoard() {
        Singleton.TaskPage = "";
        try {
            SaleV = settings.getString("sale", "null");

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (SaleV.equals("1")) {
            Log.e("if in dash:", "onlydash" + SaleV);

            Intent inte = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            startActivity(inte);

            finish();
        } else if (SaleV.equals("0")) {

            Intent inte = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            startActivity(inte);

            finish();
        }

    }
    private void onGridLocation() {
        Singleton.TaskPage = "";
        // As with every gated handler here, only "0" blocks access; an empty or missing flag opens
        // the map.
        if (adminLocations.equals("0") || adminLocations == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Stamps Singleton.addLocationTimeStamp using the device's default locale and time zone, not
     * the fixed zone used for sync, then opens one of two add-location screens chosen by
     * client_id, with client 8 getting MilestoneAddLocation.
     */
    private void onGridAddLocation() {
        Singleton.TaskPage = "";
        Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        if(client_id==8)
        {
            Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
            startActivity(intent);
            finish();
        }else
        {
            Intent intent = new Intent(getApplicationContext(), AddLocation.class);
            startActivity(intent);
            finish();
        }

    }
    /**
     * Unlike the other gated handlers, TaskPage is cleared only on the path that opens the
     * calendar.
     */
    private void onGridCalender() {

        if (adminCalendar.equals("0") || adminCalendar == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {
            Singleton.TaskPage = "";
            Intent intent = new Intent(getApplicationContext(), Calender.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Relaunches this same activity and finishes the current instance; because TaskPage is cleared
     * first, the new instance shows the normal, unfiltered task list.
     */
    private void onGridTasks() {
        Singleton.TaskPage = "";
        if (adminTasks.equals("0") || adminTasks == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
            startActivity(intent);
            finish();

        }
    }
    private void onGridForms() {
        Singleton.TaskPage = "";
        if (adminForms.equals("0") || adminForms == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Content library access opens the Category screen; "0" shows the upgrade alert instead.
     */
    private void onGridContent() {
        Singleton.TaskPage = "";
        if (adminContent_library.equals("0") || adminContent_library == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), Category.class);
            startActivity(intent);
            finish();

        }
    }
    /**
     * Shares the adminSales flag and the ProductListExample destination with the bottom-bar sales
     * tab.
     */
    private void onGridProductSales() {
        Singleton.TaskPage = "";
        if (adminSales.equals("0") || adminSales == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
            startActivity(intent);
            finish();
        }
    }
    /**
     * Shares the adminNotifications flag and destination with the bottom-bar notifications tab.
     */
    private void onGridNotifications() {
        Singleton.TaskPage = "";
        if (adminNotifications.equals("0") || adminNotifications == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
            startActivity(intent);
            finish();

        }
    }
    private void onGridWebLinks() {
        Singleton.TaskPage = "";
        if (adminWeb_links.equals("0") || adminWeb_links == "0") {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Upgrade Account to gain access!").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        } else {

            Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
            startActivity(intent);
            finish();

        }
    }
    /**
     * Support opens with no access-flag check.
     */
    private void onGridSupport() {
        Singleton.TaskPage = "";
        Intent intent = new Intent(getApplicationContext(), Support.class);
        startActivity(intent);
        finish();
    }
    /**
     * The sync screen opens with no access-flag check.
     */
    private void onGridSync() {
        Singleton.TaskPage = "";
        Intent intent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
        startActivity(intent);
        finish();
    }
    /**
     * Evaluated once during init: if any of the twenty Singleton download flags is set, the sync
     * icon starts spinning; otherwise it is hidden and any running animation cleared.
     */
    private void contentDownloadingAlert() {

        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * A repeat count of INFINITE keeps the icon turning until clearAnimation is called.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        Animation startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        startRotateAnimation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(startRotateAnimation);
    }
    /**
     * Runs at most one content sync per calendar day: it compares today's date with the date
     * stored by ProductUpdateTimeModel and, when they differ, the toggle is on and no download
     * flag is set, starts CommonFunctions.syncServices and records today's date. onResume calls it
     * on every return to this screen.
     */
    private void doSync() {

        // Reloaded on every call because an earlier doSync may have stored a newer date.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        //current date_time Sync
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeformat = new SimpleDateFormat("HH:mm:ss");


        timeformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateformat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        currentDateString = dateformat.format(date);
        currenttimeString = timeformat.format(date);
        Log.e("Current date and time", currentDateString);
        SimpleDateFormat datesdft = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timessdft = new SimpleDateFormat("HH:mm:ss");

        try {
            curdate = datesdft.parse(currentDateString);
            updatedate = datesdft.parse(update_dateString);

            updatetime = timessdft.parse(updatetimeString);
            curtime = timessdft.parse(currenttimeString);

            // Only the dates decide; any difference in either direction triggers a sync. For
            // example, a stored date one day before today gives 1, while 0 means today's sync
            // already ran.
            int sync_date = curdate.compareTo(updatedate);
            Log.d("MapActivity", "doSync: "+sync_date);

            if (sync_date != 0) {
                if (NetworkHandler.isNetworkToggleOn(TaskListActivity.this)) {
                    // While any of the twenty download flags is set, the method returns without
                    // syncing or recording the date, so the next onResume tries again.
                    if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations || Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories || Singleton.isGetProductType || Singleton.isGetAllProducts || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {
                        return;
                    } else {
                        // Only when no dialog exists are Singleton.flagCount reset to 0 and a new
                        // dialog shown; with a dialog already up, the sync still proceeds.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                            progressDialog.show();

                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

                            // dismiss the progress dialog after 8 seconds
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The check covers a dialog already closed by Cancel or by
                                    // another callback that nulled the field within the eight
                                    // seconds.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }
                        // The date is written right after the sync services are started, so a
                        // second onResume on the same day sees matching dates and does nothing,
                        // whether or not the sync has finished.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1, currentDateString, user_id);

                        // dialogButton is static and is only assigned when a new dialog is
                        // created, so it is null until then. The Cancel button also resets
                        // Singleton.count.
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
                    // Offline with a changed date only shows the offline message; the date is not
                    // recorded, so the sync is retried on the next onResume.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode)).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs doSync on every resume, including the first one right after init.
        doSync();

        // After returning from an add-location flow that required compulsory tasks, the screen
        // stays only if an active compulsory add-location task (status 1, AddLocationTask 1) has
        // the current location type; otherwise the flag is cleared and onBackPressed leaves the
        // screen.
        if (Singleton.TaskPage == Constants.FROM_ADDLOCATION && Singleton.ADD_LOC_COMPULSARY) {

            taskCompulsaryArray = taskModel.getAllCompulsoryTasks();
            boolean isPresent = false;

            // Here the whole locationType field must equal TASK_LOCATION_TYPE case-sensitively,
            // whereas the add-location list filter in init matches any comma-separated entry
            // ignoring case.
            for (int i = 0; i < taskCompulsaryArray.size(); i++) {

                //check whether its task corresponding to currently added location, if task matches go ahead like earlier.
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && taskCompulsaryArray.get(i).getLocationType().equals(Singleton.TASK_LOCATION_TYPE) && taskCompulsaryArray.get(i).getStatus() == 1 && taskCompulsaryArray.get(i).getAddLocationTask() == 1) {
                    isPresent = true;
                }
            }
            if (!isPresent) {
                Singleton.ADD_LOC_COMPULSARY = false;
                onBackPressed();
            }
        }

    }
    @Override
    public void networkAvailable() {

        // The toggle state is refreshed from the network first; the icons change only when
        // getToggleSettingBy returns Constants.TOGGLE_SET_BY_NETWORK, so a toggle state set any
        // other way is not overridden by connectivity events.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: shows the offline icon under the same TOGGLE_SET_BY_NETWORK
        // condition.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removes the listener and the receiver registration made in init, so connectivity
        // broadcasts stop reaching this destroyed activity.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }

}
