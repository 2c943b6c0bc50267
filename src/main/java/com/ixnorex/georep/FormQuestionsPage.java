/*
 * onCreate loads the form's questions once and adds a question label and an empty EditText for
 * each one, in the same order. submitAnswers relies on that order: index i in questions and index
 * i in answerFields refer to the same question. Submitting writes the submission row first, reads
 * back its id and stamps it on each answer row. It then shows a toast and leaves through
 * onBackPressed.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.FormQuestion;
import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Shows one form's questions with an answer field each. Submit queues the answers as
 * OfflineItemsSync reads them: a FormSyncSubmissionTable row, then one FormQuestionsSyncTable row
 * per question with that submission's id. FormMainPage finished itself when it opened this
 * screen, so submit and back start it again.
 */
public class FormQuestionsPage extends AppCompatActivity {

    /**
     * This defaults to 0 when the "form_id" extra is missing.
     */
    int form_id;
    ArrayList<FormQuestion> questions;
    /**
     * Filled in parallel with questions, so both lists always have the same size.
     */
    ArrayList<EditText> answerFields = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_form_questions_page);
        form_id = getIntent().getIntExtra("form_id", 0);
        String form_name = getIntent().getStringExtra("form_name");
        setTitle(form_name);
        ((TextView) findViewById(R.id.tv_id_form_title)).setText(form_name);

        LinearLayout questionsLayout = (LinearLayout) findViewById(R.id.ll_id_form_questions);
        // If the list is empty, no fields are shown, yet submitting still queues a submission with
        // no answer rows.
        questions = new FormQuestionsModel(this).getQuestionsByFormId(form_id);
        for (FormQuestion question : questions) {
            TextView questionText = new TextView(this);
            questionText.setText(question.getQuestion());
            questionsLayout.addView(questionText);
            EditText answer = new EditText(this);
            answer.setHint(R.string.answer_hint);
            questionsLayout.addView(answer);
            answerFields.add(answer);
        }

        findViewById(R.id.btn_id_form_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAnswers();
            }
        });
        findViewById(R.id.btn_id_form_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void submitAnswers() {
        // These check_out preferences are written at check-in; with no check-in the location is 0.
        int location_id = getSharedPreferences(Constants.check_out, MODE_PRIVATE).getInt("location_id", 0);
        SharedPreferences settings = getSharedPreferences("PREFS_NAME", MODE_PRIVATE);

        FormSubmission submission = new FormSubmission();
        submission.setForm_id(form_id);
        submission.setLocation_id(location_id);
        // The timestamp is device-local time, formatted as yyyy-MM-dd HH:mm:ss.
        submission.setForm_submission_date_and_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        // The same location type Cart sends for the checked-in location.
        submission.setLocation_type(settings.getString("location_type", "main_location"));
        FormSyncSubmissionTable submissionTable = new FormSyncSubmissionTable(this);
        submissionTable.insert_form_submission(submission);
        // The id is read right after the insert and put on every answer, so this read has to
        // follow the insert.
        int form_submission_id = submissionTable.getFormSubmissionId();

        FormQuestionsSyncTable questionsTable = new FormQuestionsSyncTable(this);
        for (int i = 0; i < questions.size(); i++) {
            FormQuestionsSync answer = new FormQuestionsSync();
            answer.setForm_detailed_id(questions.get(i).getForm_detailed_id());
            answer.setForm_id(form_id);
            // An answer left blank is stored as "", not skipped.
            answer.setAnswer(answerFields.get(i).getText().toString());
            answer.setLocation_id(location_id);
            answer.setForm_submission_id(form_submission_id);
            questionsTable.insert_form_sync_question(answer);
        }
        Toast.makeText(this, R.string.form_saved, Toast.LENGTH_SHORT).show();
        // The toast is queued before the screen is replaced, so it appears over the restarted form
        // list.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Each call starts a new FormMainPage. The back button in the layout and the system back
        // key both take this path.
        startActivity(new Intent(this, FormMainPage.class));
        finish();
    }
}
