package com.ixnorex.georep.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Compulsory tasks done at a location (compulsory_task_table), one database file named after the
 * table. Only the logout clears it; nothing in the app writes or reads it yet.
 */
public class CompulsoryTaskModel {

    public static final String COMPULSORY_TASK = "compulsory_task_table";
    public static final String TASK_ID = "task_id";
    public static final String LOCATION_ID = "location_id";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + COMPULSORY_TASK + "("
            + TASK_ID + " integer,"
            + LOCATION_ID + " integer);";

    public CompulsoryTaskModel(Context context) {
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
        db.execSQL("delete from " + COMPULSORY_TASK);
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, COMPULSORY_TASK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + COMPULSORY_TASK);
            onCreate(database);
        }
    }
}
