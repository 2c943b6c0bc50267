package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Suppresses the deprecation warnings from ProgressDialog and the single-argument
 * getResources().getColor and getDrawable calls used below.
 */
@SuppressWarnings("deprecation")
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    EditText location_name_edittext, strret_address_edittext, city_edittext, state_edittext, country_edittext, pincode_edittext, custom_field_edittext, custom_field1_edittext, comment_edittext, contact_person_edittext, contact_email_edittext, contact_number_edittext, location_group_edittext, location_type_edittext, group_split_edittext, region_edittext, delivery_instruction_edittext, pricelis_edittext;
    TextView location_validation_error;
    Button submit;
    Spinner spinner;
    int flag = 1;
    /**
     * Static, so it holds the neutral button of the most recently built upload dialog across every
     * instance of this activity.
     */
    static Button dialogButton;
    /**
     * Stays "NA" unless reassigned. It is sent as-is in the search-image fields of every queued
     * record.
     */
    String searchLocationImage = "NA";
    String searchAdditionalImage = "NA";
    /**
     * Copied into every queued record. It stays 0 unless it is set before submission.
     */
    public int add_location_id = 0;
    String delivery_instruction_string = "", pricelist_string = "";
    AddLocationSyncModel addLocationSyncModel;
    String location_image_string = "", additional_image_string = "";
    String request_sales_quote_string = "";
    Bitmap locationImageBitMap = null, additionalImageBitMap = null;
    String location_name_string = "", strret_address_string = "", city_string = "", state_string = "",
            country_string = "", pincode_string = "", location_type_string = "", location_group_string = "",
            comment_string = "", group_split_string = "", region_string = "", contact_person_string = "",
            contact_email_string = "", contact_number_string = "", custom_field_string = "", custom_field1_string = "";

    double latitude;
    double longitude;

    ProgressDialog progressDialog;
    ProgressDialog progressDialog2;

    int client_id, user_id;
    SharedPreferences.Editor editor;


    String useCurrentGeoLocation = "";
    String searchLocation = "";

    /**
     * Only the value 1 turns on the compulsory-task check in submitFunctionality; any other value
     * skips it.
     */
    int addLocationTypeTaskStatus = 0;

    /**
     * Reads the form, then validates in a fixed order and stops at the first failure. A failure
     * shows one dialog and re-enables submit. On success it encodes the images and then either
     * queues the record locally or starts an upload, depending on network state.
     */
    public void submitFunctionality() {
        location_name_string = location_name_edittext.getText().toString();
        strret_address_string = strret_address_edittext.getText().toString();
        city_string = city_edittext.getText().toString();
        state_string = state_edittext.getText().toString();
        country_string = country_edittext.getText().toString();
        pincode_string = pincode_edittext.getText().toString();
        // Optional fields are read only while shown. A hidden field keeps whatever value its
        // string already held, which starts as "".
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

        // The visible validation label marks a location name with forbidden characters. This check
        // runs before the empty-name check, so a name that is both invalid and empty reports the
        // character rule.
        if (location_validation_error != null && location_validation_error.getVisibility() == View.VISIBLE) {
            // Re-enabled so the user can correct the field and submit again.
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

            // getButton returns a button only after show(), so the colour is applied after the
            // dialog is shown.
            Button nbutton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            // 0 records a failed validation. Only the success branch sets flag back to 1.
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
            submit.setEnabled(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
            builder.setMessage("Please complete all Location Type Specific Compulsory Tasks marked with a star.").setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                    // These Singleton values tell TaskListActivity that it was opened from this
                    // screen, for which location type, and in compulsory mode.
                    Singleton.TaskPage = Constants.FROM_ADDLOCATION;
                    // Uses the live text when the type field is visible, otherwise the type string
                    // captured when submit was pressed.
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
            // Resets the task-page origin and type set by the compulsory-task dialog, so a later
            // task list opening does not carry them over.
            Singleton.TaskPage = "";
            Singleton.TASK_LOCATION_TYPE = "";
            // The "add" preferences hold the chosen location source. Both queueing paths clear
            // them after inserting the record.
            SharedPreferences sharedPreferences = getSharedPreferences("add", MODE_PRIVATE);
            useCurrentGeoLocation = sharedPreferences.getString("useCurrentGeoLocation", "");
            searchLocation = sharedPreferences.getString("searchLocation", "");
            flag = 1;

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // With no bitmap, location_image_string keeps its earlier value, which starts as "".
            // Base64.DEFAULT turns every 3 bytes into 4 characters and breaks lines every 76
            // characters. For example, a 30,000-byte JPEG becomes 40,000 characters plus line
            // breaks.
            if (locationImageBitMap != null) {
                locationImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] imageBytes = baos.toByteArray();
                location_image_string = Base64.encodeToString(imageBytes, Base64.DEFAULT);
            }

            // Uses its own stream, so the additional image's bytes are not appended after the
            // location image's bytes in baos.
            if (additionalImageBitMap != null) {
                ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
                additionalImageBitMap.compress(Bitmap.CompressFormat.JPEG, 90, baos1);
                byte[] imageBytes1 = baos1.toByteArray();
                additional_image_string = Base64.encodeToString(imageBytes1, Base64.DEFAULT);
            }

            // Network toggle off: queue the record locally. Toggle on: upload if the connection is
            // fast, otherwise ask the user whether to queue.
            if (NetworkHandler.isNetworkToggleOff(AddLocation.this)) {
                AddLocationDataObject addLocationDataObject = new AddLocationDataObject();
                // Formatted with the device default locale, so the digits and characters follow
                // that locale.
                String date_and_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
                addLocationDataObject.setAdd_location_id(add_location_id);
                // The current-location value takes priority over the searched location. When both
                // are empty, "" is stored.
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

                // Only client_id 23 gets the request-quote fields. The slow-network queueing path
                // below never sets them.
                if (client_id == 23) {
                    addLocationDataObject.setRequest_quote(request_sales_quote_string);
                    addLocationDataObject.setRequest_quote_location_type("add_location");
                }
                addLocationDataObject.setDelivery_instructions(delivery_instruction_string);
                addLocationDataObject.setPricelist(pricelist_string);

                // The record is stored locally before the preferences are cleared and the activity
                // finishes. commit() writes synchronously, so the cleared state is saved before
                // OfflineCheckInActivity starts.
                addLocationSyncModel.insert_add_locations(addLocationDataObject);

                SharedPreferences.Editor editor = getSharedPreferences("add", MODE_PRIVATE).edit();
                editor.clear();
                editor.commit();
                startActivity(new Intent(getApplicationContext(), OfflineCheckInActivity.class));
                finish();
            } else if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {

                if (NetworkConnectivity.isConnectedFast(this)) {

                    // Built and shown only while progressDialog2 is null. An existing instance is
                    // not shown again by a later submit.
                    if (progressDialog2 == null) {
                        progressDialog2 = new ProgressDialog(AddLocation.this);
                        progressDialog2.setTitle("Please Wait");
                        progressDialog2.setMessage("Location is uploading ");
                        progressDialog2.setCanceledOnTouchOutside(false);
                        progressDialog2.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        progressDialog2.setCancelable(false);
                        progressDialog2.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                        // A null listener leaves the neutral button with only the dialog's default
                        // dismiss behaviour.
                        progressDialog2.setButton(DialogInterface.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                        progressDialog2.show();
                        dialogButton = progressDialog2.getButton(DialogInterface.BUTTON_NEUTRAL);
                        dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                    }

                    // The upload runs in Submit, and this method returns right after starting it.
                    new Submit().execute();
                } else {
                    // Offered when the toggle is on but the connection is not fast. OK queues the
                    // record as in the offline path, and Cancel only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddLocation.this);
                    builder.setMessage("NetWork Connection Slow to AddLocation Submission.Do you want to store in Sync?")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                                    // Dismisses progressDialog, not the upload dialog
                                    // progressDialog2, and only when it is showing.
                                    if (progressDialog != null) {
                                        if (progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                            progressDialog = null;
                                        }
                                    }
                                    // Builds the same record as the offline branch, without the
                                    // request-quote fields.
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
                        }
                    });
                    final AlertDialog alert = builder.create();
                    alert.show();
                    // Both buttons exist only after show(), so they are coloured after the dialog
                    // is shown.
                    Button nbutton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                    nbutton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }
        }
    }
}
