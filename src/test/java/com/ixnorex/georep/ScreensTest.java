/*
 * Robolectric tests of the sync screen and the drawer's screens. The first queues a check-in with
 * LocationInformationActivity.checkIn and uploads it from OfflineCheckInActivity. It then checks
 * the server's answer in the check_out preferences, checks out, and uploads again under the
 * server's activity id. Between the steps, pause and resume make the screen show the current queue
 * count. The second test clicks each drawer tile in turn. It checks the toolbar title of the
 * screen that opens, then goes back to the dashboard before the next tile.
 */
package com.ixnorex.georep;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.MapDataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 10: the sync screen, and the menu's target screens with their back. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTest {

    /**
     * Endpoint that receives every queued check-in and check-out upload.
     */
    static final String CHECK_IN_PATH = "Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017";

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The sync screen: the queued check-in is counted and uploaded by the button; once checked
     * out it is counted and uploaded again, then dropped.
     */
    @Test
    public void syncScreenShowsTheQueueAndUploadsIt() {
        logIn("anna@example.com", "secret1");
        MapDataObject store = new MapDataObject();
        store.setLocation_id(101);
        store.setLocation_name("Corner Store");
        // checkIn stores the check-in time in the check_out preferences; it is read here so the
        // upload can be compared with it.
        LocationInformationActivity.checkIn(app, store, -33.9, 18.4);
        String checkedIn = app.getSharedPreferences(Constants.check_out, 0).getString("check_in_time", "");

        ActivityController<OfflineCheckInActivity> c = Robolectric.buildActivity(OfflineCheckInActivity.class).setup();
        OfflineCheckInActivity sync = c.get();
        assertEquals("Check-ins: 1", text(sync, R.id.tv_id_offline_check_ins));
        assertEquals("Orders: 0", text(sync, R.id.tv_id_offline_orders));

        // Counting first shows the button sends exactly one post.
        int sent = server.stored(CHECK_IN_PATH).size();
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        List<Map<String, String>> posts = server.stored(CHECK_IN_PATH);
        assertEquals(sent + 1, posts.size());
        Map<String, String> post = posts.get(posts.size() - 1);
        assertEquals("101", post.get("location_id"));
        assertEquals(checkedIn, post.get("checkin_time"));
        assertEquals("1", post.get("user_id"));
        // After the upload the visit is marked "online" and holds a positive activity id from the
        // server, and the local visit table is empty.
        assertEquals("online", app.getSharedPreferences(Constants.check_out, 0).getString("type", ""));
        assertTrue(app.getSharedPreferences(Constants.check_out, 0).getInt("activity_id", 0) > 0);
        assertEquals(0, new CalanderSyncModel(app).getRowCountInLocationVisit());
        // Pausing and resuming the screen refreshes the queue count shown.
        c.pause().resume();
        assertEquals("Check-ins: 0", text(sync, R.id.tv_id_offline_check_ins));

        // The check-out queues the visit again; the next upload sends it under the server's id.
        int activity = app.getSharedPreferences(Constants.check_out, 0).getInt("activity_id", 0);
        Robolectric.buildActivity(LocationInformationActivity.class).setup().get()
                .findViewById(R.id.btn_id_location_info_check_out).performClick();
        c.pause().resume();
        assertEquals("Check-ins: 1", text(sync, R.id.tv_id_offline_check_ins));
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        posts = server.stored(CHECK_IN_PATH);
        post = posts.get(posts.size() - 1);
        // The second post carries the server's activity id and the stored check-out time;
        // afterwards no sync data remains, so the visit is dropped.
        assertEquals(String.valueOf(activity), post.get("actvityid"));
        assertEquals(app.getSharedPreferences(Constants.check_out, 0).getString("check_out_time", ""), post.get("check_out_time"));
        assertEquals(0, new CalanderSyncModel(app).getSyncData().size());
    }

    /**
     * Each drawer tile's screen opens with its title (client 8's add-location tile opens
     * MilestoneAddLocation) and its back returns to the dashboard.
     */
    @Test
    public void drawerTargetsOpenAndGoBackToTheDashboard() {
        // Client 8 is used because its add-location tile opens MilestoneAddLocation.
        app.getSharedPreferences(Constants.appName, 0).edit().putInt("id", 1).putInt("client_id", 8).commit();
        DashBoardWithTabsActivity d = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        GridView grid = d.findViewById(R.id.gridview);
        // Each row holds a grid position, the screen class it must start and that screen's toolbar
        // title.
        Object[][] tiles = {{1, LocationsMapView.class, "Locations"}, {2, MilestoneAddLocation.class, "Add Location"},
                {3, Calender.class, "Calendar"}, {6, Category.class, "Content Library"},
                {8, NotificationTabActivity.class, "Notifications"}, {10, Support.class, "Support"},
                {11, OfflineCheckInActivity.class, "Sync"}};
        for (Object[] tile : tiles) {
            shadowOf(grid).performItemClick((Integer) tile[0]);
            @SuppressWarnings("unchecked")
            Activity screen = LocationCheckInTest.next(d, (Class<? extends Activity>) tile[1]);
            assertEquals(tile[2], ((Toolbar) screen.findViewById(R.id.tb_id_screen)).getTitle().toString());
            screen.onBackPressed();
            // Each back must start the dashboard again, so every tile is tried from the dashboard.
            LocationCheckInTest.next(screen, DashBoardWithTabsActivity.class);
        }
        // This screen has no tile in the table; it is built directly and left through its up
        // arrow.
        LocationInformationActivity visit = Robolectric.buildActivity(LocationInformationActivity.class).setup().get();
        assertEquals("Checked-in location", ((Toolbar) visit.findViewById(R.id.tb_id_screen)).getTitle().toString());
        visit.onSupportNavigateUp();
        LocationCheckInTest.next(visit, DashBoardWithTabsActivity.class);
    }
}
