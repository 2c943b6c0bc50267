package com.ixnorex.georep.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Locations visited while offline (offline_location_visited_table), one database file named after
 * the table. Only the logout clears it; nothing in the app writes or reads it yet.
 */
public class OfflineLocationVisitedModel {

    public static final String OFFLINE_LOCATION_VISITED = "offline_location_visited_table";
    public static final String LOCATION_ID = "location_id";
    public static final String DATE_AND_TIME = "date_and_time";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + OFFLINE_LOCATION_VISITED + "("
            + LOCATION_ID + " integer,"
            + DATE_AND_TIME + " Text);";

    public OfflineLocationVisitedModel(Context context) {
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
        db.execSQL("delete from " + OFFLINE_LOCATION_VISITED);
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, OFFLINE_LOCATION_VISITED, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + OFFLINE_LOCATION_VISITED);
            onCreate(database);
        }
    }
}
