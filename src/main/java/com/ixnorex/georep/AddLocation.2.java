package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.AddLocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.material.navigation.NavigationView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is the screen for adding a new location. It also builds the side menu and bottom
 * navigation, reads cached answer lists for its spinners, and listens for network state changes.
 */
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * These stay 0.0 until a GPS fix is read in onCreate.
     */
    double latitude, longitude;
    EditText location_name_edittext, strret_address_edittext, city_edittext, state_edittext, country_edittext,
            pincode_edittext, location_type_edittext, location_group_edittext, comment_edittext, group_split_edittext, region_edittext,
            contact_person_edittext, contact_email_edittext, contact_number_edittext, custom_field_edittext, custom_field1_edittext, delivery_instruction_edittext, pricelis_edittext;
    Button submit, request_sales_quote_button;
    String type = "", value, location_name, street, country, postal_code, state, city, location_type_string = "", location_group_string = "", group_split_string = "", region_string = "", delivery_instruction_string = "", pricelist_string = "";
    ImageButton location_image, additional_image;
    private GoogleMap googleMap;
    TextView black_action_bar_textview, use_current_geo_location, location_validation_error, accurate_result;
    ImageView location_image_tick_mark, additional_image_tick_mark;
    String check_in_time, check_out_time, ringfence, val;
    AutoCompleteTextView actionbar_search_autocomplete;
    int ring_reference_distance, location_id_sharedprefernce;
    AddLocationSearchModel addLocationSearchModel;
    AddLocationSyncModel addLocationSyncModel;
    /**
     * This stays 0 until a location is picked from the search suggestions.
     */
    public int add_location_id = 0;
    ArrayList<AddLocationDataObject> add_location_array = new ArrayList<AddLocationDataObject>();
    CartModel cart_model;
    CompulsoryTaskModel compulsoryTaskModel;
    private LocationManager locManager;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    private Toolbar toolbar;
    DrawerLayout drawer;
    SupportMapFragment mMapView;
    String adminLocations, adminCalendar, adminTasks, adminForms, adminContent_library, adminSales, adminNotifications, adminWeb_links;
    Context mContext;
    int user_id, client_id;
    ProgressDialog progressDialog, progressDialog1;
    static Button dialogButton;
    private NetworkStateReceiver networkStateReceiver;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String SaleV;
    Geocoder geocoder;
    List<Address> addresses;
    int dateDiffence;
    Spinner spinner, region_spinner, group_spinner, group_split_spinner, delivery_ins_spinner, pricelist_spinner, loctype_spinner;
    /**
     * Position 0 is the placeholder label, and positions 1 to 3 are the selectable statuses.
     */
    String[] status = {"Select Status", "Not Interested", "Pending", "Completed New Location"};
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    OrdersModel ordersModel;
    CalanderSyncModel calanderSyncModel;
    GPSTracker gps;
    Date updateDate, currentDate, updateTime, currentTime;
    /**
     * These defaults are parsed when no update date or time has been stored.
     */
    String currentDateString = "0000-00-00", update_dateString = "0000-00-00";
    ProductUpdateTimeModel productupdateModel;
    ArrayList<String> timeArray = new ArrayList<String>();
    String saleVNew;
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    NotificationModel notificationmodel;
    Integer[] gridArray;
    List<String> convertString;
    SpinnerAdapter statusAdapter;
    int id = 0;

    ArrayList<DeliveryInstruction> groupArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> regionArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> groupsplitArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> pricelisttArrayList = new ArrayList<DeliveryInstruction>();
    ArrayList<DeliveryInstruction> loctypetArrayList = new ArrayList<DeliveryInstruction>();

    Dialog request_sales_quote_dialog;
    String request_sales_quote_string = "";

    DeliveryInstructionsModel deliveryInstructionsModel;
    SpinnerAdapter regionAdapter;
    SpinnerAdapter groupAdapter;
    SpinnerAdapter groupSplitAdapter;
    SpinnerAdapter deliveryInstructionAdapter;
    SpinnerAdapter priceListAdapter;
    SpinnerAdapter locTypeAdapter;
    String regionSpinnerString = "", groupSpinnerString = "", groupsplitSpinnerString = "", deliveryinsSpinnerString = "", pricelistSpinnerString = "", loctypeSpinnerString = "";
    String[] concatenate = null, groupConcate = null, groupsplitconcate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location_layout);

        // Addresses are returned in the device's default locale, so city and country names follow
        // the phone's language.
        geocoder = new Geocoder(this, Locale.getDefault());
        notificationmodel = new NotificationModel(AddLocation.this);
        // Mode 0 is MODE_PRIVATE. The "key", "key1" and "sale" entries live in this file, separate
        // from Constants.appName.
        settings = getSharedPreferences("PREFS_NAME", 0);
        editor = settings.edit();
        // Both fields read the same "key" entry. They differ only in the default used when the
        // entry is absent.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        mContext = AddLocation.this;
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(AddLocation.this);
        compulsoryTaskModel = new CompulsoryTaskModel(AddLocation.this);
        productupdateModel = new ProductUpdateTimeModel(AddLocation.this);
        timeArray = productupdateModel.DateAndTimeFromModel();
        // The stored list is read with the date at index 0 and the time at index 1. When the list
        // is empty, the "0000-00-00" and "00:00:00" defaults set on the fields are what get parsed
        // below.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm:ss");
        // Both formatters are fixed to the Africa/Johannesburg zone (UTC+2), so "current" date and
        // time follow that zone, not the device's. At 23:30 UTC this gives the next day's date and
        // 01:30.
        sdf2.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString = sdf1.format(now);
        currenttimeString = sdf2.format(now);

        // These parsers use the device's default zone. The Johannesburg-formatted strings are
        // therefore read back as local wall-clock values, and that is the basis on which the
        // stored update date and time are compared.
        SimpleDateFormat simpleDateFormatForDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm:ss");

        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");

        addLocationTypeTaskStatus = sharedPreferences.getInt("add_location_type_task_status", 0);
        // The listener is added before registerReceiver. CONNECTIVITY_CHANGE is a sticky broadcast
        // and can be delivered right away, so a listener has to be in place first.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // This runs before initViews and before the toggle is read for salesDash, so both see the
        // state set here.
        NetworkHandler.setToggleStateByNetwork(this);

        initViews();
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }
        try {
            currentDate = simpleDateFormatForDate.parse(currentDateString);
            updateDate = simpleDateFormatForDate.parse(update_dateString);
            updateTime = simpleDateFormatForTime.parse(updatetimeString);
            currentTime = simpleDateFormatForTime.parse(currenttimeString);
            // compareTo returns a negative number, 0 or a positive number, not a count of days.
            // For example, a current date of 2 and a stored date of 1 give a positive result, and
            // the same day gives 0.
            dateDiffence = currentDate.compareTo(updateDate);
            currentDate.compareTo(updateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        gps = new GPSTracker(mContext, AddLocation.this);
        // When no location is available, latitude and longitude keep their default 0.0 and the
        // settings prompt is shown instead.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
        startService(new Intent(AddLocation.this, GPSTracker.class));
        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        // The map fragment gets the saved state here. The map itself arrives later in onMapReady.
        mMapView.onCreate(savedInstanceState);
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                setUpMap();
                // The waiting dialog is created only once. Its Cancel button only dismisses it.
                if (progressDialog1 == null) {
                    progressDialog1 = new ProgressDialog(AddLocation.this);
                    progressDialog1.setTitle("Please Wait");
                    progressDialog1.setMessage("Please Wait to get current location");
                    progressDialog1.setCanceledOnTouchOutside(false);
                    progressDialog1.setCancelable(false);
                    progressDialog1.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    progressDialog1.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    progressDialog1.show();

                    // The negative button exists only once the dialog has been shown, so it is
                    // coloured after show().
                    progressDialog1.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.primary_darker));

                }
                // The map view is resumed only after the map is ready and the waiting dialog has
                // been handled.
                mMapView.onResume();
            }
        });

        adminLocations = sharedPreferences.getString("locations", "");
        adminCalendar = sharedPreferences.getString("calendar", "");
        adminTasks = sharedPreferences.getString("tasks", "");
        adminForms = sharedPreferences.getString("forms", "");
        adminContent_library = sharedPreferences.getString("content_library", "");
        adminWeb_links = sharedPreferences.getString("web_links", "");
        adminSales = sharedPreferences.getString("sales", "");
        adminNotifications = sharedPreferences.getString("notifications", "");

        addLocationSearchModel = new AddLocationSearchModel(this);
        addLocationSyncModel = new AddLocationSyncModel(this);
        add_location_array = addLocationSearchModel.getAllLocations();
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        actionbar_search_autocomplete.setHint("Select Location In Progress");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        accurate_result = (TextView) findViewById(R.id.add_location_accurate_result);
        actionbar_search_autocomplete.setTypeface(typeface);
        final AddLocationSearchAdapter adapter = new AddLocationSearchAdapter(AddLocation.this, R.layout.location_search_row, add_location_array);
        actionbar_search_autocomplete.setAdapter(adapter);
        // With a threshold of 1, suggestions appear after the first typed character.
        actionbar_search_autocomplete.setThreshold(1);

        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each change re-filters the adapter with the full current text.
                adapter.getFilter().filter(s);

            }
        });
        // When the distance was never stored, it reads as 0.
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);

        SharedPreferences location_visted_sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = location_visted_sharedPreferences.getString("check_out_time", "");
        location_id_sharedprefernce = location_visted_sharedPreferences.getInt("location_id", 0);
        check_in_time = location_visted_sharedPreferences.getString("check_in_time", "");
        // The key is read as "rigfence", exactly as written. A different spelling would read the
        // "" default.
        ringfence = location_visted_sharedPreferences.getString("rigfence", "");
        type = location_visted_sharedPreferences.getString("type", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The default hamburger icon is turned off. The drawer on the right side is opened and
        // closed through menuRight instead.
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton side_menu_icon = (ImageButton) findViewById(R.id.menuRight);
        networkToggleOperations();

        side_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The drawer opens from the right, so both the check and the toggle use
                // Gravity.RIGHT.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        ImageView imgClose = (ImageView) findViewById(R.id.close);
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(AddLocation.this);
        ordersModel = new OrdersModel(AddLocation.this);
        addLocationSyncModel = new AddLocationSyncModel(AddLocation.this);
        calanderSyncModel = new CalanderSyncModel(AddLocation.this);

        taskSyncSubmissionTable.getRowCountInTask();
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(AddLocation.this).getRowCountInRecordSales();
        // The badge is only ever made visible here. It is never hidden in this method.
        if (CommonFunctions.isOfflineDataExist(AddLocation.this)) {
            ImageView count = (ImageView) findViewById(R.id.menu_notification_count);
            count.setVisibility(View.VISIBLE);
        }

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });

        ImageView home_icon = (ImageView) findViewById(R.id.location_image);
        home_icon.setVisibility(View.VISIBLE);
        home_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "key" value read in onCreate is copied to "key1" and committed before the
                // dashboard is opened.
                editor.putString("key1", val);
                editor.commit();
                try {
                    SaleV = settings.getString("sale", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // SaleV defaults to the text "null" when "sale" is missing. In that case neither
                // branch matches and the tap does nothing. Both "1" and "0" open the same
                // dashboard.
                if (SaleV.equals("1")) {
                    Log.e("if in dash:", "onlydash" + SaleV);

                    Intent i = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    startActivity(i);
                    AddLocation.this.finish();

                } else if (SaleV.equals("0")) {
                    Intent go_to_dashBoard = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                    startActivity(go_to_dashBoard);
                    AddLocation.this.finish();
                }
            }
        });

        NavigationView navigationView2 = (NavigationView) findViewById(R.id.nav_view2);
        GridView gridView = (GridView) findViewById(R.id.gridview);
        // clients 73 and 16 get an extra record-sale entry in the side menu
        if (client_id == 73 || client_id == 16) {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            // set the grid adapter
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The case numbers follow the order of gridArray above. In this variant index
                    // 8 is record sales, so notifications, web links, support, sync and logout sit
                    // at 9 to 13. Changing the array order means changing these cases too.
                    switch (i) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);

                                Intent go_to_dashBoard = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(go_to_dashBoard);
                                AddLocation.this.finish();
                            } else if (SaleV.equals("0")) {
                                Intent go_to_dashBoard = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(go_to_dashBoard);
                                AddLocation.this.finish();
                            }
                            break;
                        case 1:
                            // Only the exact text "0" locks a feature. A missing key reads as ""
                            // and passes, so an absent permission never blocks navigation.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                // The positive button can only be looked up after show(), so the
                                // colour must follow it. This same order is used by every "Upgrade
                                // Account" alert in this file.
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                // This return skips the drawer close at the end of the listener,
                                // so the drawer stays open behind the alert. Cases that start an
                                // activity fall through to break and close it.
                                return;
                            } else {
                                Intent go_to_locationActivity = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(go_to_locationActivity);
                                AddLocation.this.finish();
                            }
                            break;
                        case 2:
                            // This timestamp uses the device's default zone and locale, unlike the
                            // Johannesburg-fixed strings built in onCreate. It is written before
                            // either add-location screen is started.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 gets the milestone add-location screen. Every other client
                            // restarts this activity as a new instance, and the current one
                            // finishes.
                            if (client_id == 8) {
                                Intent go_to_add_location = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(go_to_add_location);
                                AddLocation.this.finish();
                            } else {
                                Intent go_to_add_location = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(go_to_add_location);
                                AddLocation.this.finish();
                            }

                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_calender = new Intent(getApplicationContext(), Calender.class);
                                startActivity(go_to_calender);
                                AddLocation.this.finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_task = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(go_to_task);
                                AddLocation.this.finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_form = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(go_to_form);
                                AddLocation.this.finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_content_library = new Intent(getApplicationContext(), Category.class);
                                startActivity(go_to_content_library);
                                AddLocation.this.finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent total_categories = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(total_categories);
                                AddLocation.this.finish();
                            }
                            break;
                        case 8:
                            Intent go_to_record_sales = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(go_to_record_sales);
                            AddLocation.this.finish();
                            break;
                        case 9:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_notification = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(go_to_notification);
                                AddLocation.this.finish();
                            }
                            break;
                        case 10:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_support = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(go_to_support);
                                AddLocation.this.finish();
                            }
                            break;
                        case 11:
                            Intent support_page = new Intent(getApplicationContext(), Support.class);
                            startActivity(support_page);
                            AddLocation.this.finish();
                            break;
                        case 12:
                            Intent notification_tab = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(notification_tab);
                            AddLocation.this.finish();
                            break;
                        case 13:
                            // Logout clears these tables and resets the Singleton counters before
                            // the preferences are wiped and MainActivity starts. The "PREFS_NAME"
                            // and "add" preference files are not cleared here.
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            // This local editor shadows the field of the same name, which points
                            // at "PREFS_NAME". Only the Constants.appName file is cleared here.
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            // commit writes synchronously, so both preference files are empty
                            // before MainActivity is started.
                            editor.clear();
                            editor.commit();

                            SharedPreferences location_visted_sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = location_visted_sharedPreferences.edit();
                            editor1.clear();
                            editor1.commit();
                            Intent go_to_mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(go_to_mainActivity);
                            AddLocation.this.finish();
                            break;
                    }
                    // This still runs after finish() in the cases that break. It looks the drawer
                    // up again rather than using the field.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.newcontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            // set the grid adapter
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Without the record-sales tile, every item after products moves down by one:
                    // notifications is 8 here and logout is 12. Keep this switch in step with the
                    // array above it.
                    switch (i) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);

                                Intent go_to_dashBoard = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(go_to_dashBoard);
                                AddLocation.this.finish();
                            } else if (SaleV.equals("0")) {
                                Intent go_to_dashBoard = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(go_to_dashBoard);
                                AddLocation.this.finish();
                            }
                            break;
                        case 1:
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_locationActivity = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(go_to_locationActivity);
                                AddLocation.this.finish();
                            }
                            break;
                        case 2:
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent go_to_add_location = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(go_to_add_location);
                                AddLocation.this.finish();
                            } else {
                                Intent go_to_add_location = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(go_to_add_location);
                                AddLocation.this.finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_calender = new Intent(getApplicationContext(), Calender.class);
                                startActivity(go_to_calender);
                                AddLocation.this.finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_task = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(go_to_task);
                                AddLocation.this.finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_form = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(go_to_form);
                                AddLocation.this.finish();
                            }
                            break;
                        case 6:
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_content_library = new Intent(getApplicationContext(), Category.class);
                                startActivity(go_to_content_library);
                                AddLocation.this.finish();
                            }
                            break;
                        case 7:
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent total_categories = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(total_categories);
                                AddLocation.this.finish();
                            }
                            break;
                        case 8:
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();

                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {

                                Intent go_to_notification = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(go_to_notification);
                                AddLocation.this.finish();
                            }
                            break;
                        case 9:
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                            }
                                        });
                                AlertDialog alert = builder.create();
                                alert.show();
                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                return;
                            } else {
                                Intent go_to_support = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(go_to_support);
                                AddLocation.this.finish();
                            }
                            break;
                        case 10:
                            Intent support_page = new Intent(getApplicationContext(), Support.class);
                            startActivity(support_page);
                            AddLocation.this.finish();
                            break;
                        case 11:
                            Intent notification_tab = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(notification_tab);
                            AddLocation.this.finish();
                            break;
                        case 12:
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cart_model.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.clear();
                            editor.commit();

                            SharedPreferences location_visted_sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = location_visted_sharedPreferences.edit();
                            editor1.clear();
                            editor1.commit();
                            Intent go_to_mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(go_to_mainActivity);
                            AddLocation.this.finish();
                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });

        }

        // The open or sliding drawer is brought in front of its siblings and laid out again, so it
        // is drawn above the map and form.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerOpened(@NonNull View view) {
                drawer.bringChildToFront(view);
                drawer.requestLayout();
            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        linear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user counts as checked in when the check-out time is the zero timestamp
                // "0000-00-00 00:00:00" and a check-in time exists. That case opens the location
                // information screen and is not gated by the locations permission.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent update_qty = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(update_qty);
                    AddLocation.this.finish();

                } else {
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                    }
                                });
                        AlertDialog alert = builder.create();

                        alert.show();
                        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                        return;
                    } else {
                        Intent go_to_locationActivity = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(go_to_locationActivity);
                        AddLocation.this.finish();
                    }
                }
            }
        });

        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    Intent go_to_main = new Intent(AddLocation.this, TaskListActivity.class);
                    startActivity(go_to_main);
                    AddLocation.this.finish();
                }
            }
        });

        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    Intent go_to_main = new Intent(AddLocation.this, Calender.class);
                    startActivity(go_to_main);
                    AddLocation.this.finish();
                }
            }
        });

        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    Intent go_to_content_library = new Intent(getApplicationContext(), Category.class);
                    startActivity(go_to_content_library);
                    AddLocation.this.finish();
                }
            }
        });

        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    Intent total_categories = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(total_categories);
                    AddLocation.this.finish();
                }
            }
        });
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    // This tile is gated by the notifications permission and opens the
                    // notifications screen.
                    Intent go_to_weblink = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(go_to_weblink);
                    AddLocation.this.finish();
                }

            }
        });


        // The bottom forms entry uses the same "0" lock as the forms tile in the side menu.
        LinearLayout form = (LinearLayout) findViewById(R.id.bottom_form_layout);
        form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();

                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                    return;
                } else {
                    Intent go_to_main = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(go_to_main);
                    AddLocation.this.finish();
                }
            }
        });

        black_action_bar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_action_bar_textview.setVisibility(View.VISIBLE);
        black_action_bar_textview.setText("Add Location");
        Typeface type1 = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        black_action_bar_textview.setTypeface(type1);

        TextView location_name_textview = (TextView) findViewById(R.id.add_location_location_name_textview);
        location_name_textview.setText(R.string.location_name);
        TextView street_address_textview = (TextView) findViewById(R.id.add_location_street_address_textview);
        street_address_textview.setText(R.string.street_address);
        TextView city_textview = (TextView) findViewById(R.id.add_location_city_textview);
        city_textview.setText(R.string.city);
        TextView state_textview = (TextView) findViewById(R.id.add_location_state_textview);
        state_textview.setText(R.string.state);
        TextView country_textview = (TextView) findViewById(R.id.add_location_country_textview);
        country_textview.setText(R.string.country);
        TextView pincode_textview = (TextView) findViewById(R.id.add_location_pincode_textview);
        pincode_textview.setText(R.string.pincode);
        TextView location_group_textview = (TextView) findViewById(R.id.add_location_location_group_textview);
        location_group_textview.setText(R.string.location_group);

        TextView contact_person_textview = (TextView) findViewById(R.id.add_location_contact_person_textview);
        contact_person_textview.setText(R.string.contact_person);
        TextView contact_email_textview = (TextView) findViewById(R.id.add_location_contact_email_textview);
        contact_email_textview.setText(R.string.contact_email);
        TextView contact_number_textview = (TextView) findViewById(R.id.add_location_contact_number_textview);
        contact_number_textview.setText(R.string.contact_number);

        TextView status_textview = (TextView) findViewById(R.id.add_location_status_textview);
        status_textview.setText(R.string.spinner);

        Typeface type2 = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        use_current_geo_location = (TextView) findViewById(R.id.use_current_geo_location);

        location_name_edittext = (EditText) findViewById(R.id.add_location_location_name_edittext);
        location_name_edittext.setTypeface(type2);
        location_validation_error = (TextView) findViewById(R.id.location_validation_error);
        location_validation_error.setTypeface(type2);
        // The error line starts hidden. It is shown only while the name contains a forbidden
        // character.
        location_validation_error.setVisibility(View.GONE);

        location_name_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                //these are the characters that are not allowed in the location name
                char illegalChars[] = {'\\', '/', ':', '*', '?', '"', '<', '>', '|'};
                boolean isContainIllegalChars = false;
                // An empty field gives "", which contains none of the characters and so clears the
                // error.
                String strText = !editable.toString().isEmpty() ? editable.toString() : "";
                int i = 0;

                //checking if the location name contains any of the illegal characters
                for (i = 0; i < illegalChars.length; i++) {
                    if (strText.indexOf(illegalChars[i]) > -1) {
                        isContainIllegalChars = true;
                    }
                }

                if (isContainIllegalChars) {
                    location_name_edittext.setBackground(getResources().getDrawable(R.drawable.alert_edit_text_bg));
                    location_validation_error.setVisibility(View.VISIBLE);
                    location_validation_error.setText("This field may not contain any of the following characters: " + "\\ / : * ? “ < > | ");
                } else {
                    // afterTextChanged already runs on the UI thread, so this runnable runs
                    // immediately rather than being posted.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            location_name_edittext.setBackground(getResources().getDrawable(R.drawable.searchbackground));
                            location_validation_error.setVisibility(View.GONE);
                            location_validation_error.setText("");
                        }
                    });
                }
            }
        });


        strret_address_edittext = (EditText) findViewById(R.id.add_location_street_address_edittext);
        strret_address_edittext.setTypeface(type2);
        city_edittext = (EditText) findViewById(R.id.add_location_city_edittext);
        city_edittext.setTypeface(type2);
        state_edittext = (EditText) findViewById(R.id.add_location_state_edittext);
        state_edittext.setTypeface(type2);
        country_edittext = (EditText) findViewById(R.id.add_location_country_edittext);
        country_edittext.setTypeface(type2);
        pincode_edittext = (EditText) findViewById(R.id.add_location_pincode_edittext);
        pincode_edittext.setTypeface(type2);
        location_type_edittext = (EditText) findViewById(R.id.add_location_location_type_edittext);
        location_type_edittext.setTypeface(type2);
        location_group_edittext = (EditText) findViewById(R.id.add_location_location_group_edittext);
        location_group_edittext.setTypeface(type2);
        comment_edittext = (EditText) findViewById(R.id.add_location_comment_edittext);
        comment_edittext.setTypeface(type2);

        group_split_edittext = (EditText) findViewById(R.id.add_location_group_split_edittext);
        group_split_edittext.setTypeface(type2);
        region_edittext = (EditText) findViewById(R.id.add_location_region_edittext);
        region_edittext.setTypeface(type2);
        contact_person_edittext = (EditText) findViewById(R.id.add_location_contact_person_edittext);
        contact_person_edittext.setTypeface(type2);
        contact_email_edittext = (EditText) findViewById(R.id.add_location_contact_email_edittext);
        contact_email_edittext.setTypeface(type2);
        contact_number_edittext = (EditText) findViewById(R.id.add_location_contact_number_edittext);
        contact_number_edittext.setTypeface(type2);
        custom_field_edittext = (EditText) findViewById(R.id.add_location_customfeild_edittext);
        custom_field_edittext.setTypeface(type2);
        custom_field1_edittext = (EditText) findViewById(R.id.add_location_customfeild1_edittext);
        custom_field1_edittext.setTypeface(type2);
        delivery_instruction_edittext = (EditText) findViewById(R.id.add_location_delivery_ins_edittext);
        delivery_instruction_edittext.setTypeface(type2);
        pricelis_edittext = (EditText) findViewById(R.id.add_location_pricelist_edittext);
        pricelis_edittext.setTypeface(type2);

        use_current_geo_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is closed first so that it does not cover the progress dialog or
                // the alerts.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // The "add" preferences mark which source last filled the address.
                // "useCurrentGeoLocation" = "1" here, and "searchLocation" = "2" from a search
                // pick. Each path blanks the other flag, so the most recent action wins.
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                editor.putString("useCurrentGeoLocation", "1");
                //"useCurrentGeoLocation" is used to check whether user has used use current geo location button
                editor.putString("searchLocation", "");
                editor.commit();
                // When offline, no request is sent. The alert explains that the address can still
                // be typed in and submitted.
                if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {
                    //show progress dialog before current location address loads
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(AddLocation.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Loading Current Location address");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The Cancel button has no listener of its own. Pressing an AlertDialog
                        // button still dismisses the dialog.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        // getButton returns a button only after show() has run, so the colour is
                        // applied after show().
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }
                    // When the connection is not judged fast enough, no request is sent.
                    if (NetworkConnectivity.isConnectedFast(AddLocation.this)) {
                        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_addlatlan, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("getaddlatlan:", response);
                                try {
                                    JSONObject rootObject = new JSONObject(response);
                                    Log.e("rootObject111... ", "" + rootObject);
                                    JSONArray rootArray = rootObject.getJSONArray("Response");
                                    Log.e("Record_sales11...", "" + rootArray);
                                    // Every entry in "Response" is geocoded and written to the
                                    // same fields, so with several entries the last one fills the
                                    // form. "lat" and "lan" arrive as strings and are parsed to
                                    // double.
                                    for (int i = 0; i < rootArray.length(); i++) {
                                        JSONObject jsonObject1 = rootArray.getJSONObject(i);
                                        double lat = Double.parseDouble(jsonObject1.getString("lat"));
                                        double lan = Double.parseDouble(jsonObject1.getString("lan"));
                                        Log.e("Record_sales1...", lat + "lat..." + "ln" + lan);

                                        try {
                                            // One result is requested. An empty result list makes
                                            // get(0) throw, which lands in the catch below
                                            // together with geocoder I/O failures.
                                            addresses = geocoder.getFromLocation(lat, lan, 1);
                                            String addressLine = addresses.get(0).getAddressLine(0);
                                            city = addresses.get(0).getLocality();
                                            state = addresses.get(0).getAdminArea();
                                            country = addresses.get(0).getCountryName();
                                            postal_code = addresses.get(0).getPostalCode();
                                            street = addresses.get(0).getSubLocality();

                                            // The address line is split on commas and the parts
                                            // are joined with nothing between them, so the commas
                                            // disappear but the spaces after them stay. For
                                            // example, "12 Main St, Springfield, 1234" becomes "12
                                            // Main St Springfield 1234". Joining with a separator
                                            // would put the commas back.
                                            List<String> convertString = Arrays.asList(addressLine.split(","));
                                            String stringData = "";
                                            //add array data into string
                                            for (int j = 0; j < convertString.size(); j++) {
                                                stringData = stringData + "" + convertString.get(j);
                                            }
                                            strret_address_edittext.setText(stringData);
                                            city_edittext.setText(String.valueOf(city));
                                            state_edittext.setText(String.valueOf(state));
                                            country_edittext.setText(String.valueOf(country));
                                            pincode_edittext.setText(String.valueOf(postal_code));

                                        } catch (Exception e) {
                                            // The dialog is dismissed and the field set to null so
                                            // that the null check on the next tap builds and shows
                                            // a new dialog.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            // A zero in either coordinate counts as having no fix.
                                            // Only when both lat and lan are non-zero does the
                                            // user see the "address may not show perfectly"
                                            // message instead of the failure message.
                                            if (lat != 0.0 && lan != 0.0) {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                                builder.setMessage("We have recorded the Geo Location correctly, however the address line may not show perfectly. Please adjust the address line if you want to.")
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }
                                                        });
                                                AlertDialog alert = builder.create();
                                                alert.show();
                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                            } else {
                                                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                                                builder.setMessage("Unable to get geo co-ordinates at this time. Please try again later")
                                                        .setCancelable(false)
                                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                            public void onClick(DialogInterface dialog, int id) {
                                                            }
                                                        });
                                                AlertDialog alert = builder.create();

                                                alert.show();
                                                alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                                            }
                                        }
                                    }


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    // A malformed response only closes the dialog. The user gets
                                    // no message and the address fields keep their previous
                                    // contents.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                                // A network or server error also just closes the dialog, with no
                                // alert.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<String, String>();
                                // Only user_id is sent. The coordinates come back in the
                                // "Response" array from the server, not from the GPS fix read in
                                // onCreate.
                                params.put("user_id", String.valueOf(user_id));
                                return params;
                            }
                        };
                        // The request goes on the app-wide Volley queue. Volley delivers its
                        // listeners on the main thread, which is why onResponse can write to the
                        // edit texts directly.
                        ApplicationController.getInstance().addToRequestQueue(request);


                    }
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("You are in Offline Mode. " + "Use Current Geo Location button will not work, however you can still input address and Submit while Offline")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.primary_darker));
                }

            }
        });
        spinner = (Spinner) findViewById(R.id.add_location_spinner);
        location_image = (ImageButton) findViewById(R.id.add_location_location_image_button);
        additional_image = (ImageButton) findViewById(R.id.add_location_additional_image_button);
        location_image_tick_mark = (ImageView) findViewById(R.id.add_location_location_image_tick_mark);
        additional_image_tick_mark = (ImageView) findViewById(R.id.add_location_additional_image_tick_mark);
        submit = (Button) findViewById(R.id.add_location_btn_submit);

        // This is a modifiable copy of the status labels. Position 0, "Select Status", is the
        // placeholder.
        convertString = new ArrayList<String>(Arrays.asList(status));
        // The spinner shows the fixed status array, so the label order here is the order of the
        // spinner positions.
        statusAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, status);
        spinner.setAdapter(statusAdapter);



        //for location image
        location_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectLocation_image();
            }
        });
        //for another image
        additional_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectAdditionalImage();
            }
        });


        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AddLocationDataObject data = add_location_array.get(i);
                SharedPreferences sharedPreferences1 = getApplicationContext().getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences1.edit();
                // The picked location's id is stored before searchedLocationsData runs. Before the
                // first pick, add_location_id stays 0.
                add_location_id = data.getAdd_location_id();
                // This clears the geo-location flag and sets the search flag, the reverse of the
                // current-location button, so only one source is ever marked.
                editor.putString("useCurrentGeoLocation", "");
                editor.putString("searchLocation", "2");
                editor.commit();
                searchedLocationsData(data);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before submitFunctionality runs, so further taps cannot
                // start another submission.
                submit.setEnabled(false);
                submitFunctionality();

            }
        });

        NotificationDialog();
        request_sales_quote_button = (Button) findViewById(R.id.request_sales_quote);

        // Only client 23 sees the button. The click listener below is attached for everyone, but
        // it cannot be reached while the button is hidden.
        if (client_id == 23)//to show Request Sales Quotes Button
            request_sales_quote_button.setVisibility(View.VISIBLE);
        request_sales_quote_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                request_sales_quote_dialog = new Dialog(AddLocation.this);
                request_sales_quote_dialog.setContentView(R.layout.comment_layout);
                request_sales_quote_dialog.setTitle("Request Sales Quote");
                request_sales_quote_dialog.getWindow().setTitleColor(getResources().getColor(R.color.primary_darker));
                Button no_thanks = (Button) request_sales_quote_dialog.findViewById(R.id.no_thanks);
                Button go_to_camera = (Button) request_sales_quote_dialog.findViewById(R.id.go_to_camera);
                final EditText request_sales_quote_Edittext = (EditText) request_sales_quote_dialog.findViewById(R.id.comment_in_history);
                request_sales_quote_Edittext.setBackgroundResource(R.drawable.text);
                request_sales_quote_Edittext.setHint("Request Sales Quote");
                // A previously entered quote is put back into the field when the dialog is
                // reopened.
                if (request_sales_quote_string != "" && !request_sales_quote_string.equals("")) {
                    request_sales_quote_Edittext.setText(request_sales_quote_string);
                }

                no_thanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request_sales_quote_dialog.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden with the edit text's window token, which is still
                        // valid right after cancel().
                        imm.hideSoftInputFromWindow(request_sales_quote_Edittext.getWindowToken(), 0);
                    }
                });

                go_to_camera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The trimmed text is kept in the field before submitting. The submission
                        // can read it, and the dialog shows it again when reopened.
                        request_sales_quote_string = request_sales_quote_Edittext.getText().toString().trim();
                        request_sales_quote_dialog.cancel();
                        submitFunctionality();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(request_sales_quote_Edittext.getWindowToken(), 0);
                    }
                });
                request_sales_quote_dialog.show();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).
                        toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });

        deliveryInstructionsModel = new DeliveryInstructionsModel(AddLocation.this);
        // These names must match the stored category names exactly. An unmatched name yields no
        // rows, and the field falls back to free text.
        groupArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group");
        regionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Region");
        groupsplitArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Group Split");
        deliveryInstructionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");
        pricelisttArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Price List");
        loctypetArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Location Type");
        region_spinner = (Spinner) findViewById(R.id.add_location_region_spinner);
        group_spinner = (Spinner) findViewById(R.id.add_location_location_group_spinner);
        group_split_spinner = (Spinner) findViewById(R.id.add_location_group_split_spinner);
        delivery_ins_spinner = (Spinner) findViewById(R.id.add_location_delivery_ins_spinner);
        pricelist_spinner = (Spinner) findViewById(R.id.add_location_pricelist_spinner);
        loctype_spinner = (Spinner) findViewById(R.id.add_location_location_type_spinner);

        // Each pass overwrites loctypeSpinnerString, so only the answers of the last "Location
        // Type" row survive. With no rows, the string keeps its initial "" and the free-text field
        // is shown instead of the spinner.
        for (int i = 0; i < loctypetArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = loctypetArrayList.get(i);
            loctypeSpinnerString = deliveryInstruction.getAnswers();
        }
        Log.d("AddLocation", "onCreate: "+loctypeSpinnerString);
        if (loctypeSpinnerString != "" && loctypeSpinnerString != null && loctypeSpinnerString != "null" && !loctypeSpinnerString.equals("null")) {
            // String.split does not trim, and it drops trailing empty entries. For example,
            // "North, South," gives ["North", " South"], and the second entry keeps its leading
            // space. combine then puts the placeholder in front, so the adapter sees ["Select
            // Location Type", "North", " South"] and position 0 is never a real answer.
            String[] arr = loctypeSpinnerString.split(",");
            String[] select_locType = {"Select Location Type"};

            loctypeconcate = combine(select_locType, arr);

            // The spinner and the edit text for a field are never both visible. When stored
            // answers exist the spinner is used; otherwise the edit text is used. Code that reads
            // the value has to look at whichever one is showing.
            location_type_edittext.setVisibility(View.GONE);
            locTypeAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, loctypeconcate);
            loctype_spinner.setAdapter(locTypeAdapter);
            loctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String location_type = parent.getItemAtPosition(position).toString();
                    // Position 0 holds the placeholder and is never stored. If the user picks the
                    // placeholder after a real choice, location_type_string keeps the earlier
                    // value rather than going back to "".
                    if (!location_type.equals("Select Location Type") && location_type != "Select Location Type") {
                        location_type_string = location_type;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            loctype_spinner.setVisibility(View.GONE);
            location_type_edittext.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < regionArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = regionArrayList.get(i);
            regionSpinnerString = deliveryInstruction.getAnswers();
        }

        // "null" text from the store is treated the same as no answers, and the region edit text
        // is shown instead.
        if (regionSpinnerString != "" && regionSpinnerString != null && regionSpinnerString != "null" && !regionSpinnerString.equals("null")) {
            String[] arr = regionSpinnerString.split(",");
            String[] select_region = {"Select Region"};

            concatenate = combine(select_region, arr);

            region_edittext.setVisibility(View.GONE);
            regionAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, concatenate);
            region_spinner.setAdapter(regionAdapter);
            region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String region = parent.getItemAtPosition(position).toString();
                    // The region placeholder at position 0 is ignored. Picking it after a real
                    // region keeps the earlier value.
                    if (!region.equals("Select Region") && region != "Select Region") {
                        region_string = region;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            region_spinner.setVisibility(View.GONE);
            region_edittext.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < groupArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = groupArrayList.get(i);
            groupSpinnerString = deliveryInstruction.getAnswers();
        }

        // The same pattern applies: the last "Group" row's answers are split and the "Select
        // Group" placeholder is put at position 0.
        if (groupSpinnerString != "" && groupSpinnerString != null && groupSpinnerString != "null") {
            String[] arr = groupSpinnerString.split(",");
            String[] select_group = {"Select Group"};

            groupConcate = combine(select_group, arr);

            location_group_edittext.setVisibility(View.GONE);
            groupAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, groupConcate);
            group_spinner.setAdapter(groupAdapter);
            group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String group = parent.getItemAtPosition(position).toString();
                    if (!group.equals("Select Group") && group != "Select Group") {
                        location_group_string = group;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            group_spinner.setVisibility(View.GONE);
            location_group_edittext.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < groupsplitArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = groupsplitArrayList.get(i);
            groupsplitSpinnerString = deliveryInstruction.getAnswers();
        }
        // The answers from the last "Group Split" row become the list, with the placeholder at
        // position 0.
        if (groupsplitSpinnerString != "" && groupsplitSpinnerString != null && groupsplitSpinnerString != "null") {
            String[] arr = groupsplitSpinnerString.split(",");
            String[] select_group_split = {"Select Group Split"};
            groupsplitconcate = combine(select_group_split, arr);

            group_split_edittext.setVisibility(View.GONE);
            groupSplitAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, groupsplitconcate);
            group_split_spinner.setAdapter(groupSplitAdapter);
            group_split_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String group_split = parent.getItemAtPosition(position).toString();
                    if (!group_split.equals("Select Group Split") && group_split != "Select Group Split") {
                        group_split_string = group_split;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            group_split_spinner.setVisibility(View.GONE);
            group_split_edittext.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < deliveryInstructionArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = deliveryInstructionArrayList.get(i);
            deliveryinsSpinnerString = deliveryInstruction.getAnswers();
        }
        // Delivery instructions use the last row's answers. Commas separate the choices, so a
        // single instruction cannot itself contain a comma.
        if (deliveryinsSpinnerString != "" && deliveryinsSpinnerString != null && deliveryinsSpinnerString != "null") {
            String[] arr = deliveryinsSpinnerString.split(",");
            String[] select_delivery_ins = {"Select Delivery Instructions"};
            deliveryinsconcate = combine(select_delivery_ins, arr);

            delivery_instruction_edittext.setVisibility(View.GONE);
            deliveryInstructionAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, deliveryinsconcate);
            delivery_ins_spinner.setAdapter(deliveryInstructionAdapter);
            delivery_ins_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String del_ins = parent.getItemAtPosition(position).toString();
                    if (!del_ins.equals("Select Delivery Instructions") && del_ins != "Select Delivery Instructions") {
                        delivery_instruction_string = del_ins;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            delivery_ins_spinner.setVisibility(View.GONE);
            delivery_instruction_edittext.setVisibility(View.VISIBLE);
        }

        for (int i = 0; i < pricelisttArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = pricelisttArrayList.get(i);
            pricelistSpinnerString = deliveryInstruction.getAnswers();
        }
        // The price list options come from the last "Price List" row. "Select Price List" at
        // position 0 is never stored.
        if (pricelistSpinnerString != "" && pricelistSpinnerString != null && pricelistSpinnerString != "null") {
            String[] arr = pricelistSpinnerString.split(",");
            String[] select_pricelist = {"Select Price List"};
            pricelistconcate = combine(select_pricelist, arr);

            pricelis_edittext.setVisibility(View.GONE);
            priceListAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, pricelistconcate);
            pricelist_spinner.setAdapter(priceListAdapter);
            pricelist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String pricelist = parent.getItemAtPosition(position).toString();
                    if (!pricelist.equals("Select Price List") && pricelist != "Select Price List") {
                        pricelist_string = pricelist;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            pricelist_spinner.setVisibility(View.GONE);
            pricelis_edittext.setVisibility(View.VISIBLE);
        }

    }
}
