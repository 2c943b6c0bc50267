/*
 * Holds one queued form submission: its form, location, local timestamp and location type, with
 * the id that its answer rows point to.
 */
package com.ixnorex.georep.DataObject;

/**
 * One queued offline form submission, as FormSyncSubmissionTable stores it.
 */
public class FormSubmission {

    /**
     * FormQuestionsPage leaves this unset and instead reads the id back from
     * FormSyncSubmissionTable after inserting the row.
     */
    int form_submission_id;
    int form_id;
    int location_id;
    /**
     * FormQuestionsPage fills it with device-local time as yyyy-MM-dd HH:mm:ss.
     */
    String form_submission_date_and_time;
    /**
     * This comes from the location_type preference in "PREFS_NAME", defaulting to "main_location".
     */
    String location_type;

    public int getForm_submission_id() {
        return form_submission_id;
    }

    public void setForm_submission_id(int form_submission_id) {
        this.form_submission_id = form_submission_id;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getForm_submission_date_and_time() {
        return form_submission_date_and_time;
    }

    public void setForm_submission_date_and_time(String form_submission_date_and_time) {
        this.form_submission_date_and_time = form_submission_date_and_time;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }
}
