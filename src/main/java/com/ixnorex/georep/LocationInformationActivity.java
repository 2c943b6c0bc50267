/*
 * Keeps the visit in two places that share check_in_id. One is a CalanderSyncModel row, created at
 * check-in and completed at check-out. The other is the check_out preferences, which onCreate
 * reads back to fill its fields and views. checkIn is static and takes a Context, so it runs
 * before this screen exists. Its order is: insert the row, read getCheckInId, then commit the
 * preferences with that id. Each exit here, whether details, tasks, check-out, back or up, starts
 * another activity and finishes this one.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Today_Week_DataObject;

/**
 * The checked-in location's screen. It does the check-in (checkIn, called from LocationsMapView)
 * and the check-out: both write the Constants.check_out preferences that the other screens read,
 * and queue the visit in CalanderSyncModel for OfflineItemsSync's check-in upload. From here the
 * location's details (LocationInformationViewActivity) and its tasks (TaskListActivity in
 * location mode) open.
 */
public class LocationInformationActivity extends AppCompatActivity {

    /**
     * Loaded from the preferences in onCreate; check_in_id is what links the check-out to the
     * queued row.
     */
    int location_id, check_in_id;
    String check_in_time, location_name, street_address, city, state, pincode, country;

    /**
     * Checks in at the location, at the given position: the visit is queued with check-out
     * "0000-00-00 00:00:00", and the check_out preferences hold the location until check-out, with
     * the queued row's check_in_id for the check-out. "type" starts as "offline" and activity_id as
     * 0; OfflineItemsSync sets them once the visit is uploaded.
     */
    public static void checkIn(Context context, MapDataObject location, double latitude, double longitude) {
        // The same timestamp string goes into both the row and the preferences, so the two always
        // agree on the check-in time.
        String check_in_time = TimeManager.getCurrentTimeStamp();

        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(location.getLocation_id());
        visit.setCheck_in_time(check_in_time);
        // This placeholder marks the visit as open. The same value is written to the preferences,
        // and checkOut later replaces it in both places.
        visit.setCheck_out_time("0000-00-00 00:00:00");
        visit.setRingfence("0");
        visit.setActivity_id(0);
        visit.setCurrent_latitude(latitude);
        visit.setCurrent_longitude(longitude);
        CalanderSyncModel calanderSyncModel = new CalanderSyncModel(context);
        calanderSyncModel.insert_check_in(visit);
        // The id is read back right after the insert and stored in the preferences, which is how
        // checkOut finds this row later.
        int check_in_id = calanderSyncModel.getCheckInId();

        SharedPreferences.Editor editor = context.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).edit();
        editor.putString("check_in_time", check_in_time);
        editor.putString("check_out_time", "0000-00-00 00:00:00");
        editor.putInt("location_id", location.getLocation_id());
        editor.putString("location_name", location.getLocation_name());
        // "adddress" and "rigfence" are spelled as the readers spell them.
        editor.putString("adddress", location.getStreet_address());
        editor.putString("city", location.getCity());
        editor.putString("state", location.getState());
        editor.putString("pincode", location.getPincode());
        editor.putString("country", location.getCountry());
        editor.putString("rigfence", "0");
        editor.putString("group", location.getGroup());
        editor.putString("group_split", location.getGroup_split());
        editor.putString("type", "offline");
        editor.putInt("activity_id", 0);
        editor.putInt("check_in_id", check_in_id);
        // commit writes synchronously, so the preferences hold the new location before checkIn
        // returns.
        editor.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_information);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_location_information);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
        // With no stored check-in, the ids default to 0 and the texts to "", and check-out would
        // then update using check_in_id 0.
        location_id = check_out_pref.getInt("location_id", 0);
        check_in_id = check_out_pref.getInt("check_in_id", 0);
        check_in_time = check_out_pref.getString("check_in_time", "");
        location_name = check_out_pref.getString("location_name", "");
        street_address = check_out_pref.getString("adddress", "");
        city = check_out_pref.getString("city", "");
        state = check_out_pref.getString("state", "");
        pincode = check_out_pref.getString("pincode", "");
        country = check_out_pref.getString("country", "");

        TextView tv_id_location_info_name = (TextView) findViewById(R.id.tv_id_location_info_name);
        TextView tv_id_location_info_address = (TextView) findViewById(R.id.tv_id_location_info_address);
        TextView tv_id_location_info_check_in_time = (TextView) findViewById(R.id.tv_id_location_info_check_in_time);
        tv_id_location_info_name.setText(location_name);
        // Empty parts still keep their separators, so an empty city and state show up as ", , " in
        // the middle of the address.
        tv_id_location_info_address.setText(street_address + ", " + city + ", " + state + ", " + pincode + ", " + country);
        // check_in_time is passed as the format argument of the checked-in string resource.
        tv_id_location_info_check_in_time.setText(getString(R.string.location_information_checked_in_at, check_in_time));

        Button btn_id_location_info_details = (Button) findViewById(R.id.btn_id_location_info_details);
        btn_id_location_info_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LocationInformationViewActivity.class);
                startActivity(intent);
                // Finishing here means this screen is not left underneath the details screen.
                finish();
            }
        });

        Button btn_id_location_info_tasks = (Button) findViewById(R.id.btn_id_location_info_tasks);
        btn_id_location_info_tasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TaskListActivity compares with == "TaskPage", so the literal itself is assigned.
                Singleton.TaskPage = "TaskPage";
                Intent intent = new Intent(getApplicationContext(), TaskListActivity.class);
                startActivity(intent);
                // As with details, this screen is finished, so the task list is not stacked on top
                // of it.
                finish();
            }
        });

        Button btn_id_location_info_check_out = (Button) findViewById(R.id.btn_id_location_info_check_out);
        btn_id_location_info_check_out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkOut();
            }
        });
    }

    /**
     * Completes the queued visit with the check-out time and ends the visit in the check_out
     * preferences, then returns to the dashboard.
     */
    private void checkOut() {
        String check_out_time = TimeManager.getCurrentTimeStamp();
        // The tracker exists only for this one reading and is shut down with onDestroy right after
        // the coordinates are taken.
        GPSTracker gps = new GPSTracker(this, this);
        // The row is found by the check_in_id that onCreate read from the preferences.
        new CalanderSyncModel(this).update_check_out(check_in_id, check_out_time, gps.getLatitude(), gps.getLongitude());
        gps.onDestroy();

        SharedPreferences.Editor editor = getSharedPreferences(Constants.check_out, MODE_PRIVATE).edit();
        // Only check_out_time changes; the location and the other visit values stay in the
        // preferences after check-out.
        editor.putString("check_out_time", check_out_time);
        editor.commit();

        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up return to the dashboard without checking out, so the visit row and the
        // preferences stay open.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
