/*
 * Keeps order lines in their own SQLite file and maps each row to and from a CartItem. Every data
 * method opens a writable handle, runs one statement or query and closes the handle before
 * returning, so callers do not wrap them in OpenDataBase and CloseDataBase. The two readers build
 * CartItem objects the same way and differ only in the WHERE clause. A schema version change makes
 * onUpgrade drop the table, losing any lines still stored.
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
 * Lines of the offline orders (order_items_table), one database file named after the table. Each
 * line carries the OrdersModel order_id of its order and the signature taken for that order.
 * OfflineItemsSync sends them with their order and then clears the table.
 */
public class OrderItemsModel {

    /**
     * The column names are shared by create_table, the insert and both reads, so a rename here
     * changes all three at once. A file already on a device keeps the old column until the version
     * in DataBase is raised and onUpgrade rebuilds the table.
     */
    public static final String ORDER_ITEMS = "order_items_table";
    public static final String ORDER_ITEM_ID = "order_item_id";
    public static final String ORDER_ID = "order_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String USER_ID = "user_id";
    public static final String PRICE = "price";
    public static final String QUANTITY = "quantity";
    public static final String DISCOUNT_FOR_EACH_PRODUCT = "discount_for_each_product";
    public static final String SIGNATURE_NAME = "signature_name";
    public static final String SALE_ORDER_NUMBER = "sale_order_number";
    public static final String SIGNATURE_IMAGE = "signature_image";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * order_item_id is AUTOINCREMENT, so SQLite never reuses an id, even after clearTable deletes
     * every row, and neither reader copies it into CartItem. Price, quantity and discount are real
     * columns, so a fractional quantity such as 2.5 survives the round trip, and no column is NOT
     * NULL.
     */
    private static String create_table = "create table " + ORDER_ITEMS + "("
            + ORDER_ITEM_ID + " integer primary key autoincrement,"
            + ORDER_ID + " integer,"
            + PRODUCT_ID + " integer,"
            + USER_ID + " integer,"
            + PRICE + " real,"
            + QUANTITY + " real,"
            + DISCOUNT_FOR_EACH_PRODUCT + " real,"
            + SIGNATURE_NAME + " Text,"
            + SALE_ORDER_NUMBER + " Text,"
            + SIGNATURE_IMAGE + " Text);";

    /**
     * Only builds the helper; SQLiteOpenHelper creates the file and table on the first
     * getWritableDatabase call, not here.
     */
    public OrderItemsModel(Context context) {
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Precondition: OpenDataBase has run on this instance, otherwise db is still null and close
     * throws.
     */
    public void CloseDataBase() {
        db.close();
    }

    public void clearTable() {
        OpenDataBase();
        // A delete with no WHERE removes every line of every order.
        db.execSQL("delete from " + ORDER_ITEMS);
        CloseDataBase();
    }

    /**
     * Stores one line of an order; obj.getOrder_id() is the OrdersModel order_id (OrdersModel.getOrderId()
     * right after insert_order). The sale order number may be null.
     */
    public void insert_order_item(CartItem obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(ORDER_ID, obj.getOrder_id());
        values.put(PRODUCT_ID, obj.getProduct_id());
        values.put(USER_ID, obj.getUser_id());
        values.put(PRICE, obj.getPrice());
        values.put(QUANTITY, obj.getQuantity());
        values.put(DISCOUNT_FOR_EACH_PRODUCT, obj.getDiscount_for_each_product());
        values.put(SIGNATURE_NAME, obj.getSignature_name());
        // A null string, such as a missing sale order number, goes in as SQL NULL and comes back
        // as null from getString.
        values.put(SALE_ORDER_NUMBER, obj.getSaleOrderNumber());
        values.put(SIGNATURE_IMAGE, obj.getSignature_image());
        // insert returns the new row id, or -1 on failure, but the value is dropped, so the caller
        // cannot learn which order_item_id the line got.
        db.insert(ORDER_ITEMS, null, values);
        CloseDataBase();
    }

    /**
     * The lines of one order; an empty list when there are none.
     */
    public ArrayList<CartItem> getAllOrderItemsById(int order_id) {
        OpenDataBase();
        ArrayList<CartItem> list = new ArrayList<CartItem>();
        try {
            // order_id is bound as text, and the column's integer affinity turns it back into a
            // number for the comparison. For example, order 7 binds "7" and matches the rows
            // stored as 7.
            Cursor cursor = db.rawQuery("SELECT * FROM " + ORDER_ITEMS + " WHERE " + ORDER_ID + " = ?", new String[]{String.valueOf(order_id)});
            // moveToFirst is false on an empty result, which leaves the list empty.
            if (cursor.moveToFirst()) {
                do {
                    CartItem obj = new CartItem();
                    obj.setOrder_id(cursor.getInt(cursor.getColumnIndex(ORDER_ID)));
                    obj.setProduct_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
                    obj.setUser_id(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setPrice(cursor.getDouble(cursor.getColumnIndex(PRICE)));
                    obj.setQuantity(cursor.getDouble(cursor.getColumnIndex(QUANTITY)));
                    obj.setDiscount_for_each_product(cursor.getDouble(cursor.getColumnIndex(DISCOUNT_FOR_EACH_PRODUCT)));
                    obj.setSignature_name(cursor.getString(cursor.getColumnIndex(SIGNATURE_NAME)));
                    obj.setSaleOrderNumber(cursor.getString(cursor.getColumnIndex(SALE_ORDER_NUMBER)));
                    obj.setSignature_image(cursor.getString(cursor.getColumnIndex(SIGNATURE_IMAGE)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // An exception mid-loop is only logged, and the lines read before it stay in the list,
            // so a short or empty result does not prove the table holds fewer rows.
            Log.e("getAllOrderItemsById", "" + e);
        }
        // Reached after both the normal and the caught path, so the handle is closed whichever way
        // the query ends.
        CloseDataBase();
        return list;
    }

    /**
     * The lines of every order; an empty list when there are none.
     */
    public ArrayList<CartItem> getAllOrderItems() {
        OpenDataBase();
        ArrayList<CartItem> list = new ArrayList<CartItem>();
        try {
            // There is no ORDER BY, so SQLite guarantees no row order; a caller that needs the
            // lines grouped by order must group on getOrder_id itself.
            Cursor cursor = db.rawQuery("SELECT * FROM " + ORDER_ITEMS, null);
            if (cursor.moveToFirst()) {
                do {
                    CartItem obj = new CartItem();
                    obj.setOrder_id(cursor.getInt(cursor.getColumnIndex(ORDER_ID)));
                    obj.setProduct_id(cursor.getInt(cursor.getColumnIndex(PRODUCT_ID)));
                    obj.setUser_id(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setPrice(cursor.getDouble(cursor.getColumnIndex(PRICE)));
                    obj.setQuantity(cursor.getDouble(cursor.getColumnIndex(QUANTITY)));
                    obj.setDiscount_for_each_product(cursor.getDouble(cursor.getColumnIndex(DISCOUNT_FOR_EACH_PRODUCT)));
                    obj.setSignature_name(cursor.getString(cursor.getColumnIndex(SIGNATURE_NAME)));
                    obj.setSaleOrderNumber(cursor.getString(cursor.getColumnIndex(SALE_ORDER_NUMBER)));
                    obj.setSignature_image(cursor.getString(cursor.getColumnIndex(SIGNATURE_IMAGE)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllOrderItems", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, ORDER_ITEMS, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Dropping the table discards every stored line before onCreate builds an empty one.
            database.execSQL("DROP TABLE IF EXISTS " + ORDER_ITEMS);
            onCreate(database);
        }
    }
}
