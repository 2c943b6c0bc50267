package com.ixnorex.georep.model;

/**
 * One downloaded task, as TaskModel stores it. assignment, group, group_split and location_type
 * are comma lists and are "" rather than null. addLocationTask is 0 for a location task and 1 for
 * an add-location task; status 1 means a compulsory task still to be done.
 */
public class Task {

    int task_id;
    String task_name = "";
    int compulsory;
    int addLocationTask;
    String assignment = "";
    String group = "";
    String group_split = "";
    String locationType = "";
    int status;

    public int getTask_id() {
        return task_id;
    }

    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }

    public int getCompulsory() {
        return compulsory;
    }

    public void setCompulsory(int compulsory) {
        this.compulsory = compulsory;
    }

    public int getAddLocationTask() {
        return addLocationTask;
    }

    public void setAddLocationTask(int addLocationTask) {
        this.addLocationTask = addLocationTask;
    }

    public String getAssignment() {
        return assignment;
    }

    public void setAssignment(String assignment) {
        this.assignment = assignment;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getLocationType() {
        return locationType;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
