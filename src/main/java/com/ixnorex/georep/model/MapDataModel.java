package com.ixnorex.georep.model;

/**
 * One downloaded location, read field by field by MapAndCartLocationsModel. The field names are the
 * JSON keys of the location downloads (Lat and Lan included). delete_status is "1" for a location
 * the server has deleted and "0" otherwise.
 */
public class MapDataModel {

    public int location_id;
    public String location_name, street_address, city, state, country, Lat, Lan, pincode, location_image;
    public String custom_field, custom_field1, custom_field2, group, group_split, price_list, region, location_type;
    public String delete_status;
}
