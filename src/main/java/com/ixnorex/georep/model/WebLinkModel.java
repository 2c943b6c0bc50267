package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.ixnorex.georep.DataObject.WebLink;

import java.util.ArrayList;

/**
 * The client's web links (weblink_table), one database file named after the table. The content
 * download fills it; the web links screen lists it.
 */
public class WebLinkModel {

    public static final String WEBLINK = "weblink_table";
    public static final String WEBLINK_NAME = "weblink_name";
    public static final String WEB_URL = "web_url";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    private static String create_table = "create table " + WEBLINK + "("
            + WEBLINK_NAME + " Text,"
            + WEB_URL + " Text);";

    public WebLinkModel(Context context) {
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
        db.execSQL("delete from " + WEBLINK);
        CloseDataBase();
    }

    /**
     * Stores one web link.
     */
    public void insert_weblink(WebLink obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(WEBLINK_NAME, obj.getWeblink_name());
        values.put(WEB_URL, obj.getWeb_url());
        db.insert(WEBLINK, null, values);
        CloseDataBase();
    }

    /**
     * All web links in the order they were stored; an empty list when there are none.
     */
    public ArrayList<WebLink> getAllWeblinks() {
        OpenDataBase();
        ArrayList<WebLink> list = new ArrayList<WebLink>();
        try {
            Cursor cursor = db.rawQuery("SELECT * FROM " + WEBLINK + " ORDER BY rowid", null);
            if (cursor.moveToFirst()) {
                do {
                    WebLink obj = new WebLink();
                    obj.setWeblink_name(cursor.getString(cursor.getColumnIndex(WEBLINK_NAME)));
                    obj.setWeb_url(cursor.getString(cursor.getColumnIndex(WEB_URL)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("getAllWeblinks", "" + e);
        }
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, WEBLINK, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL("DROP TABLE IF EXISTS " + WEBLINK);
            onCreate(database);
        }
    }
}
