package com.ixnorex.georep;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.adapter.SpinnerAdapter;
import com.ixnorex.georep.components.GPSUtils;
import com.ixnorex.georep.components.Utils;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener,NetworkStateReceiver.NetworkStateReceiverListener{

    private GoogleMap googleMap;
    EditText location_name_edittext,comment_edittext,strret_address_edittext,location_group_edittext,group_split_edittext,region_edittext,delivery_instruction_edittext,contact_person_edittext,contact_number_edittext,contact_email_edittext,custom_field_edittext,custom_field1_edittext,location_type_edittext,city_edittext,state_edittext,country_edittext,pincode_edittext,pricelis_edittext;
    Spinner loctype_spinner,group_spinner,group_split_spinner,region_spinner,pricelist_spinner,spinner,delivery_ins_spinner;
    GPSTracker gps;
    ImageView location_image_tick_mark, additional_image_tick_mark;
    SpinnerAdapter locTypeAdapter,groupAdapter,groupSplitAdapter,regionAdapter,deliveryInstructionAdapter,priceListAdapter,statusAdapter;
    Uri locationimageUri, additionalimageUri;
    Uri selectedlocationimageUri, selectedadditionalimageUri;
    private LocationManager locManager;
    Bitmap locationImageBitMap = null ,additionalImageBitMap=null  ;
    ProgressDialog progressDialog;
    DrawerLayout drawer;
    int client_id;
    static Button dialogButton;
    SharedPreferences.Editor editor;


    String searchLocationImage="NA";
    String searchAdditionalImage="NA";
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private NetworkStateReceiver networkStateReceiver;
    SupportMapFragment mMapView;
    String saleVNew;

    /**
     * Copies a searched location into the form. Each picklist field goes into its edit text when
     * that view is shown, and otherwise selects the matching spinner entry through its adapter.
     * Null or empty values leave that widget unchanged.
     */
    public void searchedLocationsData(AddLocationDataObject addLocationDataObject)
    {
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
                int loctypespinnerPosition = locTypeAdapter.getPosition(addLocationDataObject.getLocation_type());
                loctype_spinner.setSelection(loctypespinnerPosition);

            }
        }
        // The position is looked up before the null check, but it is applied only for a non-empty
        // status.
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
        // The image names are copied as given and replace the "NA" defaults even when they are
        // null.
        searchAdditionalImage = addLocationDataObject.getAdditional_image();
        searchLocationImage = addLocationDataObject.getLocation_image();

    }

    /**
     * Inserts an empty MediaStore row first so the camera app has a content URI to write the
     * full-size photo into. The URI is kept in a field and saved in onSaveInstanceState, because
     * this activity may be recreated while the camera is in front.
     */
    private void selectLocation_image() {


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");


        locationimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, locationimageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 2 marks the location image in onActivityResult.
        startActivityForResult(intent, 2);



    }
    private void selectAdditionalImage() {


        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");


        additionalimageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, additionalimageUri);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // Request code 3 marks the additional image in onActivityResult.
        startActivityForResult(intent, 3);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Only a RESULT_OK result promotes the pre-inserted URI to the selected one. A cancelled
        // capture leaves any earlier selection as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                selectedlocationimageUri = locationimageUri;
            }else if (requestCode == 3) {
                selectedadditionalimageUri = additionalimageUri;
            }
        }
        // Both blocks run on every result, so an image selected earlier is decoded again when the
        // other one is captured.
        if (selectedlocationimageUri != null) {

            try {
                String selectedImagePath = selectedlocationimageUri.getPath();
                // The file path from the MediaStore DATA column is preferred. Uri.getPath() is
                // used only when the query gives no path.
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
                    decodeFile(selectedImagePath);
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
                String tempPath = getPath1(selectedadditionalimageUri);
                if (tempPath != null) {
                    selectedImagePath = tempPath;
                } else if (selectedImagePath == null) {

                    Toast.makeText(getApplicationContext(),
                            "Unknown path", Toast.LENGTH_LONG)
                            .show();
                    selectedImagePath = null;
                }
                if (selectedImagePath != null) {
                    decodeFile1(selectedImagePath);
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
     * Looks up the file path behind a MediaStore URI through its DATA column. Returns null when
     * the query returns no cursor.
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
    public String getPath1(Uri uri) {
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

    public void decodeFile(String filePath) {

        // The first pass sets only inJustDecodeBounds, so it reads the width and height without
        // allocating pixels.
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bmpFactoryOptions);

        int imageSampleSize = 1;
        // Halves the size until both sides are under 600, doubling the sample size each time. For
        // example, 4000x3000 becomes 2000x1500, then 1000x750, then 500x375, giving a sample size
        // of 8. The result is always a power of two.
        while (bmpFactoryOptions.outWidth >= 600
                || bmpFactoryOptions.outHeight >= 600) {
            bmpFactoryOptions.outWidth /= 2;
            bmpFactoryOptions.outHeight /= 2;
            imageSampleSize *= 2;
        }
        // A fresh Options object is used so inJustDecodeBounds is false again and the second pass
        // returns real pixels.
        bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inSampleSize = imageSampleSize;
        locationImageBitMap = BitmapFactory.decodeFile(filePath, bmpFactoryOptions);


        // Rotation is applied after decoding so the stored bitmap matches the orientation recorded
        // in the file.
        locationImageBitMap = Utils.rotateImage(locationImageBitMap, filePath);
        location_image_tick_mark.setVisibility(View.VISIBLE);


    }
    /**
     * Same downsampling as decodeFile, but it fills additionalImageBitMap and its tick mark.
     */
    private void decodeFile1(String filePath) {


        // Decode image size
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, o);
        // Find the correct scale value. It should be the power of 2.
        final int REQUIRED_WIDTH = 600;
        final int REQUIRED_HEIGHT = 600;
        int scale = 1;
        // If the bounds decode fails, both sizes are -1. The loop then stops at once and the scale
        // stays 1.
        int outWidth = o.outWidth, outHeight = o.outHeight;
        while (true) {
            if (outWidth < REQUIRED_WIDTH && outHeight < REQUIRED_HEIGHT)
                break;
            outWidth = outWidth / 2;
            outHeight = outHeight / 2;
            scale *= 2;
        }
// Decode with inSampleSize
        BitmapFactory.Options o2 = new BitmapFactory.Options();
        o2.inSampleSize = scale;
        additionalImageBitMap=null;
        additionalImageBitMap = BitmapFactory.decodeFile(filePath, o2);
        additionalImageBitMap = Utils.rotateImage(additionalImageBitMap, filePath);
        additional_image_tick_mark.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {

        // An open end-side drawer is closed first. The activity then always opens the dashboard
        // and finishes itself, whatever saleVNew holds.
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

    /**
     * Only the capture URIs survive recreation. The decoded bitmaps do not.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save the captured image URIs in case we need to restart

        outState.putParcelable("loc", locationimageUri);
        outState.putParcelable("additional", additionalimageUri);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore the captured image URIs if we are restarting

        if (savedInstanceState != null) {
            // The keys "loc" and "additional" must match the ones written in onSaveInstanceState.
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

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        googleMap.setMyLocationEnabled(true);

        // A failure while checking a provider leaves its flag as it was, so that provider is
        // skipped.
        try
        {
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
            // A minimum time of 0 and a minimum distance of 0 ask for every update the provider
            // delivers.
            locManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);

        }
        if (network_enabled)
        {
            locManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            locManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);

        }
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which){
            // Positive opens the system location settings. Negative only closes the dialog.
            case AlertDialog.BUTTON_POSITIVE:
                //Yes button clicked
                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                break;

            case AlertDialog.BUTTON_NEGATIVE:
                //No button clicked
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();

        // The map arrives asynchronously, so setUpMap runs only after the callback has stored
        // googleMap.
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
                setUpMap();
                mMapView.onResume();
            }
        });
        // Without a location permission this returns before any listener or service is removed.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager.removeUpdates(locationListener);
        GPSUtils.removeLocationUpdates(locManager,locationListener);
        GPSUtils.stopGPSTrackerService(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The progress dialog is dismissed here so it does not outlive the activity window.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Without a location permission this returns early, so the network receiver is
        // unregistered only when a permission is granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        locManager.removeUpdates(locationListener);
        networkStateReceiver.removeListener(this);
        this.unregisterReceiver(networkStateReceiver);
        GPSUtils.removeLocationUpdates(locManager,locationListener);
        GPSUtils.stopGPSTrackerService(this);
        if (gps != null) {
            gps.onDestroy();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mMapView.onLowMemory();
        setUpMap();


    }

    /**
     * Posts client_id to the sales dashboard endpoint and stores the returned "salesdashboard"
     * value in preferences under "sale". With the network toggle off, it shows an alert and sends
     * nothing.
     */
    public void salesDash() {

        if(NetworkHandler.isNetworkToggleOn(AddLocation.this)){
            // The progress dialog is created only when none exists. Every response path dismisses
            // it and sets it back to null, so the next call creates a new one.
            if (progressDialog== null){
                progressDialog = new ProgressDialog(AddLocation.this);
                progressDialog.show();
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");
                progressDialog.setIndeterminateDrawable(AddLocation.this.getResources()
                        .getDrawable(R.drawable.progressbar_states));
                progressDialog.setCanceledOnTouchOutside(false);
                // The dialog cannot be cancelled by touch or the back key, so it closes only when
                // a response or error arrives.
                progressDialog.setCancelable(false);
                progressDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                        "Cancel", (DialogInterface.OnClickListener) null);
                // getButton is called after show(), because the dialog's buttons exist only once
                // it has been shown.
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
                                // getString throws JSONException when RESPONSE_STATUS or
                                // "salesdashboard" is missing. In that case nothing is stored, and
                                // the catch block still dismisses the dialog.
                                String respStatus = jsonObject.getString(Constants.RESPONSE_STATUS);

                                String sale=jsonObject.getString("salesdashboard");

                                editor.putString("sale", sale);
                                // commit() writes synchronously on the main thread before the
                                // dialog is dismissed.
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


}
