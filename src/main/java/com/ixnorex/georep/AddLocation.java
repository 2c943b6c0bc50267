/*
 * Records a new location, or resubmits one picked from the local search list, using typed fields,
 * reverse-geocoded server coordinates or the picked record, picklists built from stored answers,
 * and up to two camera photos. submitFunctionality validates fields in order, then queues the
 * record for later sync or runs Submit, whose reply may chain TaskSync and, for client 23,
 * EmailSendToClientFunction. The "add" preferences carry geo and search flags to submission,
 * Singleton fields carry task context to TaskListActivity, and several network flows share one
 * progressDialog. Lifecycle code also runs the map, location updates, daily sync, drawer
 * navigation and notification dialogs.
 */
package com.ixnorex.georep;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.Lifecycle;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.AddLocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.navigation.NavigationView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import android.app.NotificationManager;
import android.view.Window;
import android.widget.Toast;
import com.ixnorex.georep.model.TaskModel;
import android.graphics.BitmapFactory;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.Settings;
import androidx.core.app.ActivityCompat;
import com.android.volley.VolleyLog;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.Utils;
import android.os.AsyncTask;
import android.os.Handler;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskSubmission;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The activity is its own DialogInterface.OnClickListener, whose positive button opens the system
 * location settings. It is also a NetworkStateReceiverListener, so connectivity broadcasts caught
 * by the receiver registered in onCreate arrive in networkAvailable and networkUnavailable, which
 * switch the online and offline toggle icons.
 */
@SuppressWarnings("deprecation")
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Request codes passed with the camera intents. onActivityResult compares the returned code
     * with these two values to know which of the two pending content URIs the camera has just
     * written a photo into.
     */
    private static final int PICK_CAMERA_LOCATION_IMAGE = 2;
    private static final int PICK_CAMERA_ADDITIONAL_IMAGE = 3;

    /**
     * Obtained in onCreate before the map callback can run. setUpMap uses it to register
     * locationListener with the GPS and network providers, and onPause and onDestroy use it to
     * remove that listener again.
     */
    private LocationManager locManager;

    /**
     * The "PREFS_NAME" file, opened in onCreate. It holds "key", the "key1" copy written by the
     * home icon, and the "sale" value stored by salesDash and read before every jump to the
     * dashboard.
     */
    SharedPreferences settings;

    List<String> statusList;

    /**
     * Adapters for the status spinner and the picklist spinners. Every adapter except
     * statusAdapter is created only when its stored answers string is non-empty;
     * searchedLocationsData uses them to find a spinner position only when the matching free-text
     * field is hidden, which is exactly when the adapter exists.
     */
    SpinnerAdapter groupAdapter, priceListAdapter, locTypeAdapter, deliveryInstructionAdapter,
            regionAdapter, statusAdapter, groupSplitAdapter;

    AutoCompleteTextView actionbar_search_autocomplete;

    ActionBar mActionBar;

    Geocoder geocoder;

    GPSTracker gps;

    LinearLayout general_layout, location_informaltion_layout;

    LinearLayout promotion_layout;

    LinearLayout accountbalance_layout;

    LinearLayout update_geo_coordinates;

    TextView working_time_textview;

    /**
     * Parsed from currentDateString and update_dateString in onCreate and doSync; their compareTo
     * result becomes dateDiffence, which decides whether doSync starts a content sync.
     */
    Date currentDate,updateDate;

    TextView accurate_result, start_date_textview, end_date_textview;

    Date currentTime,updateTime;

    TextView last_delivery_date_textview, pos_required_textview;

    ImageView additional_image_tick_mark, location_image_tick_mark;

    TextView general_textview, promotion_textview, group_textview, black_action_bar_textview,
            customer_in_promo_textview, comments_in_promo_textview, customer_in_account_textview,
            comments_in_account_textview, ammount_out_standing_textview;

    TextView use_current_geo_location;

    TextView addLocationTasksButton;

    TextView location_validation_error;

    private Toolbar toolbar;

    /**
     * Content URI inserted into MediaStore just before the location photo is taken. The camera
     * writes the photo into it, and onSaveInstanceState and onRestoreInstanceState keep it across
     * a recreation of the activity.
     */
    Uri locationimageUri;

    Uri additionalimageUri;

    /**
     * Set from additionalimageUri only when a capture with the additional-image request code
     * returns RESULT_OK. Once it is non-null, every later onActivityResult decodes it again,
     * whatever was captured.
     */
    Uri selectedadditionalimageUri;

    Uri selectedlocationimageUri;

    Spinner group_spinner, group_split_spinner, pricelist_spinner, loctype_spinner, delivery_ins_spinner,
            region_spinner;

    Address address;

    List<Address> addresses;

    EditText location_name_edittext, strret_address_edittext, city_edittext, state_edittext, country_edittext,
            pincode_edittext, location_type_edittext, location_group_edittext, comment_edittext,
            group_split_edittext, pricelis_edittext, region_edittext, contact_person_edittext,
            contact_email_edittext, contact_number_edittext, custom_field_edittext, custom_field1_edittext,
            delivery_instruction_edittext;


    ProductUpdateTimeModel productupdateModel;

    ImageButton location_image, additional_image;

    Dialog myDialog, request_sales_quote_dialog;

    Button ok_button;

    Button submit;

    /**
     * Neutral Cancel button of whichever progress dialog was created most recently by the geo
     * button, salesDash, get_addlocation, doSync or Submit. doSync attaches its own click handler
     * to whatever button this holds at that moment.
     */
    static Button dialogButton;

    Button button;

    Button request_sales_quote_button;

    Button saveButton;

    ImageView toggleOnline, toggleOffline;

    LinearLayout pause_and_Resume;

    TaskSyncSubmissionTable taskSyncSubmissionTable;

    AddLocTaskSyncSubmissionTable addLocTaskSyncSubmissionTable;

    String type = "";

    List<Address> list_addresses = null;

    Spinner spinner;

    DrawerLayout drawer;

    Context mContext;

    /**
     * Downsampled, rotated photos produced by the decode methods. submitFunctionality compresses
     * each non-null one to JPEG and Base64 text, and Submit's search branch checks them to choose
     * between sending a new photo and resending the stored one.
     */
    Bitmap locationImageBitMap = null, additionalImageBitMap = null;

    AddLocationDataObject add_location_obj;

    AddLocationSyncModel addLocationSyncModel;

    AddLocationSearchModel addLocationSearchModel;

    CalanderSyncModel calanderSyncModel;

    NotificationModel notificationmodel;

    OfflineLocationVisitedModel offlineLocationVisitedModel;

    OrdersModel ordersModel;

    CurrencyModel currencyModel;

    CompulsoryTaskModel compulsoryTaskModel;

    DeliveryInstructionsModel deliveryInstructionsModel;

    ArrayList<NotificationDataObject> checkingNotificationArray;

    ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    ArrayList<NotificationDataObject> mainArray;

    SharedPreferences.Editor editor;

    ArrayAdapter<String> arrayadapter;

    private GoogleMap googleMap;

    SupportMapFragment mMapView;

    Integer[] gridArray;


    String adminCalendar;

    String adminNotifications;
    String adminWeb_links;
    String adminLocations;
    String location_name, street, city, state, country, postal_code;
    /**
     * Taken once from GPSTracker in onCreate. These coordinates, not the readings that
     * locationListener receives later, are what Submit's geo branch sends and what every queued
     * record stores.
     */
    double latitude;
    double longitude;
    double update_latitude;
    double update_longitude;
    int location_id;
    int user_id;

    String locationAddress;
    /**
     * Written on the worker thread by Submit, TaskSync and EmailSendToClientFunction. It is never
     * reset, so it keeps the last body read by any of them until another one is read.
     */
    String result;

    /**
     * Updated with every reading passed to locationListener; the map camera follows these
     * readings.
     */
    double curr_latitude;
    double curr_longitude;
    int location_id_sharedprefernce;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * One dialog field shared by salesDash, the geo button, doSync and get_addlocation, each of
     * which builds a dialog only while the field is null. Every response handler, getlatlong's
     * included, dismisses it and sets it back to null, so any of these replies can close a dialog
     * that a different flow opened.
     */
    ProgressDialog progressDialog;
    /**
     * Blocking wait dialog opened when the map is ready; locationListener closes it at the first
     * location reading, and its Cancel button only dismisses it.
     */
    ProgressDialog locationProgressDialog;
    /**
     * Shown while Submit runs. When the add-location task feature is on, Submit's onPostExecute
     * leaves it open so TaskSync or EmailSendToClientFunction closes it once their own requests
     * finish.
     */
    ProgressDialog uploadProgressDialog;

    int client_id;
    CartModel cart_model;

    /**
     * Read from the check-out preferences. A check_out_time of "0000-00-00 00:00:00" together with
     * a non-empty check_in_time marks a visit that is still open, which reroutes the bottom-bar
     * location tab.
     */
    String condition, check_in_time, check_out_time;

    String val;
    String value;
    String SaleV;
    String saleVNew;
    TextView invioce_number_textview;
    int loop_id;
    int ring_reference_distance;
    int dateDiffence;
    String ringfence;


    String adminContent_library;
    String adminForms;
    String adminSales;
    String adminTasks;

    String location_name_string = "";
    String strret_address_string = "";
    String city_string = "";
    String state_string = "";
    String country_string = "";
    String pincode_string = "";
    String location_type_string = "";
    String location_group_string = "";
    String comment_string = "";
    String group_split_string = "";
    String region_string = "";
    String contact_person_string = "";
    String contact_email_string = "";
    String contact_number_string = "";
    String custom_field_string = "";
    String custom_field1_string = "";
    String delivery_instruction_string = "";
    String pricelist_string = "";
    /**
     * Status choices for the status spinner. Index 0 is a prompt entry that submitFunctionality
     * rejects, so a user must pick one of the other three before the form can pass validation.
     */
    String[] status = {"Select Status", "Not Interested", "Pending", "Completed New Location"};
    ArrayList<AddLocationDataObject> add_location_array = new ArrayList<>();
    String useCurrentGeoLocation = "";
    String searchLocation = "";
    /**
     * Set to 0 by each field-validation failure in submitFunctionality and to 1 when every check
     * passes.
     */
    int flag = 1;
    /**
     * Both start as "NA" and are replaced by the image values of a record picked from the search
     * list. Submit's search branch sends them when no new photo was taken for that slot, and
     * queued records keep them too.
     */
    String searchLocationImage = "NA";
    String searchAdditionalImage = "NA";
    ArrayList<String> addressArray = new ArrayList<>();
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Stays 0 until a search result is picked. It is sent in the search and geo branches of
     * Submit, stored in queued records, and handed to TaskListActivity through
     * Singleton.ADD_LOCATION_ID by the tasks button.
     */
    public int add_location_id = 0;
    /**
     * Base64 JPEG text built at submission time from the bitmaps; each stays empty when its photo
     * was never taken and keeps its earlier text across later submissions on the same screen.
     */
    String location_image_string = "";
    String additional_image_string = "";
    /**
     * Starting values used until the product-update table returns a row. onCreate and doSync
     * overwrite the current date and time with the time now in the Africa/Johannesburg time zone.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<>();
    /**
     * Values shown in the account-balance notification when the currency table returns nothing for
     * this client; a stored row replaces the symbol and the tax percentage.
     */
    String currency_symbol = "R";
    String tax_percentage = "0";
    /**
     * Index into nids of the next notification to show. notificationDialog increments it each time
     * it builds a dialog, so the OK handler compares it with the list size to decide whether
     * another dialog follows.
     */
    int id = 0;
    ArrayList<Integer> nids = new ArrayList<>();
    String request_sales_quote_string = "";
    /**
     * One list per question name, read from DeliveryInstructionsModel in onCreate. Only the
     * answers string of the last record in each list is used to build its spinner.
     */
    ArrayList<DeliveryInstruction> groupArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> regionArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> groupsplitArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> pricelisttArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> loctypetArrayList = new ArrayList<>();
    /**
     * Comma-separated answers taken from the last record of each list above; each non-empty string
     * is split into the entries of one spinner.
     */
    String regionSpinnerString = "";
    String groupSpinnerString = "";
    String groupsplitSpinnerString = "";
    String deliveryinsSpinnerString = "";
    String pricelistSpinnerString = "";
    String loctypeSpinnerString = "";
    /**
     * Spinner entries built by combine: a prompt entry at index 0 followed by the split answers,
     * in stored order.
     */
    String[] concatenate = null;
    String[] groupConcate = null;
    String[] groupsplitconcate = null;
    String[] deliveryinsconcate = null;
    String[] pricelistconcate = null;
    String[] loctypeconcate = null;
    ArrayList<Task> taskArray = new ArrayList<>();
    /**
     * Read from the Constants.appName preferences. A value of 1 shows the tasks button, turns on
     * the compulsory-task check in submitFunctionality and makes Submit run TaskSync; 0 hides the
     * button and lets Submit close its dialog and confirm directly.
     */
    int addLocationTypeTaskStatus = 0;
    ArrayList<Task> taskCompulsaryArray = new ArrayList<>();

    /**
     * Registered for GPS and network updates in setUpMap and through GPSUtils in onResume; onPause
     * and onDestroy remove it again.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Each reading is kept in the curr_ fields, posted to the server while online, and
            // used to move the camera and show the accuracy.
            curr_latitude = location.getLatitude();
            curr_longitude = location.getLongitude();

            Log.e("latlongsss....", location.getLatitude()+",,,..."+location.getLongitude());

            // With the toggle on, every reading is posted through getlatlong. The Use Current Geo
            // Location button later asks the server for lat and lan for this user_id and
            // reverse-geocodes that reply, so the address depends on readings posted here.
            if (NetworkHandler.isNetworkToggleOn(AddLocation.this)){

                    getlatlong(location.getLatitude(),location.getLongitude());

            }

            // onResume registers this listener before onMapReady may have run, so the camera only
            // follows the fix once the map is there.
            if (googleMap != null) {
                // The camera is moved to the reading at zoom 15 and then animated to the same
                // zoom, so the view follows each update.
                LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
                // Showing the current location in Google Map
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f));
                // Zoom in the Google Map
                googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            }
            // The first reading closes the wait dialog opened in onMapReady. The field is nulled
            // only while the dialog is showing, so after Cancel it stays non-null.
            if(locationProgressDialog!=null && locationProgressDialog.isShowing()){
                locationProgressDialog.dismiss();
                locationProgressDialog=null;
            }

            // The accuracy radius is in metres, so a reading accurate to 12.5 is shown as
            // "Accurate to 12.5m".
            accurate_result.setText("Accurate to "+String.valueOf(location.getAccuracy()+"m"));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_location_layout);

        // Built with the device locale, so the address parts that the geo button fills in come
        // back in that locale's language.
        geocoder = new Geocoder(this, Locale.getDefault());
        notificationmodel = new NotificationModel(AddLocation.this);
        currencyModel = new CurrencyModel(AddLocation.this);
        // The "key", "key1" and "sale" entries live in this file, separate from Constants.appName.
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        // Both fields read the same "key" entry with different fallbacks; val is the one copied
        // into "key1" when the home icon is tapped.
        value = settings.getString("key", "no value");
        val = settings.getString("key", "not defined");
        mContext = AddLocation.this;
        cart_model = new CartModel(getApplicationContext());

        offlineLocationVisitedModel = new OfflineLocationVisitedModel(AddLocation.this);
        compulsoryTaskModel = new CompulsoryTaskModel(AddLocation.this);
        productupdateModel = new ProductUpdateTimeModel(AddLocation.this);
        // When the table has a row, the returned list holds the stored update date at index 0 and
        // the stored time at index 1; with no row, the field defaults stand.
        timeArray = productupdateModel.DateAndTimeFromModel();
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        // Formatting in Africa/Johannesburg keeps today's date string in the same zone that doSync
        // uses when it passes the date to the product-update table, so both strings name the same
        // kind of calendar day.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");
        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date now = new Date();
        currentDateString = sdfDate.format(now);
        currenttimeString = sdfTime.format(now);

        // These parsers use the default zone, but both strings go through the same parser, so
        // compareTo in effect compares the two calendar days written in the strings.
        SimpleDateFormat simpleDateFormatForDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleDateFormatForTime = new SimpleDateFormat("HH:mm:ss");

        // Session values saved at login; user_id and client_id fall back to 0 when absent, and
        // saleVNew to an empty string.
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        user_id = sharedPreferences.getInt("id", 0);
        client_id = sharedPreferences.getInt("client_id", 0);
        saleVNew = sharedPreferences.getString("saleLog", "");

        // Must be read before initViews runs, because initViews hides the tasks button when this
        // value is 0.
        addLocationTypeTaskStatus = sharedPreferences.getInt("add_location_type_task_status", 0);
        // The receiver stays registered for the life of the activity; onDestroy removes this
        // listener from it and unregisters it.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        NetworkHandler.setToggleStateByNetwork(this);

        initViews();
        // salesDash stores the "sale" value that the home icon, the dashboard menu entry and the
        // confirmation dialogs check before navigating.
        if (NetworkHandler.isNetworkToggleOn(this)) {
            salesDash();
        }
        try {
            currentDate = simpleDateFormatForDate.parse(currentDateString);
            updateDate = simpleDateFormatForDate.parse(update_dateString);
            updateTime = simpleDateFormatForTime.parse(updatetimeString);
            currentTime = simpleDateFormatForTime.parse(currenttimeString);
            // Date.compareTo gives 0 for the same day, 1 when today is later than the stored day
            // and -1 when it is earlier; the repeated call on the next line discards its result.
            dateDiffence = currentDate.compareTo(updateDate);
            currentDate.compareTo(updateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        locManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // GPSTracker supplies the one-off coordinates sent with the form. When it cannot provide
        // them, its settings alert is shown and latitude and longitude stay 0.0.
        gps = new GPSTracker(mContext, AddLocation.this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude();
            longitude = gps.getLongitude();
        } else {
            gps.showSettingsAlert();
        }
        // The tracker also runs as a service; onResume, onPause and onDestroy start and stop it
        // through GPSUtils.
        startService(new Intent(AddLocation.this, GPSTracker.class));
        // The fragment's lifecycle calls are forwarded by hand here and in onResume, onPause,
        // onDestroy and onLowMemory.
        mMapView = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView);
        mMapView.onCreate(savedInstanceState);
        // Runs after the map loads: it stores googleMap for locationListener, registers location
        // updates through setUpMap and opens the blocking wait dialog, which the first reading
        // closes.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;

                setUpMap();
                if (locationProgressDialog == null) {
                    locationProgressDialog = new ProgressDialog(AddLocation.this);
                    locationProgressDialog.setTitle("Please Wait");
                    locationProgressDialog.setMessage("Please Wait to get current location");
                    locationProgressDialog.setCanceledOnTouchOutside(false);
                    locationProgressDialog.setCancelable(false);
                    locationProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                    // Cancel only dismisses the dialog; it does not stop location updates, and the
                    // dialog's field keeps its value because locationListener nulls it only while
                    // it is showing.
                    locationProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    locationProgressDialog.show();

                    // AlertDialog.getButton returns null until the dialog is shown, so the colour
                    // is set after show(); the same order is kept for every dialog button in this
                    // class.
                    locationProgressDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.primary_darker));

                }
                mMapView.onResume();
            }
        });

        // Per-feature permission strings from login. A value of "0" blocks the feature with the
        // upgrade message; any other value, including the empty default when a key is absent, lets
        // navigation go ahead.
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
        // Locations saved locally, offered as suggestions in the action-bar search box; picking
        // one fills the whole form from that record.
        add_location_array = addLocationSearchModel.getAllLocations();
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        actionbar_search_autocomplete.setVisibility(View.VISIBLE);
        actionbar_search_autocomplete.setHint("Select Location In Progress");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        accurate_result = (TextView) findViewById(R.id.add_location_accurate_result);
        actionbar_search_autocomplete.setTypeface(typeface);
        final AddLocationSearchAdapter adapter = new AddLocationSearchAdapter(AddLocation.this, R.layout.location_search_row, add_location_array);
        actionbar_search_autocomplete.setAdapter(adapter);
        // Suggestions appear after one typed character.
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
                // Filters again after each edit so the suggestion list follows the current text.
                adapter.getFilter().filter(s);

            }
        });
        ring_reference_distance = sharedPreferences.getInt("ring_reference_distance", 0);

        // The check-out file records the current visit state; the location tab below reads it to
        // decide where to go.
        SharedPreferences location_visted_sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        check_out_time = location_visted_sharedPreferences.getString("check_out_time", "");
        location_id_sharedprefernce = location_visted_sharedPreferences.getInt("location_id", 0);
        check_in_time = location_visted_sharedPreferences.getString("check_in_time", "");
        ringfence = location_visted_sharedPreferences.getString("rigfence", "");
        type = location_visted_sharedPreferences.getString("type", "");

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // The toolbar's drawer indicator is turned off; the menuRight icon below opens and closes
        // the drawer on the right side instead.
        toggle.setDrawerIndicatorEnabled(false);
        ImageButton side_menu_icon = (ImageButton) findViewById(R.id.menuRight);
        // Binds toggleOffline and toggleOnline, which networkAvailable and networkUnavailable
        // later show and hide, and lets NetworkHandler handle taps on them.
        networkToggleOperations();

        side_menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The badge on the menu icon is shown when CommonFunctions.isOfflineDataExist returns
        // true; nothing on this screen hides it again.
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
                // Copies val into "key1" before the "sale" value decides the jump. Only "1" and
                // "0" navigate, both to the same dashboard; any other value, including the "null"
                // fallback when salesDash has not stored one, leaves the user on this screen.
                editor.putString("key1", val);
                editor.commit();
                try {
                    SaleV = settings.getString("sale", "null");
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
            // Positions in this array must match the switch cases below. This grid has fourteen
            // entries, with record sales at position 8, so every later entry sits one position
            // higher than in the thirteen-entry grid further down.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.duplicatecontent,
                    R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            // set the grid adapter
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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
                            // A blocked feature returns before the drawer is closed at the end of
                            // the handler, so the drawer stays open behind the upgrade message.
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
                            // The stamp is taken each time the add-location screen is reopened
                            // from the menu and is sent as addvisit_checkin with the next
                            // submission; it uses the device time zone, not Africa/Johannesburg.
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // Client 8 opens MilestoneAddLocation instead of a fresh copy of this
                            // screen; the old screen finishes in both cases.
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
                                Intent go_to_products = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(go_to_products);
                                AddLocation.this.finish();
                            }
                            break;
                        case 8:
                            // Record sales has no permission check and is offered only in this
                            // fourteen-entry grid.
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
                                Intent go_to_weblink = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(go_to_weblink);
                                AddLocation.this.finish();
                            }
                            break;
                        case 11:
                            Intent support_page = new Intent(getApplicationContext(), Support.class);
                            startActivity(support_page);
                            AddLocation.this.finish();
                            break;
                        case 12:
                            // Opens the screen that lists queued offline records and syncs them.
                            Intent go_to_sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(go_to_sync);
                            AddLocation.this.finish();
                            break;
                        case 13:
                            // Logout empties local tables, resets Singleton counters and clears
                            // both the Constants.appName and the check-out preference files before
                            // returning to MainActivity.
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
                            SharedPreferences.Editor location_visited_editor = location_visted_sharedPreferences.edit();
                            location_visited_editor.clear();
                            location_visited_editor.commit();
                            Intent go_to_mainActivity = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(go_to_mainActivity);
                            AddLocation.this.finish();
                            break;
                    }
                    // Reached after every case except a blocked feature, which returns earlier; it
                    // closes the drawer at the END edge.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(GravityCompat.END);
                }
            });
        } else {
            // Thirteen entries without record sales; switch positions 8 to 12 here map to
            // notifications, web links, support, sync and logout, each one lower than in the grid
            // above.
            gridArray = new Integer[]{R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks, R.drawable.forms, R.drawable.newcontent,
                    R.drawable.product, R.drawable.notifications, R.drawable.weblink,
                    R.drawable.support, R.drawable.sync, R.drawable.logout};
            // set the grid adapter
            gridView.setAdapter(new SliderAdapter(this, R.layout.row_grid, gridArray));

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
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
                                Intent go_to_products = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(go_to_products);
                                AddLocation.this.finish();
                            }
                            break;
                        // Position 8 in this grid is notifications, while the same position in the
                        // other grid is record sales.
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
                                Intent go_to_weblink = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(go_to_weblink);
                                AddLocation.this.finish();
                            }
                            break;
                        case 10:
                            Intent support_page = new Intent(getApplicationContext(), Support.class);
                            startActivity(support_page);
                            AddLocation.this.finish();
                            break;
                        case 11:
                            Intent go_to_sync = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                            startActivity(go_to_sync);
                            AddLocation.this.finish();
                            break;
                        case 12:
                            // Same logout steps as the other grid, at position 12 here instead of
                            // 13.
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
                            SharedPreferences.Editor location_visited_editor = location_visted_sharedPreferences.edit();
                            location_visited_editor.clear();
                            location_visited_editor.commit();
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

        // While the drawer slides or opens, its view is moved to the end of the child order and
        // laid out again so it is drawn above the other children.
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
                // With a visit still open, the location tab goes straight to
                // LocationInformationActivity without the permission check; otherwise it behaves
                // like the menu's locations entry.
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent go_to_location_information = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(go_to_location_information);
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
                    Intent go_to_task = new Intent(AddLocation.this, TaskListActivity.class);
                    startActivity(go_to_task);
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
                    Intent go_to_calender = new Intent(AddLocation.this, Calender.class);
                    startActivity(go_to_calender);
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
                    Intent go_to_products = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(go_to_products);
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
                    Intent go_to_notification = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(go_to_notification);
                    AddLocation.this.finish();
                }

            }
        });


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
                    Intent go_to_form = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(go_to_form);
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
                // Each of the nine characters is looked up with indexOf, and one hit is enough, so
                // "Shop/Main" with its "/" shows the error while "Shop Main" clears it.
                boolean isContainIllegalChars = false;
                String strText = !editable.toString().isEmpty() ? editable.toString() : "";
                int i = 0;

                //checking if the location name contains any of the illegal characters
                for (i = 0; i < illegalChars.length; i++) {
                    if (strText.indexOf(illegalChars[i]) > -1) {
                        isContainIllegalChars = true;
                    }
                }

                // The visible error label is what submitFunctionality checks first, so a name
                // holding any of these characters cannot be submitted until the text is changed.
                if (isContainIllegalChars) {
                    location_name_edittext.setBackground(getResources().getDrawable(R.drawable.alert_edit_text_bg));
                    location_validation_error.setVisibility(View.VISIBLE);
                    location_validation_error.setText("This field may not contain any of the following characters: " + "\\ / : * ? “ < > | ");
                } else {
                    // afterTextChanged already runs on the UI thread, so runOnUiThread executes
                    // this block at once rather than queuing it.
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
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // These flags in the "add" file tell submission that the address came from this
                // button: "useCurrentGeoLocation" becomes "1" and any earlier search flag is
                // cleared, so Submit takes its geo branch and sends the coordinates.
                SharedPreferences addSharedPreferences = getApplicationContext().getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = addSharedPreferences.edit();
                editor.putString("useCurrentGeoLocation", "1");
                //"useCurrentGeoLocation" is used to check whether user has used use current geo location button
                editor.putString("searchLocation", "");
                editor.commit();
                // With the toggle off the address has to be typed; the flag above is stored
                // anyway, so Submit's geo branch still applies if the form is sent later online.
                if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {
                    //show progress dialog before current location address loads
                    if (progressDialog == null) {
                        // A dialog is built only when no other flow holds progressDialog; if one
                        // does, this request runs under that dialog.
                        progressDialog = new ProgressDialog(AddLocation.this);
                        progressDialog.setTitle("Please Wait");
                        progressDialog.setMessage("Loading Current Location address");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // The Cancel button has no listener, so it only dismisses the dialog;
                        // progressDialog keeps the instance until a response handler nulls it.
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }
                    // The request is sent only on a fast connection; on a slow one nothing is
                    // sent.
                    if (NetworkConnectivity.isConnectedFast(AddLocation.this)) {
                        StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_addlatlan, new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                System.out.println(response);
                                Log.e("getaddlatlan:", response);
                                try {
                                    JSONObject rootObject = new JSONObject(response);
                                    Log.e("rootObject111... ", "" + rootObject);
                                    // Each entry in "Response" is reverse-geocoded in turn, so
                                    // with several entries the last one decides the fields.
                                    JSONArray rootArray = rootObject.getJSONArray("Response");
                                    Log.e("Record_sales11...", "" + rootArray);
                                    for (int i = 0; i < rootArray.length(); i++) {
                                        JSONObject jsonObject1 = rootArray.getJSONObject(i);
                                        double lat = Double.parseDouble(jsonObject1.getString("lat"));
                                        double lan = Double.parseDouble(jsonObject1.getString("lan"));
                                        Log.e("Record_sales1...", lat + "lat..." + "ln" + lan);

                                        try {
                                            // Asks the Geocoder for one address; an empty result
                                            // throws on get(0), which the catch below handles like
                                            // any other lookup failure.
                                            addresses = geocoder.getFromLocation(lat, lan, 1);
                                            String addressLine = addresses.get(0).getAddressLine(0);
                                            city = addresses.get(0).getLocality();
                                            state = addresses.get(0).getAdminArea();
                                            country = addresses.get(0).getCountryName();
                                            postal_code = addresses.get(0).getPostalCode();
                                            street = addresses.get(0).getSubLocality();

                                            // The first address line is split on commas and joined
                                            // without a separator, so "12 Main Rd, Rosebank"
                                            // becomes "12 Main Rd Rosebank", keeping the space
                                            // that followed the comma.
                                            List<String> addressParts = Arrays.asList(addressLine.split(","));
                                            String stringData = "";
                                            //add array data into string
                                            for (int j = 0; j < addressParts.size(); j++) {
                                                stringData = stringData + "" + addressParts.get(j);
                                            }
                                            strret_address_edittext.setText(stringData);
                                            // String.valueOf turns a null address part into the
                                            // text "null", which then passes the empty-field
                                            // checks in submitFunctionality.
                                            city_edittext.setText(String.valueOf(city));
                                            state_edittext.setText(String.valueOf(state));
                                            country_edittext.setText(String.valueOf(country));
                                            pincode_edittext.setText(String.valueOf(postal_code));
                                            // After a successful address the dialog is closed and
                                            // nulled, so with several entries only the first close
                                            // finds it.
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }

                                        } catch (Exception e) {
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                                progressDialog = null;
                                            }
                                            // A non-zero pair means coordinates arrived and only
                                            // the address lookup failed; a 0.0 latitude or
                                            // longitude is treated as no coordinates at all.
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
                                    // Malformed JSON or a reply without "Response" only closes the
                                    // dialog; the address fields keep whatever text they had.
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

                                // A network error also just closes the dialog, with no message,
                                // and the fields stay as they were.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                            }
                        }) {
                            @Override
                            protected Map<String, String> getParams() {
                                // The server is asked only by user_id, so the coordinates it
                                // returns are those posted earlier by getlatlong for this user.
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("user_id", String.valueOf(user_id));
                                return params;
                            }
                        };
                        ApplicationController.getInstance().addToRequestQueue(request);


                    }
                } else {
                    // In offline mode the button only explains that it is unavailable; the typed
                    // address can still be submitted and queued.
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

        // statusList is built here, while the spinner's adapter wraps the status array directly.
        statusList = new ArrayList<String>(Arrays.asList(status));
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
                // Picking a search result marks the form as a resubmission: "searchLocation"
                // becomes "2" and the geo flag is cleared, so Submit sends add_location_id and
                // falls back to the stored photos.
                AddLocationDataObject data = (AddLocationDataObject) adapterView.getItemAtPosition(i);
                SharedPreferences addSharedPreferences = getApplicationContext().getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = addSharedPreferences.edit();
                // The picked record's id is kept for Submit, for queued records and for the tasks
                // button.
                add_location_id = data.getAdd_location_id();
                editor.putString("useCurrentGeoLocation", "");
                editor.putString("searchLocation", "2");
                editor.commit();
                // Fills the form from the picked record and remembers its image values for the
                // search branch.
                searchedLocationsData(data);
            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block a second tap. Each validation failure, a "fail" reply, a parse
                // error in Submit's reply and Cancel in the slow-connection dialog turn it back
                // on; the other paths leave the screen.
                submit.setEnabled(false);
                submitFunctionality();

            }
        });

        // Shows stored general notifications one after another as soon as the screen opens, before
        // the user touches the form.
        NotificationDialog();
        request_sales_quote_button = (Button) findViewById(R.id.request_sales_quote);

        // Only client 23 sees the quote button, and only client 23's online and offline
        // submissions carry the quote fields.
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
                Button submit_quote = (Button) request_sales_quote_dialog.findViewById(R.id.go_to_camera);
                final EditText request_sales_quote_Edittext = (EditText) request_sales_quote_dialog.findViewById(R.id.comment_in_history);
                request_sales_quote_Edittext.setBackgroundResource(R.drawable.text);
                request_sales_quote_Edittext.setHint("Request Sales Quote");
                // Reopening the dialog shows the quote text saved the last time it was submitted.
                if (request_sales_quote_string != "" && !request_sales_quote_string.equals("")) {
                    request_sales_quote_Edittext.setText(request_sales_quote_string);
                }

                no_thanks.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        request_sales_quote_dialog.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(request_sales_quote_Edittext.getWindowToken(), 0);
                    }
                });

                submit_quote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Saving the quote runs the whole submission as well, without disabling
                        // the submit button first.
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

        // Each picklist comes from the stored answers for one question name; the six names here
        // must match the names the records were stored under.
        deliveryInstructionsModel = new DeliveryInstructionsModel(AddLocation.this);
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

        // The loop keeps only the last record's answers, so earlier records for the same name have
        // no effect.
        for (int i = 0; i < loctypetArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = loctypetArrayList.get(i);
            loctypeSpinnerString = deliveryInstruction.getAnswers();
        }
        Log.d("AddLocation", "onCreate: "+loctypeSpinnerString);
        // An answers string such as "Retail,Wholesale" gives the entries "Select Location Type",
        // "Retail", "Wholesale", and the free-text field is hidden. An empty or "null" string
        // keeps the free-text field instead.
        if (loctypeSpinnerString != "" && loctypeSpinnerString != null && loctypeSpinnerString != "null" && !loctypeSpinnerString.equals("null")) {
            String[] arr = loctypeSpinnerString.split(",");
            String[] select_locType = {"Select Location Type"};

            loctypeconcate = combine(select_locType, arr);

            location_type_edittext.setVisibility(View.GONE);
            // The spinner uses the combined array, so entry positions are shifted by one from the
            // split answers.
            locTypeAdapter = new SpinnerAdapter(this, R.layout.spinner_row_layout, R.id.drop_down, loctypeconcate);
            loctype_spinner.setAdapter(locTypeAdapter);
            loctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    String location_type = parent.getItemAtPosition(position).toString();
                    // The prompt entry is never stored, so choosing it after a real value keeps
                    // the earlier value in location_type_string.
                    if (!location_type.equals("Select Location Type") && location_type != "Select Location Type") {
                        location_type_string = location_type;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } else {
            // Without stored options the type is typed in; submitFunctionality and the tasks
            // button then read the edit text because it is the visible one.
            loctype_spinner.setVisibility(View.GONE);
            location_type_edittext.setVisibility(View.VISIBLE);
        }

        // Same pattern as the location type: the last record's comma-separated answers become
        // spinner entries after a "Select Region" prompt, or the free-text field is used when
        // there are none.
        for (int i = 0; i < regionArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = regionArrayList.get(i);
            regionSpinnerString = deliveryInstruction.getAnswers();
        }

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
                    // As with the other spinners, selecting the prompt entry leaves region_string
                    // unchanged.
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

        // Same pattern for the location group. The group is a required field, so with a spinner
        // the user must pick a real entry before the form passes.
        for (int i = 0; i < groupArrayList.size(); i++) {
            DeliveryInstruction deliveryInstruction = groupArrayList.get(i);
            groupSpinnerString = deliveryInstruction.getAnswers();
        }

        if (groupSpinnerString != "" && groupSpinnerString != null && groupSpinnerString != "null" && !groupSpinnerString.equals("null")) {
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
        // Same pattern for the group split; the value is optional at submission.
        if (groupsplitSpinnerString != "" && groupsplitSpinnerString != null && groupsplitSpinnerString != "null" && !groupsplitSpinnerString.equals("null")) {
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
        // Same pattern for delivery instructions; the chosen text is sent as
        // delivery_instructions.
        if (deliveryinsSpinnerString != "" && deliveryinsSpinnerString != null && deliveryinsSpinnerString != "null" && !deliveryinsSpinnerString.equals("null")) {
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
        // Same pattern for the price list; the chosen text is sent as price_list.
        if (pricelistSpinnerString != "" && pricelistSpinnerString != null && pricelistSpinnerString != "null" && !pricelistSpinnerString.equals("null")) {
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



    /**
     * Clears the Singleton task context first so values left by another screen do not reach
     * TaskListActivity from this one.
     */
    private void initViews(){
        Singleton.TaskPage = "";
        Singleton.TASK_LOCATION_TYPE = "";
        addLocationTasksButton = (TextView)findViewById(R.id.tv_id_add_location_tasks);

        if (addLocationTypeTaskStatus == 0)
        {
            addLocationTasksButton.setVisibility(View.GONE);
        }
        addLocationTasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tasks page needs the location type: the edit text when visible, otherwise
                // the spinner choice. An empty type gives one toast and a type with no matching
                // task gives another, instead of navigation.
                Singleton.TaskPage = Constants.FROM_ADDLOCATION;
                Singleton.ADD_LOCATION_ID = add_location_id;
                if (location_type_edittext.getVisibility() == View.VISIBLE){
                    Singleton.TASK_LOCATION_TYPE = location_type_edittext.getText().toString();
                } else {
                    Singleton.TASK_LOCATION_TYPE = location_type_string;
                }
                if (Singleton.TASK_LOCATION_TYPE.isEmpty()) {
                    Toast.makeText(AddLocation.this, "Please select Location type..", Toast.LENGTH_SHORT).show();
                } else if (getLocationTypeTasks()) {
                    Intent i = new Intent(AddLocation.this, TaskListActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(AddLocation.this, "Location type tasks not found.", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * A task matches when any comma-separated part of its location type equals
     * Singleton.TASK_LOCATION_TYPE ignoring case and its add-location flag is 1. For
     * "Retail,Depot", "retail" matches, but a part written " Depot" with a leading space would
     * not, since parts are not trimmed.
     */
    private boolean getLocationTypeTasks(){

        TaskModel db = new TaskModel(this);

        taskArray = db.getAllTasks();
        boolean locationTypeBasedTask = false;
        for (int i= 0; i < taskArray.size(); i++){
            int presentStatus = 0;
            String[] split = taskArray.get(i).getLocationType().split(",");
            for (int j = 0; j < split.length; j++){
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && Singleton.TASK_LOCATION_TYPE.equalsIgnoreCase(split[j])){
                    presentStatus = 1;
                }
            }
            if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && presentStatus!=0 && taskArray.get(i).getAddLocationTask() == 1){
                locationTypeBasedTask = true;
                // Returns at the first matching task; the rest of the list is not read.
                return locationTypeBasedTask;
            }
        }
        return false;
    }

    /**
     * Sets Singleton.TASK_LOCATION_TYPE itself, then matches compulsory tasks like
     * getLocationTypeTasks with one more condition, status 1. A true result stops
     * submitFunctionality and offers the task list.
     */
    private boolean getCompuslaryTasks(){
        if (location_type_edittext.getVisibility() == View.VISIBLE){
            Singleton.TASK_LOCATION_TYPE = location_type_edittext.getText().toString();
        } else {
            Singleton.TASK_LOCATION_TYPE = location_type_string;
        }
        TaskModel db = new TaskModel(this);

        taskCompulsaryArray = db.getAllCompulsoryTasks();
        boolean locationTypeBasedTask = false;
        for (int i= 0; i < taskCompulsaryArray.size(); i++){
            int presentStatus = 0;
            String[] split = taskCompulsaryArray.get(i).getLocationType().split(",");
            for (int j = 0; j < split.length; j++){
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && Singleton.TASK_LOCATION_TYPE.equalsIgnoreCase(split[j])){
                    presentStatus = 1;
                }
            }
            if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && presentStatus!=0 && (taskCompulsaryArray.get(i).getStatus() == 1) && (taskCompulsaryArray.get(i).getAddLocationTask()) == 1){
                locationTypeBasedTask = true;
                return locationTypeBasedTask;
            }
        }
        return false;
    }
    private void networkToggleOperations(){
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        // NetworkHandler decides which of the two toggle icons is visible and handles taps on
        // them.
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);
    }

    // method to merge or concatenate two string arrays.
    public static String[] combine(String[] a, String[] b)
    {
        // Copies a and then b into a new array, so {"Select Region"} and {"North", "South"} give
        // {"Select Region", "North", "South"}; neither input is changed.
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
    private void NotificationDialog() {

        // Clears all of this app's status-bar notifications before the stored general ones are
        // shown here as dialogs.
        NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // nids gets the ids in list order, and the first dialog uses nids.get(id) while id is
        // still 0.
        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // Nothing is shown when no general notification is stored.
        if (nids.size() > 0)
            notificationDialog(nids.get(id));

    }

    //when notification coming it need to add in layout
    public void notificationDialog(final int inner_id) {


        // Builds one dialog per notification id. All three sections start hidden, and each row
        // shows one of them by its type: "General", "Promotion", or anything else as account
        // balance.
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

        // With several rows for one id, each writes into the same views, and loop_id ends as the
        // last row's id.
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
                // The first ten characters are the yyyy-MM-dd part of the stored date; a shorter
                // string throws here.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);
                // Falls back to the "R" and "0" field values when the currency table returns
                // nothing for this client.
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }


                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                // The symbol is prefixed to the amount, so "R" and "150.00" show "R150.00".
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }

        }

        // Advanced before OK is tapped, so the OK handler already sees the index of the next
        // notification.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.cancel();
                // Passes status "0" for this notification, then shows the next one while the list
                // holds more entries than id.
                notificationmodel.update_by_status(inner_id, "0");
                if (notificationDataObjectArrayList.size() > id)
                    notificationDialog(nids.get(id));
            }
        });
        myDialog.show();

    }



    /**
     * Reads every field into its *_string field, then checks them in a fixed order; the first
     * failure shows one alert, turns submit back on and stops. A passing form is queued for sync
     * when the toggle is off or the connection slow, and uploaded by Submit otherwise.
     */
    public void submitFunctionality() {
        location_name_string = location_name_edittext.getText().toString();
        strret_address_string = strret_address_edittext.getText().toString();
        city_string = city_edittext.getText().toString();
        state_string = state_edittext.getText().toString();
        country_string = country_edittext.getText().toString();
        pincode_string = pincode_edittext.getText().toString();
        // A picklist value is taken from its edit text only while that text is on screen;
        // otherwise the spinner listener's last choice stands.
        if (location_type_edittext.isShown())
            location_type_string = location_type_edittext.getText().toString();
        contact_person_string = contact_person_edittext.getText().toString();
        contact_email_string = contact_email_edittext.getText().toString();
        contact_number_string = contact_number_edittext.getText().toString();

        custom_field_string = custom_field_edittext.getText().toString();
        custom_field1_string = custom_field1_edittext.getText().toString();

        comment_string = comment_edittext.getText().toString();
        if (location_group_edittext.isShown())
            location_group_string = location_group_edittext.getText().toString();
        if (group_split_edittext.isShown())
            group_split_string = group_split_edittext.getText().toString();
        if (region_edittext.isShown())
            region_string = region_edittext.getText().toString();

        if (delivery_instruction_edittext.isShown())
            delivery_instruction_string = delivery_instruction_edittext.getText().toString();
        if (pricelis_edittext.isShown())
            pricelist_string = pricelis_edittext.getText().toString();

        // The order is: illegal characters, name, street, city, state, country, pincode, group,
        // contact person, email, number, status, then compulsory tasks. Type, region, group split,
        // delivery instructions, price list, comment and custom fields are never required.
        if (location_validation_error != null && location_validation_error.getVisibility() == View.VISIBLE) {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Location Name may not contain any of the following characters: \\ / : * ? “ < > | ")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (location_name_string.equals("") || location_name_string == null || location_name_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Location Name Required")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        }
                    });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (strret_address_string.equals("") || strret_address_string == null || strret_address_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Street Address Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;
        } else if (city_string.equals("") || city_string == null || city_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("City Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (state_string.equals("") || state_string == null || state_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("State Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (country_string.equals("") || country_string == null || country_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Country Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;
        } else if (pincode_string.equals("") || pincode_string == null || pincode_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Pincode Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (location_group_string.equals("") || location_group_string == null || location_group_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Location Group Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (contact_person_string.equals("") || contact_person_string == null || contact_person_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Contact Person Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (contact_email_string.equals("") || contact_email_string == null || contact_email_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Contact Email Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (contact_number_string.equals("") || contact_number_string == null || contact_number_string == "") {
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Contact Number Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (spinner.getSelectedItem().toString().equalsIgnoreCase("Select Status")) {
            // Index 0, "Select Status", is the only status value rejected here.
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Status Required").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {

                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            flag = 0;

        } else if (addLocationTypeTaskStatus == 1 && getCompuslaryTasks()) {
            // OK sets the task context and ADD_LOC_COMPULSARY before opening TaskListActivity;
            // this branch leaves flag at its earlier value.
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Please complete all Location Type Specific Compulsory Tasks marked with a star.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                    Singleton.TaskPage = Constants.FROM_ADDLOCATION;
                    if (location_type_edittext.getVisibility() == View.VISIBLE) {
                        Singleton.TASK_LOCATION_TYPE = location_type_edittext.getText().toString();
                    } else {
                        Singleton.TASK_LOCATION_TYPE = location_type_string;
                    }
                    Singleton.ADD_LOC_COMPULSARY = true;
                    Intent taskList = new Intent(AddLocation.this, TaskListActivity.class);
                    startActivity(taskList);
                }
            });
            final AlertDialog alert = builder.create();
            alert.show();

            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));


        } else {
            // The task context is cleared only after every check has passed.
            Singleton.TaskPage = "";
            Singleton.TASK_LOCATION_TYPE = "";
            // "1" here means the geo button was used and "2" that a search result was picked; they
            // decide the use_current_location value and the branch Submit takes.
            SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
            useCurrentGeoLocation = sharedPreferences.getString("useCurrentGeoLocation", "");
            searchLocation = sharedPreferences.getString("searchLocation", "");
            flag = 1;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 90, then Base64 DEFAULT, which wraps lines; a 120,000-byte JPEG
            // gives 160,000 characters plus line breaks. Without a new photo the string keeps its
            // earlier value, empty on a fresh screen.
            if (locationImageBitMap != null) {
                locationImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] imageBytes = baos.toByteArray();
                location_image_string = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }

            if (additionalImageBitMap != null) {
                ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                additionalImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos1);
                byte[] imageBytes1 = baos1.toByteArray();
                additional_image_string = Base64.encodeToString(imageBytes1, Base64.DEFAULT);
            }

            // Offline: the record goes to the sync table with its capture time, the "add" flags
            // are cleared, and the user is sent to the offline list.
            if (NetworkHandler.isNetworkToggleOff(AddLocation.this)) {
                AddLocationDataObject addLocationDataObject = new AddLocationDataObject();
                String date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                addLocationDataObject.setAdd_location_id(add_location_id);
                // The geo flag wins over the search flag; with neither, use_current_location is
                // stored empty.
                if ((useCurrentGeoLocation != "") && (!useCurrentGeoLocation.equals(""))) {
                    addLocationDataObject.setUse_current_location(useCurrentGeoLocation);
                } else if ((searchLocation != "") && (!searchLocation.equals(""))) {
                    addLocationDataObject.setUse_current_location(searchLocation);
                } else {
                    addLocationDataObject.setUse_current_location("");
                }
                addLocationDataObject.setAdditional_image(additional_image_string);
                addLocationDataObject.setLocation_image(location_image_string);
                addLocationDataObject.setLocation_name(location_name_string);
                addLocationDataObject.setStret_address(strret_address_string);
                addLocationDataObject.setState(state_string);
                addLocationDataObject.setCity(city_string);
                addLocationDataObject.setCountry(country_string);
                addLocationDataObject.setPincode(pincode_string);
                addLocationDataObject.setState(state_string);
                addLocationDataObject.setCity(city_string);
                addLocationDataObject.setStatus(spinner.getSelectedItem().toString());
                addLocationDataObject.setLocation_type(location_type_string);
                addLocationDataObject.setLocation_group(location_group_string);
                addLocationDataObject.setLatitude(latitude);
                addLocationDataObject.setLongitude(longitude);
                addLocationDataObject.setComments(comment_string);
                addLocationDataObject.setUser_id(user_id);
                addLocationDataObject.setClient_id(client_id);
                addLocationDataObject.setGroup_split(group_split_string);
                addLocationDataObject.setRegion(region_string);
                addLocationDataObject.setContact_person(contact_person_string);
                addLocationDataObject.setContact_email(contact_email_string);
                addLocationDataObject.setContact_number(contact_number_string);
                addLocationDataObject.setCustom_field(custom_field_string);
                addLocationDataObject.setCustom_field1(custom_field1_string);
                addLocationDataObject.setAddvisit_checkin(Singleton.addLocationTimeStamp);
                addLocationDataObject.setDate_and_time(date_and_time);
                addLocationDataObject.setSearch_additional_image(searchAdditionalImage);
                addLocationDataObject.setSearch_location_image(searchLocationImage);

                // Quote fields are queued here only for client 23.
                if (client_id == 23) {
                    addLocationDataObject.setRequest_quote(request_sales_quote_string);
                    addLocationDataObject.setRequest_quote_location_type("add_location");
                }
                addLocationDataObject.setDelivery_instructions(delivery_instruction_string);
                addLocationDataObject.setPricelist(pricelist_string);

                // The queued record is what OfflineCheckInActivity lists and syncs later.
                addLocationSyncModel.insert_add_locations(addLocationDataObject);

                // Clearing "add" keeps its flags from reaching the next form.
                SharedPreferences.Editor editor = getSharedPreferences("add", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                startActivity(new Intent(getApplicationContext(), OfflineCheckInActivity.class));
                finish();
            } else if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {

                // Online: a fast connection uploads now; a slow one asks whether to queue the
                // record instead.
                if (NetworkConnectivity.isConnectedFast(this)) {

                    // Built and shown only while uploadProgressDialog is null. An existing instance
                    // is not shown again by a later submit.
                    if (uploadProgressDialog == null) {
                        uploadProgressDialog = new ProgressDialog(AddLocation.this);
                        uploadProgressDialog.setTitle("Please Wait");
                        uploadProgressDialog.setMessage("Location is uploading ");
                        uploadProgressDialog.setCanceledOnTouchOutside(false);
                        uploadProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        uploadProgressDialog.setCancelable(false);
                        uploadProgressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        uploadProgressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        uploadProgressDialog.show();
                        dialogButton = uploadProgressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }

                    // Submit reads the *_string fields and flags set above, so they must be filled
                    // before it runs.
                    new Submit().execute();
                } else {
                    // Offered when the toggle is on but the connection is not fast. OK queues the
                    // record as in the offline path, and Cancel closes the dialog and lets the
                    // user submit again.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("NetWork Connection Slow to AddLocation Submission.Do you want to store in Sync?")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    // Dismisses progressDialog, not uploadProgressDialog, and
                                    // only when it is showing.
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }
                                    // This queued record is built like the offline one but carries
                                    // no quote fields.
                                    AddLocationDataObject addLocationDataObject = new AddLocationDataObject();
                                    String date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                                    addLocationDataObject.setAdd_location_id(add_location_id);
                                    if ((useCurrentGeoLocation != "") && (!useCurrentGeoLocation.equals(""))) {
                                        addLocationDataObject.setUse_current_location(useCurrentGeoLocation);
                                    } else if ((searchLocation != "") && (!searchLocation.equals(""))) {
                                        addLocationDataObject.setUse_current_location(searchLocation);
                                    } else {
                                        addLocationDataObject.setUse_current_location("");
                                    }
                                    addLocationDataObject.setAdditional_image(additional_image_string);
                                    addLocationDataObject.setLocation_image(location_image_string);
                                    addLocationDataObject.setLocation_name(location_name_string);
                                    addLocationDataObject.setStret_address(strret_address_string);
                                    addLocationDataObject.setState(state_string);
                                    addLocationDataObject.setCity(city_string);
                                    addLocationDataObject.setCountry(country_string);
                                    addLocationDataObject.setPincode(pincode_string);
                                    addLocationDataObject.setState(state_string);
                                    addLocationDataObject.setCity(city_string);
                                    addLocationDataObject.setStatus(spinner.getSelectedItem().toString());
                                    addLocationDataObject.setLocation_type(location_type_string);
                                    addLocationDataObject.setLocation_group(location_group_string);
                                    addLocationDataObject.setLatitude(latitude);
                                    addLocationDataObject.setLongitude(longitude);
                                    addLocationDataObject.setComments(comment_string);
                                    addLocationDataObject.setUser_id(user_id);
                                    addLocationDataObject.setClient_id(client_id);
                                    addLocationDataObject.setGroup_split(group_split_string);
                                    addLocationDataObject.setRegion(region_string);
                                    addLocationDataObject.setContact_person(contact_person_string);
                                    addLocationDataObject.setContact_email(contact_email_string);
                                    addLocationDataObject.setContact_number(contact_number_string);
                                    addLocationDataObject.setCustom_field(custom_field_string);
                                    addLocationDataObject.setCustom_field1(custom_field1_string);
                                    addLocationDataObject.setAddvisit_checkin(Singleton.addLocationTimeStamp);
                                    addLocationDataObject.setDate_and_time(date_and_time);
                                    addLocationDataObject.setSearch_additional_image(searchAdditionalImage);
                                    addLocationDataObject.setSearch_location_image(searchLocationImage);
                                    addLocationDataObject.setDelivery_instructions(delivery_instruction_string);
                                    addLocationDataObject.setPricelist(pricelist_string);

                                    addLocationSyncModel.insert_add_locations(addLocationDataObject);
                                    SharedPreferences.Editor editor = getSharedPreferences("add", MODE_PRIVATE).edit();

                                    editor.clear();
                                    editor.commit();
                                    Intent in = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                                    startActivity(in);
                                    finish();
                                }
                            });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                            dialog.dismiss();
                            submit.setEnabled(true);
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        }
    }



    /**
     * Fills the form from a stored location. Picklist values go into the edit text when it is on
     * screen; otherwise the spinner is moved to the matching entry through its adapter.
     */
    public void searchedLocationsData(AddLocationDataObject addLocationDataObject)
    {
        // String.valueOf turns a null stored value into the text "null" in these six fields.
        location_name_edittext.setText(String.valueOf(addLocationDataObject.getLocation_name()));
        strret_address_edittext.setText(String.valueOf(addLocationDataObject.getStret_address()));
        city_edittext.setText(String.valueOf(addLocationDataObject.getCity()));
        state_edittext.setText(String.valueOf(addLocationDataObject.getState()));
        country_edittext.setText(String.valueOf(addLocationDataObject.getCountry()));
        pincode_edittext.setText(String.valueOf(addLocationDataObject.getPincode()));

        if(addLocationDataObject.getLocation_type()!=null && !addLocationDataObject.getLocation_type().equals("")) {

            if (location_type_edittext.isShown()) {
                location_type_edittext.setText(String.valueOf(addLocationDataObject.getLocation_type()));
            } else {
                // locTypeAdapter exists only when location-type options were loaded; otherwise the
                // edit text is shown and this branch is not taken.
                int loctypespinnerPosition = locTypeAdapter.getPosition(addLocationDataObject.getLocation_type());
                loctype_spinner.setSelection(loctypespinnerPosition);

            }
        }
        // The status position is looked up first but applied only when the stored status is
        // non-empty.
        int statusspinnerPosition = statusAdapter.getPosition(addLocationDataObject.getStatus());
        if(addLocationDataObject.getStatus()!=null && !addLocationDataObject.getStatus().equals("")) {
            spinner.setSelection(statusspinnerPosition);
        }
        comment_edittext.setText(addLocationDataObject.getComments());

        if(addLocationDataObject.getLocation_group()!=null && !addLocationDataObject.getLocation_group().equals("")) {
            if (location_group_edittext.isShown()) {
                location_group_edittext.setText(String.valueOf(addLocationDataObject.getLocation_group()));
            } else {
                int locationBranchspinnerPosition = groupAdapter.getPosition(addLocationDataObject.getLocation_group());
                group_spinner.setSelection(locationBranchspinnerPosition);

            }
        }
        if(addLocationDataObject.getGroup_split()!=null && !addLocationDataObject.getGroup_split().equals("")) {
            if (group_split_edittext.isShown()) {
                group_split_edittext.setText(addLocationDataObject.getGroup_split());
            } else {
                int locationSubBranchspinnerPosition = groupSplitAdapter.getPosition(addLocationDataObject.getGroup_split());
                group_split_spinner.setSelection(locationSubBranchspinnerPosition);

            }
        }

        if(addLocationDataObject.getRegion()!=null && !addLocationDataObject.getRegion().equals("")) {
            if (region_edittext.isShown()) {
                region_edittext.setText(addLocationDataObject.getRegion());
            } else {
                int regionspinnerPosition = regionAdapter.getPosition(addLocationDataObject.getRegion());
                region_spinner.setSelection(regionspinnerPosition);

            }
        }
        if(addLocationDataObject.getDelivery_instructions()!=null && !addLocationDataObject.getDelivery_instructions().equals("")) {

            if (delivery_instruction_edittext.isShown()) {
                delivery_instruction_edittext.setText(addLocationDataObject.getDelivery_instructions());
            } else {
                int spinnerPositionDeliveryIns = deliveryInstructionAdapter.getPosition(addLocationDataObject.getDelivery_instructions());
                delivery_ins_spinner.setSelection(spinnerPositionDeliveryIns);

            }
        }
        if(addLocationDataObject.getPricelist()!=null && !addLocationDataObject.getPricelist().equals("")) {
            if (pricelis_edittext.isShown()) {
                pricelis_edittext.setText(addLocationDataObject.getPricelist());
            } else {
                int spinnerPositionPremiumtype = priceListAdapter.getPosition(addLocationDataObject.getPricelist());
                pricelist_spinner.setSelection(spinnerPositionPremiumtype);

            }
        }
        // The contact and custom fields are overwritten only by non-empty stored values, so empty
        // ones keep whatever the user typed.
        if(addLocationDataObject.getContact_person()!=null && !addLocationDataObject.getContact_person().equals("")) {
            contact_person_edittext.setText(addLocationDataObject.getContact_person());
        }
        if (addLocationDataObject.getContact_email()!=null && !addLocationDataObject.getContact_email().equals("")) {
            contact_email_edittext.setText(addLocationDataObject.getContact_email());
        }
        if(addLocationDataObject.getContact_number()!=null && !addLocationDataObject.getContact_number().equals("")) {
            contact_number_edittext.setText(addLocationDataObject.getContact_number());
        }
        if(addLocationDataObject.getCustom_field()!=null && !addLocationDataObject.getCustom_field().equals("")) {
            custom_field_edittext.setText(addLocationDataObject.getCustom_field());
        }
        if(addLocationDataObject.getCustom_field1()!=null && !addLocationDataObject.getCustom_field1().equals("")) {
            custom_field1_edittext.setText(addLocationDataObject.getCustom_field1());
        }
        // Kept so Submit's search branch can resend the stored photos when no new one is taken.
        searchAdditionalImage = addLocationDataObject.getAdditional_image();
        searchLocationImage = addLocationDataObject.getLocation_image();

    }

    /**
     * Inserts an empty MediaStore image row to get a content URI, and the camera writes its photo
     * there. The URI is kept in locationimageUri because with EXTRA_OUTPUT the photo goes to that
     * URI rather than into the result.
     */
    private void selectLocation_image() {


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");


        locationimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, locationimageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // This request code marks the location image in onActivityResult.
        startActivityForResult(intent, PICK_CAMERA_LOCATION_IMAGE);



    }
    private void selectAdditionalImage() {


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");


        // Same as the location image, with its own URI field and request code.
        additionalimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, additionalimageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // This request code marks the additional image in onActivityResult.
        startActivityForResult(intent, PICK_CAMERA_ADDITIONAL_IMAGE);

    }
    /**
     * On RESULT_OK the request code picks which pending URI becomes selected. Both selected URIs
     * are then decoded whenever non-null, so capturing the additional photo decodes the location
     * photo again, and a cancelled capture repeats the earlier decodes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_CAMERA_LOCATION_IMAGE) {
                selectedlocationimageUri = locationimageUri;
            }else if (requestCode == PICK_CAMERA_ADDITIONAL_IMAGE) {
                selectedadditionalimageUri = additionalimageUri;
            }
        }
        if (selectedlocationimageUri != null) {

            try {
                String selectedImagePath = selectedlocationimageUri.getPath();
                // The MediaStore file path is preferred; the URI's own path is used only when the
                // query gives none.
                String tempPath = getPath(selectedlocationimageUri);
                if (tempPath != null) {
                    selectedImagePath = tempPath;
                } else if (selectedImagePath == null) {

                    Toast.makeText(getApplicationContext(),
                            "Unknown path", Toast.LENGTH_LONG)
                            .show();
                    selectedImagePath = null;
                }
                if (selectedImagePath != null) {
                    decodeLocationImage(selectedImagePath);
                } else {
                    locationImageBitMap = null;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }
        if (selectedadditionalimageUri != null) {

            try {
                String selectedImagePath = selectedadditionalimageUri.getPath();
                String tempPath = getAdditionalImagePath(selectedadditionalimageUri);
                if (tempPath != null) {
                    selectedImagePath = tempPath;
                } else if (selectedImagePath == null) {

                    Toast.makeText(getApplicationContext(),
                            "Unknown path", Toast.LENGTH_LONG)
                            .show();
                    selectedImagePath = null;
                }
                if (selectedImagePath != null) {
                    decodeAdditionalImage(selectedImagePath);
                } else {
                    additionalImageBitMap = null;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Internal error",
                        Toast.LENGTH_LONG).show();

            }
        }

    }

    /**
     * Resolves a content URI to its file path through the DATA column. managedQuery ties the
     * cursor to the activity's lifecycle, and a null cursor gives null. getAdditionalImagePath
     * below does the same for the other photo.
     */
    public String getPath(Uri uri) {
        String path = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }
    public String getAdditionalImagePath(Uri uri) {
        String path = null;
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * Reads only the bounds first, then doubles the sample size while either side is 600 or more.
     * A 4000x3000 photo halves to 2000x1500, 1000x750 and 500x375, giving inSampleSize 8, before
     * the full decode and rotation.
     */
    public void decodeLocationImage(String filePath) {

        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bmpFactoryOptions);

        int imageSampleSize = 1;
        while (bmpFactoryOptions.outWidth >= 600
                || bmpFactoryOptions.outHeight >= 600) {
            bmpFactoryOptions.outWidth /= 2;
            bmpFactoryOptions.outHeight /= 2;
            imageSampleSize *= 2;
        }
        // A fresh Options object drops inJustDecodeBounds, so this second decode returns pixels.
        bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = imageSampleSize;
        locationImageBitMap = BitmapFactory.decodeFile(filePath, bmpFactoryOptions);


        // Utils.rotateImage receives the file path with the bitmap; the tick mark then shows that
        // a location photo is held.
        locationImageBitMap = Utils.rotateImage(locationImageBitMap, filePath);
        location_image_tick_mark.setVisibility(View.VISIBLE);


    }
    /**
     * Same downsampling as decodeLocationImage, but it fills additionalImageBitMap and its tick
     * mark.
     */
    private void decodeAdditionalImage(String filePath) {


        // Decode image size
        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, boundsOptions);
        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_WIDTH = 600;
        final int REQUIRED_HEIGHT = 600;
        int scale = 1;
        int outWidth = boundsOptions.outWidth, outHeight = boundsOptions.outHeight;
        // Stops once both sides are under 600. A 1200x1600 photo goes to 600x800 and then 300x400,
        // so scale is 4.
        while (true) {
            if (outWidth < REQUIRED_WIDTH && outHeight < REQUIRED_HEIGHT)
                break;
            outWidth = outWidth / 2;
            outHeight = outHeight / 2;
            scale *= 2;
        }
// Decode with inSampleSize
        BitmapFactory.Options sampleOptions = new BitmapFactory.Options();
        sampleOptions.inSampleSize = scale;
        additionalImageBitMap=null;
        additionalImageBitMap = BitmapFactory.decodeFile(filePath, sampleOptions);
        additionalImageBitMap = Utils.rotateImage(additionalImageBitMap, filePath);
        additional_image_tick_mark.setVisibility(View.VISIBLE);
    }

    /**
     * The drawer is closed first, then both branches open DashBoardWithTabsActivity and finish, so
     * back always leaves for the dashboard.
     */
    @Override
    public void onBackPressed() {

        if (drawer.isDrawerOpen(GravityCompat.END)) {
            drawer.closeDrawer(GravityCompat.END);
        }


        if(saleVNew.equals("1")) {
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);

            startActivity(intent);
            finish();

        }else {
            Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);

            startActivity(intent);
            finish();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the captured image URIs in case we need to restart

        outState.putParcelable("loc", locationimageUri);
        // The camera app may cause this activity to be recreated, and these URIs are where the
        // photos are written; without them onActivityResult would have no URI to decode.
        outState.putParcelable("additional", additionalimageUri);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore the captured image URIs if we are restarting

        if (savedInstanceState != null) {
            // Only keys present in the bundle overwrite the fields.
            if (savedInstanceState.containsKey("loc")) {
                locationimageUri = savedInstanceState.getParcelable("loc");
            }
            if (savedInstanceState.containsKey("additional")) {
                additionalimageUri = savedInstanceState.getParcelable("additional");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Enables the my-location layer and requests updates from the enabled location providers.
     */
    private void setUpMap() {

        // Without either location permission nothing is registered; the map layer and the listener
        // stay idle.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);

        try
        {
            // An exception here leaves the flag at its previous value.
            gps_enabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        catch(Exception ex) {}

        try
        {
            network_enabled = locManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        }
        catch(Exception ex) {}

        if(gps_enabled){
            locManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Zero time and distance ask for every update the provider gives; GPS and network may
            // both feed the same listener.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

        }
        if (network_enabled)
        {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

        }
    }
    /**
     * Positive opens the system location settings; negative does nothing.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            case AlertDialog.BUTTON_POSITIVE:
                //Yes button clicked
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;

            case AlertDialog.BUTTON_NEGATIVE:
                //No button clicked
                break;
        }
    }
    /**
     * Forwards resume to the map, asks for the map again so updates are registered after a pause,
     * starts doSync, and resumes GPSUtils updates and the tracker service.
     */
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                AddLocation.this.googleMap = googleMap;
                setUpMap();
                mMapView.onResume();
            }
        });
        doSync();

        GPSUtils.resumeLocationUpdates(locManager,locationListener);
        GPSUtils.startGPSTrackerService(this);

    }
    @Override
    public void onPause() {

        super.onPause();
        mMapView.onPause();
        mMapView.getMapAsync(new OnMapReadyCallback() {

            @Override
            public void onMapReady(GoogleMap googleMap) {
                AddLocation.this.googleMap = googleMap;
                // This arrives after the updates below are removed: only a screen resumed since
                // then asks for them again.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                    setUpMap();
                    mMapView.onResume();
                }
            }
        });
        // The removals below run only when a location permission is held.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager.removeUpdates(locationListener);
        GPSUtils.removeLocationUpdates(locManager,locationListener);
        GPSUtils.stopGPSTrackerService(this);
    }


    /**
     * Forwards destroy to the map, dismisses any open progressDialog so its window is not left
     * attached, then removes location updates, the network receiver and the GPS tracker.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Removes this activity from the receiver registered in onCreate and unregisters it.
        locManager.removeUpdates(locationListener);
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.removeLocationUpdates(locManager,locationListener);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null) {
            gps.onDestroy();
        }
    }


    /**
     * Forwards low memory to the map, then calls setUpMap, which registers the location listener
     * with both enabled providers again.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();


    }

    /**
     * Posts client_id to the sales-dashboard endpoint and stores the reply's "salesdashboard"
     * value as "sale" in the PREFS_NAME file; navigation to the dashboard later reads it. With the
     * toggle off, an alert is shown instead.
     */
    public void salesDash() {

        if(NetworkHandler.isNetworkToggleOn(AddLocation.this)){
            if (progressDialog== null){
                progressDialog = new ProgressDialog(AddLocation.this);
                // The dialog is shown before its title and message are set; the button lookup
                // below needs it shown.
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(AddLocation.this.getResources()
                        .getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        "Cancel", (DialogInterface.OnClickListener) null);
                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, Constants.KSales_dashboard,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println(response);
                            Log.e("salesdashboard:", response);
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                String respStatus = jsonObject.getString(Constants.RESPONSE_STATUS);

                                // A reply without "salesdashboard" throws into the catch, so
                                // "sale" keeps its earlier value.
                                String sale=jsonObject.getString("salesdashboard");

                                // editor belongs to the PREFS_NAME file opened in onCreate.
                                editor.putString("sale", sale);
                                editor.commit();
                                Log.e("salevalue ", sale);

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }
                                respStatus.equalsIgnoreCase("fail");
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
                    Toast.makeText(AddLocation.this,"You may be experiencing low internet connectivity. This can effect" +
                            " device online functionality waiting times"
                            ,Toast.LENGTH_SHORT).show();

                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", String.valueOf(client_id));
                    return params;
                }

            };
            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(stringRequest);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("NetWork Connection Slow to Login")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

            final  android.app.AlertDialog alert = builder.create();
            alert.show();

            Button pbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            pbutton.setTextColor(getResources().getColor(R.color.primary_darker));
        }
    }




    /**
     * Posts user_id to the get-add-location endpoint on a fast connection; the reply is parsed
     * only for its status and to close progressDialog.
     */
    public void get_addlocation()
    {
        if (NetworkConnectivity.isConnectedFast(this)) {
            if (progressDialog == null) {


                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");

                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                progressDialog.show();

                dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

            }
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Kget_addlocation, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String result = response;
                    System.out.println(result);
                    Log.e("getaddLoc in Add:", result);

                    JSONObject obj=null;
                    try {
                        obj = new JSONObject(response);
                        String status=obj.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;


                        }
                        if (status.equalsIgnoreCase("fail"))
                        {

                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }

                }

            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("user_id", String.valueOf(user_id));


                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strReq);

        }

    }

     /**
      * Posts one reading's lat, lan and user_id to the add-latlan endpoint on a fast connection.
      * The reply only closes progressDialog; because that field is shared, a reply can close a
      * dialog opened by the geo button, salesDash or doSync.
      */
     public void getlatlong(final double lat, final double lon)
    {
        if (NetworkConnectivity.isConnectedFast(this)) {

            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Kadd_latlan, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String result = response;
                    System.out.println(result);
                    Log.e("addlatlan:", result);

                    JSONObject obj=null;
                    try {
                        obj = new JSONObject(response);
                     String   status=obj.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;


                        }
                        if (status.equalsIgnoreCase("fail"))
                        {

                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }

                }

            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("lat", String.valueOf(lat));
                    params.put("lan", String.valueOf(lon));
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strReq);

        }

    }

    // Starts a content sync when the stored update date differs from today and no download is running
    private void doSync() {

        // timeArray is read again, so a sync stored since onCreate counts. When not empty, it must
        // hold the date at index 0 and the time at index 1.
        timeArray = productupdateModel.DateAndTimeFromModel();
        // With no stored row, update_dateString keeps its earlier value, "0000-00-00" on a first
        // run.
        if (timeArray.size() > 0) {


            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);

        }
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        // Today's date is formatted in the same zone as in onCreate, matching the string passed to
        // update_byID below.
        currentDateString = sdfDate.format(date);
        currenttimeString = sdfTime.format(date);


        Log.e("Current date and time", currentDateString);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");


        try {
            currentDate = simpleDateFormat.parse(currentDateString);

            updateDate = simpleDateFormat.parse(update_dateString);
            updateTime = simpleTimeFormat.parse(updatetimeString);
            currentTime = simpleTimeFormat.parse(currenttimeString);

            dateDiffence = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: "+dateDiffence);
            // Any difference in calendar day, earlier or later, starts a sync.
            if (dateDiffence != 0) {
                if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {

                    // A sync starts only when every listed Singleton flag is false.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData
                            && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage &&
                            !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList &&
                            !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories &&
                            !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales &&
                            !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {
                        // The dialog is created only when no other flow holds progressDialog, and
                        // after 8000 ms whatever progressDialog holds is closed, even if the sync
                        // is still running.
                        if (progressDialog == null) {
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(AddLocation.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();

                            dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }

                        // Passes today's date to update_byID right after starting the sync; once
                        // the table returns it, later resumes on the same day skip the sync.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1,currentDateString,user_id);

                        // dialogButton is the static field, so when progressDialog already existed
                        // this attaches to the neutral button of whichever dialog set it last; the
                        // tap also resets Singleton.count.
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
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();


        }
    }

    /**
     * Re-reads the network state, then shows the online icon only when the toggle setting is
     * TOGGLE_SET_BY_NETWORK.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of networkAvailable for a lost connection.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the quote request e-mail for client 23 after Submit returns a request_id other than
     * "0". doInBackground posts request_id, client_id, the quote text and location_type
     * "add_location" as a form.
     */
    class EmailSendToClientFunction extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... senderto) {

            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            // senderto[0] is the request_id that Submit's onPostExecute passes to execute.
            valuePairs.add(new BasicNameValuePair("request_id",String.valueOf(senderto[0])));
            valuePairs.add(new BasicNameValuePair("client_id",String.valueOf(client_id)));
            valuePairs.add(new BasicNameValuePair("quote",String.valueOf(request_sales_quote_string)));
            valuePairs.add(new BasicNameValuePair("location_type","add_location"));


            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KEmailRequestQuote);
                post.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));

                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                // result is the activity field. If the POST throws, null is returned instead of
                // the value from an earlier call.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
                return null;
            }
            return result;
        }

        @Override

        protected void onProgressUpdate(Void... values) {
        }

        /**
         * Closes the upload dialog; on success, OK refreshes the Singleton search locations,
         * clears "add" and returns to the dashboard when "sale" is "1" or "0".
         */
        protected void onPostExecute(String result) {
            try {
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
                // A failed send is reported, not confirmed.
                if (result == null) {
                    Toast.makeText(AddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                builder.setMessage("Location Update Submitted")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                final int id) {

                                Singleton.getInstance(getApplicationContext());
                               Singleton.getAllSearchLocations();
                                Singleton.count = 0;

                                SharedPreferences prefs = getSharedPreferences("add", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.commit();

                                try {

                                    SaleV = settings.getString("sale", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Any other "sale" value leaves the user on this screen after OK.
                                if (SaleV.equals("1")) {
                                    Log.e("if in dash:", "onlydash" + SaleV);
                                    Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(addLocIntent);
                                    finish();
                                } else if (SaleV.equals("0")) {
                                    Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(addLocIntent);
                                    finish();
                                }


                            }
                        });


                final AlertDialog alert = builder.create();
                alert.show();

                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            } catch (Exception e) {
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                builder.setMessage(String.valueOf(e.getMessage()))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {

                            }
                        });

                final AlertDialog alert = builder.create();
                alert.show();

                Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            }
        }
    }



    /**
     * Sends answers to location-type tasks queued while filling this form, tying them to the new
     * location id. The constructor reads the queue, doInBackground sends one POST per task, and
     * onPostExecute clears the queue only when every POST returned.
     */
    class TaskSync extends AsyncTask<Void, Void, String> {

        TaskModel taskModel;
        int addLocationId = 0;
        ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
        AddLocationTaskQuestionsSyncTable addLocTaskQuestionsSyncTable;
        ArrayList<Question> task_questions_array = new ArrayList();
        int requestCount = 0,responseCount = 0;


        public TaskSync(int id) {
            this.addLocationId = id;
            // Assigns the activity's addLocTaskSyncSubmissionTable field.
            addLocTaskSyncSubmissionTable = new AddLocTaskSyncSubmissionTable(AddLocation.this);
            taskModel = new TaskModel(AddLocation.this);
            gettaskidarray = addLocTaskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
            addLocTaskQuestionsSyncTable = new AddLocationTaskQuestionsSyncTable(AddLocation.this);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            // Both counters are compared in onPostExecute; with an empty queue both stay 0, so the
            // submitted dialog still appears.
            requestCount = gettaskidarray.size();
            for (int i=0;i<gettaskidarray.size();i++) {
                List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
                task_questions_array = addLocTaskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
                    for (int i1 = 0; i1 < task_questions_array.size(); i1++) {
                        // Each answer is keyed by its question id, so question 17 answered "Yes"
                        // is sent as 17=Yes alongside task_id.
                        valuePairs.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(i1).getTask_question_id()), String.valueOf(task_questions_array.get(i1).getAnswer())));
                    }
                    valuePairs.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                // location_id is the id the server returned in "addlocation_id".
                valuePairs.add(new BasicNameValuePair("location_id", String.valueOf(addLocationId)));
                valuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                valuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                valuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(Constants.KInsert_task_details_2019);
                    post.setEntity(new UrlEncodedFormEntity(valuePairs, "UTF-8"));

                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // Counts any received response, whatever its content.
                    responseCount++;

                } catch (Exception ex) {
                    if (uploadProgressDialog!=null && uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.dismiss();
                        uploadProgressDialog = null;
                    }

                    AddLocation.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            // Returns the result field, which holds the last body read.
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(String result) {

            try {

                if (uploadProgressDialog!=null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }

                // Only a full run clears the queue, sets each task's status to 1 and cancels its
                // queued answers; after any failure the queue stays for a later attempt and no
                // confirmation is shown.
                if (requestCount == responseCount) {
                    addLocTaskSyncSubmissionTable.clearTable();
                    for (int i = 0; i < gettaskidarray.size(); i++) {
                        taskModel.update_status(gettaskidarray.get(i).getTask_id(), 1);
                        // Questions are read again by task id because task_questions_array holds
                        // only the last task's list after doInBackground.
                        task_questions_array = addLocTaskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
                        for (int i1 = 0; i1 < task_questions_array.size(); i1++) {
                            addLocTaskQuestionsSyncTable.cancelAddLocTaskSyncQuestions(task_questions_array.get(i1).getTask_submission_id());
                        }
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Location Update Submitted")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    final int id) {

                                    Singleton.getInstance(getApplicationContext());
                                    Singleton.getAllSearchLocations();
                                    Singleton.getAllCartSearchLocations();
                                    Singleton.count = 0;

                                    SharedPreferences prefs = getSharedPreferences("add", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.clear();
                                    editor.commit();

                                    try {
                                        SaleV = settings.getString("sale", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (SaleV.equals("1")) {
                                        Log.e("if in dash:", "onlydash" + SaleV);
                                        Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                        startActivity(addLocIntent);
                                        finish();
                                    } else if (SaleV.equals("0")) {
                                        Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                        startActivity(addLocIntent);
                                        finish();
                                    }


                                }
                            });


                    final AlertDialog alert = builder.create();
                    alert.show();

                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }catch (Exception e)
            {
                if (uploadProgressDialog!=null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
            }

        }

    }



    /**
     * Posts the form to the add-location endpoint. doInBackground picks one of three payloads from
     * the "add" flags read in submitFunctionality; onPostExecute reads the reply's status and may
     * start TaskSync or EmailSendToClientFunction.
     */
    class Submit extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Neither flag set: a new location typed by hand, sent without add_location_id or
            // coordinates.
            if (useCurrentGeoLocation.equals("") || useCurrentGeoLocation == "" || useCurrentGeoLocation == null) {
                if (searchLocation.equals("") || searchLocation == "" || searchLocation == null) {
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", ""));
                    nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(location_image_string)));
                    nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(additional_image_string)));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(location_name_string)));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(strret_address_string)));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(city_string)));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(state_string)));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(country_string)));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(pincode_string)));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(location_group_string)));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(comment_string)));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(region_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(contact_person_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(contact_email_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(contact_number_string)));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(custom_field_string)));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(custom_field1_string)));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(delivery_instruction_string)));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(pricelist_string)));
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(request_sales_quote_string)));
                        nameValuePairs.add(new BasicNameValuePair("location_type", "add_location"));
                    }
                } else {
                    // Search flag only: resubmission of a picked record with its add_location_id.
                    // A new photo replaces the stored image value; without one,
                    // searchLocationImage or searchAdditionalImage is sent.
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));
                    if (locationImageBitMap != null) {
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(location_image_string)));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(searchLocationImage)));
                    }
                    if (additionalImageBitMap != null) {
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(additional_image_string)));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(searchAdditionalImage)));
                    }
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(location_name_string)));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(strret_address_string)));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(city_string)));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(state_string)));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(country_string)));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(pincode_string)));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(location_group_string)));
                    nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_id)));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(comment_string)));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(region_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(contact_person_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(contact_email_string)));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(contact_number_string)));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(custom_field_string)));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(custom_field1_string)));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(delivery_instruction_string)));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(pricelist_string)));
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(request_sales_quote_string)));
                        nameValuePairs.add(new BasicNameValuePair("location_type", "add_location"));
                    }

                }
            } else {

                // Geo flag set: the onCreate GPSTracker coordinates go with the form, and
                // add_location_id is sent too, 0 unless a search result was picked earlier.
                nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_id)));
                nameValuePairs.add(new BasicNameValuePair("use_current_location", String.valueOf(useCurrentGeoLocation)));
                nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(location_image_string)));
                nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(additional_image_string)));
                nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(location_name_string)));
                nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(strret_address_string)));
                nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(city_string)));
                nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(state_string)));
                nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(country_string)));
                nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(pincode_string)));
                nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(spinner.getSelectedItem().toString())));
                nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(location_type_string)));
                nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(location_group_string)));
                // The longitude key is spelled "langitude" in the payload.
                nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
                nameValuePairs.add(new BasicNameValuePair("langitude", String.valueOf(longitude)));
                nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(comment_string)));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(group_split_string)));
                nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(region_string)));
                nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(contact_person_string)));
                nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(contact_email_string)));
                nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(contact_number_string)));
                nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(custom_field_string)));
                nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(custom_field1_string)));
                nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(Singleton.addLocationTimeStamp)));
                nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(delivery_instruction_string)));
                nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(pricelist_string)));
                if (client_id == 23) {
                    nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(request_sales_quote_string)));
                    nameValuePairs.add(new BasicNameValuePair("location_type", "add_location"));
                }

            }

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KAdd_location);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                // A failed POST queues the record like the offline path and leaves for the offline
                // list; this record carries no quote fields.
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
                // Keep the location offline so it can be synced later
                AddLocationDataObject addLocationDataObject = new AddLocationDataObject();

                String current_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(new Date());

                addLocationDataObject.setAdd_location_id(add_location_id);
                if (useCurrentGeoLocation != "" && !useCurrentGeoLocation.equals("")) {
                    addLocationDataObject.setUse_current_location(useCurrentGeoLocation);
                } else if (searchLocation != "" && !searchLocation.equals("")) {
                    addLocationDataObject.setUse_current_location(searchLocation);
                } else {
                    addLocationDataObject.setUse_current_location("");
                }
                addLocationDataObject.setAdditional_image(additional_image_string);
                addLocationDataObject.setLocation_image(location_image_string);
                addLocationDataObject.setLocation_name(location_name_string);
                addLocationDataObject.setStret_address(strret_address_string);
                addLocationDataObject.setState(state_string);
                addLocationDataObject.setCity(city_string);
                addLocationDataObject.setCountry(country_string);
                addLocationDataObject.setPincode(pincode_string);
                addLocationDataObject.setState(state_string);
                addLocationDataObject.setCity(city_string);
                addLocationDataObject.setStatus(spinner.getSelectedItem().toString());
                addLocationDataObject.setLocation_type(location_type_string);
                addLocationDataObject.setLocation_group(location_group_string);
                addLocationDataObject.setLatitude(latitude);
                addLocationDataObject.setLongitude(longitude);
                addLocationDataObject.setComments(comment_string);
                addLocationDataObject.setUser_id(user_id);
                addLocationDataObject.setClient_id(client_id);
                addLocationDataObject.setGroup_split(group_split_string);
                addLocationDataObject.setRegion(region_string);
                addLocationDataObject.setContact_person(contact_person_string);
                addLocationDataObject.setContact_email(contact_email_string);
                addLocationDataObject.setContact_number(contact_number_string);
                addLocationDataObject.setCustom_field(custom_field_string);
                addLocationDataObject.setCustom_field1(custom_field1_string);
                addLocationDataObject.setAddvisit_checkin(Singleton.addLocationTimeStamp);
                addLocationDataObject.setDate_and_time(current_date_time);
                addLocationDataObject.setSearch_additional_image(searchAdditionalImage);
                addLocationDataObject.setSearch_location_image(searchLocationImage);
                addLocationDataObject.setDelivery_instructions(delivery_instruction_string);
                addLocationDataObject.setPricelist(pricelist_string);

                addLocationSyncModel.insert_add_locations(addLocationDataObject);
                SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                Intent i = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                startActivity(i);
                finish();
            }

            // After a failure this is whatever result held before, so onPostExecute still runs on
            // it; a null or unparsable value ends in its catch.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // A missing status key throws into the catch, which closes the dialog and
                // re-enables submit without a message.
                JSONObject json_data = new JSONObject(result);
                String response = json_data.getString(Constants.RESPONSE_STATUS);
                Log.e("addloc", result);
                // With the task feature off, the dialog closes here; with it on, it stays open for
                // TaskSync or EmailSendToClientFunction to close.
                if ( addLocationTypeTaskStatus == 0 && uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }

                // "fail" shows "Failed!" and lets the user try again.
                if (response.equalsIgnoreCase("fail")) {
                    if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                        uploadProgressDialog.dismiss();
                        uploadProgressDialog = null;
                    }

                    submit.setEnabled(true);
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("Failed!")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // dismiss the dialog
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                } else {
                    // Client 23 gets no direct confirmation here: TaskSync or
                    // EmailSendToClientFunction shows it. With the task feature off and request_id
                    // "0", neither runs and the screen stays as it is.
                    if (client_id == 23) {
                        if(addLocationTypeTaskStatus==1){
                            // The new location's id from the reply is what links the queued task
                            // answers to it.
                            TaskSync taskSync = new TaskSync(json_data.getInt("addlocation_id"));
                            taskSync.execute();
                        }
                        // "0" means no quote request to e-mail.
                        String requestIdString=json_data.getString("request_id");
                        if ((requestIdString!="0") && !(requestIdString.equals("0"))) {
                            EmailSendToClientFunction emailTask = new EmailSendToClientFunction();
                            emailTask.execute(requestIdString);
                        }
                    } else {
                        if(addLocationTypeTaskStatus==1){
                            TaskSync taskSync = new TaskSync(json_data.getInt("addlocation_id"));
                            taskSync.execute();
                        }else {
                            // Other clients without the task feature get the confirmation here; OK
                            // refreshes the stored search and cart locations, clears "add" and
                            // returns to the dashboard.
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                            builder.setMessage("Location Update Submitted")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Singleton.getInstance(getApplicationContext());
                                            Singleton.getAllSearchLocations();
                                            Singleton.getAllCartSearchLocations();
                                            Singleton.count = 0;
                                            SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.clear();
                                            editor.commit();
                                            try {
                                                SaleV = settings.getString("sale", "null");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (SaleV.equals("1")) {

                                                Log.e("if in dash:", "onlydash" + SaleV);

                                                Intent i = new Intent(getApplicationContext(),
                                                        DashBoardWithTabsActivity.class);

                                                startActivity(i);
                                                finish();
                                            } else if (SaleV.equals("0")) {
                                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();

                            Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                        }

                    }
                }
            } catch (Exception e) {
                // Covers JSON errors and keys absent from the reply.
                if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
                    uploadProgressDialog.dismiss();
                    uploadProgressDialog = null;
                }
                submit.setEnabled(true);
            }
        }

    }
}
