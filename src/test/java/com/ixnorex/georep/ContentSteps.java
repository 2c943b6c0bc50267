package com.ixnorex.georep;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Steps shared by the form, web-link, task, record-sale and upload tests: a user logged in with the
 * content downloaded by the app itself, a tap on a list row, and the screen a tap opened.
 */
abstract class ContentSteps extends AppTest {

    /** Logs anna (client 1) in and runs the app's content download, which fills the local tables. */
    protected void logInWithContent() {
        logIn("anna@example.com", "secret1");
        CommonFunctions.syncServices();
        awaitServer();
    }

    protected static void tapRow(ListView list, int position) {
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(position);
    }

    /** Builds the screen that from started last, checking its class. */
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
