/*
 * Stores orders in a local SQLite table and reads them back, with each OrdersModel wrapping its
 * own DataBase helper. Every public operation opens the database through OpenDataBase and runs one
 * statement or query, so callers do not manage the connection. insert_order maps each Order getter
 * onto a column, and getAllOrders rebuilds Order objects by reading columns by position, so the
 * column order in create_table ties the two together. DataBase creates the table at version 3 and
 * adds later columns to older files on upgrade.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class OrdersModel {


    // table name
    public static final String ORDERMODEL = "OrdersModel";


    public static final String ORDER_ID = "order_id";
    public static final String LOCATION_ID = "user_id";
    public static final String PRODUCT_ID = "product_id";
    public static final String TOTAL_AMOUNT = "total_amount";
    public static final String DATE_AND_TIME = "date_and_time";
    public static final String LOCATION_NAME = "location_name";
    public static final String COMMENT = "comment";
    public static final String LOCATION_TYPE = "loc_type";
    public static final String DISCOUNT = "discount";
    public static final String PAYMENT_TERMS_ORDER = "payment_terms_order";
    public static final String DISCOUNT_AMOUNT = "discount_amount";
    public static final String TAX_AMOUNT = "tax_amount";
    public static final String PRICE_LIST_ORDERS ="price_list_order";
    public static final String DELIVERY_INSTRUCTIONS ="delivery_instructions";
    public static final String DELIVERY_PERIOD="delivery_period";


    public static final String ORDER_EMAIL_FOR_EMAIL ="order_emails_for_email";
    public static final String ORDER_OPTION_FOR_EMAIL ="order_option_for_email";
    public static final String CURRENCY_SYMBOL ="currency_symbol";
    public static final String GRAND_TOTAL_AMOUNT ="grand_total_amount";
    public static final String TAX_PERCENTAGE ="tax_percentage";






    /**
     * Static, so every OrdersModel instance shares it: each OpenDataBase call replaces it, and
     * CloseDataBase on any instance closes whichever connection was opened last.
     */
    private static SQLiteDatabase db;
    private DataBase databasehelper;
    /**
     * Column order here fixes the positions getAllOrders reads, from order_id at 0 to
     * tax_percentage at 19. With AUTOINCREMENT, SQLite does not hand out an order_id again after a
     * row is deleted.
     */
    private static String create_table = "create table " + ORDERMODEL + "("
            + ORDER_ID + " integer primary key autoincrement,"
            + LOCATION_ID + " integer," + PRODUCT_ID + " integer,"
            + TOTAL_AMOUNT + " Text," + DATE_AND_TIME
            + " DATETIME DEFAULT CURRENT_TIMESTAMP," + LOCATION_NAME
            + " Text," + COMMENT + " Text," + LOCATION_TYPE + " text,"+ DISCOUNT +" integer,"+ PAYMENT_TERMS_ORDER +" text,"+ PRICE_LIST_ORDERS +" text,"+ DISCOUNT_AMOUNT+" integer,"+ TAX_AMOUNT+" integer,"+ DELIVERY_INSTRUCTIONS+" text,"+ DELIVERY_PERIOD +" text,"+ ORDER_EMAIL_FOR_EMAIL+" text,"+ ORDER_OPTION_FOR_EMAIL+" text," + CURRENCY_SYMBOL+" text," + GRAND_TOTAL_AMOUNT+" text," + TAX_PERCENTAGE+" text);" ;


    public OrdersModel(Context ctx) {

        databasehelper = new DataBase(ctx);

    }



    /**
     * Must run before db is used; on a fresh process db is null, so calling CloseDataBase first
     * throws NullPointerException.
     */
    public void  OpenDataBase()
    {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Removes every row but keeps the table, and because order_id is AUTOINCREMENT the next insert
     * continues after the highest id ever used instead of restarting at 1.
     */
    public void clearTable()
    {
        OpenDataBase();
        db.execSQL("delete from "+ORDERMODEL);

    }

    public void CloseDataBase()
    {
        db.close();
    }


    public void insert_order(Order orders) {
       OpenDataBase();
        ContentValues values = new ContentValues();

        values.put(LOCATION_ID,orders.getLocation_id());// user_id == location_id
        values.put(PRODUCT_ID,orders.getProduct_id());
        // A Double sent to this Text column is stored in its text form, for example 150.5 becomes
        // "150.5", which getAllOrders turns back into a Double.
        values.put(TOTAL_AMOUNT, orders.getTotal_amount());
        values.put(DATE_AND_TIME, orders.getDate_and_time());
        values.put(LOCATION_NAME, orders.getLocation_name());
        values.put(COMMENT, orders.getComment());
        values.put(LOCATION_TYPE, orders.getCart_location_type());
        // DISCOUNT, DISCOUNT_AMOUNT and TAX_AMOUNT are integer columns: SQLite stores a whole
        // value like 10.0 as the integer 10 but keeps 10.5 as a real, so no fraction is lost.
        values.put(DISCOUNT, orders.getDiscount());
        values.put(PAYMENT_TERMS_ORDER, orders.getPayment_terms_order());
        values.put(PRICE_LIST_ORDERS, orders.getPrice_list_order());
        values.put(DISCOUNT_AMOUNT, orders.getDiscount_amount());
        values.put(TAX_AMOUNT, orders.getTax_amoount());
        values.put(DELIVERY_INSTRUCTIONS,orders.getDelivery_instructions());
        values.put(DELIVERY_PERIOD,orders.getDelivery_period());

        values.put(ORDER_EMAIL_FOR_EMAIL,orders.getOrder_email());
        values.put(ORDER_OPTION_FOR_EMAIL,orders.getOrder_option());
        values.put(CURRENCY_SYMBOL,orders.getCurrency_symbol());
        values.put(GRAND_TOTAL_AMOUNT,orders.getGrandTotal());
        values.put(TAX_PERCENTAGE,orders.getTaxPercentage());

        // With AUTOINCREMENT the new row gets the highest order_id, so getOrderId called right
        // after this returns its id.
        db.insert(ORDERMODEL, null, values);
        CloseDataBase();
    }


    /**
     * Returns the largest order_id, or 0 when the table is empty because the loop never runs.
     * Example: with rows 4 and 9 it returns 9; after cancelOrders(9) it returns 4, yet the next
     * insert gets 10.
     */
    public int getOrderId() {
        OpenDataBase();

        int order_id = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT order_id FROM " + ORDERMODEL + " ORDER BY order_id DESC LIMIT 1 ", null);

            if (cursor.moveToFirst()){
                do {

                    order_id = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }


            cursor.close();
            db.close();
            CloseDataBase();
            return order_id;
        } catch (Exception e) {
            Log.e("order_id", "" + e);
        }
        return order_id;
    }

    public ArrayList<Order> getAllOrders() {
        OpenDataBase();

        ArrayList<Order> detailsOrders = new ArrayList<Order>();
        try {
            Cursor cursor = db.rawQuery("SELECT  * FROM " + ORDERMODEL,
                    null);

            if (cursor.moveToFirst()) {
                do {

                    Order order = new Order();
                    // Each getString index matches the column's position in create_table, so
                    // adding or moving a column there means shifting these indices.
                    order.setOrder_id(Integer.parseInt(cursor.getString(0)));
                    order.setLocation_id((Integer.parseInt(cursor
                            .getString(1))));
                    order.setProduct_id((Integer.parseInt(cursor
                            .getString(2))));
                    // An order saved without a total or discount holds NULL there and reads back as null.
                    order.setTotal_amount(cursor.isNull(3) ? null : Double.parseDouble(cursor.getString(3)));
                    order.setDate_and_time(cursor.getString(4));
                    order.setLocation_name(cursor.getString(5));
                    order.setComment(cursor.getString(6));
                    order.setCart_location_type(cursor
                            .getString(7));
                    order.setDiscount(cursor.isNull(8) ? null : Double.parseDouble(cursor.getString(8)));
                    order.setPayment_terms_order(cursor.getString(9));
                    order.setPrice_list_order(cursor.getString(10));
                    order.setDiscount_amount(Double.parseDouble(cursor.getString(11)));
                    order.setTax_amoount(Double.parseDouble(cursor.getString(12)));
                    order.setDelivery_instructions(cursor.getString(13));
                    order.setDelivery_period(cursor.getString(14));

                    order.setOrder_email(cursor.getString(15));
                    order.setOrder_option(cursor.getString(16));
                    order.setCurrency_symbol(cursor.getString(17));
                    order.setGrandTotal(cursor.getString(18));
                    order.setTaxPercentage(cursor.getString(19));



                    detailsOrders.add(order);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
            return detailsOrders;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return detailsOrders;
    }

    /**
     * order_id is the primary key, so at most one row matches. The result is "" when none matches
     * or the query fails, and null only if the matched row stores NULL as its name.
     */
    public String GetLocationNameByOrderId(int OrderID)
    {
        OpenDataBase();
        String LocationName = "";
        try {
            String selectQuery = "SELECT " + LOCATION_NAME + " FROM " + ORDERMODEL + " where " + ORDER_ID + "= " + OrderID;

            Cursor cursor = db.rawQuery(selectQuery, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {

                        LocationName = cursor.getString(0);

                    } while (cursor.moveToNext());
                }
            }

            cursor.close();
            db.close();
            CloseDataBase();
            return LocationName;
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return LocationName;
    }


    /**
     * COUNT(*) always yields exactly one row, so the loop reads a single value; 0 is returned when
     * the query fails.
     */
    public int getRowCountInOrder() {
        OpenDataBase();

        int id = 0;
        try {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ORDERMODEL,
                    null);

            if (cursor.moveToFirst()) {
                do {

                    id = Integer.parseInt(cursor.getString(0));

                } while (cursor.moveToNext());
            }


            cursor.close();
            db.close();
            CloseDataBase();
            return id;
        } catch (Exception e) {
            Log.e("idddd", "" + e);
        }
        return id;
    }

    /**
     * Removes the order with that id, and does nothing when no row matches.
     */
    public void cancelOrders(int ID) {

        String selectQuery = "DELETE FROM " + ORDERMODEL + " where "
                + ORDER_ID + "= " + ID;

        OpenDataBase();


        db.execSQL(selectQuery);
    }


    /**
     * The database file is named after the table, "OrdersModel", and version 3 decides whether
     * onCreate or onUpgrade runs when the helper opens it.
     */
    static class DataBase extends SQLiteOpenHelper {


        public DataBase(Context ctx) {

            super(ctx, ORDERMODEL, null, 3);

        }

        /**
         * Runs only when the file does not exist yet, and create_table already holds every
         * version-3 column, so a new install never passes through onUpgrade.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(create_table);
            System.out.println(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // Each step runs for every file older than it, so version 1 goes through both.
            if(newVersion>=2 && oldVersion < 2 ) {
                // DEFAULT '' makes rows saved before the upgrade read back an empty string, not
                // NULL, in the new column.
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + DELIVERY_PERIOD + " Text DEFAULT '' ");

            }
            // A version-2 file skips the step above and only gains these five columns.
            if (newVersion>=3 && oldVersion < 3){
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + ORDER_EMAIL_FOR_EMAIL + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + ORDER_OPTION_FOR_EMAIL + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + CURRENCY_SYMBOL + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + GRAND_TOTAL_AMOUNT + " Text DEFAULT '' ");
                db.execSQL("ALTER TABLE " + ORDERMODEL + " ADD COLUMN " + TAX_PERCENTAGE +" Text DEFAULT '' ");

            }
        }
    }
}
