/*
 * Collects one sale: a product from a spinner over the stored products, text fields for details,
 * quantity, values, invoice and comments, a date from a picker and an optional camera photo. The
 * date and photo arrive through callbacks (onComplete, onActivityResult) and wait in the
 * record_date and photo fields. saveSale then copies every value into one record for the offline
 * sale table, together with the client, user and location ids from shared preferences. Back, the
 * back button and a finished save all start the dashboard and finish this screen.
 */
package com.ixnorex.georep;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.DatePickerFragment;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Locale;

/**
 * A form of the fields OfflineItemsSync's record-sale upload sends. The product is picked from the
 * stored products (ProductModel); the date is picked in DatePickerFragment, which calls
 * onComplete; the photo is taken with the camera as AddLocation takes its photos and sent as
 * Base64 ("" when none is taken). Save queues the sale in
 * RecordSaleSyncSubmissionTable. The grid tile that opens this screen finishes its own screen, so
 * save and back go to the dashboard.
 */
public class RecordSalesActivity extends AppCompatActivity implements DatePickerFragment.OnCompleteListener {

    Spinner products;
    /**
     * Same order as the spinner entries, so the spinner's selected position indexes this list.
     */
    ArrayList<Product> productArrayList;
    /**
     * The MediaStore row made by takePhoto; onActivityResult reads the picture back through it, so
     * it must be set before the camera result arrives.
     */
    Uri photoUri;
    /**
     * Stays "" until a photo is taken; a later photo replaces an earlier one.
     */
    String photo = "";
    EditText details, qty, unitValue, totalValue, invoice, comments;
    TextView recordDate;
    /**
     * Empty until a date is picked, so a sale saved without picking one is queued with an empty
     * date.
     */
    String record_date = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_sales);
        setTitle(R.string.record_sales_title);
        productArrayList = new ProductModel(this).getAllProducts();
        ArrayList<String> productNames = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            productNames.add(productArrayList.get(i).getName());
        }
        products = (Spinner) findViewById(R.id.sp_id_record_product);
        products.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, productNames));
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
                // The picked date comes back through onComplete on this activity, not through a
                // return value.
                new DatePickerFragment().show(getSupportFragmentManager(), "record_date");
            }
        });
        findViewById(R.id.btn_id_record_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePhoto();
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
        // Pads to a four-digit year and two-digit month and day, adding 1 because month counts
        // from 0, e.g. month 0 and day 5 are written as 01 and 05; Locale.US keeps the digits
        // ASCII whatever the device language.
        record_date = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
        recordDate.setText(record_date);
    }

    /**
     * As AddLocation's selectLocation_image: an empty MediaStore row for the camera to write the
     * photo into.
     */
    private void takePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "new-photo-name.jpg");
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image captured by camera");
        // The inserted row's uri is where the camera writes the full-size image; onActivityResult
        // reads the image from this uri and not from the result intent.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Request code 2 is the value onActivityResult checks to recognise this capture.
        startActivityForResult(intent, 2);
    }

    /**
     * Reads the photo's file path from the MediaStore DATA column, scales it and keeps it as
     * Base64 of a JPEG, as AddLocation sends its images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture leaves photo as it was, so the sale keeps any earlier photo or "".
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The DATA column holds the file path that BitmapFactory decodes; the first row is the
            // one inserted for this photo.
            Cursor cursor = managedQuery(photoUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            cursor.moveToFirst();
            Bitmap bitmap = BitmapFactory.decodeFile(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
            bitmap = CommonFunctions.getScaledBitmap(bitmap, 600, 600);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // JPEG at quality 90; Base64.DEFAULT wraps the text with line breaks, which stay in
            // the stored string.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            photo = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
        }
    }

    private void saveSale() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        RecordAletSyncmodel sale = new RecordAletSyncmodel();
        // Each id falls back to 0 when nothing is stored; the location id comes from the separate
        // check_out preferences file, not the app's main one.
        sale.setClientID(sharedPreferences.getInt("client_id", 0));
        sale.setUserID(sharedPreferences.getInt("id", 0));
        sale.setLocID(getSharedPreferences(Constants.check_out, MODE_PRIVATE).getInt("location_id", 0));
        // With no products stored nothing is picked: product "" and product_id 0.
        int picked = products.getSelectedItemPosition();
        sale.setProduct(picked < 0 ? "" : productArrayList.get(picked).getName());
        sale.setProduct_id(picked < 0 ? 0 : productArrayList.get(picked).getProduct_id());
        sale.setDetail(details.getText().toString());
        // Quantity and values are stored as the typed text without parsing, so "" or "abc" is
        // queued as it is, and the total is not worked out from quantity and unit value.
        sale.setQty(qty.getText().toString());
        sale.setUnitVal(unitValue.getText().toString());
        sale.setTotalVal(totalValue.getText().toString());
        sale.setInvocie(invoice.getText().toString());
        sale.setPic(photo);
        sale.setDate(record_date);
        sale.setComment(comments.getText().toString());
        // Nothing is sent here; the row waits in the table until the offline sync uploads it.
        new RecordSaleSyncSubmissionTable(this).insert_record_sale(sale);
        Toast.makeText(this, R.string.sale_saved, Toast.LENGTH_SHORT).show();
        // Leaving through onBackPressed makes a save also land on the dashboard.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back and the screen's back button both start the dashboard and finish this screen.
        startActivity(new Intent(this, DashBoardWithTabsActivity.class));
        finish();
    }
}
