/*
 * Shows the forms stored on the device as a list and opens the question page for the tapped form.
 * It also hosts a right-side drawer whose icon grid and shortcut rows lead to the other modules,
 * many of them gated by permission strings saved at login. onCreate reads two preference files,
 * builds the list and the drawer, then shows the locally stored notifications one dialog at a
 * time, and onResume runs a content sync whenever the stored update date differs from today. A
 * static ProgressDialog is shared by the download button, the daily sync, logout and the
 * sales-dashboard call, and a null value is what lets a path create a new one. A connectivity
 * receiver, registered in onCreate and removed in onDestroy, keeps the online and offline toggle
 * icons in step when the network controls the toggle.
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
import android.widget.Toast;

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
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.CustomAdapter;
import com.ixnorex.georep.adapter.FormMainPageAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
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
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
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

public class FormMainPage  extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Check-in state copied from the check_out preferences in onCreate. check_in_time together
     * with check_out_time decides whether the first shortcut row opens the location detail page or
     * the map.
     */
    String check_in_time="",group="",group_split="";
    TextView last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview,customer_in_promo_textview
            ,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,working_time_textview,general_textview;
    LinearLayout accountbalance_layout,promotion_layout,general_layout;
    TextView customer_in_account_textview,comments_in_account_textview;
    /**
     * value and val are both read from the "key" entry of PREFS_NAME, with different defaults, and
     * tapping the logo writes val back under "key1". SaleV holds the "sale" entry that salesDash
     * stores; it is read again on each dashboard tap, so a value that arrives after onCreate still
     * counts.
     */
    String value,val,SaleV;
    SharedPreferences settings;
    /**
     * Editor over PREFS_NAME, shared by the logo listener and salesDash. Each write is followed by
     * commit, which saves synchronously before the next line runs.
     */
    SharedPreferences.Editor editor;
    private Toolbar toolbar;
    ListView lv;
    DrawerLayout drawer;
    /**
     * Replaced in onCreate by the forms from FormMainModel. The list click handler indexes this
     * same list by row position, so it must stay the list given to the adapter or a tap would open
     * the wrong form.
     */
    ArrayList<FormMain> formArray = new ArrayList<>();
    GridView grid;
    /**
     * The icon order in this array fixes the position numbers the grid switch uses. With fourteen
     * icons, position 8 is record sales and 13 is logout; with thirteen icons, notifications moves
     * to 8 and logout to 12.
     */
    Integer[] gridArray;
    /**
     * Read from the Constants.appName preferences and 0 when the entry is missing. client_id picks
     * the grid layout and the add-location page and is posted to the sales dashboard; user_id is
     * posted on logout and saved with the sync date.
     */
    int user_id,client_id;
    int location_id;
    FormMainModel formModel;
    ImageView syncRotateImage;
    String check_out_time;
    int location_id_sharedprefernce;

    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    /**
     * Being static, this dialog is shared by every instance of the activity and by the download,
     * sync, logout and sales-dashboard paths. The paths that create one do so only while it is
     * null, and every dismissal sets it back to null; a dismissal without that reset would stop
     * all later dialogs from being created.
     */
    static ProgressDialog progressDialog;
    /**
     * Static reference set to this activity in onCreate; the connection checks on the sync footer
     * use it.
     */
    static Context mContext;
    /**
     * Dates in this class are yyyy-MM-dd strings and times are HH:mm:ss strings; the zero defaults
     * stay in place until onCreate or doSync fill them.
     */
    String currentDateString="0000-00-00";
    ArrayList<String> timeArray=new ArrayList<>();
    ProductUpdateTimeModel productupdateModel;
    Date currentDate,currentTime,updateDate,updateTime;
    /**
     * updatetimeString comes from the product update table and currenttimeString from the clock in
     * the Johannesburg zone; both are parsed, but only the dates are compared.
     */
    private String updatetimeString="00:00:00",currenttimeString="00:00:00";
    CartModel cart_model;
    /**
     * When the product update table is empty, this zero default stays. A lenient SimpleDateFormat
     * parse does not turn it into today's date, so doSync treats the content as out of date.
     */
    String update_dateString="0000-00-00";
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    String ringfence;
    CompulsoryTaskModel compulsoryTaskModel;
    /**
     * Module permission strings saved at login. A value of "0" makes the matching tile or row show
     * the upgrade alert and stop; any other value, including the empty string used when the entry
     * is missing, lets navigation go ahead.
     */
    String adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications,saleVNew;

    //Notification variable declaration
    Dialog myDialog;
    ImageView toggleOnline;
    ImageView toggleOffline;
    private NetworkStateReceiver networkStateReceiver;


    //Notification local models and array list
    NotificationModel notificationmodel;
    /**
     * General notifications loaded by NotificationDialog; its size is the bound checked before the
     * next dialog opens.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    int loop_id;
    /**
     * Detail rows for the notification that is on screen, reloaded for each dialog.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;

    /**
     * nids holds the notification ids in load order. id is the index of the next one to show, and
     * notificationDialog increments it as soon as it builds a dialog.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    int id=0;

    Button ok_button;
    int global_specific_task=0;
    /**
     * Neutral button of the sync dialog that doSync creates. It stays null until the first such
     * dialog; the download footer uses a local variable of the same name instead.
     */
    static Button dialogButton;

    CustomAdapter customAdapter;
    Task taskobj;

    static StoreFormAnswersModel storeFormAnswersModel;
    CurrencyModel currencyModel;
    ArrayList<NotificationDataObject> mainArray;
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Fallback currency symbol and tax percentage for the account-balance notification. They are
     * replaced when CurrencyModel returns a row for this client.
     */
    String currency_symbol="R",tax_percentage="0";


    /**
     * Order matters in onCreate: preferences and models load first, syncRotateImage is bound
     * before contentDownloadingAlert reads it, and NotificationDialog runs only after the drawer
     * and list are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_main_page);

        // PREFS_NAME is a separate file from the Constants.appName login preferences. It holds the
        // "sale" flag that salesDash writes and that the dashboard taps read.
        settings=getSharedPreferences("PREFS_NAME",0);
        editor=settings.edit();
        value=settings.getString("key","no value");
        val=settings.getString("key","not defined");

        //**********************Network Toggle For Turning Off And On The Device********************
        networkStateReceiver = new NetworkStateReceiver();
        // The listener is added and the receiver registered here, and both are undone in
        // onDestroy. The callbacks change toggleOffline and toggleOnline, which
        // networkToggleOperations binds later in onCreate.
        networkStateReceiver.addListener(this);
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Sets the toggle from the current network before the isNetworkToggleOn check below that
        // guards salesDash.
        NetworkHandler.setToggleStateByNetwork(this);
        compulsoryTaskModel = new CompulsoryTaskModel(this);
        mContext=this;
        productupdateModel=new ProductUpdateTimeModel(this);
        notificationmodel = new NotificationModel(this);
        currencyModel = new CurrencyModel(this);
        formModel=new FormMainModel(this);
        // Index 0 is the stored update date and index 1 is its time. A non-empty result needs both
        // entries; an empty one leaves the zero defaults.
        timeArray=productupdateModel.DateAndTimeFromModel();
        if(timeArray.size()>0){
            update_dateString=timeArray.get(0);
            updatetimeString=timeArray.get(1);
        }

        // The clock is formatted in the Africa/Johannesburg zone, and the strings are then parsed
        // with default-zone formatters, so the comparisons use that zone's wall-clock date. For
        // example, 23:30 UTC is 01:30 the next day there, so currentDateString already shows the
        // next day.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date currentLocalTime   = new Date();


        currentDateString=dateFormat.format(currentLocalTime);
        currenttimeString=timeFormat.format(currentLocalTime);

        SimpleDateFormat dateFormat2=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat2=new SimpleDateFormat("HH:mm:ss");

        // Fills currentDate, updateDate, updateTime and currentTime in that order. A stored string
        // that does not match its pattern throws ParseException, which is printed and leaves the
        // fields after it as they were.
        try {
            currentDate=dateFormat2.parse(currentDateString);
            updateDate=dateFormat2.parse(update_dateString);
            updateTime=timeFormat2.parse(updatetimeString);
            currentTime=timeFormat2.parse(currenttimeString);
            int isEqualsDate=currentDate.compareTo(updateDate);
            int isEqualsTime=currentTime.compareTo(updateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        cart_model = new CartModel(getApplicationContext());
        offlineLocationVisitedModel=new OfflineLocationVisitedModel(this);


        // Login preferences: the user and client ids default to 0, and saleLog defaults to empty
        // when missing.
        SharedPreferences sharedPreference = getSharedPreferences(Constants.appName, 0);
        user_id = sharedPreference.getInt("id", 0);
        client_id = sharedPreference.getInt("client_id", 0);
        saleVNew=sharedPreference.getString("saleLog","");
        // The dashboard flag is fetched only while the network toggle is on, so salesDash's own
        // offline alert is not shown from here.
        if(NetworkHandler.isNetworkToggleOn(FormMainPage.this))
        salesDash();
        adminLocations=sharedPreference.getString("locations","");
        adminCalendar=sharedPreference.getString("calendar","");
        adminTasks=sharedPreference.getString("tasks","");
        adminForms=sharedPreference.getString("forms","");
        adminContent_library=sharedPreference.getString("content_library","");
        adminWeb_links=sharedPreference.getString("web_links","");
        adminSales=sharedPreference.getString("sales","");
        adminNotifications=sharedPreference.getString("notifications","");

        // Visit state: check_out_time, check_in_time and the location id of the current visit,
        // plus the rigfence entry (spelled as stored) and the group entries.
        SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, 0);
        check_out_time = check_out_pref.getString("check_out_time", "");
        location_id_sharedprefernce = check_out_pref.getInt("location_id",0);
        check_in_time=check_out_pref.getString("check_in_time","");
        ringfence=check_out_pref.getString("rigfence","");
        group=check_out_pref.getString("group","");
        group_split=check_out_pref.getString("group_split","");

        ///////////////////////toolbar with dropdown menu////////////////////////////
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle keeps the drawer in step with the toolbar, but its indicator is turned off
        // below. The right-hand menuButton opens and closes the drawer instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);
        toggle.syncState();

        toggle.setDrawerIndicatorEnabled(false);
        final ImageButton menuButton = (ImageButton) findViewById(R.id.menuRight);
        syncRotateImage = (ImageView) findViewById(R.id.refresh_task_list_top);
        // Must run after setContentView, because it binds the two toggle views that the network
        // callbacks later switch.
        networkToggleOperations();

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses Gravity.RIGHT, while the grid handlers and onBackPressed close with
                // GravityCompat.END; in left-to-right layouts both name the same edge.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }
            }
        });

        //***********************************************************************************************************
        ImageView close = (ImageView)findViewById(R.id.close);

        taskSyncSubmissionTable = new TaskSyncSubmissionTable(this);
        ordersModel = new OrdersModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        calanderSyncModel = new CalanderSyncModel(this);
        int rowCountTask = taskSyncSubmissionTable.getRowCountInTask();
        int rowCountOrder = ordersModel.getRowCountInOrder();
        int rowCountLocationAdded = addLocationSyncModel.getRowCountInAddLocation();
        int rowCountLocationNotVisited = calanderSyncModel.getRowCountInLocationVisit();
        int rowCountRecordSales = new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales();

        //code to check if offline data exists
        boolean isOfflineDataExists = CommonFunctions.isOfflineDataExist(this);
        if(isOfflineDataExists){
            ImageView notificationImageCount = (ImageView) findViewById(R.id.menu_notification_count);
            notificationImageCount.setVisibility(View.VISIBLE);
        }

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);

            }
        });


        Typeface face=Typeface.createFromAsset(getAssets(),"OpenSans-Semibold.ttf");
        // Needs syncRotateImage, bound above, and reflects the download flags only as they are at
        // this moment. Nothing on this page refreshes the icon when the downloads finish.
        contentDownloadingAlert();

        TextView locationTapTitle = (TextView) findViewById(R.id.black_actionbar_textview);
        locationTapTitle.setVisibility(View.VISIBLE);
        locationTapTitle.setText("Forms");

        TextView taskTopBar = (TextView) findViewById(R.id.tasklists);
        taskTopBar.setVisibility(View.VISIBLE);
        taskTopBar.setText("Forms Lists");

        locationTapTitle.setTypeface(face);
        taskTopBar.setTypeface(face);

        ImageButton  refresh = (ImageButton)findViewById(R.id.refresh);
        refresh.setVisibility(View.GONE);
        ImageButton  refreshList = (ImageButton)findViewById(R.id.refresh_task_list);
        refreshList.setVisibility(View.GONE);
        ImageView imgToolbar = (ImageView) findViewById(R.id.actionbar_logo);
        imgToolbar.setVisibility(View.VISIBLE);
        // The logo copies val into "key1" and then reads "sale" as stored by salesDash. The values
        // "1" and "0" both open the dashboard and finish this page; the default "null" or any
        // other value leaves the tap without effect.
        imgToolbar.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                editor.putString("key1", val);
                editor.commit();
                try{
                    SaleV= settings.getString("sale", "null");

                }catch (Exception e){
                    e.printStackTrace();
                }
                if(SaleV.equals("1")) {
                    Log.e("if in dash:", "onlydash" + SaleV);

                    Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    FormMainPage.this.startActivity(intent);
                    FormMainPage.this.finish();
                }
                else if (SaleV.equals("0")) {

                    Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    FormMainPage.this.startActivity(intent);
                    FormMainPage.this.finish();
                }



            }
        });

        lv = (ListView)findViewById(R.id.form_list_view);

        // Forms come from the local table, so the list shows whatever the last content download
        // stored; an empty table gives an empty list.
        formArray= formModel.getAllForms();
        FormMainPageAdapter formPageAdapter = new FormMainPageAdapter(FormMainPage.this,formArray);
        lv.setAdapter(formPageAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tapped form's id and name travel as intent extras. Finishing here means Back
                // from the questions page does not return to this list.
                FormMain main = formArray.get(position);
                Intent intent = new Intent(getApplicationContext(), FormQuestionsPage.class);
                intent.putExtra("form_id", main.getForm_id());
                intent.putExtra("form_name",main.getForm_name());
                startActivity(intent);
                finish();

            }
        });



        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);

        grid = (GridView) findViewById(R.id.gridview);
        /*clients 73 and 16 also get the record sales module*/
        if(client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout};

            // SliderAdapter draws one cell per icon in gridArray, so the case numbers below must
            // follow that order.
            grid.setAdapter(new SliderAdapter(FormMainPage.this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each tap shows the cell position as a long toast before the switch acts.
                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();
                    // Cases that show the upgrade alert return from onItemClick, so the drawer
                    // stays open behind the alert. The other cases go on to the drawer close after
                    // the switch.
                    switch (position) {
                        case 0: {
                            try{
                                // The sale flag is read at tap time. "1" and "0" both lead to the
                                // dashboard; anything else, including the "null" default, does
                                // nothing but close the drawer.
                                SaleV= settings.getString("sale", "null");

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }
                            else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }


                            break;
                        }
                        case 1: {
                            if (adminLocations.equals("0") || adminLocations == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 2: {

                            //timestamp
                            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = s.format(new Date());

                            // Client 8 gets MilestoneAddLocation; every other client gets
                            // AddLocation.
                            if (client_id == 8) {
                                Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }
                            break;
                        }

                        case 3: {
                            if (adminCalendar.equals("0") || adminCalendar == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {

                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }
                            break;
                        }

                        case 4: {
                            if (adminTasks.equals("0") || adminTasks == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();

                            }
                            break;

                        }



                        case 5: {
                            if (adminForms.equals("0") || adminForms == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                // Forms reopens this same activity: a fresh instance starts and
                                // the current one finishes, which reloads the form list and the
                                // preferences.
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();

                            }
                            break;
                        }

                        case 6: {
                            if (adminContent_library.equals("0") || adminContent_library == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();

                            }
                            break;
                        }

                        case 7: {

                            if (adminSales.equals("0") || adminSales == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }


                            else {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }

                            break;
                        }
                        // Record sales has no permission check and exists only in the
                        // fourteen-icon layout.
                        case 8: {
                            Intent intent = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 9: {
                            if (adminNotifications.equals("0") || adminNotifications == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();

                            }
                            break;
                        }
                        case 10: {
                            if (adminWeb_links.equals("0") || adminWeb_links == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            else {


                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }

                            break;
                        }
                        case 11: {
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 12: {
                            // The sync tile opens OfflineCheckInActivity and finishes this page.
                            Intent intent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            FormMainPage.this.startActivity(intent);
                            finish();
                            break;
                        }
                        case  13: {

                            // Logout finishes this page only later, from the network response, so
                            // nothing here starts another activity.
                            logoutFunction();
                            break;
                        }

                    }




                    // Runs even after startActivity and finish, because finish does not stop the
                    // current method.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });


        }
        else {

            // Without record sales, every tile after product moves down by one: notifications is
            // position 8, web links 9, support 10, sync 11 and logout 12.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product,R.drawable.notifications, R.drawable.weblink, R.drawable.support,R.drawable.sync, R.drawable.logout};
            grid.setAdapter(new SliderAdapter(FormMainPage.this, R.layout.row_grid, gridArray));
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Toast.makeText(getApplicationContext(), "Position :" + position, Toast.LENGTH_LONG).show();
                    switch (position) {
                        case 0: {
                            try{
                                SaleV= settings.getString("sale", "null");

                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            if(SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }
                            else if (SaleV.equals("0")) {
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }


                            break;
                        }
                        case 1: {
                            if (adminLocations.equals("0") || adminLocations == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                            FormMainPage.this.startActivity(intent);


                            FormMainPage.this.finish();
                            break;
                        }
                        case 2: {
                            //timestamp
                            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                            Singleton.addLocationTimeStamp = s.format(new Date());

                            if (client_id == 8) {
                                Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                                FormMainPage.this.startActivity(intent);
                                FormMainPage.this.finish();
                            }
                            break;
                        }

                        case 3: {
                            if (adminCalendar.equals("0") || adminCalendar == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            Intent intent = new Intent(getApplicationContext(), Calender.class);

                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 4: {
                            if (adminTasks.equals("0") || adminTasks == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;

                        }
                        case 5: {
                            if (adminForms.equals("0") || adminForms == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 6: {
                            if (adminContent_library.equals("0") || adminContent_library == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }
                            Intent intent = new Intent(getApplicationContext(), Category.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 7: {

                            if (adminSales.equals("0") || adminSales == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 8: {
                            if (adminNotifications.equals("0") || adminNotifications == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }

                            Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 9: {
                            if (adminWeb_links.equals("0") || adminWeb_links == ("0")) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            }


                            Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();

                            break;
                        }
                        case 10: {
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            FormMainPage.this.startActivity(intent);
                            FormMainPage.this.finish();
                            break;
                        }
                        case 11: {
                            Intent intent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            FormMainPage.this.startActivity(intent);
                            finish();
                            break;
                        }
                        case  12: {
                            logoutFunction();
                            break;
                        }


                    }

                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });


        }





        // Raising the drawer to the top of the child order while it slides or opens makes it draw
        // and take touches above the page content.
        DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawer.bringChildToFront(drawerView);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }

        };

        drawer.addDrawerListener(drawerListener);


        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each shortcut row clears Singleton.TaskPage before anything else, including when
                // the upgrade alert then stops the tap.
                Singleton.TaskPage = "";
                // An open visit is a non-empty check_in_time together with the all-zero
                // check_out_time. It opens LocationInformationActivity with no permission check;
                // otherwise the locations flag decides between the upgrade alert and the map.
                if(check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("") ){
                    Intent intent = new Intent(getApplicationContext(),LocationInformationActivity.class);
                    FormMainPage.this.startActivity(intent);
                    FormMainPage.this.finish();

                }
                else {
                    if (adminLocations.equals("0") || adminLocations == ("0")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                        return;
                    }


                    Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                    FormMainPage.this.startActivity(intent);
                    FormMainPage.this.finish();
                }



            }
        });

        LinearLayout linear3= (LinearLayout)findViewById(R.id.linear3);
        linear3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                if (adminTasks.equals("0") || adminTasks == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();

            }
        });

        LinearLayout linear2= (LinearLayout)findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                if (adminCalendar.equals("0") || adminCalendar == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), Calender.class);

                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();

            }
        });

        LinearLayout linear4= (LinearLayout)findViewById(R.id.linear4);
        linear4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";

                if (adminContent_library.equals("0") || adminContent_library == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), Category.class);
                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();

            }
        });

        LinearLayout linear5= (LinearLayout)findViewById(R.id.linear5);
        linear5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";
                if (adminSales.equals("0") || adminSales == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }

                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();
            }
        });

        LinearLayout linear6= (LinearLayout)findViewById(R.id.linear6);
        linear6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Singleton.TaskPage = "";

                if (adminNotifications.equals("0") || adminNotifications == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();
            }
        });

        // The footer acts as the Forms shortcut: gated by the forms flag, it restarts this
        // activity.
        LinearLayout footer_layout =(LinearLayout)findViewById(R.id.bottom_form_layout);
        footer_layout.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        footer_layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (adminForms.equals("0") || adminForms == ("0")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }
                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                FormMainPage.this.startActivity(intent);
                FormMainPage.this.finish();
            }
        });



        // Notification dialogs open here, after all views are bound, and chain from one to the
        // next through their OK buttons.
        NotificationDialog();


        Button footer = (Button)findViewById(R.id.footer_sync_items);
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
                // Alerts when there is no connection and leaves the handler.
                if (!Singleton.checkConnection(mContext)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("No Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                }

                // A connection that exists but is not fast only gets an alert, and no download
                // starts.
                if(!NetworkConnectivity.isConnectedFast(mContext)){
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage("Slow Internet Connection for Downloading content")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));

                }
                else {
                    // Downloads start only when no shared dialog exists. If the daily sync or
                    // logout dialog is still up, the tap closes the drawer and does nothing more.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(FormMainPage.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Downloading Content In Background.Please click Ok to Cancel Alert ");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Ok", (DialogInterface.OnClickListener) null);

                        progressDialog.show();


                        // This local button shadows the static dialogButton, so the download
                        // dialog's Ok is wired here and not by doSync.
                        final Button dialogButton = progressDialog.getButton(progressDialog.BUTTON_NEUTRAL);

                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

                        // Starts each content download from Singleton one call after another,
                        // without waiting for any of them to finish.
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

                        // Ok only dismisses and clears the shared dialog; nothing here cancels the
                        // downloads started above.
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
                }

            }
        });


    }


    //*****************************Network Toggle For Turning Off And On The Device *******************************
    private void networkToggleOperations(){
        // Keeps both toggle icons in fields so the network callbacks can switch them, and hands
        // them with this activity to NetworkHandler.toggleOperation.
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        new NetworkHandler().toggleOperation(toggleOffline,toggleOnline,this);
    }


    // ******************************** Show the stored notifications one after another ************************
    private void NotificationDialog(){

        // Cancels every status-bar notification this app has posted before the stored ones are
        // shown as dialogs.
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();

        // Collects the general notification ids in load order; nids is only appended to, and id
        // starts at 0. Example: ids 5 and 9 give nids [5, 9]. 5 is shown and id becomes 1; OK on
        // it shows 9 and id becomes 2; OK on 9 stops, because 2 is not below the size 2.
        notificationDataObjectArrayList  = notificationmodel.getGenearalNotification();
        for(int j = 0 ;j<notificationDataObjectArrayList.size();j++){
            nids.add(notificationDataObjectArrayList.get(j).getNotification_id());
        }

        // With no stored notifications, no dialog opens.
        if(nids.size()>0){
            notificationDialog(nids.get(id));
        }



    }

    /**
     * Builds a fresh dialog for one notification id. All three sections start hidden, and each
     * detail row reveals one of them by type: "General", "Promotion", or the account balance for
     * any other type, so rows of different types show several sections at once. The next dialog
     * opens only from this one's OK handler, which keeps a single notification on screen at a
     * time.
     */
    public void notificationDialog(final int inner_id){
        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
        promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);
        general_layout=(LinearLayout)myDialog.findViewById(R.id.general);
        //hide all layout
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);


        //account layout
        customer_in_account_textview=(TextView)myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview=(TextView)myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview=(TextView)myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview=(TextView)myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview=(TextView)myDialog.findViewById(R.id.amount_outstanding_textview);

        //promotion layout
        customer_in_promo_textview=(TextView)myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview=(TextView)myDialog.findViewById(R.id.comments_promo_textview);
        group_textview=(TextView)myDialog.findViewById(R.id.group_textview);
        start_date_textview=(TextView)myDialog.findViewById(R.id.started_date_textview);
        end_date_textview=(TextView)myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview=(TextView)myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview=(TextView)myDialog.findViewById(R.id.promotion_textview);

        //general layout
        working_time_textview=(TextView)myDialog.findViewById(R.id.working_times_textview);
        general_textview=(TextView)myDialog.findViewById(R.id.general_textview);

        ok_button = (Button)myDialog.findViewById(R.id.ok_button);


        // Detail rows for this id. With none, the dialog opens with every section hidden and only
        // the OK button to move on.
        checkingNotificationArray=notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for(int k=0;k<checkingNotificationArray.size();k++) {

            // loop_id keeps the id of the last row read.
            loop_id=checkingNotificationArray.get(k).getNotification_id();


            if(checkingNotificationArray.get(k).getNotification_type().equals("General")){
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));

            }
            else if(checkingNotificationArray.get(k).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(k).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(k).getGroup()));
                // substring(0, 10) keeps the first ten characters, which is the yyyy-MM-dd part of
                // a date-time value. A value shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getStart_date().substring(0,10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getEnd_date().substring(0,10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(k).getPos_required()));
            }
            else {
                accountbalance_layout.setVisibility(View.VISIBLE);


                // The currency lookup runs for each account-balance row: index 0 is the symbol and
                // index 1 the tax percentage, and with no result the defaults remain. The amount
                // is shown with the symbol in front, so symbol R and amount 150.00 give R150.00.
                currencyArray = currencyModel.CurrencyTypeAndPercentage( client_id );

                if(currencyArray.size()>0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(k).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(k).getDelivery_date().substring(0,10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(k).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(k).getAmount_outstanding()));

            }

        }
        // Advanced before the dialog is shown, so id already points at the following notification
        // when OK is pressed.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // OK closes this dialog, stores status "0" for its id and opens the next one while
                // id is still inside the list. The list and nids have the same length, because
                // nids was filled from the list.
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id,"0");

                if(notificationDataObjectArrayList.size()>id){
                    notificationDialog(nids.get(id));
                }

            }
        });

        myDialog.show();

    }


    /**
     * Back does not return to the previous screen. It closes the drawer if it is open, and then,
     * whatever saleVNew holds, opens the dashboard and finishes this page.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }
        if(saleVNew.equals("1")){
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            FormMainPage.this.startActivity(intent);
            FormMainPage.this.finish();
        }
        else{
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
            FormMainPage.this.startActivity(intent);
            FormMainPage.this.finish();

        }


    }

    /**
     * Logs out through the server and clears local state only on success. Offline, it shows the
     * offline message and does nothing else. Online, it reuses or creates the shared dialog and
     * posts user_id to the logout endpoint; any status other than "fail" (compared ignoring case)
     * clears the local tables, resets Singleton values, wipes two preference files and opens
     * MainActivity.
     */
    public void logoutFunction() {
        if(NetworkHandler.isNetworkToggleOn(FormMainPage.this)){
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(FormMainPage.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            final StringRequest req = new StringRequest(Request.Method.POST, Constants.KLogout,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("Response:",response);
                            try {
                                JSONObject jObjData = new JSONObject(response);
                                // A body that is not JSON or has no status entry lands in the
                                // JSONException handler, which only closes the dialog, so no local
                                // data is cleared.
                                String status = jObjData.getString(Constants.RESPONSE_STATUS);
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                if (status.equalsIgnoreCase("fail")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                                    builder.setMessage("Failed to Logout")
                                            .setCancelable(false)
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {

                                                }
                                            });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                } else {

                                    // Tables and in-memory Singleton values are reset first, then
                                    // the two preference files, and MainActivity is started only
                                    // after both files are empty.
                                    compulsoryTaskModel.clearTable();
                                    productupdateModel.clearTable();
                                    cart_model.clearTable();
									/*offline check in clear table*/
                                    offlineLocationVisitedModel.clearTable();
                                    Singleton.count = 0;


                                    Singleton.main_discount_percentage=0.0;
                                    LogoutUtil.clearDbWhenLogout(getApplicationContext());

                                    SharedPreferences sharedPreference = getSharedPreferences(Constants.appName, 0);
                                    SharedPreferences.Editor editor = sharedPreference.edit();
                                    // Clearing the login file drops the user id, client id and
                                    // module flags; clearing check_out drops the visit state that
                                    // onCreate reads.
                                    editor.clear();
                                    editor.commit();

                                    SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, 0);
                                    SharedPreferences.Editor check_out_editor = check_out_pref.edit();
                                    check_out_editor.clear();
                                    check_out_editor.commit();
                                    final Intent ii = new Intent(getApplicationContext(), MainActivity.class);
                                    FormMainPage.this.startActivity(ii);
                                    FormMainPage.this.finish();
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

                // A network failure or an HTTP error status leaves all local data in place and
                // only shows a connectivity toast.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    Toast.makeText(FormMainPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                // Volley sends these entries as the form-encoded body of the POST.
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", String.valueOf(user_id));
                    return params;
                }

            };

            // The request goes onto the application-wide queue. Volley delivers the listeners on
            // the main thread, so they may touch dialogs and views directly.
            ApplicationController.getInstance().addToRequestQueue(req);

        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));

        }
    }

    /**
     * Parses a response and reads its status entry; text that is not JSON or lacks the entry is
     * caught and printed.
     */
    public void insertForm(String response) {
        try {
            JSONObject jObjData = new JSONObject(response);
            String status = jObjData.getString(Constants.RESPONSE_STATUS);

        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the sales-dashboard flag for this client and stores it as "sale" in PREFS_NAME,
     * where the logo and the dashboard tile read it. Offline, it shows the offline alert instead.
     * The flag is written only when both the status and salesdashboard entries are present; a
     * missing entry throws JSONException before the write and leaves the previous value.
     */
    public void salesDash(){
        if(NetworkHandler.isNetworkToggleOn(FormMainPage.this)){
            final StringRequest req = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:",response);
                            try {
                                JSONObject jObjData = new JSONObject(response);
                                String status = jObjData.getString(Constants.RESPONSE_STATUS);
                                String salesdashboard = jObjData.getString("salesdashboard");
                                editor.putString("sale", salesdashboard);
                                editor.commit();
                                Log.e("salevalue ", salesdashboard);

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                if (status.equalsIgnoreCase("fail")) {
                                } else {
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
                    Toast.makeText(FormMainPage.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    // The flag is requested per client, so client_id must be loaded before this
                    // call; onCreate reads it just before calling salesDash.
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }

            };

            ApplicationController.getInstance().addToRequestQueue(req);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
            builder.setMessage(getResources().getString(R.string.message_offline_mode))
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
        }
    }

    /**
     * Shows the spinning sync icon while any of twenty Singleton download flags is set, and hides
     * it with its animation cleared when none is. doSync checks the same twenty flags, so both
     * agree on whether a download is running.
     */
    private void contentDownloadingAlert() {
        if (Singleton.isGetAllCartSearchLocations || Singleton.isGetWebLinkData || Singleton.isGetVistedLocations ||
                Singleton.isGetContent || Singleton.isGetFormMAinPage || Singleton.isGetFormData ||
                Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists ||
                Singleton.isGetCategories || Singleton.isGetProductType ||
                Singleton.isGetAllProducts || Singleton.isGetRecordSales ||
                Singleton.isGetBrand || Singleton.isGetDeliveryInstructions || Singleton.isGetcheckoutSetting
                || Singleton.isGetAllSearchLocations || Singleton.isGetWeekData || Singleton.isTodayList) {

            rotateLoading();
        } else {
            syncRotateImage.setVisibility(View.GONE);
            syncRotateImage.clearAnimation();
        }
    }

    /**
     * Loads the rotation animation and repeats it without end; only the else branch of
     * contentDownloadingAlert stops it.
     */
    private void rotateLoading() {
        syncRotateImage.setVisibility(View.VISIBLE);
        android.view.animation.Animation rotation = AnimationUtils.loadAnimation(this, R.anim.button_rotate);
        rotation.setRepeatCount(Animation.INFINITE);
        syncRotateImage.startAnimation(rotation);
    }

    /**
     * Runs the content sync when the stored update date differs from today's Johannesburg date;
     * the stored time is parsed, but only the dates are compared. Example: the stored date is
     * yesterday, so compareTo is non-zero. With the toggle on and no download running, it starts
     * syncServices and stores today's date in row 1, so a later resume on the same day compares
     * equal and skips. If a download is running, nothing is stored and the next resume tries
     * again.
     */
    private void doSync(){

        // timeArray is read again, so a sync stored since onCreate counts: index 0 is the date and
        // index 1 the time. When it is empty, the earlier values of the two strings stay in place.
        timeArray=productupdateModel.DateAndTimeFromModel();
        if(timeArray.size()>0){
            update_dateString=timeArray.get(0);
            updatetimeString=timeArray.get(1);
        }



        // Same steps as in onCreate: format in the Johannesburg zone, then parse in the default
        // zone, so the date compared is that zone's calendar date.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat=new SimpleDateFormat("HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));


        Date currentLocalTime   = new Date();
        currentDateString=dateFormat.format(currentLocalTime);
        currenttimeString=timeFormat.format(currentLocalTime);

        Log.e("Current date and time",currentDateString);

        SimpleDateFormat dateFormat2=new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeFormat2=new SimpleDateFormat("HH:mm:ss");

        try {
            currentDate=dateFormat2.parse(currentDateString);
            updateDate=dateFormat2.parse(update_dateString);
            updateTime=timeFormat2.parse(updatetimeString);
            currentTime=timeFormat2.parse(currenttimeString);
            int isEqualsDate=currentDate.compareTo(updateDate);
            Log.d("MapActivity", "doSync: "+isEqualsDate);
            // A zero result means the stored date already equals today's date, and nothing is
            // done.
            if (isEqualsDate != 0){
                if(NetworkHandler.isNetworkToggleOn(FormMainPage.this)){
                    if(!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData && !Singleton.isGetVistedLocations &&
                            !Singleton.isGetContent && !Singleton.isGetFormMAinPage && !Singleton.isGetFormData &&
                            !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList && !Singleton.isTask_questions &&
                            !Singleton.isGetTaskLists && !Singleton.isGetCategories && !Singleton.isGetProductType &&
                            !Singleton.isGetAllProducts && !Singleton.isGetRecordSales && !Singleton.isGetBrand &&
                            !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting
                            && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList){


                        // A dialog left open by another path stops a new one from being made, but
                        // syncServices still runs below.
                        if (progressDialog == null) {
                            // flagCount is reset only when this sync creates its own dialog.
                            Singleton.flagCount=0;
                            progressDialog = new ProgressDialog(FormMainPage.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                            progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel",
                                    (DialogInterface.OnClickListener) null);
                            progressDialog.show();
                            dialogButton = progressDialog.getButton(progressDialog.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                            Handler handler = new Handler();
                            // The dialog closes by itself after 8000 ms whether or not the sync
                            // has finished. The Handler is created during onResume on the main
                            // thread, so the runnable runs there.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }

                        CommonFunctions.syncServices();

                        // Records today's date in row 1 right after the sync starts, not when it
                        // finishes, so a sync that fails later still counts for today.
                        productupdateModel.update_byID(1,currentDateString,user_id);
                        // dialogButton is null until a sync dialog has been created here.
                        if(dialogButton!=null)
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;

                                }
                                // Cancel only closes the dialog and resets Singleton.count; the
                                // sync already started is not stopped here.
                                Singleton.count=0;
                            }
                        });

                    }
                }else{
                    // Offline with an out-of-date stored date, each resume shows the offline alert
                    // until the date is updated.
                    AlertDialog.Builder builder = new AlertDialog.Builder(FormMainPage.this);
                    builder.setMessage(getResources().getString(R.string.message_offline_mode))
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                }

            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }


    //runs the daily content sync check whenever this activity resumes
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so on first open the sync dialog can appear
        // together with the notification dialogs.
        doSync();
    }
    // *********************Toggle Button Method For Turning Off And On The Device ****************************
    @Override
    public void networkAvailable() {
        // Updates the stored toggle from the network, then shows the online icon only when the
        // network controls the toggle; a toggle set any other way keeps its icons.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: when the network controls the toggle, the offline icon is
        // shown and the online one hidden.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if (NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate. Unregistering must happen exactly once,
        // because Android throws IllegalArgumentException for a receiver that is not registered.
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
