package com.ixnorex.georep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.task.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.task.TaskQuestion;
import com.ixnorex.georep.adapter.task.TaskFormatSelectedItemsAdapter;
import com.ixnorex.georep.adapter.task.TaskProductPricingAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskFormatPriceDBModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one task's questions with an answer field each. A question of type
 * PRICE_FORMAT_QUESTION_TYPE is answered through the client's price formats in
 * TaskProductPricingAdapter, and its answer is the entered prices as a JSON array of
 * {format_types, competitor ("" for the own price), price, promo_active (0/1)}. Save queues the
 * answers where they are uploaded: in add-location mode the AddLocTask tables that AddLocation's
 * TaskSync sends, otherwise TaskSyncSubmissionTable and TaskQuestionsSyncTable, which
 * OfflineItemsSync sends. TaskListActivity finished itself when it opened this screen, so back and
 * save start it again; Singleton.TaskPage is left as it is.
 */
public class TaskActivity extends AppCompatActivity {

    public static final String PRICE_FORMAT_QUESTION_TYPE = "price_format";

    int task_id;
    boolean compulsory;
    ArrayList<TaskQuestion> textQuestions = new ArrayList<>();
    ArrayList<EditText> answerFields = new ArrayList<>();
    TaskQuestion priceQuestion;
    ArrayList<TaskFormatPriceModel> allFormats = new ArrayList<>();
    TaskProductPricingAdapter pricingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        task_id = getIntent().getIntExtra("task_id", 0);
        compulsory = getIntent().getIntExtra("compulsory", 0) == 1;
        String task_name = getIntent().getStringExtra("task_name");
        setTitle(task_name);
        ((TextView) findViewById(R.id.tv_id_task_title)).setText(task_name);

        LinearLayout questionsLayout = (LinearLayout) findViewById(R.id.ll_id_task_questions);
        for (TaskQuestion question : new TaskQuestionsModel(this).getQuestionsByTaskId(task_id)) {
            if (PRICE_FORMAT_QUESTION_TYPE.equalsIgnoreCase(question.getQuestion_type())) {
                priceQuestion = question;
                continue;
            }
            TextView questionText = new TextView(this);
            questionText.setText(question.getQuestion());
            questionsLayout.addView(questionText);
            EditText answer = new EditText(this);
            answer.setHint(R.string.answer_hint);
            questionsLayout.addView(answer);
            textQuestions.add(question);
            answerFields.add(answer);
        }

        // Each stored format row is one competitor of its format_types. The main list has one new
        // row per format_types for the own price, with the format_types as its (unique) id; its
        // competitor rows open from it through showPriceCompetitors.
        ListView formatsList = (ListView) findViewById(R.id.lv_id_task_formats);
        if (priceQuestion != null) {
            ((TextView) findViewById(R.id.tv_id_task_formats_title)).setText(priceQuestion.getQuestion());
            allFormats = new TaskFormatPriceDBModel(this).getAllFormats();
            ArrayList<TaskFormatPriceModel> mainFormats = new ArrayList<>();
            ArrayList<String> formatTypes = new ArrayList<>();
            for (TaskFormatPriceModel format : allFormats) {
                if (!formatTypes.contains(format.getFormat_types())) {
                    formatTypes.add(format.getFormat_types());
                    TaskFormatPriceModel mainFormat = new TaskFormatPriceModel();
                    mainFormat.setFormat_price_id(format.getFormat_types());
                    mainFormat.setFormat_types(format.getFormat_types());
                    mainFormat.setCompetitor("");
                    mainFormats.add(mainFormat);
                }
            }
            pricingAdapter = new TaskProductPricingAdapter(this, mainFormats);
            formatsList.setAdapter(pricingAdapter);
        } else {
            findViewById(R.id.tv_id_task_formats_title).setVisibility(View.GONE);
            formatsList.setVisibility(View.GONE);
        }

        findViewById(R.id.btn_id_task_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAnswers();
            }
        });
        findViewById(R.id.btn_id_task_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Shows the competitor rows of one format. Their prices go into the pricing adapter's
     * competitorsSelectedItems.
     */
    public void showPriceCompetitors(String formatTypes) {
        ArrayList<TaskFormatPriceModel> competitors = new ArrayList<>();
        for (TaskFormatPriceModel format : allFormats) {
            if (formatTypes.equals(format.getFormat_types())) {
                competitors.add(format);
            }
        }
        ListView competitorsList = new ListView(this);
        competitorsList.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
        competitorsList.setAdapter(new TaskFormatSelectedItemsAdapter(this, competitors, pricingAdapter));
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(formatTypes).setView(competitorsList)
                .setPositiveButton(R.string.ok, null).create();
        dialog.show();
        // An AlertDialog blocks the keyboard unless its own view is a text field.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    /**
     * Shown when the competitors of a format without a price or promo entry are asked for.
     */
    public void showPriceFormatALert() {
        new AlertDialog.Builder(this).setMessage(R.string.price_format_alert)
                .setPositiveButton(R.string.ok, null).show();
    }

    private void saveAnswers() {
        ArrayList<Question> answers = new ArrayList<>();
        for (int i = 0; i < textQuestions.size(); i++) {
            answers.add(newAnswer(textQuestions.get(i).getTask_question_id(), answerFields.get(i).getText().toString()));
        }
        if (priceQuestion != null) {
            JSONArray prices = new JSONArray();
            ArrayList<TaskFormatPriceModel> entries = new ArrayList<>(pricingAdapter.getSelectedItems());
            entries.addAll(pricingAdapter.getCompetitorsSelectedItems());
            try {
                for (TaskFormatPriceModel entry : entries) {
                    prices.put(new JSONObject().put("format_types", entry.getFormat_types())
                            .put("competitor", entry.getCompetitor())
                            .put("price", entry.getEditedPrice() == null ? "" : entry.getEditedPrice())
                            .put("promo_active", entry.isPromoActive() ? 1 : 0));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            answers.add(newAnswer(priceQuestion.getTask_question_id(), prices.toString()));
        }

        TaskSubmission submission = new TaskSubmission();
        submission.setTask_id(task_id);
        submission.setTask_submission_date_and_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        int task_submission_id;
        if (Singleton.TaskPage == Constants.FROM_ADDLOCATION) {
            // The location does not exist yet; TaskSync sends the id the server gives it.
            AddLocTaskSyncSubmissionTable submissionTable = new AddLocTaskSyncSubmissionTable(this);
            submissionTable.insert_task_submission(submission);
            task_submission_id = submissionTable.getTaskSubmissionId();
            AddLocationTaskQuestionsSyncTable questionsTable = new AddLocationTaskQuestionsSyncTable(this);
            for (Question answer : answers) {
                answer.setTask_submission_id(task_submission_id);
                questionsTable.insert_task_sync_question(answer);
            }
        } else {
            SharedPreferences check_out = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
            submission.setLocation_id(check_out.getInt("location_id", 0));
            TaskSyncSubmissionTable submissionTable = new TaskSyncSubmissionTable(this);
            submissionTable.insert_task_submission(submission);
            task_submission_id = submissionTable.getTaskSubmissionId();
            TaskQuestionsSyncTable questionsTable = new TaskQuestionsSyncTable(this);
            for (Question answer : answers) {
                answer.setTask_submission_id(task_submission_id);
                questionsTable.insert_task_sync_question(answer);
            }
        }
        // Status 1 marks a compulsory task still to do (AddLocation and TaskListActivity.onResume);
        // AddLocation's TaskSync sets it back to 1 after the upload.
        if (compulsory) {
            new TaskModel(this).update_status(task_id, 0);
        }
        Toast.makeText(this, R.string.task_saved, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    private Question newAnswer(int task_question_id, String answerText) {
        Question answer = new Question();
        answer.setTask_question_id(task_question_id);
        answer.setTask_id(task_id);
        answer.setAnswer(answerText);
        return answer;
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, TaskListActivity.class));
        finish();
    }
}
