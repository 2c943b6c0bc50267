package com.ixnorex.georep.DataObject;

/**
 * One downloaded question of a form, as stored in form_questions_table. form_detailed_id is the
 * question's id, the key its answer is posted under. options holds the choices as a comma list,
 * or "".
 */
public class FormQuestion {
    int form_detailed_id, form_id;
    String question, question_type, options;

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

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public void setQuestion_type(String question_type) {
        this.question_type = question_type;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }
}
