/*
 * Keeps a list of forms, each an integer id and a name, in a SQLite database file of its own, and
 * maps rows to and from FormMain objects. Every public method opens the database through the
 * helper into the static db field, runs one statement or query, and most close it again, so the
 * handle is shared by all instances and each call stands alone. Callers need nothing beyond
 * construction with a Context.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormMain;

import java.util.ArrayList;

public class FormMainModel {

    /**
     * Static, so a handle opened by one instance is the one any other instance of this class later
     * uses or closes.
     */
    private static SQLiteDatabase db;

    public static final String FORM_MAIN_TABLE = "form_main_table_georep";
    public static final String FORM_ID = "form_id";
    public static final String FORM_NAME = "form_name";


    private DataBase databasehelper ;


    /**
     * The table has no key or unique constraint, so several rows may share a form_id.
     */
    private static String create_table = "create table form_main_table_georep(form_id integer,form_name Text);";

    public FormMainModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        // On first use getWritableDatabase builds the table through DataBase.onCreate.
        db = databasehelper.getWritableDatabase();
    }
    public void clearTable()
    {
        OpenDataBase();
        db.execSQL("delete from "+ FORM_MAIN_TABLE);
    }
    public void insert_formmain(FormMain obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORM_ID,obj.getForm_id());
        values.put(FORM_NAME,obj.getForm_name());
        db.insert(FORM_MAIN_TABLE, null, values);
        CloseDataBase();
    }
    public void CloseDataBase() {
        db.close();
    }
    /**
     * Reads every row; column 0 comes back as text and is parsed, e.g. "7" becomes form id 7. An
     * empty table yields an empty list.
     */
    public ArrayList<FormMain> getAllForms() {
        ArrayList<FormMain> obj = new ArrayList<FormMain>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + FORM_MAIN_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
          FormMain obj1 = new FormMain();
                obj1.setForm_id(Integer.parseInt(cursor.getString(0)));
                obj1.setForm_name(cursor.getString(1));

                obj.add(obj1);

            } while (cursor.moveToNext());

        }
        cursor.close();
        CloseDataBase();
        return obj;
    }
    /**
     * Returns the name from the last row the cursor yields for that id, or an empty string when
     * none match; any exception is logged and whatever was found so far is returned.
     */
    public  String GeFormName(int form_id) {
        OpenDataBase();
        String res = "";
        try {
            String query = "SELECT "+FORM_NAME +" FROM " + FORM_MAIN_TABLE +" where "+FORM_ID+"= "+form_id;
            Cursor cursor = db.rawQuery(query, null);

                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        res = cursor.getString(0);
                    } while (cursor.moveToNext());
                }



            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return res;
    }
    /**
     * Overwrites both columns of every row whose form_id equals detailedID, so the id itself can
     * change, e.g. detailedID 4 with obj id 9 turns those rows into id 9.
     */
    public void update_formmain(FormMain obj , int detailedID) {
        OpenDataBase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(FormMainModel.FORM_ID,obj.getForm_id());
        contentValues.put(FORM_NAME,obj.getForm_name());
        db.update(FormMainModel.FORM_MAIN_TABLE, contentValues, FormMainModel.FORM_ID+"= "+detailedID, null);
        CloseDataBase();

    }
    /**
     * True when at least one row carries that id.
     */
    public boolean isFormMainExist(int detailedID) {
        OpenDataBase();
        String selectQuery = "SELECT * FROM " +FormMainModel.FORM_MAIN_TABLE+ " WHERE "+FormMainModel.FORM_ID+ " = "+detailedID+" ;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null && cursor.getCount() > 0)
        {cursor.close();
            CloseDataBase();
            return true;

        }
        cursor.close();
        CloseDataBase();
        return false;
    }
    public void deleteRow(int formID )
    {
        OpenDataBase();
        // Removes every row with that id, since ids are not unique.
        db.delete(FORM_MAIN_TABLE, FORM_ID + " = " +formID , null);
        CloseDataBase();
    }



    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at version 1.
            super(context, FORM_MAIN_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Any version change drops the table with its rows and recreates it empty.
            database.execSQL("DROP TABLE IF EXISTS " + FORM_MAIN_TABLE);
            onCreate(database);
        }
    }

}
