/*
 * Caches location records in a local SQLite table and reads them back as lists filtered by the tag
 * stored in the allLocations column. Writers build a ContentValues row from either a
 * MapDataObject, through its getters, or a MapDataModel, through its public fields. Most public
 * methods open the shared static connection through the nested helper, do their work and close it
 * again. syncAllLocationsFromServer instead keeps one connection open across a transaction and
 * calls isLocationQExist_new, insert_locations_new and update_locations_new, none of which open or
 * close the connection themselves. Readers map each cursor row to a MapDataObject by fixed column
 * index, so the column order in create_table is part of every reader's contract.
 */
package com.ixnorex.georep.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

/**
 * Each instance owns its own helper, but every read and write goes through the static db field, so
 * instances built from different contexts still act on one shared connection reference.
 */
public class MapAndCartLocationsModel {

    private DataBase databasehelper;
    /**
     * Set by OpenDataBase and closed by CloseDataBase. Because the field is static, a call on one
     * instance replaces or closes the connection another instance is using. Methods that do not
     * open it first (the _new ones) need an earlier OpenDataBase on some instance.
     */
    private static SQLiteDatabase db;

    public static final String LOCATION_DATABASE_NAME = "weekDatabase";
    public static final String MAPANDLOCATIONTABLE = "MapAndLocationTable";

    /**
     * Column holding the location key. The table declares no primary key or unique constraint on
     * it, so several rows can share one matchId, and the exists check, update and delete paths
     * each match every such row.
     */
    public static final String LOCATION_ID = "matchId";
    public static final String LOCATION_NAME = "location_name";
    public static final String STREET_ADRESS = "street_address";
    public static final String CITY = "city";
    public static final String STATE = "state";
    public static final String COUNTRY = "country";
    public static final String LATITUDE = "latitude";
    /**
     * The stored column name is exactly this string. Tables already on a device were created with
     * it and onUpgrade renames nothing, so changing the literal would make every read and write
     * miss the existing column.
     */
    public static final String LONGITUDE = "logitude";
    public static final String PINCODE = "pincode";
    public static final String LOCATION_IMAGE_IN_LOCATION = "location_image";
    public static final String CUSTOM_FIELD = "custom_field";
    public static final String CUSTOM_FIELD1 = "custom_field1";
    public static final String CUSTOM_FIELD2 = "custom_field2";
    public static final String GROUP_IN_LOCATION = "group_in_location";
    public static final String GROUP_SPLIT_IN_LOCATION = "group_split_in_location";
    public static final String PRICE_LIST = "price_list";
    /**
     * Written as 0 by the MapDataModel paths and from getCount() by the MapDataObject paths;
     * getTotalCount reads it back.
     */
    public static final String TOTAL_COUNT = "total_count";
    /**
     * Tag column marking which list a row belongs to. The filtered readers match the literals
     * all_locations, add_locations, main_location, schdeule_locations and fifty_locations, so a
     * writer must store one of these exact strings for the row to appear in that list.
     */
    public static final String ALLOCATIOSSTRING = "allLocations";
    public static final String REGION = "region";
    public static final String LOCATION_TYPE = "location_type";


    /**
     * Column order here fixes the cursor indexes 0 to 19 that every reader uses: matchId is 0,
     * total_count 16, the tag 17, region 18, location_type 19. Adding a column anywhere but the
     * end would shift those indexes for fresh installs, while upgraded tables keep the appended
     * order.
     */
    private static String create_table = "create table " + MAPANDLOCATIONTABLE
            + "(" + LOCATION_ID + " integer," + LOCATION_NAME + " Text," + STREET_ADRESS + " Text," + CITY + " Text," + STATE + " Text," + COUNTRY + " Text," + LATITUDE + " Text," + LONGITUDE + " Text," + PINCODE + " Text," + LOCATION_IMAGE_IN_LOCATION + " Text," + CUSTOM_FIELD + " Text," + CUSTOM_FIELD1 + " Text," + CUSTOM_FIELD2 + " Text," + GROUP_IN_LOCATION + " Text," + GROUP_SPLIT_IN_LOCATION + " Text," + PRICE_LIST + " Text," + TOTAL_COUNT + " integer," + ALLOCATIOSSTRING + " Text," + REGION + " Text," + LOCATION_TYPE + " Text" + ");";

    public MapAndCartLocationsModel(Context context) {
        // Creating the helper does not open the file; the first getWritableDatabase call in
        // OpenDataBase does that, running onCreate or onUpgrade as needed.
        databasehelper = new DataBase(context);
    }

    public void OpenDataBase() {
        // getWritableDatabase hands back the helper's cached connection while it is still open and
        // reopens the file after a close, so each method can call this before its own work.
        db = databasehelper.getWritableDatabase();
    }

    /**
     * Writes one row from a MapDataObject, taking total_count and the tag from the object rather
     * than forcing 0 and a caller-supplied type as the MapDataModel writers do. Opens and closes
     * the connection around the single insert.
     */
    public void insert_locations(MapDataObject locationsModelData) {
        OpenDataBase();
        ContentValues values;
        values = new ContentValues();
        values.put(LOCATION_ID, locationsModelData.getLocation_id());
        values.put(LOCATION_NAME, locationsModelData.getLocation_name());
        values.put(STREET_ADRESS, locationsModelData.getStreet_address());
        values.put(CITY, locationsModelData.getCity());
        values.put(STATE, locationsModelData.getState());
        values.put(COUNTRY, locationsModelData.getCountry());
        values.put(LATITUDE, locationsModelData.getLatitude());
        values.put(LONGITUDE, locationsModelData.getLongitude());
        values.put(PINCODE, locationsModelData.getPincode());
        values.put(LOCATION_IMAGE_IN_LOCATION, locationsModelData.getLocation_image());
        values.put(CUSTOM_FIELD, locationsModelData.getCustom_field());
        values.put(CUSTOM_FIELD1, locationsModelData.getCustom_field1());
        values.put(CUSTOM_FIELD2, locationsModelData.getCustom_field2());
        values.put(GROUP_IN_LOCATION, locationsModelData.getGroup());
        values.put(GROUP_SPLIT_IN_LOCATION, locationsModelData.getGroup_split());
        values.put(PRICE_LIST, locationsModelData.getPrice_list());
        values.put(TOTAL_COUNT, locationsModelData.getCount());
        values.put(ALLOCATIOSSTRING, locationsModelData.getCart_location_type());
        values.put(REGION, locationsModelData.getRegion());
        // A null location_type is stored as an empty string, matching the empty default the
        // upgrade gives that column, so readers get '' rather than null for rows written here.
        values.put(LOCATION_TYPE, locationsModelData.getLocation_type() != null ? locationsModelData.getLocation_type() : "");
        // insert returns the new rowid, or -1 when SQLite rejects the row; the value is only
        // logged, so the caller is not told about a rejected row.
        long rowId = db.insert(MAPANDLOCATIONTABLE, null, values);
        Log.d("MapAnd", "insert_locations: " + rowId);
        CloseDataBase();
    }

    /**
     * Bulk-loads a server list without checking for existing matchIds, so running it over a
     * non-empty table adds a second row for each id already present. Every row gets total_count 0
     * and typeString as its tag.
     */
    public void insert_locations_fistsync(ArrayList<MapDataModel> locationsModelDataModel, String typeString) {
        OpenDataBase();
        try {
            ContentValues values;
            // One transaction for the whole list, so all inserts commit together instead of each
            // running in its own implicit transaction, and an exception part-way leaves none of
            // this call's rows in the table.
            db.beginTransaction();
            for (MapDataModel locationDatas : locationsModelDataModel) {
                values = new ContentValues();
                values.put(LOCATION_ID, locationDatas.location_id);
                values.put(LOCATION_NAME, locationDatas.location_name);
                values.put(STREET_ADRESS, locationDatas.street_address);
                values.put(CITY, locationDatas.city);
                values.put(STATE, locationDatas.state);
                values.put(COUNTRY, locationDatas.country);
                values.put(LATITUDE, locationDatas.Lat);
                values.put(LONGITUDE, locationDatas.Lan);
                values.put(PINCODE, locationDatas.pincode);
                values.put(LOCATION_IMAGE_IN_LOCATION, locationDatas.location_image);
                values.put(CUSTOM_FIELD, locationDatas.custom_field);
                values.put(CUSTOM_FIELD1, locationDatas.custom_field1);
                values.put(CUSTOM_FIELD2, locationDatas.custom_field2);
                values.put(GROUP_IN_LOCATION, locationDatas.group);
                values.put(GROUP_SPLIT_IN_LOCATION, locationDatas.group_split);
                values.put(PRICE_LIST, locationDatas.price_list);
                values.put(TOTAL_COUNT, 0);
                values.put(ALLOCATIOSSTRING, typeString);
                values.put(REGION, locationDatas.region);
                values.put(LOCATION_TYPE, locationDatas.location_type != null ? locationDatas.location_type : "");
                long rowId = db.insert(MAPANDLOCATIONTABLE, null, values);
                Log.d("MapAnd", "doInBackground: locations:  " + rowId);
            }
            // Marks the work for commit; if the loop throws before this, endTransaction in the
            // finally block rolls back instead.
            db.setTransactionSuccessful();
        } finally {
            // When an exception escapes the try, it propagates after the rollback and the
            // CloseDataBase call below does not run, so the connection stays open.
            db.endTransaction();
        }
        CloseDataBase();
    }

    /**
     * Writes one row on the already-open connection and neither opens nor closes it, so it can run
     * inside syncAllLocationsFromServer's transaction. With db null or closed, the insert throws.
     */
    public void insert_locations_new(MapDataModel locationDatas, String typeString) {
        ContentValues values;
        values = new ContentValues();
        values.put(LOCATION_ID, locationDatas.location_id);
        values.put(LOCATION_NAME, locationDatas.location_name);
        values.put(STREET_ADRESS, locationDatas.street_address);
        values.put(CITY, locationDatas.city);
        values.put(STATE, locationDatas.state);
        values.put(COUNTRY, locationDatas.country);
        values.put(LATITUDE, locationDatas.Lat);
        values.put(LONGITUDE, locationDatas.Lan);
        values.put(PINCODE, locationDatas.pincode);
        values.put(LOCATION_IMAGE_IN_LOCATION, locationDatas.location_image);
        values.put(CUSTOM_FIELD, locationDatas.custom_field);
        values.put(CUSTOM_FIELD1, locationDatas.custom_field1);
        values.put(CUSTOM_FIELD2, locationDatas.custom_field2);
        values.put(GROUP_IN_LOCATION, locationDatas.group);
        values.put(GROUP_SPLIT_IN_LOCATION, locationDatas.group_split);
        values.put(PRICE_LIST, locationDatas.price_list);
        values.put(TOTAL_COUNT, 0);
        values.put(ALLOCATIOSSTRING, typeString);
        values.put(REGION, locationDatas.region);
        values.put(LOCATION_TYPE, locationDatas.location_type != null ? locationDatas.location_type : "");
        long rowId = db.insert(MAPANDLOCATIONTABLE, null, values);
        Log.d("MapAnd", "insert_locations: " + rowId);
    }

    /**
     * Merges a server list into the table by matchId. For each record: present with delete_status
     * "1" deletes every row with that id; present with any other status rewrites them through
     * update_locations_new; absent with status "0" inserts it; absent with any other status is
     * skipped. Example: id 7 present with "1" is removed, id 9 absent with "0" is added, id 9
     * absent with "1" adds nothing.
     */
    public void syncAllLocationsFromServer(ArrayList<MapDataModel> locationsModelDataModel, String typeString) {
        OpenDataBase();
        try {
            // The existence checks, deletes, updates and inserts all run on this one connection,
            // so later checks in the loop see earlier writes. Example: a list holding id 4 twice
            // with status "0" inserts the first entry and then updates that row with the second.
            db.beginTransaction();
            Log.d("VolleyPatterns", "doInBackground: new: Start time : " + (new Date()));
            for (MapDataModel model : locationsModelDataModel) {
                if (isLocationQExist_new(model.location_id)) {
                    // delete_status is compared with equals on the field itself, so a null status
                    // throws NullPointerException, the transaction rolls back and the exception
                    // reaches the caller.
                    if (model.delete_status.equals("1")) {
                        // Removes every row with this matchId, not only one, since matchId is not
                        // unique.
                        db.delete(MAPANDLOCATIONTABLE, LOCATION_ID + " = " + model.location_id, null);
                    } else {
                        update_locations_new(model, model.location_id, typeString);
                    }
                } else if (model.delete_status.equals("0")) {
                    // Only absent ids are inserted, so repeating a sync with the same list does
                    // not add duplicate rows.
                    insert_locations_new(model, typeString);
                    Log.d("VolleyPatterns", "doInBackground: new: insertioned : " + model.location_id);
                }
            }
            Log.d("VolleyPatterns", "doInBackground: new: END time : " + (new Date()));
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        CloseDataBase();
    }

    /**
     * Closes whatever connection the static field currently holds; the field keeps the closed
     * reference until the next OpenDataBase.
     */
    public void CloseDataBase() {
        db.close();
    }

    /**
     * Deletes all rows but keeps the table and its columns; the connection is left open after the
     * delete.
     */
    public void clearTable() {
        OpenDataBase();
        db.execSQL("delete from " + MAPANDLOCATIONTABLE);
    }

    /**
     * Returns each distinct location_name once, in the order SQLite yields them; rows with a null
     * name give a single null entry. On an exception the names gathered so far are returned and
     * the error is only logged.
     */
    public ArrayList<String> getDistinctLocations() {
        OpenDataBase();
        ArrayList<String> all_contact = new ArrayList<String>();
        Cursor cursor = null;
        try {
            String sql = "SELECT  DISTINCT " + LOCATION_NAME + " FROM " + MAPANDLOCATIONTABLE;
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false when there are no rows, so an empty table gives an empty list.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    all_contact.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (Exception e) {
            Log.e("all_contact", "" + e);
        }
        CloseDataBase();
        return all_contact;
    }

    public ArrayList<MapDataObject> getAllLocations() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            // GROUP BY with SELECT * returns one row per location_name. SQLite takes the other
            // columns from one row of each group without a defined choice, so two locations
            // sharing a name come back as only one of them.
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " GROUP BY " + LOCATION_NAME;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    // A null matchId makes parseInt throw; the catch below then ends the read,
                    // returning only the rows built before this one.
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    // The same applies to total_count: a null value there also stops the read at
                    // this row.
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    // Index 17 is the tag column. This reader stores it through
                    // setCart_location_type, while the filtered readers use setAllLocations, and
                    // insert_locations reads the tag back from getCart_location_type.
                    contactsmodal.setCart_location_type(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Returns every row tagged all_locations, with no grouping, so rows sharing a name or a
     * matchId each appear.
     */
    public ArrayList<MapDataObject> getAllLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + " = " + "'" + "all_locations" + "'" + ";";
            Log.d("MapAnd", "getAllLocationsStringBased: 1004: " + sql);
            Cursor cursor = db.rawQuery(sql, null);
            // getCount runs the query and counts its rows here only for the log.
            Log.d("MapAnd", "getAllLocationsStringBased: 1005: " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    contactsmodal.setAllLocations(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Same row mapping as getAllLocationsStringBased, restricted to rows tagged add_locations.
     */
    public ArrayList<MapDataObject> getAllLocationsAddLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= " + "'" + "add_locations" + "'" + ";";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    contactsmodal.setAllLocations(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Same row mapping as getAllLocationsStringBased, restricted to rows tagged main_location.
     */
    public ArrayList<MapDataObject> getAllMainLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= " + "'" + "main_location" + "'" + ";";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    contactsmodal.setAllLocations(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Same row mapping as getAllLocationsStringBased, restricted to rows tagged
     * schdeule_locations, spelled exactly as a writer must store it.
     */
    public ArrayList<MapDataObject> getAllLocationsSchedLocStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= " + "'" + "schdeule_locations" + "'" + ";";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    contactsmodal.setAllLocations(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Same row mapping as getAllLocationsStringBased, restricted to rows tagged fifty_locations.
     */
    public ArrayList<MapDataObject> getFiftyRadiusLocationsStringBased() {
        OpenDataBase();
        ArrayList<MapDataObject> all_contact = new ArrayList<MapDataObject>();
        try {
            String sql = "SELECT  * FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= " + "'" + "fifty_locations" + "'";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                do {

                    MapDataObject contactsmodal = new MapDataObject();
                    contactsmodal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    contactsmodal.setLocation_name(cursor.getString(1));
                    contactsmodal.setStreet_address(cursor.getString(2));
                    contactsmodal.setCity(cursor.getString(3));
                    contactsmodal.setState(cursor.getString(4));
                    contactsmodal.setCountry(cursor.getString(5));
                    contactsmodal.setLatitude(cursor.getString(6));
                    contactsmodal.setLongitude(cursor.getString(7));
                    contactsmodal.setPincode(cursor.getString(8));
                    contactsmodal.setLocation_image(cursor.getString(9));
                    contactsmodal.setCustom_field(cursor.getString(10));
                    contactsmodal.setCustom_field1(cursor.getString(11));
                    contactsmodal.setCustom_field2(cursor.getString(12));
                    contactsmodal.setGroup(cursor.getString(13));
                    contactsmodal.setGroup_split(cursor.getString(14));
                    contactsmodal.setPrice_list(cursor.getString(15));
                    contactsmodal.setCount(Integer.parseInt(cursor.getString(16)));
                    contactsmodal.setAllLocations(cursor.getString(17));
                    contactsmodal.setRegion(cursor.getString(18));
                    contactsmodal.setLocation_type(cursor.getString(19));
                    all_contact.add(contactsmodal);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return all_contact;
    }

    /**
     * Reads total_count from every row and overwrites the result each time, so it returns the
     * value from the last row the cursor yields, not a sum. Example: rows holding 3, 0 and 5 in
     * that order return 5; an empty table returns 0.
     */
    public int getTotalCount() {
        OpenDataBase();
        int number = 0;
        try {
            String sql = "SELECT " + TOTAL_COUNT + " FROM " + MAPANDLOCATIONTABLE;
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // A null total_count throws here; the catch logs it and the value from the
                        // previous row, or 0, is returned.
                        number = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return number;
    }

    /**
     * COUNT(*) yields exactly one row, so the loop runs once and returns the number of rows tagged
     * all_locations, 0 when there are none.
     */
    public int getAllLocationsSearchCount() {
        OpenDataBase();
        int count = 0;
        try {
            String sql = "SELECT COUNT(*) FROM " + MAPANDLOCATIONTABLE + " where " + ALLOCATIOSSTRING + "= " + "'" + "all_locations" + "'";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        count = Integer.parseInt(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();
            CloseDataBase();
        } catch (Exception e) {
            Log.e("locccccccccc", "" + e);
        }
        return count;
    }

    /**
     * Same precondition as insert_locations_new: the caller owns the open connection. Every row whose
     * matchId equals id is rewritten, matchId included, and TOTAL_COUNT is reset to 0.
     */
    public void update_locations_new(MapDataModel locationsModelData, int id, String typeString) {
        ContentValues values;
        values = new ContentValues();
        values.put(LOCATION_ID, locationsModelData.location_id);
        values.put(LOCATION_NAME, locationsModelData.location_name);
        values.put(STREET_ADRESS, locationsModelData.street_address);
        values.put(CITY, locationsModelData.city);
        values.put(STATE, locationsModelData.state);
        values.put(COUNTRY, locationsModelData.country);
        values.put(LATITUDE, locationsModelData.Lat);
        values.put(LONGITUDE, locationsModelData.Lan);
        values.put(PINCODE, locationsModelData.pincode);
        values.put(LOCATION_IMAGE_IN_LOCATION, locationsModelData.location_image);
        values.put(CUSTOM_FIELD, locationsModelData.custom_field);
        values.put(CUSTOM_FIELD1, locationsModelData.custom_field1);
        values.put(CUSTOM_FIELD2, locationsModelData.custom_field2);
        values.put(GROUP_IN_LOCATION, locationsModelData.group);
        values.put(GROUP_SPLIT_IN_LOCATION, locationsModelData.group_split);
        values.put(PRICE_LIST, locationsModelData.price_list);
        values.put(TOTAL_COUNT, 0);
        values.put(ALLOCATIOSSTRING, typeString);
        values.put(REGION, locationsModelData.region);
        values.put(LOCATION_TYPE, locationsModelData.location_type != null ? locationsModelData.location_type : "");
        // The where clause matches on the id argument, not on the model's location_id, so passing
        // a different id moves those rows to the model's id.
        db.update(MAPANDLOCATIONTABLE, values, LOCATION_ID + "= " + id, null);
    }

    /**
     * Rewrites every row whose matchId equals id from a MapDataObject, opening and closing the
     * connection itself. The object's own id is written into matchId, so with id 5 and
     * getLocation_id() 8 the rows keyed 5 become rows keyed 8; total_count and the tag also come
     * from the object.
     */
    public void update_locations(MapDataObject locationsModelData, int id) {
        OpenDataBase();
        ContentValues values;
        values = new ContentValues();
        values.put(LOCATION_ID, locationsModelData.getLocation_id());
        values.put(LOCATION_NAME, locationsModelData.getLocation_name());
        values.put(STREET_ADRESS, locationsModelData.getStreet_address());
        values.put(CITY, locationsModelData.getCity());
        values.put(STATE, locationsModelData.getState());
        values.put(COUNTRY, locationsModelData.getCountry());
        values.put(LATITUDE, locationsModelData.getLatitude());
        values.put(LONGITUDE, locationsModelData.getLongitude());
        values.put(PINCODE, locationsModelData.getPincode());
        values.put(LOCATION_IMAGE_IN_LOCATION, locationsModelData.getLocation_image());
        values.put(CUSTOM_FIELD, locationsModelData.getCustom_field());
        values.put(CUSTOM_FIELD1, locationsModelData.getCustom_field1());
        values.put(CUSTOM_FIELD2, locationsModelData.getCustom_field2());
        values.put(GROUP_IN_LOCATION, locationsModelData.getGroup());
        values.put(GROUP_SPLIT_IN_LOCATION, locationsModelData.getGroup_split());
        values.put(PRICE_LIST, locationsModelData.getPrice_list());
        values.put(TOTAL_COUNT, locationsModelData.getCount());
        values.put(ALLOCATIOSSTRING, locationsModelData.getCart_location_type());
        values.put(REGION, locationsModelData.getRegion());
        values.put(LOCATION_TYPE, locationsModelData.getLocation_type() != null ? locationsModelData.getLocation_type() : "");
        db.update(MAPANDLOCATIONTABLE, values, LOCATION_ID + "= " + id, null);
        CloseDataBase();
    }

    //    New method for checking location exist or not
    public boolean isLocationQExist_new(int matchId) {
        String query = null;
        boolean tru_false = false;
        query = "SELECT * FROM " + MAPANDLOCATIONTABLE
                + " WHERE " + LOCATION_ID + " = " + matchId + " ;";

        Cursor cursor = db.rawQuery(query, null);
        // Any number of matching rows, one or several, counts as present.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            tru_false = true;

        } else {

            cursor.close();
        }

        return tru_false;
    }

    /**
     * Standalone form of the check: opens the connection, looks for rows with this matchId and
     * closes it again before returning.
     */
    public boolean isLocationQExist(int matchId) {
        OpenDataBase();
        String query = null;
        boolean tru_false = false;
        query = "SELECT * FROM " + MAPANDLOCATIONTABLE
                + " WHERE " + LOCATION_ID + " = " + matchId + " ;";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            tru_false = true;

        } else {

            cursor.close();
        }
        CloseDataBase();

        return tru_false;
    }

    /**
     * Deletes every row with this matchId; an id with no rows changes nothing.
     */
    public void deleteRow(int matchId) {
        OpenDataBase();
        String whereClause = LOCATION_ID + " = " + matchId;
        db.delete(MAPANDLOCATIONTABLE, whereClause, null);
        CloseDataBase();
    }

    /**
     * Returns the last row that matches matchId as a MapDataObject, or null when none matches. The
     * empty catch swallows exceptions, so a failed read also shows up as null, or as the last row
     * fully read before the failure.
     */
    public MapDataObject getLocationByLocationId(int matchId) {
        OpenDataBase();
        Cursor cursor = null;
        MapDataObject contactsmodal = null;
        try {
            String query;
            query = "SELECT * FROM " + MAPANDLOCATIONTABLE
                    + " WHERE " + LOCATION_ID + " = " + matchId;            //query selector

            cursor = db.rawQuery(query, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    // only replace the result once the row has been read completely
                    MapDataObject rowModal = new MapDataObject();
                    rowModal.setLocation_id(Integer.parseInt(cursor.getString(0)));
                    rowModal.setLocation_name(cursor.getString(1));
                    rowModal.setStreet_address(cursor.getString(2));
                    rowModal.setCity(cursor.getString(3));
                    rowModal.setState(cursor.getString(4));
                    rowModal.setCountry(cursor.getString(5));
                    rowModal.setLatitude(cursor.getString(6));
                    rowModal.setLongitude(cursor.getString(7));
                    rowModal.setPincode(cursor.getString(8));
                    rowModal.setLocation_image(cursor.getString(9));
                    rowModal.setCustom_field(cursor.getString(10));
                    rowModal.setCustom_field1(cursor.getString(11));
                    rowModal.setCustom_field2(cursor.getString(12));
                    rowModal.setGroup(cursor.getString(13));
                    rowModal.setGroup_split(cursor.getString(14));
                    rowModal.setPrice_list(cursor.getString(15));
                    rowModal.setCount(Integer.parseInt(cursor.getString(16)));
                    rowModal.setAllLocations(cursor.getString(17));
                    rowModal.setRegion(cursor.getString(18));
                    rowModal.setLocation_type(cursor.getString(19));
                    contactsmodal = rowModal;

                } while (cursor.moveToNext());
            }
            cursor.close();
            CloseDataBase();
        } catch (Exception e) {

        }
        return contactsmodal;
    }

    /**
     * Nested helper that owns the schema: onCreate builds the full 20-column table, and onUpgrade
     * appends region and location_type to files made at older versions.
     */
    static class DataBase extends SQLiteOpenHelper {
        /**
         * Raising this number is what makes onUpgrade run on existing files; each new step there
         * has to match a column added at the end of create_table.
         */
        private static final int DATABASE_VERSION = 3;

        public DataBase(Context context) {
            // The database file name passed here is the table-name string.
            super(context, MAPANDLOCATIONTABLE, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // create_table already contains region and location_type, so a file created fresh at
            // version 3 never runs the ALTER steps.
            db.execSQL(create_table);
            System.out.println(create_table);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

            // ADD COLUMN appends at the end of the table, which keeps upgraded rows aligned with
            // the indexes 18 and 19 the readers use. The empty default matches the empty string
            // the writers store for a missing location_type. Each step runs for every file older
            // than it, so version 1 gets both columns.
            if (newVersion >= 2) {
                if (oldVersion < 2)
                    db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE
                            + " ADD COLUMN " + REGION + " Text DEFAULT '' ");
            }
            if (newVersion >= 3) {
                if (oldVersion < 3)
                    db.execSQL("ALTER TABLE " + MAPANDLOCATIONTABLE
                            + " ADD COLUMN " + LOCATION_TYPE + " Text DEFAULT '' ");
            }


        }
    }

}
