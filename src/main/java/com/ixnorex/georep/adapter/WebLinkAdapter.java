/*
 * Binds each WebLink in webLinksArray to a weblink_row holding its name and URL, reading the list
 * on every getCount and getView call.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.R;

import java.util.ArrayList;

/**
 * Lists the stored web links, name above address. It keeps the caller's list itself, so a list
 * position indexes the caller's webLinksArray.
 */
public class WebLinkAdapter extends BaseAdapter {

    private ArrayList<WebLink> webLinksArray;
    private LayoutInflater inflater;

    public WebLinkAdapter(Context context, ArrayList<WebLink> webLinksArray) {
        this.webLinksArray = webLinksArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read live, so links the caller adds or removes show once notifyDataSetChanged is called.
        return webLinksArray.size();
    }

    @Override
    public Object getItem(int i) {
        return webLinksArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so it shifts when earlier links are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Rows are recycled, but both texts are set on every call, so no old link's name or
            // URL remains.
            view = inflater.inflate(R.layout.weblink_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.weblink_row_name);
        TextView url = (TextView) view.findViewById(R.id.weblink_row_url);
        name.setText(webLinksArray.get(i).getWeblink_name());
        url.setText(webLinksArray.get(i).getWeb_url());
        return view;
    }
}
