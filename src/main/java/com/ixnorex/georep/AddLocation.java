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

/**
 * Screen for adding a location. It handles dialog button clicks and network state changes itself,
 * alongside the location listener below.
 */
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Request codes for the two camera captures. They must stay distinct so each returned image
     * can be matched to the location image or the additional image.
     */
    private static final int PICK_CAMERA_LOCATION_IMAGE = 2;
    private static final int PICK_CAMERA_ADDITIONAL_IMAGE = 3;

    private LocationManager locManager;

    SharedPreferences settings;

    List<String> convertString;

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

    Uri locationimageUri;

    Uri additionalimageUri;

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
     * latitude and longitude are kept apart from curr_latitude and curr_longitude, which only the
     * listener below writes, and from update_latitude and update_longitude.
     */
    double latitude;
    double longitude;
    double update_latitude;
    double update_longitude;
    int location_id;
    int user_id;

    String locationAddress;
    String result;

    double curr_latitude;
    double curr_longitude;
    int location_id_sharedprefernce;
    private NetworkStateReceiver networkStateReceiver;
    ProgressDialog progressDialog;
    ProgressDialog progressDialog1;
    ProgressDialog progressDialog2;

    int client_id;
    CartModel cart_model;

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

    /**
     * These start as empty strings, not null, so they can be concatenated or compared before the
     * user fills anything in.
     */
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
     * Index 0 holds the "Select Status" prompt text, and the real statuses start at index 1.
     */
    String[] status = {"Select Status", "Not Interested", "Pending", "Completed New Location"};
    /**
     * Created eagerly so callers can add to the list before any data is loaded.
     */
    ArrayList<AddLocationDataObject> add_location_array = new ArrayList<>();
    String useCurrentGeoLocation = "";
    String searchLocation = "";
    int flag = 1;
    String searchLocationImage = "NA";
    String searchAdditionalImage = "NA";
    ArrayList<String> addressArray = new ArrayList<>();
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Public, so other classes can read or set it. It starts at 0.
     */
    public int add_location_id = 0;
    String location_image_string = "";
    String additional_image_string = "";
    /**
     * Date defaults use the yyyy-MM-dd layout, and the time defaults below use HH:mm:ss.
     */
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R";
    String tax_percentage = "0";
    int id = 0;
    /**
     * Created empty so it can be appended to without a null check.
     */
    ArrayList<Integer> nids = new ArrayList<>();
    String request_sales_quote_string = "";
    /**
     * One list per spinner. Each is created empty so its adapter can be built before data arrives.
     */
    ArrayList<DeliveryInstruction> groupArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> regionArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> groupsplitArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> deliveryInstructionArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> pricelisttArrayList = new ArrayList<>();
    ArrayList<DeliveryInstruction> loctypetArrayList = new ArrayList<>();
    String regionSpinnerString = "";
    String groupSpinnerString = "";
    String groupsplitSpinnerString = "";
    String deliveryinsSpinnerString = "";
    String pricelistSpinnerString = "";
    String loctypeSpinnerString = "";
    /**
     * These arrays stay null until they are assigned, so they must be checked before use.
     */
    String[] concatenate = null;
    String[] groupConcate = null;
    String[] groupsplitconcate = null;
    String[] deliveryinsconcate = null;
    String[] pricelistconcate = null;
    String[] loctypeconcate = null;
    ArrayList<Task> taskArray = new ArrayList<>();
    int addLocationTypeTaskStatus = 0;
    ArrayList<Task> taskCompulsaryArray = new ArrayList<>();

    /**
     * Listener for location fixes. Each fix stores the position, resolves an address when the
     * network toggle is on, centres the map and closes the waiting dialog.
     */
    public LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            // Stored before any lookup or map call, so the latest position is recorded even if a
            // later step throws.
            curr_latitude = location.getLatitude();
            curr_longitude = location.getLongitude();

            Log.e("latlongsss....", location.getLatitude()+",,,..."+location.getLongitude());

            // Reverse lookup runs only while the network toggle is on. Offline fixes still update
            // curr_latitude, curr_longitude and the map, so the coordinates stay current without
            // an address.
            if (NetworkHandler.isNetworkToggleOn(AddLocation.this)){

                    getlatlong(location.getLatitude(),location.getLongitude());

            }

            // googleMap is used without a null check, so it must be assigned before this listener
            // receives its first fix.
            LatLng lng = new LatLng(location.getLatitude(), location.getLongitude());
            // Showing the current location in Google Map
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, 15.0f));
            // Zoom in the Google Map
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15.0f));
            // The progress dialog is closed on the first fix only. Setting the field to null makes
            // later fixes skip this block instead of dismissing it again.
            if(progressDialog1!=null && progressDialog1.isShowing()){
                progressDialog1.dismiss();
                progressDialog1=null;
            }

            // getAccuracy() is a radius in metres, and the "m" is joined before valueOf. For
            // example, 12.5 gives "Accurate to 12.5m".
            accurate_result.setText("Accurate to "+String.valueOf(location.getAccuracy()+"m"));
        }

        // Provider status and enable or disable events are ignored. The screen reacts only to
        // location fixes.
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
}
