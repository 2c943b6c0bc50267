package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.ApplicationController;
import com.ixnorex.georep.geo_rep_applevel.CommonFunctions;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.NetworkConnectivity;
import com.ixnorex.georep.geo_rep_applevel.NetworkHandler;
import com.ixnorex.georep.geo_rep_applevel.NetworkStateReceiver;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.ProductUpdateTimeModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSubmission;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that posts a new location and its coordinates, starts the daily content sync, mirrors the
 * network toggle in two icons, and sends queued task answers and quote emails. progressDialog
 * serves the Volley calls and the sync; progressDialog2 serves the AsyncTasks.
 */
public class AddLocation extends AppCompatActivity implements  DialogInterface.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {
    SharedPreferences settings;
    SharedPreferences.Editor editor;
    String result;
    AddLocTaskSyncSubmissionTable addLocTaskSyncSubmissionTable;
    ProgressDialog progressDialog,progressDialog2;
    String SaleV;
    ImageView toggleOnline,toggleOffline;
    String currentDateString = "0000-00-00";
    ArrayList<String> timeArray = new ArrayList<>();
    int dateDiffence;
    private String updatetimeString = "00:00:00";
    private String currenttimeString = "00:00:00";
    String update_dateString = "0000-00-00";
    int user_id;
    ProductUpdateTimeModel productupdateModel;
    /**
     * Static, so the button reference outlives this activity instance.
     */
    static Button dialogButton;
    Date currentDate, updateDate;
    Date currentTime, updateTime;
    int client_id;
    String request_sales_quote_string="";


    public void get_addlocation()
    {
        if (NetworkConnectivity.isConnectedFast(this)) {
            // A dialog that is already open is reused. Every handler sets the field back to null
            // after dismissing, so the next call can build a new one.
            if (progressDialog == null) {


                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("Please Wait");
                progressDialog.setMessage("Please Wait");

                progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));

                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);

                progressDialog.show();

                // AlertDialog buttons exist only after show(). The null listener leaves the
                // default behaviour, so Cancel just dismisses the dialog.
                dialogButton = ((AlertDialog) progressDialog).getButton(DialogInterface.BUTTON_NEUTRAL);
                dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));

            }
            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Kget_addlocation, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String result = response;
                    System.out.println(result);
                    Log.e("getaddLoc in Add:", result);

                    JSONObject obj=null;
                    try {
                        obj = new JSONObject(response);
                        String status=obj.getString(Constants.RESPONSE_STATUS);

                        // The dialog is closed before the status is checked, so it closes on
                        // "fail" too. A missing status key throws JSONException, which is handled
                        // below.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;


                        }
                        if (status.equalsIgnoreCase("fail"))
                        {

                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }

                }

            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                    VolleyLog.e("Error.Response", error.getMessage());
                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    // user_id is sent as a decimal string and is 0 if it was never assigned.
                    params.put("user_id", String.valueOf(user_id));


                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strReq);

        }

    }

     /**
      * Posts the coordinates under "lat" and "lan", e.g. -26.2041 becomes "-26.2041". No dialog is
      * built here, but a shared progressDialog still open from another call is closed when the
      * reply or an error arrives.
      */
     public void getlatlong(final double lat, final double lon)
    {
        // Without a fast connection nothing is sent and no callback runs.
        if (NetworkConnectivity.isConnectedFast(this)) {

            StringRequest strReq = new StringRequest(Request.Method.POST, Constants.Kadd_latlan, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String result = response;
                    System.out.println(result);
                    Log.e("addlatlan:", result);

                    JSONObject obj=null;
                    try {
                        obj = new JSONObject(response);
                     String   status=obj.getString(Constants.RESPONSE_STATUS);

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;


                        }
                        if (status.equalsIgnoreCase("fail"))
                        {

                        }


                    } catch (JSONException ex) {
                        ex.printStackTrace();

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                    }

                }

            }
                    , new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }

                }
            }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("lat", String.valueOf(lat));
                    params.put("lan", String.valueOf(lon));
                    params.put("user_id", String.valueOf(user_id));

                    return params;
                }

            };

            // Adding request to request queue
            ApplicationController.getInstance().addToRequestQueue(strReq);

        }

    }

    // Starts a content sync when the stored update date differs from today and no download is running
    private void doSync() {

        // When not empty, timeArray must hold the date at index 0 and the time at index 1.
        if (timeArray.size() > 0) {


            update_dateString = timeArray.get(0);
            updatetimeString = timeArray.get(1);

        }
        // Today's date and time follow the Africa/Johannesburg zone, UTC+2, whatever the device
        // zone. At 23:30 UTC the date is already the next day's.
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm:ss");

        sdfTime.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("Africa/Johannesburg"));

        Date date = new Date();
        currentDateString = sdfDate.format(date);
        currenttimeString = sdfTime.format(date);


        Log.e("Current date and time", currentDateString);
        // Both dates are parsed by the same default-zone formatter, so compareTo compares like
        // with like.
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat simpleTimeFormat = new SimpleDateFormat("HH:mm:ss");


        try {
            currentDate = simpleDateFormat1.parse(currentDateString);

            updateDate = simpleDateFormat1.parse(update_dateString);
            updateTime = simpleTimeFormat.parse(updatetimeString);
            currentTime = simpleTimeFormat.parse(currenttimeString);

            // Any non-zero result starts a sync, including a stored date later than today. With
            // timeArray empty, the "0000-00-00" placeholder is compared instead.
            dateDiffence = currentDate.compareTo(updateDate);

            Log.d("MapActivity", "doSync: "+dateDiffence);
            if (dateDiffence != 0) {
                // The sync also needs the user's network toggle to be on, not only a connection.
                if (NetworkHandler.isNetworkToggleOn(AddLocation.this)) {

                    // Any flagged download still running blocks a new syncServices call. A new
                    // flagged download has to be added to this check.
                    if (!Singleton.isGetAllCartSearchLocations && !Singleton.isGetWebLinkData
                            && !Singleton.isGetVistedLocations && !Singleton.isGetContent && !Singleton.isGetFormMAinPage &&
                            !Singleton.isGetFormData && !Singleton.isGetCurrencyDetails && !Singleton.isGetPriceList &&
                            !Singleton.isTask_questions && !Singleton.isGetTaskLists && !Singleton.isGetCategories &&
                            !Singleton.isGetProductType && !Singleton.isGetAllProducts && !Singleton.isGetRecordSales &&
                            !Singleton.isGetBrand && !Singleton.isGetDeliveryInstructions && !Singleton.isGetcheckoutSetting && !Singleton.isGetAllSearchLocations && !Singleton.isGetWeekData && !Singleton.isTodayList) {
                        if (progressDialog == null) {
                            // flagCount is reset only when this call builds the dialog.
                            Singleton.flagCount = 0;
                            progressDialog = new ProgressDialog(AddLocation.this);
                            progressDialog.setTitle("Please Wait");
                            progressDialog.setMessage("Synchronizing content");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                            progressDialog.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_states));
                            progressDialog.setButton(ProgressDialog.BUTTON_NEUTRAL, "Cancel", (DialogInterface.OnClickListener) null);
                            progressDialog.show();

                            dialogButton = ((AlertDialog) progressDialog).getButton(DialogInterface.BUTTON_NEUTRAL);
                            dialogButton.setTextColor(getResources().getColor(R.color.primary_darker));
                            // The dialog is closed after 8000 ms however far the sync has got, so
                            // it never blocks the screen longer than that.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                }
                            }, 8000);
                        }

                        // The sync is started, and today is stored as the update date in row 1,
                        // before the sync finishes. Any later call on the same day compares equal
                        // and skips.
                        CommonFunctions.syncServices();
                        productupdateModel.update_byID(1,currentDateString,user_id);

                        // dialogButton holds the neutral button of the most recently built dialog.
                        // That may be the one from get_addlocation if that dialog was still open.
                        // Cancel closes the dialog and resets Singleton.count.
                        dialogButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                    progressDialog = null;
                                }

                                Singleton.count = 0;

                            }
                        });

                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();


        }
    }

    /**
     * The toggle state is refreshed first. The icons only change while the toggle is set by the
     * network, so a manual choice keeps its icon.
     */
    @Override
    public void networkAvailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.GONE);
            toggleOnline.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as networkAvailable, showing the offline icon instead.
     */
    @Override
    public void networkUnavailable() {
        NetworkHandler.setToggleStateByNetwork(getApplicationContext());
        if(NetworkHandler.getToggleSettingBy(getApplicationContext()).equals(Constants.TOGGLE_SET_BY_NETWORK))
        {
            toggleOffline.setVisibility(View.VISIBLE);
            toggleOnline.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the quote email for the request id in senderto[0], together with client_id and
     * request_sales_quote_string.
     */
    class EmailSendToClientFunction extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... senderto) {

            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();
            valuePairs.add(new BasicNameValuePair("request_id",String.valueOf(senderto[0])));
            valuePairs.add(new BasicNameValuePair("client_id",String.valueOf(client_id)));
            valuePairs.add(new BasicNameValuePair("quote",String.valueOf(request_sales_quote_string)));
            valuePairs.add(new BasicNameValuePair("location_type","add_location"));


            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost(Constants.KEmailRequestQuote);
                post.setEntity(new UrlEncodedFormEntity(valuePairs));

                HttpResponse response = client.execute(post);
                HttpEntity entity = response.getEntity();
                // result is the activity field, so if the POST throws, the value from an earlier
                // call is returned.
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
            }
            return result;
        }

        @Override

        protected void onProgressUpdate(Void... values) {
        }

        /**
         * This still overrides AsyncTask.onPostExecute because the signature matches. It runs on
         * the main thread.
         */
        protected void onPostExecute(String result) {
            try {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddLocation.this);
                builder1.setMessage("Location Update Submitted")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                final int id) {

                                Singleton.getInstance(getApplicationContext());
                               Singleton.getAllSearchLocations();
                                Singleton.count = 0;

                                // Every key in the "add" preference file is cleared. commit()
                                // writes synchronously, so the file is empty before the next
                                // screen starts.
                                SharedPreferences prefs = getSharedPreferences("add", MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.clear();
                                editor.commit();

                                try {

                                    // Only "1" or "0" leave this screen, and both open the
                                    // dashboard. Any other value, including the "null" default,
                                    // keeps the user here.
                                    SaleV = settings.getString("sale", "null");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (SaleV.equals("1")) {
                                    Log.e("if in dash:", "onlydash" + SaleV);
                                    Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(addLocIntent);
                                    finish();
                                } else if (SaleV.equals("0")) {
                                    Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                    startActivity(addLocIntent);
                                    finish();
                                }


                            }
                        });


                final AlertDialog alert11 = builder1.create();
                alert11.show();

                // The positive button exists only once the dialog has been shown.
                Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);

                nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            } catch (Exception e) {
                if (progressDialog2 != null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
                // Any exception while building the confirmation is reported with its message in a
                // plain dialog.
                AlertDialog.Builder builder1 = new AlertDialog.Builder(AddLocation.this);
                builder1.setMessage(String.valueOf(e.getMessage()))
                        .setCancelable(false)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                final int id) {

                            }
                        });

                final AlertDialog alert11 = builder1.create();
                alert11.show();

                Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);

                nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
            }
        }
    }



    /**
     * Uploads every queued task submission for the location id passed in, one POST per task.
     */
    class TaskSync extends AsyncTask<Void, Void, String> {

        TaskModel taskModel;
        int addLocationId = 0;
        ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
        AddLocationTaskQuestionsSyncTable addLocTaskQuestionsSyncTable;
        ArrayList<Question> task_questions_array = new ArrayList();
        int requestCount = 0,responseCount = 0;


        /**
         * Runs on the caller's thread and reads the queued submissions once. Entries queued after
         * this are not sent by this task. It also replaces the activity's
         * addLocTaskSyncSubmissionTable.
         */
        public TaskSync(int id) {
            this.addLocationId = id;
            addLocTaskSyncSubmissionTable = new AddLocTaskSyncSubmissionTable(AddLocation.this);
            taskModel = new TaskModel(AddLocation.this);
            gettaskidarray = addLocTaskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
            addLocTaskQuestionsSyncTable = new AddLocationTaskQuestionsSyncTable(AddLocation.this);
        }

        @Override
        protected String doInBackground(Void... arg0) {

            List<NameValuePair> valuePairs = new ArrayList<NameValuePair>();

            // requestCount is the number of queued submissions. responseCount counts POSTs that
            // returned any body, whatever status the server reported.
            requestCount = gettaskidarray.size();
            for (int i=0;i<gettaskidarray.size();i++) {
                task_questions_array = addLocTaskQuestionsSyncTable.getQuestionByTaskIdInSync(gettaskidarray.get(i).getTask_id());
                    for (int i1 = 0; i1 < task_questions_array.size(); i1++) {
                        // Each answer is sent under its question id as the field name, e.g.
                        // question 12 answered "Yes" becomes 12=Yes.
                        valuePairs.add(new BasicNameValuePair(String.valueOf(task_questions_array.get(i1).getTask_question_id()), String.valueOf(task_questions_array.get(i1).getAnswer())));
                    }
                    valuePairs.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                valuePairs.add(new BasicNameValuePair("location_id", String.valueOf(addLocationId)));
                valuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                valuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                valuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                try {
                    HttpClient client = new DefaultHttpClient();
                    HttpPost post = new HttpPost(Constants.KInsert_task_details_2019);
                    post.setEntity(new UrlEncodedFormEntity(valuePairs));

                    HttpResponse response = client.execute(post);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    responseCount++;

                } catch (Exception ex) {
                    if (progressDialog2!=null && progressDialog2.isShowing()) {
                        progressDialog2.dismiss();
                        progressDialog2 = null;
                    }

                    // Toasts must be shown on the main thread, and doInBackground runs on a worker
                    // thread.
                    AddLocation.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(AddLocation.this, "You may be experiencing low internet connectivity. This can effect device online functionality waiting times", Toast.LENGTH_SHORT).show();
                        }
                    });
                }

            }
            return result;
        }

        @Override
        protected void onProgressUpdate(Void... progress) {

        }

        @Override
        protected void onPostExecute(String result) {

            try {

                if (progressDialog2!=null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }

                // Only when every queued POST returned without an exception is the local queue
                // cleared and the tasks marked with status 1. Otherwise nothing is removed, so the
                // submissions stay queued, and no dialog is shown. With an empty queue both counts
                // are 0, so this branch still runs and the confirmation appears.
                if (requestCount == responseCount) {
                    addLocTaskSyncSubmissionTable.clearTable();
                    for (int i = 0; i < gettaskidarray.size(); i++) {
                        taskModel.update_status(gettaskidarray.get(i).getTask_id(), 1);
                        for (int i1 = 0; i1 < task_questions_array.size(); i1++) {
                            addLocTaskQuestionsSyncTable.cancelAddLocTaskSyncQuestions(task_questions_array.get(i1).getTask_submission_id());
                        }
                    }

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(AddLocation.this);
                    builder1.setMessage("Location Update Submitted")
                            .setCancelable(false)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    final int id) {

                                    Singleton.getInstance(getApplicationContext());
                                    Singleton.getAllSearchLocations();
                                    // Unlike the email flow, this also reloads the cart search
                                    // locations.
                                    Singleton.getAllCartSearchLocations();
                                    Singleton.count = 0;

                                    SharedPreferences prefs = getSharedPreferences("add", MODE_PRIVATE);
                                    SharedPreferences.Editor editor = prefs.edit();
                                    editor.clear();
                                    editor.commit();

                                    try {
                                        SaleV = settings.getString("sale", "null");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (SaleV.equals("1")) {
                                        Log.e("if in dash:", "onlydash" + SaleV);
                                        Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                        startActivity(addLocIntent);
                                        finish();
                                    } else if (SaleV.equals("0")) {
                                        Intent addLocIntent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
                                        startActivity(addLocIntent);
                                        finish();
                                    }


                                }
                            });


                    final AlertDialog alert11 = builder1.create();
                    alert11.show();

                    Button nbutton = alert11.getButton(DialogInterface.BUTTON_POSITIVE);

                    nbutton.setTextColor(getResources().getColor(R.color.primary_darker));
                }
            }catch (Exception e)
            {
                if (progressDialog2!=null && progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    progressDialog2 = null;
                }
            }

        }

    }





}
