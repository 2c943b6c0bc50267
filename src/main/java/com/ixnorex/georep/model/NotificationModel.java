/*
 * Stores downloaded notifications in a SQLite table and reads them back as lists of
 * NotificationDataObject. Each insert adds a row marked unseen, and the three readers pass their
 * own SQL to readNotifications, which maps each selected row to an object by column name.
 * update_by_status changes the status of every row that shares a notification id. Every public
 * method opens the helper's writable handle, runs its one statement or query and closes the handle
 * again, so callers need no prior OpenDataBase and the handle is not held between calls.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.NotificationDataObject;

import java.util.ArrayList;

/**
 * The user's notifications (notification_table), one database file named after the table.
 * BroadcastManager refills it from the server; the screens show the unseen ones in dialogs and
 * mark them seen (status "0").
 */
public class NotificationModel {

    public static final String NOTIFICATION = "notification_table";
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String CLIENT_ID = "client_id";
    public static final String LOCATION_ID = "location_id";
    public static final String NOTIFICATION_DELIVERIES = "notification_deliveries";
    public static final String NOTIFICATION_NAME = "notification_name";
    public static final String HEADLINE = "headline";
    public static final String NOTIFICATION_TYPE = "notification_type";
    public static final String INVOICE_NUMBER = "invoice_number";
    public static final String AMOUNT_OUTSTANDING = "amount_outstanding";
    public static final String POS_REQUIRED = "pos_required";
    public static final String COMMENTS = "comments";
    public static final String GROUP_IN_NOTIFICATION = "group_in_notification";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String DELIVERY_DATE = "delivery_date";
    public static final String LOCATION_NAME = "location_name";
    public static final String STATUS = "status";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * There is no primary key or unique constraint, so inserting the same notification id twice
     * keeps both rows; this is why the unseen reader groups by id and the detail reader can return
     * several rows.
     */
    private static String create_table = "create table " + NOTIFICATION + "("
            + NOTIFICATION_ID + " integer,"
            + CLIENT_ID + " integer,"
            + LOCATION_ID + " integer,"
            + NOTIFICATION_DELIVERIES + " integer,"
            + NOTIFICATION_NAME + " Text,"
            + HEADLINE + " Text,"
            + NOTIFICATION_TYPE + " Text,"
            + INVOICE_NUMBER + " Text,"
            + AMOUNT_OUTSTANDING + " Text,"
            + POS_REQUIRED + " Text,"
            + COMMENTS + " Text,"
            + GROUP_IN_NOTIFICATION + " Text,"
            + START_DATE + " Text,"
            + END_DATE + " Text,"
            + DELIVERY_DATE + " Text,"
            + LOCATION_NAME + " Text,"
            + STATUS + " Text);";

    /**
     * Every insert stores UNSEEN, and the unseen reader keeps rows whose status differs from SEEN,
     * so any value other than "0" counts as unseen.
     */
    public static final String UNSEEN = "1";
    public static final String SEEN = "0";

    /**
     * Only builds the helper; the database file is created or opened on the first OpenDataBase.
     */
    public NotificationModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes every row but keeps the table, so later inserts need no onCreate.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + NOTIFICATION);
        CloseDataBase();
    }

    /**
     * Stores one notification as unseen (status "1"). A null location name is stored as "".
     */
    public void insert_notifications(NotificationDataObject obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(NOTIFICATION_ID, obj.getNotification_id());
        values.put(CLIENT_ID, obj.getClient_id());
        values.put(LOCATION_ID, obj.getLocation_id());
        values.put(NOTIFICATION_DELIVERIES, obj.getNotification_deliveries());
        values.put(NOTIFICATION_NAME, obj.getNotification_name());
        values.put(HEADLINE, obj.getHeadline());
        values.put(NOTIFICATION_TYPE, obj.getNotification_type());
        values.put(INVOICE_NUMBER, obj.getInvoice_number());
        values.put(AMOUNT_OUTSTANDING, obj.getAmount_outstanding());
        values.put(POS_REQUIRED, obj.getPos_required());
        values.put(COMMENTS, obj.getComments());
        values.put(GROUP_IN_NOTIFICATION, obj.getGroup());
        values.put(START_DATE, obj.getStart_date());
        values.put(END_DATE, obj.getEnd_date());
        values.put(DELIVERY_DATE, obj.getDelivery_date());
        // Readers therefore get "" rather than null as the location name of rows stored here.
        values.put(LOCATION_NAME, obj.getLocation_name() == null ? "" : obj.getLocation_name());
        // The status is set to unseen whatever the object carries, so a stored copy starts unseen
        // even if its own status was already seen.
        values.put(STATUS, UNSEEN);
        db.insert(NOTIFICATION, null, values);
        CloseDataBase();
    }

    /**
     * All stored notifications, seen or not; an empty list when there are none.
     */
    public ArrayList<NotificationDataObject> getAllNotifications() {
        return readNotifications("SELECT * FROM " + NOTIFICATION + " ORDER BY rowid", null, "getAllNotifications");
    }

    /**
     * One entry per notification id not yet seen (status other than "0"), of any type; an empty list
     * when there is none.
     */
    public ArrayList<NotificationDataObject> getGenearalNotification() {
        // SELECT * with GROUP BY gives one row per id, with its other columns taken from one of
        // that id's rows, and ORDER BY MIN(rowid) orders the groups by each id's first stored row:
        // ids 7, 5, 7 at rowids 1, 2, 3 give id 7, then id 5. Rows with status SEEN are dropped
        // before grouping.
        return readNotifications("SELECT * FROM " + NOTIFICATION + " WHERE " + STATUS + " != ? GROUP BY " + NOTIFICATION_ID + " ORDER BY MIN(rowid)", new String[]{SEEN}, "getGenearalNotification");
    }

    /**
     * Every row of one notification id; an empty list when there is none.
     */
    public ArrayList<NotificationDataObject> getDetailsBasedOnNotificationId(int notification_id) {
        // Ordering by rowid returns the rows in the order they were inserted.
        return readNotifications("SELECT * FROM " + NOTIFICATION + " WHERE " + NOTIFICATION_ID + " = ? ORDER BY rowid", new String[]{String.valueOf(notification_id)}, "getDetailsBasedOnNotificationId");
    }

    /**
     * Sets the status of every row of one notification id; "0" marks it seen.
     */
    public void update_by_status(int notification_id, String status) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        // Changes every row with this id at once, so all rows of an id keep one status; an id with
        // no rows changes nothing.
        db.update(NOTIFICATION, values, NOTIFICATION_ID + " = ?", new String[]{String.valueOf(notification_id)});
        CloseDataBase();
    }

    /**
     * The rows the query selects, one object each; an empty list when there is none or the query
     * fails.
     */
    private ArrayList<NotificationDataObject> readNotifications(String query, String[] args, String tag) {
        // The query must return this table's columns under their own names, because each field is
        // looked up with getColumnIndex; SELECT * therefore works whatever the column order.
        OpenDataBase();
        ArrayList<NotificationDataObject> list = new ArrayList<NotificationDataObject>();
        try {
            Cursor cursor = db.rawQuery(query, args);
            // For an empty result moveToFirst is false, so the loop is skipped and the empty list
            // is returned.
            if (cursor.moveToFirst()) {
                do {
                    NotificationDataObject obj = new NotificationDataObject();
                    obj.setNotification_id(cursor.getInt(cursor.getColumnIndex(NOTIFICATION_ID)));
                    obj.setClient_id(cursor.getInt(cursor.getColumnIndex(CLIENT_ID)));
                    obj.setLocation_id(cursor.getInt(cursor.getColumnIndex(LOCATION_ID)));
                    obj.setNotification_deliveries(cursor.getInt(cursor.getColumnIndex(NOTIFICATION_DELIVERIES)));
                    obj.setNotification_name(cursor.getString(cursor.getColumnIndex(NOTIFICATION_NAME)));
                    obj.setHeadline(cursor.getString(cursor.getColumnIndex(HEADLINE)));
                    obj.setNotification_type(cursor.getString(cursor.getColumnIndex(NOTIFICATION_TYPE)));
                    obj.setInvoice_number(cursor.getString(cursor.getColumnIndex(INVOICE_NUMBER)));
                    obj.setAmount_outstanding(cursor.getString(cursor.getColumnIndex(AMOUNT_OUTSTANDING)));
                    obj.setPos_required(cursor.getString(cursor.getColumnIndex(POS_REQUIRED)));
                    obj.setComments(cursor.getString(cursor.getColumnIndex(COMMENTS)));
                    obj.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_IN_NOTIFICATION)));
                    obj.setStart_date(cursor.getString(cursor.getColumnIndex(START_DATE)));
                    obj.setEnd_date(cursor.getString(cursor.getColumnIndex(END_DATE)));
                    obj.setDelivery_date(cursor.getString(cursor.getColumnIndex(DELIVERY_DATE)));
                    obj.setLocation_name(cursor.getString(cursor.getColumnIndex(LOCATION_NAME)));
                    obj.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // Errors are logged under the caller's tag, and the list is returned as filled up to
            // that point.
            Log.e(tag, "" + e);
        }
        // This runs after the catch as well, so the handle is closed whether or not the query
        // failed.
        CloseDataBase();
        return list;
    }

    /**
     * Opens the database file and builds the table on first use.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, NOTIFICATION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Raising the schema version drops the table with every stored notification, then
            // onCreate rebuilds it empty.
            database.execSQL("DROP TABLE IF EXISTS " + NOTIFICATION);
            onCreate(database);
        }
    }
}
