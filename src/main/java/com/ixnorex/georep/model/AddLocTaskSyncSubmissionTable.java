package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Task submissions made while adding a location (addloc_task_submission_table), one database file
 * named after the table. AddLocation sends them with the new location's id once the location is
 * added; the answers are in AddLocationTaskQuestionsSyncTable.
 */
public class AddLocTaskSyncSubmissionTable {

    public static final String ADDLOC_TASK_SUBMISSION = "addloc_task_submission_table";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";
    public static final String TASK_ID = "task_id";
    public static final String DATE_AND_TIME = "date_and_time";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + ADDLOC_TASK_SUBMISSION + "("
            + TASK_SUBMISSION_ID + " integer primary key autoincrement,"
            + TASK_ID + " integer,"
            + DATE_AND_TIME + " Text);";

    public AddLocTaskSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADDLOC_TASK_SUBMISSION);
        CloseDataBase();
    }

    /**
     * Queues one task submission made while adding a location. The location is not stored: the
     * upload uses the id the server gives the new location.
     */
    public void insert_task_submission(TaskSubmission obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_ID, obj.getTask_id());
        values.put(DATE_AND_TIME, obj.getTask_submission_date_and_time());
        db.insert(ADDLOC_TASK_SUBMISSION, null, values);
        CloseDataBase();
    }

    /**
     * The highest task_submission_id, which right after insert_task_submission is the row just added.
     * 0 when the table is empty.
     */
    public int getTaskSubmissionId() {
        OpenDataBase();
        int id = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT " + TASK_SUBMISSION_ID + " FROM " + ADDLOC_TASK_SUBMISSION + " ORDER BY " + TASK_SUBMISSION_ID + " DESC LIMIT 1", null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getTaskSubmissionId", "" + e);
        }
        CloseDataBase();
        return id;
    }

    /**
     * All queued submissions, oldest first; an empty list when there are none.
     */
    public ArrayList<TaskSubmission> getAllTaskQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<TaskSubmission> list = new ArrayList<TaskSubmission>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + ADDLOC_TASK_SUBMISSION + " ORDER BY " + TASK_SUBMISSION_ID, null);
            if (cursor.moveToFirst()) {
                do {
                    TaskSubmission obj = new TaskSubmission();
                    obj.setTask_submission_id(cursor.getInt(cursor.getColumnIndex(TASK_SUBMISSION_ID)));
                    obj.setTask_id(cursor.getInt(cursor.getColumnIndex(TASK_ID)));
                    obj.setTask_submission_date_and_time(cursor.getString(cursor.getColumnIndex(DATE_AND_TIME)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllTaskQSubmissionSyncTable", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, ADDLOC_TASK_SUBMISSION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + ADDLOC_TASK_SUBMISSION);
            onCreate(database);
        }
    }
}
