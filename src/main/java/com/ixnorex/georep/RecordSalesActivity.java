package com.ixnorex.georep;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;

import java.util.Locale;

/**
 * A form of the fields OfflineItemsSync's record-sale upload sends. The date is picked in
 * DatePickerFragment, which calls onComplete. Save queues the sale in
 * RecordSaleSyncSubmissionTable. The grid tile that opens this screen finishes its own screen, so
 * save and back go to the dashboard.
 */
public class RecordSalesActivity extends AppCompatActivity implements DatePickerFragment.OnCompleteListener {

    EditText productName, details, qty, unitValue, totalValue, invoice, comments;
    TextView recordDate;
    String record_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_sales);
        setTitle(R.string.screens9_record_sales_title);
        productName = (EditText) findViewById(R.id.et_id_record_product);
        details = (EditText) findViewById(R.id.et_id_record_details);
        qty = (EditText) findViewById(R.id.et_id_record_qty);
        unitValue = (EditText) findViewById(R.id.et_id_record_unit_value);
        totalValue = (EditText) findViewById(R.id.et_id_record_total_value);
        invoice = (EditText) findViewById(R.id.et_id_record_invoice);
        comments = (EditText) findViewById(R.id.et_id_record_comments);
        recordDate = (TextView) findViewById(R.id.tv_id_record_date);
        recordDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment().show(getSupportFragmentManager(), "record_date");
            }
        });
        findViewById(R.id.btn_id_record_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSale();
            }
        });
        findViewById(R.id.btn_id_record_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * month is zero-based.
     */
    @Override
    public void onComplete(DatePicker view, int year, int month, int day) {
        record_date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        recordDate.setText(record_date);
    }

    private void saveSale() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        RecordAletSyncmodel sale = new RecordAletSyncmodel();
        sale.setClientID(sharedPreferences.getInt("client_id", 0));
        sale.setUserID(sharedPreferences.getInt("id", 0));
        sale.setLocID(getSharedPreferences(Constants.check_out, MODE_PRIVATE).getInt("location_id", 0));
        sale.setProduct(productName.getText().toString());
        sale.setDetail(details.getText().toString());
        sale.setQty(qty.getText().toString());
        sale.setUnitVal(unitValue.getText().toString());
        sale.setTotalVal(totalValue.getText().toString());
        sale.setInvocie(invoice.getText().toString());
        sale.setPic("");
        sale.setDate(record_date);
        sale.setComment(comments.getText().toString());
        new RecordSaleSyncSubmissionTable(this).insert_record_sale(sale);
        Toast.makeText(this, R.string.screens9_sale_saved, Toast.LENGTH_SHORT).show();
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, DashBoardWithTabsActivity.class));
        finish();
    }
}
