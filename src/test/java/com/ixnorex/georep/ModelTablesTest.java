/*
 * Tests the app's SQLite-backed models and CommonFunctions helpers directly, without screens. It
 * covers location sync by delete_status, stock upserts, order and submission ids, answer upserts,
 * loading locations into AppController, and upgrading table files rewound to version 1. location
 * builds a minimal MapDataModel for sync batches. atVersion1 rewrites a table's file so that the
 * next model opened on it runs its upgrade.
 */
package com.ixnorex.georep;

import android.database.sqlite.SQLiteDatabase;

import com.ixnorex.georep.DataObject.FormAnswers;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.StoreTaskAnswers;
import com.ixnorex.georep.geo_rep_applevel.AppController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.LoadAsyncLocalData;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.StockModelSync;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.Today_Week_DataObject;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's tables and helpers, through their public calls. */
@RunWith(RobolectricTestRunner.class)
public class ModelTablesTest extends AppTest {

    /**
     * Only id, name and delete_status are set, and every other field keeps its default.
     */
    static MapDataModel location(int id, String name, String deleteStatus) {
        MapDataModel m = new MapDataModel();
        m.location_id = id;
        m.location_name = name;
        m.delete_status = deleteStatus;
        return m;
    }

    /** A server batch merges by delete_status; a null status rolls the whole batch back. */
    @Test
    public void locationsMergeByDeleteStatus() {
        MapAndCartLocationsModel model = new MapAndCartLocationsModel(app);
        // The batch is tagged "main_location", and each row keeps its tag.
        model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(location(1, "A", "0"), location(2, "B", "0"),
                location(3, "C", "1"))), "main_location");
        assertTrue(model.isLocationQExist(1));
        assertFalse(model.isLocationQExist(3)); // a deleted entry the device never had is skipped

        // Location 1 comes with a new name and a new tag and is updated. Location 2 comes with
        // status "1" and is removed.
        model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(location(1, "A2", "0"), location(2, "B", "1"))), "schdeule_locations");
        assertEquals("A2", model.getLocationByLocationId(1).getLocation_name());
        // getAllLocations returns the tag stored with the row, now the second batch's.
        assertEquals("schdeule_locations", model.getLocationByLocationId(1).getAllLocations());
        assertFalse(model.isLocationQExist(2));

        try {
            // The null status of location 1 throws partway through the batch, after location 4 was
            // handled. The catch lets the test go on and check what was kept.
            model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(location(4, "D", "0"), location(1, "A3", null))), "main_location");
        } catch (NullPointerException expected) {
            // the batch is rolled back
        }
        assertFalse(model.isLocationQExist(4));
        // Location 4 is absent and location 1 still has "A2", so neither change from the failed
        // batch stayed.
        assertEquals("A2", model.getLocationByLocationId(1).getLocation_name());
    }

    /** One row per location, product and user; zero deletes it and never inserts. */
    @Test
    public void stockUpsertAndDeleteAtZero() {
        StockModelSync stock = new StockModelSync(app);
        // The first call, with both amounts at zero, adds nothing, so the table is still empty.
        stock.AddToStock(7, 1, 0.0, 0.0, 101, "1", 1);
        assertEquals(0, stock.getAllStock().size());
        stock.AddToStock(7, 1, 5.0, 2.0, 101, "1", 1);
        // The third and fourth arguments come back as suggested stock and stock on hand. The same
        // product and user at location 101 replaces 5/2 with 8/3 instead of adding a row.
        stock.AddToStock(7, 1, 8.0, 3.0, 101, "1", 1);
        // Location 102 gets a separate row.
        stock.AddToStock(7, 1, 4.0, 1.0, 102, "1", 1);
        ArrayList<StockTake> at101 = stock.getAllStockBasedOnLocationId(101);
        assertEquals(1, at101.size());
        assertEquals(8.0, at101.get(0).getSuggested_stock(), 0);
        assertEquals(3.0, at101.get(0).getStock_on_hand(), 0);
        // Zero amounts delete 101's row, which leaves 102's as the only row.
        stock.AddToStock(7, 1, 0.0, 0.0, 101, "1", 1);
        assertEquals(0, stock.getAllStockBasedOnLocationId(101).size());
        assertEquals(1, stock.getAllStock().size());
    }

    /** Order ids come from AUTOINCREMENT and are not reused after a clear or a cancel. */
    @Test
    public void orderIdsAreNeverReused() {
        OrdersModel orders = new OrdersModel(app);
        // getOrderId returns the latest id, and 0 while no order was ever inserted.
        assertEquals(0, orders.getOrderId());
        Order o = new Order();
        o.setLocation_name("Corner Store");
        o.setTotal_amount(12.5);
        o.setDiscount(5.0);
        o.setDiscount_amount(0.0);
        o.setTax_amoount(1.5);
        orders.insert_order(o);
        // The same Order object is inserted twice and gets ids 1 and 2.
        orders.insert_order(o);
        assertEquals(2, orders.getOrderId());
        assertEquals("Corner Store", orders.GetLocationNameByOrderId(2));
        // Index 1 is the second order, so the list is in insert order.
        assertEquals(12.5, orders.getAllOrders().get(1).getTotal_amount(), 0);
        orders.cancelOrders(2);
        orders.clearTable();
        assertEquals(0, orders.getRowCountInOrder());
        orders.insert_order(o);
        // After cancel and clear empty the table, the next insert gets 3, not 1.
        assertEquals(3, orders.getOrderId());
        // A missing order id gives an empty name, not null.
        assertEquals("", orders.GetLocationNameByOrderId(2));
    }

    /** Task and form answers are kept once per question id. */
    @Test
    public void taskAndFormAnswersUpsert() {
        StoreTaskAnswerModel tasks = new StoreTaskAnswerModel(app);
        StoreTaskAnswers t = new StoreTaskAnswers();
        t.setTask_question_id(11);
        t.setTask_id(1);
        t.setTaskAnswer("Yes");
        t.setIndices("0");
        tasks.insert_store_task_insert(t);
        t.setTaskAnswer("No");
        t.setIndices("1");
        // The second insert for question 11 replaces the answer and its indices, so task 1 has one
        // answer, "No".
        tasks.insert_store_task_insert(t);
        assertEquals(Arrays.asList("No"), tasks.getAnsersByTaskId(1));
        assertEquals("1", tasks.getIndicesByTaskQuestionId(11));
        tasks.delete(11);
        // After the delete, the answer lookup returns "".
        assertEquals("", tasks.getAnserByTaskQuestionId(11));

        StoreFormAnswersModel forms = new StoreFormAnswersModel(app);
        FormAnswers f = new FormAnswers();
        f.setFormdetail_id(41);
        f.setForm_id(1);
        f.setAnswer("Yes");
        forms.insert_store_form_insert(f);
        f.setAnswer("No");
        f.setBitmapImages(new byte[]{1, 2});
        // Same form detail id 41: the row is replaced, now with an answer of "No" and an image.
        forms.insert_store_form_insert(f);
        assertEquals(1, forms.getFormDetailsBasedOnFormId(1).size());
        assertEquals("No", forms.getAnserByFormQuestionId(41));
        assertArrayEquals(new byte[]{1, 2}, forms.getImageByFormDetailedId(41));
        // A missing image is null, where a missing answer is "".
        assertNull(forms.getImageByFormDetailedId(42));
    }

    /** A queued form: its submission id ties the answers, cancelled together. */
    @Test
    public void formSubmissionQueue() {
        FormSyncSubmissionTable submissions = new FormSyncSubmissionTable(app);
        FormQuestionsSyncTable answers = new FormQuestionsSyncTable(app);
        FormSubmission s = new FormSubmission();
        s.setForm_id(1);
        s.setLocation_id(101);
        s.setForm_submission_date_and_time("2024-05-01 10:00:00");
        s.setLocation_type("main_location");
        submissions.insert_form_submission(s);
        // The id of the submission just inserted, used to tie the answer to it.
        int id = submissions.getFormSubmissionId();
        FormQuestionsSync q = new FormQuestionsSync();
        q.setForm_detailed_id(41);
        q.setForm_id(1);
        q.setAnswer("Yes");
        q.setLocation_id(101);
        q.setForm_submission_id(id);
        answers.insert_form_sync_question(q);

        FormSubmission stored = submissions.getAllSubmissionOfForms().get(0);
        assertEquals(101, stored.getLocation_id());
        assertEquals("2024-05-01 10:00:00", stored.getForm_submission_date_and_time());
        assertEquals(id, answers.getQuestionByFormIdInSync(1).get(0).getForm_submission_id());
        answers.cancelFormSyncQuestions(id);
        // Answers and submission are cancelled by the same id.
        submissions.cancelFormSyncSubmission(id);
        assertEquals(0, submissions.getRowCountInForm());
        assertEquals(0, answers.getAllFormQuestionsSyncTable().size());
        submissions.insert_form_submission(s);
        // The next submission gets id + 1, so a cancelled id is not reused.
        assertEquals(id + 1, submissions.getFormSubmissionId());
    }

    /** CommonFunctions' helpers. */
    @Test
    public void commonFunctionsHelpers() throws Exception {
        // The check is false with nothing stored, and one check-in row in CalanderSyncModel makes
        // it true.
        assertFalse(CommonFunctions.isOfflineDataExist(app));
        Today_Week_DataObject visit = new Today_Week_DataObject();
        visit.setLocation_id(101);
        new CalanderSyncModel(app).insert_check_in(visit);
        assertTrue(CommonFunctions.isOfflineDataExist(app));

        HashMap<Integer, String> answers = new HashMap<>();
        answers.put(11, "Yes");
        CommonFunctions.saveMap(app, CommonFunctions.TASK_ANSWERS_SP, answers);
        // The map round-trips through the key TASK_ANSWERS_SP with its Integer key. A key never
        // saved loads as an empty map, not null.
        assertEquals("Yes", CommonFunctions.loadMap(app, CommonFunctions.TASK_ANSWERS_SP).get(11));
        assertTrue(CommonFunctions.loadMap(app, "never_saved").isEmpty());

        JSONObject json = new JSONObject("{\"a\":\"x\",\"b\":null}");
        assertEquals("x", CommonFunctions.validateAndReturnParamValue(json, "a"));
        // Both a JSON null and a missing key give "", so callers cannot tell them apart.
        assertEquals("", CommonFunctions.validateAndReturnParamValue(json, "b"));
        assertEquals("", CommonFunctions.validateAndReturnParamValue(json, "c"));

        // Pairs are joined with "&" and values are form-encoded: "x y&z" becomes "x+y%26z".
        assertEquals("a=1&b=x+y%26z", CommonFunctions.getQuery(Arrays.<NameValuePair>asList(
                new BasicNameValuePair("a", "1"), new BasicNameValuePair("b", "x y&z"))));
    }

    /** The stored locations loaded into memory, the main ones apart. */
    @Test
    public void storedLocationsLoadedIntoAppController() throws Exception {
        MapAndCartLocationsModel model = new MapAndCartLocationsModel(app);
        model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(location(1, "A", "0"), location(2, "B", "0"))), "main_location");
        model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(location(3, "C", "0"))), "schdeule_locations");
        // get() blocks until the loader's background work is done.
        new LoadAsyncLocalData(app).execute().get();
        awaitServer();
        ArrayList<MapDataObject> all = AppController.getInstance().getAllLocationsList();
        assertEquals(3, all.size());
        assertEquals(2, AppController.getInstance().getMainlocationsList().size());
        // Of the three locations, the one tagged schdeule_locations comes last, and only the two
        // main ones are in the main list.
        assertEquals("C", all.get(2).getLocation_name());
    }

    /** Leaves a table's file as database version 1 had it: without the columns later versions added. */
    void atVersion1(String table, String... added) {
        // Each table has its own database file named after the table.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath(table), null);
        for (String column : added) {
            // Drops each column added after version 1. Setting version 1 then makes the next open
            // helper on this file run its upgrade from 1.
            db.execSQL("alter table " + table + " drop column " + column);
        }
        db.setVersion(1);
        db.close();
    }

    /** A locations file at version 1 upgraded straight to version 3 gains region as well. */
    @Test
    public void locationsUpgradedFromVersion1KeepTheirRegion() {
        // A first query creates the file at its current layout, which atVersion1 then rewinds.
        new MapAndCartLocationsModel(app).isLocationQExist(1);
        atVersion1(MapAndCartLocationsModel.MAPANDLOCATIONTABLE, MapAndCartLocationsModel.REGION, MapAndCartLocationsModel.LOCATION_TYPE);
        MapAndCartLocationsModel model = new MapAndCartLocationsModel(app);
        MapDataModel m = location(1, "A", "0");
        m.region = "North";
        model.syncAllLocationsFromServer(new ArrayList<>(Arrays.asList(m)), "main_location");
        // The region is written and read back, so the upgrade added its column again.
        assertEquals("North", model.getLocationByLocationId(1).getRegion());
    }

    /** An orders file at version 1 upgraded straight to version 3 gains the delivery period as well. */
    @Test
    public void ordersUpgradedFromVersion1KeepTheirDeliveryPeriod() {
        // Creates the orders file before it is rewound.
        new OrdersModel(app).getRowCountInOrder();
        atVersion1(OrdersModel.ORDERMODEL, OrdersModel.DELIVERY_PERIOD, OrdersModel.ORDER_EMAIL_FOR_EMAIL, OrdersModel.ORDER_OPTION_FOR_EMAIL,
                OrdersModel.CURRENCY_SYMBOL, OrdersModel.GRAND_TOTAL_AMOUNT, OrdersModel.TAX_PERCENTAGE);
        Order o = new Order();
        o.setDelivery_period("Weekly");
        new OrdersModel(app).insert_order(o);
        // The delivery period is saved and read back, so its column exists after the upgrade.
        assertEquals("Weekly", new OrdersModel(app).getAllOrders().get(0).getDelivery_period());
    }

    /** An order saved without a total or a discount is read back with the others. */
    @Test
    public void orderWithoutTotalOrDiscountIsRead() {
        OrdersModel orders = new OrdersModel(app);
        // An Order with no field set is inserted. It is still returned, so empty totals and
        // discounts do not stop the read.
        orders.insert_order(new Order());
        assertEquals(1, orders.getAllOrders().size());
    }
}
