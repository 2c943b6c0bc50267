/*
 * Binds each FormMain in formArray to a form_main_row showing its form name, reading the list on
 * every getCount and getView call.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.R;

import java.util.ArrayList;

/**
 * Lists the stored forms by name. It keeps the caller's list itself, so a list position indexes
 * the caller's formArray.
 */
public class FormMainPageAdapter extends BaseAdapter {

    private ArrayList<FormMain> formArray;
    private LayoutInflater inflater;

    public FormMainPageAdapter(Context context, ArrayList<FormMain> formArray) {
        this.formArray = formArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read live, so items the caller adds to or removes from formArray show once
        // notifyDataSetChanged is called.
        return formArray.size();
    }

    @Override
    public Object getItem(int i) {
        return formArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so it changes when rows above are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled row is reused and only its name is reset.
        if (view == null) {
            view = inflater.inflate(R.layout.form_main_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.form_main_row_name);
        name.setText(formArray.get(i).getForm_name());
        return view;
    }
}
