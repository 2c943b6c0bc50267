package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Answers of the offline task submissions (task_questions_sync_table), one database file named after
 * the table. OfflineItemsSync matches them to their TaskSyncSubmissionTable row by
 * task_submission_id.
 */
public class TaskQuestionsSyncTable {

    public static final String TASK_QUESTIONS_SYNC = "task_questions_sync_table";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String ANSWER = "answer";
    public static final String TASK_SUBMISSION_ID = "task_submission_id";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + TASK_QUESTIONS_SYNC + "("
            + TASK_QUESTION_ID + " integer,"
            + TASK_ID + " integer,"
            + ANSWER + " Text,"
            + TASK_SUBMISSION_ID + " integer);";

    public TaskQuestionsSyncTable(Context context) {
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
        db.execSQL("delete from " + TASK_QUESTIONS_SYNC);
        CloseDataBase();
    }

    /**
     * Queues one answer; its task_submission_id links it to a TaskSyncSubmissionTable row.
     */
    public void insert_task_sync_question(Question obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_QUESTION_ID, obj.getTask_question_id());
        values.put(TASK_ID, obj.getTask_id());
        values.put(ANSWER, obj.getAnswer());
        values.put(TASK_SUBMISSION_ID, obj.getTask_submission_id());
        db.insert(TASK_QUESTIONS_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * Every queued answer of every submission; an empty list when there are none.
     */
    public ArrayList<Question> getAllTaskQuestionsSyncTable() {
        OpenDataBase();
        ArrayList<Question> list = new ArrayList<Question>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + TASK_QUESTIONS_SYNC, null);
            if (cursor.moveToFirst()) {
                do {
                    Question obj = new Question();
                    obj.setTask_question_id(cursor.getInt(cursor.getColumnIndex(TASK_QUESTION_ID)));
                    obj.setTask_id(cursor.getInt(cursor.getColumnIndex(TASK_ID)));
                    obj.setAnswer(cursor.getString(cursor.getColumnIndex(ANSWER)));
                    obj.setTask_submission_id(cursor.getInt(cursor.getColumnIndex(TASK_SUBMISSION_ID)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllTaskQuestionsSyncTable", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, TASK_QUESTIONS_SYNC, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + TASK_QUESTIONS_SYNC);
            onCreate(database);
        }
    }
}
