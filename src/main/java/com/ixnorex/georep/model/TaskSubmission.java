/*
 * A plain holder for one queued task submission: the sync tables fill it from their rows, and its
 * task_submission_id links it to its answers. Setters do no checks, so an unset int reads 0 and
 * the time reads null.
 */
package com.ixnorex.georep.model;

/**
 * One queued offline task submission (TaskSyncSubmissionTable and AddLocTaskSyncSubmissionTable).
 * Its answers are the Question rows with the same task_submission_id.
 */
public class TaskSubmission {

    /**
     * TaskSyncSubmissionTable.insert_task_submission does not store this field; SQLite assigns the
     * row id, which is read back with getTaskSubmissionId.
     */
    int task_submission_id;
    int task_id;
    int location_id;
    String task_submission_date_and_time;

    public int getTask_submission_id() {
        return task_submission_id;
    }

    public void setTask_submission_id(int task_submission_id) {
        this.task_submission_id = task_submission_id;
    }

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getTask_submission_date_and_time() {
        return task_submission_date_and_time;
    }

    public void setTask_submission_date_and_time(String task_submission_date_and_time) {
        this.task_submission_date_and_time = task_submission_date_and_time;
    }
}
