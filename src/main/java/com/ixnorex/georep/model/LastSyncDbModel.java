package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Time of the last full content download (last_sync_table), one database file named after the
 * table, kept as the only row (id 1).
 */
public class LastSyncDbModel {

    public static final String LAST_SYNC = "last_sync_table";
    public static final String ID = "id";
    public static final String LAST_SYNC_TIMESTAMP = "last_sync_timestamp";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + LAST_SYNC + "("
            + ID + " integer primary key,"
            + LAST_SYNC_TIMESTAMP + " Text);";

    public LastSyncDbModel(Context context) {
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
        db.execSQL("delete from " + LAST_SYNC);
        CloseDataBase();
    }

    /**
     * Stores the time of the last full sync ("yyyy-MM-dd HH:mm:ss") as the only row.
     */
    public void insert_last_sync(String last_sync_timestamp) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(ID, 1);
        values.put(LAST_SYNC_TIMESTAMP, last_sync_timestamp);
        db.insertWithOnConflict(LAST_SYNC, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        CloseDataBase();
    }

    /**
     * Never null: with no stored row the returned LastSync holds a null time stamp.
     */
    public LastSync getLastSync() {
        OpenDataBase();
        LastSync lastSync = new LastSync();
        try {
            Cursor cursor = db.rawQuery("SELECT " + LAST_SYNC_TIMESTAMP + " FROM " + LAST_SYNC + " WHERE " + ID + " = 1", null);
            if (cursor.moveToFirst()) {
                lastSync.setLastSyncTimeStamp(cursor.getString(0));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getLastSync", "" + e);
        }
        CloseDataBase();
        return lastSync;
    }

    /**
     * The stored last-sync time: "yyyy-MM-dd HH:mm:ss", or null when none is stored.
     */
    public static class LastSync {
        String lastSyncTimeStamp;

        public String getLastSyncTimeStamp() {
            return lastSyncTimeStamp;
        }

        public void setLastSyncTimeStamp(String lastSyncTimeStamp) {
            this.lastSyncTimeStamp = lastSyncTimeStamp;
        }
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, LAST_SYNC, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + LAST_SYNC);
            onCreate(database);
        }
    }
}
