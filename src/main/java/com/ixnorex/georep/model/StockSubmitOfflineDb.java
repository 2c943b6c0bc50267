package com.ixnorex.georep.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Offline queue of stock takes (stock_submit_offline_table), one database file named after the
 * table. stock_data is the JSON text {"productids":..., "stock_list":[{"product_id":..., "value":...}]}
 * that OfflineItemsSync posts; it deletes each row once sent.
 */
public class StockSubmitOfflineDb {

    public static final String STOCK_SUBMIT_OFFLINE = "stock_submit_offline_table";
    public static final String ID = "id";
    public static final String STOCK_DATA = "stock_data";
    public static final String LOCATION_ID = "location_id";
    public static final String USER_ID = "user_id";
    public static final String CLIENT_ID = "client_id";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + STOCK_SUBMIT_OFFLINE + "("
            + ID + " integer primary key autoincrement,"
            + STOCK_DATA + " Text,"
            + LOCATION_ID + " integer,"
            + USER_ID + " integer,"
            + CLIENT_ID + " integer);";

    public StockSubmitOfflineDb(Context context) {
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
        db.execSQL("delete from " + STOCK_SUBMIT_OFFLINE);
        CloseDataBase();
    }

    /**
     * All queued stock takes, oldest first; an empty list when there are none.
     */
    public ArrayList<StockTake> getAllStockOffline() {
        OpenDataBase();
        ArrayList<StockTake> list = new ArrayList<StockTake>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + STOCK_SUBMIT_OFFLINE + " ORDER BY " + ID, null);
            if (cursor.moveToFirst()) {
                do {
                    StockTake obj = new StockTake();
                    obj.setId(cursor.getInt(cursor.getColumnIndex(ID)));
                    obj.setStockData(cursor.getString(cursor.getColumnIndex(STOCK_DATA)));
                    obj.setLocation_id(cursor.getInt(cursor.getColumnIndex(LOCATION_ID)));
                    obj.setUser_id(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setClient_id(cursor.getInt(cursor.getColumnIndex(CLIENT_ID)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllStockOffline", "" + e);
        }
        CloseDataBase();
        return list;
    }

    public void deleteStockTakeById(int id) {
        OpenDataBase();
        db.delete(STOCK_SUBMIT_OFFLINE, ID + " = ?", new String[]{String.valueOf(id)});
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, STOCK_SUBMIT_OFFLINE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + STOCK_SUBMIT_OFFLINE);
            onCreate(database);
        }
    }
}
