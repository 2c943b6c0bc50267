package com.ixnorex.georep;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Web links: the downloaded links listed and opened. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkTest extends ContentSteps {

    /** The stored links listed → Webview shows the page. */
    @Test
    public void webLinkOpensInWebview() {
        logInWithContent();
        WebLinkPage list = Robolectric.buildActivity(WebLinkPage.class).setup().get();
        ListView links = list.findViewById(R.id.weblink_list_view);
        assertEquals(2, links.getAdapter().getCount());
        tapRow(links, 1);
        Webview web = next(list, Webview.class);
        assertEquals("Training", web.getSupportActionBar().getTitle().toString());
        assertEquals("https://www.example.org/training",
                shadowOf((android.webkit.WebView) web.findViewById(R.id.wv_id_webview)).getLastLoadedUrl());
    }

    /** Offline mode (switched by the user): a link is refused with a message and not opened. */
    @Test
    public void linkInOfflineModeIsRefused() {
        logInWithContent();
        WebLinkPage list = Robolectric.buildActivity(WebLinkPage.class).setup().get();
        list.findViewById(R.id.toggleButton_online).performClick();
        shadowOf(list).clearNextStartedActivities();
        tapRow((ListView) list.findViewById(R.id.weblink_list_view), 0);
        assertEquals("You are in offline mode. Please goto online mode for this operation.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    /** A daily sync on resume while the drawer's download dialog, not a sync dialog, is open. */
    @Test
    public void dailySyncOnResumeWhileTheDownloadDialogIsOpen() {
        WebLinkPage.progressDialog = null; // as in a new process: no dialog held, no sync dialog made yet
        WebLinkPage.dialogButton = null;
        logInWithContent();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null); // opened without a network: no daily sync
        ActivityController<WebLinkPage> page = Robolectric.buildActivity(WebLinkPage.class).setup();
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        page.get().findViewById(R.id.footer_sync_items).performClick(); // its dialog stays until Ok
        awaitServer();
        int asked = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        page.pause().resume();
        awaitServer();
        assertEquals(asked + 1, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
        WebLinkPage.progressDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick(); // Ok closes it
    }
}
