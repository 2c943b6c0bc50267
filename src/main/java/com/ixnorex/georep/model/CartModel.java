package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * The local shopping cart (cart_table), one database file named after the table: one line per
 * product and user. image is "new_product_empty" for a product added on the device. The totals are
 * doubles and 0.0 for an empty cart.
 */
public class CartModel {

    public static final String CART = "cart_table";
    public static final String CART_ID = "cart_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String USER_ID = "user_id";
    public static final String PRICE = "price";
    public static final String QUANTITY = "quantity";
    public static final String NAME = "name";
    public static final String IMAGE = "image";
    public static final String DISCOUNT_FOR_EACH_PRODUCT = "discount_for_each_product";
    public static final String TAXABLE = "taxable";
    public static final String PRODUCT_SUB_DETAILS = "product_sub_details";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + CART + "("
            + CART_ID + " integer primary key autoincrement,"
            + PRODUCT_ID + " integer,"
            + USER_ID + " integer,"
            + PRICE + " real,"
            + QUANTITY + " real,"
            + NAME + " Text,"
            + IMAGE + " Text,"
            + DISCOUNT_FOR_EACH_PRODUCT + " real,"
            + TAXABLE + " integer,"
            + PRODUCT_SUB_DETAILS + " Text);";

    public CartModel(Context context) {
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
        db.execSQL("delete from " + CART);
        CloseDataBase();
    }

    /**
     * Keeps one line per product and user: an existing line gets the new values (the quantity is
     * replaced, not added to), a new product gets a new line, and a quantity of zero or less
     * removes the line. discount is a percentage of the line price.
     */
    public void AddToCart(int product_id, int user_id, double price, Double quantity, String name, String image,
                          double discount, int taxable, String productSubDetails) {
        OpenDataBase();
        String[] key = new String[]{String.valueOf(product_id), String.valueOf(user_id)};
        String where = PRODUCT_ID + " = ? AND " + USER_ID + " = ?";
        if (quantity <= 0) {
            db.delete(CART, where, key);
        } else {
            ContentValues values = new ContentValues();
            values.put(PRODUCT_ID, product_id);
            values.put(USER_ID, user_id);
            values.put(PRICE, price);
            values.put(QUANTITY, quantity);
            values.put(NAME, name);
            values.put(IMAGE, image);
            values.put(DISCOUNT_FOR_EACH_PRODUCT, discount);
            values.put(TAXABLE, taxable);
            values.put(PRODUCT_SUB_DETAILS, productSubDetails);
            if (db.update(CART, values, where, key) == 0) {
                db.insert(CART, null, values);
            }
        }
        CloseDataBase();
    }

    /**
     * All cart lines in the order they were added; an empty list for an empty cart.
     */
    public ArrayList<CartItem> getAllCartItems() {
        OpenDataBase();
        ArrayList<CartItem> list = new ArrayList<CartItem>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + CART + " ORDER BY " + CART_ID, null);
            if (cursor.moveToFirst()) {
                do {
                    CartItem obj = new CartItem();
                    obj.setProduct_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
                    obj.setUser_id(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setPrice(cursor.getDouble(cursor.getColumnIndex(PRICE)));
                    obj.setQuantity(cursor.getDouble(cursor.getColumnIndex(QUANTITY)));
                    obj.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                    obj.setImage(cursor.getString(cursor.getColumnIndex(IMAGE)));
                    obj.setDiscount_for_each_product(cursor.getDouble(cursor.getColumnIndex(DISCOUNT_FOR_EACH_PRODUCT)));
                    obj.setTaxable(cursor.getInt(cursor.getColumnIndex(TAXABLE)));
                    obj.setProductSubDetails(cursor.getString(cursor.getColumnIndex(PRODUCT_SUB_DETAILS)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllCartItems", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * Sum of price times quantity over all lines; 0.0 for an empty cart.
     */
    public double getGrandTotal() {
        OpenDataBase();
        double total = 0.0;
        try {
            Cursor cursor = db.rawQuery("SELECT SUM(" + PRICE + " * " + QUANTITY + ") FROM " + CART, null);
            if (cursor.moveToFirst()) {
                // SUM over no rows is NULL, which getDouble reads as 0.0.
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getGrandTotal", "" + e);
        }
        CloseDataBase();
        return total;
    }

    /**
     * Like getGrandTotal, with each line's discount percentage taken off; 0.0 for an empty cart.
     */
    public double getDiscountedTotalPrice() {
        OpenDataBase();
        double total = 0.0;
        try {
            Cursor cursor = db.rawQuery("SELECT SUM(" + PRICE + " * " + QUANTITY + " * (100 - " + DISCOUNT_FOR_EACH_PRODUCT + ") / 100) FROM " + CART, null);
            if (cursor.moveToFirst()) {
                // SUM over no rows is NULL, which getDouble reads as 0.0.
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getDiscountedTotalPrice", "" + e);
        }
        CloseDataBase();
        return total;
    }

    /**
     * getGrandTotal over the taxable lines only (taxable = 1); 0.0 when there are none.
     */
    public double getTotalPriceForTaxable() {
        OpenDataBase();
        double total = 0.0;
        try {
            Cursor cursor = db.rawQuery("SELECT SUM(" + PRICE + " * " + QUANTITY + ") FROM " + CART + " WHERE " + TAXABLE + " = 1", null);
            if (cursor.moveToFirst()) {
                // SUM over no rows is NULL, which getDouble reads as 0.0.
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getTotalPriceForTaxable", "" + e);
        }
        CloseDataBase();
        return total;
    }

    /**
     * getDiscountedTotalPrice over the taxable lines only (taxable = 1); 0.0 when there are none.
     */
    public double getTaxableDiscountedTotalPrice() {
        OpenDataBase();
        double total = 0.0;
        try {
            Cursor cursor = db.rawQuery("SELECT SUM(" + PRICE + " * " + QUANTITY + " * (100 - " + DISCOUNT_FOR_EACH_PRODUCT + ") / 100) FROM " + CART + " WHERE " + TAXABLE + " = 1", null);
            if (cursor.moveToFirst()) {
                // SUM over no rows is NULL, which getDouble reads as 0.0.
                total = cursor.getDouble(0);
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getTaxableDiscountedTotalPrice", "" + e);
        }
        CloseDataBase();
        return total;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, CART, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + CART);
            onCreate(database);
        }
    }
}
