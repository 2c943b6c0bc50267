/*
 * Stores per-question answers waiting to be synced in a SQLite database file of its own. Each
 * answer is tied to a detail id, a form (column task_id), a location and a submission, and may
 * carry an image blob. Insert and read methods open the static db handle, do their work and close
 * it, while clearTable and cancelFormSyncQuestions open it and leave it open. Reads map columns by
 * position into FormQuestionsSync objects, so the column order in create_table must match the
 * indices used when reading.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormQuestionsSync;

import java.util.ArrayList;

public class FormQuestionsSyncTable {

    private DataBase databasehelper;
    /**
     * Shared by all instances of this class; whichever call opened last sets it.
     */
    private static SQLiteDatabase db;

    public static final String FORM_DETAILED_ID = "form_detailed_id";
    /**
     * The form id is kept in a column named task_id, and every query reaches it through this
     * constant.
     */
    public static final String  FORM_ID= "task_id";
    public static final String LOCATION_ID = "location_id";
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String ANSWER = "answer";
    public static final String BITMAP_IMAGES = "bitmap_images";
    public static final String FORMQUESTIONSYNCTABLE = "formQuestionSyncTable";

    /**
     * The readers depend on this order: indices 0 to 5 map to the six columns as listed, with the
     * blob last.
     */
    private static String create_table = "create table " + FORMQUESTIONSYNCTABLE + "("+FORM_DETAILED_ID +" integer"+","+FORM_ID+" integer"+","+
            ANSWER+" Text"+","+ LOCATION_ID+" integer"+","+  FORM_SUBMISSION_ID+" integer" +","+BITMAP_IMAGES+" BLOB"+");";

    public FormQuestionsSyncTable(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable()
    {
        OpenDataBase();
        db.execSQL("delete from "+ FORMQUESTIONSYNCTABLE);}
    public void insert_form_sync_question(FormQuestionsSync obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_DETAILED_ID,obj.getForm_detailed_id());
        values.put(FORM_ID,obj.getForm_id());
        values.put(ANSWER,obj.getAnswer());
        values.put(FORM_SUBMISSION_ID,obj.getForm_submission_id());
        values.put(LOCATION_ID,obj.getLocation_id());
        // A null image is stored as SQL NULL.
        values.put(BITMAP_IMAGES,obj.getBitmapImage());
        db.insert(FORMQUESTIONSYNCTABLE, null, values);
        CloseDataBase();

    }


    public void CloseDataBase() {
        db.close();
    }
    public ArrayList<FormQuestionsSync> getQuestionByFormIdInSync(int form_id) {
        ArrayList<FormQuestionsSync> obj = new ArrayList<FormQuestionsSync>();
        OpenDataBase();
        // The form id is passed as a bound selection argument rather than joined into the SQL
        // text.
        Cursor cursor = db.query(FORMQUESTIONSYNCTABLE, null, FormQuestionsSyncTable.FORM_ID + " = ?", new String[]{String.valueOf(form_id)}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormQuestionsSync obj1 = new FormQuestionsSync();
                // Integer columns are read as text and parsed; a NULL there makes parseInt throw,
                // and with no try here the exception reaches the caller.
                obj1.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
                obj1.setForm_id(Integer.parseInt(cursor.getString(1)));
                obj1.setAnswer(cursor.getString(2));
                obj1.setLocation_id(Integer.parseInt(cursor.getString(3)));
                obj1.setForm_submission_id(Integer.parseInt(cursor.getString(4)));
                obj1.setBitmapImage(cursor.getBlob(5));
                obj.add(obj1);
            } while (cursor.moveToNext());
        }
        cursor.close();
        CloseDataBase();
        return obj;
    }

    /**
     * Same mapping as the filtered reader, applied to all rows; a parse failure is logged and the
     * rows read before it are returned.
     */
    public ArrayList<FormQuestionsSync> getAllFormQuestionsSyncTable() {
        OpenDataBase();
        ArrayList<FormQuestionsSync> obj = new ArrayList<FormQuestionsSync>();

        try {
            String query = "SELECT  * FROM " + FORMQUESTIONSYNCTABLE ;
            Cursor cursor = db.rawQuery(query, null);


            if (cursor.moveToFirst()) {
                do {
                    FormQuestionsSync obj1 = new FormQuestionsSync();
                    obj1.setForm_detailed_id(Integer.parseInt(cursor.getString(0)));
                    obj1.setForm_id(Integer.parseInt(cursor.getString(1)));
                    obj1.setAnswer(cursor.getString(2));
                    obj1.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    obj1.setForm_submission_id(Integer.parseInt(cursor.getString(4)));
                    obj1.setBitmapImage(cursor.getBlob(5));
                    obj.add(obj1);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return obj;
    }




    /**
     * Deletes every queued answer carrying that submission id, e.g. 12 removes all rows whose
     * form_submission_id is 12.
     */
    public void cancelFormSyncQuestions(int form_submission_id) {

        String query = "DELETE FROM "+FORMQUESTIONSYNCTABLE +" where "+FORM_SUBMISSION_ID+"= "+form_submission_id;

        OpenDataBase();
        db.execSQL(query);
    }


    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // Version 2; the table name is also the database file name.
            super(context, FORMQUESTIONSYNCTABLE, null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

            // Only a move to version 2 from a lower one adds the blob column, defaulting to null
            // for existing rows. It is appended last, so index 5 holds for upgraded and fresh
            // tables alike. Any other version pair changes nothing.
            if (newVersion == 2 &&  newVersion > oldVersion ) {
                database.execSQL("ALTER TABLE " + FORMQUESTIONSYNCTABLE + " ADD COLUMN "+ BITMAP_IMAGES+" BLOB DEFAULT null ");
            }
        }


    }

}
