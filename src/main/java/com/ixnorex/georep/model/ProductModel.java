/*
 * Stores the catalogue in its own SQLite file, one Product per row, and reads it all back as
 * Product objects. insert_product opens and closes a handle for each product, so loading N
 * products opens the database N times. clearTable empties the table, and getAllProducts returns
 * every row in insertion order. The table has no key and no constraints, so it holds whatever rows
 * it is given, duplicates included.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The client's product catalogue (product_table), one database file named after the table. The
 * content download fills it.
 */
public class ProductModel {

    /**
     * The column names are shared by create_table, insert_product and getAllProducts, so a rename
     * changes all three at once. A file already on a device keeps the old column until the version
     * in DataBase is raised and onUpgrade rebuilds the table.
     */
    public static final String PRODUCT = "product_table";
    public static final String PRODUCT_ID = "product_id";
    public static final String PRODUCT_TYPE = "product_type";
    public static final String PRODUCT_TYPE_ID = "product_type_id";
    public static final String NAME = "name";
    public static final String PRICE = "price";
    public static final String PRODUCT_IMAGE = "product_image";
    public static final String PRODUCT_RATING = "product_rating";
    public static final String PRODUCT_SKU_CODE = "product_sku_code";
    public static final String PRODUCT_DETAILS = "product_details";
    public static final String CURRENCY_TYPE = "currency_type";
    public static final String TAXABLE = "taxable";
    public static final String BRAND = "brand";
    public static final String SOH_VALUE = "soh_value";
    public static final String SOH_WARNING_LIMIT = "soh_warning_limit";
    public static final String QUANTITY = "quantity";
    public static final String ASSORT_LISTING = "assort_listing";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * No column is a primary key, so SQLite adds its implicit rowid, and inserting the same
     * product_id twice keeps both rows.
     */
    private static String create_table = "create table " + PRODUCT + "("
            + PRODUCT_ID + " integer,"
            + PRODUCT_TYPE + " Text,"
            + PRODUCT_TYPE_ID + " integer,"
            + NAME + " Text,"
            + PRICE + " real,"
            + PRODUCT_IMAGE + " Text,"
            + PRODUCT_RATING + " Text,"
            + PRODUCT_SKU_CODE + " Text,"
            + PRODUCT_DETAILS + " Text,"
            + CURRENCY_TYPE + " Text,"
            + TAXABLE + " integer,"
            + BRAND + " Text,"
            + SOH_VALUE + " Text,"
            + SOH_WARNING_LIMIT + " Text,"
            + QUANTITY + " real,"
            + ASSORT_LISTING + " Text);";

    public ProductModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Precondition: OpenDataBase has run on this instance, otherwise db is null and close throws.
     */
    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // Deletes every row. With no AUTOINCREMENT, the next insert gets rowid 1 again, because
        // SQLite picks one more than the largest rowid present, and 1 when the table is empty.
        db.execSQL("delete from " + PRODUCT);
        CloseDataBase();
    }

    /**
     * Stores one product.
     */
    public void insert_product(Product obj) {
        // Each call opens and closes its own handle, so a loop of inserts pays that cost for every
        // product, and no two inserts share a transaction.
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(PRODUCT_ID, obj.getProduct_id());
        values.put(PRODUCT_TYPE, obj.getProduct_type());
        values.put(PRODUCT_TYPE_ID, obj.getProduct_type_id());
        values.put(NAME, obj.getName());
        values.put(PRICE, obj.getPrice());
        values.put(PRODUCT_IMAGE, obj.getProduct_image());
        values.put(PRODUCT_RATING, obj.getProduct_Rating());
        values.put(PRODUCT_SKU_CODE, obj.getProduct_sku_code());
        values.put(PRODUCT_DETAILS, obj.getProduct_details());
        values.put(CURRENCY_TYPE, obj.getCurrency_type());
        values.put(TAXABLE, obj.getTaxable());
        values.put(BRAND, obj.getBrand());
        values.put(SOH_VALUE, obj.getSohValue());
        values.put(SOH_WARNING_LIMIT, obj.getSohWarningLimit());
        values.put(QUANTITY, obj.getQuantity());
        values.put(ASSORT_LISTING, obj.getAssort_listing());
        // insert returns the new rowid, or -1 on failure; the value is dropped, so the caller is
        // not told whether the row was stored.
        db.insert(PRODUCT, null, values);
        CloseDataBase();
    }

    /**
     * All products in the order they were stored; an empty list when there are none.
     */
    public ArrayList<Product> getAllProducts() {
        OpenDataBase();
        ArrayList<Product> list = new ArrayList<Product>();
        try {
            // This class only appends rows and deletes them all at once, so each new row gets a
            // larger rowid than the last, and ORDER BY rowid gives insertion order. For example,
            // after clearTable and the inserts A, B and C, the rowids are 1, 2 and 3, and the list
            // is A, B, C.
            Cursor cursor = db.rawQuery("SELECT * FROM " + PRODUCT + " ORDER BY rowid", null);
            // moveToFirst is false on an empty table, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    Product obj = new Product();
                    obj.setProduct_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
                    obj.setProduct_type(cursor.getString(cursor.getColumnIndex(PRODUCT_TYPE)));
                    obj.setProduct_type_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_TYPE_ID)));
                    obj.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                    obj.setPrice(cursor.getDouble(cursor.getColumnIndex(PRICE)));
                    obj.setProduct_image(cursor.getString(cursor.getColumnIndex(PRODUCT_IMAGE)));
                    obj.setProduct_Rating(cursor.getString(cursor.getColumnIndex(PRODUCT_RATING)));
                    obj.setProduct_sku_code(cursor.getString(cursor.getColumnIndex(PRODUCT_SKU_CODE)));
                    obj.setProduct_details(cursor.getString(cursor.getColumnIndex(PRODUCT_DETAILS)));
                    obj.setCurrency_type(cursor.getString(cursor.getColumnIndex(CURRENCY_TYPE)));
                    obj.setTaxable(cursor.getInt(cursor.getColumnIndex(TAXABLE)));
                    obj.setBrand(cursor.getString(cursor.getColumnIndex(BRAND)));
                    obj.setSohValue(cursor.getString(cursor.getColumnIndex(SOH_VALUE)));
                    obj.setSohWarningLimit(cursor.getString(cursor.getColumnIndex(SOH_WARNING_LIMIT)));
                    obj.setQuantity(cursor.getDouble(cursor.getColumnIndex(QUANTITY)));
                    obj.setAssort_listing(cursor.getString(cursor.getColumnIndex(ASSORT_LISTING)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // An exception mid-loop is only logged; the products read before it stay in the list,
            // so a short result does not prove the table holds fewer rows.
            Log.e("getAllProducts", "" + e);
        }
        // Reached after both the normal and the caught path, so the handle is closed either way.
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, PRODUCT, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Dropping the table discards the whole catalogue, and onCreate then leaves it empty.
            database.execSQL("DROP TABLE IF EXISTS " + PRODUCT);
            onCreate(database);
        }
    }
}
