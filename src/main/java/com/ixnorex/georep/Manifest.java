/*
 * Holds the string name of the app's custom MAPS_RECEIVE permission.
 */
package com.ixnorex.georep;

public final class Manifest {

    public static final class permission {
        public static final String MAPS_RECEIVE = "com.ixnorex.georep.permission.MAPS_RECEIVE";
    }
}
