/*
 * Keeps the downloaded price formats in an SQLite file of their own, created by the DataBase
 * helper on first open. insert_format adds one row per format, getAllFormats reads every row back
 * into TaskFormatPriceModel objects, and clearTable deletes every row. insert_format and
 * getAllFormats each open the database through the helper and close it before returning, so
 * callers need not call OpenDataBase themselves.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.task.TaskFormatPriceModel;

import java.util.ArrayList;

/**
 * Reads and writes task_format_price_table, the price formats Singleton.getTaskFormatPrices
 * downloads for the pricing questions of a task, in a database file of its own named after the
 * table. Only the downloaded fields are stored; editedPrice and promoActive are screen state.
 */
public class TaskFormatPriceDBModel {

    private static SQLiteDatabase db;

    public static final String TASK_FORMAT_PRICE_TABLE = "task_format_price_table";
    public static final String FORMAT_PRICE_ID = "format_price_id";
    public static final String FORMAT_TYPES = "format_types";
    public static final String COMPETITOR = "competitor";
    public static final String PRICE = "price";

    private DataBase databasehelper;

    /**
     * getAllFormats uses the cursor indexes 0 to 3 of this column order.
     */
    private static String create_table = "create table " + TASK_FORMAT_PRICE_TABLE + "(" + FORMAT_PRICE_ID + " Text," + FORMAT_TYPES + " Text,"
            + COMPETITOR + " Text," + PRICE + " Text);";

    public TaskFormatPriceDBModel(Context context) {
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
        db.execSQL("delete from " + TASK_FORMAT_PRICE_TABLE);
    }

    /**
     * The table has no key, so storing a format whose format_price_id is already present adds a
     * second row rather than replacing it, and getAllFormats then returns both.
     */
    public void insert_format(TaskFormatPriceModel obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(FORMAT_PRICE_ID, obj.getFormat_price_id());
        values.put(FORMAT_TYPES, obj.getFormat_types());
        values.put(COMPETITOR, obj.getCompetitor());
        values.put(PRICE, obj.getPrice());
        db.insert(TASK_FORMAT_PRICE_TABLE, null, values);
        CloseDataBase();
    }

    /**
     * Every stored format in download order; an empty list when none is stored.
     */
    public ArrayList<TaskFormatPriceModel> getAllFormats() {
        ArrayList<TaskFormatPriceModel> obj = new ArrayList<TaskFormatPriceModel>();
        OpenDataBase();
        // SELECT * yields the columns in create_table order, which is what lets the reads below
        // use the fixed indexes 0 to 3; adding or reordering a column there shifts them.
        Cursor cursor = db.rawQuery("SELECT * FROM " + TASK_FORMAT_PRICE_TABLE, null);
        // On an empty table moveToFirst returns false, so the loop is skipped and the empty list
        // is returned.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                TaskFormatPriceModel obj1 = new TaskFormatPriceModel();
                obj1.setFormat_price_id(cursor.getString(0));
                obj1.setFormat_types(cursor.getString(1));
                obj1.setCompetitor(cursor.getString(2));
                obj1.setPrice(cursor.getString(3));
                obj.add(obj1);
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
        CloseDataBase();
        return obj;
    }

    /**
     * Opens the file named task_format_price_table at version 1; onCreate runs only when a new
     * file is first opened.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, TASK_FORMAT_PRICE_TABLE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        /**
         * Runs when the version passed to super is raised; it drops the table and recreates it
         * empty, so every stored format is lost until it is downloaded again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + TASK_FORMAT_PRICE_TABLE);
            onCreate(database);
        }
    }
}
