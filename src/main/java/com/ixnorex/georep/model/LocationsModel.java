package com.ixnorex.georep.model;

/**
 * The type of the cart's unused field {@code LocationsModel model}. Nothing constructs it or calls
 * it: the locations live in MapAndCartLocationsModel.
 */
public class LocationsModel {
}
