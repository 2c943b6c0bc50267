/*
 * Tests the login screen: refusals before anything is sent, the server's failure answer, a stored
 * login at launch, forgot password and the device token. submit fills e-mail and password, clicks
 * login and waits for the server. alert reads the message of the latest alert dialog. forgot opens
 * the forgot-password form from link_signup and submits an e-mail. server.stored(endpoint) lists
 * the stored requests as parameter maps, so comparing its size before and after shows whether a
 * refused action sent anything.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.notification.MyFirebaseMessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The login screen (MainActivity): its checks, a stored login, forgot password, the device token. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends AppTest {

    /**
     * The login endpoint path, used only to count stored login requests.
     */
    private static final String LOGIN = "Mobile_app_controller/login";

    @Before
    public void grantPermissions() {
        // Runs before each test, so every test runs with camera and fine location granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private MainActivity submit(String email, String password) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.input_emil)).setText(email);
        ((EditText) a.findViewById(R.id.input_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        awaitServer();
        return a;
    }

    private static String alert() {
        // getLatestAlertDialog is null if no dialog was shown, so this throws NullPointerException
        // in that case.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** An empty field is refused before anything is sent, the user name first. */
    @Test
    public void emptyFieldRefused() {
        // The count is taken first, because earlier logins may already be stored.
        int sent = server.stored(LOGIN).size();
        submit("", "secret1");
        assertEquals("User Name Required!", alert());
        // Both fields are checked on the client: an empty user name, then an empty password, each
        // with its own message.
        MainActivity a = submit("anna@example.com", "");
        assertEquals("Password Required!", alert());
        assertEquals(sent, server.stored(LOGIN).size());
        // A refused login starts no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** A wrong password gets the server's "fail": the user stays, nothing is stored. */
    @Test
    public void wrongPasswordGetsFail() {
        MainActivity a = submit("anna@example.com", "wrong");
        assertEquals("Username and Password does not match!", alert());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The stored id is still the default 0, so no login was saved.
        assertEquals(0, app.getSharedPreferences(Constants.appName, 0).getInt("id", 0));
    }

    /** Without a connection nothing is sent. */
    @Test
    public void offlineRefused() {
        // A null active network makes the connectivity check see no connection.
        shadowOf((ConnectivityManager) app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        int sent = server.stored(LOGIN).size();
        submit("anna@example.com", "secret1");
        assertEquals("No Internet Connection", alert());
        assertEquals(sent, server.stored(LOGIN).size());
    }

    /** A stored login with saleLog "0" or "1" opens the dashboard at launch; any other stays. */
    @Test
    public void storedLoginOpensDashboard() {
        for (String saleLog : new String[]{"0", "1", "2"}) {
            // commit writes synchronously, so the values are in place before the next MainActivity
            // reads them. Each pass overwrites saleLog, with id fixed at 1.
            app.getSharedPreferences(Constants.appName, 0).edit().putInt("id", 1).putString("saleLog", saleLog).commit();
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            Intent next = shadowOf(a).getNextStartedActivity();
            // Only "2" is expected to stay. For "0" and "1" the dashboard is started and the login
            // screen finishes.
            if (saleLog.equals("2")) {
                assertNull(next);
            } else {
                assertEquals(DashBoardWithTabsActivity.class.getName(), next.getComponent().getClassName());
                assertTrue(a.isFinishing());
            }
        }
    }

    private MainActivity forgot(String email) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking link_signup shows the forgot-password form as an alert dialog, and its fields
        // are found on that dialog.
        a.findViewById(R.id.link_signup).performClick();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) form.findViewById(R.id.email_edittext)).setText(email);
        form.findViewById(R.id.submit_forgot_password).performClick();
        awaitServer();
        return a;
    }

    /** Forgot password; the success alert's OK restarts the login screen. */
    @Test
    public void forgotPasswordEmailsIt() {
        MainActivity a = forgot("ben@example.com");
        assertEquals("Your password has been emailed to email address.", alert());
        List<Map<String, String>> sent = server.stored("Notification_controller/checkuser_mail");
        // The last stored request is this one, and its email parameter is the address typed.
        assertEquals("ben@example.com", sent.get(sent.size() - 1).get("email"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that the click's work runs before the started activity is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server's "fail" and "duplicate", and an empty e-mail refused before sending. */
    @Test
    public void forgotPasswordRefusals() {
        forgot("nobody@example.com");
        assertEquals("Email address not recognized", alert());
        // Each server answer maps to its own message: "fail" to not recognised, "duplicate" to the
        // multiple-backends message.
        forgot("shared@example.com");
        assertEquals("Cannot reset password due to same email address across multiple Backends", alert());
        int sent = server.stored("Notification_controller/checkuser_mail").size();
        // An empty e-mail gets the same message as an empty login user name and sends nothing.
        forgot("");
        assertEquals("User Name Required!", alert());
        assertEquals(sent, server.stored("Notification_controller/checkuser_mail").size());
    }

    /** The token the messaging service was given is posted for the user after login. */
    @Test
    public void tokenPostedAfterLogin() {
        // The service is given a token before login, and the login then posts that token.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-job4");
        submit("anna@example.com", "secret1");
        List<Map<String, String>> sent = server.stored("Notification_controller/insert_token");
        Map<String, String> last = sent.get(sent.size() - 1);
        assertEquals("token-job4", last.get("token"));
        // The user id is "1", the id the server gives this account on login.
        assertEquals("1", last.get("user_id"));
        assertEquals("android", last.get("device_type"));
        // The toast text is compared as the app spells it.
        assertEquals("Toaken Insertion success", ShadowToast.getTextOfLatestToast());
    }
}
