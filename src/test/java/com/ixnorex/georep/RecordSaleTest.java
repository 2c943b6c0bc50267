/*
 * One end-to-end test of recording sales. A small JPEG is written to the cache for
 * AddLocationTest.Photos, which is registered as the MediaStore content provider so the camera
 * step has a picture behind it. The user opens the sale screen from the dashboard grid, fills it,
 * saves, and then saves a second sale on a fresh screen. Both sales wait in
 * RecordSaleSyncSubmissionTable until OfflineCheckInActivity's sync button uploads them. The test
 * then reads the posted fields and the photo from the test server.
 */
package com.ixnorex.georep;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Record sales: a sale with a picked product, a photo and a picked date, queued and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RecordSaleTest extends ContentSteps {

    /**
     * Tara (client 73) opens Record sales from grid tile 8, records a sale with a picked
     * product, a photo and a date (DatePickerFragment) → queued → uploaded from the sync screen.
     * A second sale without a photo is sent with photo "".
     */
    @Test
    public void saleWithProductPhotoAndDateQueuedAndUploaded() throws IOException {
        // The picture path is set before AddLocationTest.Photos is registered as the MediaStore
        // provider below.
        AddLocationTest.Photos.file = new File(app.getCacheDir(), "sale.jpg");
        // A 40×30 single-colour bitmap, compressed to JPEG at quality 90; the width checked after
        // upload shows it was rescaled.
        Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shot.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(AddLocationTest.Photos.file)) {
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Robolectric.setupContentProvider(AddLocationTest.Photos.class, MediaStore.AUTHORITY);
        logIn("tara@example.com", "secret6");
        DashBoardWithTabsActivity dashboard = Robolectric.buildActivity(DashBoardWithTabsActivity.class).setup().get();
        awaitServer(); // the dashboard's own content download of the day
        // Clears the queue of started activities so next finds the one that the tile click starts.
        shadowOf(dashboard).clearNextStartedActivities();
        GridView grid = dashboard.findViewById(R.id.gridview);
        // Clicks grid position 8, passing the view built for that position and 8 as its id.
        grid.performItemClick(grid.getAdapter().getView(8, null, grid), 8, 8);
        RecordSalesActivity sale = next(dashboard, RecordSalesActivity.class);

        Spinner product = sale.findViewById(R.id.sp_id_record_product);
        // The spinner lists the two products in this order; selecting position 1 picks the second
        // one.
        assertEquals("[Pallet Haul, Crate Run]", "[" + product.getItemAtPosition(0) + ", " + product.getItemAtPosition(1) + "]");
        product.setSelection(1);
        sale.findViewById(R.id.btn_id_record_photo).performClick();
        Intent camera = shadowOf(sale).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera result comes back as RESULT_OK with no data Intent.
        shadowOf(sale).receiveResult(camera, Activity.RESULT_OK, null);
        ((EditText) sale.findViewById(R.id.et_id_record_qty)).setText("3");
        ((EditText) sale.findViewById(R.id.et_id_record_invoice)).setText("INV-33");
        TextView date = sale.findViewById(R.id.tv_id_record_date);
        date.performClick();
        // Runs the posted click work so the date picker dialog exists before it is fetched.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 4 is shown as 05 in the text checked below.
        picker.updateDate(2024, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-05-17", date.getText().toString());
        sale.findViewById(R.id.btn_id_record_save).performClick();
        assertEquals(app.getString(R.string.sale_saved), ShadowToast.getTextOfLatestToast());
        next(sale, DashBoardWithTabsActivity.class);
        // A second sale saved straight away on a fresh screen with no photo taken.
        Robolectric.buildActivity(RecordSalesActivity.class).setup().get().findViewById(R.id.btn_id_record_save).performClick();
        List<RecordAletSyncmodel> queued = new RecordSaleSyncSubmissionTable(app).getAllProducts();
        assertEquals(2, queued.size());
        // The first queued row is the first sale: product id 6 with its name.
        assertEquals("6|Crate Run", queued.get(0).getProduct_id() + "|" + queued.get(0).getProduct());

        Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get().findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        List<Map<String, String>> posted = server.stored("Notification_controller/record_sales_28_05_2021");
        // Posts arrive in queue order, so the first sale is second to last and the photo-less one
        // is last.
        Map<String, String> sent = posted.get(posted.size() - 2);
        assertEquals("6|Crate Run|INV-33|2024-05-17|3|73", sent.get("product_id") + "|" + sent.get("product_name") + "|" + sent.get("invoice")
                + "|" + sent.get("record_date") + "|" + sent.get("qty") + "|" + sent.get("client_id"));
        // The MIME decoder accepts the line breaks that Base64 text may contain.
        byte[] jpeg = Base64.getMimeDecoder().decode(sent.get("photo"));
        assertEquals(712, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length).getWidth()); // scaled by getScaledBitmap
        // The first two bytes, ff d8, are the JPEG start-of-image marker; %02x prints a negative
        // byte as its unsigned value, so 0xff gives "ff".
        assertEquals("ffd8", String.format("%02x%02x", jpeg[0], jpeg[1]));
        assertEquals("", posted.get(posted.size() - 1).get("photo"));
        // A successful upload empties the queue.
        assertEquals(0, new RecordSaleSyncSubmissionTable(app).getRowCountInRecordSales());
    }
}
