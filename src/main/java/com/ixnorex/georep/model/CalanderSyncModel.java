/*
 * Persists visits for offline sync in a private SQLite file, one row per check-in holding its
 * times, pause and resume times, ringfence data, check-out form values and coordinates. Each
 * public method opens a writable handle through the nested helper, runs one statement or query,
 * and closes it again, so no call depends on an earlier open. A row's life runs insert_check_in,
 * getCheckInId to learn its key, update_check_out, then getSyncData, doInBackgroundResult and
 * deleteCheckinCheckOutRows. Whether a row is pending depends only on sync_flag and
 * check_out_time.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Offline queue of visits (calander_sync_table), one database file named after the table: a row is
 * queued at check-in with check_out_time "0000-00-00 00:00:00" and completed at check-out.
 * OfflineItemsSync sends the pending rows, marks each sent row with the server's activity_id, and
 * deletes the rows that are checked out.
 */
public class CalanderSyncModel {

    /**
     * These names are the keys used in ContentValues and in the SQL below; onCreate only runs when
     * the file does not yet exist, so renaming one breaks reads on devices whose file was created
     * with the old name.
     */
    public static final String CALANDER_SYNC = "calander_sync_table";
    public static final String CHECK_IN_ID = "check_in_id";
    public static final String LOCATION_ID = "location_id";
    public static final String CHECK_IN_TIME = "check_in_time";
    public static final String CHECK_OUT_TIME = "check_out_time";
    public static final String RINGFENCE = "ringfence";
    public static final String PAUSE_TIME = "pause_time";
    public static final String PAUSE_TIME1 = "pause_time1";
    public static final String RESUME_TIME = "resume_time";
    public static final String RESUME_TIME1 = "resume_time1";
    public static final String RF_CHECKOUT = "rf_checkout";
    public static final String ACTIVITY_ID = "activity_id";
    public static final String SCHEDULE_ID = "schedule_id";
    public static final String INPUT_FIELD = "input_field";
    public static final String DROPDOWN_VALUE = "dropdown_value";
    public static final String CHECKOUT_COMMENTS = "checkout_comments";
    public static final String CURRENT_LATITUDE = "current_latitude";
    public static final String CURRENT_LONGITUDE = "current_longitude";
    public static final String CHECKOUT_LATITUDE = "checkout_latitude";
    public static final String CHECKOUT_LONGITUDE = "checkout_longitude";
    public static final String ENABLE_COMMENT = "enable_comment";
    /**
     * insert_check_in never writes this column, so every new row starts with sync_flag NULL, which
     * the pending queries test for explicitly.
     */
    public static final String SYNC_FLAG = "sync_flag";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * AUTOINCREMENT makes check_in_id only grow, never reusing the id of a deleted row, which is
     * what lets getCheckInId treat the highest id as the newest visit.
     */
    private static String create_table = "create table " + CALANDER_SYNC + "("
            + CHECK_IN_ID + " integer primary key autoincrement,"
            + LOCATION_ID + " integer,"
            + CHECK_IN_TIME + " Text,"
            + CHECK_OUT_TIME + " Text,"
            + RINGFENCE + " Text,"
            + PAUSE_TIME + " Text,"
            + PAUSE_TIME1 + " Text,"
            + RESUME_TIME + " Text,"
            + RESUME_TIME1 + " Text,"
            + RF_CHECKOUT + " Text,"
            + ACTIVITY_ID + " integer,"
            + SCHEDULE_ID + " integer,"
            + INPUT_FIELD + " Text,"
            + DROPDOWN_VALUE + " Text,"
            + CHECKOUT_COMMENTS + " Text,"
            + CURRENT_LATITUDE + " real,"
            + CURRENT_LONGITUDE + " real,"
            + CHECKOUT_LATITUDE + " real,"
            + CHECKOUT_LONGITUDE + " real,"
            + ENABLE_COMMENT + " Text,"
            + SYNC_FLAG + " Text);";

    /**
     * Both pending queries compare check_out_time to this exact text as a bound argument, so any
     * other non-null text, whatever its format, counts as checked out.
     */
    public static final String NOT_CHECKED_OUT = "0000-00-00 00:00:00";

    public CalanderSyncModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Each call replaces db with a fresh handle; CloseDataBase before any OpenDataBase on this
     * instance throws a NullPointerException because db is still null.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deleting the rows leaves SQLite's AUTOINCREMENT counter in place, so ids after a clear
     * continue above the old highest instead of restarting at 1.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + CALANDER_SYNC);
        CloseDataBase();
    }

    /**
     * Queues one check-in; SQLite assigns its check_in_id (see getCheckInId). A null check-out time
     * is stored as "0000-00-00 00:00:00".
     */
    public void insert_check_in(Today_Week_DataObject obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(LOCATION_ID, obj.getLocation_id());
        values.put(CHECK_IN_TIME, obj.getCheck_in_time());
        // Without the sentinel a NULL here would make "check_out_time != ?" evaluate to NULL, so
        // the row would never be picked up as checked out.
        values.put(CHECK_OUT_TIME, obj.getCheck_out_time() == null ? NOT_CHECKED_OUT : obj.getCheck_out_time());
        values.put(RINGFENCE, obj.getRingfence());
        values.put(PAUSE_TIME, obj.getPause_time());
        values.put(PAUSE_TIME1, obj.getPause_time1());
        values.put(RESUME_TIME, obj.getResume_time());
        values.put(RESUME_TIME1, obj.getResume_time1());
        values.put(RF_CHECKOUT, obj.getRfCheckOut());
        values.put(ACTIVITY_ID, obj.getActivity_id());
        values.put(SCHEDULE_ID, obj.getSchedule_id());
        values.put(INPUT_FIELD, obj.getInput_feild_check_out_setting());
        values.put(DROPDOWN_VALUE, obj.getCustom_feild_spinner_string_check_out_setting());
        values.put(CHECKOUT_COMMENTS, obj.getComments_check_out_setting());
        values.put(CURRENT_LATITUDE, obj.getCurrent_latitude());
        values.put(CURRENT_LONGITUDE, obj.getCurrent_longitude());
        values.put(CHECKOUT_LATITUDE, obj.getCheckout_latitude());
        values.put(CHECKOUT_LONGITUDE, obj.getCheckout_longitude());
        values.put(ENABLE_COMMENT, obj.getEnable_comment());
        // The row id that insert returns is not kept; callers fetch it afterwards with
        // getCheckInId.
        db.insert(CALANDER_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * The highest check_in_id, which right after insert_check_in is the visit just queued. 0 when the
     * table is empty.
     */
    public int getCheckInId() {
        OpenDataBase();
        int id = 0;
        try {
            // Sorting descending and keeping one row gives the maximum id; with rows 3, 7 and 9 it
            // returns 9.
            Cursor cursor = db.rawQuery("SELECT " + CHECK_IN_ID + " FROM " + CALANDER_SYNC + " ORDER BY " + CHECK_IN_ID + " DESC LIMIT 1", null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getCheckInId", "" + e);
        }
        CloseDataBase();
        return id;
    }

    /**
     * Records the check-out of a queued visit, so that the next sync sends it again with its
     * check-out.
     */
    public void update_check_out(int check_in_id, String check_out_time, double checkout_latitude, double checkout_longitude) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(CHECK_OUT_TIME, check_out_time);
        values.put(CHECKOUT_LATITUDE, checkout_latitude);
        values.put(CHECKOUT_LONGITUDE, checkout_longitude);
        // The id is bound as a string argument; an id with no row changes nothing and raises no
        // error.
        db.update(CALANDER_SYNC, values, CHECK_IN_ID + " = ?", new String[]{String.valueOf(check_in_id)});
        CloseDataBase();
    }

    /**
     * Number of visits still to send (see getSyncData), 0 when none.
     */
    public int getRowCountInLocationVisit() {
        OpenDataBase();
        int count = 0;
        try {
            // The explicit IS NULL is needed because "NULL != 'YES'" is NULL, not true, in SQL.
            // Example: a new row (flag NULL) counts; after doInBackgroundResult(id, 57, "YES")
            // with the sentinel still in check_out_time it drops out; after update_check_out
            // writes a real time it counts again until deleted.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + CALANDER_SYNC + " WHERE " + SYNC_FLAG + " IS NULL OR " + SYNC_FLAG + " != 'YES' OR " + CHECK_OUT_TIME + " != ?", new String[]{NOT_CHECKED_OUT});
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getRowCountInLocationVisit", "" + e);
        }
        CloseDataBase();
        return count;
    }

    /**
     * The visits still to send: those not yet sent, and those checked out since (a visit sent while
     * open keeps its row, with the server's activity_id). An empty list when there are none.
     */
    public ArrayList<Today_Week_DataObject> getSyncData() {
        OpenDataBase();
        ArrayList<Today_Week_DataObject> list = new ArrayList<Today_Week_DataObject>();
        try {
            // The condition must stay identical to the one in getRowCountInLocationVisit so the
            // count matches the list; ascending check_in_id returns the oldest visit first.
            Cursor cursor = db.rawQuery("SELECT * FROM " + CALANDER_SYNC + " WHERE " + SYNC_FLAG + " IS NULL OR " + SYNC_FLAG + " != 'YES' OR " + CHECK_OUT_TIME + " != ?" + " ORDER BY " + CHECK_IN_ID, new String[]{NOT_CHECKED_OUT});
            if (cursor.moveToFirst()) {
                do {
                    Today_Week_DataObject obj = new Today_Week_DataObject();
                    obj.setCheck_in_id(cursor.getInt(cursor.getColumnIndex(CHECK_IN_ID)));
                    obj.setLocation_id(cursor.getInt(cursor.getColumnIndex(LOCATION_ID)));
                    obj.setCheck_in_time(cursor.getString(cursor.getColumnIndex(CHECK_IN_TIME)));
                    obj.setCheck_out_time(cursor.getString(cursor.getColumnIndex(CHECK_OUT_TIME)));
                    obj.setRingfence(cursor.getString(cursor.getColumnIndex(RINGFENCE)));
                    obj.setPause_time(cursor.getString(cursor.getColumnIndex(PAUSE_TIME)));
                    obj.setPause_time1(cursor.getString(cursor.getColumnIndex(PAUSE_TIME1)));
                    obj.setResume_time(cursor.getString(cursor.getColumnIndex(RESUME_TIME)));
                    obj.setResume_time1(cursor.getString(cursor.getColumnIndex(RESUME_TIME1)));
                    obj.setRfCheckOut(cursor.getString(cursor.getColumnIndex(RF_CHECKOUT)));
                    obj.setActivity_id(cursor.getInt(cursor.getColumnIndex(ACTIVITY_ID)));
                    obj.setSchedule_id(cursor.getInt(cursor.getColumnIndex(SCHEDULE_ID)));
                    obj.setInput_feild_check_out_setting(cursor.getString(cursor.getColumnIndex(INPUT_FIELD)));
                    obj.setCustom_feild_spinner_string_check_out_setting(cursor.getString(cursor.getColumnIndex(DROPDOWN_VALUE)));
                    obj.setComments_check_out_setting(cursor.getString(cursor.getColumnIndex(CHECKOUT_COMMENTS)));
                    obj.setCurrent_latitude(cursor.getDouble(cursor.getColumnIndex(CURRENT_LATITUDE)));
                    obj.setCurrent_longitude(cursor.getDouble(cursor.getColumnIndex(CURRENT_LONGITUDE)));
                    obj.setCheckout_latitude(cursor.getDouble(cursor.getColumnIndex(CHECKOUT_LATITUDE)));
                    obj.setCheckout_longitude(cursor.getDouble(cursor.getColumnIndex(CHECKOUT_LONGITUDE)));
                    obj.setEnable_comment(cursor.getString(cursor.getColumnIndex(ENABLE_COMMENT)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getSyncData", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * Marks a sent visit with the server's activity id and the given flag ("YES" once sent).
     */
    public void doInBackgroundResult(int check_in_id, int activity_id, String flag) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(ACTIVITY_ID, activity_id);
        // Any flag other than "YES" leaves the row pending, so it is returned again by the next
        // getSyncData.
        values.put(SYNC_FLAG, flag);
        db.update(CALANDER_SYNC, values, CHECK_IN_ID + " = ?", new String[]{String.valueOf(check_in_id)});
        CloseDataBase();
    }

    /**
     * Removes one visit by its check_in_id whatever its flag or check-out state; an unknown id
     * deletes nothing.
     */
    public void deleteCheckinCheckOutRows(int check_in_id) {
        OpenDataBase();
        db.delete(CALANDER_SYNC, CHECK_IN_ID + " = ?", new String[]{String.valueOf(check_in_id)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, CALANDER_SYNC, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Raising the helper's version above 1 runs this and drops every queued visit, sent or
            // not, before the table is recreated empty.
            database.execSQL("DROP TABLE IF EXISTS " + CALANDER_SYNC);
            onCreate(database);
        }
    }
}
