/*
 * Shows how many items of each kind wait on the device for upload, and uploads them on request.
 * onCreate looks up the seven count views and wires the sync button to
 * OfflineItemsSync.SyncOfflineItems. onResume fills the views through showQueueCounts, each from
 * its own table or model. Back and up both start a new dashboard and finish this screen.
 */
package com.ixnorex.georep;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.OfflineItemsSync;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;

/**
 * The sync screen: the number of items of each kind queued on the device, and a button that
 * uploads them through OfflineItemsSync.SyncOfflineItems. The counts are read again on every
 * resume.
 */
public class OfflineCheckInActivity extends AppCompatActivity {

    /**
     * Looked up once in onCreate and written by showQueueCounts, so they must be bound before any
     * count is shown; onResume always follows onCreate, which keeps that order.
     */
    TextView tv_id_offline_tasks, tv_id_offline_orders, tv_id_offline_add_locations, tv_id_offline_check_ins,
            tv_id_offline_record_sales, tv_id_offline_stock_takes, tv_id_offline_forms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_check_in);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_offline_check_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tv_id_offline_tasks = (TextView) findViewById(R.id.tv_id_offline_tasks);
        tv_id_offline_orders = (TextView) findViewById(R.id.tv_id_offline_orders);
        tv_id_offline_add_locations = (TextView) findViewById(R.id.tv_id_offline_add_locations);
        tv_id_offline_check_ins = (TextView) findViewById(R.id.tv_id_offline_check_ins);
        tv_id_offline_record_sales = (TextView) findViewById(R.id.tv_id_offline_record_sales);
        tv_id_offline_stock_takes = (TextView) findViewById(R.id.tv_id_offline_stock_takes);
        tv_id_offline_forms = (TextView) findViewById(R.id.tv_id_offline_forms);

        Button btn_id_offline_sync = (Button) findViewById(R.id.btn_id_offline_sync);
        btn_id_offline_sync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counts are not read again after the click; the shown numbers change only at
                // the next onResume.
                OfflineItemsSync.SyncOfflineItems(OfflineCheckInActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on the first start, so the counts are filled
        // before the screen first appears.
        showQueueCounts();
    }

    /**
     * The six queues that CommonFunctions.isOfflineDataExist counts, and the queued forms.
     */
    private void showQueueCounts() {
        // Each line fills a format string resource with one queue's row count; e.g. 3 queued tasks
        // put 3 into the tasks string.
        tv_id_offline_tasks.setText(getString(R.string.offline_check_in_tasks, new TaskSyncSubmissionTable(this).getRowCountInTask()));
        tv_id_offline_orders.setText(getString(R.string.offline_check_in_orders, new OrdersModel(this).getRowCountInOrder()));
        tv_id_offline_add_locations.setText(getString(R.string.offline_check_in_add_locations, new AddLocationSyncModel(this).getRowCountInAddLocation()));
        tv_id_offline_check_ins.setText(getString(R.string.offline_check_in_check_ins, new CalanderSyncModel(this).getRowCountInLocationVisit()));
        tv_id_offline_record_sales.setText(getString(R.string.offline_check_in_record_sales, new RecordSaleSyncSubmissionTable(this).getRowCountInRecordSales()));
        // Stock takes are counted by loading every queued stock row and taking the list size,
        // while each other queue asks its table for a row count.
        tv_id_offline_stock_takes.setText(getString(R.string.offline_check_in_stock_takes, new StockSubmitOfflineDb(this).getAllStockOffline().size()));
        tv_id_offline_forms.setText(getString(R.string.offline_check_in_forms, new FormSyncSubmissionTable(this).getRowCountInForm()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // A new dashboard is started and this screen finished, for both back and up.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
