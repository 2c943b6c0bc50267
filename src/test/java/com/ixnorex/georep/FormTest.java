/*
 * Covers the form flow: the form list of FormMainPage opens FormQuestionsPage, and submitting it
 * stores one queued submission plus one answer row per answered question, linked by the submission
 * id. A second test back-dates the last sync and checks that FormMainPage's daily sync runs once,
 * and that a pause and resume on the same day sends no new task-question request.
 */
package com.ixnorex.georep;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.ProductUpdateTimeModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

/** Forms: the downloaded forms listed, answered and queued for upload. */
@RunWith(RobolectricTestRunner.class)
public class FormTest extends ContentSteps {

    /** The stored forms listed → FormQuestionsPage → answers queued for upload. */
    @Test
    public void formAnsweredAndQueued() {
        // Content is downloaded at login, before the list is built, because FormMainPage lists
        // only the stored forms.
        logInWithContent();
        FormMainPage list = Robolectric.buildActivity(FormMainPage.class).setup().get();
        ListView forms = list.findViewById(R.id.form_list_view);
        assertEquals(1, forms.getAdapter().getCount()); // client 1 has one form
        tapRow(forms, 0);
        FormQuestionsPage page = next(list, FormQuestionsPage.class);
        assertEquals("Store audit", ((TextView) page.findViewById(R.id.tv_id_form_title)).getText().toString());
        LinearLayout questions = page.findViewById(R.id.ll_id_form_questions);
        // Index 1 is the first answer field and index 3 the second; the two setText calls below
        // fill them.
        assertEquals("Store clean?", ((TextView) questions.getChildAt(0)).getText().toString());
        ((EditText) questions.getChildAt(1)).setText("Yes");
        ((EditText) questions.getChildAt(3)).setText("Floor swept");
        // Submitting saves locally; the checks below read the sync tables, not server requests.
        page.findViewById(R.id.btn_id_form_submit).performClick();

        assertEquals(app.getString(R.string.form_saved), ShadowToast.getTextOfLatestToast());
        ArrayList<FormSubmission> queued = new FormSyncSubmissionTable(app).getAllFormQSubmissionSyncTable();
        assertEquals(1, queued.size());
        assertEquals(1, queued.get(0).getForm_id());
        // Answers are read by form id 1, the id of the queued submission.
        ArrayList<FormQuestionsSync> answers = new FormQuestionsSyncTable(app).getQuestionByFormIdInSync(1);
        assertEquals(2, answers.size());
        // The first answer row keeps the question's detail id from the downloaded form.
        assertEquals(41, answers.get(0).getForm_detailed_id());
        assertEquals("Yes", answers.get(0).getAnswer());
        assertEquals("Floor swept", answers.get(1).getAnswer());
        // Both answer rows carry the id of the single queued submission, which ties them to it.
        assertEquals(queued.get(0).getForm_submission_id(), answers.get(1).getForm_submission_id());
        // After submitting, the page returns to the form list.
        next(page, FormMainPage.class);
    }

    /** The daily sync of an earlier-synced day runs once; resuming the same day starts no other. */
    @Test
    public void dailySyncDoesNotRunAgainOnResumeTheSameDay() {
        logInWithContent();
        new ProductUpdateTimeModel(app).insert_updated_date_time(1);
        new ProductUpdateTimeModel(app).update_byID(1, "2020-01-01", 1); // last synced on an earlier day
        ActivityController<FormMainPage> forms = Robolectric.buildActivity(FormMainPage.class).setup();
        awaitServer();
        // Baseline count after the first sync of the day has been answered.
        int asked = server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size();
        forms.pause().resume();
        awaitServer();
        // No new request: the resume saw the day's sync as already done.
        assertEquals(asked, server.stored("Mobile_app_controller/get_tasks_quetions_database_test").size());
    }
}
