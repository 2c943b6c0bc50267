/*
 * Queue of location submits kept in SQLite, one row per AddLocationDataObject with every field
 * copied as given. Each public method opens a writable handle through the nested helper, runs one
 * statement and closes it, so calls need no setup and share nothing but the stored rows.
 * insert_add_locations appends a row, getRowCountInAddLocation reports how many rows wait,
 * getAllLocations returns them oldest first and clearTable removes them all. A caller that reads
 * the rows and later clears the table also drops anything inserted in between.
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
 * Offline queue of added locations (add_location_sync_table), one database file named after the
 * table. AddLocation queues a submit here when it cannot send it, and OfflineItemsSync sends every
 * row and then clears the table. Images are Base64 text and stay null when there is none.
 */
public class AddLocationSyncModel {

    public static final String ADD_LOCATION_SYNC = "add_location_sync_table";
    /**
     * Local queue key that orders the rows. It is not part of the returned objects, so a single
     * queued row cannot be addressed by its id through this class.
     */
    public static final String ID = "id";
    public static final String ADD_LOCATION_ID = "add_location_id";
    /**
     * Free-text mode flag copied straight from the object; its default "" is stored as "", not
     * NULL.
     */
    public static final String USE_CURRENT_LOCATION = "use_current_location";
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
    /**
     * Stored as SQLite real columns and read back with getDouble; an unset coordinate is stored as
     * 0.0.
     */
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String COMMENTS = "comments";
    /**
     * Integer ids copied from the object; 0 when never set.
     */
    public static final String USER_ID = "user_id";
    public static final String CLIENT_ID = "client_id";
    public static final String GROUP_SPLIT = "group_split";
    public static final String REGION = "region";
    public static final String CONTACT_PERSON = "contact_person";
    public static final String CONTACT_EMAIL = "contact_email";
    public static final String CONTACT_NUMBER = "contact_number";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String ADDVISIT_CHECKIN = "addvisit_checkin";
    public static final String DATE_AND_TIME = "date_and_time";
    /**
     * Kept in columns separate from LOCATION_IMAGE and ADDITIONAL_IMAGE; the search table has
     * neither of them.
     */
    public static final String SEARCH_LOCATION_IMAGE = "search_location_image";
    public static final String SEARCH_ADDITIONAL_IMAGE = "search_additional_image";
    public static final String REQUEST_QUOTE = "request_quote";
    public static final String REQUEST_QUOTE_LOCATION_TYPE = "request_quote_location_type";
    public static final String DELIVERY_INSTRUCTIONS = "delivery_instructions";
    public static final String PRICELIST = "pricelist";

    /**
     * Each instance keeps its own handle (not a static one), so one caller closing its handle
     * cannot close the handle another instance, perhaps on another thread, is still using.
     */
    private SQLiteDatabase db;
    private DataBase databasehelper;

    /**
     * Each constant above is one column here. Adding a field means changing this string and both
     * the ContentValues and cursor mappings. The version must also be raised: onCreate runs only
     * for a new file, and onUpgrade then rebuilds the table.
     */
    private static String create_table = "create table " + ADD_LOCATION_SYNC + "("
            + ID + " integer primary key autoincrement,"
            + ADD_LOCATION_ID + " integer,"
            + USE_CURRENT_LOCATION + " Text,"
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
            + LATITUDE + " real,"
            + LONGITUDE + " real,"
            + COMMENTS + " Text,"
            + USER_ID + " integer,"
            + CLIENT_ID + " integer,"
            + GROUP_SPLIT + " Text,"
            + REGION + " Text,"
            + CONTACT_PERSON + " Text,"
            + CONTACT_EMAIL + " Text,"
            + CONTACT_NUMBER + " Text,"
            + CUSTOM_FIELD + " Text,"
            + CUSTOM_FIELD1 + " Text,"
            + ADDVISIT_CHECKIN + " Text,"
            + DATE_AND_TIME + " Text,"
            + SEARCH_LOCATION_IMAGE + " Text,"
            + SEARCH_ADDITIONAL_IMAGE + " Text,"
            + REQUEST_QUOTE + " Text,"
            + REQUEST_QUOTE_LOCATION_TYPE + " Text,"
            + DELIVERY_INSTRUCTIONS + " Text,"
            + PRICELIST + " Text);";

    /**
     * Only builds the helper; no file is opened until a method calls OpenDataBase.
     */
    public AddLocationSyncModel(Context context) {
        databasehelper = new DataBase(context);
    }

    /**
     * Called at the start of every public method; each call overwrites db with a new handle.
     */
    public void OpenDataBase() {
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Must follow OpenDataBase on the same instance, because db is null before that.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes every queued row at once. No method here removes a single row, and the autoincrement
     * counter is not reset.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + ADD_LOCATION_SYNC);
        CloseDataBase();
    }

    /**
     * Queues one added location. Every call adds a new row; nothing is merged.
     */
    public void insert_add_locations(AddLocationDataObject obj) {
        OpenDataBase();
        ContentValues values = new ContentValues();
        // Unlike AddLocationSearchModel, nothing is blanked or converted here: a null string
        // becomes a NULL column and reads back as null.
        values.put(ADD_LOCATION_ID, obj.getAdd_location_id());
        values.put(USE_CURRENT_LOCATION, obj.getUse_current_location());
        values.put(LOCATION_IMAGE, obj.getLocation_image());
        values.put(ADDITIONAL_IMAGE, obj.getAdditional_image());
        values.put(LOCATION_NAME, obj.getLocation_name());
        values.put(STRET_ADDRESS, obj.getStret_address());
        values.put(CITY, obj.getCity());
        values.put(STATE, obj.getState());
        values.put(COUNTRY, obj.getCountry());
        values.put(PINCODE, obj.getPincode());
        values.put(STATUS, obj.getStatus());
        values.put(LOCATION_TYPE, obj.getLocation_type());
        values.put(LOCATION_GROUP, obj.getLocation_group());
        // Doubles go into real columns; 0.0 is stored when no coordinate was set.
        values.put(LATITUDE, obj.getLatitude());
        values.put(LONGITUDE, obj.getLongitude());
        values.put(COMMENTS, obj.getComments());
        values.put(USER_ID, obj.getUser_id());
        values.put(CLIENT_ID, obj.getClient_id());
        values.put(GROUP_SPLIT, obj.getGroup_split());
        values.put(REGION, obj.getRegion());
        values.put(CONTACT_PERSON, obj.getContact_person());
        values.put(CONTACT_EMAIL, obj.getContact_email());
        values.put(CONTACT_NUMBER, obj.getContact_number());
        values.put(CUSTOM_FIELD, obj.getCustom_field());
        values.put(CUSTOM_FIELD1, obj.getCustom_field1());
        values.put(ADDVISIT_CHECKIN, obj.getAddvisit_checkin());
        values.put(DATE_AND_TIME, obj.getDate_and_time());
        values.put(SEARCH_LOCATION_IMAGE, obj.getSearch_location_image());
        values.put(SEARCH_ADDITIONAL_IMAGE, obj.getSearch_additional_image());
        values.put(REQUEST_QUOTE, obj.getRequest_quote());
        values.put(REQUEST_QUOTE_LOCATION_TYPE, obj.getRequest_quote_location_type());
        values.put(DELIVERY_INSTRUCTIONS, obj.getDelivery_instructions());
        values.put(PRICELIST, obj.getPricelist());
        // Always appends. The same location inserted twice is queued twice, since no column is
        // unique.
        db.insert(ADD_LOCATION_SYNC, null, values);
        CloseDataBase();
    }

    /**
     * Number of queued locations, 0 when empty.
     */
    public int getRowCountInAddLocation() {
        OpenDataBase();
        int count = 0;
        try {
            // COUNT(*) always yields one row, so moveToFirst succeeds even on an empty table and
            // count is 0.
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + ADD_LOCATION_SYNC, null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        } catch (Exception e) {
            // On error 0 is returned, which looks the same as an empty queue.
            Log.e("getRowCountInAddLocation", "" + e);
        }
        // Closed on both paths, because the catch does not rethrow.
        CloseDataBase();
        return count;
    }

    /**
     * All queued locations in the order they were queued; an empty list when there are none.
     */
    public ArrayList<AddLocationDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<AddLocationDataObject> list = new ArrayList<AddLocationDataObject>();
        try {
            // Ordering by ID gives the queue order. Fields are looked up by column name, so the
            // column order in create_table does not matter.
            Cursor cursor = db.rawQuery("SELECT * FROM " + ADD_LOCATION_SYNC + " ORDER BY " + ID, null);
            // An empty queue skips the loop and returns an empty list.
            if (cursor.moveToFirst()) {
                do {
                    AddLocationDataObject obj = new AddLocationDataObject();
                    obj.setAdd_location_id(cursor.getInt(cursor.getColumnIndex(ADD_LOCATION_ID)));
                    // Overwrites the object's "" default with whatever the column holds, null
                    // included.
                    obj.setUse_current_location(cursor.getString(cursor.getColumnIndex(USE_CURRENT_LOCATION)));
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
                    // Coordinates come back as doubles from the real columns.
                    obj.setLatitude(cursor.getDouble(cursor.getColumnIndex(LATITUDE)));
                    obj.setLongitude(cursor.getDouble(cursor.getColumnIndex(LONGITUDE)));
                    obj.setComments(cursor.getString(cursor.getColumnIndex(COMMENTS)));
                    obj.setUser_id(cursor.getInt(cursor.getColumnIndex(USER_ID)));
                    obj.setClient_id(cursor.getInt(cursor.getColumnIndex(CLIENT_ID)));
                    obj.setGroup_split(cursor.getString(cursor.getColumnIndex(GROUP_SPLIT)));
                    obj.setRegion(cursor.getString(cursor.getColumnIndex(REGION)));
                    obj.setContact_person(cursor.getString(cursor.getColumnIndex(CONTACT_PERSON)));
                    obj.setContact_email(cursor.getString(cursor.getColumnIndex(CONTACT_EMAIL)));
                    obj.setContact_number(cursor.getString(cursor.getColumnIndex(CONTACT_NUMBER)));
                    obj.setCustom_field(cursor.getString(cursor.getColumnIndex(CUSTOM_FIELD)));
                    obj.setCustom_field1(cursor.getString(cursor.getColumnIndex(CUSTOM_FIELD1)));
                    obj.setAddvisit_checkin(cursor.getString(cursor.getColumnIndex(ADDVISIT_CHECKIN)));
                    obj.setDate_and_time(cursor.getString(cursor.getColumnIndex(DATE_AND_TIME)));
                    obj.setSearch_location_image(cursor.getString(cursor.getColumnIndex(SEARCH_LOCATION_IMAGE)));
                    obj.setSearch_additional_image(cursor.getString(cursor.getColumnIndex(SEARCH_ADDITIONAL_IMAGE)));
                    obj.setRequest_quote(cursor.getString(cursor.getColumnIndex(REQUEST_QUOTE)));
                    obj.setRequest_quote_location_type(cursor.getString(cursor.getColumnIndex(REQUEST_QUOTE_LOCATION_TYPE)));
                    obj.setDelivery_instructions(cursor.getString(cursor.getColumnIndex(DELIVERY_INSTRUCTIONS)));
                    obj.setPricelist(cursor.getString(cursor.getColumnIndex(PRICELIST)));
                    list.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            // Rows read before an exception stay in the list, so a failed read returns a shorter
            // queue instead of throwing.
            Log.e("getAllLocations", "" + e);
        }
        CloseDataBase();
        return list;
    }

    /**
     * One helper per outer instance. All instances use the same file name, so separate instances
     * open the same database file.
     */
    static class DataBase extends SQLiteOpenHelper {
        public DataBase(Context context) {
            // The table name doubles as the database file name, at schema version 1.
            super(context, ADD_LOCATION_SYNC, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            // Runs only when the database file is first created.
            database.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Dropping the table discards every queued location, and the table is recreated empty.
            database.execSQL("DROP TABLE IF EXISTS " + ADD_LOCATION_SYNC);
            onCreate(database);
        }
    }
}
