/*
 * Caches downloaded task questions in a local SQLite table so they can be looked up by task.
 * insert_task_question writes one question per call, getQuestionsByTaskId returns the questions of
 * one task, and clearTable deletes every row. Each method reaches the database through the static
 * db field, which OpenDataBase fills from this instance's helper.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.task.TaskQuestion;

import java.util.ArrayList;

/**
 * Reads and writes task_questions_table, the task questions Singleton.task_questions downloads,
 * in a database file of its own named after the table. Every public method opens the handle
 * itself.
 */
public class TaskQuestionsModel {

    /**
     * The field is static, so all instances share one handle: whichever instance called
     * OpenDataBase last decides which connection a later CloseDataBase on any instance closes.
     */
    private static SQLiteDatabase db;

    public static final String TASK_QUESTIONS_TABLE = "task_questions_table";
    public static final String TASK_QUESTION_ID = "task_question_id";
    public static final String TASK_ID = "task_id";
    public static final String QUESTION = "question";
    public static final String QUESTION_TYPE = "question_type";
    public static final String OPTIONS = "options";

    private DataBase databasehelper;

    /**
     * The readers use the cursor indexes 0 to 4 of this column order.
     */
    private static String create_table = "create table " + TASK_QUESTIONS_TABLE + "(" + TASK_QUESTION_ID + " integer," + TASK_ID + " integer,"
            + QUESTION + " Text," + QUESTION_TYPE + " Text," + OPTIONS + " Text);";

    public TaskQuestionsModel(Context context) {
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
        // Unlike the other methods this one returns without calling CloseDataBase, so the handle
        // stays open in db.
        db.execSQL("delete from " + TASK_QUESTIONS_TABLE);
    }

    public void insert_task_question(TaskQuestion obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(TASK_QUESTION_ID, obj.getTask_question_id());
        values.put(TASK_ID, obj.getTask_id());
        values.put(QUESTION, obj.getQuestion());
        values.put(QUESTION_TYPE, obj.getQuestion_type());
        values.put(OPTIONS, obj.getOptions());
        // Nothing here rejects duplicates: storing the same question twice gives two rows, and
        // getQuestionsByTaskId then returns it twice.
        db.insert(TASK_QUESTIONS_TABLE, null, values);
        CloseDataBase();
    }

    /**
     * The questions of one task in download order; an empty list when it has none.
     */
    public ArrayList<TaskQuestion> getQuestionsByTaskId(int task_id) {
        ArrayList<TaskQuestion> obj = new ArrayList<TaskQuestion>();
        OpenDataBase();
        // For task 7 the id is bound as the text "7"; SQLite applies the column's integer affinity
        // to the bound value before comparing, so it still matches the stored 7.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TASK_QUESTIONS_TABLE + " WHERE " + TASK_ID + " = ?",
                new String[]{String.valueOf(task_id)});
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TaskQuestion obj1 = new TaskQuestion();
                // Indexes 0 to 4 follow the column order of create_table because the query selects
                // *; reordering that schema would swap fields here.
                obj1.setTask_question_id(cursor.getInt(0));
                obj1.setTask_id(cursor.getInt(1));
                obj1.setQuestion(cursor.getString(2));
                obj1.setQuestion_type(cursor.getString(3));
                obj1.setOptions(cursor.getString(4));
                obj.add(obj1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        CloseDataBase();
        return obj;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, TASK_QUESTIONS_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // An upgrade drops the cached questions; they return when they are downloaded and
            // inserted again.
            database.execSQL("DROP TABLE IF EXISTS " + TASK_QUESTIONS_TABLE);
            onCreate(database);
        }
    }
}
