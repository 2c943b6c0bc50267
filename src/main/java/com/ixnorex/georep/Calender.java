/*
 * Shows the calendar layout under a toolbar whose up arrow and back key both go through
 * onBackPressed, which opens the dashboard in place of popping the back stack.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;

/**
 * The calendar screen of the menu, with its title. Back returns to the dashboard.
 */
public class Calender extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_calender);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up reuses the back handling so both exits land on the dashboard, and returning true
        // marks the up event as handled.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The dashboard is started explicitly and this screen finished, so leaving goes to the
        // dashboard whichever screen opened this one.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
