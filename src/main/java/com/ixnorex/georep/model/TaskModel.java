/*
 * Stores the downloaded tasks in an SQLite file of their own and reads them back as Task objects.
 * insert_task writes one row per task, getAllTasks and getAllCompulsoryTasks map rows back field
 * by field by column name, update_status changes the status column in place, and clearTable
 * empties the table. Each data method opens its own handle through the DataBase helper and closes
 * it before returning, so the instance holds no open database between calls.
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
 * The downloaded task list (task_table), one database file named after the table. assignment,
 * group_in_task, group_split and location_type are comma lists; compulsory is 1 for a compulsory
 * task; status 1 means a compulsory task still to be done.
 */
public class TaskModel {

    public static final String TASK = "task_table";
    public static final String TASK_ID = "task_id";
    public static final String TASK_NAME = "task_name";
    public static final String COMPULSORY = "compulsory";
    public static final String ADD_LOCATION_TASK = "add_location_task";
    public static final String ASSIGNMENT = "assignment";
    public static final String GROUP_IN_TASK = "group_in_task";
    public static final String GROUP_SPLIT = "group_split";
    public static final String LOCATION_TYPE = "location_type";
    public static final String STATUS = "status";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * task_id is a plain integer with no key or unique constraint, so inserting the same task
     * twice leaves two rows; both are returned by the reads and both are changed by update_status.
     */
    private static String create_table = "create table " + TASK + "("
            + TASK_ID + " integer,"
            + TASK_NAME + " Text,"
            + COMPULSORY + " integer,"
            + ADD_LOCATION_TASK + " integer,"
            + ASSIGNMENT + " Text,"
            + GROUP_IN_TASK + " Text,"
            + GROUP_SPLIT + " Text,"
            + LOCATION_TYPE + " Text,"
            + STATUS + " integer);";

    public TaskModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes every row but keeps the table, so tasks inserted afterwards are the only ones the
     * reads return.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + TASK);
        CloseDataBase();
    }

    /**
     * Stores one task. Text fields are stored as "" when null, because the task screens split and
     * compare them.
     */
    public void insert_task(Task obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_ID, obj.getTask_id());
        values.put(TASK_NAME, obj.getTask_name() == null ? "" : obj.getTask_name());
        values.put(COMPULSORY, obj.getCompulsory());
        values.put(ADD_LOCATION_TASK, obj.getAddLocationTask());
        values.put(ASSIGNMENT, obj.getAssignment() == null ? "" : obj.getAssignment());
        values.put(GROUP_IN_TASK, obj.getGroup() == null ? "" : obj.getGroup());
        values.put(GROUP_SPLIT, obj.getGroup_split() == null ? "" : obj.getGroup_split());
        values.put(LOCATION_TYPE, obj.getLocationType() == null ? "" : obj.getLocationType());
        values.put(STATUS, obj.getStatus());
        db.insert(TASK, null, values);
        CloseDataBase();
    }

    /**
     * All tasks in the order they were stored; an empty list when there are none.
     */
    public ArrayList<Task> getAllTasks() {
        OpenDataBase();
        ArrayList<Task> list = new ArrayList<Task>();
        try {
            // ORDER BY rowid returns rows in insertion order, because each insert on this table
            // gets a larger rowid; without it SQLite promises no order.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TASK + " ORDER BY rowid", null);
            if (cursor.moveToFirst()) {
                do {
                    Task obj = new Task();
                    // Columns are looked up by name, so this mapping keeps working if the columns
                    // in create_table are reordered.
                    obj.setTask_id(cursor.getInt(cursor.getColumnIndex(TASK_ID)));
                    obj.setTask_name(cursor.getString(cursor.getColumnIndex(TASK_NAME)));
                    obj.setCompulsory(cursor.getInt(cursor.getColumnIndex(COMPULSORY)));
                    obj.setAddLocationTask(cursor.getInt(cursor.getColumnIndex(ADD_LOCATION_TASK)));
                    obj.setAssignment(cursor.getString(cursor.getColumnIndex(ASSIGNMENT)));
                    obj.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_IN_TASK)));
                    obj.setGroup_split(cursor.getString(cursor.getColumnIndex(GROUP_SPLIT)));
                    obj.setLocationType(cursor.getString(cursor.getColumnIndex(LOCATION_TYPE)));
                    obj.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllTasks", "" + e);
        }
        // Runs after the catch as well, so the handle is closed whether or not the read failed.
        CloseDataBase();
        return list;
    }

    /**
     * The compulsory tasks (compulsory = 1); an empty list when there are none.
     */
    public ArrayList<Task> getAllCompulsoryTasks() {
        OpenDataBase();
        ArrayList<Task> list = new ArrayList<Task>();
        try {
            // Filters on compulsory = 1 only, whatever the status, so a compulsory task already
            // done is still returned.
            Cursor cursor = db.rawQuery("SELECT * FROM " + TASK + " WHERE " + COMPULSORY + " = 1 ORDER BY rowid", null);
            if (cursor.moveToFirst()) {
                do {
                    Task obj = new Task();
                    // The mapping repeats the one in getAllTasks; a column added to create_table
                    // has to be read in both places.
                    obj.setTask_id(cursor.getInt(cursor.getColumnIndex(TASK_ID)));
                    obj.setTask_name(cursor.getString(cursor.getColumnIndex(TASK_NAME)));
                    obj.setCompulsory(cursor.getInt(cursor.getColumnIndex(COMPULSORY)));
                    obj.setAddLocationTask(cursor.getInt(cursor.getColumnIndex(ADD_LOCATION_TASK)));
                    obj.setAssignment(cursor.getString(cursor.getColumnIndex(ASSIGNMENT)));
                    obj.setGroup(cursor.getString(cursor.getColumnIndex(GROUP_IN_TASK)));
                    obj.setGroup_split(cursor.getString(cursor.getColumnIndex(GROUP_SPLIT)));
                    obj.setLocationType(cursor.getString(cursor.getColumnIndex(LOCATION_TYPE)));
                    obj.setStatus(cursor.getInt(cursor.getColumnIndex(STATUS)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllCompulsoryTasks", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * Sets the status of a task: 1 = compulsory task still to be done.
     */
    public void update_status(int task_id, int status) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(STATUS, status);
        // Matches by task_id, so every row with that id is updated and an unknown id changes
        // nothing; for example update_status(7, 0) on two rows with task_id 7 sets both to 0.
        db.update(TASK, values, TASK_ID + " = ?", new String[]{String.valueOf(task_id)});
        CloseDataBase();
    }

    /**
     * Opens the file named task_table at version 1; onCreate builds the table only when a new file
     * is first opened.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, TASK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        /**
         * Raising the version drops task_table with all stored tasks and recreates it empty, so
         * the tasks must be downloaded again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + TASK);
            onCreate(database);
        }
    }
}
