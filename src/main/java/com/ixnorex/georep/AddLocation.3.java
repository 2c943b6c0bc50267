package com.ixnorex.georep;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import com.ixnorex.georep.DataObject.NotificationDataObject;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskModel;
import java.util.ArrayList;

/**
 * Screen for adding a location. It can open the task list for the chosen location type and shows
 * queued general notifications one dialog at a time.
 */
public class AddLocation extends AppCompatActivity implements DialogInterface.OnClickListener , NetworkStateReceiver.NetworkStateReceiverListener {
    TextView addLocationTasksButton;

    EditText location_type_edittext;
    String location_type_string = "";
    public int add_location_id=0;
    ArrayList<NotificationDataObject> notificationDataObjectArrayList;

    LinearLayout general_layout, promotion_layout, accountbalance_layout;
    TextView  working_time_textview,general_textview,customer_in_promo_textview,comments_in_promo_textview,group_textview,start_date_textview,end_date_textview,pos_required_textview,promotion_textview,customer_in_account_textview, comments_in_account_textview, last_delivery_date_textview, invioce_number_textview, ammount_out_standing_textview;
    Dialog  myDialog;
    Button  ok_button;
    NotificationModel notificationmodel;
    CurrencyModel currencyModel;
    ArrayList<String> currencyArray = new ArrayList<>();
    String currency_symbol = "R", tax_percentage = "0";
    int id = 0;
    int client_id;
    ArrayList<Integer> nids = new ArrayList<>();
    int loop_id;
    ArrayList<NotificationDataObject> checkingNotificationArray;
    ArrayList<Task> taskArray = new ArrayList<>();
    int addLocationTypeTaskStatus = 0;

    ArrayList<Task> taskCompulsaryArray = new ArrayList<>();

    private void initViews(){
        // Cleared here so that a task page or location type left by an earlier screen is not
        // carried into this one.
        Singleton.TaskPage = "";
        Singleton.TASK_LOCATION_TYPE = "";
        addLocationTasksButton = (TextView)findViewById(R.id.tv_id_add_location_tasks);

        // Read only once, when the views are set up. A later change to the status does not show
        // the button again.
        if (addLocationTypeTaskStatus == 0)
        {
            addLocationTasksButton.setVisibility(View.GONE);
        }
        addLocationTasksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Singleton.TaskPage = Constants.FROM_ADDLOCATION;
                Singleton.ADD_LOCATION_ID = add_location_id;
                // A visible edit box means the type was typed in, so its text wins over the
                // selected location_type_string.
                if (location_type_edittext.getVisibility() == View.VISIBLE){
                    Singleton.TASK_LOCATION_TYPE = location_type_edittext.getText().toString();
                } else {
                    Singleton.TASK_LOCATION_TYPE = location_type_string;
                }
                if (Singleton.TASK_LOCATION_TYPE.isEmpty()) {
                    Toast.makeText(AddLocation.this, "Please select Location type..", Toast.LENGTH_SHORT).show();
                } else if (getLocationTypeTasks()) {
                    Intent i = new Intent(AddLocation.this, TaskListActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(AddLocation.this, "Location type tasks not found.", Toast.LENGTH_SHORT).show();
                }

            }
        });


    }

    /**
     * True as soon as one task is flagged as an add-location task and lists the current type. The
     * type field holds comma-separated names, compared without case. Nothing is trimmed, so in "A,
     * B" the second entry is " B" and does not match "B". An empty type never matches.
     */
    private boolean getLocationTypeTasks(){

        TaskModel db = new TaskModel(this);

        taskArray = db.getAllTasks();
        boolean locationTypeBasedTask = false;
        for (int i= 0; i < taskArray.size(); i++){
            int presentStatus = 0;
            String[] split = taskArray.get(i).getLocationType().split(",");
            for (int j = 0; j < split.length; j++){
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && Singleton.TASK_LOCATION_TYPE.equalsIgnoreCase(split[j])){
                    presentStatus = 1;
                }
            }
            if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && presentStatus!=0 && taskArray.get(i).getAddLocationTask() == 1){
                locationTypeBasedTask = true;
                return locationTypeBasedTask;
            }
        }
        return false;
    }

    /**
     * Same matching as getLocationTypeTasks, but only tasks with status 1 count. As a side effect
     * it overwrites Singleton.TASK_LOCATION_TYPE with the current type.
     */
    private boolean getCompuslaryTasks(){
        if (location_type_edittext.getVisibility() == View.VISIBLE){
            Singleton.TASK_LOCATION_TYPE = location_type_edittext.getText().toString();
        } else {
            Singleton.TASK_LOCATION_TYPE = location_type_string;
        }
        TaskModel db = new TaskModel(this);

        taskCompulsaryArray = db.getAllCompulsoryTasks();
        boolean locationTypeBasedTask = false;
        for (int i= 0; i < taskCompulsaryArray.size(); i++){
            int presentStatus = 0;
            String[] split = taskCompulsaryArray.get(i).getLocationType().split(",");
            for (int j = 0; j < split.length; j++){
                if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && Singleton.TASK_LOCATION_TYPE.equalsIgnoreCase(split[j])){
                    presentStatus = 1;
                }
            }
            if (!Singleton.TASK_LOCATION_TYPE.isEmpty() && presentStatus!=0 && (taskCompulsaryArray.get(i).getStatus() == 1) && (taskCompulsaryArray.get(i).getAddLocationTask()) == 1){
                locationTypeBasedTask = true;
                return locationTypeBasedTask;
            }
        }
        return false;
    }

    // this is for online offline toggle operation
    ImageView toggleOffline,toggleOnline;
    private void networkToggleOperations(){
        toggleOffline = (ImageView)findViewById(R.id.toggleButton_offline);
        toggleOnline = (ImageView)findViewById(R.id.toggleButton_online);
        NetworkHandler networkHandler = new NetworkHandler();
        networkHandler.toggleOperation(toggleOffline,toggleOnline,this);
    }

    // method to merge or concatenate two string arrays.
    public static String[] combine(String[] a, String[] b)
    {
        // Result holds a, then b: {"x"} and {"y","z"} give {"x","y","z"}. A null array throws
        // NullPointerException.
        int length = a.length + b.length;
        String[] result = new String[length];
        System.arraycopy(a, 0, result, 0, a.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }
    private void NotificationDialog() {

        // Removes every status bar notification posted by this app, since their content is shown
        // in the dialogs below.
        NotificationManager notifi = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        notifi.cancelAll();

        notificationDataObjectArrayList = notificationmodel.getGenearalNotification();
        for (int i = 0; i < notificationDataObjectArrayList.size(); i++) {
            // nids is only appended to, never cleared, and id is never reset. A second call queues
            // the same ids after the first batch.
            nids.add(notificationDataObjectArrayList.get(i).getNotification_id());
        }
        // Shows only the first entry. Each following one is opened from the OK button of the
        // dialog before it.
        if (nids.size() > 0)
            notificationDialog(nids.get(id));

    }

    //when notification coming it need to add in layout
    public void notificationDialog(final int inner_id) {


        myDialog = new Dialog(this);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        myDialog.setContentView(R.layout.notification_alertdialog_layout);

        accountbalance_layout = (LinearLayout) myDialog.findViewById(R.id.account_balance);
        promotion_layout = (LinearLayout) myDialog.findViewById(R.id.promotion);
        general_layout = (LinearLayout) myDialog.findViewById(R.id.general);


        // All three sections start hidden. Only those matching the loaded rows are shown.
        accountbalance_layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.GONE);
        general_layout.setVisibility(View.GONE);

        customer_in_account_textview = (TextView) myDialog.findViewById(R.id.customer_textview);
        comments_in_account_textview = (TextView) myDialog.findViewById(R.id.comments_textview);
        last_delivery_date_textview = (TextView) myDialog.findViewById(R.id.last_deliver_date_textview);
        invioce_number_textview = (TextView) myDialog.findViewById(R.id.invoice_number_textview);
        ammount_out_standing_textview = (TextView) myDialog.findViewById(R.id.amount_outstanding_textview);

        customer_in_promo_textview = (TextView) myDialog.findViewById(R.id.customer_promo_textview);
        comments_in_promo_textview = (TextView) myDialog.findViewById(R.id.comments_promo_textview);
        group_textview = (TextView) myDialog.findViewById(R.id.group_textview);
        start_date_textview = (TextView) myDialog.findViewById(R.id.started_date_textview);
        end_date_textview = (TextView) myDialog.findViewById(R.id.end_date_textview);
        pos_required_textview = (TextView) myDialog.findViewById(R.id.pos_reqired_textview);
        promotion_textview = (TextView) myDialog.findViewById(R.id.promotion_textview);

        working_time_textview = (TextView) myDialog.findViewById(R.id.working_times_textview);
        general_textview = (TextView) myDialog.findViewById(R.id.general_textview);

        ok_button = (Button) myDialog.findViewById(R.id.ok_button);

        checkingNotificationArray = notificationmodel.getDetailsBasedOnNotificationId(inner_id);
        for (int i = 0; i < checkingNotificationArray.size(); i++) {
            loop_id = checkingNotificationArray.get(i).getNotification_id();
            // Type names are compared with case. Any type other than "General" or "Promotion" is
            // shown as an account balance.
            if (checkingNotificationArray.get(i).getNotification_type().equals("General")) {
                general_layout.setVisibility(View.VISIBLE);
                general_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                working_time_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
            } else if (checkingNotificationArray.get(i).getNotification_type().equals("Promotion")) {

                promotion_layout.setVisibility(View.VISIBLE);
                promotion_textview.setText(String.valueOf(checkingNotificationArray.get(i).getHeadline()));
                customer_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_promo_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                group_textview.setText(String.valueOf(checkingNotificationArray.get(i).getGroup()));
                // Keeps the first 10 characters, e.g. "YYYY-MM-DD hh:mm:ss" becomes "YYYY-MM-DD".
                // A value shorter than 10 characters throws StringIndexOutOfBoundsException.
                start_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getStart_date().substring(0, 10)));
                end_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getEnd_date().substring(0, 10)));
                pos_required_textview.setText(String.valueOf(checkingNotificationArray.get(i).getPos_required()));
            } else {

                accountbalance_layout.setVisibility(View.VISIBLE);
                currencyArray = currencyModel.CurrencyTypeAndPercentage(client_id);
                // A non-empty result is read as symbol, then percentage, so it must hold at least
                // two entries. When it is empty, the defaults or values from an earlier dialog
                // stay.
                if (currencyArray.size() > 0) {
                    currency_symbol = currencyArray.get(0);
                    tax_percentage = currencyArray.get(1);
                }


                customer_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getLocation_name()));
                comments_in_account_textview.setText(String.valueOf(checkingNotificationArray.get(i).getComments()));
                last_delivery_date_textview.setText(String.valueOf(checkingNotificationArray.get(i).getDelivery_date().substring(0, 10)));
                invioce_number_textview.setText(String.valueOf(checkingNotificationArray.get(i).getInvoice_number()));
                ammount_out_standing_textview.setText(String.valueOf(currency_symbol + checkingNotificationArray.get(i).getAmount_outstanding()));
            }

        }

        // Advanced before OK can be pressed, so inside the listener id already points at the next
        // queued notification.
        id++;

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only OK marks the notification with status "0" and opens the next one. Closing
                // the dialog any other way does neither and ends the chain.
                myDialog.cancel();
                notificationmodel.update_by_status(inner_id, "0");
                // The bound check uses the list size but reads nids. After repeated
                // NotificationDialog calls, nids can hold more entries than the list.
                if (notificationDataObjectArrayList.size() > id)
                    notificationDialog(nids.get(id));
            }
        });
        myDialog.show();

    }
}
