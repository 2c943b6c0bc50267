/*
 * Stores downloaded form questions in their own SQLite table and returns them one form at a time.
 * insert_form_question writes one row per question, and getQuestionsByFormId reads a form's rows
 * by cursor position into FormQuestion objects. The SQLiteDatabase handle is static, so every
 * instance shares it: each OpenDataBase replaces it, and each CloseDataBase closes whichever
 * handle was opened last.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormQuestion;

import java.util.ArrayList;

/**
 * Reads and writes form_questions_table, the form questions Singleton.getFormData downloads,
 * in a database file of its own named after the table. Every public method opens the handle
 * itself.
 */
public class FormQuestionsModel {

    /**
     * Shared across instances and set by OpenDataBase, which every public method calls before
     * using it.
     */
    private static SQLiteDatabase db;

    public static final String FORM_QUESTIONS_TABLE = "form_questions_table";
    public static final String FORM_DETAILED_ID = "form_detailed_id";
    public static final String FORM_ID = "form_id";
    public static final String QUESTION = "question";
    public static final String QUESTION_TYPE = "question_type";
    public static final String OPTIONS = "options";

    private DataBase databasehelper;

    /**
     * The readers use the cursor indexes 0 to 4 of this column order.
     */
    private static String create_table = "create table " + FORM_QUESTIONS_TABLE + "(" + FORM_DETAILED_ID + " integer," + FORM_ID + " integer,"
            + QUESTION + " Text," + QUESTION_TYPE + " Text," + OPTIONS + " Text);";

    public FormQuestionsModel(Context context) {
        // Only builds the helper; the file and the table are created on the first OpenDataBase.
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
        db.execSQL("delete from " + FORM_QUESTIONS_TABLE);
    }

    /**
     * Appends one row per call with no duplicate check, so storing the same question twice keeps
     * both rows.
     */
    public void insert_form_question(FormQuestion obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_DETAILED_ID, obj.getForm_detailed_id());
        values.put(FORM_ID, obj.getForm_id());
        values.put(QUESTION, obj.getQuestion());
        values.put(QUESTION_TYPE, obj.getQuestion_type());
        values.put(OPTIONS, obj.getOptions());
        db.insert(FORM_QUESTIONS_TABLE, null, values);
        CloseDataBase();
    }

    /**
     * The questions of one form in download order; an empty list when it has none.
     */
    public ArrayList<FormQuestion> getQuestionsByFormId(int form_id) {
        ArrayList<FormQuestion> obj = new ArrayList<FormQuestion>();
        OpenDataBase();
        Cursor cursor = db.rawQuery("SELECT * FROM " + FORM_QUESTIONS_TABLE + " WHERE " + FORM_ID + " = ?",
                new String[]{String.valueOf(form_id)});
        // An empty result makes moveToFirst false, so the loop is skipped and the empty list is
        // returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormQuestion obj1 = new FormQuestion();
                // Positions 0 to 4 follow the column order of create_table, so reordering those
                // columns would put values into the wrong fields.
                obj1.setForm_detailed_id(cursor.getInt(0));
                obj1.setForm_id(cursor.getInt(1));
                obj1.setQuestion(cursor.getString(2));
                obj1.setQuestion_type(cursor.getString(3));
                obj1.setOptions(cursor.getString(4));
                obj.add(obj1);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the handle it reads through.
        if (cursor != null) {
            cursor.close();
        }
        CloseDataBase();
        return obj;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, FORM_QUESTIONS_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Raising the version drops every stored question, and they come back only when they
            // are inserted again.
            database.execSQL("DROP TABLE IF EXISTS " + FORM_QUESTIONS_TABLE);
            onCreate(database);
        }
    }
}
