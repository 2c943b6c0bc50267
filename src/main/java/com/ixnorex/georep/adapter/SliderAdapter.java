package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ixnorex.georep.R;

/**
 * Tiles of the side drawer grid: one image per drawable id, in the row layout the caller passes
 * (row_grid). The callers handle clicks by position.
 */
public class SliderAdapter extends ArrayAdapter<Integer> {

    private int layoutResourceId;
    private LayoutInflater inflater;

    public SliderAdapter(Context context, int layoutResourceId, Integer[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResourceId, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.row_grid_image);
        image.setImageResource(getItem(position));
        return convertView;
    }
}
