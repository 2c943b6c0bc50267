package com.ixnorex.georep.DataObject.task;

/**
 * One downloaded question of a task, as stored in task_questions_table. options holds the
 * choices of a multiple-choice question as a comma list, or "".
 */
public class TaskQuestion {
    int task_question_id, task_id;
    String question, question_type, options;

    public int getTask_question_id() {
        return task_question_id;
    }

    public void setTask_question_id(int task_question_id) {
        this.task_question_id = task_question_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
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
