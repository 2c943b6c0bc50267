/*
 * Binds each Task in taskArray to a task_row showing its name, with a star made visible when
 * getCompulsory() returns 1.
 */
package com.ixnorex.georep.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixnorex.georep.R;
import com.ixnorex.georep.model.Task;

import java.util.ArrayList;

/**
 * Lists tasks by name, with a star beside each compulsory one. It keeps the caller's list itself,
 * so a list position indexes the list passed in.
 */
public class TaskAdapter extends BaseAdapter {

    private ArrayList<Task> taskArray;
    private LayoutInflater inflater;

    public TaskAdapter(Context context, ArrayList<Task> taskArray) {
        this.taskArray = taskArray;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Read live, so changes the caller makes to taskArray appear after notifyDataSetChanged.
        return taskArray.size();
    }

    @Override
    public Object getItem(int i) {
        return taskArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position, so it shifts when earlier tasks are removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = inflater.inflate(R.layout.task_row, viewGroup, false);
        }
        TextView name = (TextView) view.findViewById(R.id.task_row_name);
        TextView star = (TextView) view.findViewById(R.id.task_row_star);
        name.setText(taskArray.get(i).getTask_name());
        // Any value other than 1 hides the star. INVISIBLE keeps its space, so names stay aligned
        // across rows. Both branches set the visibility, so a recycled row never keeps a stale
        // star.
        star.setVisibility(taskArray.get(i).getCompulsory() == 1 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
