/*
 * Keeps sales recorded without a connection in a local SQLite table until they can be sent. Each
 * public method opens a writable handle through the nested helper, runs one statement or query,
 * and closes the handle again before returning, so callers need not manage the connection
 * themselves. The helper creates the table on first open from create_table. The readers map
 * columns by name through the same constants the insert uses, so those constants tie the schema,
 * the writer and the readers together.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;

import java.util.ArrayList;

/**
 * Offline queue of recorded sales (record_sale_sync_table), one database file named after the
 * table. OfflineItemsSync sends every row and then clears the table.
 */
public class RecordSaleSyncSubmissionTable {

    public static final String RECORD_SALE_SYNC = "record_sale_sync_table";
    public static final String ID = "id";
    public static final String CLIENT_ID = "client_id";
    public static final String USER_ID = "user_id";
    public static final String PRODUCT_NAME = "product_name";
    public static final String DETAILS = "details";
    public static final String QTY = "qty";
    public static final String UNIT_VALUE = "unit_value";
    public static final String TOTAL_VALUE = "total_value";
    public static final String INVOICE = "invoice";
    public static final String PHOTO = "photo";
    public static final String RECORD_DATE = "record_date";
    public static final String COMMENTS = "comments";
    public static final String LOCATION_ID = "location_id";
    public static final String PRODUCT_ID = "product_id";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    /**
     * Created once per instance; getWritableDatabase on it opens the database file, creating it on
     * first use.
     */
    private DataBase databasehelper;

    /**
     * AUTOINCREMENT makes SQLite never reuse an id, even after clearTable: with rows 1 to 3
     * deleted, the next sale still gets id 4, so ORDER BY id in getAllProducts stays in insertion
     * order. Quantity and money values are kept as text, exactly as the model gives them.
     */
    private static String create_table = "create table " + RECORD_SALE_SYNC + "("
            + ID + " integer primary key autoincrement,"
            + CLIENT_ID + " integer,"
            + USER_ID + " integer,"
            + PRODUCT_NAME + " Text,"
            + DETAILS + " Text,"
            + QTY + " Text,"
            + UNIT_VALUE + " Text,"
            + TOTAL_VALUE + " Text,"
            + INVOICE + " Text,"
            + PHOTO + " Text,"
            + RECORD_DATE + " Text,"
            + COMMENTS + " Text,"
            + LOCATION_ID + " integer,"
            + PRODUCT_ID + " integer);";

    public RecordSaleSyncSubmissionTable(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Assumes OpenDataBase has run on this instance; while db is still null this call throws a
     * NullPointerException.
     */
    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // Deletes the rows but keeps the table, so later inserts need no re-create.
        db.execSQL("delete from " + RECORD_SALE_SYNC);
        CloseDataBase();
    }

    /**
     * Queues one recorded sale.
     */
    public void insert_record_sale(RecordAletSyncmodel obj) {
        OpenDataBase();
        // Every column but the autoincrement id is filled from the model; SQLite assigns the id.
        ContentValues values = new ContentValues();
        values.put(CLIENT_ID, obj.getClientID());
        values.put(USER_ID, obj.getUserID());
        values.put(PRODUCT_NAME, obj.getProduct());
        values.put(DETAILS, obj.getDetail());
        values.put(QTY, obj.getQty());
        values.put(UNIT_VALUE, obj.getUnitVal());
        values.put(TOTAL_VALUE, obj.getTotalVal());
        values.put(INVOICE, obj.getInvocie());
        values.put(PHOTO, obj.getPic());
        values.put(RECORD_DATE, obj.getDate());
        values.put(COMMENTS, obj.getComment());
        values.put(LOCATION_ID, obj.getLocID());
        values.put(PRODUCT_ID, obj.getProduct_id());
        db.insert(RECORD_SALE_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * Number of queued sales, 0 when empty.
     */
    public int getRowCountInRecordSales() {
        OpenDataBase();
        int count = 0;
        try {
            // COUNT(*) always yields exactly one row, so moveToFirst succeeds even on an empty
            // table and reads 0 there.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + RECORD_SALE_SYNC, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            // A failed query is only logged; the method then returns the 0 it started with, which
            // callers cannot tell apart from an empty queue.
            Log.e("getRowCountInRecordSales", "" + e);
        }
        CloseDataBase();
        return count;
    }

    /**
     * All queued sales, oldest first; an empty list when there are none.
     */
    public ArrayList<RecordAletSyncmodel> getAllProducts() {
        OpenDataBase();
        ArrayList<RecordAletSyncmodel> list = new ArrayList<RecordAletSyncmodel>();
        try {
            // ORDER BY id returns sales in the order they were queued; with ids 4, 5 and 6 the
            // list holds them as elements 0, 1 and 2.
            Cursor cursor = db.rawQuery("SELECT * FROM " + RECORD_SALE_SYNC + " ORDER BY " + ID, null);
            if (cursor.moveToFirst()) {
                do {
                    RecordAletSyncmodel obj = new RecordAletSyncmodel();
                    // Each column is found by name, so the reader does not depend on the column
                    // order in create_table; the id column is not copied, so returned models carry
                    // no row id.
                    obj.setClientID(cursor.getInt(cursor.getColumnIndex(CLIENT_ID)));
                    obj.setUserID(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setProduct(cursor.getString(cursor.getColumnIndex(PRODUCT_NAME)));
                    obj.setDetail(cursor.getString(cursor.getColumnIndex(DETAILS)));
                    obj.setQty(cursor.getString(cursor.getColumnIndex(QTY)));
                    obj.setUnitVal(cursor.getString(cursor.getColumnIndex(UNIT_VALUE)));
                    obj.setTotalVal(cursor.getString(cursor.getColumnIndex(TOTAL_VALUE)));
                    obj.setInvocie(cursor.getString(cursor.getColumnIndex(INVOICE)));
                    obj.setPic(cursor.getString(cursor.getColumnIndex(PHOTO)));
                    obj.setDate(cursor.getString(cursor.getColumnIndex(RECORD_DATE)));
                    obj.setComment(cursor.getString(cursor.getColumnIndex(COMMENTS)));
                    obj.setLocID(cursor.getInt(cursor.getColumnIndex(LOCATION_ID)));
                    obj.setProduct_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // On failure the rows built before the error are still returned, so a partial list is
            // possible.
            Log.e("getAllProducts", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, RECORD_SALE_SYNC, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        /**
         * Any version change drops the table and every sale still queued in it, then rebuilds it
         * empty.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + RECORD_SALE_SYNC);
            onCreate(database);
        }
    }
}
