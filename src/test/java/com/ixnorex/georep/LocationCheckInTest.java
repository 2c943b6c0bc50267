/*
 * Tests the location flow: a GPS fix from standAt orders the locations list nearest first with
 * distances, and a tap on a row checks in. The check-in writes the location to the
 * Constants.check_out preferences and queues a visit in CalanderSyncModel, then opens the
 * location's screen with its details and tasks. Checking out fills in the same queued visit and
 * frees the dashboard's locations button again. Further tests cover a "fail" answer or offline
 * mode on the details screen and redrawing the list adapter. next and rowText are static so other
 * tests (such as DashboardTest) can use them.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.adapter.maps.LocationWithDistanceAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Today_Week_DataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The locations nearest first, check in, the checked-in location's screen, its details and tasks. */
@RunWith(RobolectricTestRunner.class)
public class LocationCheckInTest extends AppTest {

    /** Gives the app a location permission and a GPS fix at the given point. */
    static void standAt(Context app, double latitude, double longitude) {
        // The parameter is a Context, so it is cast to Application to reach the shadow that grants
        // permissions.
        shadowOf((android.app.Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The GPS provider is enabled before the fix is simulated on it.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        // The simulated fix becomes the location manager's latest location for the screens built
        // after this call.
        shadowOf(lm).simulateLocation(here);
    }

    /** Logs in as anna and opens the dashboard, whose first-run download stores her locations. */
    DashBoardWithTabsActivity dashboard() {
        // No update time is recorded here, so the first-run download runs and stores the locations
        // before awaitServer returns.
        logIn("anna@example.com", "secret1");
        DashBoardWithTabsActivity d = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        awaitServer();
        return d;
    }

    static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // The expected screen is built with the started intent, so any extras the previous screen
        // put on it reach it.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    static String rowText(ListView lv, int i, int id) {
        // getView builds a fresh row for index i, so the text read is exactly what the adapter
        // renders.
        return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
    }

    SharedPreferences checkOut() {
        return app.getSharedPreferences(Constants.check_out, 0);
    }

    @Test
    public void nearestFirstCheckInThenDetailsAndTasks() {
        DashBoardWithTabsActivity d = dashboard();
        standAt(app, -33.9061, 18.4211); // by Harbour Cafe, 2.1 km from Corner Store
        // linear1 opens the map list while no visit is open.
        d.findViewById(R.id.linear1).performClick();
        LocationsMapView map = next(d, LocationsMapView.class);
        ListView lv = map.findViewById(R.id.lv_id_locations_with_distance);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("Harbour Cafe", rowText(lv, 0, R.id.tv_id_location_name));
        assertEquals("0.01 km", rowText(lv, 0, R.id.tv_id_distance));
        assertEquals("Corner Store", rowText(lv, 1, R.id.tv_id_location_name));
        // Rows are sorted by distance, and the distance is shown with two decimals followed by "
        // km".
        assertEquals("2.10 km", rowText(lv, 1, R.id.tv_id_distance));

        // Row 1 is the farther location, id 101; tapping it checks in there.
        shadowOf(lv).performItemClick(1);
        assertEquals(101, checkOut().getInt("location_id", 0));
        // The all-zero check-out time marks the visit as still open.
        assertEquals("0000-00-00 00:00:00", checkOut().getString("check_out_time", ""));
        assertEquals("1 Main Road", checkOut().getString("adddress", ""));
        assertEquals("North", checkOut().getString("group", ""));
        // The queued visit matches the preferences and records the latitude of the simulated fix.
        Today_Week_DataObject visit = new CalanderSyncModel(app).getSyncData().get(0);
        assertEquals(101, visit.getLocation_id());
        assertEquals(checkOut().getString("check_in_time", "?"), visit.getCheck_in_time());
        assertEquals(-33.9061, visit.getCurrent_latitude(), 1e-6);

        // The check-in itself starts the location's info screen.
        LocationInformationActivity info = next(map, LocationInformationActivity.class);
        assertEquals("Corner Store", ((TextView) info.findViewById(R.id.tv_id_location_info_name)).getText().toString());

        int asked = server.stored("Mobile_app_controller/location_details/101").size();
        info.findViewById(R.id.btn_id_location_info_details).performClick();
        LocationInformationViewActivity details = next(info, LocationInformationViewActivity.class);
        awaitServer();
        // Opening the details screen sends exactly one details request for the location.
        assertEquals(asked + 1, server.stored("Mobile_app_controller/location_details/101").size());
        assertEquals("Corner Store", ((EditText) details.findViewById(R.id.location_name1)).getText().toString());
        assertEquals("1 Main Road", ((EditText) details.findViewById(R.id.street_address1)).getText().toString());
        // Back from the details screen starts the info screen again.
        details.onBackPressed();
        info = next(details, LocationInformationActivity.class);

        info.findViewById(R.id.btn_id_location_info_tasks).performClick();
        assertTrue(Singleton.TaskPage == "TaskPage");
        TaskListActivity tasks = next(info, TaskListActivity.class);
        ListView taskList = tasks.findViewById(R.id.task_list_view);
        assertEquals(1, taskList.getAdapter().getCount()); // "Shelf check"; the add-location task is left out
        tasks.onBackPressed();
        next(tasks, LocationInformationActivity.class);
    }

    @Test
    public void checkOutCompletesTheQueuedVisitAndFreesTheLocationsButton() {
        DashBoardWithTabsActivity d = dashboard();
        d.findViewById(R.id.linear1).performClick();
        LocationsMapView map = next(d, LocationsMapView.class);
        // No location permission: the list shows no distances.
        ListView lv = map.findViewById(R.id.lv_id_locations_with_distance);
        // The distance text is empty when no location permission is granted.
        assertEquals("", rowText(lv, 0, R.id.tv_id_distance));
        shadowOf(lv).performItemClick(0);
        LocationInformationActivity info = next(map, LocationInformationActivity.class);

        // While checked in, the dashboard's locations button opens the visit, and a tap on the
        // list does not replace it.
        d = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        // With a visit open, linear1 starts the info screen instead of the map.
        d.findViewById(R.id.linear1).performClick();
        next(d, LocationInformationActivity.class);
        int location = checkOut().getInt("location_id", 0);
        map = Robolectric.buildActivity(LocationsMapView.class).setup().get();
        shadowOf((ListView) map.findViewById(R.id.lv_id_locations_with_distance)).performItemClick(1);
        // A tap on another row leaves the checked-in location unchanged and queues no second
        // visit.
        assertEquals(location, checkOut().getInt("location_id", 0));
        assertEquals(1, new CalanderSyncModel(app).getSyncData().size());

        info.findViewById(R.id.btn_id_location_info_check_out).performClick();
        String out = checkOut().getString("check_out_time", "");
        // Check-out replaces the all-zero time with a real one.
        assertNotEquals("0000-00-00 00:00:00", out);
        // The queued visit is updated in place with the same check-out time; no new row is added.
        assertEquals(out, new CalanderSyncModel(app).getSyncData().get(0).getCheck_out_time());
        d = next(info, DashBoardWithTabsActivity.class);
        d.findViewById(R.id.linear1).performClick();
        // With the visit closed, linear1 opens the map list again.
        assertEquals(LocationsMapView.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void detailsAnswerFailOrOfflineMode() {
        logIn("anna@example.com", "secret1");
        // A location the server does not know: its "fail" is shown.
        checkOut().edit().putInt("location_id", 999).putString("location_name", "Gone").commit();
        Robolectric.buildActivity(LocationInformationViewActivity.class).setup();
        awaitServer();
        assertEquals("fail", ShadowToast.getTextOfLatestToast());

        // Offline mode: nothing is asked, the user is told to go online.
        int asked = server.stored("Mobile_app_controller/location_details/999").size();
        app.getSharedPreferences(Constants.appName, 0).edit()
                .putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_OFFLINE)
                .putString(Constants.NETWORK_TOGGLE_ON_BY, Constants.TOGGLE_SET_BY_USER).commit();
        Robolectric.buildActivity(LocationInformationViewActivity.class).setup();
        awaitServer();
        // In offline mode the screen sends no request.
        assertEquals(asked, server.stored("Mobile_app_controller/location_details/999").size());
        assertEquals("You are in offline mode. Please goto online mode.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** Rows added to the adapter's list after it is set are shown, and redrawn after the next change. */
    @Test
    public void rowsAddedAfterTheAdapterIsSetAreRedrawn() {
        LocationsMapView map = Robolectric.buildActivity(LocationsMapView.class).setup().get();
        ListView lv = map.findViewById(R.id.lv_id_locations_with_distance);
        ArrayList<MapDataObject> rows = new ArrayList<>(Arrays.asList(new MapDataObject(), new MapDataObject()));
        // The adapter is given the rows list itself, so rows added to it later are what the list
        // shows.
        LocationWithDistanceAdapter adapter = new LocationWithDistanceAdapter(map, rows);
        lv.setAdapter(adapter);
        // populateItems lays out the list's children from the adapter.
        shadowOf(lv).populateItems();
        rows.addAll(Arrays.asList(new MapDataObject(), new MapDataObject()));
        adapter.notifyDataSetChanged();
        shadowOf(lv).populateItems();
        adapter.notifyDataSetChanged();
        shadowOf(lv).populateItems();
        // After the later notify and layout passes, all four rows are laid out as children.
        assertEquals(4, lv.getChildCount());
    }
}
