/*
 * Loads every stored location and, when the GPSTracker has a position, sets each one's distance
 * from it and sorts the list ascending before handing it to the list adapter. The same list later
 * feeds onMapReady, which the map fragment calls once the map is loaded, so the markers follow the
 * sorted order. A tap on a row may record a check-in at the tracker's current position and then
 * replaces this screen with LocationInformationActivity. Back and up replace it with the
 * dashboard.
 */
package com.ixnorex.georep.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ixnorex.georep.LocationInformationActivity;
import com.ixnorex.georep.R;
import com.ixnorex.georep.adapter.maps.LocationWithDistanceAdapter;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.GPSTracker;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The stored locations, nearest first with their distance in km, beside the map. Tapping a
 * location checks in there through LocationInformationActivity.checkIn and opens that screen.
 * The list is filled in onCreate and does not wait for the map.
 */
public class LocationsMapView extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Shared by the list, the click handler and onMapReady; onCreate replaces this empty list with
     * the stored locations.
     */
    ArrayList<MapDataObject> locationsList = new ArrayList<>();
    LocationWithDistanceAdapter adapter;
    ListView lv_id_locations_with_distance;
    /**
     * Read again at tap time, so a check-in uses the tracker's latitude and longitude at that
     * moment, not those of onCreate.
     */
    GPSTracker gps;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locations_map_view);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_locations_map_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        locationsList = new MapAndCartLocationsModel(this).getAllLocations();

        // Distances are set only with a position; without one every distance stays 0 and the
        // adapter shows none.
        gps = new GPSTracker(this, this);
        if (gps.canGetLocation()) {
            double latitude = gps.getLatitude();
            double longitude = gps.getLongitude();
            for (int i = 0; i < locationsList.size(); i++) {
                try {
                    float[] results = new float[1];
                    // parseDouble throws on a null or non-numeric coordinate, and the catch below
                    // skips only that location.
                    Location.distanceBetween(latitude, longitude, Double.parseDouble(locationsList.get(i).getLatitude()),
                            Double.parseDouble(locationsList.get(i).getLongitude()), results);
                    // distanceBetween gives metres; the adapter shows km.
                    locationsList.get(i).setDistance(results[0] / 1000);
                } catch (Exception e) {
                    // A location without coordinates keeps distance 0.
                }
            }
            // Sorts by distance, smallest first. A location whose coordinates failed to parse
            // keeps 0 and so sorts ahead of the real ones: distances 2.5, 0 and 1.2 km become 0,
            // 1.2, 2.5.
            Collections.sort(locationsList, new Comparator<MapDataObject>() {
                public int compare(MapDataObject a, MapDataObject b) {
                    return Float.compare(a.getDistance(), b.getDistance());
                }
            });
        }

        lv_id_locations_with_distance = (ListView) findViewById(R.id.lv_id_locations_with_distance);
        adapter = new LocationWithDistanceAdapter(this, locationsList);
        lv_id_locations_with_distance.setAdapter(adapter);
        lv_id_locations_with_distance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: an empty check_in_time makes the test pass, so checkIn runs. A set
                // check_in_time with check_out_time still "0000-00-00 00:00:00" skips checkIn.
                SharedPreferences check_out_pref = getSharedPreferences(Constants.check_out, MODE_PRIVATE);
                // A visit still open is not replaced: its screen opens instead, as the bottom bar
                // does.
                if (!(check_out_pref.getString("check_out_time", "").equals("0000-00-00 00:00:00") && !check_out_pref.getString("check_in_time", "").equals(""))) {
                    LocationInformationActivity.checkIn(LocationsMapView.this, locationsList.get(position), gps.getLatitude(), gps.getLongitude());
                }
                // finish removes this screen, so back from the location screen does not return
                // here.
                Intent intent = new Intent(getApplicationContext(), LocationInformationActivity.class);
                startActivity(intent);
                finish();
            }
        });

        // onMapReady runs after onCreate has filled and sorted locationsList, so the markers cover
        // the same locations as the list.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.fr_id_locations_map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Puts a marker on each location that has coordinates and centres the map on the first one.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // When a position was known, this ends as the nearest location with coordinates, because
        // locations skipped for bad coordinates never set it.
        LatLng first = null;
        for (int i = 0; i < locationsList.size(); i++) {
            try {
                LatLng latLng = new LatLng(Double.parseDouble(locationsList.get(i).getLatitude()), Double.parseDouble(locationsList.get(i).getLongitude()));
                googleMap.addMarker(new MarkerOptions().position(latLng).title(locationsList.get(i).getLocation_name()));
                if (first == null) {
                    first = latLng;
                }
            } catch (Exception e) {
                // No marker for a location without coordinates.
            }
        }
        // With no parseable location the camera keeps the map's default view; otherwise it moves
        // to zoom level 12 on the first marker.
        if (first != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(first, 12));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both end here: the dashboard is started afresh and this screen is finished.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // gps is set in onCreate, so it is non-null here once onCreate has run.
        gps.onDestroy();
    }
}
