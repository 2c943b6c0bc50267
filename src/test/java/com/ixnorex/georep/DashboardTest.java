/*
 * Robolectric tests that drive the dashboard activity after a stored login. Each test builds
 * screens through open() or dashboard(), then clicks grid tiles, bottom-bar views, the sync-all
 * view or the network toggle. It checks the activity started next, the latest dialog, the local
 * model tables and the requests the test server stored. The `user` preferences are shared state,
 * and tests edit keys such as id, client_id and the toggle mode before building a screen, so the
 * order is logIn, then edits, then dashboard(). A few checks read private fields of
 * FirebaseMessaging and LocalBroadcastManager through ReflectionHelpers to count queued topic
 * operations and registered receivers.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.activity.LocationsMapView;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.StockModelSync;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.Today_Week_DataObject;
import com.ixnorex.georep.model.WebLinkModel;
import com.ixnorex.georep.notification.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dashboard (DashBoardWithTabsActivity) and the screens that refresh the sales-dashboard flag. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTest {

    /**
     * Preferences stored under Constants.appName. They hold the logged-in id, client_id and the
     * network toggle keys, and are fetched again before every test.
     */
    private SharedPreferences user;

    @Before
    public void grantPermissions() {
        // Camera and fine location are granted before every test, so every activity built below
        // runs with both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        user = app.getSharedPreferences(Constants.appName, 0);
    }

    /** The dashboard of the stored login, on a day whose download has been done (so none starts). */
    private DashBoardWithTabsActivity dashboard() {
        // getInt falls back to 0 when no login is stored, so logIn must run before this call.
        // firstRunOfDayDownloads leaves this row out and sees the download start by itself.
        new ProductUpdateTimeModel(app).insert_updated_date_time(user.getInt("id", 0));
        DashBoardWithTabsActivity d = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        // Runs the work that setup posted to the main looper before the started-activity queue is
        // cleared, so any launch it makes is cleared as well.
        ShadowLooper.idleMainLooper();
        // Drops whatever setup launched, so next() in a test sees only the activities started by
        // that test's own clicks.
        shadowOf(d).clearNextStartedActivities();
        return d;
    }

    private DashBoardWithTabsActivity open(String email, String password) {
        logIn(email, password);
        return dashboard();
    }

    private static String alert() {
        // Reads the newest AlertDialog. Tests call ShadowAlertDialog.reset() between checks so
        // that one check cannot read the dialog left by an earlier tap.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void tap(GridView grid, int position) {
        // performItemClick needs a row view, so the adapter builds a fresh one for the position,
        // which is also passed as the id. Idling afterwards runs any dialogs or launches the click
        // posted.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowLooper.idleMainLooper();
    }

    private static String next(Activity a) {
        // Each call takes one entry off the started-activity queue, so two calls in a row check
        // two different launches. An empty queue gives null.
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void setNetwork(boolean on) {
        if (!on) {
            // Only the offline case changes the shadow's network; setNetwork(true) leaves the
            // current network as it is and just sends the broadcast again.
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        }
        // The CONNECTIVITY_ACTION broadcast lets the dashboard's receivers react, and idling the
        // looper delivers it before the method returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
    }

    /** The subscriptions to "global" that FirebaseMessaging holds queued in its topics store. */
    private static int queuedGlobal() {
        // topicsSubscriberTask and the store fields are private to FirebaseMessaging, so they are
        // reached by reflection; getResult reads the already-finished subscriber.
        Object subscriber = ((Task<?>) ReflectionHelpers.getField(FirebaseMessaging.getInstance(), "topicsSubscriberTask")).getResult();
        Object queue = ReflectionHelpers.getField(ReflectionHelpers.getField(subscriber, "store"), "topicOperationsQueue");
        // Counts the appearances of "S!global" in the serialized queue. With limit -1, split keeps
        // trailing empty pieces, so a text holding the marker twice gives 3 pieces and 3 - 1 = 2.
        return ReflectionHelpers.<String>callInstanceMethod(queue, "serialize").split("S!global", -1).length - 1;
    }

    /**
     * A new token announced by the messaging service makes the dashboard subscribe to "global".
     * FirebaseMessaging queues the subscription; sending it needs Google Play services, which this
     * host lacks, so the queued operation is what is asserted.
     */
    @Test
    public void dashboardSubscribesGlobal() {
        // Creates the FirebaseMessaging instance before anything else, so its subscriber task
        // exists when the baseline count is read.
        FirebaseMessaging.getInstance();
        open("anna@example.com", "secret1");
        // Baseline count, because login and dashboard setup may already have queued subscriptions;
        // the check is therefore a strict increase, not an exact number.
        int queued = queuedGlobal();
        // Builds the messaging service and calls onNewToken directly, as a token refresh would,
        // with the dashboard already open.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-global");
        awaitServer();
        assertTrue(queuedGlobal() > queued);
    }

    /** A saleLog of "1" gives the Main and Sales tabs, sync-all only on Main; saleLog "0" only Main. */
    @Test
    public void tabsFollowSaleLog() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        TabLayout tabs = d.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("Main", tabs.getTabAt(0).getText());
        assertEquals("Sales", tabs.getTabAt(1).getText());
        // Selecting the Sales tab must hide the sync-all view, which stays visible on Main.
        tabs.getTabAt(1).select();
        assertEquals(View.GONE, d.findViewById(R.id.ll_id_syncall).getVisibility());
        user.edit().remove("id").commit(); // logged out: a stored login skips the login screen
        // The second account's stored saleLog is "0", so its dashboard gets a single tab.
        tabs = open("ben@example.com", "secret2").findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
    }

    /** The 13 drawer tiles open their screens (tile 0 is this dashboard, 12 logout). */
    @Test
    public void drawerGridOpensScreens() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        GridView grid = d.findViewById(R.id.gridview);
        // 13 tiles, but the list below has 12 screens, so tile 12 (logout) is not tapped here;
        // logout() covers it.
        assertEquals(13, grid.getAdapter().getCount());
        List<Class<?>> screens = Arrays.asList(DashBoardWithTabsActivity.class, LocationsMapView.class, AddLocation.class, Calender.class,
                TaskListActivity.class, FormMainPage.class, Category.class, ProductListExample.class,
                NotificationTabActivity.class, WebLinkPage.class, Support.class, OfflineCheckInActivity.class);
        for (int i = 0; i < screens.size(); i++) {
            tap(grid, i);
            Intent next = shadowOf(d).getNextStartedActivity();
            if (i == 0) {
                // Tile 0 is the screen already shown, so tapping it starts nothing.
                assertNull(next);
            } else {
                assertEquals("tile " + i, screens.get(i).getName(), next.getComponent().getClassName());
                // Building each started screen with its own intent runs that screen's setup too;
                // asSubclass turns the Class<?> from the list into an Activity class.
                Robolectric.buildActivity(screens.get(i).asSubclass(Activity.class), next).setup();
            }
        }
        // Screens built in the loop may send requests, so the server is awaited once after all of
        // them instead of after each.
        awaitServer();
    }

    /** Clients 73 and 16 get record sales as tile 8, which moves the later tiles down one. */
    @Test
    public void particularClientsGrid() {
        logIn("anna@example.com", "secret1");
        // client_id is changed after login but before the dashboard is built, because the grid is
        // laid out from it at creation.
        user.edit().putInt("client_id", 73).commit();
        DashBoardWithTabsActivity d = dashboard();
        GridView grid = d.findViewById(R.id.gridview);
        // One tile more than the 13 in drawerGridOpensScreens.
        assertEquals(14, grid.getAdapter().getCount());
        tap(grid, 8);
        assertEquals(RecordSalesActivity.class.getName(), next(d));
        tap(grid, 9);
        // Notifications, tile 8 for other clients, is now tile 9 because record sales took its
        // place.
        assertEquals(NotificationTabActivity.class.getName(), next(d));
    }

    /** The bottom bar; its locations button opens the open visit instead of the map. */
    @Test
    public void bottomBarOpensScreens() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        // buttons and screens are parallel arrays: the click on buttons[i] must start screens[i].
        int[] buttons = {R.id.linear1, R.id.linear2, R.id.linear3, R.id.linear4, R.id.linear5, R.id.linear6, R.id.bottom_form_layout};
        Class<?>[] screens = {LocationsMapView.class, Calender.class, TaskListActivity.class, Category.class,
                ProductListExample.class, NotificationTabActivity.class, FormMainPage.class};
        for (int i = 0; i < buttons.length; i++) {
            d.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), next(d));
        }
        // A check-in time paired with the all-zero check-out time that the check-in flow stores
        // (see LocationCheckInTest) marks an open visit.
        app.getSharedPreferences(Constants.check_out, 0).edit().putString("check_in_time", "2024-01-01 09:00:00")
                .putString("check_out_time", "0000-00-00 00:00:00").commit();
        // The same linear1 view that opened LocationsMapView in the loop now opens the visit
        // screen.
        d.findViewById(R.id.linear1).performClick();
        assertEquals(LocationInformationActivity.class.getName(), next(d));
    }

    /** A module whose flag is "0" answers "Upgrade Account to gain access!" from the grid and the bottom bar. */
    @Test
    public void lockedModuleRefused() {
        // The second account's module flags are "0". Tile 4 and linear3 are the task screen, and
        // tile 9 is web links (see the lists in the tests above).
        DashBoardWithTabsActivity d = open("ben@example.com", "secret2");
        GridView grid = d.findViewById(R.id.gridview);
        tap(grid, 4);
        assertEquals("Upgrade Account to gain access!", alert());
        ShadowAlertDialog.reset();
        d.findViewById(R.id.linear3).performClick();
        assertEquals("Upgrade Account to gain access!", alert());
        ShadowAlertDialog.reset();
        tap(grid, 9);
        assertEquals("Upgrade Account to gain access!", alert());
        // None of the three refusals started an activity.
        assertNull(next(d));
    }

    /** Sync-all downloads the content into the local tables; the dialog closes with its message. */
    @Test
    public void syncAllFillsTables() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        d.findViewById(R.id.ll_id_syncall).performClick();
        // The progress dialog must be showing right after the click, before the server has
        // answered.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        awaitServer();
        // The progress dialog is closed once every fetch has answered, and the completion alert
        // replaces it.
        assertFalse(progress.isShowing());
        assertEquals("Content download completed.", alert());
        // The counts below are what the test server holds for this client, so changing its content
        // means changing these numbers.
        assertEquals("Store audit", new FormMainModel(app).getAllForms().get(0).getForm_name());
        assertEquals(2, new WebLinkModel(app).getAllWeblinks().size());
        assertEquals(2, new TaskModel(app).getAllTasks().size());
        assertEquals(3, new ProductModel(app).getAllProducts().size());
        assertEquals(2, new AdditionalCurrencyDBModel(app).getAllAdditionalCurrencyDetails().size());
        assertEquals("R", new CurrencyModel(app).CurrencyTypeAndPercentage(1).get(0));
        assertEquals("Back door,Front desk", new DeliveryInstructionsModel(app).getAllInstructionsBasedOnName("Delivery Instructions").get(0).getAnswers());
        assertEquals(1, new AddLocationSearchModel(app).getAllLocations().size());
        assertEquals(2, new MapAndCartLocationsModel(app).getAllLocations().size());
        ShadowAlertDialog.reset();
        // A second sync-all right after a full one gets the up-to-date answer instead of a new
        // download.
        d.findViewById(R.id.ll_id_syncall).performClick();
        assertEquals("Content Up-to-date.", alert());
    }

    /** The first dashboard of a day starts the download by itself and stores the day. */
    @Test
    public void firstRunOfDayDownloads() {
        // No update-time row is inserted here, unlike in dashboard(), so this is the day's first
        // dashboard and the download starts by itself.
        logIn("anna@example.com", "secret1");
        // The stored location id gives the stock fetch a location; the last assertion reads the
        // stock for that same id.
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 101).commit();
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        awaitServer();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The second-to-last shown dialog is taken, because the completion alert is expected to be
        // the last one shown.
        Dialog progress = shown.get(shown.size() - 2);
        assertEquals(" Downloading content", shadowOf((ProgressDialog) progress).getMessage().toString());
        assertFalse(progress.isShowing());
        assertEquals("Content download completed.", alert());
        // Two update-time rows are expected once the first-run download has stored the day.
        assertEquals(2, new ProductUpdateTimeModel(app).DateAndTimeFromModel().size());
        assertEquals(2, new WebLinkModel(app).getAllWeblinks().size());
        assertEquals(1, new StockModelSync(app).getAllStockBasedOnLocationId(101).size()); // the stock fetch
    }

    /** Cancel on the first download's dialog lets a later sync-all open its own. */
    @Test
    public void cancelledFirstDownloadLetsSyncAllShow() {
        logIn("anna@example.com", "secret1");
        // Only create() runs here, so the first-run progress dialog already exists and its neutral
        // (cancel) button can be clicked before the rest of the lifecycle.
        ActivityController<DashBoardWithTabsActivity> c = Robolectric.buildActivity(DashBoardWithTabsActivity.class).create();
        ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(ProgressDialog.BUTTON_NEUTRAL).performClick();
        // The activity finishes its lifecycle only after the cancel.
        DashBoardWithTabsActivity d = c.start().resume().visible().get();
        awaitServer();
        // The last-sync table is emptied, so the sync-all below downloads again instead of
        // answering up to date as the second click in syncAllFillsTables does.
        new LastSyncDbModel(app).clearTable();
        d.findViewById(R.id.ll_id_syncall).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        awaitServer();
    }

    /** Fetches the server answers with "fail" still end the batch: the dialog closes, asking to sync again. */
    @Test
    public void failedFetchesStillEndDownload() {
        logIn("anna@example.com", "secret1");
        // client_id 99 is set before the dashboard is built, so every fetch of the batch asks for
        // that client.
        user.edit().putInt("client_id", 99).commit();
        DashBoardWithTabsActivity d = dashboard();
        d.findViewById(R.id.ll_id_syncall).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        awaitServer();
        assertFalse(progress.isShowing());
        assertEquals("Some content could not be downloaded. Please sync again.", alert());
        // The shared in-progress flag is cleared even though the fetches failed.
        assertFalse(CommonFunctions.isSyncInProgress());
        // A failed fetch stores nothing, so the form table stays empty.
        assertTrue(new FormMainModel(app).getAllForms().isEmpty());
    }

    /** Offline by hand holds while the network is up and refuses sync-all; online again by hand. */
    @Test
    public void toggleByHand() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        View online = d.findViewById(R.id.toggleButton_online), offline = d.findViewById(R.id.toggleButton_offline);
        // A fresh login starts in online mode.
        assertEquals(View.VISIBLE, online.getVisibility());
        // Clicking the online view switches to offline and shows the switch message.
        online.performClick();
        assertEquals(Constants.SWITCH_TO_OFFLINE_TOGGLE_MESSAGE, alert());
        // The connectivity broadcast is sent while the network stays up; the user's offline choice
        // must survive it.
        setNetwork(true);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertTrue(NetworkHandler.isNetworkToggleOff(app));
        d.findViewById(R.id.ll_id_syncall).performClick();
        assertEquals("You are in offline mode. Please go to online mode and sync.", alert());
        // The offline view switches back to online.
        offline.performClick();
        awaitServer(); // going online starts the upload of the queue
        assertEquals(View.VISIBLE, online.getVisibility());
        assertTrue(NetworkHandler.isNetworkToggleOn(app));
    }

    /** The toggle follows a lost network, and cannot go online without one. */
    @Test
    public void followsNetwork() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        View offline = d.findViewById(R.id.toggleButton_offline);
        // Losing the network alone moves the toggle to offline, with no click.
        setNetwork(false);
        assertEquals(View.VISIBLE, offline.getVisibility());
        // Trying to go online with no active network is refused, and the mode stays offline.
        offline.performClick();
        assertEquals("No Internet Connection. You can switch to Online mode once you are connected.", alert());
        assertTrue(NetworkHandler.isNetworkToggleOff(app));
    }

    /** A queued check-in shows the offline-queue badge; switching back online uploads it. */
    @Test
    public void backOnlineUploadsQueue() {
        logIn("anna@example.com", "secret1");
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(101);
        visit.setCheck_in_time("2001-02-03 04:05:06");
        visit.setCheck_out_time("2001-02-03 05:05:06");
        // The check-in is queued before the dashboard is built, so the badge is already visible
        // when the dashboard is created.
        new CalanderSyncModel(app).insert_check_in(visit);
        DashBoardWithTabsActivity d = dashboard();
        assertEquals(View.VISIBLE, d.findViewById(R.id.menu_notification_count).getVisibility());
        // Switching to offline and back online makes the return to online upload the queued
        // check-in.
        d.findViewById(R.id.toggleButton_online).performClick();
        d.findViewById(R.id.toggleButton_offline).performClick();
        awaitServer();
        List<Map<String, String>> sent = server.stored("Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017");
        // The newest stored request to this endpoint carries the queued visit's check-in time.
        assertEquals("2001-02-03 04:05:06", sent.get(sent.size() - 1).get("checkin_time"));
        // The offline queue is empty once the upload has been answered.
        assertFalse(CommonFunctions.isOfflineDataExist(app));
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs each NotificationServices that BroadcastManager woke, as Android would, until the server has answered. */
    private void runWokenServices() {
        // Empties the queue of started services one intent at a time; intents for any other
        // service are taken off and dropped.
        for (Intent wake = shadowOf(app).getNextStartedService(); wake != null; wake = shadowOf(app).getNextStartedService()) {
            if (wake.getComponent().getClassName().equals(NotificationServices.class.getName())) {
                // handleIntent runs the intent service's work on the test thread, in place of the
                // worker thread Android would use.
                Robolectric.buildIntentService(NotificationServices.class, wake).create().handleIntent();
            }
        }
        awaitServer();
    }

    /**
     * The notifications fetched once per start of the app pop up one after another (general,
     * promotion, account balance); OK marks each seen, so the return to the dashboard shows none
     * again. A push message reaches the dashboard's receiver.
     */
    @Test
    public void notificationPopUps() {
        logIn("anna@example.com", "secret1");
        // Woken services run after login and before the dashboard, so the fetched notifications
        // are stored when the dashboard shows them.
        runWokenServices();
        DashBoardWithTabsActivity d = dashboard();
        Dialog pop = ShadowDialog.getLatestDialog();
        assertEquals("Welcome back", text(pop, R.id.general_textview));
        // Each OK closes the current pop-up and opens the next one, so getLatestDialog is read
        // again after every click.
        pop.findViewById(R.id.ok_button).performClick();
        pop = ShadowDialog.getLatestDialog();
        assertEquals("2 for 1 on juice", text(pop, R.id.promotion_textview));
        assertEquals("2024-01-01", text(pop, R.id.started_date_textview));
        pop.findViewById(R.id.ok_button).performClick();
        pop = ShadowDialog.getLatestDialog();
        assertEquals("INV-7", text(pop, R.id.invoice_number_textview));
        assertEquals("R120.00", text(pop, R.id.amount_outstanding_textview));
        pop.findViewById(R.id.ok_button).performClick();
        assertFalse(pop.isShowing());
        // Once all three OKs are clicked, no general notification is left in the table.
        assertEquals(0, new NotificationModel(app).getGenearalNotification().size());

        runWokenServices();
        // The round trip to the notifications tab and back gives a fresh dashboard, which must not
        // pop up the notifications already seen.
        d.findViewById(R.id.linear6).performClick();
        NotificationTabActivity tab = LocationCheckInTest.next(d, NotificationTabActivity.class);
        tab.onBackPressed();
        d = LocationCheckInTest.next(tab, DashBoardWithTabsActivity.class);
        runWokenServices();
        ShadowLooper.idleMainLooper();
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            // No dialog with an OK button may be showing after the return.
            assertFalse(shown.isShowing() && shown.findViewById(R.id.ok_button) != null);
        }

        // A one-element array lets the anonymous receiver store the message it gets.
        final String[] received = new String[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received[0] = intent.getStringExtra("message");
            }
        }, new IntentFilter("pushNotification"));
        // The message is handed straight to a created service instance; the receiver registered
        // above must get its "message" value.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage.Builder("georep").addData("message", "Stock arrived").build());
        ShadowLooper.idleMainLooper();
        assertEquals("Stock arrived", received[0]);
        Object dashboardReceiver = ReflectionHelpers.getField(d, "mRegistrationBroadcastReceiver");
        // mActions is LocalBroadcastManager's private map from action to its registration records,
        // read to find the dashboard's own receiver among them.
        List<?> records = ReflectionHelpers.<Map<String, List<?>>>getField(LocalBroadcastManager.getInstance(app), "mActions").get("pushNotification");
        assertTrue(records.stream().anyMatch(r -> ReflectionHelpers.getField(r, "receiver") == dashboardReceiver));
    }

    /** The dashboard's push receiver is held once while it shows, and let go when it is left. */
    @Test
    public void pushReceiverHeldOnlyWhileShown() {
        logIn("anna@example.com", "secret1");
        // The day's download is marked done by hand here, because a controller is needed and
        // dashboard() returns only the activity.
        new ProductUpdateTimeModel(app).insert_updated_date_time(user.getInt("id", 0));
        ActivityController<DashBoardWithTabsActivity> c = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        // A pause and resume cycle must not register the receiver a second time.
        c.pause().resume();
        assertEquals(1, pushReceivers(c.get()));
        // After destroy, none of the dashboard's registrations may remain.
        c.pause().stop().destroy();
        assertEquals(0, pushReceivers(c.get()));
    }

    private long pushReceivers(DashBoardWithTabsActivity d) {
        Object receiver = ReflectionHelpers.getField(d, "mRegistrationBroadcastReceiver");
        List<?> records = ReflectionHelpers.<Map<String, List<?>>>getField(LocalBroadcastManager.getInstance(app), "mActions").get("pushNotification");
        // An action with no registrations has no list in the map, so null counts as 0.
        return records == null ? 0 : records.stream().filter(r -> ReflectionHelpers.getField(r, "receiver") == receiver).count();
    }

    /** The logout tile posts KLogout, clears the user's tables and prefs and opens the login screen. */
    @Test
    public void logout() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setCheck_in_time("2001-02-03 04:05:06");
        // A check-in is queued before logout, so the last assertion can show that logout empties
        // the offline queue.
        new CalanderSyncModel(app).insert_check_in(visit);
        // Tile 12 is logout.
        tap((GridView) d.findViewById(R.id.gridview), 12);
        awaitServer();
        List<Map<String, String>> sent = server.stored("Notification_controller/logout");
        // The logout request names the logged-in user, id 1.
        assertEquals("1", sent.get(sent.size() - 1).get("user_id"));
        assertEquals(MainActivity.class.getName(), next(d));
        // getInt falling back to 0 shows that the stored login id was removed.
        assertEquals(0, user.getInt("id", 0));
        assertTrue(new ProductUpdateTimeModel(app).DateAndTimeFromModel().isEmpty());
        assertFalse(CommonFunctions.isOfflineDataExist(app));
    }

    /** Logout is refused offline and on the server's "fail"; the user stays logged in. */
    @Test
    public void logoutRefused() {
        DashBoardWithTabsActivity d = open("anna@example.com", "secret1");
        GridView grid = d.findViewById(R.id.gridview);
        // Clicking the online view switches to offline mode, so the first logout tap is refused
        // locally.
        d.findViewById(R.id.toggleButton_online).performClick();
        tap(grid, 12);
        assertEquals("You are in offline mode. Please goto online mode for this operation.", alert());
        d.findViewById(R.id.toggleButton_offline).performClick();
        // Back online, the id 99 makes the server answer "fail" to the logout.
        user.edit().putInt("id", 99).commit();
        tap(grid, 12);
        awaitServer();
        assertEquals("Failed to Logout", alert());
        assertEquals(99, user.getInt("id", 0));
        // Neither refused logout started the login screen or any other activity.
        assertNull(next(d));
    }

    /** Each screen that calls KSales_dashboard stores the client's flag as "sale"; offline none asks. */
    @Test
    public void salesDashboardFlagRefresh() {
        logIn("anna@example.com", "secret1");
        // The "sale" flag lives in the "PREFS_NAME" preferences, separate from the user's.
        SharedPreferences prefs = app.getSharedPreferences("PREFS_NAME", 0);
        String path = "Mobile_app_controller/salesdashboard";
        // Baseline, because earlier steps may already have asked this endpoint.
        int sent = server.stored(path).size();
        List<Class<? extends Activity>> screens = Arrays.asList(FormMainPage.class, WebLinkPage.class, TaskListActivity.class, AddLocation.class);
        for (Class<? extends Activity> screen : screens) {
            // The flag is removed before each screen, so the assertion sees only the value that
            // screen wrote.
            prefs.edit().remove("sale").commit();
            Robolectric.buildActivity(screen).setup();
            awaitServer();
            assertEquals(screen.getSimpleName(), "1", prefs.getString("sale", null));
        }
        List<Map<String, String>> asked = server.stored(path);
        // Exactly one request per screen.
        assertEquals(sent + screens.size(), asked.size());
        assertEquals("1", asked.get(asked.size() - 1).get("client_id"));
        // Offline mode set by the user; the next screen must not ask the server at all.
        user.edit().putString(Constants.NETWORK_TOGGLE_MODE, Constants.TOGGLE_OFFLINE)
                .putString(Constants.NETWORK_TOGGLE_ON_BY, Constants.TOGGLE_SET_BY_USER).commit();
        Robolectric.buildActivity(FormMainPage.class).setup();
        awaitServer();
        assertEquals(sent + screens.size(), server.stored(path).size());
    }
}
