/*
 * A plain holder of one notification's values, each reached only through its getter and setter
 * pair. No method checks, converts or compares any value. The class implements Serializable
 * without a declared serialVersionUID, so Java derives one from the class shape, and a change to
 * the fields changes that derived id. Every field is an int or a String, which is what lets a list
 * of these objects go into an Intent extra. A field of a type that is not serializable would stop
 * that from working.
 */
package com.ixnorex.georep.DataObject;

import java.io.Serializable;

/**
 * One notification row, as BroadcastManager parses it and NotificationModel stores it. It is
 * Serializable because BroadcastManager puts a list of them in an Intent extra. status is "0" once
 * the notification has been seen.
 */
public class NotificationDataObject implements Serializable {

    /**
     * The int ids default to 0 whenever their setter is never called.
     */
    int notification_id;
    int client_id;
    int location_id;
    int notification_deliveries;
    String notification_name;
    String headline;
    String notification_type;
    /**
     * invoice_number, amount_outstanding and pos_required are kept as text, so this class imposes
     * no numeric format or range on them.
     */
    String invoice_number;
    String amount_outstanding;
    String pos_required;
    String comments;
    /**
     * group is a plain String with its own getter and setter; nothing in this class splits or
     * interprets it.
     */
    String group;
    /**
     * start_date, end_date and delivery_date are Strings in whatever format the caller supplies,
     * and nothing here parses or orders them.
     */
    String start_date;
    String end_date;
    String delivery_date;
    String location_name;
    /**
     * Beyond "0", this class gives no meaning to any status value; it stores and returns the text
     * unchanged.
     */
    String status;

    public int getNotification_id() {
        return notification_id;
    }

    public void setNotification_id(int notification_id) {
        this.notification_id = notification_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public int getNotification_deliveries() {
        return notification_deliveries;
    }

    public void setNotification_deliveries(int notification_deliveries) {
        this.notification_deliveries = notification_deliveries;
    }

    public String getNotification_name() {
        return notification_name;
    }

    public void setNotification_name(String notification_name) {
        this.notification_name = notification_name;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getNotification_type() {
        return notification_type;
    }

    public void setNotification_type(String notification_type) {
        this.notification_type = notification_type;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getAmount_outstanding() {
        return amount_outstanding;
    }

    public void setAmount_outstanding(String amount_outstanding) {
        this.amount_outstanding = amount_outstanding;
    }

    public String getPos_required() {
        return pos_required;
    }

    public void setPos_required(String pos_required) {
        this.pos_required = pos_required;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getDelivery_date() {
        return delivery_date;
    }

    public void setDelivery_date(String delivery_date) {
        this.delivery_date = delivery_date;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
