/*
 * Shows the dashboard's Main tab by inflating its layout into the container the fragment manager
 * supplies.
 */
package com.ixnorex.georep.fragments.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixnorex.georep.R;

/**
 * The dashboard's "Main" tab, with its title.
 */
public class FragmentDashboardMain extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager; true would add it to
        // the container twice.
        return inflater.inflate(R.layout.fragment_dashboard_main, container, false);
    }
}
