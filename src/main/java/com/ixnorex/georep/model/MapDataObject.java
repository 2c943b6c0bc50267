/*
 * Holds one location record as plain mutable fields, each read and written through its own getter
 * and setter with no checks or conversion. Nearly every value is kept as a String, including
 * coordinates and codes, so callers parse them themselves. Only count, scheduleId, location_id and
 * distance are numeric. The object does no work beyond storing values, and its string form is the
 * location name alone.
 */
package com.ixnorex.georep.model;

public class MapDataObject {

    /**
     * None of these Strings has an initializer, so each starts as null and its getter returns null
     * until a setter runs; callers reading values such as latitude or pincode must allow for that.
     */
    String location_image,location_name,street_address,city,country,latitude,Longitude,state,custom_field1,
                custom_field2,custom_field,location_code,unique_code,user,contact_number,contact_email,region,
                group_split,contact_person,group,location_group,delivery_instructions,comments,owner_name,
                owner_cell,owner_email,vat_number,license_number,vat_image,license_image,pincode
            ,allLocations,fiftyradiuslocations;
    /**
     * Like scheduleId and location_id, this starts at 0 when no setter has run, and the getter
     * cannot tell an unset value from a real zero.
     */
    int count;
    int scheduleId;

    /**
     * Returns the stored String unchanged; nothing here splits or parses it, so any structure
     * inside comes from whoever set it.
     */
    public String getAllLocations() {
        return allLocations;
    }

    public void setAllLocations(String allLocations) {
        this.allLocations = allLocations;
    }

    /**
     * Like allLocations, this is a raw String passed through as set and is not derived from
     * distance or the coordinates.
     */
    public String getFiftyradiuslocations() {
        return fiftyradiuslocations;
    }

    public void setFiftyradiuslocations(String fiftyradiuslocations) {
        this.fiftyradiuslocations = fiftyradiuslocations;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Only cart_location_type gets an initializer here, so it reads as an empty string before any
     * set call. location_type, payment_terms and balance_outstanding stay null, and price_list is
     * made empty by the constructor instead.
     */
    String  location_type,payment_terms,balance_outstanding,price_list,cart_location_type="";

    /**
     * Set only from outside: nothing in this class computes it from latitude and Longitude, so it
     * reads 0 until setDistance runs.
     */
    float distance=0;

    public String getCart_location_type() {
        return cart_location_type;
    }

    public void setCart_location_type(String cart_location_type) {
        this.cart_location_type = cart_location_type;
    }

    int location_id;

    public String getLocation_image() {
        return location_image;
    }

    public void setLocation_image(String location_image) {
        this.location_image = location_image;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    /**
     * Sets only price_list, so a new object returns an empty string from getPrice_list but null
     * from most other String getters.
     */
    public  MapDataObject()
    {
        price_list = "";
    }

    public int getLocation_id() {
        return location_id;
    }

    public void setLocation_id(int location_id) {
        this.location_id = location_id;
    }

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getStreet_address() {
        return street_address;
    }

    public void setStreet_address(String street_address) {
        this.street_address = street_address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    /**
     * Returned as text exactly as stored, so a value set as "12.5" must still go through
     * Double.parseDouble before any arithmetic, and null or non-numeric text makes that parse
     * throw.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    /**
     * The field is spelled Longitude and the parameter longitude, so this plain assignment reaches
     * the field without this; giving both the same name would make it assign the parameter to
     * itself.
     */
    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCustom_field2() {
        return custom_field2;
    }

    public void setCustom_field2(String custom_field2) {
        this.custom_field2 = custom_field2;
    }

    public String getCustom_field1() {
        return custom_field1;
    }

    public void setCustom_field1(String custom_field1) {
        this.custom_field1 = custom_field1;
    }

    public String getCustom_field() {
        return custom_field;
    }

    public void setCustom_field(String custom_field) {
        this.custom_field = custom_field;
    }

    public String getLocation_code() {
        return location_code;
    }

    public void setLocation_code(String location_code) {
        this.location_code = location_code;
    }

    public String getUnique_code() {
        return unique_code;
    }

    public void setUnique_code(String unique_code) {
        this.unique_code = unique_code;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }

    public String getContact_email() {
        return contact_email;
    }

    public void setContact_email(String contact_email) {
        this.contact_email = contact_email;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getGroup_split() {
        return group_split;
    }

    public void setGroup_split(String group_split) {
        this.group_split = group_split;
    }

    public String getContact_person() {
        return contact_person;
    }

    public void setContact_person(String contact_person) {
        this.contact_person = contact_person;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getLocation_group() {
        return location_group;
    }

    public void setLocation_group(String location_group) {
        this.location_group = location_group;
    }

    public String getLocation_type() {
        return location_type;
    }

    public void setLocation_type(String location_type) {
        this.location_type = location_type;
    }

    public String getDelivery_instructions() {
        return delivery_instructions;
    }

    public void setDelivery_instructions(String delivery_instructions) {
        this.delivery_instructions = delivery_instructions;
    }

    /**
     * Returns an empty string rather than null unless setPrice_list(null) was called, because the
     * constructor starts price_list as "".
     */
    public String getPrice_list() {
        return price_list;
    }

    public void setPrice_list(String price_list) {
        this.price_list = price_list;
    }

    public String getPayment_terms() {
        return payment_terms;
    }

    public void setPayment_terms(String payment_terms) {
        this.payment_terms = payment_terms;
    }

    public String getBalance_outstanding() {
        return balance_outstanding;
    }

    public void setBalance_outstanding(String balance_outstanding) {
        this.balance_outstanding = balance_outstanding;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_cell() {
        return owner_cell;
    }

    public void setOwner_cell(String owner_cell) {
        this.owner_cell = owner_cell;
    }

    public String getOwner_email() {
        return owner_email;
    }

    public void setOwner_email(String owner_email) {
        this.owner_email = owner_email;
    }

    public String getVat_number() {
        return vat_number;
    }

    public void setVat_number(String vat_number) {
        this.vat_number = vat_number;
    }

    public String getLicense_number() {
        return license_number;
    }

    public void setLicense_number(String license_number) {
        this.license_number = license_number;
    }

    public String getVat_image() {
        return vat_image;
    }

    public void setVat_image(String vat_image) {
        this.vat_image = vat_image;
    }

    public String getLicense_image() {
        return license_image;
    }

    public void setLicense_image(String license_image) {
        this.license_image = license_image;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    /**
     * Returns location_name alone, so two objects with the same name print the same, and it
     * returns null when no name was set; equals and hashCode are not overridden, so equality is
     * still by identity.
     */
    public String toString()
    {
        return  location_name;
    }
}
