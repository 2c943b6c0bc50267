package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;

/**
 * Location suggestions of the cart's search box: name and address in the given row layout
 * (location_search_row). The stock ArrayAdapter filter matches the typed text against the name
 * (MapDataObject.toString) and shows its matches in a list of its own, so a pick is read from the
 * dropdown, not from the list passed in.
 */
public class LocationSearchAdapter extends ArrayAdapter<MapDataObject> {

    private int resource;
    private LayoutInflater inflater;

    public LocationSearchAdapter(Context context, int resource, ArrayList<MapDataObject> locations) {
        super(context, resource, locations);
        this.resource = resource;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(resource, parent, false);
        }
        MapDataObject location = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.location_search_name);
        TextView address = (TextView) convertView.findViewById(R.id.location_search_address);
        name.setText(location.getLocation_name());
        address.setText(location.getStreet_address() + ", " + location.getCity());
        return convertView;
    }
}
