/*
 * Exercises the app's offline upload under Robolectric: helpers fill each offline queue, either by
 * driving the screen that writes it or, for stock takes and added locations, by writing the queue
 * store directly. Each test then starts an upload with the sync screen's button or the online
 * toggle and waits with awaitServer before checking. Results are read from the params the server
 * recorded for each path, through last and server.stored, and from the queues' row counts. Tests
 * that compare post or mail counts take a count first, so that the asserts measure only the posts
 * of the upload itself.
 */
package com.ixnorex.georep;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.Today_Week_DataObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Upload of the offline queue (OfflineItemsSync) from the sync screen and from going online. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest extends ContentSteps {

    private static final String M = "Mobile_app_controller/";
    private static final String RECORD_SALES = "Notification_controller/record_sales_28_05_2021";
    private static final String FORMS = M + "offline_insert_formdata";

    /**
     * Gives the params of the newest post to a path, or an empty map when nothing was posted
     * there, so callers can call get or containsKey without checking the list size first.
     */
    private Map<String, String> last(String path) {
        List<Map<String, String>> posted = server.stored(path);
        return posted.isEmpty() ? new HashMap<String, String>() : posted.get(posted.size() - 1);
    }

    /**
     * Reads the seven queue counters in a fixed order and appends "; " after each one, so the
     * string always ends with "; ". The expected strings in the first test depend on this order.
     */
    private String counts(OfflineCheckInActivity sync) {
        // The order here must match the expected strings: tasks, orders, added locations,
        // check-ins, recorded sales, stock takes, forms.
        int[] ids = {R.id.tv_id_offline_tasks, R.id.tv_id_offline_orders, R.id.tv_id_offline_add_locations, R.id.tv_id_offline_check_ins,
                R.id.tv_id_offline_record_sales, R.id.tv_id_offline_stock_takes, R.id.tv_id_offline_forms};
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(((TextView) sync.findViewById(id)).getText()).append("; ");
        }
        return text.toString();
    }

    /**
     * Queues one recorded sale by saving the record-sales screen with only the invoice filled in;
     * the invoice comes back in the post under "invoice".
     */
    private void queueSale(String invoice) {
        RecordSalesActivity sale = Robolectric.buildActivity(RecordSalesActivity.class).setup().get();
        ((EditText) sale.findViewById(R.id.et_id_record_invoice)).setText(invoice);
        sale.findViewById(R.id.btn_id_record_save).performClick();
    }

    /**
     * Queues a submission of form 1 by typing into the fourth child of the question list and
     * submitting; that text comes back in the posted form under key "42".
     */
    private void queueForm(String notes) {
        FormQuestionsPage form = Robolectric.buildActivity(FormQuestionsPage.class, new Intent(app, FormQuestionsPage.class)
                .putExtra("form_id", 1).putExtra("form_name", "Store audit")).setup().get();
        ((EditText) ((LinearLayout) form.findViewById(R.id.ll_id_form_questions)).getChildAt(3)).setText(notes);
        form.findViewById(R.id.btn_id_form_submit).performClick();
    }

    /**
     * Queues a signed order for one product at location 101. In the cart string the first three
     * comma fields are price, quantity and discount: for product 2, "25.0,2.0,0.0, ,..." is posted
     * under key "2" as "25.0,2.0,0.0,".
     */
    private void queueOrder(int productId) {
        HashMap<Integer, String> cartdata = new HashMap<>();
        cartdata.put(productId, "15.0,1.0,0.0, ,Sunny Juice, , ");
        Robolectric.buildActivity(CaptureSignature.class, new Intent(app, CaptureSignature.class).putExtra("location_id", 101)
                .putExtra("amount", 15.0).putExtra("cartdata", cartdata)).setup().get().findViewById(R.id.btn_id_signature_confirm).performClick();
    }

    /** The app has no screen of its own that writes the stock queue. */
    private void queueStock(int userId, String productId) {
        new StockSubmitOfflineDb(app).getAllStockOffline(); // creates the queue's database
        // Flags 0 opens the file read-write without creating it, so this call depends on the call
        // above having already created the database file.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(StockSubmitOfflineDb.STOCK_SUBMIT_OFFLINE).getPath(), null, 0);
        ContentValues stock = new ContentValues();
        // The product id is listed in "productids" with a trailing comma and given the count 31 in
        // stock_list; the upload is expected to post that 31 under the product id as its key.
        stock.put(StockSubmitOfflineDb.STOCK_DATA, "{\"productids\":\"" + productId + ",\",\"stock_list\":[{\"product_id\":\"" + productId + "\",\"value\":\"31\"}]}");
        stock.put(StockSubmitOfflineDb.LOCATION_ID, 102);
        // A user id of 0 (as in refusedRowsStayQueued) gives a row that the server is expected to
        // refuse.
        stock.put(StockSubmitOfflineDb.USER_ID, userId);
        stock.put(StockSubmitOfflineDb.CLIENT_ID, 1);
        db.insert(StockSubmitOfflineDb.STOCK_SUBMIT_OFFLINE, null, stock);
        db.close();
    }

    /**
     * Queues an added location through its sync model; a client id of 0 gives a row the server is
     * expected to refuse, and useCurrentLocation is passed through as given.
     */
    private void queueLocation(String useCurrentLocation, int clientId) {
        AddLocationDataObject location = new AddLocationDataObject();
        location.setUse_current_location(useCurrentLocation);
        location.setLocation_name("Upload Kiosk 31");
        location.setLatitude(-33.9);
        location.setLongitude(18.4);
        location.setUser_id(1);
        location.setClient_id(clientId);
        new AddLocationSyncModel(app).insert_add_locations(location);
    }

    /**
     * Each call opens a new sync screen, so the counters it shows are read from the queues at that
     * moment; awaitServer lets the upload's requests finish before the caller asserts.
     */
    private void sync() {
        Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get().findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
    }

    /**
     * A task with its price formats, a form, a signed order and a recorded sale, each queued
     * by its screen, are sent by the sync screen with their mails and leave the queue.
     */
    @Test
    public void queuedItemsUploadedWithTheirMails() {
        logInWithContent();
        // The stored location_id 101 is the location the task is saved under, which the post to
        // the task path is expected to carry.
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 101).commit();
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class)
                .putExtra("task_id", 1).putExtra("task_name", "Shelf check").putExtra("compulsory", 1)).setup().get();
        ((EditText) ((LinearLayout) task.findViewById(R.id.ll_id_task_questions)).getChildAt(3)).setText("upload-31");
        task.findViewById(R.id.btn_id_task_save).performClick();
        queueForm("form-31");
        HashMap<Integer, String> cartdata = new HashMap<>();
        cartdata.put(2, "25.0,2.0,0.0, ,Sunny Juice 1L, , ");
        CaptureSignature signature = Robolectric.buildActivity(CaptureSignature.class, new Intent(app, CaptureSignature.class)
                .putExtra("location_id", 101).putExtra("location_name", "Corner Store").putExtra("amount", 50.0)
                .putExtra("comment", "order-31 caf\u00e9").putExtra("cartdata", cartdata).putExtra("cart_location_type", "main_location")
                .putExtra("currency", "R")).setup().get();
        ((EditText) signature.findViewById(R.id.et_id_signer_name)).setText("Carla");
        ((EditText) signature.findViewById(R.id.et_id_email_id)).setText("buyer@example.com");
        signature.findViewById(R.id.btn_id_signature_confirm).performClick();
        queueSale("sale-31");

        // The controller is kept so that the same screen can be paused and resumed after the
        // upload to refresh its counters.
        ActivityController<OfflineCheckInActivity> screen = Robolectric.buildActivity(OfflineCheckInActivity.class).setup();
        OfflineCheckInActivity sync = screen.get();
        // One of each queue the screens above wrote; the location, check-in and stock queues stay
        // empty in this test.
        assertEquals("Tasks: 1; Orders: 1; Added locations: 0; Check-ins: 0; Recorded sales: 1; Stock takes: 0; Forms: 1; ", counts(sync));
        // These mail counts are taken before the sync so that each assert below expects exactly
        // one more mail.
        int taskMails = server.stored(M + "sendtaskmail").size(), formMails = server.stored(M + "send_formmail").size(),
                orderMails = server.stored(M + "send_autoemail_16032020").size();
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();

        Map<String, String> t = last("Newtask_controller/offline_tasksubmission_26022020");
        assertEquals("1|101|upload-31", t.get("task_id") + "|" + t.get("location_id") + "|" + t.get("12"));
        assertEquals("[]", t.get("13")); // the price question left unanswered
        Map<String, String> f = last(FORMS);
        assertEquals("1|101|form-31", f.get("form_id") + "|" + f.get("location_id") + "|" + f.get("42"));
        Map<String, String> o = last(M + "offline_addorders_cart_test_17032020");
        // Worked example: cart entry 2 holds "25.0,2.0,0.0, ,Sunny Juice 1L, , ", so product_ids
        // is expected as "2," and key "2" as "25.0,2.0,0.0,".
        assertEquals("101|2,|25.0,2.0,0.0,|Carla|order-31 caf\u00e9", o.get("location_id") + "|" + o.get("product_ids") + "|" + o.get("2")
                + "|" + o.get("signature_name") + "|" + o.get("comment"));
        assertEquals("sale-31", last(RECORD_SALES).get("invoice"));
        assertEquals(taskMails + 1, server.stored(M + "sendtaskmail").size());
        assertEquals(formMails + 1, server.stored(M + "send_formmail").size());
        assertEquals(orderMails + 1, server.stored(M + "send_autoemail_16032020").size());
        // The address typed on the signature screen is posted with the order's mail request,
        // together with order_option "Yes".
        assertEquals("buyer@example.com|Yes", last(M + "send_autoemail_16032020").get("order_emails") + "|" + last(M + "send_autoemail_16032020").get("order_option"));
        // Pausing and resuming the screen makes it read the queues again; without this the
        // counters would still show the counts from before the upload.
        screen.pause().resume();
        assertEquals("Tasks: 0; Orders: 0; Added locations: 0; Check-ins: 0; Recorded sales: 0; Stock takes: 0; Forms: 0; ", counts(sync));
    }

    /**
     * A stock take and a location added offline in their queues (the
     * app has no screen of its own that writes the stock queue) are sent and leave the queue.
     */
    @Test
    public void stockAddedLocationAndCheckInUploaded() {
        logIn("anna@example.com", "secret1");
        // Stock for product 2 with user 1, so the server accepts it and the stored count 31 is
        // posted under key "2".
        queueStock(1, "2");
        queueLocation("1", 1);
        sync();

        assertEquals("31", last(M + "insert_stock_updates").get("2"));
        assertEquals("Upload Kiosk 31", last(M + "insert_offline_add_location_fortest_15112017").get("loc_name"));
        assertEquals(0, new StockSubmitOfflineDb(app).getAllStockOffline().size());
        assertEquals(0, new AddLocationSyncModel(app).getRowCountInAddLocation());
    }

    /**
     * Check-ins: a visit still open is sent and kept, the live visit takes the server's
     * activity id; its check-out is sent later under that id and the visit leaves the queue.
     */
    @Test
    public void checkInSentOpenThenWithItsCheckOut() {
        logIn("anna@example.com", "secret1");
        // The check-out preferences start as "offline"; after the upload they are expected to read
        // "online".
        app.getSharedPreferences(Constants.check_out, 0).edit().putString("type", "offline").commit();
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(101);
        visit.setCheck_in_time("2024-05-17 09:00:00");
        CalanderSyncModel visits = new CalanderSyncModel(app);
        // A visit with a check-in time but no check-out, so the first upload sends it as still
        // open.
        visits.insert_check_in(visit);
        // The local id of this visit, used below to close the same row.
        int checkIn = visits.getCheckInId();
        OfflineCheckInActivity sync = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        String path = M + "offline_checkin_location_withschedule_id_test_15042017";
        Map<String, String> open = last(path);
        // An open visit is posted with activity id 0 and the NOT_CHECKED_OUT marker as its
        // check-out time.
        assertEquals("0|" + CalanderSyncModel.NOT_CHECKED_OUT, open.get("actvityid") + "|" + open.get("check_out_time"));
        assertEquals(0, visits.getRowCountInLocationVisit());
        // The server answers the open visit with an activity id, which the app stores in the
        // check-out preferences; it must be positive.
        int activityId = app.getSharedPreferences(Constants.check_out, 0).getInt("activity_id", 0);
        assertTrue(activityId > 0);
        assertEquals("online", app.getSharedPreferences(Constants.check_out, 0).getString("type", ""));

        // Closing the visit locally queues it again, this time with its check-out time and
        // coordinates.
        visits.update_check_out(checkIn, "2024-05-17 09:31:00", -33.9, 18.4);
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        Map<String, String> closed = last(path);
        // The second post reuses the activity id the server gave the first post, so the server
        // updates that visit rather than creating a new one.
        assertEquals(activityId + "|2024-05-17 09:31:00", closed.get("actvityid") + "|" + closed.get("check_out_time"));
        // Both the visit's sync rows and its location-visit rows must be empty after the check-out
        // is sent.
        assertEquals(0, visits.getSyncData().size() + visits.getRowCountInLocationVisit());
    }

    /** A second sync while the first is still running starts nothing, so nothing is sent twice. */
    @Test
    public void syncWhileUploadingSendsNothingTwice() {
        logIn("anna@example.com", "secret1");
        queueSale("twice-31");
        OfflineCheckInActivity sync = Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get();
        int before = server.stored(RECORD_SALES).size();
        // Two clicks without awaiting in between, so the second one comes while the first upload
        // is still running.
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        sync.findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        // Only one post of the single queued sale may reach the server.
        assertEquals(before + 1, server.stored(RECORD_SALES).size());
    }

    /**
     * Going online without a connection is refused and keeps the queue; once connected, it uploads
     * the queue, even one that holds a form alone.
     */
    @Test
    public void goingOnlineUploadsOnlyWithAConnection() {
        logInWithContent();
        queueForm("online-31");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the app finds no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        TaskListActivity screen = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        int before = server.stored(FORMS).size();
        screen.findViewById(R.id.toggleButton_offline).performClick();
        assertEquals("No Internet Connection. You can switch to Online mode once you are connected.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Waiting here makes sure no request was left in flight before the post count is compared.
        awaitServer();
        assertEquals(before, server.stored(FORMS).size());
        assertEquals(1, new FormSyncSubmissionTable(app).getRowCountInForm());

        // The second half relies on setUpDevice giving back a connection.
        setUpDevice();
        // The same toggle, now connected, switches to online and uploads the queue, which holds
        // only the form.
        screen.findViewById(R.id.toggleButton_offline).performClick();
        awaitServer();
        assertEquals("online-31", last(FORMS).get("42"));
        assertEquals(0, new FormSyncSubmissionTable(app).getRowCountInForm());
    }

    /** Two rows queued in each queue: each post carries its own row's fields alone. */
    @Test
    public void eachQueuedRowPostedWithItsOwnFieldsAlone() {
        logInWithContent();
        queueStock(1, "1");
        queueStock(1, "2");
        queueOrder(1);
        queueOrder(2);
        // Tasks 1 and 2 are saved without any answer typed, so neither post should carry key "12".
        for (int taskId = 1; taskId <= 2; taskId++) {
            Robolectric.buildActivity(TaskActivity.class, new Intent(app, TaskActivity.class).putExtra("task_id", taskId)
                    .putExtra("task_name", "Task")).setup().get().findViewById(R.id.btn_id_task_save).performClick();
        }
        queueForm("form-a");
        queueForm("form-b");
        queueLocation("1", 1);
        queueLocation("2", 1);
        // The form post count before the sync marks where this sync's two form posts start in the
        // stored list.
        int forms = server.stored(FORMS).size();
        sync();

        // The last stock post is for product 2 and must not carry product 1's key from the row
        // queued before it.
        assertFalse(last(M + "insert_stock_updates").containsKey("1"));
        assertFalse(last(M + "offline_addorders_cart_test_17032020").containsKey("1"));
        // Neither task had an answer, so key "12" must not leak into the last task post.
        assertFalse(last("Newtask_controller/offline_tasksubmission_26022020").containsKey("12"));
        assertFalse(last(M + "insert_offline_add_location_fortest_15112017").containsKey("latitude"));
        List<Map<String, String>> posted = server.stored(FORMS);
        // The two forms are posted one after the other, in the order they were queued.
        assertEquals("form-a|form-b", posted.get(forms).get("42") + "|" + posted.get(forms + 1).get("42"));
    }

    /**
     * The server's "fail" (rows of a user or client it does not know): a refused row stays queued,
     * also when a later row of its queue is accepted, and no mail is asked for a refused order.
     */
    @Test
    public void refusedRowsStayQueued() {
        // These four rows are queued before login or with user or client 0, so the server is
        // expected to refuse them; the rows queued after login below are meant to be accepted.
        queueOrder(1);
        queueSale("refused-41");
        queueStock(0, "1");
        queueLocation("1", 0);
        logIn("anna@example.com", "secret1");
        queueOrder(2);
        queueSale("accepted-41");
        queueLocation("1", 1);
        int mails = server.stored(M + "send_autoemail_16032020").size();
        sync();
        List<Map<String, String>> orders = server.stored(M + "offline_addorders_cart_test_17032020");
        // The refused order, posted with user_id "0", goes before the accepted one from user 1.
        assertEquals("0|1", orders.get(orders.size() - 2).get("user_id") + "|" + orders.get(orders.size() - 1).get("user_id"));
        assertEquals(2, new OrdersModel(app).getRowCountInOrder());
        // Only the accepted order asks for a mail.
        assertEquals(mails + 1, server.stored(M + "send_autoemail_16032020").size());
        assertEquals(2, new RecordSaleSyncSubmissionTable(app).getRowCountInRecordSales());
        // Only the stock row queued with user 0 is left.
        assertEquals(1, new StockSubmitOfflineDb(app).getAllStockOffline().size());
        assertEquals(2, new AddLocationSyncModel(app).getRowCountInAddLocation());
    }
}
