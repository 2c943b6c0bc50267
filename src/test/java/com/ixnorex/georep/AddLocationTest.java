/*
 * Drives the add-location screen end to end under Robolectric. Each test logs in and reaches the
 * screen through open, fills the form with the helpers, and submits. It then checks what the test
 * server stored for each endpoint path, the dialog text, the screens started, or the rows queued
 * in the offline sync tables. The helpers share the server, app, logIn and awaitServer supplied by
 * AppTest. awaitServer follows each step that may start network work, so posts are recorded before
 * any assertion. Photos is registered as the media-store provider so that camera results resolve
 * to a JPEG the test writes.
 */
package com.ixnorex.georep;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskSubmission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add-location screen, from the dashboard a user reaches after logging in. */
@RunWith(RobolectricTestRunner.class)
public class AddLocationTest extends AppTest {

    /**
     * Endpoint path searched with posted; every online new-location submit in these tests is
     * expected to store a form under it.
     */
    static final String ADD = "Mobile_app_controller/insert_add_location_fortest_14112017";

    /** The camera app and media store: a captured photo's row gives the file the test wrote. */
    public static class Photos extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. The test sets this
         * before registering the provider; query dereferences it, so it must not be null when a
         * photo is taken.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores nothing; each insert just returns the given uri with 1 appended, so the
            // caller gets a non-null row uri.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Answers every query, whatever uri, projection or selection is given, with one row
            // whose DATA column is the test's file path.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{file.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Logs in, lets the dashboard download the content, then opens Add Location. */
    AddLocation open(String email, String password) {
        logIn(email, password);
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        // The first wait lets the dashboard's downloads finish before the screen is created. The
        // second lets any request the screen starts during setup finish, so each test begins from
        // a settled state.
        awaitServer();
        AddLocation a = Robolectric.buildActivity(AddLocation.class).setup().get();
        awaitServer();
        return a;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void pick(Activity a, int spinner, String item) {
        Spinner s = a.findViewById(spinner);
        // Scans every item and selects each match, so with duplicates the last one wins. With no
        // match the selection is left unchanged and nothing fails.
        for (int i = 0; i < s.getCount(); i++) {
            if (item.equals(s.getItemAtPosition(i).toString())) s.setSelection(i);
        }
        // Waits after each selection because a selection may start server work that the next field
        // depends on.
        awaitServer();
    }

    /** The fields every location needs; the group and type through free text or a dropdown. */
    static void fill(AddLocation a, String name, String type) {
        type(a, R.id.add_location_location_name_edittext, name);
        type(a, R.id.add_location_street_address_edittext, "7 Test Street");
        type(a, R.id.add_location_city_edittext, "Cape Town");
        type(a, R.id.add_location_state_edittext, "Western Cape");
        type(a, R.id.add_location_country_edittext, "South Africa");
        type(a, R.id.add_location_pincode_edittext, "8000");
        type(a, R.id.add_location_contact_person_edittext, "Pat");
        type(a, R.id.add_location_contact_email_edittext, "pat@example.com");
        type(a, R.id.add_location_contact_number_edittext, "0210000009");
        // The screen shows either the type and group dropdowns or the free-text fields, and the
        // test follows whichever is visible. The group is therefore North through the dropdown and
        // East through text; the online test expects North.
        if (a.findViewById(R.id.add_location_location_type_spinner).getVisibility() == View.VISIBLE) {
            pick(a, R.id.add_location_location_type_spinner, type);
            pick(a, R.id.add_location_location_group_spinner, "North");
        } else {
            type(a, R.id.add_location_location_type_edittext, type);
            type(a, R.id.add_location_location_group_edittext, "East");
        }
        // The status dropdown is set in both branches; later checks expect Pending both in the
        // post and in the queued row.
        pick(a, R.id.add_location_spinner, "Pending");
    }

    static void submit(AddLocation a) {
        a.findViewById(R.id.add_location_btn_submit).performClick();
        awaitServer();
    }

    /** The latest start of an activity of this class (earlier starts of other screens are passed over). */
    static Intent started(Activity a, Class<?> screen) {
        Intent found = null;
        // Drains the whole started-activity queue, keeping the last intent for the class. Anything
        // else started is consumed and is no longer seen by later calls.
        for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found = i;
        }
        assertNotNull(screen.getSimpleName() + " not started", found);
        return found;
    }

    /** Taps OK on the latest dialog; only what that starts is then in the started queue. */
    static void ok(Activity a) {
        shadowOf(a).clearNextStartedActivities();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the main looper so work posted by the click finishes before the caller inspects
        // what started.
        ShadowLooper.idleMainLooper();
    }

    static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    static Map<String, String> posted(String path, String key, String value) {
        Map<String, String> found = null;
        // Returns the last stored form for the path whose key equals value, or null when none
        // matches. value must not be null, since equals is called on it.
        for (Map<String, String> p : server.stored(path)) if (value.equals(p.get(key))) found = p;
        return found;
    }

    /** Takes a photo with the button's camera request and hands the result back to the screen. */
    static void photo(AddLocation a, int button) throws IOException {
        a.findViewById(button).performClick();
        // The result-request shadow keeps the request code, so receiveResult routes the result to
        // the branch for the button that was clicked.
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Returns RESULT_OK with no data intent, so only the media-store row served by Photos
        // points at the image.
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    @Test
    public void addLocationOnlineWithDropdownsAndPhotos() throws IOException {
        // Writes a small real JPEG, giving the screen actual image bytes to send; the posted image
        // fields are later required to exceed 100 characters.
        Photos.file = new File(app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(Photos.file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registered under the media-store authority so that media-store queries made during this
        // test reach Photos.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        AddLocation a = open("anna@example.com", "secret1");
        fill(a, "Job12 Shop", "Cafe");
        pick(a, R.id.add_location_pricelist_spinner, "Wholesale");
        photo(a, R.id.add_location_location_image_button);
        photo(a, R.id.add_location_additional_image_button);
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_location_location_image_tick_mark).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.add_location_additional_image_tick_mark).getVisibility());

        submit(a);
        Map<String, String> p = posted(ADD, "loc_name", "Job12 Shop");
        assertNotNull(p);
        assertEquals("Cafe", p.get("l_type"));
        assertEquals("North", p.get("group"));
        assertEquals("Wholesale", p.get("price_list"));
        assertEquals("Pending", p.get("type"));
        // A length over 100 shows that photo content was sent, not a short file name like the ones
        // the search test expects.
        assertTrue(p.get("location_image").length() > 100);
        assertTrue(p.get("additional_image").length() > 100);
        assertEquals("Location Update Submitted", dialogMessage());
        // ok clears the started queue first, so started then passes only if the OK tap itself
        // opens the dashboard.
        ok(a);
        started(a, DashBoardWithTabsActivity.class);
    }

    @Test
    public void offlineModeQueuesTheLocation() {
        AddLocation a = open("anna@example.com", "secret1");
        // Switching offline before anything else, so the current-location button answers with the
        // offline warning instead of locating.
        a.findViewById(R.id.toggleButton_online).performClick(); // the user goes offline
        a.findViewById(R.id.use_current_geo_location).performClick();
        assertTrue(dialogMessage().startsWith("You are in Offline Mode."));
        // Counted before submit, so the equality after it shows this submit added no post to ADD,
        // whatever open posted earlier.
        int posts = server.stored(ADD).size();
        fill(a, "Job13 Offline Shop", "Cafe");
        submit(a);
        assertEquals(posts, server.stored(ADD).size());
        assertQueued(a, "Job13 Offline Shop");
    }

    @Test
    public void failedPostQueuesTheLocation() {
        AddLocation a = open("anna@example.com", "secret1");
        fill(a, "Job13 Unsent Shop", "Cafe");
        String url = Constants.KAdd_location;
        // Points the add-location URL at a closed local port so the post fails. The finally
        // restores the shared static so later tests reach the real server.
        Constants.KAdd_location = "http://127.0.0.1:1/"; // nothing answers there
        try {
            submit(a);
        } finally {
            Constants.KAdd_location = url;
        }
        assertQueued(a, "Job13 Unsent Shop");
    }

    static void assertQueued(AddLocation a, String name) {
        AddLocationDataObject row = null;
        // Read after submit, so the row must already be written; if the name appears more than
        // once, the last row wins.
        for (AddLocationDataObject o : new AddLocationSyncModel(a).getAllLocations()) if (name.equals(o.getLocation_name())) row = o;
        assertNotNull(row);
        assertEquals("7 Test Street", row.getStret_address());
        assertEquals("Pending", row.getStatus());
        // Queuing is expected to open the offline check-in screen as well, not only to store the
        // row.
        started(a, OfflineCheckInActivity.class);
    }

    @Test
    public void searchPickFillsFormFromTheTappedRow() {
        AddLocation a = open("quinn@example.com", "secret5");
        AutoCompleteTextView search = a.findViewById(R.id.actionbar_search_edittext);
        search.requestFocus();
        search.setText("Beta"); // filters Alpha Depot out: Beta Depot is the dropdown's first row
        awaitServer();
        // showDropDown opens the popup that the shadow application records as the latest, and its
        // content is the suggestion ListView.
        search.showDropDown();
        ListView dropdown = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        dropdown.performItemClick(dropdown.getAdapter().getView(0, null, dropdown), 0, 0); // the tapped row
        awaitServer();
        assertEquals("Beta Depot", ((EditText) a.findViewById(R.id.add_location_location_name_edittext)).getText().toString());
        assertEquals("5 Beta Road", ((EditText) a.findViewById(R.id.add_location_street_address_edittext)).getText().toString());
        assertEquals("West", ((EditText) a.findViewById(R.id.add_location_location_group_edittext)).getText().toString());
        assertEquals("Pending", ((Spinner) a.findViewById(R.id.add_location_spinner)).getSelectedItem().toString());

        type(a, R.id.add_location_contact_person_edittext, "Bea Two");
        submit(a);
        Map<String, String> p = posted(ADD, "contact_person", "Bea Two");
        // The picked row's id and stored image names are posted back unchanged rather than new
        // photo data, and use_current_location carries 2 on this path.
        assertEquals("2", p.get("use_current_location"));
        assertEquals("402", p.get("add_location_id"));
        assertEquals("beta402.jpg", p.get("location_image"));
        assertEquals("beta402-2.jpg", p.get("additional_image"));
    }

    @Test
    public void currentLocationFillsTheAddress() {
        // Set before open, so the screen already has the permission and a live GPS provider when
        // it is created.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        AddLocation a = open("anna@example.com", "secret1");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-33.918);
        fix.setLongitude(18.423);
        fix.setTime(System.currentTimeMillis());
        // simulateLocation delivers the fix to registered listeners; the addlatlan post below
        // shows that the screen received it.
        shadowOf(lm).simulateLocation(fix);
        awaitServer();
        assertNotNull(posted("Notification_controller/addlatlan", "lat", "-33.918")); // the fix reached the server

        Address address = new Address(Locale.getDefault());
        address.setAddressLine(0, "12 Long Street, Cape Town");
        address.setLocality("Cape Town");
        address.setAdminArea("Western Cape");
        address.setCountryName("South Africa");
        address.setPostalCode("8001");
        // geocoder is a field of AddLocation that the test reaches directly; its shadow now
        // returns this single address for any lookup.
        shadowOf(a.geocoder).setFromLocation(Collections.singletonList(address));
        a.findViewById(R.id.use_current_geo_location).performClick();
        awaitServer();
        // The expected street differs from the address line only by the dropped comma, so any
        // change to how the screen builds the street must keep this form.
        assertEquals("12 Long Street Cape Town", ((EditText) a.findViewById(R.id.add_location_street_address_edittext)).getText().toString());
        assertEquals("Cape Town", ((EditText) a.findViewById(R.id.add_location_city_edittext)).getText().toString());
        assertEquals("8001", ((EditText) a.findViewById(R.id.add_location_pincode_edittext)).getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading dialog closed
    }

    @Test
    public void nonLatinNameReachesTheServer() {
        AddLocation a = open("anna@example.com", "secret1");
        // The Greek capital omega checks that non-ASCII text survives the form encoding all the
        // way to the server.
        fill(a, "\u03a9mega Shop", "Cafe");
        submit(a);
        assertNotNull(posted(ADD, "loc_name", "\u03a9mega Shop"));
    }

    @Test
    public void locationTypeTaskAnswersSentWithTheNewId() throws IOException {
        AddLocation a = open("anna@example.com", "secret1");
        fill(a, "Job16 Shop", "Retail");
        a.findViewById(R.id.tv_id_add_location_tasks).performClick();
        answerFirstTask(a, "3 tills");
        submit(a);
        // The answer is keyed by its question id, 21, as a form field, and the task's own id
        // travels in task_id.
        Map<String, String> task = posted("Mobile_app_controller/insert_taskdetails_test_12092019", "21", "3 tills");
        assertNotNull(task);
        assertEquals("2", task.get("task_id"));
        assertNotNull(posted(ADD, "loc_name", "Job16 Shop"));
        assertEquals("Location Update Submitted", dialogMessage());
        // The answers went with the id the server gave the new location.
        assertTrue(fetch("Mobile_app_controller/location_details/" + task.get("location_id")).contains("\"Job16 Shop\""));
    }

    static String fetch(String path) throws IOException {
        // Uses the same base path as the app's requests, with a POST and no body, and reads the
        // whole response as UTF-8.
        HttpURLConnection c = (HttpURLConnection) new URL(server.getUrl() + "mobile/index.php/" + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Opens the task list the screen started, the first task in it, answers it and saves; the list then reopens. */
    static TaskListActivity answerFirstTask(AddLocation a, String answer) {
        Intent list = started(a, TaskListActivity.class);
        TaskListActivity tasks = Robolectric.buildActivity(TaskListActivity.class, list).setup().get();
        awaitServer();
        ListView lv = tasks.findViewById(R.id.task_list_view);
        // Tapping row 0 starts TaskActivity, and the test then builds that screen from the
        // captured intent.
        shadowOf(lv).performItemClick(0);
        TaskActivity task = Robolectric.buildActivity(TaskActivity.class, started(tasks, TaskActivity.class)).setup().get();
        ((EditText) ((android.view.ViewGroup) task.findViewById(R.id.ll_id_task_questions)).getChildAt(1)).setText(answer);
        // Saving must start the task list again; returning it lets callers check whether it
        // finishes at once.
        task.findViewById(R.id.btn_id_task_save).performClick();
        return Robolectric.buildActivity(TaskListActivity.class, started(task, TaskListActivity.class)).setup().get();
    }

    @Test
    public void submitWaitsForTheCompulsoryTask() {
        AddLocation a = open("quinn@example.com", "secret5");
        fill(a, "Job16 Compulsory Shop", "Retail");
        submit(a);
        // Submit is refused while a compulsory task for this location type is unanswered. Nothing
        // is posted, and the button stays enabled for a retry.
        assertEquals("Please complete all Location Type Specific Compulsory Tasks marked with a star.", dialogMessage());
        assertNull(posted(ADD, "loc_name", "Job16 Compulsory Shop"));
        assertTrue(a.findViewById(R.id.add_location_btn_submit).isEnabled());
        ok(a);
        assertTrue(answerFirstTask(a, "200 m2").isFinishing()); // nothing compulsory is left: back to the form
        submit(a);
        assertNotNull(posted(ADD, "loc_name", "Job16 Compulsory Shop"));
        // The compulsory answer goes out only after the retried submit, under question 41 with
        // task_id 4.
        assertEquals("4", posted("Mobile_app_controller/insert_taskdetails_test_12092019", "41", "200 m2").get("task_id"));
    }

    /** Queues an answered task the way the task screen does when opened from this one. */
    static void queueTask(AddLocation a, int task, int question, String answer) {
        TaskSubmission s = new TaskSubmission();
        s.setTask_id(task);
        AddLocTaskSyncSubmissionTable submissions = new AddLocTaskSyncSubmissionTable(a);
        // Insert comes first, then getTaskSubmissionId is read straight away. The question row is
        // therefore tied to the submission just added, provided nothing else inserts in between.
        submissions.insert_task_submission(s);
        Question q = new Question();
        q.setTask_question_id(question);
        q.setTask_id(task);
        q.setAnswer(answer);
        q.setTask_submission_id(submissions.getTaskSubmissionId());
        new AddLocationTaskQuestionsSyncTable(a).insert_task_sync_question(q);
    }

    @Test
    public void eachQueuedTaskIsSentAloneAndUnqueued() {
        AddLocation a = open("anna@example.com", "secret1");
        // Two submissions are queued in this order, and the checks after submit look at the second
        // one alone.
        queueTask(a, 2, 21, "3 tills");
        queueTask(a, 1, 12, "Tidy");
        fill(a, "Job16 Two Task Shop", "Cafe");
        submit(a);
        Map<String, String> second = posted("Mobile_app_controller/insert_taskdetails_test_12092019", "12", "Tidy");
        assertEquals("1", second.get("task_id"));
        // The second post carries none of the first task's answers, so each queued task goes out
        // in its own request.
        assertNull(second.get("21"));
        // The first task's answers are gone from the queue once it is sent.
        assertTrue(new AddLocationTaskQuestionsSyncTable(a).getQuestionByTaskIdInSync(2).isEmpty());
    }

    @Test
    public void failedQuoteMailIsNotConfirmed() {
        AddLocation a = open("quinn@example.com", "secret5");
        fill(a, "Job17 Unmailed Shop", "Depot");
        String url = Constants.KEmailRequestQuote;
        // Only the quote mail URL is broken here; the add-location post still reaches the real
        // server.
        Constants.KEmailRequestQuote = "http://127.0.0.1:1/"; // nothing answers there
        try {
            a.findViewById(R.id.request_sales_quote).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ((EditText) d.findViewById(R.id.comment_in_history)).setText("5 cases");
            // Clicking this dialog button is what starts both the location post and the mail
            // checked below.
            d.findViewById(R.id.go_to_camera).performClick();
            awaitServer();
        } finally {
            Constants.KEmailRequestQuote = url;
        }
        assertNotNull(posted(ADD, "loc_name", "Job17 Unmailed Shop"));
        // A failed mail is not confirmed; instead the connectivity toast appears, while the
        // location itself was still stored.
        assertTrue(ShadowToast.showedToast("You may be experiencing low internet connectivity. This can effect device online functionality waiting times"));
    }

    @Test
    public void quoteRequestIsMailed() {
        AddLocation a = open("quinn@example.com", "secret5");
        fill(a, "Job17 Shop", "Depot");
        View quote = a.findViewById(R.id.request_sales_quote);
        assertEquals(View.VISIBLE, quote.getVisibility());
        quote.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.comment_in_history)).setText(" 20 cases a month ");
        d.findViewById(R.id.go_to_camera).performClick();
        awaitServer();
        Map<String, String> p = posted(ADD, "loc_name", "Job17 Shop");
        // The spaces typed around the quote are trimmed before posting, so the same trimmed text
        // is the key for finding the mail post.
        assertEquals("20 cases a month", p.get("quote"));
        assertEquals("add_location", p.get("location_type"));
        Map<String, String> mail = posted("Mobile_app_controller/addlocation_mail", "quote", "20 cases a month");
        assertNotNull(mail);
        assertEquals("23", mail.get("client_id"));
        // A request_id of 0 is rejected; the mail must carry a real request id.
        assertFalse("0".equals(mail.get("request_id")));
    }

    @Test
    public void submitRefusesABadOrMissingName() {
        AddLocation a = open("anna@example.com", "secret1");
        // The slash makes the name invalid, and the error label already shows while typing, before
        // any submit.
        fill(a, "Shop/One", "Cafe");
        TextView error = a.findViewById(R.id.location_validation_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        submit(a);
        assertTrue(dialogMessage().startsWith("Location Name may not contain"));
        type(a, R.id.add_location_location_name_edittext, "");
        // Clearing the name hides the label again, yet submit still refuses, now with the
        // required-name message.
        assertEquals(View.GONE, error.getVisibility());
        submit(a);
        assertEquals("Location Name Required", dialogMessage());
        assertTrue(a.findViewById(R.id.add_location_btn_submit).isEnabled());
        assertNull(posted(ADD, "loc_name", "Shop/One"));
    }

    /** The daily sync of an earlier-synced day runs once; resuming the same day starts no other. */
    @Test
    public void dailySyncDoesNotRunAgainOnResumeTheSameDay() {
        logIn("anna@example.com", "secret1");
        Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup();
        awaitServer();
        // Backdated after the dashboard's own sync, so only the run started by the add-location
        // screen counts as the day's first.
        new ProductUpdateTimeModel(app).update_byID(1, "2020-01-01", 1); // last synced on an earlier day
        ActivityController<AddLocation> add = Robolectric.buildActivity(AddLocation.class).setup();
        awaitServer();
        // Counted after that first run; the pause and resume that follow must add no request to
        // the same path.
        int asked = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        add.pause().resume();
        awaitServer();
        assertEquals(asked, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
    }
}
