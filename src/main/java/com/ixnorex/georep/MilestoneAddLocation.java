/*
 * Shows a titled screen with an up arrow. The up arrow and the back key both start a new dashboard
 * and finish this screen, so it is not left beneath the dashboard.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;

/**
 * The add-location screen that the menu opens for client 8, with its title. Back returns to the dashboard.
 */
public class MilestoneAddLocation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_milestone_add_location);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_milestone_add_location);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The up arrow goes through onBackPressed so that both exits take one path; returning true
     * marks the navigation handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A fresh dashboard is started rather than showing whatever screen lies below.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
