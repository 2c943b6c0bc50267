/*
 * Logs in with a valid e-mail and password through MainActivity, waits for the server, and checks
 * two results: the dashboard is the next started activity, and user id 1 is stored under "id" in
 * the app's shared preferences.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.widget.EditText;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Log in from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    @Test
    public void logInOpensDashboard() {
        // setup runs the activity through its start-up lifecycle, so its views exist before they
        // are found by id.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        ((EditText) a.findViewById(R.id.input_emil)).setText("anna@example.com");
        ((EditText) a.findViewById(R.id.input_password)).setText("secret1");
        a.findViewById(R.id.btn_login).performClick();
        awaitServer();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DashBoardWithTabsActivity.class.getName(), next.getComponent().getClassName());
        // getInt returns the default 0 when no id was stored, so 1 shows the login saved the
        // server's user id.
        assertEquals(1, app.getSharedPreferences(Constants.appName, 0).getInt("id", 0));
    }
}
