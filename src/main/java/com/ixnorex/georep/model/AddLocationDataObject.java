/*
 * Plain mutable holder for one location record, with a field, getter and setter per value and no
 * checks or derived state. AddLocationSyncModel writes and reads back every field except its own
 * row id. AddLocationSearchModel stores only a subset, so objects read from the search table keep
 * defaults for the rest: 0 or 0.0 for the numbers, null for most strings and "" for
 * use_current_location. The fields are package-private, so code in the model package can read and
 * change them without the setters.
 */
package com.ixnorex.georep.model;

/**
 * One added location: a submit queued offline in AddLocationSyncModel, or a location the user can
 * pick in the AddLocation search box (AddLocationSearchModel). use_current_location is "1" for the GPS
 * position, "2" for a searched location and "" for manual entry. location_image and
 * additional_image stay null when there is no image. toString gives the name, which the search
 * box shows for a picked entry.
 */
public class AddLocationDataObject {

    /**
     * Location id as held by the caller, 0 until set. It is not the autoincrement id column of
     * either table, and neither getAllLocations copies that column into the object.
     */
    int add_location_id;
    /**
     * Starts as "" rather than null, so AddLocationSyncModel stores "" for a location whose mode
     * was never chosen. AddLocationSearchModel never reads or writes this field, so its objects
     * keep "".
     */
    String use_current_location = "";
    /**
     * Both images go into the search and sync tables as given, so a null here becomes a NULL
     * column and reads back as null.
     */
    String location_image;
    String additional_image;
    String location_name;
    String stret_address;
    String city;
    String state;
    String country;
    String pincode;
    String status;
    String location_type;
    String location_group;
    /**
     * Coordinates default to 0.0. Only AddLocationSyncModel stores them, as real columns, so
     * objects from the search table always come back with 0.0 and 0.0.
     */
    double latitude;
    double longitude;
    String comments;
    /**
     * Ids default to 0 and are kept only by the sync table.
     */
    int user_id;
    int client_id;
    String group_split;
    String region;
    String contact_person;
    String contact_email;
    String contact_number;
    String custom_field;
    String custom_field1;
    /**
     * addvisit_checkin, date_and_time, the two search images and both request-quote fields have
     * columns only in the sync table, so they are null on objects read from the search table.
     */
    String addvisit_checkin;
    /**
     * Stored and returned as plain text; no format is checked or parsed in these classes.
     */
    String date_and_time;
    String search_location_image;
    String search_additional_image;
    String request_quote;
    String request_quote_location_type;
    /**
     * Unlike the fields just above, delivery_instructions and pricelist are kept by both tables.
     */
    String delivery_instructions;
    String pricelist;

    public int getAdd_location_id() {
        return add_location_id;
    }

    public void setAdd_location_id(int add_location_id) {
        this.add_location_id = add_location_id;
    }

    public String getUse_current_location() {
        return use_current_location;
    }

    public void setUse_current_location(String use_current_location) {
        this.use_current_location = use_current_location;
    }

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getAdditional_image() {
        return additional_image;
    }

    public void setAdditional_image(String additional_image) {
        this.additional_image = additional_image;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getStret_address() {
        return stret_address;
    }

    public void setStret_address(String stret_address) {
        this.stret_address = stret_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getLocation_group() {
        return location_group;
    }

    public void setLocation_group(String location_group) {
        this.location_group = location_group;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public int getClient_id() {
        return client_id;
    }

    public void setClient_id(int client_id) {
        this.client_id = client_id;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getCustom_field() {
        return custom_field;
    }

    public void setCustom_field(String custom_field) {
        this.custom_field = custom_field;
    }

    public String getCustom_field1() {
        return custom_field1;
    }

    public void setCustom_field1(String custom_field1) {
        this.custom_field1 = custom_field1;
    }

    public String getAddvisit_checkin() {
        return addvisit_checkin;
    }

    public void setAddvisit_checkin(String addvisit_checkin) {
        this.addvisit_checkin = addvisit_checkin;
    }

    public String getDate_and_time() {
        return date_and_time;
    }

    public void setDate_and_time(String date_and_time) {
        this.date_and_time = date_and_time;
    }

    public String getSearch_location_image() {
        return search_location_image;
    }

    public void setSearch_location_image(String search_location_image) {
        this.search_location_image = search_location_image;
    }

    public String getSearch_additional_image() {
        return search_additional_image;
    }

    public void setSearch_additional_image(String search_additional_image) {
        this.search_additional_image = search_additional_image;
    }

    public String getRequest_quote() {
        return request_quote;
    }

    public void setRequest_quote(String request_quote) {
        this.request_quote = request_quote;
    }

    public String getRequest_quote_location_type() {
        return request_quote_location_type;
    }

    public void setRequest_quote_location_type(String request_quote_location_type) {
        this.request_quote_location_type = request_quote_location_type;
    }

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    public String getPricelist() {
        return pricelist;
    }

    public void setPricelist(String pricelist) {
        this.pricelist = pricelist;
    }

    /**
     * Returns null for an object whose name was never set. Objects read from
     * AddLocationSearchModel get "" instead, because its insert replaces a null name with "".
     */
    @Override
    public String toString() {
        return location_name;
    }
}
