package com.ixnorex.georep;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.task.TaskFormatPriceModel;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tasks: the task list in its three modes, reloading its questions, and answering a task with price formats. */
@RunWith(RobolectricTestRunner.class)
public class TaskTest extends ContentSteps {

    /** Opens the task list in the given mode once the content is downloaded; its own daily-sync dialog closes after 8 s. */
    private TaskListActivity taskList(String taskPage) {
        logInWithContent();
        Singleton.TaskPage = taskPage;
        TaskListActivity list = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        awaitServer();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        return list;
    }

    private static String rowName(ListView list, int position) {
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(position).findViewById(R.id.task_row_name)).getText().toString();
    }

    /** General mode: only the tasks that are not add-location tasks, and a tap opens TaskActivity. */
    @Test
    public void generalListOpensTask() {
        TaskListActivity list = taskList("");
        ListView tasks = list.findViewById(R.id.task_list_view);
        assertEquals(1, tasks.getAdapter().getCount());
        assertEquals("Shelf check", rowName(tasks, 0));
        tapRow(tasks, 0);
        TaskActivity task = next(list, TaskActivity.class);
        assertEquals("Shelf check", ((TextView) task.findViewById(R.id.tv_id_task_title)).getText().toString());
        assertEquals(1, task.getIntent().getIntExtra("compulsory", 0));
    }

    /** Checked-in-location mode: the location's tasks; its arrow goes back to the location and leaves the mode. */
    @Test
    public void checkedInLocationMode() {
        app.getSharedPreferences(Constants.check_out, 0).edit().putInt("location_id", 101).commit();
        TaskListActivity list = taskList("TaskPage");
        ListView tasks = list.findViewById(R.id.task_list_view);
        assertEquals(1, tasks.getAdapter().getCount());
        assertEquals("Shelf check", rowName(tasks, 0));
        list.findViewById(R.id.arrow).performClick();
        assertEquals("", Singleton.TaskPage);
        assertEquals(LocationInformationActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** Add-location mode: the tasks of the new location's type; answers go to the add-location queue. */
    @Test
    public void addLocationModeQueuesAnswers() {
        Singleton.TASK_LOCATION_TYPE = "Retail";
        TaskListActivity list = taskList(Constants.FROM_ADDLOCATION);
        ListView tasks = list.findViewById(R.id.task_list_view);
        assertEquals("New outlet survey", rowName(tasks, 0));
        tapRow(tasks, 0);
        TaskActivity task = next(list, TaskActivity.class);
        LinearLayout questions = task.findViewById(R.id.ll_id_task_questions);
        ((EditText) questions.getChildAt(1)).setText("3");
        task.findViewById(R.id.btn_id_task_save).performClick();

        assertEquals(Constants.FROM_ADDLOCATION, Singleton.TaskPage);
        ArrayList<TaskSubmission> queued = new AddLocTaskSyncSubmissionTable(app).getAllTaskQSubmissionSyncTable();
        assertEquals(1, queued.size());
        ArrayList<Question> answers = new AddLocationTaskQuestionsSyncTable(app).getQuestionByTaskIdInSync(2);
        assertEquals(21, answers.get(0).getTask_question_id());
        assertEquals("3", answers.get(0).getAnswer());
        assertEquals(0, new TaskSyncSubmissionTable(app).getRowCountInTask());
        next(task, TaskListActivity.class);
    }

    /** Reload the task questions; the loading dialog closes when the server has answered. */
    @Test
    public void reloadTaskQuestions() {
        TaskListActivity list = taskList("");
        int before = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        list.findViewById(R.id.refresh_task_list).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        awaitServer();
        assertFalse(loading.isShowing());
        assertEquals(before + 1, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
    }

    /** The task questions' reload in offline mode (switched by the user): the reload is refused with a message and nothing is posted. */
    @Test
    public void reloadInOfflineModeIsRefused() {
        TaskListActivity list = taskList("");
        list.findViewById(R.id.toggleButton_online).performClick();
        int before = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        list.findViewById(R.id.refresh_task_list).performClick();
        assertEquals(app.getString(R.string.message_offline_mode),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        awaitServer();
        assertEquals(before, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        return list.getChildAt(position);
    }

    /** Opens task 1 of client 1 (a text, a radio and a "price_format" question) from the general list. */
    private TaskActivity shelfCheck() {
        TaskListActivity list = taskList("");
        tapRow((ListView) list.findViewById(R.id.task_list_view), 0);
        return next(list, TaskActivity.class);
    }

    /**
     * The own price of a format with its promo (TaskProductPricingAdapter) and a
     * competitor's price (TaskFormatSelectedItemsAdapter) are queued with the task's other answers; the
     * compulsory task stops counting as still to do.
     */
    @Test
    public void priceFormatsAnsweredAndQueued() throws Exception {
        TaskActivity task = shelfCheck();
        ((EditText) ((LinearLayout) task.findViewById(R.id.ll_id_task_questions)).getChildAt(3)).setText("Full");
        View format = row((ListView) task.findViewById(R.id.lv_id_task_formats), 0);
        assertEquals("500ml", ((TextView) format.findViewById(R.id.tv_id_format)).getText().toString());
        ((EditText) format.findViewById(R.id.et_id_format_price)).setText("14.99");
        format.findViewById(R.id.iv_id_normal_active).performClick();
        format.findViewById(R.id.tv_id_comp_btn).performClick();
        Dialog competitors = ShadowDialog.getLatestDialog();
        View competitor = row(findList(competitors.getWindow().getDecorView()), 0);
        assertEquals("Brand X", ((TextView) competitor.findViewById(R.id.tv_id_competitor)).getText().toString());
        ((EditText) competitor.findViewById(R.id.et_id_format_price)).setText("12.00");
        task.findViewById(R.id.btn_id_task_save).performClick();

        assertEquals(app.getString(R.string.task_saved), ShadowToast.getTextOfLatestToast());
        TaskSubmission queued = new TaskSyncSubmissionTable(app).getAllTaskQSubmissionSyncTable().get(0);
        assertEquals(1, queued.getTask_id());
        String prices = null;
        for (Question answer : new TaskQuestionsSyncTable(app).getAllTaskQuestionsSyncTable()) {
            assertEquals(queued.getTask_submission_id(), answer.getTask_submission_id());
            if (answer.getTask_question_id() == 13) {
                prices = answer.getAnswer();
            }
        }
        JSONArray entries = new JSONArray(prices);
        assertEquals(2, entries.length());
        JSONObject own = entries.getJSONObject(0), brandX = entries.getJSONObject(1);
        assertEquals("500ml||14.99|1", own.getString("format_types") + "|" + own.getString("competitor") + "|" + own.getString("price") + "|" + own.getInt("promo_active"));
        assertEquals("500ml|Brand X|12.00|0", brandX.getString("format_types") + "|" + brandX.getString("competitor") + "|" + brandX.getString("price") + "|" + brandX.getInt("promo_active"));
        assertNotEquals(1, new TaskModel(app).getAllTasks().get(0).getStatus());
        next(task, TaskListActivity.class);
    }

    /** A format's competitors open only once its own price or promo is entered. */
    @Test
    public void competitorsOfAnUnpricedFormatAreRefused() {
        TaskActivity task = shelfCheck();
        View format = row((ListView) task.findViewById(R.id.lv_id_task_formats), 1);
        format.findViewById(R.id.tv_id_comp_btn).performClick();
        assertEquals(app.getString(R.string.price_format_alert),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** A format's promo stays on when the list redraws. */
    @Test
    public void formatPromoStaysOnWhenTheListRedraws() {
        TaskActivity task = shelfCheck();
        ListView formats = task.findViewById(R.id.lv_id_task_formats);
        row(formats, 0).findViewById(R.id.iv_id_normal_active).performClick();
        task.pricingAdapter.notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(formats, 0).findViewById(R.id.iv_id_promo_active).getVisibility());
    }

    /** A format row that updateRows adds is priced and redrawn like the others. */
    @Test
    public void formatRowAddedByUpdateRowsIsPricedAndRedrawn() {
        TaskActivity task = shelfCheck();
        ListView formats = task.findViewById(R.id.lv_id_task_formats);
        row(formats, 0);
        ArrayList<TaskFormatPriceModel> rows = new ArrayList<>(task.pricingAdapter.getPriceFormats());
        TaskFormatPriceModel added = new TaskFormatPriceModel();
        added.setFormat_price_id("2L");
        added.setFormat_types("2L");
        rows.add(added);
        task.pricingAdapter.updateRows(rows);
        ((EditText) row(formats, 2).findViewById(R.id.et_id_format_price)).setText("30.00");
        task.pricingAdapter.notifyDataSetChanged();
        row(formats, 2);
        assertEquals("30.00", task.pricingAdapter.getSelectedItems().get(0).getEditedPrice());
    }

    /** The format rows given again to updateRows, in the list the adapter holds, stay listed. */
    @Test
    public void formatRowsUpdatedWithTheirOwnListStay() {
        TaskActivity task = shelfCheck();
        task.pricingAdapter.updateRows(task.pricingAdapter.getPriceFormats());
        assertEquals(2, task.pricingAdapter.getCount());
    }

    /** Prices format 500ml and opens its competitors' list. */
    private static ListView competitors(TaskActivity task) {
        View format = row((ListView) task.findViewById(R.id.lv_id_task_formats), 0);
        ((EditText) format.findViewById(R.id.et_id_format_price)).setText("14.99");
        format.findViewById(R.id.tv_id_comp_btn).performClick();
        return findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** A competitor price typed and cleared is not brought back by a promo toggle. */
    @Test
    public void clearedCompetitorPriceStaysClearedOnPromo() {
        ListView list = competitors(shelfCheck());
        View competitor = row(list, 0);
        ((EditText) competitor.findViewById(R.id.et_id_format_price)).setText("12.00");
        ((EditText) competitor.findViewById(R.id.et_id_format_price)).setText("");
        competitor.findViewById(R.id.iv_id_normal_active).performClick();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        assertEquals("", ((EditText) row(list, 0).findViewById(R.id.et_id_format_price)).getText().toString());
    }

    /** A competitor promo dropped with its cleared price is off for the next price, as the redrawn row shows. */
    @Test
    public void competitorPromoDroppedWithItsPriceStaysOff() {
        TaskActivity task = shelfCheck();
        ListView list = competitors(task);
        View competitor = row(list, 0);
        competitor.findViewById(R.id.iv_id_normal_active).performClick();
        ((EditText) competitor.findViewById(R.id.et_id_format_price)).setText("12.00");
        ((EditText) competitor.findViewById(R.id.et_id_format_price)).setText("");
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        ((EditText) row(list, 0).findViewById(R.id.et_id_format_price)).setText("11.00");
        assertFalse(task.pricingAdapter.getCompetitorsSelectedItems().get(0).isPromoActive());
    }

    /** The daily sync of an earlier-synced day runs once; resuming the same day starts no other. */
    @Test
    public void dailySyncDoesNotRunAgainOnResumeTheSameDay() {
        logInWithContent();
        new ProductUpdateTimeModel(app).insert_updated_date_time(1);
        new ProductUpdateTimeModel(app).update_byID(1, "2020-01-01", 1); // last synced on an earlier day
        Singleton.TaskPage = "";
        ActivityController<TaskListActivity> list = Robolectric.buildActivity(TaskListActivity.class).setup();
        awaitServer();
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        int asked = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        list.pause().resume();
        awaitServer();
        assertEquals(asked, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
    }
}
