/*
 * Runs the sales cart screen. It loads the stored cart lines from CartModel, decides which
 * location the sale is for, and works out subtotal, discount, tax and total into static fields and
 * static views, so that the static setGrandTotalPrice can redo the sums without an instance. The
 * discount rule depends on client_id: for 17 the percentage is derived from per-item discounts and
 * locked, and for other clients it is typed in and applied to the whole cart. Subtotal, tax, total
 * and discount are each kept as an _original base figure and an _ad figure multiplied by
 * exchangeRate, which the additional-currency strip changes. The cart leaves either as a quote
 * posted by QuoteRequestMethod and followed by SendMailMethod, or as an order handed to
 * CaptureSignature through startActivityForResult and finished in onActivityResult; onCreate must
 * run first because it assigns the static model and views every other method writes through.
 */
package com.ixnorex.georep;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalCurrency;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.CartAdapter;
import com.ixnorex.georep.adapter.LocationSearchAdapter;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.LogoutUtil;
import com.ixnorex.georep.geo_rep_applevel.MultiChoiceSpinnerInCart;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartLocationsSearchModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.CompulsoryTaskModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.LocationsModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.navigation.NavigationView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cart activity. It receives multi-choice spinner callbacks through selectedIndices and
 * selectedStrings, and connectivity changes through networkAvailable and networkUnavailable once
 * onCreate has registered it with a NetworkStateReceiver.
 */
public class Cart extends AppCompatActivity
        implements MultiChoiceSpinnerInCart.OnMultipleItemsSelectedListener, NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * The list view, its adapter and the item list are static so that the static
     * setGrandTotalPrice and the currency click handler can reach them without an activity
     * instance.
     */
    static ListView listview;
    static CartAdapter cartAdapter;
    /**
     * Replaced as a whole by cartModel.getAllCartItems() in onCreate, setGrandTotalPrice and
     * orderFunctionality, so it holds the database contents as of the last reload rather than
     * tracking edits live.
     */
    static ArrayList<CartItem> cartItemArrayList = new ArrayList<CartItem>();
    /**
     * Static so setGrandTotalPrice can write the sums; the names are used as they stand, and
     * totlaPrice is the label that shows the grand total line.
     */
    static TextView totlaPrice, subTotalTextView, taxTextview, location_name_textview, total_address, discount_price_textview;
    static int total = 0;
    /**
     * Request code handed to startActivityForResult in orderFunctionality; onActivityResult acts
     * only when the returned request code equals this value.
     */
    public static final int SIGNATURE_ACTIVITY = 1;
    /**
     * Empty unless a check-in was stored; a non-empty value together with check_out_time equal to
     * the zero timestamp "0000-00-00 00:00:00" marks the user as checked in right now.
     */
    String check_in_time = "";
    //Edit text
    static EditText discoutPercentageEditText;
    //Filters and admin
    SharedPreferences settings;
    /**
     * Editor for the PREFS_NAME file; the logout cases in the drawer create local editors instead,
     * which shadow this field inside those cases.
     */
    SharedPreferences.Editor editor;
    /**
     * The file named by Constants.appName, holding the session: user id, client_id, client_url,
     * quote and currency settings, the delivery period settings and the per-module access flags.
     */
    SharedPreferences sharedprefs;
    /**
     * Falls back to 0 when no id is stored; it is sent as user_id with quotes and with the redo
     * request.
     */
    int user_id;
    /**
     * Read from the "sale" key when the dashboard tile is pressed; the fallback text "null"
     * matches neither "1" nor "0", so in that case nothing opens.
     */
    String SaleV;
    /**
     * Static because setGrandTotalPrice branches on it; 17 selects per-product discounts, 8 adds
     * the price-list and payment-term buttons and a separate add-location screen, and 73 or 16 add
     * a record-sale tile to the drawer grid.
     */
    static int client_id;
    /**
     * Host name used to build product image URLs for the lines restored by getReduProductDetails.
     */
    private String client_url;
    /**
     * Per-module access flags read from sharedprefs; the text "0" makes the matching drawer tile
     * or bottom-bar button show an upgrade alert instead of opening the module, while any other
     * value, including empty, lets it open.
     */
    String adminLocations,
            adminCalendar,
            adminTasks,
            adminForms,
            adminContent_library,
            adminWeb_links,
            adminSales,
            adminNotifications;
    //My drawer
    private Toolbar toolbar;
    /**
     * Right-hand drawer holding the grid menu; the menu button toggles it, the close image shuts
     * it, and navigation clicks close it after starting the next screen.
     */
    DrawerLayout drawer;
    //Network drawer
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Offline and online indicator images; assigned in networkToggleOperations and flipped by the
     * network callbacks only when the toggle mode is the network-driven one.
     */
    ImageView toggleOffline, toggleOnline;
    //location types
    String cart_location_type;
    //Check out time
    String check_out_time, ringfence, location_name, street_address, pincode, city, state, country;
    /**
     * location_id is the location the sale is booked against; 0 means no location has been chosen,
     * and both quote and order submission stop with an alert in that state.
     */
    int location_id_sharedprefernce, location_id, ring_reference_distance;
    //Currency delcarations
    static Double tax_percentage_converted_value, tax_rupess;
    //Models declarations
    static CartModel cartModel;
    NotificationModel notificationmodel;
    CompulsoryTaskModel compulsoryTaskModel;
    DeliveryInstructionsModel deliveryInstructionsModel;
    ProductUpdateTimeModel productupdateModel;
    CurrencyModel currencyModel;
    LocationsModel model;
    CartItem cartItem;
    TaskSyncSubmissionTable taskSyncSubmissionTable;
    AddLocationSyncModel addLocationSyncModel;
    CalanderSyncModel calanderSyncModel;
    OrdersModel ordersModel;
    MapAndCartLocationsModel mapAndCartLocationsModel;
    OfflineLocationVisitedModel offlineLocationVisitedModel;
    CartLocationsSearchModel cartLocationsSearchModel;
    AdditionalCurrencyDBModel additionalCurrencyDBModel;
    Context mContext;
    /**
     * Prefix shown before every amount; starts as "R", is replaced by the first CurrencyModel
     * entry in onCreate when one exists, and by the label text of a tapped additional currency.
     */
    static String currency_symbol = "R";
    /**
     * Results of the discount calculation, shared with setGrandTotalPrice: total_discount_amount
     * is grand total minus the discounted subtotal, and taxble_products_price is the taxable part
     * of the cart after the same percentage.
     */
    public static Double total_discount_amount = 0.0, subtotal_after_dicount = 0.0, tax_rupees_after_discount = 0.0, total_price_after_dicount = 0.0, taxble_products_price = 0.0, totalDiscoutAverage = 0.0;
    /**
     * Kept as text and parsed with Double.parseDouble at every recalculation, so it must hold a
     * number; onCreate takes it from CurrencyModel and a tapped additional currency may replace
     * it.
     */
    static String tax_percentage = "0";
    /**
     * Tax in base currency from the latest recalculation; set to 0.00 when the computed tax came
     * out NaN or infinite.
     */
    public static Double total_tax_amount = 0.00;
    /**
     * The _ad figures are the base figures times exchangeRate and are what the labels show and
     * what is sent to the server or to CaptureSignature. Example: subtotal_original 200 with
     * exchangeRate 0.5 gives subtotal_ad 100.
     */
    static double subtotal_ad = 0.0, tax_ad = 0.0, total_ad = 0.0, discount_ad = 0.0;
    /**
     * Base-currency figures before any exchange rate; the currency click handler rescales the
     * labels from these, so they must be written before the _ad values derived from them.
     */
    static double subtotal_original = 0.0, tax_original = 0.0, total_original = 0.0, discount_original = 0.0;
    /**
     * The order button starts the signature flow through orderFunctionality; the comment button
     * opens the sales comment dialog.
     */
    Button orderButton, comment_button_shoppingcartlayout;
    //Grid view and admin
    GridView gridView;
    /**
     * Drawable ids for the drawer tiles; each entry's index is the switch position its click
     * handler uses, so inserting an entry shifts every later case.
     */
    Integer[] gridArray;
    //EditText
    EditText commentEditText;
    /**
     * Sales comment; set from the comment dialog, and read back from commentEditText when an order
     * is placed so a hand-edited field wins.
     */
    String comment = "";
    ArrayList<MapDataObject> map = new ArrayList<MapDataObject>();
    /**
     * One progress dialog shared by the quote, mail and redo paths; every completion path
     * dismisses it and sets it to null, and quote submission creates a new one only while it is
     * null.
     */
    ProgressDialog progressDialog;
    /**
     * Order lines keyed by product id and passed to CaptureSignature; as a HashMap, two cart lines
     * with the same product id keep only the one written last.
     */
    public HashMap<Integer, String> orderData = new HashMap<Integer, String>();
    public HashMap<Integer, Integer> priceHashMap = new HashMap<Integer, Integer>();
    public HashMap<Integer, Integer> quantityHashMap = new HashMap<Integer, Integer>();
    /**
     * Response body written by the doInBackground of QuoteRequestMethod and SendMailMethod and
     * handed back to their onPostExecute.
     */
    String result;
    ArrayList<MapDataObject> check_in = new ArrayList<MapDataObject>();
    HashMap<Marker, MapDataObject> mMarkersHashMap = new HashMap<Marker, MapDataObject>();
    /**
     * Location search field in the action bar; picking a suggestion makes that location the sale
     * location through searchedLocations.
     */
    AutoCompleteTextView actionbar_search_autocomplete;
    /**
     * Deduplicated list of all known locations that backs the search adapter.
     */
    ArrayList<MapDataObject> location_search_array = new ArrayList<MapDataObject>();
    MapDataObject mapObject;
    /**
     * Name and address joined with ", " in the order name, street, city, state, pincode, country;
     * passed to CaptureSignature as the location_name extra.
     */
    String location_name_into_database = "";
    //Date and time
    String currentDateString = "0000-00-00";
    /**
     * Parsed forms of the current and last product-update date and time; they stay null when
     * parsing fails on the first run.
     */
    Date currentTime, updateTime, currentDate, updateDate;
    /**
     * Last product-update stamp from ProductUpdateTimeModel; index 0 is the date and index 1 the
     * time.
     */
    ArrayList<String> timeArray = new ArrayList<String>();
    /**
     * Placeholders kept until the stored update time or the current clock replaces them in
     * onCreate.
     */
    private String updatetimeString = "00:00:00", currenttimeString = "00:00:00";
    /**
     * Zero-date placeholder, replaced only when timeArray has entries.
     */
    String update_dateString = "0000-00-00";
    /**
     * Horizontal strip that receives one tappable label per additional currency.
     */
    LinearLayout currencyListLayout;
    /**
     * CurrencyModel result for the client: index 0 is the currency symbol and index 1 the tax
     * percentage.
     */
    ArrayList<String> currencyArray = new ArrayList<String>();
    /**
     * Copy of the client's own currency symbol taken in onCreate, before any additional currency
     * is chosen.
     */
    String user_default_currency_symbol = "";
    /**
     * Read from quote_setting; 1 shows the quote button, any other value hides it and widens the
     * order button with side margins.
     */
    int quoteSetting;
    int quantity;
    //Linear layout and buttons declaration
    LinearLayout price_payment_button_layout;
    /**
     * Layouts for the price-list and payment-term buttons, made visible only when client_id is 8.
     */
    LinearLayout price_payment_textview_layout;
    Button price_list_b_button, price_list_w_button, payment_terms_d_button, payment_terms_i_button;
    /**
     * Empty unless a button is pressed: price_list becomes "B" or "W" and payment_terms "D" or
     * "I"; both travel to CaptureSignature with the order.
     */
    String price_list = "", payment_terms = "";
    /**
     * Which price-list and payment-term button was pressed last; each click sets its own flag true
     * and the partner flag false.
     */
    Boolean price_list_b_boolean = false, price_list_w_boolean = false, payment_terms_i_boolean = false, payment_terms_d_boolean = false;
    //Edit text discout layout
    Double dicount_percentage_string = 0.0;
    //Notification dialog on cart page
    int id = 0;
    /**
     * Dialog for the notification currently shown by notificationDialog; each OK press cancels it
     * before the next one is built.
     */
    Dialog myDialog, myDialog1;
    /**
     * General notifications loaded in NotificationDialog; its size bounds how many dialogs are
     * chained one after another.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;
    /**
     * Detail rows for one notification id, reloaded each time notificationDialog builds a dialog.
     */
    ArrayList<NotificationDataObject> checkingNotificationArray;
    /**
     * Notification ids in the order they are shown; the int field named id indexes into this list.
     */
    ArrayList<Integer> nids = new ArrayList<Integer>();
    ArrayList<NotificationDataObject> mainArray;
    //Button declarations in notification
    Button ok_button;
    //LinearLayout
    LinearLayout promotion_layout, general_layout, accountbalance_layout;
    //Text view declartions in notification dialog
    TextView customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview,
            customer_in_promo_textview, comments_in_promo_textview, group_textview, start_date_textview, end_date_textview, pos_required_textview, promotion_textview,
            general_textview, working_time_textview;
    //Loop increment
    int loop_id;
    //quote
    String quote_option, quote_emails, quote_text, quote_comments;
    //Delivery instruction arraylist and strings
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    /**
     * One DeliveryInstruction per spinner entry, the header entry included, each created
     * unselected.
     */
    ArrayList<DeliveryInstruction> updateddeliveryInstructionArrayList = new ArrayList<DeliveryInstruction>();
    /**
     * Comma-separated answers from the last delivery-instruction record; earlier records are
     * overwritten by the loop in onCreate.
     */
    String DeliveryInstructionString = "";

    //Delivery instruction
    EditText deliveryInstructionsEdittext;
    /**
     * Single-choice spinner of delivery instructions, shown when instruction records exist;
     * otherwise the free-text field takes its place.
     */
    Spinner delivery_instructions_spinner;
    String[] concatenate = null;
    /**
     * Delivery instruction sent with the order; filled by the spinner, by selectedStrings, or from
     * the edit text when that field is visible.
     */
    String uploaddeliveryInstructionsToServerString = "";

    /**
     * Chosen delivery period; stays empty when the feature is off, no periods are stored, or only
     * the header entry was picked.
     */
    String delivery_period_string = "";
    /**
     * Last chosen additional-currency label, with getStoredAdditionalCurrencyId below holding its
     * id; both are read back from sharedprefs in onCreate.
     */
    String storedCurrencySymbol = "";
    int getStoredAdditionalCurrencyId = 0;

    //Delivery period view
    LinearLayout ll_delivery_period_view;
    /**
     * Spinner of delivery periods; the matching edit text is hidden in
     * initializeDeliveryPeriodView.
     */
    Spinner sp_delivery_period;
    EditText et_delivery_period;
    /**
     * Read from ALLOW_ADDITIONAL_CURRECY; only the value 1 shows the currency strip and builds its
     * labels.
     */
    int allow_additional_currecy = 0;
    
    /**
     * Builds the whole screen in a fixed order: preferences and models first, then the sale
     * location, then the cart list and its totals, then menus, quote, order, notifications and
     * delivery options. The totals block has to follow the assignment of the static views and
     * cartModel, since the discount watcher and setGrandTotalPrice write through them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shoppingcatlayout);
        mContext = Cart.this;
        //Shared preferences and user declaration
        settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);
        editor = settings.edit();
        // PREFS_NAME, read just above, holds screen-level choices such as the location type and
        // the sale flag, while Constants.appName holds the logged-in session.
        sharedprefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Each getInt falls back to 0, so a missing session yields user 0 and client 0.
        user_id = sharedprefs.getInt("id", 0);
        client_id = sharedprefs.getInt("client_id", 0);
        client_url = sharedprefs.getString("client_url", "");
        quoteSetting = sharedprefs.getInt("quote_setting", 0);
        // The selected currency label falls back to "R" and its id to 0 when nothing was chosen
        // before.
        storedCurrencySymbol = sharedprefs.getString("SP_SELECTED_CURRENCY_SYMBOL", "R");
        getStoredAdditionalCurrencyId = sharedprefs.getInt("SP_SELECTED_ADDITIONAL_CURRENCY_ID", 0);
        allow_additional_currecy = sharedprefs.getInt("ALLOW_ADDITIONAL_CURRECY", 0);

        // getString throws when the key holds another type; the catch prints the trace and leaves
        // cart_location_type null in that case.
        try {
            cart_location_type = settings.getString("location_type", "main_location");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Retrieving admin access values
        adminLocations = sharedprefs.getString("locations", "");
        adminCalendar = sharedprefs.getString("calendar", "");
        adminTasks = sharedprefs.getString("tasks", "");
        adminForms = sharedprefs.getString("forms", "");
        adminContent_library = sharedprefs.getString("content_library", "");
        adminWeb_links = sharedprefs.getString("web_links", "");
        adminSales = sharedprefs.getString("sales", "");
        adminNotifications = sharedprefs.getString("notifications", "");
        notificationmodel = new NotificationModel(Cart.this);
        compulsoryTaskModel = new CompulsoryTaskModel(Cart.this);
        deliveryInstructionsModel = new DeliveryInstructionsModel(Cart.this);
        // Only records named "Delivery Instructions" are loaded; their answers feed the
        // instruction spinner near the end of onCreate.
        deliveryInstructionArrayList = deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");
        //Creating an object of product update time model and checking if timearray size is greater than 0, then set update date and time
        productupdateModel = new ProductUpdateTimeModel(Cart.this);
        // The update stamp is read once here and used to seed the date strings parsed below.
        timeArray = productupdateModel.DateAndTimeFromModel();
        // A non-empty result is read at indexes 0 and 1, so the model is expected to return the
        // date and the time together.
        if (timeArray.size() > 0) {
            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);
        }
        //Common currency parameters as intilized as global varaibles in the main call of this page
        exchangeRate = 1.0;
        // exchangeRate and the figures around this line are static and outlive the previous cart
        // screen; resetting them makes each new cart start in base currency with zeroed _ad and
        // _original values.
        subtotal_ad = 0.0;
        tax_ad = 0.0;
        total_ad = 0.0;
        discount_ad = 0.0;
        subtotal_original = 0.0;
        tax_original = 0.0;
        total_original = 0.0;
        discount_original = 0.0;
        //Date and time needed for product update
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Date and time are formatted in the fixed Africa/Johannesburg zone, then parsed back
        // below with formatters that use the device default zone.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        dateFormat.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        Date date = new Date();
        currentDateString = dateFormat.format(date);
        currenttimeString = timeFormat.format(date);
        SimpleDateFormat parseF = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat timeparse = new SimpleDateFormat("HH:mm:ss");
        // A ParseException leaves the Date fields as they were, null on the first run, and only
        // prints the trace.
        try {
            currentDate = parseF.parse(currentDateString);
            updateDate = parseF.parse(update_dateString);
            updateTime = timeparse.parse(updatetimeString);
            currentTime = timeparse.parse(currenttimeString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //Network toggle detectors
        //Checking the Device Internet Status
        networkStateReceiver = new NetworkStateReceiver();
        // The receiver reports connectivity broadcasts to networkAvailable and networkUnavailable;
        // it is unregistered in onDestroy, and the toggle images those callbacks use are assigned
        // by networkToggleOperations a few steps below.
        networkStateReceiver.addListener(this);
        registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
        // Stores a toggle state derived from the current network before the toggle images are
        // wired.
        NetworkHandler.setToggleStateByNetwork(this);
        //Offline location model
        offlineLocationVisitedModel = new OfflineLocationVisitedModel(Cart.this);
        //Check out and check in
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // The check-out file describes the current visit; keys such as "rigfence" and "adddress"
        // are read exactly as spelled and must match whatever wrote them.
        check_out_time = sharedPreferences.getString("check_out_time", "");
        location_id_sharedprefernce = sharedPreferences.getInt("location_id", 0);
        check_in_time = sharedPreferences.getString("check_in_time", "");
        ringfence = sharedPreferences.getString("rigfence", "");
        location_name = sharedPreferences.getString("location_name", "");
        street_address = sharedPreferences.getString("adddress", "");
        pincode = sharedPreferences.getString("pincode", "");
        city = sharedPreferences.getString("city", "");
        state = sharedPreferences.getString("state", "");
        country = sharedPreferences.getString("country", "");
        listview = (ListView) findViewById(R.id.cart_list_view);
        //My Drawer
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer indicator is switched off right after syncState; the separate menuButton
        // opens and closes the drawer on the right edge instead.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        toggle.setDrawerIndicatorEnabled(false);
        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view2);
        ImageButton menuButton = (ImageButton) findViewById(R.id.menuRight);
        //Toggle operations
        networkToggleOperations();
        //Menu button
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggle behaviour: an open right drawer is closed and a closed one is opened.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);

                }
            }
        });
        ImageView close_view = (ImageView) findViewById(R.id.close);
        //Models used across this page
        taskSyncSubmissionTable = new TaskSyncSubmissionTable(Cart.this);
        ordersModel = new OrdersModel(Cart.this);
        addLocationSyncModel = new AddLocationSyncModel(Cart.this);
        calanderSyncModel = new CalanderSyncModel(Cart.this);
        //Row counts of offline data
        taskSyncSubmissionTable.getRowCountInTask();
        // These calls refresh the row counts of pending offline submissions; their return values
        // are not used here.
        ordersModel.getRowCountInOrder();
        addLocationSyncModel.getRowCountInAddLocation();
        calanderSyncModel.getRowCountInLocationVisit();
        new RecordSaleSyncSubmissionTable(Cart.this).getRowCountInRecordSales();
        //Offline data available for sync icon visibility
        if (CommonFunctions.isOfflineDataExist(Cart.this)) {
            // The small indicator on the menu appears only when CommonFunctions reports offline
            // data waiting to sync.
            ImageView notificationIcon = (ImageView) findViewById(R.id.menu_notification_count);
            notificationIcon.setVisibility(View.VISIBLE);
        }
        //Close menu button
        close_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        //Menu drawer textview fonts
        Typeface opensemibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView black_actionbar_textview = (TextView) findViewById(R.id.black_actionbar_textview);
        black_actionbar_textview.setVisibility(View.VISIBLE);
        black_actionbar_textview.setTypeface(opensemibold);
        //Linear layout and textview declartions for location details
        commentEditText = (EditText) findViewById(R.id.comment_shoppingcartlayout);
        location_name_textview = (TextView) findViewById(R.id.location_name_shoppingcartlayout);
        total_address = (TextView) findViewById(R.id.location_total_address_shoppingcartlayout);
        location_name_textview.setTypeface(opensemibold);
        total_address.setTypeface(opensemibold);
        commentEditText.setTypeface(opensemibold);
        discount_price_textview = (TextView) findViewById(R.id.discount_price_textview_shoppingcartlayout);
        discoutPercentageEditText = (EditText) findViewById(R.id.discount_editext_shoppingcartlayout);
        discoutPercentageEditText.setTypeface(opensemibold);
        discount_price_textview.setTypeface(opensemibold);
        //Auto complete location search text view
        actionbar_search_autocomplete = (AutoCompleteTextView) findViewById(R.id.actionbar_search_edittext);
        cartLocationsSearchModel = new CartLocationsSearchModel(Cart.this);
        additionalCurrencyDBModel = new AdditionalCurrencyDBModel(this);
        currencyListLayout = (LinearLayout) findViewById(R.id.ll_id_currency_list_parent);
        currencyListLayout.setVisibility(View.GONE);
        // The strip stays GONE unless the setting is 1; only then are the currency labels built by
        // additionalCurrencyHandler.
        if (allow_additional_currecy == 1) {
            currencyListLayout.setVisibility(View.VISIBLE);
                additionalCurrencyHandler();
        }
        //Location details
        Set<MapDataObject> location_set = new HashSet<MapDataObject>();
        ArrayList<MapDataObject> list_of_location_objects = new ArrayList<MapDataObject>();
        list_of_location_objects = AppController.getInstance().getAllLocationsList();
        location_search_array.clear();
        // Copying through a HashSet removes duplicates by MapDataObject equality and does not keep
        // the original order of the list.
        location_set.addAll(list_of_location_objects);
        location_search_array.addAll(location_set);
        location_set.clear();
        Log.e("location_search_array", location_search_array.size() + "...,,,,,,,,,,,,,,,,");
        //Creating the location adapter and passing the arraylist of objects into it
        final LocationSearchAdapter adapter = new LocationSearchAdapter(this, R.layout.location_search_row, location_search_array);
        actionbar_search_autocomplete.setAdapter(adapter);
        // Suggestions start after one typed character.
        actionbar_search_autocomplete.setThreshold(1);
        actionbar_search_autocomplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position becomes the sale location, replacing
                // any check-in or earlier search choice.
                final MapDataObject selected_object = (MapDataObject) parent.getItemAtPosition(position);
                searchedLocations(selected_object);

            }
        });
        //A text changed listnere to detect changed in edit text as we type
        actionbar_search_autocomplete.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // Refilters the adapter with the full text after each edit.
                adapter.getFilter().filter(s);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }
        });
        //If the user is checked in (no check out time yet), we use the location they checked into
        if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
            // Location priority: an open check-in, marked by a zero check-out timestamp and a
            // non-empty check-in time, wins; otherwise a location picked earlier through search
            // and kept in Singleton is used; otherwise location_id stays 0 and submission is
            // blocked.
            location_name_textview.setText(String.valueOf(location_name));
            total_address.setText(String.valueOf(street_address + ", " + city + ", " + state + ", " + pincode + ", " + country));
            location_id = location_id_sharedprefernce;
            // Same join order as searchedLocations, so CaptureSignature receives the same shape
            // whichever way the location was chosen.
            location_name_into_database = String.valueOf(location_name + ", " + street_address + ", " + city + ", " + state + ", " + pincode + ", " + country);
        } else if (Singleton.singleton_cart_location_id != 0) {
            location_name_textview.setText(String.valueOf(Singleton.singleton_cart_search_loc_name));
            location_id = Singleton.singleton_cart_location_id;
            total_address.setText(String.valueOf(Singleton.singleton_cart_search_loc_address));
            location_name_into_database = String.valueOf(Singleton.singleton_cart_search_loc_name + ", " + Singleton.singleton_cart_search_loc_address);
        }
        location_name_textview.setTypeface(opensemibold);
        total_address.setTypeface(opensemibold);
        //Main previous back button call
        ImageView backButton = (ImageView) findViewById(R.id.cart_arrow);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Created before the lines are loaded; the static field lets setGrandTotalPrice reuse the
        // same model later.
        cartModel = new CartModel(getApplicationContext());
        cartItemArrayList = cartModel.getAllCartItems();
        //Inform the user when the cart is empty
        if (cartItemArrayList.size() == 0) {
            // An empty cart only shows a notice; the rest of the screen is still built.
            AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
            builder.setMessage("No Products In Cart")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(
                    R.color.primary_darker));
        }
        // The adapter renders the loaded lines, and the list is then sized so every row is laid
        // out at full height rather than scrolling inside the list.
        cartAdapter = new CartAdapter(Cart.this, cartItemArrayList);
        listview.setAdapter(cartAdapter);
        setListViewHeightBasedOnChildren(listview);
        totlaPrice = (TextView) findViewById(R.id.totalPrice_shoppingcartlayout);
        subTotalTextView = (TextView) findViewById(R.id.subTotalPrice_shoppingcartlayout);
        taxTextview = (TextView) findViewById(R.id.tax_shoppingcartlayout);
        //Currency model execution and setting tax percentage
        currencyModel = new CurrencyModel(Cart.this);
        // The default symbol and tax percentage are replaced only when CurrencyModel returns data
        // for this client.
        currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
        if (currencyArray.size() > 0) {
            currency_symbol = currencyArray.get(0);
            tax_percentage = currencyArray.get(1);
            user_default_currency_symbol = currency_symbol;
        }
        //Client 17 uses the per product discounts and cannot edit the discount percentage
        if (client_id == 17) {
            // Per-product discounts: the percentage field is locked and the percentage is derived
            // from how far the discounted total sits below the grand total. Example: grand total
            // 200 and discounted total 180 give 20 off, and 20 / 200 * 100 = 10 percent.
            discoutPercentageEditText.setEnabled(false);
            //Discount percentage is the discounted amount over the grand total times 100
            totalDiscoutAverage = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            Singleton.main_discount_percentage = totalDiscoutAverage / cartModel.getGrandTotal() * 100;
            // An empty cart makes 0 / 0, which is NaN, so the field is cleared and the percentage
            // reset to 0. The BigDecimal chain below has the net effect of cutting a value to two
            // decimals without rounding, so 12.3456 becomes 12.34.
            if (!Double.isNaN(Singleton.main_discount_percentage) && !Double.isInfinite(Singleton.main_discount_percentage)) {
                //Show the discount percentage when it is a valid number
                discoutPercentageEditText.setText(String.valueOf(BigDecimal.valueOf(Singleton.main_discount_percentage)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2)
                        .setScale(2, RoundingMode.DOWN)));
            } else {
                Singleton.main_discount_percentage = 0.0;
                discoutPercentageEditText.setText("");
            }
            //Subtotal is the discounted total price
            subtotal_original = cartModel.getDiscountedTotalPrice();
            // Here the subtotal is the discounted total; exchangeRate was reset to 1.0 above, so
            // the _ad figure equals the base figure at this point.
            subtotal_ad = subtotal_original * exchangeRate;
            // The subtotal is rounded by String.format while tax and total are cut by setScale
            // with DOWN, so 12.347 shows as 12.35 here but as 12.34 in the tax and total labels.
            subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", cartModel.getDiscountedTotalPrice())));
            //Convertibg tax percenatge into double
            tax_percentage_converted_value = Double.parseDouble(tax_percentage);
            //Calculation of tax
            tax_rupess = tax_percentage_converted_value / 100 * cartModel.getTaxableDiscountedTotalPrice();
            // Tax applies only to the discounted price of taxable lines: at 15 percent on 100 of
            // taxable goods the tax is 15.
            tax_original = total_tax_amount = tax_rupess;
            tax_ad = tax_original * exchangeRate;
            // Total is tax plus the discounted total, e.g. 15 + 180 = 195.
            total_original = tax_rupess + cartModel.getDiscountedTotalPrice();
            total_ad = total_original * exchangeRate;
            taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_rupess)
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN)));
            totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(tax_rupess + cartModel.getDiscountedTotalPrice())
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN)));
            //discount amount would be the same as grand total minus disounted total price
            total_discount_amount = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            // Same difference as the percentage numerator above, now kept as an amount and
            // converted for display.
            discount_original = total_discount_amount;
            discount_ad = discount_original * exchangeRate;
            discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(discount_ad)
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN));
        } else {
            //Other clients can edit the discount percentage
            discoutPercentageEditText.setEnabled(true);
            // Other clients type a whole-cart percentage; it lives in Singleton, so a value typed
            // earlier is restored when the cart is reopened, and 0 is shown as an empty field.
            if (Singleton.main_discount_percentage == 0) {
                discoutPercentageEditText.setText("");
            } else {
                // This setText runs before the watcher below is attached, so it does not trigger a
                // recalculation; the block after the watcher does that work instead.
                discoutPercentageEditText.setText(String.valueOf(Singleton.main_discount_percentage));
            }
            discoutPercentageEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                // Only parses the text; the amounts are recomputed in afterTextChanged. Example:
                // "12.5" gives 12.5, while ".5" and an empty field both give 0.0.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //We get the discount percentage text string from below
                    if (s.length() != 0) {
                        //If string does not start with dot or starts dot, then we set the dicount string based on what is in edit text
                        if (discoutPercentageEditText.getText().toString().startsWith(".") == false) {
                            dicount_percentage_string = Double.valueOf(discoutPercentageEditText.getText().toString());

                        } else {
                            dicount_percentage_string = 0.0;
                        }
                    } else {
                        dicount_percentage_string = 0.0;
                    }
                }

                // Applies the typed percentage to the whole cart. Example: grand total 200 at 10
                // percent gives subtotal 180; taxable lines of 100 become 90, tax at 15 percent is
                // 13.5, the total is 193.5 and the discount 20.
                public void afterTextChanged(Editable s) {
                    //Based on discount percentage in edit text , we set the discount to main percentage and we calculate sub total based on formula below
                    Singleton.main_discount_percentage = dicount_percentage_string;
                    // The percentage is stored in Singleton first so it survives leaving the cart
                    // and is the value sent with a quote.
                    subtotal_after_dicount = cartModel.getGrandTotal() - (cartModel.getGrandTotal() * Singleton.main_discount_percentage / 100);
                    subtotal_original = subtotal_after_dicount;
                    subtotal_ad = subtotal_original * exchangeRate;
                    subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
                    tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                    //Taxable produtcts detailled price calculation
                    taxble_products_price = cartModel.getTotalPriceForTaxable() - (cartModel.getTotalPriceForTaxable() * Singleton.main_discount_percentage / 100);
                    // Taxable goods get the same percentage off before tax is taken from them.
                    tax_rupees_after_discount = tax_percentage_converted_value / 100 * taxble_products_price;
                    // A NaN or infinite tax shows 0.0 and records zero tax instead of displaying
                    // those values.
                    if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                        tax_original = tax_rupees_after_discount;
                        tax_ad = tax_original * exchangeRate;
                        taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                                .movePointRight(2)
                                .round(MathContext.UNLIMITED)
                                .movePointLeft(2) // round kills the point
                                .setScale(2, RoundingMode.DOWN)));
                        total_tax_amount = tax_rupees_after_discount;
                    } else {
                        // Shown as "0.0", one decimal rather than the two used by the other
                        // amounts.
                        taxTextview.setText(String.valueOf("Tax: " + currency_symbol + String.valueOf(0.0)));

                        total_tax_amount = 0.00;
                    }
                    // The total is shown only when both its parts are finite numbers; otherwise
                    // the label reads zero.
                    if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                        total_original = tax_rupees_after_discount + subtotal_after_dicount;
                        total_ad = total_original * exchangeRate;
                        totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                                .movePointRight(2)
                                .round(MathContext.UNLIMITED)
                                .movePointLeft(2) // round kills the point
                                .setScale(2, RoundingMode.DOWN)));
                    } else {
                        totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(0.00)));
                    }
                    // The discount amount is grand total minus the discounted subtotal, e.g. 200 -
                    // 180 = 20.
                    if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                        total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                        discount_original = total_discount_amount;
                        discount_ad = discount_original * exchangeRate;
                        discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(discount_ad)
                                .movePointRight(2)
                                .round(MathContext.UNLIMITED)
                                .movePointLeft(2) // round kills the point
                                .setScale(2, RoundingMode.DOWN));
                    } else {
                        discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(0.00));
                    }
                }
            });
            //For edit text discout
            if (Singleton.main_discount_percentage != 0.0){
                // Runs once at start for a restored percentage, because the setText above happened
                // before the watcher existed; it repeats the watcher's formula exactly.
                subtotal_after_dicount = cartModel.getGrandTotal() - (cartModel.getGrandTotal() * Singleton.main_discount_percentage / 100);
                subtotal_original = subtotal_after_dicount;
                subtotal_ad = subtotal_original * exchangeRate;
                subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                //Taxable produtcts detailled price calculation
                taxble_products_price = cartModel.getTotalPriceForTaxable() - (cartModel.getTotalPriceForTaxable() * Singleton.main_discount_percentage / 100);
                tax_rupees_after_discount = tax_percentage_converted_value / 100 * taxble_products_price;
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                    tax_original = tax_rupees_after_discount;
                    tax_ad = tax_original * exchangeRate;
                    taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN)));
                    total_tax_amount = tax_rupees_after_discount;
                } else {
                    taxTextview.setText(String.valueOf("Tax: " + currency_symbol + String.valueOf(0.0)));

                    total_tax_amount = 0.00;
                }
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_original = tax_rupees_after_discount + subtotal_after_dicount;
                    total_ad = total_original * exchangeRate;
                    totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN)));
                } else {
                    totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(0.00)));
                }
                if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                    discount_original = total_discount_amount;
                    discount_ad = discount_original * exchangeRate;
                    discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(discount_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN));
                } else {
                    discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(0.00));
                }

            } else {
                //Used to set the value form cart model based on the site setting cart price and currency price
                subtotal_original = cartModel.getGrandTotal();
                // No discount: the subtotal is the grand total and tax is taken on the full
                // taxable total, while the total adds the model's discounted total price; the
                // discount label is not written in this branch.
                subtotal_ad = subtotal_original * exchangeRate;
                subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                taxble_products_price = cartModel.getTotalPriceForTaxable();
                tax_rupess = tax_percentage_converted_value / 100 * taxble_products_price;
                tax_original = total_tax_amount = tax_rupess;
                tax_ad = tax_original * exchangeRate;
                total_original = tax_rupess + cartModel.getDiscountedTotalPrice();
                total_ad = total_original * exchangeRate;
                taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2) // round kills the point
                        .setScale(2, RoundingMode.DOWN)));
                totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2) // round kills the point
                        .setScale(2, RoundingMode.DOWN)));
            }
        }
        //Admin grid view and menu if condition
        gridView = (GridView) findViewById(R.id.gridview);
        // Clients 73 and 16 get one extra tile, record sale, at index 8; every later tile moves
        // one position along, so the two switch blocks differ from case 8 onward.
        if (client_id != 73 && client_id != 16) {
            //GridVIew Array and setting
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter slideradapter = new SliderAdapter(Cart.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(slideradapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    //Positions of each one of tiles in the grid view
                    switch (position) {
                        // Each case matches the tile at the same index in gridArray.
                        case 0:
                            try {
                                // Reads the sale flag from PREFS_NAME; "1" and "0" both open the
                                // dashboard, and any other value leaves the user on the cart.
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (SaleV.equals("0")) {
                                    Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            break;
                        case 1:
                            // Locked module: an upgrade alert is shown and return skips the drawer
                            // close at the end of the handler, so the drawer stays open behind the
                            // alert.
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Locations
                                Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            //Add locations
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            // A timestamp of when adding a location started is stored before
                            // either add-location screen opens; client 8 gets its own screen.
                            if (client_id == 8) {
                                Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Calender
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Tasks
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Forms
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 6:
                            //Duplicate contents
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 7://Sales
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 8:
                            //Notification
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;


                            } else {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 9:
                            //Web Links
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 10:
                            //Support page
                            Intent intent = new Intent(getApplicationContext(), Support.class);
                            startActivity(intent);
                            finish();
                            break;
                        case 11:
                            //SYncerror
                            Intent syncIntent = new Intent(getApplicationContext(),
                                    OfflineCheckInActivity.class);
                            startActivity(syncIntent);
                            finish();
                            break;
                        // Logout clears the local tables and the discount state, wipes both
                        // preference files with commit so they are empty before the login screen
                        // starts, and then returns to MainActivity.
                        case 12:
                            //Log out in the admin grid view
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cartModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            // These locals shadow the settings and editor fields for the rest of
                            // this case.
                            SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences settings = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = settings.edit();
                            editor1.clear();
                            editor1.commit();
                            Intent loginIntent = new Intent(getApplicationContext(),
                                    MainActivity.class);
                            startActivity(loginIntent);
                            finish();
                            break;
                    }
                    // Reached only by cases that end in break; cases that end in return leave the
                    // drawer open.
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        } else {
            //GridVIew Array and setting
            gridArray = new Integer[]{
                    R.drawable.dashboard, R.drawable.locations, R.drawable.add_location,
                    R.drawable.calender, R.drawable.tasks,
                    R.drawable.forms, R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale, R.drawable.notifications,
                    R.drawable.weblink, R.drawable.support, R.drawable.sync, R.drawable.logout
            };
            SliderAdapter slideradapter = new SliderAdapter(Cart.this, R.layout.row_grid, gridArray);
            gridView.setAdapter(slideradapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    //Positions of each one of tiles in the grid view
                    switch (position) {
                        case 0:
                            try {
                                SaleV = settings.getString("sale", "null");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (SaleV.equals("1")) {
                                Log.e("if in dash:", "onlydash" + SaleV);
                                Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                if (SaleV.equals("0")) {
                                    Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }
                            break;
                        case 1:
                            if (adminLocations.equals("0") || adminLocations == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Locations
                                Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 2:
                            //Add locations
                            Singleton.addLocationTimeStamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                            if (client_id == 8) {
                                Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent intent = new Intent(getApplicationContext(), AddLocation.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 3:
                            if (adminCalendar.equals("0") || adminCalendar == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Calender
                                Intent intent = new Intent(getApplicationContext(), Calender.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 4:
                            if (adminTasks.equals("0") || adminTasks == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Tasks
                                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 5:
                            if (adminForms.equals("0") || adminForms == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                //Forms
                                Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 6:
                            //Duplicate contents
                            if (adminContent_library.equals("0") || adminContent_library == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;

                            } else {
                                Intent intent = new Intent(getApplicationContext(), Category.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 7://Sales
                            if (adminSales.equals("0") || adminSales == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 8:
                            // The record-sale tile opens without an access-flag check.
                            Intent recordSalesIntent = new Intent(getApplicationContext(), RecordSalesActivity.class);
                            startActivity(recordSalesIntent);
                            finish();
                            break;
                        case 9:
                            //Notification
                            if (adminNotifications.equals("0") || adminNotifications == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;


                            } else {
                                Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 10:
                            //Web Links
                            if (adminWeb_links.equals("0") || adminWeb_links == "0") {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                                builder.setMessage("Upgrade Account to gain access!")
                                        .setCancelable(false)
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(DialogInterface dialog, int id) {

                                                    }
                                                });
                                AlertDialog alert = builder.create();
                                alert.show();
                                Button nbutton = alert
                                        .getButton(DialogInterface.BUTTON_POSITIVE);
                                nbutton.setTextColor(getResources().getColor(
                                        R.color.primary_darker));
                                return;
                            } else {
                                Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
                                startActivity(intent);
                                finish();
                            }
                            break;
                        case 11:
                            //Support page
                            Intent supportIntent = new Intent(getApplicationContext(), Support.class);
                            startActivity(supportIntent);
                            finish();
                            break;
                        case 12:
                            //SYncerror
                            Intent syncIntent = new Intent(getApplicationContext(),
                                    OfflineCheckInActivity.class);
                            startActivity(syncIntent);
                            finish();
                            break;
                        case 13:
                            //Log out in the admin grid view
                            compulsoryTaskModel.clearTable();
                            productupdateModel.clearTable();
                            cartModel.clearTable();
                            offlineLocationVisitedModel.clearTable();
                            Singleton.count = 0;
                            Singleton.main_discount_percentage = 0.0;
                            LogoutUtil.clearDbWhenLogout(getApplicationContext());
                            SharedPreferences prefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.clear();
                            editor.commit();
                            SharedPreferences settings = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                            SharedPreferences.Editor editor1 = settings.edit();
                            editor1.clear();
                            editor1.commit();
                            Intent loginIntent = new Intent(getApplicationContext(),
                                    MainActivity.class);
                            startActivity(loginIntent);
                            finish();

                            break;
                    }
                    DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawer.closeDrawer(Gravity.END);
                }
            });
        }
        //Keep the drawer in front while it slides or opens
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Bringing the drawer to the front while it slides and when it opens keeps it
                // drawn above the page content.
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
        });
        //Bottom menu and actions
        LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
        // Locations button: during an open check-in it opens the location details screen,
        // otherwise it opens the map, subject to the locations access flag.
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
                    Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    if (adminLocations.equals("0") || adminLocations == "0") {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("Upgrade Account to gain access!")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(
                                R.color.primary_darker));
                    } else {
                        Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
        // Tasks button, guarded by the tasks access flag.
        LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
        linear3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminTasks.equals("0") || adminTasks == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    //Tasks
                    Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Calendar button, guarded by the calendar access flag.
        LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
        linear2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminCalendar.equals("0") || adminCalendar == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    Intent intent = new Intent(getApplicationContext(), Calender.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Content library button, which opens Category when allowed.
        LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
        linear4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminContent_library.equals("0") || adminContent_library == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    Intent intent = new Intent(getApplicationContext(), Category.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
        // Highlighted because this screen belongs to the sales section; pressing it reopens the
        // product list.
        linear5.setBackgroundColor(getResources().getColor(R.color.primary_darker));
        linear5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminSales.equals("0") || adminSales == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Notifications button, guarded by the notifications access flag.
        LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
        linear6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminNotifications.equals("0") || adminNotifications == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));


                } else {
                    Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // Forms button, guarded by the forms access flag.
        LinearLayout linear7 = (LinearLayout) findViewById(R.id.bottom_form_layout);
        linear7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (adminForms.equals("0") || adminForms == "0") {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Upgrade Account to gain access!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    //Forms
                    Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        //Quote details
        LinearLayout ll_id_quote_layout = (LinearLayout) findViewById(R.id.ll_id_quote_layout);
        LinearLayout ll_id_order_button = (LinearLayout) findViewById(R.id.ll_id_order_button);
        Button btn_id_quote = (Button) findViewById(R.id.btn_id_quote);
        // Side margins of 30 pixels, applied only when the quote button is hidden so the order
        // button spans the row on its own.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutparams.leftMargin = 30;
        layoutparams.rightMargin = 30;
        //If quote setting is 1, then set quote layout visible
        if (quoteSetting == 1) {
            ll_id_quote_layout.setVisibility(View.VISIBLE);
        } else {
            ll_id_quote_layout.setVisibility(View.GONE);
            ll_id_order_button.setLayoutParams(layoutparams);
        }
        //Quote submission main dialog
        btn_id_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                //A location is required before quoting

                if (location_id == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Please select location")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    if (cartItemArrayList.size() > 0) {
                        showQuoteDialog();
                    }
                }
            }
        });
        //Order button
        orderButton = (Button) findViewById(R.id.order_shoppingcartlayout);
        //Comment button
        comment_button_shoppingcartlayout = (Button) findViewById(R.id.comment_button_shoppingcartlayout);
        // Opens the sales comment dialog prefilled with the current comment; the go_to_camera
        // button saves the trimmed text to both comment and the page field, and the no_thanks
        // button discards the edit.
        comment_button_shoppingcartlayout.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this, R.style.question_dialog);
                LayoutInflater inflater = getLayoutInflater();
                View dialog_layout = inflater.inflate(R.layout.comment_layout, null);
                builder.setView(dialog_layout);
                final Button no_thanks_button = (Button) dialog_layout.findViewById(R.id.no_thanks);
                Button go_to_camera_button = (Button) dialog_layout.findViewById(R.id.go_to_camera);
                final EditText commentEdittext = (EditText) dialog_layout.findViewById(R.id.comment_in_history);
                final AlertDialog alertDialogComment;
                alertDialogComment = builder.create();
                alertDialogComment.setTitle("Sales Comment");
                alertDialogComment.getWindow().setTitleColor(getResources().getColor(R.color.primary_darker));
                //If there is already a comment typed, then it will be shown in comment edit text
                if (comment != "" && !comment.equals("")) {
                    // The equals check is the one that decides; a non-empty comment is copied into
                    // the dialog's field.
                    commentEdittext.setText(comment);
                }
                //Cancel, removes the keyboard from view
                no_thanks_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel closes the dialog and hides the keyboard without touching the
                        // saved comment.
                        alertDialogComment.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentEdittext
                                .getWindowToken(), 0);
                    }
                });
                //Setting comments string
                go_to_camera_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        comment = commentEdittext.getText().toString().trim();
                        commentEditText.setText(comment);
                        alertDialogComment.cancel();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(commentEdittext
                                .getWindowToken(), 0);
                    }
                });
                // The keyboard is forced open right after the dialog shows.
                alertDialogComment.show();
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
        //Order button
        orderButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                orderFunctionality();
            }
        });
        // Starts the chain of notification dialogs once the page is built.
        NotificationDialog();
        //price and payment layout for client id 8
        if (client_id == 8) {
            // Client 8 picks a price list and payment terms; each pair of buttons acts as a
            // two-way toggle and shows a toast with the chosen letter.
            price_payment_button_layout = (LinearLayout) findViewById(R.id.priceand_payment_buttons_layout);
            price_payment_textview_layout = (LinearLayout) findViewById(R.id.priceand_payment_textview_layout);
            price_payment_button_layout.setVisibility(View.VISIBLE);
            price_payment_textview_layout.setVisibility(View.VISIBLE);
            price_list_b_button = (Button) findViewById(R.id.price_list_b);
            price_list_w_button = (Button) findViewById(R.id.price_list_w);
            //Price list on click listener for setting boolean true or false
            price_list_b_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing B highlights it, dims W and clears the W flag.
                    price_list_b_boolean = true;
                    price_list_b_boolean = price_list_b_boolean;
                    if (price_list_b_boolean) {
                        price_list_b_button.setBackgroundResource(R.drawable.toggle_button);
                        price_list = "B";
                        price_list_w_button.setBackgroundResource(R.drawable.toggle_button1);
                        Toast.makeText(Cart.this, price_list, Toast.LENGTH_SHORT).show();
                    }
                    price_list_w_boolean = false;

                }
            });
            //Price list w on click
            price_list_w_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing W highlights it, dims B and clears the B flag.
                    price_list_b_boolean = false;
                    price_list_w_boolean = true;
                    price_list_w_boolean = price_list_w_boolean;
                    if (price_list_w_boolean) {
                        price_list_b_button.setBackgroundResource(R.drawable.toggle_button1);
                        price_list = "W";
                        price_list_w_button.setBackgroundResource(R.drawable.toggle_button);
                        Toast.makeText(Cart.this, price_list, Toast.LENGTH_SHORT).show();
                    }

                }
            });
            payment_terms_d_button = (Button) findViewById(R.id.payment_list_d);
            payment_terms_i_button = (Button) findViewById(R.id.paymeny_list_i);
            //Payment terms D on click
            payment_terms_d_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payment_terms_d_boolean = true;
                    payment_terms_i_boolean = false;
                    payment_terms_d_boolean = payment_terms_d_boolean;
                    if (payment_terms_d_boolean) {
                        payment_terms_d_button.setBackgroundResource(R.drawable.toggle_button);
                        payment_terms = "D";
                        payment_terms_i_button.setBackgroundResource(R.drawable.toggle_button1);
                        Toast.makeText(Cart.this, payment_terms, Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //Payment terms I on click
            payment_terms_i_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    payment_terms_d_boolean = false;
                    payment_terms_i_boolean = true;
                    payment_terms_i_boolean = payment_terms_i_boolean;
                    if (payment_terms_i_boolean) {
                        payment_terms_d_button.setBackgroundResource(R.drawable.toggle_button1);
                        payment_terms = "I";
                        payment_terms_i_button.setBackgroundResource(R.drawable.toggle_button);
                        Toast.makeText(Cart.this, payment_terms, Toast.LENGTH_SHORT).show();

                    }

                }
            });

        }
        //Redo button on click function
        final ImageView redu = (ImageView) findViewById(R.id.redu);
        // Redo copies the customer's last order into the cart; it needs a location from check-in
        // or search and an online network toggle, and asks for confirmation before fetching.
        redu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Redo needs a checked in or selected location

                if (location_id == 0 && Singleton.singleton_cart_location_id == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Please check in to a location or add location in Sales cart before you can Redo previous order")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                } else {
                    if (NetworkHandler.isNetworkToggleOn(Cart.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("Would you like to duplicate the last order placed for this customer")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                // Yes fetches the previous order and adds its lines
                                                // to the cart.
                                                getReduProductDetails();
                                            }
                                        });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {

                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(
                                R.color.primary_darker));
                        Button nNegativeButton = alert
                                .getButton(DialogInterface.BUTTON_NEGATIVE);
                        nNegativeButton.setTextColor(getResources().getColor(
                                R.color.primary_darker));
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                        builder.setMessage("You are in offline mode. Please goto online mode.")
                                .setCancelable(false)
                                .setPositiveButton("OK",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        Button nbutton = alert
                                .getButton(DialogInterface.BUTTON_POSITIVE);
                        nbutton.setTextColor(getResources().getColor(
                                R.color.primary_darker));
                    }
                }

            }
        });

        // Each pass overwrites the string, so only the last record's answers are used.
        for (int i = 0; i < deliveryInstructionArrayList.size(); i++) {
            DeliveryInstructionString = deliveryInstructionArrayList.get(i).getAnswers();
        }
        // The null check guards the split; an answers string such as "Gate,Reception" becomes the
        // header followed by Gate and Reception.
        if (DeliveryInstructionString != null && DeliveryInstructionString != "") {
            String[] items = DeliveryInstructionString.split(",");
            String[] headertext = {"Select Delivery Instructions"};
            // Concatenate two arrays
             concatenate = combine(headertext, items);
        }
        if (concatenate != null){
            for (int i=0; i< concatenate.length;i++){
                DeliveryInstruction deliveryInstruction = new DeliveryInstruction();
                deliveryInstruction.setSingleAnswer(concatenate[i]);
                deliveryInstruction.setSelected(false);
                updateddeliveryInstructionArrayList.add(deliveryInstruction);
            }
        }

        deliveryInstructionsEdittext = (EditText) findViewById(R.id.delivery_instructions_edittext_shoppingcartlayout);
        delivery_instructions_spinner = (Spinner) findViewById(R.id.delivery_instructions_multiselect_shoppingcartlayout);
        TextView delivery_instruction_textview = (TextView) findViewById(R.id.delivery_instruction_textview_shoppingcartlayout);

        // With instruction records present the spinner is used and the free-text field hidden;
        // without them the spinner and its label are hidden and the field shown.
        if (deliveryInstructionArrayList.size() > 0){
            //show spinner
            deliveryInstructionsEdittext.setVisibility(View.GONE);

                SpinnerAdapter dataAdapter = new SpinnerAdapter(Cart.this, R.layout.spinner_row_layout, R.id.drop_down,
                        concatenate);

                // attaching data adapter to spinner
                delivery_instructions_spinner.setAdapter(dataAdapter);
                // Spinner click listener
                delivery_instructions_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {

                        String SpinnerValue = parent.getItemAtPosition(position).toString();

                        // The header entry is ignored, so going back to it keeps the previously
                        // chosen instruction.
                        if (SpinnerValue.equals("Select Delivery Instructions")||SpinnerValue ==  "Select Delivery Instructions") {

                        } else {
                            uploaddeliveryInstructionsToServerString = SpinnerValue;
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

        }else {
            //show edittext
            delivery_instructions_spinner.setVisibility(View.GONE);
            delivery_instruction_textview.setVisibility(View.GONE);
            deliveryInstructionsEdittext.setVisibility(View.VISIBLE);
            // Captures the field's text at start; orderFunctionality reads it again whenever the
            // field is visible.
            uploaddeliveryInstructionsToServerString = deliveryInstructionsEdittext.getText().toString();

        }

        // The delivery period row appears only when SP_DELIVERY_PERIOD_STATUS is 1.
        if(sharedprefs.getInt("SP_DELIVERY_PERIOD_STATUS", 0) == 1) {
            initializeDeliveryPeriodView();
        }

    }

    /**
     * Shows the delivery period row with a spinner built from the comma-separated
     * SP_DELIVERY_PERIOD_VALUE, header first, and hides the free-text field. With no stored value
     * the spinner gets no adapter and delivery_period_string stays empty.
     */
    private void initializeDeliveryPeriodView() {
        ll_delivery_period_view = (LinearLayout) findViewById(R.id.ll_delivery_period_view);
        ll_delivery_period_view.setVisibility(View.VISIBLE);
        sp_delivery_period = (Spinner) findViewById(R.id.sp_delivery_period);
        et_delivery_period = (EditText) findViewById(R.id.et_delivery_period);
        et_delivery_period.setVisibility(View.GONE);

        String delivery_period_value = "";

        if (sharedprefs != null){
            delivery_period_value = sharedprefs.getString("SP_DELIVERY_PERIOD_VALUE","");
        }

        // Example: "1 week,2 weeks" yields the entries Select Delivery Period, 1 week and 2 weeks.
        if(delivery_period_value != null && !delivery_period_value.isEmpty()){
            String[] items = delivery_period_value.split(",");
            String[] headertext = {"Select Delivery Period"};
            // Concatenate two arrays
            String[] concatenate = combine(headertext, items);

            // The local array used here shadows the concatenate field that holds the delivery
            // instructions.
            SpinnerAdapter dataAdapter = new SpinnerAdapter(Cart.this, R.layout.spinner_row_layout, R.id.drop_down,
                    concatenate);

            // attaching data adapter to spinner
            sp_delivery_period.setAdapter(dataAdapter);
            // Spinner click listener
            sp_delivery_period.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView,
                                           View view, int position, long id) {
                    String SpinnerValue = adapterView.getItemAtPosition(position).toString();
                    // Picking the header leaves any earlier period in place.
                    if (SpinnerValue.equals("Select Delivery Period")) {

                    } else {
                        delivery_period_string = SpinnerValue;
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

    }

    /**
     * Opens the quote form at 95 percent of screen width and 75 percent of height. Submit copies
     * the fields into the quote fields, requires only the Quote For text, then shows a progress
     * dialog and starts QuoteRequestMethod.
     */
    private void showQuoteDialog() {
        final Dialog quote_dialog = new Dialog(Cart.this);
        quote_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        quote_dialog.setCanceledOnTouchOutside(false);
        quote_dialog.setContentView(R.layout.layout_quote_dialog);
        Typeface oSans = Typeface.createFromAsset(getAssets(), "OpenSans-Bold.ttf");
        Typeface oSansSemibold = Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
        TextView close = (TextView) quote_dialog.findViewById(R.id.close);
        close.setTypeface(oSans);
        TextView tv_id_quote_for_header = (TextView) quote_dialog.findViewById(R.id.tv_id_quote_for_header);
        TextView tv_id_email_known_header = (TextView) quote_dialog.findViewById(R.id.tv_id_email_known_header);
        TextView tv_id_input_mail_header = (TextView) quote_dialog.findViewById(R.id.tv_id_input_mail_header);
        TextView tv_id_input_comment_header = (TextView) quote_dialog.findViewById(R.id.tv_id_input_comment_header);
        tv_id_quote_for_header.setTypeface(oSans);
        tv_id_email_known_header.setTypeface(oSans);
        tv_id_input_mail_header.setTypeface(oSans);
        tv_id_input_comment_header.setTypeface(oSans);
        final EditText et_id_quote_for = (EditText) quote_dialog.findViewById(R.id.et_id_quote_for);
        final EditText et_id_email_id = (EditText) quote_dialog.findViewById(R.id.et_id_email_id);
        final EditText commentInput = (EditText) quote_dialog.findViewById(R.id.et_id_comment);
        et_id_quote_for.setTypeface(oSansSemibold);
        et_id_email_id.setTypeface(oSansSemibold);
        commentInput.setTypeface(oSansSemibold);
        final Spinner spinner = (Spinner) quote_dialog.findViewById(R.id.sp_id_email_known);
        // Yes or No for whether the email is known; the selection is sent as quote_option.
        final String[] items = new String[]{"Yes", "No"};
        // One-element array so the anonymous listener can write the selected Yes or No into a
        // captured local.
        final String[] emailKnwonString = new String[]{""};
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(Cart.this, R.layout.layout_spinner_item_black, items);
        adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                emailKnwonString[0] = items[position];

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        Button btn_id_qubmit_quote = (Button) quote_dialog.findViewById(R.id.btn_id_qubmit_quote);
        btn_id_qubmit_quote.setTypeface(oSansSemibold);
        btn_id_qubmit_quote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                //Values from quote dialog are fetched
                quote_emails = et_id_email_id.getText().toString();
                // These fields are read by QuoteRequestMethod and SendMailMethod and cleared again
                // in SendMailMethod.onPostExecute.
                quote_text = et_id_quote_for.getText().toString();
                quote_option = spinner.getSelectedItem().toString();
                // The quote comment comes from the cart page's comment field, not the dialog's
                // comment input.
                quote_comments = commentEditText.getText().toString();
                //Only the quote for text is required
                if (quote_text.isEmpty()) {
                    // An empty Quote For text shows a required-field alert and keeps the dialog
                    // open; emails may be left empty.
                    validateQuoteFields("Quote For");
                } else {
                    quote_dialog.dismiss();
                    // A new progress dialog is made only when none is held; its Cancel button has
                    // no listener, so it only closes the dialog while the request keeps running.
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(Cart.this);
                        progressDialog.setMessage("Quote is being submitted");
                        progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setCancelable(false);
                        progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel",
                                (DialogInterface.OnClickListener) null);
                        progressDialog.show();
                        Button neutralButton = progressDialog
                                .getButton(DialogInterface.BUTTON_NEUTRAL);
                        neutralButton.setTextColor(getResources().getColor(
                                R.color.primary_darker));

                    }
                    // The task reads the quote fields just set and the static totals as they stand
                    // when it runs.
                    new QuoteRequestMethod().execute();
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickeditem) {
                quote_dialog.dismiss();
            }
        });
        // Window size comes from the display metrics and is set before show: on a 1080 by 1920
        // display the dialog is 1026 wide and 1440 high.
        quote_dialog.getWindow().getAttributes().height = (int) (CommonFunctions.getDeviceMetrics(Cart.this).heightPixels * 0.75);
        quote_dialog.getWindow().getAttributes().width = (int) (CommonFunctions.getDeviceMetrics(Cart.this).widthPixels * 0.95);
        quote_dialog.show();
    }

    //An alert dialog telling which quote field is required
    private void validateQuoteFields(final String exception_string) {
        // Shows "<field> Required" for the missing quote field, e.g. "Quote For Required".
        AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
        builder.setMessage(exception_string + " Required")
                .setCancelable(false)
                .setPositiveButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        });
        AlertDialog alert = builder.create();
        alert.show();
        Button nbutton = alert
                .getButton(DialogInterface.BUTTON_POSITIVE);
        nbutton.setTextColor(getResources().getColor(
                R.color.primary_darker));
    }

    //Used for the list view height adjustment function
    private static void setListViewHeightBasedOnChildren(ListView listView) {
        // Sets the list's height to fit all rows. Each row is measured unconstrained and its
        // height times 1.25 is added; the compound assignment drops the fraction, so a 101-pixel
        // row adds 126. A list with no adapter is left unchanged.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        View view = null;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            view = listAdapter.getView(i, null, listView);
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight() * 1.25;
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Divider heights are added once between each pair of rows: three rows with 2-pixel
        // dividers add 4.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        params.height = params.height;
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    //Network toggle details
    private void networkToggleOperations() {
        //Operations
        toggleOffline = (ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView) findViewById(R.id.toggleButton_online);
        // Binds the toggle images and lets NetworkHandler wire their behaviour; the network
        // callbacks rely on these two fields being set.
        new NetworkHandler().toggleOperation(toggleOffline, toggleOnline, Cart.this);
    }

    /**
     * Returns a new array holding all of a followed by all of b: {"H"} and {"x","y"} give
     * {"H","x","y"}.
     */
    public static String[] combine(String[] a, String[] b) {
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    //Quote main class
    class QuoteRequestMethod extends AsyncTask<Void, Void, String> {

        protected void onProgressUpdate(Void... progress) {

        }

        /**
         * Runs on the main thread with the body from doInBackground; a result that is null or not
         * JSON ends in the catch, which closes the progress dialog and shows the connectivity
         * toast.
         */
        @Override
        protected void onPostExecute(String result) {
            //Retrive result of web quote submit and redirecting after submission
            try {
                Log.e("order responsee", result);
                JSONObject jObject = new JSONObject(result);
                String status = jObject.getString(Constants.RESPONSE_STATUS);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                // A "fail" status keeps the cart and only reports the failure.
                if (status.equalsIgnoreCase("fail")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Failed to Upload!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {


                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                } else {
                    // On success the quotation id and names returned by the server drive the mail
                    // request, and only the OK button of the success alert clears the cart and the
                    // search location before returning to the product list.
                    String location_name_response = jObject.getString("location_name");
                    String user_name = jObject.getString("user_name");
                    String order_id = jObject.getString("quotation_id");
                    String client_id_response = jObject.getString("client_id");
                    // The mail request starts straight away, alongside showing the success alert.
                    new SendMailMethod(location_name_response, user_name, order_id, client_id_response).execute();
                    AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
                    builder.setMessage("Quote Successfully sent!")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            // Clearing the table and the Singleton location makes
                                            // the next cart start empty with no preselected
                                            // location.
                                            cartModel.clearTable();
                                            Singleton.main_discount_percentage = 0.0;
                                            Singleton.singleton_cart_search_loc_address = "";
                                            Singleton.singleton_cart_location_id = 0;
                                            Singleton.singleton_cart_search_loc_name = "";
                                            Intent intent = new Intent(getApplicationContext(),
                                                    ProductListExample.class);
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            finish();

                                        }
                                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    Button nbutton = alert
                            .getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(
                            R.color.primary_darker));
                }


            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Toast.makeText(Cart.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            // Builds cartdetails as seven comma-separated fields per line: id, price times
            // exchangeRate, whole quantity, temp or blank, name, sub details or blank, and 1 or
            // blank. Example: id 5, price 10, quantity 2 and name "Nuts, salted" give
            // "5,10.0,2,,Nuts_ salted, , ,".
            String productDetails = "";
            String product_ids = "";

            ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
            for (int i = 0; i < cartItemArrayList.size(); i++) {
                String product_name = cartItemArrayList.get(i).getName();
                String product_new_name = "";
                // Commas in a name become underscores so the field count per line stays fixed.
                if (product_name != null) {
                    product_new_name = product_name.replaceAll(",", "_");
                }
                // Lines whose image is "new_product_empty" are sent as temp products with their
                // sub details and a trailing 1.
                if (cartItemArrayList.get(i).getImage().equals("new_product_empty")) {
                    productDetails += cartItemArrayList.get(i).getProduct_id() + "," + cartItemArrayList.get(i).getPrice() * exchangeRate + "," + cartItemArrayList.get(i).getQuantity().intValue() + ",temp," + product_new_name + "," + cartItemArrayList.get(i).getProductSubDetails() + ",1" + ",";
                } else {
                    // Other lines leave the temp, sub-detail and flag fields blank; in both forms
                    // intValue drops any fraction, so a quantity of 2.7 is sent as 2.
                    productDetails += cartItemArrayList.get(i).getProduct_id() + "," + cartItemArrayList.get(i).getPrice() * exchangeRate + "," + cartItemArrayList.get(i).getQuantity().intValue() + "," + "," + product_new_name + ", " + "," + " " + ",";
                }
                // product_ids keeps its trailing comma, e.g. "5,7,".
                product_ids += String.valueOf(cartItemArrayList.get(i).getProduct_id()) + ",";

            }

            // Drops the final comma; the caller starts this task only with a non-empty cart, since
            // an empty string would make substring throw.
            productDetails = productDetails.substring(0, productDetails.length() - 1);
            namevaluepair.add(new BasicNameValuePair("cartdetails", productDetails));
            namevaluepair.add(new BasicNameValuePair("product_ids", product_ids));
            namevaluepair.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
            namevaluepair.add(new BasicNameValuePair("location_id", String.valueOf(location_id)));
            // The amounts sent are the exchange-rate figures, while discount_percentage comes from
            // Singleton and tax_percentage is the current text.
            namevaluepair.add(new BasicNameValuePair("subtotal", String.valueOf(subtotal_ad)));
            namevaluepair.add(new BasicNameValuePair("total_amount", String.valueOf(total_ad)));
            namevaluepair.add(new BasicNameValuePair("quote_text", quote_text));
            namevaluepair.add(new BasicNameValuePair("quote_option", quote_option));
            namevaluepair.add(new BasicNameValuePair("quote_emails", quote_emails));
            namevaluepair.add(new BasicNameValuePair("discount_percentage", String.valueOf(Singleton.main_discount_percentage)));
            namevaluepair.add(new BasicNameValuePair("tax_amount", String.valueOf(tax_ad)));
            namevaluepair.add(new BasicNameValuePair("discount_amount", String.valueOf(discount_ad)));
            namevaluepair.add(new BasicNameValuePair("delivery_period", String.valueOf(delivery_period_string)));
            namevaluepair.add(new BasicNameValuePair("currency", String.valueOf(currency_symbol)));
            namevaluepair.add(new BasicNameValuePair("tax_percentage", String.valueOf(tax_percentage)));
            namevaluepair.add(new BasicNameValuePair("comment", quote_comments));
            try {
                // Form-encoded UTF-8 POST to the quote endpoint; the response body becomes result,
                // and an exception is logged and closes the progress dialog.
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.Ksubmit_sales_quote_order);
                httppost.setEntity(new UrlEncodedFormEntity(namevaluepair, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
            return result;
        }
    }

    /**
     * Asks the server to email the quote identified by the returned quotation id; it reads the
     * outer quote_option and quote_emails fields, so it must build its request before its own
     * onPostExecute clears them.
     */
    class SendMailMethod extends AsyncTask<Void, Void, String> {
        String location_name_response, user_name, order_id, client_id_response, quotationOption, quoteEmails;

        /**
         * Keeps the server-returned values that go into the mail request body.
         */
        public SendMailMethod(String location_name_response, String user_name, String order_id, String client_id_response) {
            this.location_name_response = location_name_response;
            this.user_name = user_name;
            this.order_id = order_id;
            this.client_id_response = client_id_response;
            this.quotationOption = quotationOption;
            this.quoteEmails = quoteEmails;
        }


        @Override
        protected String doInBackground(Void... params) {
            // Body fields: quotation id, client id, location name and user name from the quote
            // response, plus the quote option and emails still held from submission.
            ArrayList<NameValuePair> namevaluepair = new ArrayList<NameValuePair>();
            namevaluepair.add(new BasicNameValuePair("quotation_id", String.valueOf(order_id)));
            namevaluepair.add(new BasicNameValuePair("client_id", String.valueOf(client_id_response)));
            namevaluepair.add(new BasicNameValuePair("locationname", String.valueOf(location_name_response)));
            namevaluepair.add(new BasicNameValuePair("user_name", String.valueOf(user_name)));
            namevaluepair.add(new BasicNameValuePair("quote_option", String.valueOf(quote_option)));
            namevaluepair.add(new BasicNameValuePair("quote_emails", String.valueOf(quote_emails)));
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.Ksubmit_sales_quote_email);
                httppost.setEntity(new UrlEncodedFormEntity(namevaluepair, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            //Reset the quote values after the mail request
            try {
                // Clears the quote fields for the next quote before logging, so a null result,
                // which makes Log.e throw, still leaves them cleared; the catch also closes the
                // progress dialog.
                quote_emails = "";
                quote_option = "";
                quote_text = "";
                Log.e("order responsee", result);
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

            } catch (Exception e) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

        protected void onProgressUpdate(Void... progress) {

        }
    }

    //Fetches the last order for this location and adds it to the cart
    private void getReduProductDetails() {
        // Posts user_id and location_id with Volley. A success response adds each line of
        // orders_data to the cart with a zero discount and opens the product list; a "fail" status
        // only toasts and stays here, while a parse or network error still goes to the product
        // list.
        final StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_redodata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println(response);
                        Log.e("redooo resp", response);
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String status = jObject.getString(Constants.RESPONSE_STATUS);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            if (status.equalsIgnoreCase("fail")) {
                                Toast.makeText(getApplicationContext(), status,
                                        Toast.LENGTH_SHORT).show();
                            } else {
                                // orders_data holds one object per product line of the previous
                                // order.
                                JSONArray productArray = jObject.getJSONArray("orders_data");
                                for (int i = 0; i < productArray.length(); i++) {
                                    JSONObject productsObject = productArray.getJSONObject(i);
                                    CartItem inviteListItem = new CartItem();
                                    // Numbers arrive as strings and are parsed into the CartItem
                                    // before AddToCart stores them.
                                    inviteListItem.setProduct_id(Integer.parseInt(productsObject
                                            .getString("product_id")));
                                    inviteListItem.setUser_id(Integer.parseInt(productsObject
                                            .getString("user_id")));
                                    inviteListItem.setPrice(Double.parseDouble(productsObject
                                            .getString("price")));
                                    inviteListItem.setQuantity(Double.parseDouble(productsObject
                                            .getString("quantity")));
                                    inviteListItem.setName(productsObject.getString("product_name"));
                                    // The image URL is built from client_url and the returned file
                                    // name.
                                    inviteListItem.setImage("http://" + client_url
                                            + "/assets/images/products/" + productsObject.getString("product_image"));
                                    inviteListItem.setTaxable(Integer.parseInt(productsObject.getString("taxable")));
                                    inviteListItem.setQuantity(Double.parseDouble(productsObject.getString("quantity")));
                                    // AddToCart stores the line with a discount of 0.0; the screen
                                    // then moves to the product list, where the added lines appear
                                    // in the cart.
                                    cartModel.AddToCart(inviteListItem.getProduct_id(), inviteListItem.getUser_id(), inviteListItem.getPrice(), inviteListItem.getQuantity(), inviteListItem.getName(), inviteListItem.getImage(), 0.0, inviteListItem.getTaxable(), inviteListItem.getProductSubDetails());
                                }
                                Intent intent = new Intent(Cart.this, ProductListExample.class);
                                startActivity(intent);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A malformed response still closes the progress dialog and moves to
                            // the product list.
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
                            }
                            Intent intent = new Intent(Cart.this, ProductListExample.class);
                            startActivity(intent);
                            finish();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error takes the same route: close the dialog and open the product
                // list.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                Intent intent = new Intent(Cart.this, ProductListExample.class);

                startActivity(intent);
                finish();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //Passing user parameters to our server
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", String.valueOf(user_id));
                // The location sent is location_id; the Singleton value is only consulted in the
                // redo guard.
                params.put("location_id", String.valueOf(location_id));
                return params;
            }
        };

        // Queued on the shared application request queue; the callbacks run later on the main
        // thread.
        ApplicationController.getInstance().addToRequestQueue(request);


    }

    //Notification dialog on cart page
    private void NotificationDialog() {
        //Dismiss all notifications from the notification manager
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears status-bar notifications, then collects the ids of general notifications and
        // shows the first; later ones follow one at a time through the OK button in
        // notificationDialog.
        notificationManager.cancelAll();
        // Only general notifications are listed here; their detail rows are read per id later.
        notificationDataObjectArrayList = notificationmodel
                .getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            int notification_id_holder = notificationDataObjectArrayList.get(i).getNotification_id();
            nids.add(notification_id_holder);
        }

        if (nids.size() > 0) {
            // id starts at 0, so the first dialog shows nids[0].
            notificationDialog(nids.get(id));
        }

    }

    /**
     * Builds and shows one notification dialog: each detail row reveals a General, Promotion or
     * account-balance section by type, then OK marks the notification with status "0" and opens
     * the next. With three ids, the first call shows index 0 and moves id to 1, OKs then show
     * indexes 1 and 2, and the third OK stops since 3 is not greater than 3.
     */
    public void notificationDialog(final int notification_id) {

        myDialog = new Dialog(Cart.this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.notification_alertdialog_layout);
        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);
        // All three sections start hidden, and only the types present in the detail rows are
        // revealed.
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
        // An id may have several detail rows; each reveals its section, and a later row of the
        // same type overwrites the earlier text.
        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(notification_id);
        for (int j = 0; j < checkingNotificationArray.size(); j++) {
            loop_id = checkingNotificationArray.get(j).getNotification_id();
            if (checkingNotificationArray.get(j).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
            } else if (checkingNotificationArray.get(j).getNotification_type().equals("Promotion")) {
                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(j).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(j).getGroup()));
                // Dates are cut to their first ten characters; a shorter string throws
                // StringIndexOutOfBoundsException.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(j).getPos_required()));
            } else {
                // Any type other than General or Promotion is treated as an account balance; the
                // currency symbol and tax percentage are reloaded from CurrencyModel to prefix the
                // outstanding amount.
                accountbalance_layout.setVisibility(View.VISIBLE);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }
                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(j).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(j).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(j).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(j).getAmount_outstanding()));

            }
        }
        // Advanced before OK is pressed, so id already points at the next notification when the
        // handler runs.
        id++;
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.cancel();
                // Status "0" is written for the shown id when the user acknowledges it.
                notificationmodel.update_by_status(notification_id, "0");
                // Chaining continues while more notifications exist than have been shown.
                if (notificationDataObjectArrayList.size() > id) {
                    notificationDialog(nids.get(id));
                }
            }
        });
        myDialog.show();
    }
    //Order functionality method

    private void orderFunctionality() {
        // Places an order: takes the latest comment, reloads the cart, captures the free-text
        // delivery instruction if shown, requires a location, encodes each line into orderData and
        // starts CaptureSignature for a result.
        comment = commentEditText.getText().toString();
        cartItemArrayList = cartModel.getAllCartItems();
        // isShown is true only when the field and its parents are visible, which here means no
        // instruction records exist.
        if (deliveryInstructionsEdittext.isShown()){
            uploaddeliveryInstructionsToServerString = deliveryInstructionsEdittext.getText().toString();
        }
        if (location_id == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(Cart.this);
            builder.setMessage("Please select location")
                    .setCancelable(false)
                    .setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });
            AlertDialog alert = builder.create();
            alert.show();
            Button nbutton = alert
                    .getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(
                    R.color.primary_darker));
        } else {
            // With no cart lines nothing is sent and no message appears.
            if (cartItemArrayList.size() > 0) {
                // Cleared first so lines removed since an earlier attempt are not sent again.
                orderData.clear();
                for (int i = 0; i < cartItemArrayList.size(); i++) {
                    String product_name = cartItemArrayList.get(i).getName();
                    String product_new_name = "";
                    if (product_name != null) {
                        product_new_name = product_name.replaceAll(",", "_");
                    }
                    if (cartItemArrayList.get(i).getImage().equals("new_product_empty")) {
                        // Each value is price times exchangeRate, quantity, per-product discount,
                        // temp or a space, name, sub details or a space, and 1 or a space.
                        // Example: price 10, quantity 2.0, discount 0.0 and name "Nuts, salted"
                        // give "10.0,2.0,0.0, ,Nuts_ salted, , ".
                        orderData.put(cartItemArrayList.get(i).getProduct_id(), cartItemArrayList.get(i).getPrice() * exchangeRate + "," + cartItemArrayList.get(i).getQuantity() + "," + cartItemArrayList.get(i).getDiscount_for_each_product() + ",temp," + product_new_name + "," + cartItemArrayList.get(i).getProductSubDetails() + "," + 1);
                    } else {
                        orderData.put(cartItemArrayList.get(i).getProduct_id(), cartItemArrayList.get(i).getPrice() * exchangeRate + "," + cartItemArrayList.get(i).getQuantity() + "," + cartItemArrayList.get(i).getDiscount_for_each_product() + ", ," + product_new_name + ", , ");
                    }
                }
                Intent intent = new Intent(Cart.this,
                        CaptureSignature.class);
                intent.putExtra("location_id", location_id);
                intent.putExtra("location_name", location_name_into_database);
                // amount is the exchange-rate subtotal; the discount travels separately as
                // total_discount_amount.
                intent.putExtra("amount", subtotal_ad);
                intent.putExtra("comment", comment);
                intent.putExtra("cartdata", orderData);
                intent.putExtra("price_list_order", price_list);
                intent.putExtra("payment_terms_order", payment_terms);
                // The location type comes from the PREFS_NAME setting or from the last search
                // pick.
                intent.putExtra("cart_location_type", cart_location_type);
                intent.putExtra("total_discount_amount", discount_ad);
                intent.putExtra("delivery_instruction", uploaddeliveryInstructionsToServerString);
                intent.putExtra("delivery_period", delivery_period_string);
                intent.putExtra("currency", currency_symbol);
                // The outcome arrives in onActivityResult under SIGNATURE_ACTIVITY.
                startActivityForResult(intent, SIGNATURE_ACTIVITY);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back returns to the product list and closes the cart; FROM_CART is added when a searched
        // location is held in Singleton.
        Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
        if (Singleton.singleton_cart_location_id != 0) {
            intent.putExtra("FROM_CART", "FROM_CART");
        }
        startActivity(intent);
        finish();
    }

    //Setting grand total price on any sort of edit text computations
    public static void setGrandTotalPrice() {
        // Recomputes and redisplays subtotal, tax, total and discount from the current cart with
        // the same rules as onCreate, using the exchange-rate figures on every label; it relies on
        // onCreate having set cartModel and the static views.
        cartItemArrayList = cartModel.getAllCartItems();
        // An empty cart resets the percentage; where the discount watcher is attached, setText("")
        // also runs afterTextChanged, which recomputes with 0.
        if (cartItemArrayList.size() == 0) {
            Singleton.main_discount_percentage = 0.0;
            discoutPercentageEditText.setText("");
        }
        // Same derivation as onCreate: 200 grand total and 180 discounted give 10 percent and a
        // discount of 20.
        if (client_id == 17) {
            //Discount percentage is the discounted amount over the grand total times 100
            totalDiscoutAverage = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            Singleton.main_discount_percentage = totalDiscoutAverage / cartModel.getGrandTotal() * 100;
            if (!Double.isNaN(Singleton.main_discount_percentage) && !Double.isInfinite(Singleton.main_discount_percentage)) {
                //Show the discount percentage when it is a valid number
                discoutPercentageEditText.setText(String.valueOf(BigDecimal.valueOf(Singleton.main_discount_percentage)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2)
                        .setScale(2, RoundingMode.DOWN)));
            } else {
                Singleton.main_discount_percentage = 0.0;
                discoutPercentageEditText.setText("");
            }
            subtotal_original = cartModel.getDiscountedTotalPrice();
            subtotal_ad = subtotal_original * exchangeRate;
            subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
            tax_percentage_converted_value = Double.parseDouble(tax_percentage);
            tax_rupess = tax_percentage_converted_value / 100 * cartModel.getTaxableDiscountedTotalPrice();
            tax_original = total_tax_amount = tax_rupess;
            tax_ad = tax_original * exchangeRate;
            total_original = tax_rupess + cartModel.getDiscountedTotalPrice();
            total_ad = total_original * exchangeRate;
            taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN)));
            totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN)));
            //discount amount would be the same as grand total minus disounted total price
            total_discount_amount = cartModel.getGrandTotal() - cartModel.getDiscountedTotalPrice();
            discount_original = total_discount_amount;
            discount_ad = discount_original * exchangeRate;
            discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(discount_ad)
                    .movePointRight(2)
                    .round(MathContext.UNLIMITED)
                    .movePointLeft(2) // round kills the point
                    .setScale(2, RoundingMode.DOWN));
        } else {
            // A typed percentage is in effect: same formula as the discount watcher.
            if (Singleton.main_discount_percentage != 0.0) {
                subtotal_after_dicount = cartModel.getGrandTotal() - (cartModel.getGrandTotal() * Singleton.main_discount_percentage / 100);
                subtotal_original = subtotal_after_dicount;
                subtotal_ad = subtotal_original * exchangeRate;
                subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                //Taxable produtcts detailled price calculation
                taxble_products_price = cartModel.getTotalPriceForTaxable() - (cartModel.getTotalPriceForTaxable() * Singleton.main_discount_percentage / 100);
                tax_rupees_after_discount = tax_percentage_converted_value / 100 * taxble_products_price;
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount)) {
                    tax_original = tax_rupees_after_discount;
                    tax_ad = tax_original * exchangeRate;
                    taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN)));
                    total_tax_amount = tax_rupees_after_discount;
                } else {
                    taxTextview.setText(String.valueOf("Tax: " + currency_symbol + String.valueOf(0.0)));

                    total_tax_amount = 0.00;
                }
                if (!Double.isNaN(tax_rupees_after_discount) && !Double.isInfinite(tax_rupees_after_discount) && !Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_original = tax_rupees_after_discount + subtotal_after_dicount;
                    total_ad = total_original * exchangeRate;
                    totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN)));
                } else {
                    totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(0.00)));
                }
                if (!Double.isNaN(subtotal_after_dicount) && !Double.isInfinite(subtotal_after_dicount)) {
                    total_discount_amount = cartModel.getGrandTotal() - subtotal_after_dicount;
                    discount_original = total_discount_amount;
                    discount_ad = discount_original * exchangeRate;
                    discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(discount_ad)
                            .movePointRight(2)
                            .round(MathContext.UNLIMITED)
                            .movePointLeft(2) // round kills the point
                            .setScale(2, RoundingMode.DOWN));
                } else {
                    discount_price_textview.setText(currency_symbol + BigDecimal.valueOf(0.00));
                }
            } else {
                // No percentage: same sums as onCreate's no-discount branch, with the discount
                // label left unchanged.
                subtotal_original = cartModel.getGrandTotal();
                subtotal_ad = subtotal_original * exchangeRate;
                subTotalTextView.setText(String.valueOf("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad)));
                tax_percentage_converted_value = Double.parseDouble(tax_percentage);
                tax_rupess = tax_percentage_converted_value / 100 * cartModel.getTotalPriceForTaxable();
                tax_original = total_tax_amount = tax_rupess;
                tax_ad = tax_original * exchangeRate;
                total_original = tax_rupess + cartModel.getDiscountedTotalPrice();
                total_ad = total_original * exchangeRate;
                taxTextview.setText(String.valueOf("Tax: " + currency_symbol + BigDecimal.valueOf(tax_ad)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2) // round kills the point
                        .setScale(2, RoundingMode.DOWN)));
                totlaPrice.setText(String.valueOf("Total: " + currency_symbol + BigDecimal.valueOf(total_ad)
                        .movePointRight(2)
                        .round(MathContext.UNLIMITED)
                        .movePointLeft(2) // round kills the point
                        .setScale(2, RoundingMode.DOWN)));
            }
        }
    }

    //Search locations dynamic to pick based location autocomplete text view on search
    private void searchedLocations(MapDataObject object) {
        // Makes the picked search result the sale location and mirrors it into Singleton, which
        // onCreate reads when the cart is reopened without a check-in; the location type is
        // replaced too and travels with the order.
        location_name_textview.setText(String.valueOf(object.getLocation_name()));
        total_address.setText(String.valueOf(object.getStreet_address() + ", " + object.getCity() + ", " + object.getState() + ", " + object.getPincode() + ", " + object.getCountry()));
        location_id = object.getLocation_id();
        location_name_into_database = String.valueOf(object.getLocation_name() + ", " + object.getStreet_address() + ", " + object.getCity() + ", " + object.getState() + ", " + object.getPincode() + ", " + object.getCountry());
        cart_location_type = object.getCart_location_type();
        Singleton.singleton_cart_location_id = location_id;
        Singleton.singleton_cart_search_loc_name = String.valueOf(object.getLocation_name());
        Singleton.singleton_cart_search_loc_address = String.valueOf(object.getStreet_address() + ", " + object.getCity() + ", " + object.getState() + ", " + object.getPincode() + ", " + object.getCountry());
    }

    /**
     * Multiplier from base currency to the chosen additional currency; 1.0 means base. onCreate
     * resets it and a currency tap sets it, and every _ad figure is a base figure times this
     * value.
     */
    public static double exchangeRate = 1.0;

    //Additional currency details method
    private void additionalCurrencyHandler() {
        // Adds one label per stored additional currency to the strip; a tap stores that currency
        // as selected, highlights it, adopts its tax percentage when one is set, recomputes the
        // totals and redisplays them in the new currency.
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(2, 2, 2, 2);
        layoutParams.weight = 1f;
        ArrayList<AdditionalCurrency> additionalCurrencyArrayList = new ArrayList<AdditionalCurrency>();
        additionalCurrencyArrayList = additionalCurrencyDBModel.getAllAdditionalCurrencyDetails();
        final int arraylistSize = additionalCurrencyArrayList.size();
        final ArrayList<TextView> textViewArrayList = new ArrayList<TextView>();
        for (int i = 0; i < additionalCurrencyArrayList.size(); i++) {
            String currencyString = null;
            int additional_currencyid = 0;
            String currencyStringArray[] = additionalCurrencyArrayList.get(i).getCurrency().split(",");
            final TextView tv = new TextView(this);
            // More than five currencies shrink the text to 10 so they fit on one row.
            if (arraylistSize > 5) {
                tv.setTextSize(10);
            }
            // The first label gets left rounded corners, the last gets right ones and the middle
            // ones plain white; with a single currency the first branch wins.
            if (i == 0) {
                tv.setTextColor(Color.BLACK);
                tv.setBackground(getResources().getDrawable(R.drawable.left_round_corner_bg));
                tv.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else if (i == arraylistSize - 1) {
                tv.setTextColor(Color.BLACK);
                tv.setBackground(getResources().getDrawable(R.drawable.right_round_corner_bg));
                tv.getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
            } else {
                tv.setTextColor(Color.BLACK);
                tv.setBackgroundColor(getResources().getColor(R.color.white));
            }
            tv.setLayoutParams(layoutParams);
            // The label shows the part after the first comma: "A,B" shows "B", and text without a
            // comma gives an empty label.
            currencyString = currencyStringArray.length > 1 ? currencyStringArray[1] : "";
            tv.setText(currencyString);
            additional_currencyid = additionalCurrencyArrayList.get(i).getAdditional_currencyid();
            // The view id doubles as the currency id, which the click handler matches on; two
            // currencies with the same id would both be styled as selected.
            tv.setId(additional_currencyid);
            textViewArrayList.add(tv);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < textViewArrayList.size(); i++) {
                        // The tapped label is styled as selected and every other label is reset to
                        // unselected.
                        if (v.getId() == textViewArrayList.get(i).getId()) {
                            AdditionalCurrency additionalCurrency = additionalCurrencyDBModel.getAdditionalCurrencyDetailsById(textViewArrayList.get(i).getId());
                            double getrateofexchange = 1;
                            // The stored rate must be numeric text, since parseDouble throws
                            // otherwise.
                            getrateofexchange = Double.parseDouble(additionalCurrency.getRate_of_exchange());

                            // Static, so setGrandTotalPrice and the quote and order builders pick
                            // up the new rate.
                            exchangeRate = getrateofexchange;

                            SharedPreferences.Editor editor = sharedprefs.edit();
                            editor.putString("SP_SELECTED_CURRENCY_SYMBOL", textViewArrayList.get(i).getText().toString());
                            editor.putInt("SP_SELECTED_ADDITIONAL_CURRENCY_ID", additionalCurrency.getAdditional_currencyid());
                            // commit writes the choice synchronously before the totals are
                            // recomputed.
                            editor.commit();

                            if (i == 0) {
                                textViewArrayList.get(i).setBackground(getResources().getDrawable(R.drawable.left_round_corner_bg));
                                textViewArrayList.get(i).getBackground().setColorFilter(getResources().getColor(R.color.primary_darker), PorterDuff.Mode.SRC_ATOP);
                            } else if (i == (textViewArrayList.size() - 1)) {
                                textViewArrayList.get(i).setBackground(getResources().getDrawable(R.drawable.right_round_corner_bg));
                                textViewArrayList.get(i).getBackground().setColorFilter(getResources().getColor(R.color.primary_darker), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                textViewArrayList.get(i).setBackgroundColor(getResources().getColor(R.color.primary_darker));
                            }
                            textViewArrayList.get(i).setTextColor(Color.WHITE);
                            if (additionalCurrency.getTax_percentage() != null && !additionalCurrency.getTax_percentage().isEmpty()) {
                                // An empty or missing tax percentage keeps the previous one.
                                tax_percentage = additionalCurrency.getTax_percentage();
                            }
                            // setGrandTotalPrice refreshes the _original figures, and the labels
                            // are then rewritten because it still used the old symbol. Example:
                            // subtotal_original 200 at rate 0.5 shows 100.00.
                            setGrandTotalPrice();
                            double subtotal_ad_additional = subtotal_original * exchangeRate;
                            double tax_ad_additional = tax_original * exchangeRate;
                            double total_ad_additional = total_original * exchangeRate;
                            double discount_ad_additional = discount_original * exchangeRate;
                            currency_symbol = textViewArrayList.get(i).getText().toString();
                            subTotalTextView.setText("Sub Total: " + currency_symbol + String.format("%.2f", subtotal_ad_additional));
                            taxTextview.setText("Tax: " + currency_symbol + String.format("%.2f", tax_ad_additional));
                            totlaPrice.setText("Total: " + currency_symbol + String.format("%.2f", total_ad_additional));

                            discount_price_textview.setText(currency_symbol + String.format("%.2f", discount_ad_additional));
                            // The adapter gets the new symbol and redraws the rows.
                            cartAdapter.setCurrency_symbol(currency_symbol);
                            synchronized (cartAdapter) {
                                cartAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (i == 0) {
                                textViewArrayList.get(i).setBackground(getResources().getDrawable(R.drawable.left_round_corner_bg));
                                textViewArrayList.get(i).getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            } else if (i == (textViewArrayList.size() - 1)) {
                                textViewArrayList.get(i).setBackground(getResources().getDrawable(R.drawable.right_round_corner_bg));
                                textViewArrayList.get(i).getBackground().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                            } else {
                                textViewArrayList.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                            }
                            textViewArrayList.get(i).setTextColor(Color.BLACK);
                        }
                    }
                }
            });
            currencyListLayout.addView(tv);
        }
    }

    /**
     * Returns tv's text with the character at index replaced by the first character of replacer's
     * text: "A100", index 0 and "$" give "$100". An index outside the text or an empty replacer
     * throws.
     */
    private String getRequiredCurrencyString(int index, TextView replacer, TextView tv) {

        StringBuilder stringBuilder = new StringBuilder(tv.getText().toString());
        stringBuilder.setCharAt(index, replacer.getText().charAt(0));
        return stringBuilder.toString();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only RESULT_OK from CaptureSignature with status "done" leaves the cart for the product
        // list; any other outcome keeps the cart open as it was.
        if (requestCode == SIGNATURE_ACTIVITY) {
            if (resultCode == RESULT_OK) {
                String status = data.getExtras().getString("status");
                if (status.equalsIgnoreCase("done")) {
                    Toast toast = Toast.makeText(this, "Signature capture successful!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 105, 50);
                    toast.show();

                    Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }


    }

    /**
     * Posts client_id to the location drop-down endpoint; the response is logged and its status
     * read, and the only effect is closing a progress dialog.
     */
    public void deliveryInstruct() {
        //Requests the location drop-down data
        final StringRequest request = new StringRequest(Request.Method.POST, Constants.Kget_locationdropdowndata,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Display the response
                        System.out.println(response);
                        Log.e("Response:", response);
                        try {
                            JSONObject jObject = new JSONObject(response);
                            String status = jObject.getString(Constants.RESPONSE_STATUS);
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                                progressDialog = null;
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
                //Passing user parameters to our server
                Map<String, String> params = new HashMap<String, String>();
                //Adding parameters
                params.put("client_id", String.valueOf(client_id));
                return params;
            }
        };
        ApplicationController.getInstance().addToRequestQueue(request);
    }


    @Override
    public void selectedIndices(List<Integer> indices) {
        // Joins the selected indices with commas into a local builder, e.g. [0, 2] becomes "0,2".
        StringBuilder sb = new StringBuilder();
        for (Iterator<Integer> iterator = indices.iterator(); iterator.hasNext(); ) {
            sb.append(iterator.next());
            if (iterator.hasNext()) {
                sb.append(",");
            }
        }

    }

    @Override
    public void selectedStrings(List<String> strings) {
        // Joins the chosen instruction texts with ", " into the value sent with the order:
        // ["Gate", "Reception"] gives "Gate, Reception", and an empty list gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            sb.append(strings.get(i));
            if (i != strings.size() - 1) {
                sb.append(", ");
            }
        }
        uploaddeliveryInstructionsToServerString = sb.toString();
    }

    @Override
    public void networkAvailable() {
        // Updates the stored toggle state, then shows the online icon only when the toggle is set
        // by the network rather than by another setting.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSetBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggleSetBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void networkUnavailable() {
        // Mirror of networkAvailable: shows the offline icon under the same network-driven
        // condition.
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        String toggleSetBy = NetworkHandler.getToggleSettingBy(getApplicationContext());
        if (toggleSetBy.equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    //On destroy
    @Override
    protected void onDestroy() {
        // Releases the listener and receiver registered in onCreate, so broadcasts stop reaching
        // this instance.
        super.onDestroy();
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
    }
}
