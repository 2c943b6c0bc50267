/*
 * Stores answers to form questions in a separate SQLite database. Each row holds a form detail id,
 * its form id, the answer text and optional image bytes in a BLOB column. Each method opens the
 * shared static handle itself and closes it at the end. insert_store_form_insert keeps one logical
 * row per form detail id by updating an existing row or inserting a new one. The readers return
 * one answer, one image, or every FormAnswers for a form, reading by column position.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixnorex.georep.DataObject.FormAnswers;

import java.util.ArrayList;

public class StoreFormAnswersModel {
	/**
	 * Both the table name and the database file name used by the nested helper.
	 */
	public static  final String STOREFORM="storeFormAnsersTable";
	public static  final String FORM_DETAILED_ID="form_detailed_id";
	public static  final String FORM_ID="form_id";
	public static  final String ANSWER="answer";
	public static  final String BITMAP_IMAGES="bitmap_images";
	
	/**
	 * There is no key or unique constraint. Uniqueness of form_detailed_id depends entirely on
	 * insert_store_form_insert checking before it inserts. Positions 0 to 3 are what the readers
	 * use.
	 */
	private static String create_table="create table "+STOREFORM+""
			+ "("+FORM_DETAILED_ID+" integer,"
			+ ""+FORM_ID+" integer,"
			+ ""+ANSWER+" Text,"
			+ ""+BITMAP_IMAGES+" BLOB);";
	
	private DataBase databasehelper;
	/**
	 * Shared by every instance and replaced by each OpenDataBase call.
	 */
	private static SQLiteDatabase db;

	/***********************************************
	 * Initialized DataBase
	 ************************************************/
	public StoreFormAnswersModel(Context context) {
		databasehelper = new DataBase(context);

	}
	
	/**
	 * Version 1 helper. Its onUpgrade drops the answers table and recreates it empty.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, STOREFORM, null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+STOREFORM);
			onCreate(db);
		}

	}
	
	/**
	 * To open the DataBase
	 * */
	public void OpenDataBase() {
		db = databasehelper.getWritableDatabase();
	}
	
	/**
	 * clear table
	 * */
	public void clearTable() {
		OpenDataBase();
		db.execSQL("delete from " + STOREFORM);
	}
	/**
	 * Looks up rows with the same form detail id. If any exist, it overwrites all four columns;
	 * otherwise it inserts a new row. The question and image fields come straight from ans.
	 */
	public void insert_store_form_insert(FormAnswers ans) {
		OpenDataBase();
		
		String selectQuery = "SELECT  * FROM " + STOREFORM
				+ " WHERE "+FORM_DETAILED_ID+"=" + ans.getFormdetail_id();

		Cursor cursor = db.rawQuery(selectQuery, null);
		if ((cursor.getCount() > 0)) {
			if (cursor.moveToFirst()) {
				ContentValues value=new ContentValues();
				
				value.put(FORM_DETAILED_ID, ans.getFormdetail_id());
                value.put(FORM_ID,  ans.getForm_id());
                value.put(ANSWER, ans.getAnswer());
                value.put(BITMAP_IMAGES, ans.getBitmapImages());
                // The WHERE value is read back from the cursor, so it equals
                // ans.getFormdetail_id(). Every row with that id gets the new values.
                db.update(STOREFORM, value,FORM_DETAILED_ID+"="+cursor.getString(cursor.getColumnIndex(FORM_DETAILED_ID)) , null);
                System.out.println("Updateee taskkk");
			}
			cursor.close();
		}else {
			OpenDataBase();
			ContentValues value=new ContentValues();
			value.put(FORM_DETAILED_ID, ans.getFormdetail_id());
            value.put(FORM_ID,  ans.getForm_id());
            value.put(ANSWER, ans.getAnswer());
            value.put(BITMAP_IMAGES, ans.getBitmapImages());
            
			db.insert(STOREFORM, null, value);
			CloseDataBase();
			System.out.println("inserttttt taskk");
		}
		cursor.close();
		CloseDataBase();
	}
	/**
	 * To close the DataBase
	 * 
	 */
	public void CloseDataBase() {
		db.close();
	}
	/**
	 * The loop keeps the answer from the last matching row. It returns an empty string when no row
	 * matches, and null when the stored answer is NULL.
	 */
	public String getAnserByFormQuestionId(int form_detailed_id) {
        OpenDataBase();
        Cursor cursor = db.query(STOREFORM, null, FORM_DETAILED_ID + " = ?",
                new String[] { String.valueOf(form_detailed_id) }, null, null, null,
                null);
        String answer="";
        if (cursor != null && cursor.moveToFirst()) {
            do {
                
            	answer = (cursor.getString(2));
                
            } while (cursor.moveToNext());
		}
        cursor.close();
		CloseDataBase();
        return answer;

    }
	/**
	 * Reads column 3, the BLOB. It returns null when no row matches or no image was stored. If
	 * several rows match, the last one wins.
	 */
	public byte[] getImageByFormDetailedId(int form_detailed_id) {
        OpenDataBase();
        Cursor cursor = db.query(STOREFORM, null, FORM_DETAILED_ID + " = ?",
                new String[] { String.valueOf(form_detailed_id) }, null, null, null,
                null);
        byte[] image=null;
        if (cursor != null && cursor.moveToFirst()) {
            do {
                
            	image =cursor.getBlob(3) ;
                
            } while (cursor.moveToNext());
		}
        cursor.close();
		CloseDataBase();
        return image;

    }
	/**
	 * Returns one FormAnswers per row whose form_id matches, in cursor order, or an empty list if
	 * none match.
	 */
	public ArrayList<FormAnswers> getFormDetailsBasedOnFormId(int form_id) {
        ArrayList<FormAnswers> answerslist = new ArrayList<FormAnswers>();
        OpenDataBase();
        String selectQuery = "SELECT  * FROM " + STOREFORM + " WHERE "
				+FORM_ID+" = " + form_id;

        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                FormAnswers ans = new FormAnswers();
                // parseInt here is not wrapped in try/catch, so a NULL or non-numeric id column
                // throws to the caller.
                ans.setFormdetail_id(Integer.parseInt(cursor.getString(0)));
                ans.setForm_id(Integer.parseInt(cursor.getString(1)));
                ans.setAnswer(cursor.getString(2));
                ans.setBitmapImages(cursor.getBlob(3));

                answerslist.add(ans);
            } while (cursor.moveToNext());
        }

        cursor.close();
		CloseDataBase();
        return answerslist;

    }
	

}
