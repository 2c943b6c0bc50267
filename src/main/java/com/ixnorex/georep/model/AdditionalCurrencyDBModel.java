/*
 * Keeps extra currencies in their own SQLite file through a private SQLiteOpenHelper. Each public
 * method opens a writable handle with OpenDataBase, runs one statement or query, and closes the
 * handle with CloseDataBase before returning, so callers never manage the connection. Reads catch
 * and log any exception and still return a list or an object, never null. Raising the helper's
 * version number drops the table and recreates it empty.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.AdditionalCurrency;

import java.util.ArrayList;

/**
 * Extra currencies the cart can show prices in (additional_currency_table), one database file named
 * after the table. additional_currencyid is unique; currency is "CODE,symbol" and rate_of_exchange
 * numeric text.
 */
public class AdditionalCurrencyDBModel {

    public static final String ADDITIONAL_CURRENCY = "additional_currency_table";
    public static final String ADDITIONAL_CURRENCYID = "additional_currencyid";
    public static final String CURRENCY = "currency";
    public static final String RATE_OF_EXCHANGE = "rate_of_exchange";
    public static final String TAX_PERCENTAGE = "tax_percentage";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * The unique constraint on additional_currencyid is what lets insert_additional_currency
     * replace a row instead of adding a second one with the same id.
     */
    private static String create_table = "create table " + ADDITIONAL_CURRENCY + "("
            + ADDITIONAL_CURRENCYID + " integer unique,"
            + CURRENCY + " Text,"
            + RATE_OF_EXCHANGE + " Text,"
            + TAX_PERCENTAGE + " Text);";

    public AdditionalCurrencyDBModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * On the first call for a new file, getWritableDatabase creates it and runs onCreate. Each
     * call overwrites db, so CloseDataBase only closes the handle from the most recent open.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * OpenDataBase must have run first; until then db is null and close throws a
     * NullPointerException.
     */
    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADDITIONAL_CURRENCY);
        CloseDataBase();
    }

    /**
     * Stores one extra currency; a row with the same additional_currencyid is replaced.
     */
    public void insert_additional_currency(AdditionalCurrency obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(ADDITIONAL_CURRENCYID, obj.getAdditional_currencyid());
        values.put(CURRENCY, obj.getCurrency());
        values.put(RATE_OF_EXCHANGE, obj.getRate_of_exchange());
        values.put(TAX_PERCENTAGE, obj.getTax_percentage());
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so the replaced currency
        // gets a new rowid. With ids 1 and 2 stored, storing id 1 again makes
        // getAllAdditionalCurrencyDetails return 2, then 1.
        db.insertWithOnConflict(ADDITIONAL_CURRENCY, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        CloseDataBase();
    }

    /**
     * All extra currencies in the order they were stored; an empty list when there are none.
     */
    public ArrayList<AdditionalCurrency> getAllAdditionalCurrencyDetails() {
        OpenDataBase();
        ArrayList<AdditionalCurrency> list = new ArrayList<AdditionalCurrency>();
        // If a read fails partway through, the error is logged and the rows read before it are
        // still returned.
        try {
            // rowid follows insertion order, including the reordering that replacing a row causes.
            Cursor cursor = db.rawQuery("SELECT * FROM " + ADDITIONAL_CURRENCY + " ORDER BY rowid", null);
            if (cursor.moveToFirst()) {
                do {
                    AdditionalCurrency obj = new AdditionalCurrency();
                    obj.setAdditional_currencyid(cursor.getInt(cursor.getColumnIndex(ADDITIONAL_CURRENCYID)));
                    obj.setCurrency(cursor.getString(cursor.getColumnIndex(CURRENCY)));
                    obj.setRate_of_exchange(cursor.getString(cursor.getColumnIndex(RATE_OF_EXCHANGE)));
                    obj.setTax_percentage(cursor.getString(cursor.getColumnIndex(TAX_PERCENTAGE)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllAdditionalCurrencyDetails", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * The currency with this id, or an empty AdditionalCurrency when there is none.
     */
    public AdditionalCurrency getAdditionalCurrencyDetailsById(int additional_currencyid) {
        OpenDataBase();
        // Created before the query, so a missing id or a failed query returns this object with its
        // default field values.
        AdditionalCurrency obj = new AdditionalCurrency();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + ADDITIONAL_CURRENCY + " WHERE " + ADDITIONAL_CURRENCYID + " = ?",
                    new String[]{String.valueOf(additional_currencyid)});
            // The unique id means at most one row can match.
            if (cursor.moveToFirst()) {
                obj.setAdditional_currencyid(cursor.getInt(cursor.getColumnIndex(ADDITIONAL_CURRENCYID)));
                obj.setCurrency(cursor.getString(cursor.getColumnIndex(CURRENCY)));
                obj.setRate_of_exchange(cursor.getString(cursor.getColumnIndex(RATE_OF_EXCHANGE)));
                obj.setTax_percentage(cursor.getString(cursor.getColumnIndex(TAX_PERCENTAGE)));
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAdditionalCurrencyDe", "" + e);
        }
        CloseDataBase();
        return obj;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            super(context, ADDITIONAL_CURRENCY, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Stored currencies are discarded on upgrade, not migrated.
            database.execSQL("DROP TABLE IF EXISTS " + ADDITIONAL_CURRENCY);
            onCreate(database);
        }
    }
}
