package com.ixnorex.georep;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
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

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Record sales: a sale with a picked date, queued and uploaded. */
@RunWith(RobolectricTestRunner.class)
public class RecordSaleTest extends ContentSteps {

    /** Job 33: record a sale with a date (DatePickerFragment) → queued → uploaded from the sync screen. */
    @Test
    public void job33_saleWithDateQueuedAndUploaded() {
        logIn("anna@example.com", "secret1");
        RecordSalesActivity sale = Robolectric.buildActivity(RecordSalesActivity.class).setup().get();
        ((EditText) sale.findViewById(R.id.et_id_record_product)).setText("Sunny Juice 1L");
        ((EditText) sale.findViewById(R.id.et_id_record_qty)).setText("3");
        ((EditText) sale.findViewById(R.id.et_id_record_total_value)).setText("75");
        ((EditText) sale.findViewById(R.id.et_id_record_invoice)).setText("INV-33");
        TextView date = sale.findViewById(R.id.tv_id_record_date);
        date.performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2024, 4, 17);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2024-05-17", date.getText().toString());
        sale.findViewById(R.id.btn_id_record_save).performClick();

        assertEquals(app.getString(R.string.screens9_sale_saved), ShadowToast.getTextOfLatestToast());
        assertEquals(DashBoardWithTabsActivity.class.getName(), shadowOf(sale).getNextStartedActivity().getComponent().getClassName());
        List<RecordAletSyncmodel> queued = new RecordSaleSyncSubmissionTable(app).getAllProducts();
        assertEquals(1, queued.size());
        assertEquals("2024-05-17", queued.get(0).getDate());
        assertEquals(1, queued.get(0).getUserID());

        Robolectric.buildActivity(OfflineCheckInActivity.class).setup().get().findViewById(R.id.btn_id_offline_sync).performClick();
        awaitServer();
        List<Map<String, String>> posted = server.stored("Notification_controller/record_sales_28_05_2021");
        Map<String, String> last = posted.get(posted.size() - 1);
        assertEquals("INV-33|2024-05-17|3|75", last.get("invoice") + "|" + last.get("record_date") + "|" + last.get("qty") + "|" + last.get("total_value"));
        assertEquals(0, new RecordSaleSyncSubmissionTable(app).getRowCountInRecordSales());
    }
}
