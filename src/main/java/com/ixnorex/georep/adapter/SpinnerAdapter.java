package com.ixnorex.georep.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Dropdown of plain strings, shown in the TextView textViewResourceId of the given row layout
 * (spinner_row_layout / drop_down). The selected item is the string itself, and getPosition(String)
 * finds a stored value's row.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

    public SpinnerAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
