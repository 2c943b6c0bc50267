/*
 * Local SQLite cache of pickable locations, held as AddLocationDataObject values. Every public
 * method opens a writable handle through the nested helper, runs one statement and closes the
 * handle again. Callers therefore need no open or close calls of their own, and no state survives
 * between calls except the rows. insert_add_locations writes a subset of the object's fields,
 * turning a null name or address part into "", and getAllLocations rebuilds objects from every row
 * in id order. clearTable empties the table between loads.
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
 * Locations the user can pick in the AddLocation search box (add_location_search_table), one
 * database file named after the table. The content download fills it; AddLocation reads it.
 */
public class AddLocationSearchModel {

    public static final String ADD_LOCATION_SEARCH = "add_location_search_table";
    /**
     * Local autoincrement key that fixes row order. It is separate from ADD_LOCATION_ID and is
     * never copied into the returned objects.
     */
    public static final String ID = "id";
    public static final String ADD_LOCATION_ID = "add_location_id";
    public static final String LOCATION_IMAGE = "location_image";
    public static final String ADDITIONAL_IMAGE = "additional_image";
    public static final String LOCATION_NAME = "location_name";
    public static final String STRET_ADDRESS = "stret_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String PINCODE = "pincode";
    public static final String STATUS = "status";
    public static final String LOCATION_TYPE = "location_type";
    public static final String LOCATION_GROUP = "location_group";
    public static final String COMMENTS = "comments";
    public static final String GROUP_SPLIT = "group_split";
    public static final String REGION = "region";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String DELIVERY_INSTRUCTIONS = "delivery_instructions";
    public static final String PRICELIST = "pricelist";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    /**
     * Created once per instance; the database file is not opened or created until the first
     * getWritableDatabase call.
     */
    private DataBase databasehelper;

    /**
     * With AUTOINCREMENT, SQLite does not reuse ids after clearTable deletes rows. If rows 1 to 3
     * are cleared, the next insert gets id 4, so ordering by ID still follows insertion order.
     */
    private static String create_table = "create table " + ADD_LOCATION_SEARCH + "("
            + ID + " integer primary key autoincrement,"
            + ADD_LOCATION_ID + " integer,"
            + LOCATION_IMAGE + " Text,"
            + ADDITIONAL_IMAGE + " Text,"
            + LOCATION_NAME + " Text,"
            + STRET_ADDRESS + " Text,"
            + CITY + " Text,"
            + STATE + " Text,"
            + COUNTRY + " Text,"
            + PINCODE + " Text,"
            + STATUS + " Text,"
            + LOCATION_TYPE + " Text,"
            + LOCATION_GROUP + " Text,"
            + COMMENTS + " Text,"
            + GROUP_SPLIT + " Text,"
            + REGION + " Text,"
            + CONTACT_PERSON + " Text,"
            + CONTACT_EMAIL + " Text,"
            + CONTACT_NUMBER + " Text,"
            + CUSTOM_FIELD + " Text,"
            + CUSTOM_FIELD1 + " Text,"
            + DELIVERY_INSTRUCTIONS + " Text,"
            + PRICELIST + " Text);";

    public AddLocationSearchModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Replaces db with a fresh writable handle on every call; each public method pairs it with
     * CloseDataBase.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Needs a prior OpenDataBase on this instance, since db is null until then.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes the rows but keeps the table and its autoincrement counter.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADD_LOCATION_SEARCH);
        CloseDataBase();
    }

    /**
     * Stores one location of the search list. The name and address fields are stored as "" when
     * null, because the AddLocation form shows them through String.valueOf.
     */
    public void insert_add_locations(AddLocationDataObject obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        values.put(ADD_LOCATION_ID, obj.getAdd_location_id());
        // Images are put as given, so a null image becomes a NULL column and reads back as null.
        values.put(LOCATION_IMAGE, obj.getLocation_image());
        values.put(ADDITIONAL_IMAGE, obj.getAdditional_image());
        // Only these six text fields are blanked. A null name is stored as "", so toString on the
        // read-back object returns "" rather than null.
        values.put(LOCATION_NAME, obj.getLocation_name() == null ? "" : obj.getLocation_name());
        values.put(STRET_ADDRESS, obj.getStret_address() == null ? "" : obj.getStret_address());
        values.put(CITY, obj.getCity() == null ? "" : obj.getCity());
        values.put(STATE, obj.getState() == null ? "" : obj.getState());
        values.put(COUNTRY, obj.getCountry() == null ? "" : obj.getCountry());
        values.put(PINCODE, obj.getPincode() == null ? "" : obj.getPincode());
        // From here on a null is stored as NULL and comes back as null.
        values.put(STATUS, obj.getStatus());
        values.put(LOCATION_TYPE, obj.getLocation_type());
        values.put(LOCATION_GROUP, obj.getLocation_group());
        values.put(COMMENTS, obj.getComments());
        values.put(GROUP_SPLIT, obj.getGroup_split());
        values.put(REGION, obj.getRegion());
        values.put(CONTACT_PERSON, obj.getContact_person());
        values.put(CONTACT_EMAIL, obj.getContact_email());
        values.put(CONTACT_NUMBER, obj.getContact_number());
        values.put(CUSTOM_FIELD, obj.getCustom_field());
        values.put(CUSTOM_FIELD1, obj.getCustom_field1());
        values.put(DELIVERY_INSTRUCTIONS, obj.getDelivery_instructions());
        values.put(PRICELIST, obj.getPricelist());
        // Each call adds a new row, because no column is unique. An existing row with the same
        // add_location_id is not replaced, so loading again without clearTable first duplicates
        // the entries.
        db.insert(ADD_LOCATION_SEARCH, null, values);
        CloseDataBase();
    }

    /**
     * All stored search locations in the order they were stored; an empty list when there are none.
     */
    public ArrayList<AddLocationDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<AddLocationDataObject> list = new ArrayList<AddLocationDataObject>();
        try {
            // Ordering by ID returns rows in insertion order. Fields that have no column here,
            // such as latitude or user_id, keep the object's defaults.
            Cursor cursor = db.rawQuery("SELECT * FROM " + ADD_LOCATION_SEARCH + " ORDER BY " + ID, null);
            // On an empty table moveToFirst is false and the empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    AddLocationDataObject obj = new AddLocationDataObject();
                    // Each column index is looked up by name, so the loop does not depend on the
                    // column order in create_table.
                    obj.setAdd_location_id(cursor.getInt(cursor.getColumnIndex(ADD_LOCATION_ID)));
                    obj.setLocation_image(cursor.getString(cursor.getColumnIndex(LOCATION_IMAGE)));
                    obj.setAdditional_image(cursor.getString(cursor.getColumnIndex(ADDITIONAL_IMAGE)));
                    obj.setLocation_name(cursor.getString(cursor.getColumnIndex(LOCATION_NAME)));
                    obj.setStret_address(cursor.getString(cursor.getColumnIndex(STRET_ADDRESS)));
                    obj.setCity(cursor.getString(cursor.getColumnIndex(CITY)));
                    obj.setState(cursor.getString(cursor.getColumnIndex(STATE)));
                    obj.setCountry(cursor.getString(cursor.getColumnIndex(COUNTRY)));
                    obj.setPincode(cursor.getString(cursor.getColumnIndex(PINCODE)));
                    obj.setStatus(cursor.getString(cursor.getColumnIndex(STATUS)));
                    obj.setLocation_type(cursor.getString(cursor.getColumnIndex(LOCATION_TYPE)));
                    obj.setLocation_group(cursor.getString(cursor.getColumnIndex(LOCATION_GROUP)));
                    obj.setComments(cursor.getString(cursor.getColumnIndex(COMMENTS)));
                    obj.setGroup_split(cursor.getString(cursor.getColumnIndex(GROUP_SPLIT)));
                    obj.setRegion(cursor.getString(cursor.getColumnIndex(REGION)));
                    obj.setContact_person(cursor.getString(cursor.getColumnIndex(CONTACT_PERSON)));
                    obj.setContact_email(cursor.getString(cursor.getColumnIndex(CONTACT_EMAIL)));
                    obj.setContact_number(cursor.getString(cursor.getColumnIndex(CONTACT_NUMBER)));
                    obj.setCustom_field(cursor.getString(cursor.getColumnIndex(CUSTOM_FIELD)));
                    obj.setCustom_field1(cursor.getString(cursor.getColumnIndex(CUSTOM_FIELD1)));
                    obj.setDelivery_instructions(cursor.getString(cursor.getColumnIndex(DELIVERY_INSTRUCTIONS)));
                    obj.setPricelist(cursor.getString(cursor.getColumnIndex(PRICELIST)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // On any exception the rows already added are still returned, so a failure partway
            // through the read gives a shorter list rather than an error.
            Log.e("getAllLocations", "" + e);
        }
        // Reached on both paths, because the catch does not rethrow.
        CloseDataBase();
        return list;
    }

    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, ADD_LOCATION_SEARCH, null, 1);
        }

        /**
         * Runs only when the database file does not exist yet.
         */
        @Override
        public void onCreate(SQLiteDatabase database) {
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Dropping the table discards every cached row. The table is rebuilt empty and is
            // refilled only by later inserts.
            database.execSQL("DROP TABLE IF EXISTS " + ADD_LOCATION_SEARCH);
            onCreate(database);
        }
    }
}
