/*
 * Holds one visit's data as a plain bean: check-in and check-out times and places, pause and
 * resume times, check-out form inputs and flags. It has only getters and setters, and nothing
 * validates or converts. Times and flags stay as the text the caller set, and each getter returns
 * exactly what was last set or the field's default.
 */
package com.ixnorex.georep.model;

/**
 * One visit (check-in and its check-out) queued in CalanderSyncModel. check_out_time is
 * "0000-00-00 00:00:00" until the visit is checked out.
 */
public class Today_Week_DataObject {

    /**
     * Key of the visit. No constructor sets it, so it reads 0 until setCheck_in_id is called.
     */
    int check_in_id;
    int location_id;
    String check_in_time;
    /**
     * Starts at the shared marker instead of null, so an object built at check-in already holds
     * the not-checked-out value. It keeps that value until setCheck_out_time replaces it; every
     * other reference field starts null.
     */
    String check_out_time = CalanderSyncModel.NOT_CHECKED_OUT;
    /**
     * Kept as free text; nothing here limits it to a fixed set of values, so any test on it is a
     * string comparison made by the caller.
     */
    String ringfence;
    String pause_time;
    /**
     * pause_time1 and resume_time1 are stored apart from pause_time and resume_time. No setter
     * here copies one into another, so each must be set on its own.
     */
    String pause_time1;
    String resume_time;
    String resume_time1;
    String rfCheckOut;
    /**
     * activity_id and schedule_id default to 0 when never set, so a caller cannot tell "unset"
     * from a real 0.
     */
    int activity_id;
    int schedule_id;
    /**
     * The three check-out setting fields hold the form's raw strings. An unset one is null, not
     * empty, so callers that concatenate or compare them must allow for null.
     */
    String input_feild_check_out_setting;
    String custom_feild_spinner_string_check_out_setting;
    String comments_check_out_setting;
    /**
     * All four coordinates are doubles that default to 0.0, so an unset position cannot be told
     * apart from a genuine 0.0 reading. The check-in and check-out pairs are independent and may
     * be set at different times.
     */
    double current_latitude;
    double current_longitude;
    double checkout_latitude;
    double checkout_longitude;
    /**
     * A String rather than a boolean, so the value is whatever text the caller stored, and any
     * on/off decision is a string comparison made elsewhere.
     */
    String enable_comment;

    public int getCheck_in_id() {
        return check_in_id;
    }

    public void setCheck_in_id(int check_in_id) {
        this.check_in_id = check_in_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getCheck_in_time() {
        return check_in_time;
    }

    public void setCheck_in_time(String check_in_time) {
        this.check_in_time = check_in_time;
    }

    public String getCheck_out_time() {
        return check_out_time;
    }

    public void setCheck_out_time(String check_out_time) {
        this.check_out_time = check_out_time;
    }

    public String getRingfence() {
        return ringfence;
    }

    public void setRingfence(String ringfence) {
        this.ringfence = ringfence;
    }

    public String getPause_time() {
        return pause_time;
    }

    public void setPause_time(String pause_time) {
        this.pause_time = pause_time;
    }

    public String getPause_time1() {
        return pause_time1;
    }

    public void setPause_time1(String pause_time1) {
        this.pause_time1 = pause_time1;
    }

    public String getResume_time() {
        return resume_time;
    }

    public void setResume_time(String resume_time) {
        this.resume_time = resume_time;
    }

    public String getResume_time1() {
        return resume_time1;
    }

    public void setResume_time1(String resume_time1) {
        this.resume_time1 = resume_time1;
    }

    public String getRfCheckOut() {
        return rfCheckOut;
    }

    public void setRfCheckOut(String rfCheckOut) {
        this.rfCheckOut = rfCheckOut;
    }

    public int getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(int activity_id) {
        this.activity_id = activity_id;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public String getInput_feild_check_out_setting() {
        return input_feild_check_out_setting;
    }

    public void setInput_feild_check_out_setting(String input_feild_check_out_setting) {
        this.input_feild_check_out_setting = input_feild_check_out_setting;
    }

    public String getCustom_feild_spinner_string_check_out_setting() {
        return custom_feild_spinner_string_check_out_setting;
    }

    public void setCustom_feild_spinner_string_check_out_setting(String custom_feild_spinner_string_check_out_setting) {
        this.custom_feild_spinner_string_check_out_setting = custom_feild_spinner_string_check_out_setting;
    }

    public String getComments_check_out_setting() {
        return comments_check_out_setting;
    }

    public void setComments_check_out_setting(String comments_check_out_setting) {
        this.comments_check_out_setting = comments_check_out_setting;
    }

    public double getCurrent_latitude() {
        return current_latitude;
    }

    public void setCurrent_latitude(double current_latitude) {
        this.current_latitude = current_latitude;
    }

    public double getCurrent_longitude() {
        return current_longitude;
    }

    public void setCurrent_longitude(double current_longitude) {
        this.current_longitude = current_longitude;
    }

    public double getCheckout_latitude() {
        return checkout_latitude;
    }

    public void setCheckout_latitude(double checkout_latitude) {
        this.checkout_latitude = checkout_latitude;
    }

    public double getCheckout_longitude() {
        return checkout_longitude;
    }

    public void setCheckout_longitude(double checkout_longitude) {
        this.checkout_longitude = checkout_longitude;
    }

    public String getEnable_comment() {
        return enable_comment;
    }

    public void setEnable_comment(String enable_comment) {
        this.enable_comment = enable_comment;
    }
}
