/*
 * Stores answers to task questions in a separate SQLite database, one row per task question id.
 * Each row holds the task id, an answer string and an indices string. The upsert and lookup
 * methods open the shared static handle and close it when done. The two delete methods open it and
 * leave it open. Readers select rows by task question id or task id with bound arguments and read
 * values by column position.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.StoreTaskAnswers;

import java.util.ArrayList;

public class StoreTaskAnswerModel {
	/**
	 * Both the table name and the database file name used by the nested helper.
	 */
	public static  final String STORETASK="storeTaskAnsersTable";
	public static  final String TASK_QUESTION_ID="task_question_id";
	public static  final String TASK_ID="task_id";
	public static  final String ANSWER="answer";
	/**
	 * The string must stay exactly as spelled to match the column in tables that already exist on
	 * a device.
	 */
	public static  final String INDICES="indeces";
	
	/**
	 * There is no key constraint, so insert_store_task_insert's lookup is what keeps one row per
	 * task question id. The readers depend on positions 2 (answer) and 3 (indices).
	 */
	private static String create_table="create table "+STORETASK+""
			+ "("+TASK_QUESTION_ID+" integer,"
			+ ""+TASK_ID+" integer,"
			+ ""+ANSWER+" Text,"
			+ ""+INDICES+" Text);";
	
	private DataBase databasehelper;
	/**
	 * Static, so all instances share one handle and each OpenDataBase call replaces it.
	 */
	private static SQLiteDatabase db;

	/***********************************************
	 * Initialized DataBase
	 ************************************************/
	public StoreTaskAnswerModel(Context context) {
		databasehelper = new DataBase(context);

	}
	
	/**
	 * Version 1 helper. A version bump runs onUpgrade, which drops the table and recreates it
	 * empty.
	 */
	static class DataBase extends SQLiteOpenHelper {

		public DataBase(Context context) {
			super(context, STORETASK, null, 1);

		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(create_table);
			System.out.println(create_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("DROP TABLE IF EXISTS "+STORETASK);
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
		db.execSQL("delete from " + STORETASK);
	}
	/**
	 * Updates all columns of any row with the same task question id, or inserts a new row when
	 * none exists. The WHERE value comes from the cursor, which equals ans.getTask_question_id().
	 */
	public void insert_store_task_insert(StoreTaskAnswers ans) {
		OpenDataBase();
		
		String selectQuery = "SELECT  * FROM " + STORETASK
				+ " WHERE "+TASK_QUESTION_ID+"=" + ans.getTask_question_id();

		Cursor cursor = db.rawQuery(selectQuery, null);
		if ((cursor.getCount() > 0)) {
			if (cursor.moveToFirst()) {
				ContentValues value=new ContentValues();
				
				value.put(TASK_QUESTION_ID, ans.getTask_question_id());
                value.put(TASK_ID,  ans.getTask_id());
                value.put(ANSWER, ans.getTaskAnswer());
                value.put(INDICES, ans.getIndices());
                db.update(STORETASK, value,TASK_QUESTION_ID+"="+cursor.getString(cursor.getColumnIndex(TASK_QUESTION_ID)) , null);
                System.out.println("Updateee taskkk");
			}
			cursor.close();
		}else {
			OpenDataBase();
			ContentValues value=new ContentValues();
			value.put(TASK_QUESTION_ID, ans.getTask_question_id());
            value.put(TASK_ID,  ans.getTask_id());
            value.put(ANSWER, ans.getTaskAnswer());
            value.put(INDICES, ans.getIndices());
			db.insert(STORETASK, null, value);
			CloseDataBase();
			System.out.println("inserttttt taskk");
		}
		cursor.close();
		CloseDataBase();
	}
	/**
	 * Removes every row for this task question id. The handle stays open afterwards.
	 */
	public void deleteItem(int task_question_id){
		OpenDataBase();
		
		String selectQuery = "DELETE FROM " + STORETASK
				+ " WHERE "+TASK_QUESTION_ID+"=" + task_question_id;

		db.execSQL(selectQuery);
		
	}
	/**
	 * To close the DataBase
	 * 
	 */
	public void CloseDataBase() {
		db.close();
	}
	/**
	 * Returns the answer from the last matching row, or an empty string when nothing matches.
	 */
	public String getAnserByTaskQuestionId(int task_question_id) {
        OpenDataBase();
        Cursor cursor = db.query(STORETASK, null, TASK_QUESTION_ID + " = ?",
                new String[] { String.valueOf(task_question_id) }, null, null, null,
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
	 * Reads column 3, the indices text. It returns an empty string when nothing matches, and null
	 * if the stored value is NULL.
	 */
	public String getIndicesByTaskQuestionId(int task_question_id) {
        OpenDataBase();
        Cursor cursor = db.query(STORETASK, null, TASK_QUESTION_ID + " = ?",
                new String[] { String.valueOf(task_question_id) }, null, null, null,
                null);
        String indices="";
        if (cursor != null && cursor.moveToFirst()) {
            do {
                
            	indices = (cursor.getString(3));
                
            } while (cursor.moveToNext());
		}
        cursor.close();
		CloseDataBase();
        return indices;

    }
	/**
	 * Collects the answer column of every row for the task in cursor order. It returns an empty
	 * list when the task has no stored answers.
	 */
	public ArrayList<String> getAnsersByTaskId(int task_id) {
        ArrayList<String> answerlist = new ArrayList<String>();
        OpenDataBase();
        Cursor cursor = db.query(STORETASK, null, TASK_ID + " = ?",
                new String[] { String.valueOf(task_id) }, null, null, null,
                null);
        // looping through all rows and adding to list
        if (cursor != null && cursor.moveToFirst()) {
            do {
                
                answerlist.add(cursor.getString(2));
            } while (cursor.moveToNext());
        }

        cursor.close();
		CloseDataBase();
        return answerlist;

    }
	public void delete(int task_question_id){
		OpenDataBase();
		
		// This call removes every row with the given task question id. The method leaves the
		// handle open.
		db.delete(STORETASK, TASK_QUESTION_ID + "=" + task_question_id, null);
		
		String selectQuery = "DELETE  FROM " + STORETASK
				+ " WHERE "+TASK_QUESTION_ID+"=" + task_question_id;

		Cursor cursor = db.rawQuery(selectQuery, null);
		Log.e("removed..", "..."+cursor.getCount());
		cursor.close();
	}
}
