/*
 * Records form submissions in a SQLite database file of its own, each with a form id, a location
 * id and type, and a timestamp, while SQLite assigns the submission id. insert_form_submission
 * adds a row, and getFormSubmissionId then reads the largest id, which is the row just added when
 * no other insert comes between. Other methods list, count, clear or delete rows. Each method
 * opens the static db handle and closes it once its statement or query succeeds.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormSubmission;

import java.util.ArrayList;

public class FormSyncSubmissionTable {

    private DataBase databasehelper;
    /**
     * Shared by all instances of this class, so one instance's close affects the handle the others
     * hold.
     */
    private static SQLiteDatabase db;

    public static final String LOCATION_ID = "location_id";
    public static final String FORM_ID = "form_id";
    public static final String FORM_SUBMISSION_ID = "form_submission_id";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_TYPE = "location_type";

    public static final String FORM_SUBMISSION = "formsubmissionTable";

    /**
     * form_submission_id autoincrements, so ids only grow and deleted ids are not reused.
     * location_id is declared Text yet is read back through parseInt.
     */
    private static String create_table = "create table " + FORM_SUBMISSION + "("+FORM_SUBMISSION_ID +" integer primary key autoincrement"+","+ FORM_ID+" integer"+","+
            LOCATION_ID+" Text"+","+  DATE_AND_TIME+" DATETIME DEFAULT CURRENT_TIMESTAMP" +","+LOCATION_TYPE+" Text"+");";

    public FormSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    public void clearTable()
    {
        OpenDataBase();
        db.execSQL("delete from "+ FORM_SUBMISSION);
        CloseDataBase();}
    public void insert_form_submission(FormSubmission obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_ID,obj.getForm_id());
        values.put(LOCATION_ID,obj.getLocation_id());
        // The CURRENT_TIMESTAMP default applies only when a row omits the column, and this insert
        // always supplies it.
        values.put(DATE_AND_TIME,obj.getForm_submission_date_and_time());
        values.put(LOCATION_TYPE,obj.getLocation_type());
        // form_submission_id is left out so SQLite assigns the next id.
        db.insert(FORM_SUBMISSION, null, values);
        CloseDataBase();
    }

    public void CloseDataBase() {
        db.close();
    }


    /**
     * Sorts ids in descending order and takes one, e.g. ids 1, 2 and 5 give 5. An empty table
     * leaves the result 0, and on an error the exception is logged and 0 or the value already read
     * is returned.
     */
    public int getFormSubmissionId() {
        OpenDataBase();
        int res=0;

        try {
            String query = "SELECT "+FORM_SUBMISSION_ID +" FROM " + FORM_SUBMISSION +" ORDER BY "+FORM_SUBMISSION_ID+ " DESC LIMIT 1 ";
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    res = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }



            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return res;
    }

    /**
     * Maps columns 0 to 4 in create_table order; location_id text such as "12" is parsed to 12. A
     * null or non-numeric value throws, is logged, and ends the list early.
     */
    public ArrayList<FormSubmission> getAllSubmissionOfForms() {
        OpenDataBase();
        ArrayList<FormSubmission> obj= new ArrayList<FormSubmission>();

        try {
            String query = "SELECT  *  FROM " + FORM_SUBMISSION ;

            Cursor cursor = db.rawQuery(query, null);


            if (cursor.moveToFirst()) {
                do {
                    FormSubmission obj1= new FormSubmission();
                    obj1.setForm_submission_id( Integer.parseInt(cursor.getString(0)));
                    obj1.setForm_id( Integer.parseInt(cursor.getString(1)));
                    obj1.setLocation_id( Integer.parseInt(cursor.getString(2)));
                    obj1.setForm_submission_date_and_time(cursor.getString(3));
                    obj1.setLocation_type(cursor.getString(4));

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
     * Runs the same query and mapping as getAllSubmissionOfForms.
     */
    public ArrayList<FormSubmission> getAllFormQSubmissionSyncTable() {
        OpenDataBase();
        ArrayList<FormSubmission> obj= new ArrayList<FormSubmission>();

        try {
            String query = "SELECT * FROM " + FORM_SUBMISSION ;

            Cursor cursor = db.rawQuery(query, null);


            if (cursor.moveToFirst()) {
                do {
                    FormSubmission obj1= new FormSubmission();
                    obj1.setForm_submission_id( Integer.parseInt(cursor.getString(0)));
                    obj1.setForm_id( Integer.parseInt(cursor.getString(1)));
                    obj1.setLocation_id( Integer.parseInt(cursor.getString(2)));
                    obj1.setForm_submission_date_and_time(cursor.getString(3));
                    obj1.setLocation_type(cursor.getString(4));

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
     * COUNT(*) yields exactly one row, e.g. "3" for three submissions, parsed to 3; the result is
     * 0 if the query fails.
     */
    public int getRowCountInForm() {
        OpenDataBase();
        int res=0;

        try {
            String query = "SELECT COUNT(*) FROM " + FORM_SUBMISSION ;
            Cursor cursor = db.rawQuery(query, null);
            if (cursor.moveToFirst()) {
                do {

                    res = Integer.parseInt(cursor.getString(0));
                } while (cursor.moveToNext());
            }



            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return res;
    }



    /**
     * The id is the primary key, so at most one row goes, and an id with no matching row is not an
     * error.
     */
    public void cancelFormSyncSubmission(int form_submission_id) {

        String query = "DELETE FROM "+FORM_SUBMISSION +" where "+FORM_SUBMISSION_ID+"= "+form_submission_id;

        OpenDataBase();
        db.execSQL(query);
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, FORM_SUBMISSION, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any version change drops the table with every submission, then recreates it empty.
            database.execSQL("DROP TABLE IF EXISTS " + FORM_SUBMISSION);
            onCreate(database);
        }


    }

}
