package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Picklists of the location and cart forms (delivery_instructions_table), one database file named
 * after the table: one row per list name with its options as a comma list.
 */
public class DeliveryInstructionsModel {

    public static final String DELIVERY_INSTRUCTIONS = "delivery_instructions_table";
    public static final String NAME = "name";
    public static final String ANSWERS = "answers";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + DELIVERY_INSTRUCTIONS + "("
            + NAME + " Text,"
            + ANSWERS + " Text);";

    public DeliveryInstructionsModel(Context context) {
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
        db.execSQL("delete from " + DELIVERY_INSTRUCTIONS);
        CloseDataBase();
    }

    /**
     * Stores one picklist: its name (e.g. "Delivery Instructions", "Group", "Region", "Group Split",
     * "Price List", "Location Type") and its options as a comma list.
     */
    public void insert_delivery_instruction(DeliveryInstruction obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(NAME, obj.getName());
        values.put(ANSWERS, obj.getAnswers());
        db.insert(DELIVERY_INSTRUCTIONS, null, values);
        CloseDataBase();
    }

    /**
     * The picklists with exactly this name; an empty list when there is none.
     */
    public ArrayList<DeliveryInstruction> getAllInstructionsBasedOnName(String name) {
        OpenDataBase();
        ArrayList<DeliveryInstruction> list = new ArrayList<DeliveryInstruction>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + DELIVERY_INSTRUCTIONS + " WHERE " + NAME + " = ? ORDER BY rowid", new String[]{name});
            if (cursor.moveToFirst()) {
                do {
                    DeliveryInstruction obj = new DeliveryInstruction();
                    obj.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                    obj.setAnswers(cursor.getString(cursor.getColumnIndex(ANSWERS)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllInstructionsBasedOnName", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, DELIVERY_INSTRUCTIONS, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + DELIVERY_INSTRUCTIONS);
            onCreate(database);
        }
    }
}
