/*
 * Holds one draft answer to a task question, keyed by task_question_id and task_id, with both the
 * answer and indices kept as text.
 */
package com.ixnorex.georep.DataObject;

/**
 * A draft answer to one task question, as StoreTaskAnswerModel stores it.
 */
public class StoreTaskAnswers {

    int task_question_id;
    int task_id;
    String taskAnswer;
    /**
     * indices is a String beside taskAnswer, and its format is left to whoever fills it.
     */
    String indices;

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

    public String getTaskAnswer() {
        return taskAnswer;
    }

    public void setTaskAnswer(String taskAnswer) {
        this.taskAnswer = taskAnswer;
    }

    public String getIndices() {
        return indices;
    }

    public void setIndices(String indices) {
        this.indices = indices;
    }
}
