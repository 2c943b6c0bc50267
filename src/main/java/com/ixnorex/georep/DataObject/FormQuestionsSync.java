/*
 * Holds one queued answer: the question id, its form and location, the answer text or image, and
 * the submission id that ties it to its FormSubmission row.
 */
package com.ixnorex.georep.DataObject;

/**
 * One queued answer of an offline form submission, as FormQuestionsSyncTable stores it.
 * bitmapImage is sent in place of the answer when it is not null.
 */
public class FormQuestionsSync {

    /**
     * This is the question's form_detailed_id, copied from the FormQuestion it answers.
     */
    int form_detailed_id;
    int form_id;
    String answer;
    int location_id;
    /**
     * FormQuestionsPage sets it from the submission row inserted just before, so all answers from
     * one submit share the same value.
     */
    int form_submission_id;
    /**
     * FormQuestionsPage never sets it, so answers queued there keep null here.
     */
    byte[] bitmapImage;

    public int getForm_detailed_id() {
        return form_detailed_id;
    }

    public void setForm_detailed_id(int form_detailed_id) {
        this.form_detailed_id = form_detailed_id;
    }

    public int getForm_id() {
        return form_id;
    }

    public void setForm_id(int form_id) {
        this.form_id = form_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getForm_submission_id() {
        return form_submission_id;
    }

    public void setForm_submission_id(int form_submission_id) {
        this.form_submission_id = form_submission_id;
    }

    public byte[] getBitmapImage() {
        return bitmapImage;
    }

    public void setBitmapImage(byte[] bitmapImage) {
        this.bitmapImage = bitmapImage;
    }
}
