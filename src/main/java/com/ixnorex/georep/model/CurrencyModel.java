package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Currency symbol and tax percentage of the client (currency_table), one database file named after
 * the table. The content download fills it; the cart and the account-balance notices read it.
 */
public class CurrencyModel {

    public static final String CURRENCY = "currency_table";
    public static final String CLIENT_ID = "client_id";
    public static final String CURRENCY_SYMBOL = "currency_symbol";
    public static final String TAX_PERCENTAGE = "tax_percentage";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + CURRENCY + "("
            + CLIENT_ID + " integer,"
            + CURRENCY_SYMBOL + " Text,"
            + TAX_PERCENTAGE + " Text);";

    public CurrencyModel(Context context) {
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
        db.execSQL("delete from " + CURRENCY);
        CloseDataBase();
    }

    /**
     * Stores the currency symbol and tax percentage (numeric text) of a client.
     */
    public void insert_currency(int client_id, String currency_symbol, String tax_percentage) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(CLIENT_ID, client_id);
        values.put(CURRENCY_SYMBOL, currency_symbol);
        values.put(TAX_PERCENTAGE, tax_percentage);
        db.insert(CURRENCY, null, values);
        CloseDataBase();
    }

    /**
     * [0] = currency symbol, [1] = tax percentage as numeric text, from the client's last stored
     * row; an empty list when the client has none.
     */
    public ArrayList<String> CurrencyTypeAndPercentage(int client_id) {
        OpenDataBase();
        ArrayList<String> list = new ArrayList<String>();
        try {
            Cursor cursor = db.rawQuery("SELECT " + CURRENCY_SYMBOL + ", " + TAX_PERCENTAGE + " FROM " + CURRENCY
                    + " WHERE " + CLIENT_ID + " = ? ORDER BY rowid DESC LIMIT 1", new String[]{String.valueOf(client_id)});
            if (cursor.moveToFirst()) {
                list.add(cursor.getString(0));
                list.add(cursor.getString(1));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("CurrencyTypeAndPercenta", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, CURRENCY, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + CURRENCY);
            onCreate(database);
        }
    }
}
