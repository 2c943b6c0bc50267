/*
 * A plain holder for one queued answer: the offline sync tables fill it field by field through its
 * setters and read it back the same way, with no checks, so unset ints stay 0 and unset strings
 * stay null.
 */
package com.ixnorex.georep.model;

/**
 * One queued answer of an offline task submission (TaskQuestionsSyncTable and
 * AddLocationTaskQuestionsSyncTable). task_submission_id links it to its TaskSubmission.
 */
public class Question {

    int task_question_id;
    int task_id;
    String answer;
    int task_submission_id;
    /**
     * TaskQuestionsSyncTable neither stores nor reads this field, so a Question read back from
     * that table has it null.
     */
    String questionRadio;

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

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(int task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    public String getQuestionRadio() {
        return questionRadio;
    }

    public void setQuestionRadio(String questionRadio) {
        this.questionRadio = questionRadio;
    }
}
