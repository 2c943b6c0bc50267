package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;
import android.widget.Spinner;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Screen that collects a location's details and posts them to Constants.KAdd_location. If the post
 * fails, it queues the record offline instead. Form values are kept as strings that default to ""
 * so they can be sent without null checks.
 */
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener,
        NetworkStateReceiver.NetworkStateReceiverListener {
    int client_id, user_id;

    AddLocationSyncModel addLocationSyncModel;
    Spinner spinner;

    Button submit;
    String result;
    /**
     * Read in onPostExecute. 0 means the progress dialog is closed and the success alert is shown;
     * 1 means the dialog stays open and TaskSync is started with the server's "addlocation_id".
     */
    int addLocationTypeTaskStatus = 0;
    ProgressDialog progressDialog2;

    //Geo location val
    double latitude;
    double longitude;
    String SaleV;
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    Bitmap locationImageBitMap = null;
    Bitmap additionalImageBitMap = null;
    String location_name_string = "", strret_address_string = "", city_string = "", state_string = "",
            country_string = "", pincode_string = "", location_type_string = "", location_group_string = "";
    String comment_string = "", group_split_string = "", region_string = "",
            contact_person_string = "", contact_email_string = "";
    String contact_number_string = "", custom_field_string = "", custom_field1_string = "", delivery_instruction_string = "";
    String pricelist_string = "", useCurrentGeoLocation = "";
    String searchLocation = "";
    /**
     * "NA" is the image value sent for a searched location when no new bitmap was picked.
     */
    String searchLocationImage = "NA";
    String searchAdditionalImage = "NA";
    /**
     * Sent as "add_location_id" only in the searched-location and current-location requests. The
     * manual-address request leaves it out.
     */
    public int add_location_id = 0;
    //add loc images
    String location_image_string = "", additional_image_string = "";
    //add loc quote
    String request_sales_quote_string="";

    /**
     * Builds one form-encoded POST from the current field values and handles the JSON reply on the
     * UI thread.
     */
    class Submit extends AsyncTask<Void, Void, String> {

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected String doInBackground(Void... params) {

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Three request shapes. An empty useCurrentGeoLocation and empty searchLocation give a
            // manual address. A non-empty searchLocation gives a searched location with
            // use_current_location "2". A non-empty useCurrentGeoLocation gives the device
            // position, with latitude and "langitude". The server key spellings must stay exactly
            // as written.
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
                    // The spinner's selected item is sent as "type" in every branch. Offline it is
                    // stored as the status instead.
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
                    // The "quote" and fixed "location_type" pair is added only for client_id 23,
                    // and the same check repeats in each branch.
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(request_sales_quote_string)));
                        nameValuePairs.add(new BasicNameValuePair("location_type", "add_location"));
                    }
                } else {
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));
                    // A freshly picked bitmap sends its encoded string. Otherwise the searched
                    // location's own image value is reused, which is "NA" unless it was set
                    // elsewhere.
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

                // Only this branch sends coordinates. The other two rely on the address text or
                // the searched location.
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
                nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(latitude)));
                // The key is "langitude" as written, and the stored longitude value is sent under
                // it.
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
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();

                // result is only assigned on a completed exchange. After an exception it keeps
                // whatever it held before and is still returned below.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
                // Keep the location offline so it can be synced later
                AddLocationDataObject addLocationDataObject = new AddLocationDataObject();

                // Device-locale timestamp in yyyy-MM-dd HH:mm:ss form, marking when the record was
                // queued.
                String current_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(new Date());

                addLocationDataObject.setAdd_location_id(add_location_id);
                // The stored use_current_location is the geo value, then the search text, then "".
                // This is not the "2" marker the network request sends for a searched location.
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

                // The record is written before the "add" preferences are cleared, so the values
                // survive in the offline store.
                addLocationSyncModel.insert_add_locations(addLocationDataObject);
                SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Removes every entry in the "add" preferences file, not just this form's keys.
                // commit() writes synchronously before the screen changes.
                editor.clear();
                editor.commit();
                // After queuing, the user is moved to OfflineCheckInActivity and this screen
                // finishes. onPostExecute still runs afterwards with the returned result.
                Intent i = new Intent(getApplicationContext(), OfflineCheckInActivity.class);
                startActivity(i);
                finish();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // If the body is not a JSON object with the status key, or any later step throws,
                // the catch at the bottom dismisses the dialog and re-enables submit.
                JSONObject json_data = new JSONObject(result);
                String response = json_data.getString(Constants.RESPONSE_STATUS);
                // Reached only after parsing and reading the status succeed.
                Log.e("addloc", result);
                // With task status 1 the dialog is left showing here because TaskSync follows.
                if ( addLocationTypeTaskStatus == 0 && progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }

                // Only "fail", matched case-insensitively, counts as failure. Any other status
                // value takes the success path.
                if (response.equalsIgnoreCase("fail")) {
                    if (progressDialog2 != null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                        progressDialog2 = null;
                    }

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
                    // The positive button only exists once the dialog is shown, so it is
                    // recoloured after show().
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                } else {
                    // For client 23 no confirmation alert is shown and no navigation happens here.
                    // Only the follow-up tasks below are started.
                    if (client_id == 23) {
                        if(addLocationTypeTaskStatus==1){
                            // Requires "addlocation_id" in the reply. If it is missing, getInt
                            // throws into the outer catch.
                            TaskSync t = new TaskSync(json_data.getInt("addlocation_id"));
                            t.execute();
                        }
                        // getString throws if "request_id" is absent. The email task is started
                        // only when the id is anything other than "0".
                        String requestIdString=json_data.getString("request_id");
                        if ((requestIdString!="0") && !(requestIdString.equals("0"))) {
                            EmailSendToClientFunction g = new EmailSendToClientFunction();
                            g.execute(requestIdString);
                        }
                    } else {
                        if(addLocationTypeTaskStatus==1){
                            TaskSync t = new TaskSync(json_data.getInt("addlocation_id"));
                            t.execute();
                        }else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                            builder.setMessage("Location Update Submitted")
                                    .setCancelable(false)
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Refreshes the shared search and cart location lists
                                            // and resets Singleton.count before leaving, so the
                                            // next screen sees the new location.
                                            Singleton.getInstance(getApplicationContext());
                                            Singleton.getAllSearchLocations();
                                            Singleton.getAllCartSearchLocations();
                                            Singleton.count = 0;
                                            SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
                                            SharedPreferences.Editor editor = sharedPreferences.edit();
                                            editor.clear();
                                            editor.commit();
                                            try {
                                                // "null" is the default when no "sale" value is
                                                // stored. If the read throws, SaleV keeps its
                                                // previous value.
                                                SaleV = settings.getString("sale", "null");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            // Both "1" and "0" open DashBoardWithTabsActivity and
                                            // finish. Any other value leaves this screen open
                                            // after the dialog closes.
                                            if (SaleV.equals("1")) {

                                                Log.e("if in dash:", "onlydash" + SaleV);

                                                Intent i = new Intent(getApplicationContext(),
                                                        DashBoardWithTabsActivity.class);

                                                startActivity(i);
                                                finish();
                                            } else if (SaleV.equals("0")) {
                                                Intent intent1 = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                                startActivity(intent1);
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
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
                // Lets the user resubmit after any parse or handling error.
                submit.setEnabled(true);
            }
        }

    }

}
