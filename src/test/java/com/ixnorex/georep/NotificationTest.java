/*
 * Robolectric tests that run NotificationServices against the test server from AppTest, then check
 * what it stores in NotificationModel's table, posts to the NotificationManager and lists in
 * NotificationTabActivity. runService runs the service for one intent and then waits for the
 * reply. Each test counts server.stored(PATH) before and after, which shows whether the service
 * made one request or none. The logged-in user is the "id" entry of the Constants.appName
 * preferences, which the tests set or remove directly. popUp picks the newest showing pop-up with
 * an OK button so a test can step through the notification dialogs a screen opens.
 */
package com.ixnorex.georep;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NotificationServices;
import com.ixnorex.georep.model.NotificationModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Notifications fetched (KNotification), stored, posted as system notifications, listed. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest extends AppTest {

    /**
     * Endpoint whose stored posts show how many times the service asked for notifications.
     */
    static final String PATH = "Mobile_app_controller/get_notifications";

    /** Runs the service that BroadcastManager wakes, as Android would, and waits for the answer. */
    void runService(Intent wake) {
        // create() attaches the service first; handleIntent then runs its onHandleIntent on this
        // thread, so the request has been sent before awaitServer waits for the answer.
        Robolectric.buildIntentService(NotificationServices.class, wake).create().handleIntent();
        awaitServer();
    }

    ShadowNotificationManager notificationManager() {
        // The shadow lets tests count and read the posted notifications; its size counts only
        // those not cancelled, so cancelAll brings it back to zero.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    static String row(ListView lv, int i) {
        // A row's text is the adapter item's toString, so the assertions depend on that format.
        return lv.getAdapter().getItem(i).toString();
    }

    @Test
    public void fetchedStoredPostedAndListed() {
        logIn("anna@example.com", "secret1");
        DashBoardWithTabsActivity d = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        awaitServer();
        // Started services come out one at a time in start order; the loop drops others until the
        // NotificationServices intent. If none was started, getNextStartedService returns null and
        // the test fails with a NullPointerException.
        Intent wake = shadowOf(app).getNextStartedService(); // woken at login; the dashboard also starts GPSTracker
        while (!wake.getComponent().getClassName().equals(NotificationServices.class.getName())) {
            wake = shadowOf(app).getNextStartedService();
        }

        int asked = server.stored(PATH).size();
        runService(wake);
        List<Map<String, String>> posts = server.stored(PATH);
        // Exactly one new post shows the service asked once; the last post carries user_id "1",
        // the id stored at login.
        assertEquals(asked + 1, posts.size());
        assertEquals("1", posts.get(posts.size() - 1).get("user_id"));
        assertEquals(3, new NotificationModel(app).getAllNotifications().size());
        assertEquals(0, new NotificationModel(app).getAllNotifications().get(0).getLocation_id()); // "" skipped

        ShadowNotificationManager nm = notificationManager();
        assertEquals(3, nm.size());
        // Looks the notification up by its id, 1, which here is the promotion.
        Notification promo = nm.getNotification(1);
        assertEquals("2 for 1 on juice", shadowOf(promo).getContentTitle().toString());
        assertEquals("Juice promo", shadowOf(promo).getContentText().toString());

        // Tapping the system notification lists the fetched array.
        Intent open = shadowOf(promo.contentIntent).getSavedIntent();
        // The PendingIntent's saved intent is what a tap would deliver; opening the tab with it
        // must list all three items.
        NotificationTabActivity fromNotification = Robolectric.buildActivity(NotificationTabActivity.class, open).setup().get();
        assertEquals(3, ((ListView) fromNotification.findViewById(R.id.lv_id_notifications)).getAdapter().getCount());

        // The dashboard's notifications button lists the stored ones.
        d.findViewById(R.id.linear6).performClick();
        NotificationTabActivity tab = LocationCheckInTest.next(d, NotificationTabActivity.class);
        ListView lv = tab.findViewById(R.id.lv_id_notifications);
        assertEquals(3, lv.getAdapter().getCount());
        // Rows 1 and 2 each show a type label and a title joined by a colon, then a second line
        // after a newline.
        assertEquals("Promotion: Juice promo\nPut up the poster", row(lv, 1));
        assertEquals("Account Balance: Balance due\nCollect payment", row(lv, 2));
    }

    @Test
    public void serverFailOrNoUserKeepsTheStoredNotifications() {
        // The user id is written straight into preferences instead of logging in, because the
        // service reads it from there.
        app.getSharedPreferences(Constants.appName, 0).edit().putInt("id", 1).commit();
        // A bare Intent is enough here; the service's request depends on the stored id.
        runService(new Intent());
        assertEquals(3, new NotificationModel(app).getAllNotifications().size());
        assertEquals(3, notificationManager().size());

        // An unknown user gets the server's "fail": the table and the posted notifications stay.
        int asked = server.stored(PATH).size();
        app.getSharedPreferences(Constants.appName, 0).edit().putInt("id", 999).commit();
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        runService(new Intent());
        // The unknown user still causes one request; only the answer is a failure.
        assertEquals(asked + 1, server.stored(PATH).size());
        assertEquals(3, new NotificationModel(app).getAllNotifications().size());
        assertEquals(0, notificationManager().size());

        // No user logged in: nothing is asked.
        app.getSharedPreferences(Constants.appName, 0).edit().remove("id").commit();
        runService(new Intent());
        // The count stays at asked + 1, so with no id stored no request was made.
        assertEquals(asked + 1, server.stored(PATH).size());
    }

    /** Issue 11: the account-balance pop-up of the forms, location details and add-location screens. */
    @Test
    public void accountBalancePopUpShowsTheAmountOnEveryScreen() {
        // client_id is stored as well as id, since these screens read both.
        app.getSharedPreferences(Constants.appName, 0).edit().putInt("id", 1).putInt("client_id", 1).commit();
        runService(new Intent());
        // The assertion message is the screen's class name, so a failure names the screen.
        for (Class<? extends Activity> screen : Arrays.asList(FormMainPage.class, LocationInformationViewActivity.class, AddLocation.class)) {
            // The three stored notifications get status "1" again before each screen, so each
            // screen shows the same pop-ups in the same order.
            new NotificationModel(app).update_by_status(1, "1");
            new NotificationModel(app).update_by_status(2, "1");
            new NotificationModel(app).update_by_status(3, "1");
            Robolectric.buildActivity(screen).setup();
            awaitServer();
            popUp().findViewById(R.id.ok_button).performClick(); // general
            popUp().findViewById(R.id.ok_button).performClick(); // promotion
            TextView amount = popUp().findViewById(R.id.amount_outstanding_textview);
            assertEquals(screen.getName(), "R120.00", amount.getText().toString());
        }
    }

    /** The notification pop-up on screen. */
    static Dialog popUp() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back; dismissed dialogs fail isShowing and are skipped,
        // so each call finds the next pop-up after the previous OK.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(R.id.ok_button) != null) {
                return shown.get(i);
            }
        }
        throw new AssertionError("no notification pop-up");
    }
}
