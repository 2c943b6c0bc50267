/*
 * Keeps a local SQLite table of suggested and on-hand stock quantities for each user, location and
 * product. The nested helper creates the table in a database file named after the table. Every
 * public method first opens a writable handle into the static db field, and most close it again
 * before returning. AddToStock inserts, updates or deletes one row keyed by location, product and
 * user. The two read methods turn rows into StockTake objects by column position, so they depend
 * on the column order in create_table.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class StockModelSync {
	
	/**
	 * Used both as the table name and, through DataBase, as the database file name.
	 */
	public static final String STOCK = "stock_sync";

	/**
	 * Auto-increment primary key; the read methods take it from column position 0, and AddToStock
	 * uses it to target a single row.
	 */
	public static final String STOCK_ID = "stack_id";
	public static final String USERID = "user_id";
	public static final String PRODUCTID = "product_id";
	public static final String LOCATIONID = "loc_id";
	public static final String SUGGESTED_STOCK = "suggested_stock";
    public static  final String STOCK_ON_HAND="stock_on_hand";
	/**
	 * Product type and client id are stored as Text, but the read methods parse the client id back
	 * into an int.
	 */
	public static final String PRODUCT_TYPE_ID = "ptype_id";
	public static final String CLIENTID = "c_id";
    

	/**
	 * The column order here fixes positions 0 to 7, which the read methods pass to getString.
	 * Reordering columns would assign values to the wrong StockTake fields.
	 */
	private static String create_table="create table "+STOCK+""
			+ "("+STOCK_ID+" integer primary key autoincrement,"
			+ ""+USERID+" integer,"
			+ ""+PRODUCTID+" integer,"
			+ ""+LOCATIONID+" integer,"
			+ ""+SUGGESTED_STOCK+" integer,"
            + ""+STOCK_ON_HAND+" integer,"
			+ ""+PRODUCT_TYPE_ID+" Text,"
			+ ""+CLIENTID+" Text);";


	private DataBase databasehelper;
	/**
	 * Static, so all instances share one handle. Each OpenDataBase call replaces it, and
	 * CloseDataBase closes whichever handle was stored last.
	 */
	private static SQLiteDatabase db;

	public StockModelSync(Context context) {
		databasehelper = new DataBase(context);

	}
	/**
	 * getWritableDatabase runs DataBase.onCreate the first time it is used, so the table exists
	 * before any query runs.
	 */
	public void OpenDataBase(){
		db=databasehelper.getWritableDatabase();
	}
	/**
	 * Removes every row. The handle is left open afterwards.
	 */
	public void clearTable(){
		OpenDataBase();
		 db.execSQL("delete from "+STOCK);
	}

	public void CloseDataBase(){
		db.close();
	}
	/**
	 * Finds rows with the same loc_id, product_id and user_id. If one exists, a suggested_stock of
	 * 0 or less deletes it; otherwise every column is overwritten. If none exists, a row is
	 * inserted only when suggested_stock is above 0. For example, suggested 0.0 with no match
	 * writes nothing, and 4.0 with no match inserts. suggested_stock is unboxed in these tests, so
	 * passing null throws before anything is written.
	 */
	public void AddToStock(int product_id,int userid, Double suggested_stock,Double stock_on_hand,
                                     int loc_id, String product_type_id,int clientid) {
        System.out.println("AddCart");
    	OpenDataBase();
    	
    	
        String selectQuery = "SELECT  * FROM stock_sync WHERE loc_id="+loc_id
                            +" AND "+PRODUCTID+"="+product_id+" AND "+USERID+"="+userid;

        Cursor cursor = db.rawQuery(selectQuery, null);
       
        if ((cursor.getCount() > 0)) {
            // Only the first matching row is handled, even if several match.
            if (cursor.moveToFirst()) {
                ContentValues value=new ContentValues();
                // a non-positive suggested stock removes the existing row
                if (suggested_stock<=0) {
    				String deleteQuery = "DELETE FROM " + STOCK + " where "
    						+ STOCK_ID + "= "
    						+ cursor
    								.getString(cursor.getColumnIndex(STOCK_ID));
    				db.execSQL(deleteQuery);
    				
				}else{
				value.put(USERID,userid);
                value.put(PRODUCTID,  product_id);
                value.put(LOCATIONID, loc_id);
                value.put(SUGGESTED_STOCK, suggested_stock);
                value.put(STOCK_ON_HAND,stock_on_hand);
                value.put(PRODUCT_TYPE_ID, product_type_id);
                value.put(CLIENTID, clientid);
                // The update targets the first match by its own stack_id, so any other rows with
                // the same key stay unchanged.
                db.update(STOCK, value,STOCK_ID+"="+cursor.getString(cursor.getColumnIndex(STOCK_ID)) , null);
                System.out.println("Updateee");
				}
            }
        }else{
        	 // Written as a negation, so a NaN suggested stock passes the test and is inserted.
        	 if(!(suggested_stock<=0)){
            OpenDataBase();
            ContentValues values=new ContentValues();
            values.put(USERID,userid);
            values.put(PRODUCTID, product_id);
            values.put(LOCATIONID, loc_id);
            values.put(SUGGESTED_STOCK, suggested_stock);
            values.put(STOCK_ON_HAND,stock_on_hand);
            values.put(PRODUCT_TYPE_ID, product_type_id);
            values.put(CLIENTID, clientid);
            db.insert(STOCK, null, values);
            System.out.println("inserttttt");
        }
        }
        // Runs on every branch, so the cursor and handle are released whether the row was deleted,
        // updated, inserted or left alone.
        cursor.close();
        CloseDataBase();
    }
	/**
	 * Builds the list by reading columns by position. Any exception is logged and ends the loop,
	 * so rows read before the failing one are still returned instead of an error.
	 */
	public ArrayList<StockTake> getAllStock(){
		OpenDataBase();
        ArrayList<StockTake> stocklist=new ArrayList<StockTake>();
        Cursor cursor = null;
		try {

            String selectQuery = "SELECT  * FROM " + STOCK;

            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                	StockTake stock = new StockTake();
                    // getString gives null for a NULL column, and parseInt then throws. That sends
                    // control to the catch block.
                    stock.setId(Integer.parseInt(cursor.getString(0)));
                    stock.setUser_id(Integer.parseInt(cursor.getString(1)));
                    stock.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    stock.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    stock.setSuggested_stock(Double.parseDouble(cursor.getString(4)));
                    stock.setStock_on_hand(Double.parseDouble(cursor.getString(5)));
                    stock.setProduct_type_id(cursor.getString(6));
                    // The client id column is declared Text, so a value that is not numeric fails
                    // here.
                    stock.setClient_id(Integer.parseInt(cursor.getString(7)));
                    
                    stocklist.add(stock);
                } while (cursor.moveToNext());
            }

            cursor.close();
            CloseDataBase();
            return stocklist;
        } catch (Exception e) {
            Log.e("locccccccccc",""+e);
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }
        return stocklist;

    }

    /**
     * Uses the same row mapping as getAllStock, filtered to a single location, with the same
     * partial-result behaviour on errors.
     */
    public ArrayList<StockTake> getAllStockBasedOnLocationId(int loc_id){

        OpenDataBase();
        ArrayList<StockTake> stocklist=new ArrayList<StockTake>();
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT  * FROM " + STOCK +" where "+LOCATIONID+"="+loc_id;

            cursor = db.rawQuery(selectQuery, null);
            // looping through all rows and adding to list
            if (cursor.moveToFirst()) {
                do {
                    StockTake stock = new StockTake();
                    stock.setId(Integer.parseInt(cursor.getString(0)));
                    stock.setUser_id(Integer.parseInt(cursor.getString(1)));
                    stock.setProduct_id(Integer.parseInt(cursor.getString(2)));
                    stock.setLocation_id(Integer.parseInt(cursor.getString(3)));
                    stock.setSuggested_stock(Double.parseDouble(cursor.getString(4)));
                    stock.setStock_on_hand(Double.parseDouble(cursor.getString(5)));
                    stock.setProduct_type_id(cursor.getString(6));
                    stock.setClient_id(Integer.parseInt(cursor.getString(7)));

                    stocklist.add(stock);
                } while (cursor.moveToNext());
            }

            cursor.close();
            CloseDataBase();
            return stocklist;
        } catch (Exception e) {
            Log.e("locccccccccc",""+e);
            if (cursor != null) {
                cursor.close();
            }
            CloseDataBase();
        }
        return stocklist;
    }

	/**
	 * Version 1 helper. Raising the version runs onUpgrade, which drops the table and recreates it
	 * empty, losing all stored stock rows.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, STOCK, null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+STOCK);
			onCreate(db);
		}

	}

}
