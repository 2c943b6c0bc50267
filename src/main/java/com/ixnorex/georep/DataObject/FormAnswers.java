package com.ixnorex.georep.DataObject;

/**
 * A draft answer to one form question, as StoreFormAnswersModel stores it. bitmapImages holds the
 * image of an image question, or null.
 */
public class FormAnswers {

    int formdetail_id;
    int form_id;
    String answer;
    byte[] bitmapImages;

    public int getFormdetail_id() {
        return formdetail_id;
    }

    public void setFormdetail_id(int formdetail_id) {
        this.formdetail_id = formdetail_id;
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

    public byte[] getBitmapImages() {
        return bitmapImages;
    }

    public void setBitmapImages(byte[] bitmapImages) {
        this.bitmapImages = bitmapImages;
    }
}
