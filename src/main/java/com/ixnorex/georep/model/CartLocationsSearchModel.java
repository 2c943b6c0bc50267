package com.ixnorex.georep.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Locations for the cart's location search (cart_locations_search_table), one database file named
 * after the table. The cart only constructs it (its search reads MapAndCartLocationsModel); the
 * logout clears it.
 */
public class CartLocationsSearchModel {

    public static final String CART_LOCATIONS_SEARCH = "cart_locations_search_table";
    public static final String LOCATION_ID = "location_id";
    public static final String LOCATION_NAME = "location_name";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + CART_LOCATIONS_SEARCH + "("
            + LOCATION_ID + " integer,"
            + LOCATION_NAME + " Text);";

    public CartLocationsSearchModel(Context context) {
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
        db.execSQL("delete from " + CART_LOCATIONS_SEARCH);
        CloseDataBase();
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, CART_LOCATIONS_SEARCH, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + CART_LOCATIONS_SEARCH);
            onCreate(database);
        }
    }
}
