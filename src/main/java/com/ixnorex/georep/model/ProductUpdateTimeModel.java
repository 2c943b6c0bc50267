package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time of the last daily content download (product_update_time_table), one database file
 * named after the table. It holds at most row id 1 (no AUTOINCREMENT, so after clearTable the next
 * insert is id 1 again), which the dashboard writes on the first run and updates afterwards.
 */
public class ProductUpdateTimeModel {

    public static final String PRODUCT_UPDATE_TIME = "product_update_time_table";
    public static final String ID = "id";
    public static final String UPDATE_DATE = "update_date";
    public static final String UPDATE_TIME = "update_time";
    public static final String USER_ID = "user_id";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + PRODUCT_UPDATE_TIME + "("
            + ID + " integer primary key,"
            + UPDATE_DATE + " Text,"
            + UPDATE_TIME + " Text,"
            + USER_ID + " integer);";

    public ProductUpdateTimeModel(Context context) {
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
        db.execSQL("delete from " + PRODUCT_UPDATE_TIME);
        CloseDataBase();
    }

    /**
     * [date "yyyy-MM-dd", time "HH:mm:ss"] of the stored row, or an empty list when there is none.
     */
    public ArrayList<String> DateAndTimeFromModel() {
        OpenDataBase();
        ArrayList<String> list = new ArrayList<String>();
        try {
            Cursor cursor = db.rawQuery("SELECT " + UPDATE_DATE + ", " + UPDATE_TIME + " FROM " + PRODUCT_UPDATE_TIME
                    + " ORDER BY " + ID + " LIMIT 1", null);
            if (cursor.moveToFirst()) {
                list.add(cursor.getString(0));
                list.add(cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("DateAndTimeFromModel", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * Writes today's date and the time now (Africa/Johannesburg) as row id 1.
     */
    public void insert_updated_date_time(int user_id) {
        OpenDataBase();
        Date now = new Date();
        ContentValues values = new ContentValues();
        values.put(ID, 1);
        values.put(UPDATE_DATE, format("yyyy-MM-dd", now));
        values.put(UPDATE_TIME, format("HH:mm:ss", now));
        values.put(USER_ID, user_id);
        db.insertWithOnConflict(PRODUCT_UPDATE_TIME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        CloseDataBase();
    }

    /**
     * Sets the date of row id to update_date and its time to now (Africa/Johannesburg).
     */
    public void update_byID(int id, String update_date, int user_id) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(UPDATE_DATE, update_date);
        values.put(UPDATE_TIME, format("HH:mm:ss", new Date()));
        values.put(USER_ID, user_id);
        db.update(PRODUCT_UPDATE_TIME, values, ID + " = ?", new String[]{String.valueOf(id)});
        CloseDataBase();
    }

    private static String format(String pattern, Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        return sdf.format(date);
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, PRODUCT_UPDATE_TIME, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + PRODUCT_UPDATE_TIME);
            onCreate(database);
        }
    }
}
