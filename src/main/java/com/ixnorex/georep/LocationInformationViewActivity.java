/*
 * Shows one location's record, fetched from the server, as an editable form and posts the edited
 * values back. onCreate reads the user, client, feature flags and location id from shared
 * preferences and builds the drawer and bottom navigation. When the network toggle is on, it calls
 * get_Location_By_Id, whose Volley response fills mapObject and calls getLocationInformation to
 * populate the form and enable Save. Save runs saveButtonFunctionality, which copies the form into
 * string fields, validates them and starts SaveButtonAsync to post them. progressDialog is shared
 * by the fetch, the save and salesDash, and is set to null whenever it is dismissed.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.SliderAdapter;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.components.Utils;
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
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OfflineLocationVisitedModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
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
 * Registered in onCreate as a NetworkStateReceiver listener, so networkAvailable and
 * networkUnavailable are called on connectivity changes until onDestroy removes it. State is kept
 * in fields that several parts share: the fetch callback, the spinner listeners, the camera result
 * handler and SaveButtonAsync all read or write them instead of passing values as arguments.
 */
public class LocationInformationViewActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener   {
	private Toolbar toolbar;
	/**
	 * Created and registered for connectivity broadcasts in onCreate. It must be unregistered in
	 * onDestroy, or the activity stays referenced by the system after it finishes.
	 */
	private NetworkStateReceiver networkStateReceiver;
	/**
	 * The two toolbar images for the online state. networkToggleOperations assigns them, and the
	 * network callbacks show one and hide the other when the toggle setting comes from the
	 * network.
	 */
	ImageView toggleOffline,toggleOnline;
	Button saveButton;

	/**
	 * Both are read from the Constants.appName preferences and default to 0 when absent. user_id
	 * goes into every save request. client_id picks the drawer layout (73 and 16 get one layout)
	 * and the client-specific fields (8 gets owner, VAT and licence fields and relabelled
	 * captions).
	 */
	int client_id,user_id;
	/**
	 * Feature flags from the same preferences. A value of "0" blocks the feature with an upgrade
	 * dialog. Any other value, including the empty default when the key is missing, lets the user
	 * open the screen.
	 */
	String adminLocations,adminCalendar,adminTasks,adminForms,adminContent_library,adminWeb_links,adminSales,adminNotifications;
	SharedPreferences settings;
	SharedPreferences.Editor editor;
	CartModel cart_model;
	OfflineLocationVisitedModel offlineLocationVisitedModel;

	/**
	 * Location to show and edit, read from the check-out preferences with default 0. It is
	 * appended to the details URL in get_Location_By_Id and sent as location_id by
	 * SaveButtonAsync.
	 */
	int location_id_sharedprefernce;
	String check_out_time, check_in_time;
	String location_name_sharedprference;

	/**
	 * Form fields. They stay null until getLocationInformation assigns them, which is why Save
	 * starts disabled: saveButtonFunctionality reads them all without null checks.
	 */
	EditText  location_name_textview1, street_address_textview1, city_textview1, state_textview1, country_textview1, pincode_textview1, contact_person_textview1, contact_email_textview1, contact_number_textview1, unique_code_textview1, location_code_textview1, custom_field_textview1, custom_field1_textview1, custom_field2_textview1, user_textview1, delivery_instructions_textview1, price_list_textview1, payment_terms_textview1, balance_outstanding_textview1, comments_textview1;
	EditText location_type_textview1, location_group_textview1;
	EditText group_textview1;
	EditText group_split_textview1;
	EditText region_textview1;
	/**
	 * Assigned only when client_id is 8, and read in saveButtonFunctionality only under the same
	 * test. For other clients they stay null and are never touched.
	 */
	EditText owner_name_textview1, owner_cell_textview1, owner_email_textview1;
	EditText license_number_textview1, vat_number_textview1;


	TaskSyncSubmissionTable taskSyncSubmissionTable;
	OrdersModel ordersModel;
	AddLocationSyncModel addLocationSyncModel;
	CalanderSyncModel calanderSyncModel;
	TextView owner_name_textview, owner_cell_textview, owner_email_textview;
	/**
	 * Request codes passed to startActivityForResult by the two capture methods and matched in
	 * onActivityResult to tell which image came back.
	 */
	private static final int PICK_CAMERA_VAT_IMAGE = 2;
	private static final int PICK_CAMERA_LOCATION_LICENSE_IMAGE = 3;
	TextView license_number_textview,vat_number_textview;
	ImageButton vat_imageButton,liquor_license_imageButton;
	ImageView vat_image_tick_mark,liqour_license_image_tick_mark;
	/**
	 * vatimageUri is the MediaStore row the camera writes into, set when a capture starts.
	 * selectedvatimageUri is copied from it only on RESULT_OK and is never cleared, so every later
	 * activity result decodes that file again.
	 */
	Uri vatimageUri;
	Uri selectedvatimageUri;
	/**
	 * Licence counterparts of the two VAT URIs, with the same rules: the first is set on launch,
	 * the second only after a successful capture.
	 */
	Uri liqour_license_imageUri;
	Uri selectedliqourLicenseimageUri;
	/**
	 * Base64 JPEG text built from the captured bitmaps when Save is pressed. SaveButtonAsync sends
	 * them only when the matching bitmap is non-null.
	 */
	String vat_image_string="",liquorlicence_image_string="";
	/**
	 * Image values the server returned for this location. They are sent back unchanged when no new
	 * photo was taken, and the text "null" keeps the tick marks hidden.
	 */
	String from_services_vat_image_string="",from_services_liquorlicence_image_string="";
	/**
	 * Set by the decode methods after a capture. Null means no new photo, which makes the save
	 * request reuse the server's value.
	 */
	Bitmap vatImageBitMap=null, liqourLicenseImageBitMap=null;
	/**
	 * Replaced with a new object on every get_Location_By_Id call. When the response array has
	 * several entries, each one overwrites the last, so the final entry wins.
	 */
	MapDataObject mapObject;
	NotificationModel notificationmodel;
	CompulsoryTaskModel compulsoryTaskModel;
	ArrayList<NotificationDataObject> notificationDataObjectArrayList;
	ArrayList<NotificationDataObject> checkingNotificationArray;
	TextView start_date_textview,end_date_textview,pos_required_textview,promotion_textview,working_time_textview,general_textview;
	Dialog myDialog;
	TextView customer_in_account_textview,comments_in_account_textview,last_delivery_date_textview,invioce_number_textview,ammount_out_standing_textview,customer_in_promo_textview,comments_in_promo_textview,group_textview;
	LinearLayout accountbalance_layout,promotion_layout,general_layout;
	int loop_id;
	Date currentDate,updateDate,updateTime,currentTime;
	CurrencyModel currencyModel;
	String ringfence;
	Button ok_button;
	/**
	 * Index into nids of the next notification to show. notificationDialog increments it as each
	 * dialog is built.
	 */
	int id=0;
	/**
	 * Notification ids gathered by NotificationDialog in the order the model returns them.
	 * notificationDialog walks it through id.
	 */
	ArrayList<Integer> nids=new ArrayList<>();
	ProductUpdateTimeModel productupdateModel;
	/**
	 * Filled from ProductUpdateTimeModel in onCreate. The first entry is read as the update date
	 * and the second as the update time.
	 */
	ArrayList<String> timeArray=new ArrayList<>();
	/**
	 * Defaults used when the model returns nothing. They are replaced by the stored update time
	 * and by the current time formatted in a fixed zone.
	 */
	private String updatetimeString = "00:00:00";
	private String currenttimeString = "00:00:00";
	String update_dateString = "0000-00-00";
	String currentDateString="0000-00-00";
	/**
	 * Client-8-only values read from the form at save time. They stay empty for other clients and
	 * are not sent.
	 */
	String owner_name_string="", owner_cell_string="", owner_email_string="", vat_number_string="", license_number_string="";
	ProgressDialog progressDialog;
	/**
	 * Snapshot of the account fields at save time. For delivery instructions and price list, the
	 * spinner listener may set the value instead of the EditText.
	 */
	String delivery_instructions_string="", price_list_string="", payment_terms_string="", balance_outstanding_string="", comments_string="";
	/**
	 * Raw response body of the save POST. doInBackground writes it and also returns it to
	 * onPostExecute.
	 */
	String result="";

	/**
	 * Error label under the location name. Its visibility is the state the save check reads:
	 * VISIBLE means the name contains a forbidden character.
	 */
	TextView location_validation_error;

	/**
	 * Values read from the form that SaveButtonAsync sends. Fields with spinners are set by the
	 * spinner listeners when the spinner is used, so they keep the last real selection. They are
	 * re-read from the EditText only when that EditText is shown.
	 */
	String location_name_textview1_string="", street_address_textview1_string="", city_textview1_string="", state_textview1_string="", country_textview1_string=""
			, pincode_textview1_string="", location_type_textview1_string="", location_group_textview1_string=""
			, group_textview1_string="", group_split_textview1_string="", region_textview1_string="", contact_person_textview1_string=""
			, contact_email_textview1_string="", contact_number_textview1_string="", user_textview1_string="", unique_code_textview1_string="", location_code_textview1_string=""
			, custom_field_textview1_string="", custom_field1_textview1_string="", custom_field2_textview1_string="";
	/**
	 * Set to 1 when all five required fields pass and to 0 when a validation dialog is shown.
	 */
	int flag=1;

	ArrayList<String> currencyArray=new ArrayList<>();
	/**
	 * Shown in the account notification dialog. They are replaced by the first two entries of
	 * CurrencyModel's list for this client when that list is non-empty.
	 */
	String currency_symbol="R", tax_percentage="0";

	Spinner region_spinner,group_spinner,group_split_spinner,delivery_ins_spinner,pricelist_spinner,loctype_spinner;
	ArrayList<DeliveryInstruction> groupArrayList=new ArrayList<>();
	ArrayList<DeliveryInstruction> regionArrayList=new ArrayList<>();
	ArrayList<DeliveryInstruction> groupsplitArrayList=new ArrayList<>();
	ArrayList<DeliveryInstruction> deliveryInstructionArrayList=new ArrayList<>();
	ArrayList<DeliveryInstruction> pricelisttArrayList=new ArrayList<>();
	ArrayList<DeliveryInstruction> loctypetArrayList=new ArrayList<>();
	/**
	 * Comma-separated option lists from DeliveryInstructionsModel, one per spinner. Because the
	 * fill loops overwrite them row by row, only the last row's answers are kept.
	 */
	String regionSpinnerString="",groupSpinnerString="",groupsplitSpinnerString="", deliveryinsSpinnerString="", pricelistSpinnerString="", loctypeSpinnerString="";
	/**
	 * Spinner contents: a "Select ..." placeholder at index 0, then the split options, built with
	 * combine.
	 */
	String[] concatenate=null, groupConcate=null, groupsplitconcate=null, deliveryinsconcate=null, pricelistconcate=null, loctypeconcate=null;
	DeliveryInstructionsModel deliveryInstructionsModel;

	SpinnerAdapter regionAdapter, groupAdapter, groupSplitAdapter, deliveryInstructionAdapter, priceListAdapter, locTypeAdapter;

	/**
	 * Static handle to the progress dialog's neutral button, assigned in salesDash so its text can
	 * be recoloured.
	 */
	static Button dialogButton;

	/**
	 * Both are read from the "PREFS_NAME" preference "key" with different defaults. val is copied
	 * to "key1" in onCreate.
	 */
	String value,val;
	/**
	 * Value of "salesdashboard" from the sales dashboard response, also stored in PREFS_NAME under
	 * "sale".
	 */
	String SaleV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_information_view);

		// Copies "key" into "key1". When "key" is absent, the text "not defined" is written.
		// commit writes synchronously before onCreate continues.
		settings=getSharedPreferences("PREFS_NAME",MODE_PRIVATE);
		editor=settings.edit();
		value=settings.getString("key","no value");
		val=settings.getString("key","not defined");
		editor.putString("key1",val);
		editor.commit();

		productupdateModel=new ProductUpdateTimeModel(LocationInformationViewActivity.this);
		notificationmodel=new NotificationModel(LocationInformationViewActivity.this);
		currencyModel=new CurrencyModel(LocationInformationViewActivity.this);
		compulsoryTaskModel=new CompulsoryTaskModel(LocationInformationViewActivity.this);
		deliveryInstructionsModel=new DeliveryInstructionsModel(LocationInformationViewActivity.this);

		// Listens for connectivity broadcasts with this activity as listener. The matching
		// removeListener and unregisterReceiver calls are in onDestroy.
		networkStateReceiver = new NetworkStateReceiver();
		networkStateReceiver.addListener(this);
		this.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
		NetworkHandler.setToggleStateByNetwork(LocationInformationViewActivity.this);

		// The model's list is read as date then time. Reading index 1 assumes a non-empty list has
		// at least two entries.
		timeArray=productupdateModel.DateAndTimeFromModel();

		if(timeArray.size()>0){
			update_dateString=timeArray.get(0);
			updatetimeString=timeArray.get(1);
		}

		// Both formatters use the same fixed zone, so the date and time strings describe the same
		// instant whatever the device's zone is.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");

		sdf1.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
		sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

		Date d = new Date();
		currentDateString = sdf.format(d);
		currenttimeString = sdf1.format(d);

		// These formatters use the device's default zone. A ParseException is printed and leaves
		// the remaining Date fields as they were, which is null on a fresh start.
		SimpleDateFormat sdf_last_updated = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf1_last_updated = new SimpleDateFormat("HH:mm:ss");

		try {
			currentDate = sdf_last_updated.parse(currentDateString);
			updateDate = sdf_last_updated.parse(update_dateString);

			updateTime= sdf1_last_updated.parse(updatetimeString);
			currentTime= sdf1_last_updated.parse(currenttimeString);

			currentDate.compareTo(updateDate);
			currentTime.compareTo(updateTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		saveButton=(Button) findViewById(R.id.save_location_information_view);
		// Enabled at the end of getLocationInformation, once the form it saves is filled.
		saveButton.setEnabled(false);

		// The click handler is installed before the form exists, but the button is disabled until
		// getLocationInformation finishes, so saveButtonFunctionality never runs against null
		// fields.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Disabled for the whole save attempt. Every validation or connectivity failure in
				// saveButtonFunctionality re-enables it. A started upload leaves it disabled until
				// the screen is left, unless the request itself fails.
				saveButton.setEnabled(false);

				saveButtonFunctionality();
			}
		});

		cart_model = new CartModel(getApplicationContext());
		offlineLocationVisitedModel=new OfflineLocationVisitedModel(LocationInformationViewActivity.this);
		SharedPreferences App_Settings = getSharedPreferences(Constants.appName, 0);
		user_id = App_Settings.getInt("id", 0);
		client_id = App_Settings.getInt("client_id", 0);
		adminLocations=App_Settings.getString("locations","");
		adminCalendar=App_Settings.getString("calendar","");
		adminTasks=App_Settings.getString("tasks","");
		adminForms=App_Settings.getString("forms","");
		adminContent_library=App_Settings.getString("content_library","");
		adminWeb_links=App_Settings.getString("web_links","");
		adminSales=App_Settings.getString("sales","");
		adminNotifications=App_Settings.getString("notifications","");


		// Check-out preferences hold the current visit. check_out_time, check_in_time and
		// location_name are used here, and the key "rigfence" is read into ringfence.
		SharedPreferences check_out_details_sharedprefernce = getSharedPreferences(Constants.check_out, 0);
		check_out_time = check_out_details_sharedprefernce.getString("check_out_time", "");
		location_id_sharedprefernce = check_out_details_sharedprefernce.getInt("location_id", 0);
		check_in_time = check_out_details_sharedprefernce.getString("check_in_time", "");
		ringfence=check_out_details_sharedprefernce.getString("rigfence","");
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		location_name_sharedprference = check_out_details_sharedprefernce.getString("location_name", "");

		toolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// The hamburger indicator is turned off. The drawer is opened and closed from menuRight
		// instead, on the right edge.
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();
		toggle.setDrawerIndicatorEnabled(false);

		TextView actionbar_black_text=(TextView)findViewById(R.id.black_actionbar_textview);
		TextView actionbar_blue_textview=(TextView)findViewById(R.id.actionbar_text_in_blue);
		Typeface tf=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
		// The title shows the location name saved at check-in, not the name fetched later, so
		// edits made on this screen do not change it.
		actionbar_blue_textview.setText(String.valueOf(location_name_sharedprference));
		actionbar_blue_textview.setTypeface(tf);

		actionbar_black_text.setTypeface(tf);

		ImageView location_back_arrow=(ImageView) findViewById(R.id.location_back_arrow);

		ImageButton menuRight = (ImageButton) findViewById(R.id.menuRight);

        // Must run before any network callback, because networkAvailable and networkUnavailable
        // change the visibility of the views it assigns.
        networkToggleOperations();

		menuRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Same button both opens and closes the right-hand drawer, depending on its
				// current state.
				if (drawer.isDrawerOpen(Gravity.RIGHT)) {
					drawer.closeDrawer(Gravity.RIGHT);
				} else {
					drawer.openDrawer(Gravity.RIGHT);
				}
			}
		});
		ImageView close = (ImageView) findViewById(R.id.close);

		taskSyncSubmissionTable=new TaskSyncSubmissionTable(LocationInformationViewActivity.this);
		ordersModel=new OrdersModel(LocationInformationViewActivity.this);
		addLocationSyncModel=new AddLocationSyncModel(LocationInformationViewActivity.this);
		calanderSyncModel=new CalanderSyncModel(LocationInformationViewActivity.this);

		taskSyncSubmissionTable.getRowCountInTask();
		ordersModel.getRowCountInOrder();
		addLocationSyncModel.getRowCountInAddLocation();
		calanderSyncModel.getRowCountInLocationVisit();

		RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable=new RecordSaleSyncSubmissionTable(LocationInformationViewActivity.this);
		recordSaleSyncSubmissionTable.getRowCountInRecordSales();

		// The small badge on the menu button appears only when CommonFunctions reports unsynced
		// offline data. It is never hidden again on this screen.
		if(CommonFunctions.isOfflineDataExist(LocationInformationViewActivity.this))
		{
			ImageView notification_count=(ImageView) findViewById(R.id.menu_notification_count);
			notification_count.setVisibility(View.VISIBLE);
		}

		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				drawer.closeDrawer(Gravity.RIGHT);

			}
		});

		// Goes back to LocationInformationActivity and finishes this screen, the same as
		// onBackPressed.
		location_back_arrow.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(LocationInformationViewActivity.this, LocationInformationActivity.class);
				startActivity(intent);
				finish();

			}
		});

		NavigationView navi = (NavigationView) findViewById(R.id.nav_view2);
		GridView gv = (GridView) findViewById(R.id.gridview);
		// Clients 73 and 16 get 14 grid entries with a record-sale entry at position 8. Other
		// clients get 13, so every position from 8 on means something different in the two
		// switches. For example, position 9 opens notifications here but web links in the other
		// branch.
		if(client_id==73 || client_id==16){
			gridArray=new Integer[] {R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,
					R.drawable.calender, R.drawable.tasks,
					R.drawable.forms,R.drawable.duplicatecontent, R.drawable.product, R.drawable.record_transpo_sale,R.drawable.notifications, R.drawable.weblink,
					R.drawable.support,R.drawable.sync,R.drawable.logout};
			gv.setAdapter(new SliderAdapter(LocationInformationViewActivity.this, R.layout.row_grid, gridArray));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// Each case handles the grid entry at that position in gridArray. A change to
					// the array order must be matched by a change to these cases.
					switch (position) {
						case 0:
							Intent dashboardIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
							startActivity(dashboardIntent);
							finish();
							break;

						case 1:
							// A blocked feature shows the upgrade dialog and returns early. That
							// skips the closeDrawer call at the end, so the drawer stays open
							// behind the dialog.
							if(adminLocations.equals("0") || adminLocations=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}
							else {
								Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
								startActivity(intent);
								finish();
							}
							break;

						case 2:

							// The timestamp uses the device's default zone, unlike the fixed zone
							// used earlier in onCreate. It is stored in
							// Singleton.addLocationTimeStamp before the add-location screen opens,
							// and client 8 gets MilestoneAddLocation instead of AddLocation.
							String addlocation_timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
									Locale.getDefault()).format(new Date());
							Singleton.addLocationTimeStamp=addlocation_timestamp;
							if(client_id==8){
								Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
								startActivity(intent);
								finish();
							}
							else {
								Intent intent = new Intent(getApplicationContext(), AddLocation.class);
								startActivity(intent);
								finish();
							}
							break;

						case 3:
							if(adminCalendar.equals("0") || adminCalendar=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;

							}else
							{
								Intent intent = new Intent(getApplicationContext(), Calender.class);
								startActivity(intent);
								finish();
							}

							break;

						case 4:
							if(adminTasks.equals("0") || adminTasks=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;

							}else
							{
								Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
								startActivity(intent);
								finish();
							}

							break;

						case 5:
							if(adminForms.equals("0") || adminForms=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
								startActivity(intent);
								finish();
							}
							break;

						case 6:
							if(adminContent_library.equals("0") || adminContent_library=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), Category.class);
								startActivity(intent);
								finish();
							}
							break;

						case 7:
							if(adminSales.equals("0") || adminSales=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
								startActivity(intent);
								finish();
							}
							break;

						case 8:
							// Record sales has no feature-flag check and opens for every client
							// that has this grid layout.
							Intent recordSalesIntent = new Intent(getApplicationContext(), RecordSalesActivity.class);
							startActivity(recordSalesIntent);
							finish();
							break;

						case 9:
							if(adminNotifications.equals("0") || adminNotifications=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
							break;

						case 10:
							if(adminWeb_links.equals("0") || adminWeb_links=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
								startActivity(intent);
								finish();
							}
							break;

						case 11:
							Intent supportIntent = new Intent(getApplicationContext(), Support.class);
							startActivity(supportIntent);
							finish();
							break;

						case 12:
							Intent syncIntent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(syncIntent);
							finish();
							break;

						case 13:
							// Logout clears the local tables, the Singleton counters and every
							// check-out preference before returning to MainActivity. The app-level
							// preferences read above are left as they are here.
							compulsoryTaskModel.clearTable();
							productupdateModel.clearTable();
							cart_model.clearTable();
							offlineLocationVisitedModel.clearTable();
							Singleton.count = 0;
							Singleton.main_discount_percentage = 0;
							LogoutUtil.clearDbWhenLogout(getApplicationContext());
							SharedPreferences check_out_details = getSharedPreferences(Constants.check_out, 0);
							SharedPreferences.Editor editor = check_out_details.edit();
							editor.clear();
							editor.commit();
							Intent i = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(i);
							finish();
							break;

						default:
							break;
					}

					// Reached only by cases that do not return early, after the next screen has
					// been started.
					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawer.closeDrawer(GravityCompat.END);
				}
			});
		}
		else {
			// Thirteen-entry layout without the record-sale entry. Positions 8 to 12 here match
			// positions 9 to 13 in the other switch.
			gridArray=new Integer[] {R.drawable.dashboard,R.drawable.locations,R.drawable.add_location,
					R.drawable.calender, R.drawable.tasks, R.drawable.forms,
					R.drawable.duplicatecontent, R.drawable.product, R.drawable.notifications, R.drawable.weblink,R.drawable.support,
					R.drawable.sync, R.drawable.logout};
			gv.setAdapter(new SliderAdapter(LocationInformationViewActivity.this, R.layout.row_grid, gridArray));
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					// Same handlers as the other layout with indices shifted from 8 on: 8
					// notifications, 9 web links, 10 support, 11 sync, 12 logout.
					switch (position) {
						case 0:
							Intent dashboardIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
							startActivity(dashboardIntent);
							finish();
							break;

						case 1:
							if(adminLocations.equals("0") || adminLocations=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}
							else {
								Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
								startActivity(intent);
								finish();
							}
							break;

						case 2:

							String addlocation_timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
									Locale.getDefault()).format(new Date());
							Singleton.addLocationTimeStamp=addlocation_timestamp;
							if(client_id==8){
								Intent intent = new Intent(getApplicationContext(), MilestoneAddLocation.class);
								startActivity(intent);
								finish();
							}
							else {
								Intent intent = new Intent(getApplicationContext(), AddLocation.class);
								startActivity(intent);
								finish();
							}
							break;

						case 3:
							if(adminCalendar.equals("0") || adminCalendar=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;

							}else
							{
								Intent intent = new Intent(getApplicationContext(), Calender.class);
								startActivity(intent);
								finish();
							}

							break;

						case 4:
							if(adminTasks.equals("0") || adminTasks=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;

							}else
							{
								Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
								startActivity(intent);
								finish();
							}

							break;

						case 5:
							if(adminForms.equals("0") || adminForms=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
								startActivity(intent);
								finish();
							}
							break;

						case 6:
							if(adminContent_library.equals("0") || adminContent_library=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), Category.class);
								startActivity(intent);
								finish();
							}
							break;

						case 7:
							if(adminSales.equals("0") || adminSales=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
								startActivity(intent);
								finish();
							}
							break;

						case 8:
							if(adminNotifications.equals("0") || adminNotifications=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
								startActivity(intent);
								finish();
							}
							break;

						case 9:
							if(adminWeb_links.equals("0") || adminWeb_links=="0")
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("Upgrade Account to gain access!")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();

								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));
								return;
							}else {
								Intent intent = new Intent(getApplicationContext(), WebLinkPage.class);
								startActivity(intent);
								finish();
							}
							break;

						case 10:
							Intent supportIntent = new Intent(getApplicationContext(), Support.class);
							startActivity(supportIntent);
							finish();
							break;

						case 11:
							Intent syncIntent = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
							startActivity(syncIntent);
							finish();
							break;

						case 12:
							compulsoryTaskModel.clearTable();
							productupdateModel.clearTable();
							cart_model.clearTable();
							offlineLocationVisitedModel.clearTable();
							Singleton.count = 0;
							Singleton.main_discount_percentage = 0;
							LogoutUtil.clearDbWhenLogout(getApplicationContext());
							SharedPreferences check_out_details = getSharedPreferences(Constants.check_out, 0);
							SharedPreferences.Editor editor = check_out_details.edit();
							editor.clear();
							editor.commit();
							Intent i = new Intent(getApplicationContext(), MainActivity.class);
							startActivity(i);
							finish();
							break;

						default:
							break;
					}

					DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
					drawer.closeDrawer(GravityCompat.END);
				}
			});
		}

		// On slide and on open, the drawer child is raised and laid out again so it draws above
		// the other children of the DrawerLayout.
		drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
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
		});

		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear1.setBackgroundColor(getResources().getColor(R.color.primary_darker));
		linear1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// While a visit is open, meaning the check-out time is the all-zero placeholder
				// and a check-in time exists, the locations tab returns to
				// LocationInformationActivity. Otherwise it opens the map, gated by the locations
				// flag.
				if (check_out_time.equals("0000-00-00 00:00:00") && !check_in_time.equals("")) {
					Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
					startActivity(intent);
					finish();
				} else {
					if(adminLocations.equals("0") || adminLocations=="0")
					{
						AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
						String alertMessage="OK";
						builder.setMessage("Upgrade Account to gain access!")
								.setCancelable(false)
								.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {

									}
								});
						AlertDialog alert = builder.create();
						alert.show();

						Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
						ok.setTextColor(getResources().getColor(R.color.primary_darker));
					}
					else
					{
						Intent intent = new Intent(getApplicationContext(), LocationsMapView.class);
						startActivity(intent);
						finish();
					}
				}

			}
		});

		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Each bottom tab follows the same rule as the drawer: flag "0" shows the upgrade
				// dialog, anything else opens the screen and finishes this one.
				if(adminTasks.equals("0") || adminTasks=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else
				{
					Intent intent = new Intent(LocationInformationViewActivity.this, TaskListActivity.class);
					startActivity(intent);
					finish();
				}


			}
		});

		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(adminCalendar.equals("0") || adminCalendar=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else{
					Intent intent = new Intent(LocationInformationViewActivity.this, Calender.class);
					startActivity(intent);
					finish();
				}

			}
		});

		LinearLayout linear4 = (LinearLayout) findViewById(R.id.linear4);
		linear4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(adminContent_library.equals("0") || adminContent_library=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else {
					Intent intent = new Intent(getApplicationContext(), Category.class);
					startActivity(intent);
					finish();
				}
			}
		});

		LinearLayout linear5 = (LinearLayout) findViewById(R.id.linear5);
		linear5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(adminSales.equals("0") || adminSales=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else{
					Intent intent = new Intent(getApplicationContext(), ProductListExample.class);
					startActivity(intent);
					finish();
				}
			}
		});

		LinearLayout linear6 = (LinearLayout) findViewById(R.id.linear6);
		linear6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(adminNotifications.equals("0") || adminNotifications=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else{
					Intent intent = new Intent(getApplicationContext(), NotificationTabActivity.class);
					startActivity(intent);
					finish();
				}
			}
		});

		LinearLayout bottom_form_layout = (LinearLayout) findViewById(R.id.bottom_form_layout);
		bottom_form_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if(adminForms.equals("0") || adminForms=="0"){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Upgrade Account to gain access!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

								}
							});
					AlertDialog alert = builder.create();
					alert.show();

					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}else
				{
					Intent intent = new Intent(getApplicationContext(), FormMainPage.class);
					startActivity(intent);
					finish();
				}
			}
		});

		TextView bottom_menu_notification_name=(TextView) findViewById(R.id.bottom_notification_name);
		TextView bottom_menu_sales_name=(TextView) findViewById(R.id.bottom_sales_name);
		TextView bottom_menu_content_name=(TextView) findViewById(R.id.bottom_content_name);
		TextView bottom_menu_task_name=(TextView) findViewById(R.id.bottom_task_name);
		TextView bottom_menu_calendar_name=(TextView) findViewById(R.id.bottom_calendar_name);
		TextView bottom_menu_location_name=(TextView) findViewById(R.id.bottom_location_name);

		Typeface tf_open_sans_light=Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
		bottom_menu_notification_name.setTypeface(tf_open_sans_light);
		bottom_menu_sales_name.setTypeface(tf_open_sans_light);
		bottom_menu_content_name.setTypeface(tf_open_sans_light);
		bottom_menu_task_name.setTypeface(tf_open_sans_light);
		bottom_menu_calendar_name.setTypeface(tf_open_sans_light);
		bottom_menu_location_name.setTypeface(tf_open_sans_light);

		// The location is fetched only when the network toggle is on. The progress dialog is
		// created only if none exists, and the fetch callbacks dismiss it and set the field back
		// to null.
		if(NetworkHandler.isNetworkToggleOn(LocationInformationViewActivity.this)){
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(LocationInformationViewActivity.this);
				progressDialog.show();
				progressDialog.setTitle("Please Wait");
				progressDialog.setMessage("Downloadig Location Information");
				progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
			}
			// Asynchronous. onCreate continues at once, and the form is filled later on the main
			// thread when Volley delivers the response.
			get_Location_By_Id();


		}

		else{
			// Offline mode only shows this dialog. The form is never filled, so Save stays
			// disabled for as long as this screen is open.
			AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
			String alertMessage="OK";
			builder.setMessage("You are in offline mode. Please goto online mode.")
					.setCancelable(false)
					.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			final AlertDialog alert = builder.create();
			alert.show();

			Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
			ok.setTextColor(getResources().getColor(R.color.primary_darker));
		}

		// Runs whatever the network state is, because notifications come from the local
		// NotificationModel.
		NotificationDialog();
	}

    /**
     * Assigns the two toggle images and passes them to NetworkHandler, which sets up their initial
     * state and click handling.
     */
    private void networkToggleOperations(){
        toggleOffline=(ImageView) findViewById(R.id.toggleButton_offline);
        toggleOnline=(ImageView) findViewById(R.id.toggleButton_online);

        new NetworkHandler().toggleOperation(toggleOffline,toggleOnline,LocationInformationViewActivity.this);

    }
	/**
	 * Clears the app's status-bar notifications, then queues the ids of the stored general
	 * notifications and opens the first one. The rest are chained through the OK button in
	 * notificationDialog. nids is appended to without being cleared.
	 */
	private void NotificationDialog() {
		NotificationManager nMgr=(NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
		nMgr.cancelAll();

		notificationDataObjectArrayList=notificationmodel.getGenearalNotification();

		for (int i=0;i<notificationDataObjectArrayList.size();i++){
			nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
		}

		if(nids.size()>0){
			// id is 0 on the first call, so this opens the first queued notification.
			notificationDialog(nids.get(id));
		}
	}

	/**
	 * Builds and shows one dialog for a notification id. All three sections start hidden, and each
	 * detail row returned for the id reveals the section for its type. Any type other than General
	 * or Promotion is shown as an account balance.
	 */
	public void notificationDialog( final int inner_id){

		myDialog = new Dialog(LocationInformationViewActivity.this);
		myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myDialog.setContentView(R.layout.notification_alertdialog_layout);


		accountbalance_layout=(LinearLayout)myDialog.findViewById(R.id.account_balance);
		promotion_layout=(LinearLayout)myDialog.findViewById(R.id.promotion);

		general_layout=(LinearLayout)myDialog.findViewById(R.id.general);

		accountbalance_layout.setVisibility(View.GONE);
		promotion_layout.setVisibility(View.GONE);

		general_layout.setVisibility(View.GONE);

		customer_in_account_textview=(TextView) myDialog.findViewById(R.id.customer_textview);
		comments_in_account_textview=(TextView) myDialog.findViewById(R.id.comments_textview);
		last_delivery_date_textview=(TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
		invioce_number_textview=(TextView) myDialog.findViewById(R.id.invoice_number_textview);
		ammount_out_standing_textview=(TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

		customer_in_promo_textview=(TextView) myDialog.findViewById(R.id.customer_promo_textview);
		comments_in_promo_textview=(TextView) myDialog.findViewById(R.id.comments_promo_textview);
		group_textview=(TextView) myDialog.findViewById(R.id.group_textview);
		start_date_textview=(TextView) myDialog.findViewById(R.id.started_date_textview);
		end_date_textview=(TextView) myDialog.findViewById(R.id.end_date_textview);
		pos_required_textview=(TextView) myDialog.findViewById(R.id.pos_reqired_textview);

		promotion_textview=(TextView) myDialog.findViewById(R.id.promotion_textview);


		working_time_textview=(TextView) myDialog.findViewById(R.id.working_times_textview);
		general_textview=(TextView) myDialog.findViewById(R.id.general_textview);

		ok_button=(Button) myDialog.findViewById(R.id.ok_button);

		// The rows for this notification id. If several rows come back, each later row overwrites
		// the text set by an earlier one of the same type.
		checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
		for(int i=0;i<checkingNotificationArray.size();i++){

			loop_id=checkingNotificationArray.get(i).getNotification_id();

			if(checkingNotificationArray.get(i).getNotification_type().equals("General")){
				general_layout.setVisibility(View.VISIBLE);

				general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
				working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
			}

			else if(checkingNotificationArray.get(i).getNotification_type().equals("Promotion")){

				promotion_layout.setVisibility(View.VISIBLE);

				promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
				customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
				comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
				group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
				// Keeps the first ten characters, the date part of the stored value. A value
				// shorter than ten characters makes substring throw.
				start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0,10)));
				end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0,10)));
				pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));

			}else {
				accountbalance_layout.setVisibility(View.VISIBLE);
				// The currency is looked up per client only when an account-balance row is shown.
				// Without a stored entry, the defaults "R" and "0" stay.
				currencyArray=currencyModel.CurrencyTypeAndPercentage(client_id);

				if(currencyArray.size()>0){
					currency_symbol=currencyArray.get(0);
					tax_percentage=currencyArray.get(1);
				}
				customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
				comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
				last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0,10)));
				invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
				// The symbol is put directly in front of the stored amount text, so "R" and
				// "150.00" display as "R150.00".
				ammount_out_standing_textview.setText(String.valueOf(currency_symbol+checkingNotificationArray.get(i).getAmount_outstanding()));
			}

		}
		// Incremented while this dialog is built, so when OK is pressed id already points at the
		// following notification.
		id++;

		ok_button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				myDialog.cancel();
				// Marks this notification with status "0", then opens the next one while ids
				// remain. With three notifications, OK is pressed with id at 1, 2 and 3, and only
				// the first two presses open another dialog.
				notificationmodel.update_by_status(inner_id, "0");
				if(notificationDataObjectArrayList.size()>id){
					notificationDialog(nids.get(id));
				}

			}
		});
		myDialog.show();
	}


	/**
	 * Back always goes to LocationInformationActivity and finishes this screen instead of popping
	 * the back stack.
	 */
	@Override
	public void onBackPressed() {

		Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Posts to the details URL with the location id as its last path segment, so id 42 requests
	 * Klocation_details followed by "/42". The body has no parameters. On success it fills
	 * mapObject and calls getLocationInformation. Every outcome dismisses the progress dialog, but
	 * only success enables Save.
	 */
	public void get_Location_By_Id(){

        mapObject = new MapDataObject();
		StringRequest strReq = new StringRequest(Request.Method.POST,Constants.Klocation_details+"/"+String.valueOf(location_id_sharedprefernce), new Response.Listener<String>() {


			@Override
			public void onResponse(String response) {

				System.out.println(response);
				Log.e("location resp", response);
				try {

					JSONObject jObj = new JSONObject(response);
					String response_status = jObj.getString(Constants.RESPONSE_STATUS);

					// Dismissed before the status is checked, so the dialog closes for both "fail"
					// and success responses.
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}

					// The toast shows the status text itself, which is "fail" in any letter case.
					if (response_status.equalsIgnoreCase("fail")) {
						Toast.makeText(getApplicationContext(), response_status, Toast.LENGTH_SHORT).show();
					} else {
						// Each entry overwrites the same mapObject. An empty array leaves it with
						// whatever defaults MapDataObject has, and the form is then filled from
						// those.
						JSONArray temp_jSONArray= jObj.getJSONArray("location_information");
						for(int i=0; i<temp_jSONArray.length(); i++){
							JSONObject jobj = temp_jSONArray.getJSONObject(i);

							// getString returns the value as text, whether the JSON holds a number
							// or a string. parseInt then needs plain integer text.
							mapObject.setLocation_id(Integer.parseInt(jobj.getString("location_id")));
							mapObject.setLocation_name(jobj.getString("location_name"));
							mapObject.setStreet_address(jobj.getString("street_address"));
							mapObject.setCity(jobj.getString("city"));
							mapObject.setState(jobj.getString("state"));
							mapObject.setCountry(jobj.getString("country"));
							mapObject.setPincode(jobj.getString("pincode"));
							// The response keys "Lat" and "Lan" fill the latitude and longitude.
							mapObject.setLatitude(jobj.getString("Lat"));
							mapObject.setLongitude(jobj.getString("Lan"));

							mapObject.setLocation_type(jobj.getString("location_type"));
							mapObject.setLocation_group(jobj.getString("location_group"));
							mapObject.setGroup(jobj.getString("group"));
							mapObject.setGroup_split(jobj.getString("group_split"));
							mapObject.setRegion(jobj.getString("region"));
							mapObject.setContact_person(jobj.getString("contact_person"));
							mapObject.setContact_email(jobj.getString("contact_email"));
							mapObject.setContact_number(jobj.getString("contact_number"));
							mapObject.setUser(jobj.getString("user"));
							mapObject.setUnique_code(jobj.getString("unique_code"));
							mapObject.setLocation_code(jobj.getString("location_code"));

							mapObject.setCustom_field(jobj.getString("custom_field"));
							mapObject.setCustom_field1(jobj.getString("custom_field1"));
							mapObject.setCustom_field2(jobj.getString("custom_field2"));

							mapObject.setDelivery_instructions(jobj.getString("delivery_instructions"));
							mapObject.setPrice_list(jobj.getString("price_list"));
							mapObject.setPayment_terms(jobj.getString("payment_terms"));
							mapObject.setBalance_outstanding(jobj.getString("balance_outstanding"));
							mapObject.setComments(jobj.getString("comments"));

							// The server's owner, VAT and licence fields are read for every
							// client, but only client 8 shows or sends them.
							mapObject.setOwner_name(jobj.getString("owners_name"));
							mapObject.setOwner_cell(jobj.getString("owners_cell"));
							mapObject.setOwner_email(jobj.getString("owners_email"));

							mapObject.setVat_number(jobj.getString("vat_number"));
							mapObject.setLicense_number(jobj.getString("liquor_licence_number"));
							mapObject.setVat_image(jobj.getString("vat_image"));
							mapObject.setLicense_image(jobj.getString("liquor_licence_image"));

						}

						// Any exception while building the form is printed and swallowed. Save
						// then stays disabled, because enabling it is the last step of
						// getLocationInformation.
						try
						{
							getLocationInformation();
						}
						catch (Exception e)
						{
							e.printStackTrace();
						}
					}
				}
				catch (JSONException e) {
					// A malformed response also dismisses the dialog. Save stays disabled and no
					// message is shown.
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
				// Network or server errors only dismiss the dialog, so the screen stays empty with
				// Save disabled.
				VolleyLog.e("Error.Response", error.getMessage());

				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		}) {

			// Empty, since the location id travels in the URL.
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();

				return params;
			}
		};
		// Queued on the application-wide Volley queue, which delivers both callbacks on the main
		// thread, so they can touch views directly.
		ApplicationController.getInstance().addToRequestQueue(strReq);




	}

	/**
	 * Fills the form from mapObject. Six lists (delivery instructions, price list, location type,
	 * group, group split and region) each become a spinner when DeliveryInstructionsModel has
	 * options for them, or an EditText otherwise. Client 8 gets extra fields and relabelled
	 * captions. The last step enables Save.
	 */
	public void getLocationInformation(){

		Typeface tf=Typeface.createFromAsset(getAssets(), "OpenSans-Semibold.ttf");
		Typeface tf_open_sans_light=Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

		String location_name= mapObject.getLocation_name();
		String street_address=mapObject.getStreet_address();
		String city=mapObject.getCity();
		String state=mapObject.getState();
		String country=mapObject.getCountry();
		String pincode=mapObject.getPincode();
		String location_type=mapObject.getLocation_type();
		String location_group=mapObject.getLocation_group();
		String group=mapObject.getGroup();
		String group_split=mapObject.getGroup_split();
		String region=mapObject.getRegion();
		String contact_person=mapObject.getContact_person();
		String contact_email=mapObject.getContact_email();
		String user=mapObject.getUser();
		String unique_code=mapObject.getUnique_code();
		String location_code=mapObject.getLocation_code();
		String custom_field=mapObject.getCustom_field();
		String custom_field1=mapObject.getCustom_field1();
		String custom_field2=mapObject.getCustom_field2();

		String contact_number=mapObject.getContact_number();

		String delivery_instructions= mapObject.getDelivery_instructions();
		String price_list=mapObject.getPrice_list();
		String payment_terms=mapObject.getPayment_terms();
		String balance_outstanding=mapObject.getBalance_outstanding();
		String comments=mapObject.getComments();
		String owner_name=mapObject.getOwner_name();
		String owner_cell=mapObject.getOwner_cell();
		String owner_email=mapObject.getOwner_email();
		String vat_number=mapObject.getVat_number();
		String license_number=mapObject.getLicense_number();

		from_services_vat_image_string=mapObject.getVat_image();
		from_services_liquorlicence_image_string=mapObject.getLicense_image();

		// The tick marks show that an image exists, either from the server or, after a capture,
		// from the decode methods.
		vat_image_tick_mark=(ImageView) findViewById(R.id.milestone_location_information_view_vat_image_tick_mark);
		liqour_license_image_tick_mark=(ImageView) findViewById(R.id.milestone_location_information_view_liquor_license_image_tick_mark);
        // The server sends the text "null" when it has no image, so any other value counts as an
        // existing image.
        if (!from_services_vat_image_string.equals("null") && from_services_vat_image_string != "null") {
        	vat_image_tick_mark.setVisibility(View.VISIBLE);
        }

		if (!from_services_liquorlicence_image_string.equals("null") && from_services_liquorlicence_image_string != "null") {
			liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
		}

		// Client 8 shows owner, licence and VAT rows and the two camera buttons. These views are
		// looked up only in this branch, so their fields stay null for other clients.
		if(client_id==8)
		{
			LinearLayout owners_name_layout=(LinearLayout)findViewById(R.id.owners_name_layout);
			owners_name_layout.setVisibility(View.VISIBLE);
			TextView owners_name=(TextView)findViewById(R.id.owners_name);
			owners_name.setTypeface(tf);
			owner_name_textview1=(EditText)findViewById(R.id.owners_name1);
			owner_name_textview1.setText(String.valueOf(owner_name));
			owner_name_textview1.setTypeface(tf_open_sans_light);

			LinearLayout owners_cell_layout=(LinearLayout)findViewById(R.id.owners_cell_layout);
			owners_cell_layout.setVisibility(View.VISIBLE);
			TextView owners_cell=(TextView)findViewById(R.id.owners_cell);
			owners_cell.setTypeface(tf);
			owner_cell_textview1=(EditText)findViewById(R.id.owners_cell1);
			owner_cell_textview1.setText(String.valueOf(owner_cell));
			owner_cell_textview1.setTypeface(tf_open_sans_light);

			LinearLayout owners_email_layout=(LinearLayout)findViewById(R.id.owners_email_layout);
			owners_email_layout.setVisibility(View.VISIBLE);
			TextView owners_email=(TextView)findViewById(R.id.owners_email);
			owners_email.setTypeface(tf);
			owner_email_textview1=(EditText)findViewById(R.id.owners_email1);
			owner_email_textview1.setText(String.valueOf(owner_email));
			owner_email_textview1.setTypeface(tf_open_sans_light);

			LinearLayout liquor_license_number_layout=(LinearLayout)findViewById(R.id.liquor_license_number_layout);
			liquor_license_number_layout.setVisibility(View.VISIBLE);
			TextView liquor_license_number=(TextView)findViewById(R.id.liquor_license_number);
			liquor_license_number.setTypeface(tf);
			license_number_textview1=(EditText)findViewById(R.id.liquor_license_number1);
			license_number_textview1.setText(String.valueOf(license_number));
			license_number_textview1.setTypeface(tf_open_sans_light);

			LinearLayout vat_number_layout=(LinearLayout)findViewById(R.id.vat_number_layout);
			vat_number_layout.setVisibility(View.VISIBLE);
			TextView vat_number_=(TextView)findViewById(R.id.vat_number);
			vat_number_.setTypeface(tf);
			vat_number_textview1=(EditText)findViewById(R.id.vat_number1);
			vat_number_textview1.setText(String.valueOf(vat_number));
			vat_number_textview1.setTypeface(tf_open_sans_light);

			LinearLayout vat_license_image_layout=(LinearLayout)findViewById(R.id.vat_license_image_layout);
			vat_license_image_layout.setVisibility(View.VISIBLE);

			vat_imageButton=(ImageButton) findViewById(R.id.milestone_location_information_view_vat_image_button);
			liquor_license_imageButton=(ImageButton) findViewById(R.id.milestone_location_information_view_liquor_license_image_button);
			// The capture buttons are wired only for client 8. The result comes back through
			// onActivityResult.
			vat_imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectVatImage();
				}
			});
			liquor_license_imageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectLicenseImage();
				}
			});

		}


		LinearLayout delivery_instrucitons_layout=(LinearLayout)findViewById(R.id.delivery_instrucitons_layout);
		delivery_instrucitons_layout.setVisibility(View.VISIBLE);
		TextView delivery_instrucitons=(TextView)findViewById(R.id.delivery_instrucitons);
		delivery_instrucitons.setTypeface(tf);

		delivery_instructions_textview1=(EditText)findViewById(R.id.delivery_instrucitons1);

		// Options are stored under the name "Delivery Instructions". The loop keeps only the last
		// row's answers.
		deliveryInstructionArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Delivery Instructions");


		delivery_ins_spinner=(Spinner)findViewById(R.id.delivery_ins_spinner);

		for(int l=0;l<deliveryInstructionArrayList.size();l++){
			deliveryinsSpinnerString=deliveryInstructionArrayList.get(l).getAnswers();
		}
		// With no rows, the field keeps its initial empty literal and the EditText is used. The
		// text "null" also selects the EditText. Answers such as "Morning,Afternoon" become the
		// spinner items "Select Delivery Instructions", "Morning" and "Afternoon".
		if(deliveryinsSpinnerString!="" && deliveryinsSpinnerString!=null && deliveryinsSpinnerString!="null" && !deliveryinsSpinnerString.equals("null")){

			String[] deliveryinscommodities= deliveryinsSpinnerString.split(",");
			deliveryinsconcate = combine(new String[]{"Select Delivery Instructions"}, deliveryinscommodities);

			delivery_instructions_textview1.setVisibility(View.GONE);
			delivery_ins_spinner.setVisibility(View.VISIBLE);
			deliveryInstructionAdapter= new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,deliveryinsconcate);
			delivery_ins_spinner.setAdapter(deliveryInstructionAdapter);

			// Only a real option is recorded. Going back to the placeholder leaves the previous
			// value in delivery_instructions_string.
			delivery_ins_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String delivery_ins_value=parent.getItemAtPosition(position).toString();
					if(!delivery_ins_value.equals("Select Delivery Instructions") && delivery_ins_value!="Select Delivery Instructions"){
						delivery_instructions_string=delivery_ins_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			delivery_ins_spinner.setVisibility(View.GONE);
			delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
			delivery_instructions_textview1.setTypeface(tf_open_sans_light);

		}

		// Preselects the server's value. In EditText mode the text is set again. In spinner mode
		// the adapter is searched for the matching option, and the selection listener then records
		// it.
		if(!delivery_instructions.equals("") && delivery_instructions!=null && delivery_instructions!="null"){

			if(delivery_instructions_textview1.isShown()){
				delivery_instructions_textview1.setText(String.valueOf(delivery_instructions));
				delivery_instructions_textview1.setTypeface(tf_open_sans_light);
			}else {

				int position = deliveryInstructionAdapter.getPosition(delivery_instructions);
				delivery_ins_spinner.setSelection(position);

			}

		}




		LinearLayout price_list_layout=(LinearLayout)findViewById(R.id.price_list_layout);
		price_list_layout.setVisibility(View.VISIBLE);
		TextView price_list_=(TextView)findViewById(R.id.price_list);
		price_list_.setTypeface(tf);

		price_list_textview1=(EditText)findViewById(R.id.price_list1);


		// Same pattern as delivery instructions, for options stored under "Price List". The
		// selection goes into price_list_string.
		pricelisttArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Price List");

		pricelist_spinner=(Spinner)findViewById(R.id.pricelist_spinner);

		for(int m=0;m<pricelisttArrayList.size();m++){

			pricelistSpinnerString=pricelisttArrayList.get(m).getAnswers();

		}

		if(pricelistSpinnerString!="" && pricelistSpinnerString!=null && pricelistSpinnerString!="null" && !pricelistSpinnerString.equals("null")){

			String[] pricelistcommodities= pricelistSpinnerString.split(",");
			pricelistconcate = combine(new String[]{"Select Price List"}, pricelistcommodities);

			price_list_textview1.setVisibility(View.GONE);
			pricelist_spinner.setVisibility(View.VISIBLE);
			priceListAdapter= new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,pricelistconcate);
			pricelist_spinner.setAdapter(priceListAdapter);

			pricelist_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String pricelist_value=parent.getItemAtPosition(position).toString();
					if(!pricelist_value.equals("Select Price List") && pricelist_value!="Select Price List"){
						price_list_string=pricelist_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			pricelist_spinner.setVisibility(View.GONE);
			price_list_textview1.setText(String.valueOf(price_list));
			price_list_textview1.setTypeface(tf_open_sans_light);

		}

		// Preselects the server's price list in whichever control is shown, as for delivery
		// instructions.
		if(!price_list.equals("") && price_list!=null && price_list!="null"){
			if(price_list_textview1.isShown()){
				price_list_textview1.setText(String.valueOf(price_list));
				price_list_textview1.setTypeface(tf_open_sans_light);
			}else {

				int position = priceListAdapter.getPosition(price_list);
				pricelist_spinner.setSelection(position);

			}

		}


		LinearLayout Payment_terms_layout=(LinearLayout)findViewById(R.id.payment_terms_layout);
		Payment_terms_layout.setVisibility(View.VISIBLE);
		TextView payment_terms_=(TextView)findViewById(R.id.payment_terms);
		payment_terms_.setTypeface(tf);
		// Payment terms, balance and comments are plain EditTexts for every client and are always
		// read at save.
		payment_terms_textview1=(EditText)findViewById(R.id.payment_terms1);
		payment_terms_textview1.setText(String.valueOf(payment_terms));
		payment_terms_textview1.setTypeface(tf_open_sans_light);

		LinearLayout Balance_outstanding_layout=(LinearLayout)findViewById(R.id.balance_outstanding_layout);
		Balance_outstanding_layout.setVisibility(View.VISIBLE);
		TextView balance_outstanding_=(TextView)findViewById(R.id.balance_outstanding);
		balance_outstanding_.setTypeface(tf);
		balance_outstanding_textview1=(EditText)findViewById(R.id.balance_outstanding1);
		balance_outstanding_textview1.setText(String.valueOf(balance_outstanding));
		balance_outstanding_textview1.setTypeface(tf_open_sans_light);

		LinearLayout comments_layout=(LinearLayout)findViewById(R.id.comments_layout);
		comments_layout.setVisibility(View.VISIBLE);
		TextView comments_=(TextView)findViewById(R.id.comments);
		comments_.setTypeface(tf);
		comments_textview1=(EditText)findViewById(R.id.comments1);
		comments_textview1.setText(String.valueOf(comments));
		comments_textview1.setTypeface(tf_open_sans_light);

		LinearLayout street_address_layout=(LinearLayout)findViewById(R.id.street_address_layout);
		street_address_layout.setVisibility(View.VISIBLE);
		TextView street_address_=(TextView)findViewById(R.id.street_address);
		street_address_.setTypeface(tf);
		street_address_textview1=(EditText)findViewById(R.id.street_address1);
		street_address_textview1.setText(String.valueOf(street_address));
		street_address_textview1.setTypeface(tf_open_sans_light);

		LinearLayout city_layout=(LinearLayout)findViewById(R.id.city_layout);
		city_layout.setVisibility(View.VISIBLE);
		TextView city_=(TextView)findViewById(R.id.city);
		city_.setTypeface(tf);
		city_textview1=(EditText)findViewById(R.id.city1);
		city_textview1.setText(String.valueOf(city));
		city_textview1.setTypeface(tf_open_sans_light);


		LinearLayout country_layout=(LinearLayout)findViewById(R.id.country_layout);
		country_layout.setVisibility(View.VISIBLE);
		TextView country_=(TextView)findViewById(R.id.country);
		country_.setTypeface(tf);
		country_textview1=(EditText)findViewById(R.id.country1);
		country_textview1.setText(String.valueOf(country));
		country_textview1.setTypeface(tf_open_sans_light);

		LinearLayout location_type_layout=(LinearLayout)findViewById(R.id.location_type_layout);
		location_type_layout.setVisibility(View.VISIBLE);
		TextView location_type_=(TextView)findViewById(R.id.location_type);
		location_type_.setTypeface(tf);

		location_type_textview1=(EditText)findViewById(R.id.location_type1);

		// Location type options come from the "Location Type" entries. A spinner selection writes
		// location_type_textview1_string directly.
		loctypetArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Location Type");
		loctype_spinner=(Spinner)findViewById(R.id.location_type_spinner);

		for(int n=0;n<loctypetArrayList.size();n++){

			loctypeSpinnerString=loctypetArrayList.get(n).getAnswers();

		}

		if(loctypeSpinnerString!="" && loctypeSpinnerString!=null && loctypeSpinnerString!="null" && !loctypeSpinnerString.equals("null")){

			String[] loctypecommodities= loctypeSpinnerString.split(",");
			loctypeconcate = combine(new String[]{"Select Location Type"}, loctypecommodities);

			location_type_textview1.setVisibility(View.GONE);
			loctype_spinner.setVisibility(View.VISIBLE);
			locTypeAdapter= new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,loctypeconcate);
			loctype_spinner.setAdapter(locTypeAdapter);

			loctype_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String loctype_value=parent.getItemAtPosition(position).toString();
					if(!loctype_value.equals("Select Location Type") && loctype_value!="Select Location Type"){
						location_type_textview1_string=loctype_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			loctype_spinner.setVisibility(View.GONE);
			location_type_textview1.setText(String.valueOf(location_type));
			location_type_textview1.setTypeface(tf_open_sans_light);

		}

		// Preselects the fetched location type in whichever control is shown.
		if(!location_type.equals("") && location_type!=null && location_type!="null"){
			if(location_type_textview1.isShown()){
				location_type_textview1.setText(String.valueOf(location_type));
				location_type_textview1.setTypeface(tf_open_sans_light);
			}else {

				int position = locTypeAdapter.getPosition(location_type);
				loctype_spinner.setSelection(position);
			}

		}


		// The location group row is hidden. The Group spinner or EditText below writes into
		// location_group_textview1_string, so the Group value is what goes out as the
		// location_group parameter, and no separate group parameter is sent.
		LinearLayout location_group_layout=(LinearLayout)findViewById(R.id.location_group_layout);
		location_group_layout.setVisibility(View.GONE);
		TextView location_group_=(TextView)findViewById(R.id.location_group);
		location_group_.setTypeface(tf);
		location_group_.setVisibility(View.GONE);
		location_group_textview1=(EditText)findViewById(R.id.location_group1);
		location_group_textview1.setText(String.valueOf(location_group));
		location_group_textview1.setTypeface(tf_open_sans_light);
		location_group_textview1.setVisibility(View.GONE);


		LinearLayout group_layout=(LinearLayout)findViewById(R.id.group_layout);
		group_layout.setVisibility(View.VISIBLE);
		TextView group_=(TextView)findViewById(R.id.group);
		group_.setTypeface(tf);
		group_textview1=(EditText)findViewById(R.id.group1);

		// Group options come from the "Group" entries, using the same last-row-wins loop.
		groupArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Group");
		group_spinner=(Spinner)findViewById(R.id.group_spinner);


		for(int o=0;o<groupArrayList.size();o++){
			groupSpinnerString=groupArrayList.get(o).getAnswers();
		}

		if(groupSpinnerString!="" && groupSpinnerString!=null && groupSpinnerString!="null" && !groupSpinnerString.equals("null")){

			String[] groupcategories= groupSpinnerString.split(",");
			groupConcate = combine(new String[]{"Select Group"}, groupcategories);

			group_textview1.setVisibility(View.GONE);
			group_spinner.setVisibility(View.VISIBLE);
			groupAdapter=new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,groupConcate);
			group_spinner.setAdapter(groupAdapter);

			group_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String group_spinner_value=parent.getItemAtPosition(position).toString();
					if(!group_spinner_value.equals("Select Group") && group_spinner_value!="Select Group"){
						location_group_textview1_string=group_spinner_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			group_spinner.setVisibility(View.GONE);
			group_textview1.setText(String.valueOf(group));
			group_textview1.setTypeface(tf_open_sans_light);
		}

		// Preselects the fetched group value in whichever control is shown.
		if(!group.equals("") && group!=null && group!="null"){
			if(group_textview1.isShown()){
				group_textview1.setText(String.valueOf(group));
				group_textview1.setTypeface(tf_open_sans_light);
			}else {
				int position = groupAdapter.getPosition(group);
				group_spinner.setSelection(position);
			}

		}


		LinearLayout group_split_layout=(LinearLayout)findViewById(R.id.group_split_layout);
		group_split_layout.setVisibility(View.VISIBLE);
		TextView group_split_=(TextView)findViewById(R.id.group_split);
		group_split_.setTypeface(tf);
		group_split_textview1=(EditText)findViewById(R.id.group_split1);

		// Group Split options go into group_split_textview1_string, which is sent as group_split.
		groupsplitArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Group Split");
		group_split_spinner=(Spinner)findViewById(R.id.group_split_spinner);


		for(int p=0;p<groupsplitArrayList.size();p++){
			groupsplitSpinnerString=groupsplitArrayList.get(p).getAnswers();
		}

		if(groupsplitSpinnerString!="" && groupsplitSpinnerString!=null && groupsplitSpinnerString!="null" && !groupsplitSpinnerString.equals("null")){

			String[] groupsplitcommodities= groupsplitSpinnerString.split(",");
			groupsplitconcate = combine(new String[]{"Select Group Split"}, groupsplitcommodities);

			group_split_textview1.setVisibility(View.GONE);
			group_split_spinner.setVisibility(View.VISIBLE);
			groupSplitAdapter=new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,groupsplitconcate);
			group_split_spinner.setAdapter(groupSplitAdapter);

			group_split_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String group_split_value=parent.getItemAtPosition(position).toString();
					if(!group_split_value.equals("Select Group Split") && group_split_value!="Select Group Split"){
						group_split_textview1_string=group_split_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			group_split_spinner.setVisibility(View.GONE);
			group_split_textview1.setText(String.valueOf(group_split));
			group_split_textview1.setTypeface(tf_open_sans_light);

		}

		// Preselects the fetched group split in whichever control is shown.
		if(!group_split.equals("") && group_split!=null && group_split!="null"){
			if(group_split_textview1.isShown()){
				group_split_textview1.setText(String.valueOf(group_split));
				group_split_textview1.setTypeface(tf_open_sans_light);
			}else {
				int position = groupSplitAdapter.getPosition(group_split);
				group_split_spinner.setSelection(position);
			}

		}


		LinearLayout region_layout=(LinearLayout)findViewById(R.id.region_layout);
		region_layout.setVisibility(View.VISIBLE);
		TextView region_=(TextView)findViewById(R.id.region);
		region_.setTypeface(tf);
		region_textview1=(EditText)findViewById(R.id.region1);

		// Region options come from the "Region" entries. With answers "North,South" and "South"
		// picked, region_textview1_string becomes "South" and is sent as region.
		regionArrayList=deliveryInstructionsModel.getAllInstructionsBasedOnName("Region");

		region_spinner=(Spinner)findViewById(R.id.region_spinner);

		for(int q=0;q<regionArrayList.size();q++){
			regionSpinnerString=regionArrayList.get(q).getAnswers();

		}


		if(regionSpinnerString!="" && regionSpinnerString!=null && regionSpinnerString!="null" && !regionSpinnerString.equals("null")){

			String[] cities= regionSpinnerString.split(",");
			concatenate = combine(new String[]{"Select Region"}, cities);

			region_textview1.setVisibility(View.GONE);
			region_spinner.setVisibility(View.VISIBLE);
			regionAdapter=new SpinnerAdapter(LocationInformationViewActivity.this,R.layout.spinner_row_layout,R.id.drop_down,concatenate);
			region_spinner.setAdapter(regionAdapter);

			region_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

					String region_value=parent.getItemAtPosition(position).toString();
					if(!region_value.equals("Select Region") && region_value!="Select Region"){
						region_textview1_string=region_value;
					}
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
		}else {

			region_spinner.setVisibility(View.GONE);
			region_textview1.setText(String.valueOf(region));
			region_textview1.setTypeface(tf_open_sans_light);

		}

		// Preselects the fetched region in whichever control is shown.
		if(!region.equals("") && region!=null && region!="null"){
			if(region_textview1.isShown()){
				region_textview1.setText(String.valueOf(region));
				region_textview1.setTypeface(tf_open_sans_light);
			}else {
				int position = regionAdapter.getPosition(region);
				region_spinner.setSelection(position);
			}

		}

		LinearLayout user_layout=(LinearLayout)findViewById(R.id.user_layout);
		user_layout.setVisibility(View.VISIBLE);
		TextView user_=(TextView)findViewById(R.id.user);
		user_.setTypeface(tf);
		user_textview1=(EditText)findViewById(R.id.user1);
		user_textview1.setText(String.valueOf(user));
		user_textview1.setTypeface(tf_open_sans_light);

		LinearLayout unique_code_layout=(LinearLayout)findViewById(R.id.unique_code_layout);
		unique_code_layout.setVisibility(View.VISIBLE);
		TextView unique_code_=(TextView)findViewById(R.id.unique_code);
		unique_code_.setTypeface(tf);
		unique_code_textview1=(EditText)findViewById(R.id.unique_code1);
		unique_code_textview1.setText(String.valueOf(unique_code));
		unique_code_textview1.setTypeface(tf_open_sans_light);

		LinearLayout location_code_layout=(LinearLayout)findViewById(R.id.location_code_layout);
		location_code_layout.setVisibility(View.VISIBLE);
		TextView location_code_=(TextView)findViewById(R.id.location_code);
		location_code_.setTypeface(tf);
		location_code_textview1=(EditText)findViewById(R.id.location_code1);
		location_code_textview1.setText(String.valueOf(location_code));
		location_code_textview1.setTypeface(tf_open_sans_light);


		// Client 8 gets its own captions on shared fields, for example the contact person field is
		// shown as "Landline Number:". Values are still sent under the original parameter names
		// such as contact_person.
		if(client_id==8){
			LinearLayout custom_field_layout=(LinearLayout)findViewById(R.id.custom_field_layout);
			custom_field_layout.setVisibility(View.VISIBLE);
			TextView custom_field_=(TextView)findViewById(R.id.custom_field);
			custom_field_.setText("Manager Name:");
			custom_field_.setTypeface(tf);
			custom_field_textview1=(EditText)findViewById(R.id.custom_field1);
			custom_field_textview1.setText(String.valueOf(custom_field));
			custom_field_textview1.setTypeface(tf_open_sans_light);

			LinearLayout custom_field1_layout=(LinearLayout)findViewById(R.id.custom_field1_layout);
			custom_field1_layout.setVisibility(View.VISIBLE);
			TextView custom_field1_=(TextView)findViewById(R.id.custom_field_one);
			custom_field1_.setText("Manager Cell:");
			custom_field1_.setTypeface(tf);
			custom_field1_textview1=(EditText)findViewById(R.id.custom_field_one1);
			custom_field1_textview1.setText(String.valueOf(custom_field1));
			custom_field1_textview1.setTypeface(tf_open_sans_light);

			LinearLayout custom_field2_layout=(LinearLayout)findViewById(R.id.custom_field2_layout);
			custom_field2_layout.setVisibility(View.VISIBLE);
			TextView custom_field2_=(TextView)findViewById(R.id.custom_field_two);
			custom_field2_.setText("Manager Email:");
			custom_field2_.setTypeface(tf);
			custom_field2_textview1=(EditText)findViewById(R.id.custom_field_two1);
			custom_field2_textview1.setText(String.valueOf(custom_field2));
			custom_field2_textview1.setTypeface(tf_open_sans_light);

			LinearLayout contact_person_layout=(LinearLayout)findViewById(R.id.contact_person_layout);
			contact_person_layout.setVisibility(View.VISIBLE);
			TextView contact_person_=(TextView)findViewById(R.id.contact_person);
			contact_person_.setText("Landline Number:");
			contact_person_.setTypeface(tf);
			contact_person_textview1=(EditText)findViewById(R.id.contact_person1);
			contact_person_textview1.setText(String.valueOf(contact_person));
			contact_person_textview1.setTypeface(tf_open_sans_light);

			LinearLayout contact_email_layout=(LinearLayout)findViewById(R.id.contact_email_layout);
			contact_email_layout.setVisibility(View.VISIBLE);
			TextView contact_email_=(TextView)findViewById(R.id.contact_email);
			contact_email_.setText("Store Email:");
			contact_email_.setTypeface(tf);
			contact_email_textview1=(EditText)findViewById(R.id.contact_email1);
			contact_email_textview1.setText(String.valueOf(contact_email));
			contact_email_textview1.setTypeface(tf_open_sans_light);

			LinearLayout contact_number_layout=(LinearLayout)findViewById(R.id.contact_number_layout);
			contact_number_layout.setVisibility(View.VISIBLE);
			TextView contact_number_=(TextView)findViewById(R.id.contact_number);
			contact_number_.setText("Fax Number:");
			contact_number_.setTypeface(tf);
			contact_number_textview1=(EditText)findViewById(R.id.contact_number1);
			contact_number_textview1.setText(String.valueOf(contact_number));
			contact_number_textview1.setTypeface(tf_open_sans_light);

			LinearLayout state_layout=(LinearLayout)findViewById(R.id.state_layout);
			state_layout.setVisibility(View.VISIBLE);
			TextView state_=(TextView)findViewById(R.id.state);
			state_.setText("Province:");
			state_.setTypeface(tf);
			state_textview1=(EditText)findViewById(R.id.state1);
			state_textview1.setText(String.valueOf(state));
			state_textview1.setTypeface(tf_open_sans_light);

			LinearLayout location_name_layout=(LinearLayout)findViewById(R.id.location_name_layout);
			location_name_layout.setVisibility(View.VISIBLE);
			TextView location_name_=(TextView)findViewById(R.id.location_name);
			location_name_.setText("Store Name:");
			location_name_.setTypeface(tf);
			location_name_textview1=(EditText)findViewById(R.id.location_name1);
			location_name_textview1.setText(String.valueOf(location_name));
			location_name_textview1.setTypeface(tf_open_sans_light);

			LinearLayout pincode_layout=(LinearLayout)findViewById(R.id.pincode_layout);
			pincode_layout.setVisibility(View.VISIBLE);
			TextView pincode_=(TextView)findViewById(R.id.pincode);
			pincode_.setText("Postal Code:");
			pincode_.setTypeface(tf);
			pincode_textview1=(EditText)findViewById(R.id.pincode1);
			pincode_textview1.setText(String.valueOf(pincode));
			pincode_textview1.setTypeface(tf_open_sans_light);

		}
		else {

			LinearLayout custom_field_layout=(LinearLayout)findViewById(R.id.custom_field_layout);
			custom_field_layout.setVisibility(View.VISIBLE);
			TextView custom_field_=(TextView)findViewById(R.id.custom_field);
			custom_field_.setTypeface(tf);
			custom_field_textview1=(EditText)findViewById(R.id.custom_field1);
			custom_field_textview1.setText(String.valueOf(custom_field));
			custom_field_textview1.setTypeface(tf_open_sans_light);


			LinearLayout custom_field1_layout=(LinearLayout)findViewById(R.id.custom_field1_layout);
			custom_field1_layout.setVisibility(View.VISIBLE);
			TextView custom_field1_=(TextView)findViewById(R.id.custom_field_one);
			custom_field1_.setTypeface(tf);
			custom_field1_textview1=(EditText)findViewById(R.id.custom_field_one1);
			custom_field1_textview1.setText(String.valueOf(custom_field1));
			custom_field1_textview1.setTypeface(tf_open_sans_light);


			LinearLayout custom_field2_layout=(LinearLayout)findViewById(R.id.custom_field2_layout);
			custom_field2_layout.setVisibility(View.VISIBLE);
			TextView custom_field2_=(TextView)findViewById(R.id.custom_field_two);
			custom_field2_.setTypeface(tf);
			custom_field2_textview1=(EditText)findViewById(R.id.custom_field_two1);
			custom_field2_textview1.setText(String.valueOf(custom_field2));
			custom_field2_textview1.setTypeface(tf_open_sans_light);


			LinearLayout contact_person_layout=(LinearLayout)findViewById(R.id.contact_person_layout);
			contact_person_layout.setVisibility(View.VISIBLE);
			TextView contact_person_=(TextView)findViewById(R.id.contact_person);
			contact_person_.setTypeface(tf);
			contact_person_textview1=(EditText)findViewById(R.id.contact_person1);
			contact_person_textview1.setText(String.valueOf(contact_person));
			contact_person_textview1.setTypeface(tf_open_sans_light);


			LinearLayout contact_email_layout=(LinearLayout)findViewById(R.id.contact_email_layout);
			contact_email_layout.setVisibility(View.VISIBLE);
			TextView contact_email_=(TextView)findViewById(R.id.contact_email);
			contact_email_.setTypeface(tf);
			contact_email_textview1=(EditText)findViewById(R.id.contact_email1);
			contact_email_textview1.setText(String.valueOf(contact_email));
			contact_email_textview1.setTypeface(tf_open_sans_light);


			LinearLayout contact_number_layout=(LinearLayout)findViewById(R.id.contact_number_layout);
			contact_number_layout.setVisibility(View.VISIBLE);
			TextView contact_number_=(TextView)findViewById(R.id.contact_number);
			contact_number_.setTypeface(tf);
			contact_number_textview1=(EditText)findViewById(R.id.contact_number1);
			contact_number_textview1.setText(String.valueOf(contact_number));
			contact_number_textview1.setTypeface(tf_open_sans_light);


			LinearLayout state_layout=(LinearLayout)findViewById(R.id.state_layout);
			state_layout.setVisibility(View.VISIBLE);
			TextView state_=(TextView)findViewById(R.id.state);
			state_.setTypeface(tf);
			state_textview1=(EditText)findViewById(R.id.state1);
			state_textview1.setText(String.valueOf(state));
			state_textview1.setTypeface(tf_open_sans_light);

			LinearLayout location_name_layout=(LinearLayout)findViewById(R.id.location_name_layout);
			location_name_layout.setVisibility(View.VISIBLE);
			TextView location_name_=(TextView)findViewById(R.id.location_name);
			location_name_.setTypeface(tf);
			location_name_textview1=(EditText)findViewById(R.id.location_name1);
			location_name_textview1.setText(String.valueOf(location_name));
			location_name_textview1.setTypeface(tf_open_sans_light);

			LinearLayout pincode_layout=(LinearLayout)findViewById(R.id.pincode_layout);
			pincode_layout.setVisibility(View.VISIBLE);
			TextView pincode_=(TextView)findViewById(R.id.pincode);
			pincode_.setTypeface(tf);
			pincode_textview1=(EditText)findViewById(R.id.pincode1);
			pincode_textview1.setText(String.valueOf(pincode));
			pincode_textview1.setTypeface(tf_open_sans_light);
		}

		// Hidden at first. From here on only the name watcher changes its visibility, which
		// saveButtonFunctionality reads as the validation result.
		location_validation_error=(TextView)findViewById(R.id.location_validation_error);
		location_validation_error.setTypeface(tf_open_sans_light);
		location_validation_error.setVisibility(View.GONE);

		// Flag location names containing characters that are not allowed
		location_name_textview1.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Any one of these nine characters marks the name invalid. For example, "Shop/1"
				// contains '/', so the field is outlined and the error text shown.
				char[] forbiddenCharacters = {'\\','/',':','*','?','"','<','>','|'};

				// The ternary turns an empty Editable into the same empty string, and an empty
				// name passes this check. Emptiness is caught later by the required-field check on
				// save.
				String enterText = !s.toString().isEmpty() ? s.toString() : "";

				boolean emptyField = false;

				for (int i = 0; i < forbiddenCharacters.length; i++) {
					if (enterText.indexOf(forbiddenCharacters[i]) > -1) {
						emptyField = true;
					}
				}

				if (emptyField) {
					location_name_textview1.setBackground(getResources().getDrawable(R.drawable.alert_edit_text_bg));
					location_validation_error.setVisibility(View.VISIBLE);
					location_validation_error.setText("This field may not contain any of the following characters: \\ / : * ? \u201c < > | ");

				}
				else {
					// afterTextChanged already runs on the main thread, so runOnUiThread runs this
					// block at once.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							location_name_textview1.setBackground(getResources().getDrawable(R.drawable.searchbackground));
							location_validation_error.setVisibility(View.GONE);
							location_validation_error.setText("");
						}
					});
				}
			}
		});

		// Reached only when every step above succeeded. Any exception leaves Save disabled through
		// the catch in get_Location_By_Id.
		saveButton.setEnabled(true);
	}

	/**
	 * Creates an empty MediaStore image row and asks the camera app to write the photo into it.
	 * The row's Uri is kept in vatimageUri, and onActivityResult uses that field rather than the
	 * returned Intent to find the photo.
	 */
	private void selectVatImage() {

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");

		vatimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, vatimageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, PICK_CAMERA_VAT_IMAGE);

	}

	/**
	 * Same capture flow as selectVatImage, storing the target in liqour_license_imageUri and using
	 * the licence request code.
	 */
	private void selectLicenseImage() {

		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
		values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");

		liqour_license_imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, liqour_license_imageUri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(intent, PICK_CAMERA_LOCATION_LICENSE_IMAGE);

	}

	/**
	 * On RESULT_OK, the Uri for the matching request is marked as selected. Every selected Uri is
	 * then resolved and decoded on each call, so after a VAT photo and then a licence photo, the
	 * VAT file is decoded a second time. A cancelled capture keeps any earlier selection.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {
			if (requestCode == PICK_CAMERA_VAT_IMAGE) {

				selectedvatimageUri = vatimageUri;
			}
			else if (requestCode == PICK_CAMERA_LOCATION_LICENSE_IMAGE) {

				selectedliqourLicenseimageUri = liqour_license_imageUri;
			}
		}

		if (selectedvatimageUri != null) {
			try {
				// The file path comes from the MediaStore DATA column when the query finds it, and
				// falls back to the Uri's own path. A null path clears the bitmap instead of
				// decoding.
				String path = selectedvatimageUri.getPath();
				String mpath = getPath(selectedvatimageUri);

				if (mpath != null) {
					path = mpath;
				} else if (path == null) {
					Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
					path = null;
				}
				if (path != null) {

					decodeVatImage(path);
				} else {
					vatImageBitMap = null;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
			}
		}
		if (selectedliqourLicenseimageUri != null) {
			try {
				String path = selectedliqourLicenseimageUri.getPath();
				String mpath = getLiquorLicenseImagePath(selectedliqourLicenseimageUri);

				if (mpath != null) {
					path = mpath;
				} else if (path == null) {
					Toast.makeText(getApplicationContext(), "Unknown path", Toast.LENGTH_LONG).show();
					path= null;
				}
				if (path != null) {

					decodeLiquorLicenseImage(path);
				} else {

					liqourLicenseImageBitMap = null;
				}
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "Internal error", Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Returns the DATA column of the first row for the Uri, or null when the query gives no
	 * cursor. An empty cursor makes getString throw, which the caller's catch turns into the
	 * "Internal error" toast.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Same lookup as getPath, used for the licence image Uri.
	 */
	public String getLiquorLicenseImagePath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		} else
			return null;
	}

	/**
	 * Reads only the image bounds first, then decodes with a power-of-two sample size that brings
	 * both sides under 600. A 4000x3000 photo halves to 2000x1500, 1000x750 and then 500x375, so
	 * it is decoded at scale 8. The bitmap is passed with its file path to Utils.rotateImage, and
	 * the tick is shown.
	 */
	public void decodeVatImage(String filePath) {
		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);
		// The new size we want to scale to
		final int REQUIRED_SIZE = 600;
		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Bitmap bitmap =BitmapFactory.decodeFile(filePath, o2);

		vatImageBitMap = Utils.rotateImage(bitmap,filePath);
		vat_image_tick_mark.setVisibility(View.VISIBLE);
	}
	/**
	 * Licence counterpart of decodeVatImage, with the same sampling rule.
	 */
	private void decodeLiquorLicenseImage(String filePath) {

		// Decode image size
		BitmapFactory.Options o = new BitmapFactory.Options();
		// Bounds-only pass, as in decodeVatImage. The sampled decode below uses its own Options so
		// that it gets real pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, o);

		// The new size we want to scale to
		final int REQUIRED_SIZE = 600;

		// Find the correct scale value. It should be the power of 2.
		int width_tmp = o.outWidth, height_tmp = o.outHeight;
		int scale = 1;
		// The test is strictly less than 600, so a side of exactly 600 still halves. A 1200x900
		// image becomes 600x450 at scale 2, which does not stop the loop, then 300x225 at scale 4.
		// The same rule applies in decodeVatImage.
		while (true) {
			if (width_tmp < REQUIRED_SIZE && height_tmp < REQUIRED_SIZE)
				break;
			width_tmp /= 2;
			height_tmp /= 2;
			scale *= 2;
		}
		// Decode with inSampleSize
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		Bitmap bitmap =BitmapFactory.decodeFile(filePath, o2);

		liqourLicenseImageBitMap = Utils.rotateImage(bitmap,filePath);
		liqour_license_image_tick_mark.setVisibility(View.VISIBLE);
	}

	/**
	 * Reads the form into fields, checks it, and starts SaveButtonAsync. Every EditText read here
	 * is assigned in getLocationInformation, which enables the save button only once it has
	 * filled the form.
	 */
	public void saveButtonFunctionality(){

		// Packs any new photos as JPEG at quality 90 in Base64 with flag 0, the DEFAULT mode, then
		// copies every form field into its string, then checks in order: forbidden characters,
		// name, street, city, state, country. Every failure shows a dialog and re-enables Save.
		// With all checks passed and a fast enough connection, it starts the upload.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		ByteArrayOutputStream byteArrayOutputStream_1;

		byteArrayOutputStream_1 = new ByteArrayOutputStream();
		// The encoding is done only for new photos. Without a capture, vat_image_string keeps its
		// last value and SaveButtonAsync sends the server's value instead.
		if(vatImageBitMap!=null){
			vatImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream_1);
			vat_image_string=Base64.encodeToString(byteArrayOutputStream_1.toByteArray(), 0);
		}
		if(liqourLicenseImageBitMap!=null){
			ByteArrayOutputStream byteArrayOutputStream_2 = new ByteArrayOutputStream();
			liqourLicenseImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream_2);
			liquorlicence_image_string=Base64.encodeToString(byteArrayOutputStream_2.toByteArray(), 0);
		}

		// Read without null checks. They are safe to call only because Save stays disabled until
		// getLocationInformation has assigned every one of these fields.
		location_name_textview1_string=location_name_textview1.getText().toString();
		street_address_textview1_string=street_address_textview1.getText().toString();
		city_textview1_string=city_textview1.getText().toString();
		state_textview1_string=state_textview1.getText().toString();
		country_textview1_string=country_textview1.getText().toString();
		pincode_textview1_string=pincode_textview1.getText().toString();

		// An EditText is read only when it is the visible control. When its spinner is shown
		// instead, the value set by that spinner's listener is sent.
		if(location_type_textview1.isShown()){
			location_type_textview1_string=location_type_textview1.getText().toString();
		}
		if(group_textview1.isShown()){
			location_group_textview1_string=group_textview1.getText().toString();
		}
		if(group_split_textview1.isShown()){
			group_split_textview1_string=group_split_textview1.getText().toString();
		}
		if(region_textview1.isShown()){
			region_textview1_string=region_textview1.getText().toString();
		}

		contact_person_textview1_string=contact_person_textview1.getText().toString();
		contact_email_textview1_string=contact_email_textview1.getText().toString();
		contact_number_textview1_string=contact_number_textview1.getText().toString();
		user_textview1_string=user_textview1.getText().toString();
		unique_code_textview1_string=unique_code_textview1.getText().toString();
		location_code_textview1_string=location_code_textview1.getText().toString();
		custom_field_textview1_string=custom_field_textview1.getText().toString();
		custom_field1_textview1_string=custom_field1_textview1.getText().toString();
		custom_field2_textview1_string=custom_field2_textview1.getText().toString();

		if(delivery_instructions_textview1.isShown()){
			delivery_instructions_string=delivery_instructions_textview1.getText().toString();
		}
		if(price_list_textview1.isShown()){
			price_list_string=price_list_textview1.getText().toString();
		}
		payment_terms_string=payment_terms_textview1.getText().toString();
		balance_outstanding_string=balance_outstanding_textview1.getText().toString();
		comments_string=comments_textview1.getText().toString();

		// The extra fields exist only for client 8, matching the branch in getLocationInformation
		// that assigns them.
		if(client_id==8){
			owner_name_string=owner_name_textview1.getText().toString();
			owner_cell_string=owner_cell_textview1.getText().toString();
			owner_email_string=owner_email_textview1.getText().toString();
			vat_number_string=vat_number_textview1.getText().toString();
			license_number_string=license_number_textview1.getText().toString();
		}

		// Checked before the required fields, so a forbidden character is reported even when other
		// required fields are also empty.
		if (location_validation_error!=null && location_validation_error.getVisibility() == View.VISIBLE) {

			saveButton.setEnabled(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
			String alertMessage = "OK";
			builder.setMessage("Locaiton Name may not contain any of the following characters: \\ / : * ? \u201c < > | ")
					.setCancelable(false)
					.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {


						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			ok.setTextColor(getResources().getColor(R.color.primary_darker));

			flag=0;
			return;
		}
		else if(!location_name_textview1_string.equals("") && location_name_textview1_string!="" && location_name_textview1_string!=null){
			if(!street_address_textview1_string.equals("") && street_address_textview1_string!="" && street_address_textview1_string!=null){
				if(!city_textview1_string.equals("") && city_textview1_string!="" && city_textview1_string!=null){
					if(!state_textview1_string.equals("") && state_textview1_string!="" && state_textview1_string!=null){
						if(!country_textview1_string.equals("") && country_textview1_string!="" && country_textview1_string!=null){

							flag=1;

							// Two checks: no connection at all, then a connection that
							// NetworkConnectivity reports as too slow. Both re-enable Save and
							// stop.
							if(!Singleton.checkConnection(getApplicationContext())) {
								saveButton.setEnabled(true);
								AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
								String alertMessage="OK";
								builder.setMessage("No Internet Connection")
										.setCancelable(false)
										.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {

											}
										});
								AlertDialog alert = builder.create();
								alert.show();
								Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
								ok.setTextColor(getResources().getColor(R.color.primary_darker));

							} else {

								if (NetworkConnectivity.isConnectedFast(LocationInformationViewActivity.this)) {

									// Reuses an open progress dialog, if there is one, instead of
									// stacking a second. SaveButtonAsync dismisses it and sets the
									// field to null.
									if (progressDialog == null) {
										progressDialog = new ProgressDialog(LocationInformationViewActivity.this);
										progressDialog.show();
										progressDialog.setTitle("Please Wait");
										progressDialog.setMessage("Location is being submitted");
										progressDialog.setCanceledOnTouchOutside(false);
										progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
										progressDialog.setCancelable(false);
									}

									// All values are already in fields, so the background task
									// reads a snapshot taken before it started. The button stays
									// disabled during the upload.
									SaveButtonAsync countTask = new SaveButtonAsync();
									countTask.execute();

								}else {

									saveButton.setEnabled(true);
									AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
									String alertMessage="OK";
									builder.setMessage("NetWork Is Too Slow")
											.setCancelable(false)
											.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {

												}
											});
									AlertDialog alert = builder.create();
									alert.show();
									Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
									ok.setTextColor(getResources().getColor(R.color.primary_darker));

								}

							}
						}else {
							saveButton.setEnabled(true);
							AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
							String alertMessage="OK";
							builder.setMessage("Country Required")
									.setCancelable(false)
									.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {


										}
									});
							AlertDialog alert = builder.create();
							alert.show();
							Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
							ok.setTextColor(getResources().getColor(R.color.primary_darker));
							flag=0;
						}
					}else {
						saveButton.setEnabled(true);
						AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
						String alertMessage="OK";
						builder.setMessage("State Required")
								.setCancelable(false)
								.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {


									}
								});
						AlertDialog alert = builder.create();
						alert.show();
						Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
						ok.setTextColor(getResources().getColor(R.color.primary_darker));
						flag=0;
					}
				}else {
					saveButton.setEnabled(true);
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("City Required")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {


								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));
					flag=0;
				}
			}else {
				saveButton.setEnabled(true);
				AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
				String alertMessage="OK";
				builder.setMessage("Street Address Required")
						.setCancelable(false)
						.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
				ok.setTextColor(getResources().getColor(R.color.primary_darker));
				flag=0;
			}
		}else {
			saveButton.setEnabled(true);
			AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
			String alertMessage="OK";
			builder.setMessage("Location Name Required")
					.setCancelable(false)
					.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {


						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
			ok.setTextColor(getResources().getColor(R.color.primary_darker));
			flag=0;
		}
	}

	/**
	 * Posts the form as URL-encoded UTF-8 to Constants.LocationInformationSave with Apache
	 * HttpClient, off the main thread. It returns the body, or null when the request fails, and
	 * onPostExecute turns that into a dialog or navigation.
	 */
	class SaveButtonAsync extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			// String.valueOf on a String field returns the text "null" when the field is null, so
			// the request always carries a value for every parameter it adds.
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
			nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(location_id_sharedprefernce)));
			nameValuePairs.add(new BasicNameValuePair("location_name", String.valueOf(location_name_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("street_address", String.valueOf(street_address_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(city_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(state_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(country_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(pincode_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(location_type_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("location_group", String.valueOf(location_group_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(group_split_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(region_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(contact_person_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(contact_email_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(contact_number_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("unique_code", String.valueOf(unique_code_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("location_code", String.valueOf(location_code_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(custom_field_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(custom_field1_textview1_string)));
			nameValuePairs.add(new BasicNameValuePair("custom_field2", String.valueOf(custom_field2_textview1_string)));
			// Client 8 also sends owner, VAT and licence data. Each image parameter carries the
			// new Base64 photo when one was decoded, or otherwise the value the server returned
			// for this location.
			if(client_id==8){
				nameValuePairs.add(new BasicNameValuePair("owners_name", String.valueOf(owner_name_string)));
				nameValuePairs.add(new BasicNameValuePair("owners_cell", String.valueOf(owner_cell_string)));
				nameValuePairs.add(new BasicNameValuePair("owners_email", String.valueOf(owner_email_string)));
				nameValuePairs.add(new BasicNameValuePair("vat_number", String.valueOf(vat_number_string)));
				nameValuePairs.add(new BasicNameValuePair("liquor_licence_number", String.valueOf(license_number_string)));
				if(vatImageBitMap!=null){
					nameValuePairs.add(new BasicNameValuePair("vat_image", String.valueOf(vat_image_string)));
					}else {
						nameValuePairs.add(new BasicNameValuePair("vat_image", String.valueOf(from_services_vat_image_string)));
					}
				if(liqourLicenseImageBitMap!=null){
					nameValuePairs.add(new BasicNameValuePair("liquor_licence_image", String.valueOf(liquorlicence_image_string)));
				}else {
					nameValuePairs.add(new BasicNameValuePair("liquor_licence_image", String.valueOf(from_services_liquorlicence_image_string)));
				}
			}
			// These five account fields are sent for every client, after the client-specific
			// block.
			nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(delivery_instructions_string)));
			nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(price_list_string)));
			nameValuePairs.add(new BasicNameValuePair("payment_terms", String.valueOf(payment_terms_string)));
			nameValuePairs.add(new BasicNameValuePair("balance_outstanding", String.valueOf(balance_outstanding_string)));
			nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(comments_string)));
			try {

				// The request runs synchronously in doInBackground. Any exception, including a
				// connection failure, goes to the catch below.
				HttpClient client = new DefaultHttpClient();
				HttpPost post = new HttpPost(Constants.LocationInformationSave);
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
				HttpResponse response = client.execute(post);

				HttpEntity httpEntity = response.getEntity();
				// The body is kept in the result field and returned. onPostExecute receives it as
				// its parameter.
				result = EntityUtils.toString(httpEntity);
				System.out.println("resonse     "+result);

			} catch (Exception e) {

				// Dialogs must be handled on the UI thread
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
							progressDialog = null;
						}

						saveButton.setEnabled(true);
						AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
						String ok= "OK";
						builder.setMessage("Failed to Upload!").setCancelable(false).setPositiveButton(ok, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
							}
						});
						AlertDialog alert = builder.create();
						alert.show();
					}
				});
				// null tells onPostExecute that the failure is shown already and the screen stays.
				return null;
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(Void... values) {

		}

		@Override
		protected void onPostExecute(String result) {

			if (result == null) {
				return;
			}
			try {

				// The body is parsed before the dialog is dismissed. A parse failure goes to the
				// catch, which dismisses the dialog itself.
				JSONObject jObj = new JSONObject(result);
				String response_status = jObj.getString(Constants.RESPONSE_STATUS);

                if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog=null;
				}


				// Compared ignoring case. Any other status counts as success.
				if(response_status.equalsIgnoreCase("fail")){
					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Failed to Upload!")
							.setCancelable(false)
							.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {


								}
							});
					AlertDialog alert = builder.create();
					alert.show();
					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				} else {

					AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
					String alertMessage="OK";
					builder.setMessage("Location Updated Successfully!").setCancelable(false).setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

							// Starts a new fetch for this location, then opens
							// LocationInformationActivity and finishes this screen straight away.
							get_Location_By_Id();

							Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
							startActivity(intent);
							finish();


						}
					});
					AlertDialog alert = builder.create();
					alert.show();
					Button ok=alert.getButton(DialogInterface.BUTTON_POSITIVE);
					ok.setTextColor(getResources().getColor(R.color.primary_darker));

				}

			} catch (Exception e) {


                // Any exception while handling the response dismisses the dialog and goes back to
                // LocationInformationActivity.
                if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
					progressDialog=null;
				}
				Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
				startActivity(intent);
				finish();



			}

		}
	}

	/**
	 * Stores the network-driven toggle state. The visible image changes only when the toggle
	 * setting comes from the network, so a manual setting keeps its current image.
	 */
	@Override
	public void networkAvailable() {

        NetworkHandler.setToggleStateByNetwork(getApplicationContext());

        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)) {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }

	}

	/**
	 * Mirror of networkAvailable: it shows the offline image only while the toggle setting comes
	 * from the network.
	 */
	@Override
	public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK)){
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }

	}

	/**
	 * Pairs with the receiver setup in onCreate. The listener is removed before the receiver is
	 * unregistered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		networkStateReceiver.removeListener(this);
		this.unregisterReceiver(networkStateReceiver);
	}

	/**
	 * Drawable ids for the drawer grid. The index of each entry is the position handled by the
	 * switch in the matching click listener.
	 */
	Integer[] gridArray;
	DrawerLayout drawer;
	/**
	 * Returns a new array with a's elements followed by b's. combine of ["Select Region"] and
	 * ["North", "South"] gives a length-3 array with the placeholder at index 0, which is why the
	 * spinner listeners skip position 0's text.
	 */
	public static String[] combine(String[] a, String[] b){
		int length = a.length + b.length;
		String[] result = new String[length];
		System.arraycopy(a, 0, result, 0, a.length);
		System.arraycopy(b, 0, result, a.length, b.length);
		return result;
	}

	/**
	 * Fetches the sales dashboard value for this client and stores it under "sale" with the editor
	 * created in onCreate. It uses the same connectivity checks and shared progress dialog as
	 * saving.
	 */
	public void salesDash() {
		if (!NetworkConnectivity.isConnected(LocationInformationViewActivity.this)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
			String alertMessage = "OK";
			builder.setMessage("No Internet Connection")
					.setCancelable(false)
					.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {

						}
					});
			AlertDialog alert = builder.create();
			alert.show();

			Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
			ok.setTextColor(getResources().getColor(R.color.primary_darker));

		} else {

			if (NetworkConnectivity.isConnectedFast(LocationInformationViewActivity.this)) {

				if (progressDialog == null) {
					progressDialog = new ProgressDialog(LocationInformationViewActivity.this);
					progressDialog.show();
					progressDialog.setTitle("Please Wait");
					progressDialog.setMessage("Please Wait");
					progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setCancelable(false);
					// The neutral Cancel button has no listener, so pressing it just closes the
					// progress dialog. Its handle is kept in the static dialogButton for
					// recolouring.
					progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,"Cancel",(DialogInterface.OnClickListener) null);

					dialogButton = progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
					dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

				}

				StringRequest strReq = new StringRequest(Request.Method.POST, Constants.KSales_dashboard, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						System.out.println(response);
						Log.e("salesdashboard:", response);

						try {

							JSONObject jObj = new JSONObject(response);
							String response_status = jObj.getString(Constants.RESPONSE_STATUS);

							// "salesdashboard" is read whatever the status is. A missing key
							// throws a JSONException, which the catch turns into a dismissal of
							// the dialog.
							SaleV = jObj.getString("salesdashboard");
							editor.putString("sale", SaleV);
							editor.commit();

							Log.e("salevalue ", SaleV);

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
						// On a network or server error, the dialog is dismissed and the user is
						// warned about slow connectivity. No value is stored.
						Toast.makeText(LocationInformationViewActivity.this,"You may be experiencing low internet connectivity. This can effect device online functionality waiting times",Toast.LENGTH_SHORT).show();
						VolleyLog.e("Error.Response", error.getMessage());

					}
				}) {

					// The only parameter sent is the client id, as form data in the POST body.
					@Override
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("client_id", String.valueOf(client_id));

						return params;
					}
				};

				ApplicationController.getInstance().addToRequestQueue(strReq);


			} else {

				AlertDialog.Builder builder = new AlertDialog.Builder(LocationInformationViewActivity.this);
				String alertMessage = "OK";
				builder.setMessage("NetWork Connection Slow to Login")
						.setCancelable(false)
						.setPositiveButton(alertMessage, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				AlertDialog alert = builder.create();
				alert.show();
				Button ok = alert.getButton(DialogInterface.BUTTON_POSITIVE);
				ok.setTextColor(getResources().getColor(R.color.primary_darker));
			}
		}
	}
}
