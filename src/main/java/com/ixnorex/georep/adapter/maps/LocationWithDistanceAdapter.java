/*
 * Feeds a list with one row per map location, showing its name and, for a non-zero distance, that
 * distance in kilometres with two decimals. Both texts use a semibold font loaded from the app's
 * assets. Each getView call builds a new row, and the first row's name is drawn in a darker
 * colour.
 */
package com.ixnorex.georep.adapter.maps;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;
import java.util.Locale;

/*
 * Lists map locations with their distance
 * */
public class LocationWithDistanceAdapter extends BaseAdapter {

    /**
     * Replaced by the constructor's list, which is kept by reference, so the rows follow that
     * list's current contents.
     */
    private ArrayList<MapDataObject> locationsList = new ArrayList<MapDataObject>();
    private LayoutInflater inflater = null;
    private Context mContext;

    public LocationWithDistanceAdapter(Context context, ArrayList<MapDataObject> data){

        this.locationsList = data;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return locationsList.size();
    }
    @Override
    public Object getItem(int i) {

        return locationsList.get(i);
    }
    @Override
    public long getItemId(int index) {
        // The position doubles as the id, so an id belongs to whatever item sits at that index.
        return index;
    }

    /**
     * getItemViewType marks every row as not recycled, so a row is never handed another row's
     * view, however many rows are added after the list read this count. It must be at least 1,
     * hence 1 for an empty list.
     */
    @Override
    public int getViewTypeCount() {

        if (locationsList.size() == 0) {
            return 1;
        } else {
            return locationsList.size();
        }
    }

    @Override
    public int getItemViewType(int i) {

        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // The view passed in is ignored and a new row is inflated on every call, in line with
        // IGNORE_ITEM_VIEW_TYPE above.
        View convertView = inflater.inflate(R.layout.row_location_with_distance_layout,null);
        Holder holder = new Holder();
        holder.tv_id_location_name =  (TextView) convertView.findViewById(R.id.tv_id_location_name);
        holder.tv_id_distance = (TextView) convertView.findViewById(R.id.tv_id_distance);

        //-----------------------Semibold Font--------------------//
        Typeface mTypeface = Typeface.createFromAsset(mContext.getAssets(), "OpenSans-Semibold.ttf");
        // The typeface is read from the assets again for every row and shared by both text views.
        holder.tv_id_location_name.setTypeface(mTypeface);
        holder.tv_id_distance.setTypeface(mTypeface);
        //--------------filling location name
        holder.tv_id_location_name.setText(locationsList.get(i).getLocation_name());
        //------------filling distance---------------------//
        if (locationsList.get(i).getDistance()!= 0){

            // Locale.US keeps a dot as the decimal separator on any device, so a distance of
            // 3.14159 shows as "3.14 km". A zero distance skips this block and leaves the distance
            // view's text as the layout sets it.
            float distanceInKm = locationsList.get(i).getDistance();
            String numberAsString = String.format(Locale.US,"%.2f", distanceInKm)+" km";
            holder.tv_id_distance.setText(numberAsString);

        }
        // Only position 0 gets the darker colour, and because rows are never reused no other row
        // can inherit it.
        if (i == 0){
            holder.tv_id_location_name.setTextColor(mContext.getResources().getColor(R.color.primary_darker));

        }
        return convertView;
    }

    public class Holder{
        TextView tv_id_location_name, tv_id_distance;
    }
}
