/*
 * Builds one list row per notification and shows them in a plain ListView. The notifications come
 * from the opening intent when it carries them, and otherwise from NotificationModel. Back and up
 * both start a new dashboard and finish this screen.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.model.NotificationModel;

import java.util.ArrayList;

/**
 * Lists notifications: those of the "notification_array" extra when BroadcastManager's system
 * notification opens this screen, otherwise the ones stored in NotificationModel.
 */
public class NotificationTabActivity extends AppCompatActivity {

    /**
     * Filled once in onCreate, from the intent extra or the stored fallback, before the rows are
     * built from it.
     */
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_tab);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_notification_tab);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // getSerializableExtra returns null when no such extra was put on the intent, and that
        // null is what selects the stored list below.
        notificationDataObjectArrayList = (ArrayList<NotificationDataObject>) getIntent().getSerializableExtra("notification_array");
        if (notificationDataObjectArrayList == null) {
            notificationDataObjectArrayList = new NotificationModel(this).getAllNotifications();
        }

        ArrayList<String> notificationTexts = new ArrayList<>();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            // Each row is "type: name" with the comments on a second line, e.g. type "Alert", name
            // "Stock" and comments "Low" give "Alert: Stock" above "Low".
            notificationTexts.add(notificationDataObjectArrayList.get(i).getNotification_type() + ": "
                    + notificationDataObjectArrayList.get(i).getNotification_name() + "\n"
                    + String.valueOf(notificationDataObjectArrayList.get(i).getComments()));
        }
        ListView lv_id_notifications = (ListView) findViewById(R.id.lv_id_notifications);
        lv_id_notifications.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, notificationTexts));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both come here: a new dashboard is started and this screen is removed.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
