/*
 * Pushes records that were queued in local tables while the device was offline up to the server.
 * SyncOfflineItems starts seven background tasks, one per record kind, and three smaller tasks
 * post follow-up email requests once records are accepted. Each sync task takes a snapshot of its
 * rows in its constructor, posts them one at a time as form-encoded pairs from doInBackground, and
 * keeps only the last response body for onPostExecute to judge on the main thread. The tasks share
 * AppController's per-kind progress flags, which gate new runs, and several read the user and
 * client ids from the app's SharedPreferences. Stock rows are deleted one by one as they are
 * accepted, check-ins are marked row by row, and the other kinds are cleared in bulk only after a
 * clean run.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;
import android.util.Log;

import com.ixnorex.georep.DataObject.FormQuestionsSync;
import com.ixnorex.georep.DataObject.FormSubmission;
import com.ixnorex.georep.DataObject.RecordAletSyncmodel;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Question;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StockTake;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSubmission;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.Today_Week_DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads records that were stored locally while offline. Each record kind has its own AsyncTask,
 * which posts each record as its own form-encoded pairs to a server endpoint and clears its local
 * data only once the server has accepted it (no post threw or answered "fail"). Each task holds an
 * AppController progress flag from its constructor until onPostExecute, and the flag is cleared
 * only there.
 */
public class OfflineItemsSync {

    /**
     * Starts one sync pass. The guard is all-or-nothing: if any of the seven flags is still set,
     * nothing new starts, even for kinds whose tasks are idle. The flags are set inside the task
     * constructors, which run here on the calling thread together with their table reads. A second
     * call made right after this one therefore already sees the flags set and returns without
     * effect.
     */
    public static void SyncOfflineItems(Context context) {
        // Only start a new sync when none of the earlier sync tasks is still running.
        if (!AppController.getInstance().isAllOffAddLocProgress() && !AppController.getInstance().isAllOffCheckInProgress() && !AppController.getInstance().isAllOffFormProgress()
                && !AppController.getInstance().isAllOffOrdersProgress() && !AppController.getInstance().isAllOffRecordSaleProgress() && !AppController.getInstance().isAllOffTaskProgress() && !AppController.getInstance().isAllOffSaveStockProgress()) {
            // THREAD_POOL_EXECUTOR lets the seven tasks run in parallel instead of queuing on
            // AsyncTask's default serial executor. The order of these lines therefore decides only
            // the order in which constructors run and tables are read, not the order of the
            // uploads.
            new SyncAllCheckInSyncLocation(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SyncAllAddLocationSync(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SyncAllTaskSync(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SyncAllOrderMethod(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SyncAllFormMethod(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SyncAllRecordSalesMethod(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            new SaveStock(context).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Uploads stored stock takes to Constants.KStockInsert and deletes each one locally once the
     * server has accepted it.
     */
    public static class SaveStock extends AsyncTask<Void, Void, String> {
        Context mContext;
        /**
         * This snapshot is taken once in the constructor. Rows added to the offline stock table
         * after that wait for the next pass.
         */
        ArrayList<StockTake> stockTakeArrayList = new ArrayList<>();
        /**
         * Overwritten by every response, so after the loop it holds only the body of the last post
         * that got a reply. It stays "" when the list is empty or when no post got a reply.
         */
        String result = "";
        StockSubmitOfflineDb stockSubmitOfflineDb;

        /**
         * The progress flag is raised before the table is read. From here until onPostExecute,
         * SyncOfflineItems refuses to start another pass.
         */
        public SaveStock(Context context) {
            AppController.getInstance().setAllOffSaveStockProgress(true);
            this.mContext = context;
            stockSubmitOfflineDb = new StockSubmitOfflineDb(mContext);
            stockTakeArrayList = stockSubmitOfflineDb.getAllStockOffline();
        }


        @Override
        protected String doInBackground(Void... params) {
            // Each stock take is sent as a separate request, and each one gets its own delete
            // decision inside the loop.
            for (int i = 0; i < stockTakeArrayList.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                JSONObject dataObject;
                try {
                    // getStockData holds a JSON object with a "productids" string and a
                    // "stock_list" array. Each array entry becomes a pair named by its product id.
                    // For example, the entry {"product_id":"12","value":"5"} is sent as 12=5.
                    dataObject = new JSONObject(stockTakeArrayList.get(i).getStockData());
                    nameValuePairs.add(new BasicNameValuePair("productids", dataObject.getString("productids")));
                    JSONArray jsonArray = dataObject.getJSONArray("stock_list");
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(j);
                        nameValuePairs.add(new BasicNameValuePair(jsonObject.getString("product_id"), jsonObject.getString("value")));
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed. The request still goes out with whatever
                    // pairs were added before the failure, followed by the three id pairs below.
                    e.printStackTrace();
                }
                // The location, user and client ids come from the stored row itself, not from
                // SharedPreferences as in the other tasks.
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(stockTakeArrayList.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(stockTakeArrayList.get(i).getUser_id())));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(stockTakeArrayList.get(i).getClient_id())));
                try {
                    // A new DefaultHttpClient is created for every record, so no connection state
                    // is carried from one post to the next.
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.KStockInsert);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse stock take offline:     " + result);
                    // The row is deleted once its status is not "fail". Rows that are refused, or
                    // whose post throws, stay in the table for the next sync.
                    if (!new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail"))
                        stockSubmitOfflineDb.deleteStockTakeById(stockTakeArrayList.get(i).getId());
                } catch (Exception e) {
                    // A network error, a non-JSON body or a missing status key all end up here.
                    // The row is then left in the table for the next pass, and the loop carries on
                    // with the next stock take.
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }
            // The value returned is the last response body, and onPostExecute receives it as its
            // result argument.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is cleared before anything that can throw, so the next pass is unblocked even
         * when the result cannot be parsed. With an empty table the result is "", new
         * JSONObject("") throws, and only this flag reset takes effect.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffSaveStockProgress(false);
            Log.v("log_tag", "Error in http connection " + result);
            try {
                JSONObject json = new JSONObject(result);
                String responce = json.getString(Constants.RESPONSE_STATUS);
                Log.v("log_tag", "Error in http connection " + result);
                if (!responce.equalsIgnoreCase("fail")) {
                    // Only the in-memory snapshot is cleared here. The table rows were already
                    // deleted one by one in doInBackground.
                    stockTakeArrayList.clear();
                }
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
            }
        }
    }

    /**
     * Uploads recorded sales to Constants.KRecord_sales and clears the local table when every
     * post was accepted.
     */
    public static class SyncAllRecordSalesMethod extends AsyncTask<Void, Void, String> {
        Context mContext;
        /**
         * This snapshot of the recorded-sales table is loaded in the constructor and read by index
         * in the loop.
         */
        ArrayList<RecordAletSyncmodel> recordSaleOfflinelArray = new ArrayList<>();
        RecordSaleSyncSubmissionTable recordSaleSyncSubmissionTable;
        Map<String, String> hashMap;
        String result = "";
        /**
         * Starts true and is lowered by any refused or failed post. Once lowered it stays false
         * for the rest of this task, and onPostExecute reads it before clearing the table.
         */
        boolean allSent = true;

        /**
         * The record-sale progress flag stays raised until onPostExecute runs, even if every post
         * fails.
         */
        public SyncAllRecordSalesMethod(Context context) {
            AppController.getInstance().setAllOffRecordSaleProgress(true);

            this.mContext = context;
            recordSaleSyncSubmissionTable = new RecordSaleSyncSubmissionTable(mContext);
            recordSaleOfflinelArray = recordSaleSyncSubmissionTable.getAllProducts();
        }

        @Override
        protected String doInBackground(Void... params) {
            hashMap = new HashMap<>();
            // Every stored sale is posted on its own. A refusal does not stop the loop; it only
            // lowers allSent.
            for (int i = 0; i < recordSaleOfflinelArray.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();

                // The client and user ids come from the stored row. Text fields such as details,
                // unit value, total value, invoice, photo, date and comments are passed through as
                // stored, without String.valueOf.
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(recordSaleOfflinelArray.get(i).getClientID())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(recordSaleOfflinelArray.get(i).getUserID())));
                nameValuePairs.add(new BasicNameValuePair("product_name", String.valueOf(recordSaleOfflinelArray.get(i).getProduct())));
                nameValuePairs.add(new BasicNameValuePair("details", recordSaleOfflinelArray.get(i).getDetail()));
                nameValuePairs.add(new BasicNameValuePair("qty", String.valueOf(recordSaleOfflinelArray.get(i).getQty())));
                // The request keys, such as "unit_vales", must match what the sales endpoint
                // reads, so they are kept exactly as written.
                nameValuePairs.add(new BasicNameValuePair("unit_vales", recordSaleOfflinelArray.get(i).getUnitVal()));
                nameValuePairs.add(new BasicNameValuePair("total_value", recordSaleOfflinelArray.get(i).getTotalVal()));
                nameValuePairs.add(new BasicNameValuePair("invoice", recordSaleOfflinelArray.get(i).getInvocie()));
                nameValuePairs.add(new BasicNameValuePair("photo", recordSaleOfflinelArray.get(i).getPic()));
                nameValuePairs.add(new BasicNameValuePair("record_date", recordSaleOfflinelArray.get(i).getDate()));
                nameValuePairs.add(new BasicNameValuePair("comments", recordSaleOfflinelArray.get(i).getComment()));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(recordSaleOfflinelArray.get(i).getLocID())));
                nameValuePairs.add(new BasicNameValuePair("product_id", String.valueOf(recordSaleOfflinelArray.get(i).getProduct_id())));

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.KRecord_sales);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse  OfflineItemsSync   " + result);
                    // This endpoint's status is read under the literal key "responce", not under
                    // Constants.RESPONSE_STATUS as in the other tasks. A body without that key
                    // throws and is handled by the catch below.
                    if (new JSONObject(result).getString("responce").equalsIgnoreCase("fail")) allSent = false;

                } catch (Exception e) {
                    // A thrown post counts the same as a refusal. It blocks the bulk clear in
                    // onPostExecute for every row, not only for this one.
                    allSent = false;
                    Log.d("OfflineItemsSync", "doInBackground: " + e.toString());
                }
            }
            // result holds only the last reply, so onPostExecute's status check sees only the last
            // sale's answer. allSent carries the outcome of the earlier sales.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset first, so a parse failure below cannot leave the record-sale sync
         * blocked.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffRecordSaleProgress(false);

            try {
                JSONObject json = new JSONObject(result);
                String responce = json.getString("responce");
                // A "fail" on the last reply means allSent is already false, so this branch only
                // logs. An empty queue gives result "", the parse throws, and nothing is logged or
                // cleared.
                if (responce.equalsIgnoreCase("fail")) {
                    Log.d("OfflineItemsSync", "doInBackground: failed offlineRecord sakes");
                } else if (allSent) {
                    // The whole table is cleared at once, and only when no post threw or was
                    // refused; otherwise every row stays for the next sync.
                    recordSaleSyncSubmissionTable.clearTable();
                    recordSaleOfflinelArray.clear();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Asks the form-email endpoint to act on one accepted form submission. Its six ids come from
     * the server's reply to the last form post, not from the local tables.
     */
    static class SendFormAutoMailMethod extends AsyncTask<Void, Void, String> {
        String result = "";
        String get_user_id, get_client_id, get_form_id, get_location_id, get_cart_location_type, get_form_submissionId;

        /**
         * The constructor takes the location id first, while doInBackground sends form_id first.
         * Callers must pass the arguments in the constructor's order.
         */
        public SendFormAutoMailMethod(String get_location_id, String get_user_id, String get_client_id, String get_form_id, String get_cart_location_type, String get_form_submissionId) {
            this.get_location_id = get_location_id;
            this.get_user_id = get_user_id;
            this.get_client_id = get_client_id;
            this.get_form_id = get_form_id;
            this.get_cart_location_type = get_cart_location_type;
            this.get_form_submissionId = get_form_submissionId;
        }

        @Override
        protected String doInBackground(Void... params) {

            // The key "formsubmittion_id" is sent exactly as written, matching the key the reply
            // was read from in SyncAllFormMethod.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("form_id", get_form_id));
            nameValuePairs.add(new BasicNameValuePair("location_id", get_location_id));
            nameValuePairs.add(new BasicNameValuePair("user_id", get_user_id));
            nameValuePairs.add(new BasicNameValuePair("client_id", get_client_id));
            nameValuePairs.add(new BasicNameValuePair("cart_location_type", get_cart_location_type));
            nameValuePairs.add(new BasicNameValuePair("formsubmittion_id", get_form_submissionId));

            // The post runs once and is not retried. A network error is logged and leaves result
            // as "".
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_formemail);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                result = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
            }
            // The body is returned only for logging. No caller reads it.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The try lets a failing log call pass without affecting the app.
         */
        protected void onPostExecute(String result) {
            try {
                Log.e("Forms responsee", result);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uploads offline form submissions with their answers. When every post was accepted it clears
     * the three form tables and triggers the form email.
     */
    public static class SyncAllFormMethod extends AsyncTask<Void, Void, String> {
        Context mContext;
        ArrayList<FormSubmission> getformsubmissionarray = new ArrayList<>();
        /**
         * Overwritten for every submission with the questions of that submission's form.
         */
        ArrayList<FormQuestionsSync> form_questions_array = new ArrayList<>();
        FormQuestionsSyncTable formQuestionsSyncTable;
        FormSyncSubmissionTable formSyncSubmissionTable;
        StoreFormAnswersModel storeFormAnswersModel;
        String result = "";
        /**
         * Read from SharedPreferences in the constructor, with 0 when the key is missing. They are
         * sent for every submission instead of any ids stored with the rows.
         */
        int user_id, client_id;
        boolean allSent = true;


        /**
         * Three tables are tied to this task: queued submissions, their question answers, and the
         * StoreFormAnswersModel table. All three are cleared together on success.
         */
        public SyncAllFormMethod(Context context) {
            AppController.getInstance().setAllOffFormProgress(true);

            this.mContext = context;
            // The preference file is named by Constants.appName. "id" holds the user id that is
            // sent as user_id.
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedPreferences.getInt("id", 0);
            client_id = sharedPreferences.getInt("client_id", 0);
            formQuestionsSyncTable = new FormQuestionsSyncTable(mContext);
            formSyncSubmissionTable = new FormSyncSubmissionTable(context);
            getformsubmissionarray = formSyncSubmissionTable.getAllFormQSubmissionSyncTable();
            storeFormAnswersModel = new StoreFormAnswersModel(mContext);


        }

        @Override
        protected String doInBackground(Void... params) {

            // One request is sent per queued submission. Two submissions of the same form reuse
            // the same question query, and the check below keeps their answers apart.
            for (int i = 0; i < getformsubmissionarray.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // Questions are looked up by the form id of the submission, and only the answers
                // stored under this submission's id are sent with it.
                form_questions_array = formQuestionsSyncTable.getQuestionByFormIdInSync(getformsubmissionarray.get(i).getForm_id());
                for (int j = 0; j < form_questions_array.size(); j++) {
                    if (form_questions_array.get(j).getForm_submission_id() != getformsubmissionarray.get(i).getForm_submission_id()) continue;
                    String ans = form_questions_array.get(j).getAnswer();
                    if (form_questions_array.get(j).getBitmapImage() != null) {
                        // An image answer takes the place of the text answer. Its bytes are
                        // Base64-encoded with the DEFAULT flag, which wraps lines, and the encoded
                        // text is sent as the value.
                        ans = Base64.encodeToString(form_questions_array.get(j).getBitmapImage(), Base64.DEFAULT);
                    }
                    // Each answer is keyed by its form detailed id, so the request has one pair
                    // per answered question of this submission. A null text answer becomes the
                    // string "null" through String.valueOf.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(form_questions_array.get(j).getForm_detailed_id()), String.valueOf(ans)));

                }
                // These fields come after the answers in the pair list. Only the user and client
                // ids come from SharedPreferences; the rest come from the submission row.
                nameValuePairs.add(new BasicNameValuePair("form_id", String.valueOf(getformsubmissionarray.get(i).getForm_id())));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(getformsubmissionarray.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(getformsubmissionarray.get(i).getForm_submission_date_and_time())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));
                // The row's location type is sent under the key "cart_location_type".
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(getformsubmissionarray.get(i).getLocation_type())));

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_formSubmission);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // A reply whose status is "fail" lowers allSent but keeps the loop going, so
                    // later submissions are still posted in this pass.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) allSent = false;

                } catch (Exception e) {
                    // Any exception, including a body that is not JSON, counts as an unsent
                    // submission.
                    allSent = false;
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }

            }


            // Only the last reply is returned. Its echoed ids are what onPostExecute uses for the
            // single form email.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset before parsing, so later passes can run even if this reply cannot be
         * read.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffFormProgress(false);
            try {
                JSONObject json = new JSONObject(result);
                String responce = json.getString(Constants.RESPONSE_STATUS);
                // On success the server echoes the ids of the submission. If any of them is
                // missing, or an earlier post threw or was refused, the mail and the three table
                // clears are skipped, so the rows stay queued.
                if (allSent && !responce.equalsIgnoreCase("fail")) {
                    // All six echoed fields are read from the last reply. For a batch of several
                    // submissions, at most one email request is made, and it is for the last one.
                    String get_location_id = json.getString("location_id");
                    String get_user_id = json.getString("user_id");
                    String get_client_id = json.getString("client_id");
                    String get_form_id = json.getString("form_id");
                    String get_cart_location_type = json.getString("location_type");
                    String get_form_submissionId = json.getString("formsubmittion_id");
                    // The email task is started before the tables are cleared. It uses execute(),
                    // so it runs on AsyncTask's default executor and is not covered by any
                    // progress flag.
                    new SendFormAutoMailMethod(get_location_id, get_user_id, get_client_id, get_form_id, get_cart_location_type, get_form_submissionId).execute();
                    // Questions, submissions and stored answers are cleared as a whole, including
                    // any rows written after the constructor took its snapshot.
                    formQuestionsSyncTable.clearTable();
                    formSyncSubmissionTable.clearTable();
                    storeFormAnswersModel.clearTable();
                    getformsubmissionarray.clear();
                }
            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Asks the order-email endpoint to send a message for one accepted order. It is started once
     * per accepted order from inside SyncAllOrderMethod's loop.
     */
    public static class SendMailMethod extends AsyncTask<Void, Void, String> {
        String location_name_response, user_name, order_id, client_id_response, order_email_string, order_option_string;
        private String rv = "";

        /**
         * The location name, user name, order id and client id come from the server's reply. The
         * email addresses and the option come from the local order row.
         */
        public SendMailMethod(String location_name_response, String user_name, String order_id, String client_id_response, String order_email_string, String order_option_string) {
            this.location_name_response = location_name_response;
            this.user_name = user_name;
            this.order_id = order_id;
            this.client_id_response = client_id_response;
            this.order_email_string = order_email_string;
            this.order_option_string = order_option_string;
        }

        @Override
        protected String doInBackground(Void... params) {

            // Every value goes through String.valueOf, so a null email or option is sent as the
            // text "null".
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("order_id", String.valueOf(order_id)));
            nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id_response)));
            nameValuePairs.add(new BasicNameValuePair("locationname", String.valueOf(location_name_response)));
            nameValuePairs.add(new BasicNameValuePair("user_name", String.valueOf(user_name)));
            nameValuePairs.add(new BasicNameValuePair("order_emails", String.valueOf(order_email_string)));
            nameValuePairs.add(new BasicNameValuePair("order_option", String.valueOf(order_option_string)));

            // Errors are swallowed without logging, so a failed email leaves rv as "" and nothing
            // else.
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_autoemail);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                rv = EntityUtils.toString(entity);
            } catch (Exception ignored) {
            }
            return rv;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * Only logs the reply body. The try lets a failing log call pass.
         */
        protected void onPostExecute(String result) {
            try {
                Log.e("order responsee", result);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uploads offline orders with their cart items, sends a mail for each accepted order, and
     * clears the order tables when every order was accepted.
     */
    public static class SyncAllOrderMethod extends AsyncTask<Void, Void, String> {
        Context mContext;
        /**
         * Holds the cart lines, which are looked up by order id for each order.
         */
        OrderItemsModel orderItemsModel;
        OrdersModel ordersModel;
        ArrayList<Order> orderArrayList = new ArrayList<>();
        /**
         * Overwritten for every order with that order's cart lines.
         */
        ArrayList<CartItem> getEachOrderItem = new ArrayList<>();
        /**
         * Read from SharedPreferences in the constructor, with 0 when the key is missing.
         * client_id also decides below whether the two extra order fields are sent.
         */
        int user_id, client_id;
        String result = "";
        /**
         * Lowered by any refused or thrown order. Once lowered it stays false, and while it is
         * false onPostExecute keeps both order tables.
         */
        boolean allSent = true;

        /**
         * The orders are read here, on the calling thread. Each order's items are read later, in
         * the background loop.
         */
        public SyncAllOrderMethod(Context context) {
            AppController.getInstance().setAllOffOrdersProgress(true);
            this.mContext = context;
            orderItemsModel = new OrderItemsModel(mContext);
            ordersModel = new OrdersModel(mContext);
            orderArrayList = ordersModel.getAllOrders();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedPreferences.getInt("id", 0);
            client_id = sharedPreferences.getInt("client_id", 0);
        }


        @Override
        protected String doInBackground(Void... params) {

            // One request is sent per stored order, and an email is started for each order the
            // server accepts.
            for (int i = 0; i < orderArrayList.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The cart lines are fetched by the order's id, so each request carries only that
                // order's products.
                getEachOrderItem = orderItemsModel.getAllOrderItemsById(orderArrayList.get(i).getOrder_id());
                // Builds a comma-terminated list of product ids. For example, items with ids 5 and
                // 9 give "5,9,".
                String productsString = "";
                for (int j = 0; j < getEachOrderItem.size(); j++) {
                    // Each product is keyed by its id, with the value "price,quantity,discount,".
                    // For example, price 10.5, quantity 2 and discount 1 give "10.5,2,1,",
                    // including the trailing comma.
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(getEachOrderItem.get(j).getProduct_id()), getEachOrderItem.get(j).getPrice() + "," + getEachOrderItem.get(j).getQuantity() + "," + getEachOrderItem.get(j).getDiscount_for_each_product() + ","));
                    productsString += getEachOrderItem.get(j).getProduct_id() + ",";
                    // These four pairs are added once per cart line. An order with three items
                    // therefore sends three "user_id" pairs, three "signature_name" pairs and so
                    // on, all under repeated keys.
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(getEachOrderItem.get(j).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("signature_name", String.valueOf(getEachOrderItem.get(j).getSignature_name())));
                    // A missing sale order number is sent as an empty "custome_ordernumber" rather
                    // than the text "null".
                    if (getEachOrderItem.get(j).getSaleOrderNumber() == null)
                        nameValuePairs.add(new BasicNameValuePair("custome_ordernumber", ""));
                    else
                        nameValuePairs.add(new BasicNameValuePair("custome_ordernumber", getEachOrderItem.get(j).getSaleOrderNumber()));
                    nameValuePairs.add(new BasicNameValuePair("signature_image", String.valueOf(getEachOrderItem.get(j).getSignature_image())));
                }
                nameValuePairs.add(new BasicNameValuePair("product_ids", productsString));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(orderArrayList.get(i).getLocation_id())));
                // "subtotal" takes the row's total_amount, while "total_amount" takes
                // getGrandTotal. The request keys therefore differ from the row's field names.
                nameValuePairs.add(new BasicNameValuePair("subtotal", String.valueOf(orderArrayList.get(i).getTotal_amount())));
                nameValuePairs.add(new BasicNameValuePair("total_amount", String.valueOf(orderArrayList.get(i).getGrandTotal())));
                nameValuePairs.add(new BasicNameValuePair("comment", String.valueOf(orderArrayList.get(i).getComment())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(orderArrayList.get(i).getDate_and_time())));
                nameValuePairs.add(new BasicNameValuePair("cart_location_type", String.valueOf(orderArrayList.get(i).getCart_location_type())));
                nameValuePairs.add(new BasicNameValuePair("discount_percentage", String.valueOf(orderArrayList.get(i).getDiscount())));
                nameValuePairs.add(new BasicNameValuePair("discount_amount", String.valueOf(orderArrayList.get(i).getDiscount_amount())));
                nameValuePairs.add(new BasicNameValuePair("tax_amount", String.valueOf(orderArrayList.get(i).getTax_amoount())));
                nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(orderArrayList.get(i).getDelivery_instructions())));
                nameValuePairs.add(new BasicNameValuePair("delivery_period", String.valueOf(orderArrayList.get(i).getDelivery_period())));
                nameValuePairs.add(new BasicNameValuePair("currency", String.valueOf(orderArrayList.get(i).getCurrency_symbol())));
                nameValuePairs.add(new BasicNameValuePair("tax_percentage", String.valueOf(orderArrayList.get(i).getTaxPercentage())));
                // Only when the stored client id equals 8 are the payment terms and price list
                // fields added to the request.
                if (client_id == 8) {
                    nameValuePairs.add(new BasicNameValuePair("payment_terms_order", String.valueOf(orderArrayList.get(i).getPayment_terms_order())));
                    nameValuePairs.add(new BasicNameValuePair("price_list_order", String.valueOf(orderArrayList.get(i).getPrice_list_order())));
                }
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_orderSubmission);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    // The location name, user name, order id and client id must all be present in
                    // the reply. If any is missing, getString throws and the order counts as not
                    // sent, even when its status is not "fail".
                    JSONObject json = new JSONObject(result);
                    String responce = json.getString(Constants.RESPONSE_STATUS);
                    String location_name_response = json.getString("location_name");
                    String user_name = json.getString("user_name");
                    String order_id = json.getString("order_id");
                    String client_id_response = json.getString("client_id");
                    if (!responce.equalsIgnoreCase("fail")) {
                        // The email uses server-side ids from this order's reply, along with the
                        // order's own email addresses and option. It starts from the background
                        // thread before the next order is posted.
                        new SendMailMethod(location_name_response, user_name, order_id, client_id_response, orderArrayList.get(i).getOrder_email(), orderArrayList.get(i).getOrder_option()).execute();
                    } else {
                        // A refused order lowers allSent without stopping the loop, so the other
                        // orders are still posted.
                        allSent = false;
                    }
                } catch (Exception e) {
                    // Any exception, including a reply that is not JSON, counts as an unsent
                    // order.
                    allSent = false;
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }


            // Only the last order's reply is returned for onPostExecute.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset first so a later sync can start whatever happens below.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffOrdersProgress(false);
            try {
                Log.e("offline respnse       ", result);
                JSONObject json = new JSONObject(result);
                String responce = json.getString(Constants.RESPONSE_STATUS);
                // The tables are kept whole when any order threw or was refused.
                if (allSent && !responce.equalsIgnoreCase("fail")) {
                    // Resets the shared discount percentage kept in Singleton when the order queue
                    // is emptied. Other screens that read that field see 0.0 after a clean sync.
                    Singleton.main_discount_percentage = 0.0;
                    // Both order tables are emptied in full, including rows written after the
                    // snapshot in the constructor.
                    orderItemsModel.clearTable();
                    ordersModel.clearTable();
                    orderArrayList.clear();
                }

            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Asks the task-email endpoint to act on one accepted task submission, using the ids the
     * server echoed for it.
     */
    public static class SendAutoMailMethod extends AsyncTask<Void, Void, String> {
        String taskSubmissionId, locationId, userId, clientId, taskId;
        private String rv = "";

        /**
         * The argument order is submission id, location, user, client, task. SyncAllTaskSync
         * passes them in that order.
         */
        public SendAutoMailMethod(String taskSubmissionId, String locationId, String userId, String clientId, String taskId) {
            this.taskSubmissionId = taskSubmissionId;
            this.locationId = locationId;
            this.userId = userId;
            this.clientId = clientId;
            this.taskId = taskId;
        }

        @Override
        protected String doInBackground(Void... params) {

            // The "tasksubmission_id" key matches the field that SyncAllTaskSync read from the
            // reply.
            List<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("tasksubmission_id", taskSubmissionId));
            nameValuePairs.add(new BasicNameValuePair("location_id", locationId));
            nameValuePairs.add(new BasicNameValuePair("user_id", userId));
            nameValuePairs.add(new BasicNameValuePair("client_id", clientId));
            nameValuePairs.add(new BasicNameValuePair("task_id", taskId));

            // A single attempt. A network error is logged and rv stays "".
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost(Constants.KSend_taskemail);
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity entity = response.getEntity();
                rv = EntityUtils.toString(entity);
            } catch (Exception e) {
                Log.v("log_tag", "Error in http connection " + e.toString());
            }
            return rv;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * Only logs the reply. The try lets a failing log call pass.
         */
        protected void onPostExecute(String result) {
            try {
                Log.e("tasks responsee", result);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Uploads offline task submissions with their answers. When every post was accepted it clears
     * the task tables and resets the stored markers.
     */
    public static class SyncAllTaskSync extends AsyncTask<Void, Void, String> {
        Context mContext;
        /**
         * Holds the queued task submissions, loaded in the constructor.
         */
        ArrayList<TaskSubmission> gettaskidarray = new ArrayList<>();
        /**
         * Read from SharedPreferences, with 0 when the key is missing. They are sent in every task
         * request in place of any ids stored with the rows.
         */
        int user_id, client_id;
        TaskQuestionsSyncTable taskQuestionsSyncTable;
        TaskSyncSubmissionTable taskSyncSubmissionTable;
        StoreTaskAnswerModel storeTaskAnswerModel;
        String result = "";
        /**
         * An editor for the "PREFS_NAME" preference file. It is created in the constructor and
         * used in onPostExecute to reset the "radioStored" and "photo" markers.
         */
        SharedPreferences.Editor editor;
        boolean allSent = true;


        /**
         * The submissions are read here, on the calling thread. The answers are read again inside
         * the background loop.
         */
        public SyncAllTaskSync(Context context) {
            AppController.getInstance().setAllOffTaskProgress(true);
            this.mContext = context;
            taskQuestionsSyncTable = new TaskQuestionsSyncTable(context);
            taskSyncSubmissionTable = new TaskSyncSubmissionTable(context);
            gettaskidarray = taskSyncSubmissionTable.getAllTaskQSubmissionSyncTable();
            storeTaskAnswerModel = new StoreTaskAnswerModel(mContext);
            SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedPreferences.getInt("id", 0);
            client_id = sharedPreferences.getInt("client_id", 0);
            SharedPreferences settings = context.getSharedPreferences("PREFS_NAME", Context.MODE_PRIVATE);
            editor = settings.edit();


        }

        @Override
        protected String doInBackground(Void... params) {

            // One request is sent per queued task submission, each with only the answers that
            // belong to it.
            for (int i = 0; i < gettaskidarray.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                ArrayList<Question> localData = new ArrayList<>();
                // The whole answer table is loaded again for every submission and then filtered by
                // submission id. With n submissions the table is read n times.
                ArrayList<Question> newData = taskQuestionsSyncTable.getAllTaskQuestionsSyncTable();
                for (int j = 0; j < newData.size(); j++) {
                    if (gettaskidarray.get(i).getTask_submission_id() == newData.get(j).getTask_submission_id()) {
                        localData.add(newData.get(j));
                    }
                }
                for (int j = 0; j < localData.size(); j++) {
                    // Each answer is keyed by its task question id. String.valueOf turns a null
                    // answer into the text "null".
                    nameValuePairs.add(new BasicNameValuePair(String.valueOf(localData.get(j).getTask_question_id()), String.valueOf(localData.get(j).getAnswer())));
                }
                // These submission fields follow the answers in the pair list.
                nameValuePairs.add(new BasicNameValuePair("task_id", String.valueOf(gettaskidarray.get(i).getTask_id())));
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(gettaskidarray.get(i).getLocation_id())));
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(gettaskidarray.get(i).getTask_submission_date_and_time())));
                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));
                nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(client_id)));

                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    // Task submissions go to Constants.Koffline_tasksubmissionn_test.
                    HttpPost httppost = new HttpPost(Constants.Koffline_tasksubmissionn_test);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("response     " + result);
                    // A reply with status "fail" lowers allSent but lets the remaining submissions
                    // be posted.
                    if (new JSONObject(result).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) allSent = false;

                } catch (Exception e) {
                    // Any exception, including a non-JSON reply, counts as an unsent submission.
                    allSent = false;
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }


            // Only the last reply is returned, and its echoed ids feed the single task email.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset first so the next pass is not blocked by a parse failure below.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffTaskProgress(false);
            try {
                JSONObject json = new JSONObject(result);
                String responce = json.getString(Constants.RESPONSE_STATUS);
                // All five echo fields are read before the status check. If the response lacks any
                // of them, getString throws and none of the tables or preferences below are
                // cleared, even when the status is not "fail". They stay as well when an earlier
                // post threw or was refused.
                String get_task_submission_id = json.getString("tasksubmission_id");
                String get_location_id = json.getString("location_id");
                String get_user_id = json.getString("user_id");
                String get_client_id = json.getString("client_id");
                String get_task_id = json.getString("task_id");
                if (allSent && !responce.equalsIgnoreCase("fail")) {
                    taskQuestionsSyncTable.clearTable();
                    taskSyncSubmissionTable.clearTable();
                    gettaskidarray.clear();
                    // Both markers are set to "no" once the queue is empty. Each putString is
                    // committed synchronously on the main thread.
                    editor.putString("radioStored", "no");
                    editor.commit();
                    editor.putString("photo", "no");
                    editor.commit();
                    // The answer store is cleared together with the two sync tables, so no answers
                    // are left behind for submissions that are gone.
                    storeTaskAnswerModel.clearTable();
                    // The email request is made last, after the tables and preferences have been
                    // reset, and only for the submission in the last reply.
                    new SendAutoMailMethod(get_task_submission_id, get_location_id, get_user_id, get_client_id, get_task_id).execute();
                }

            } catch (Exception ignored) {
            }
        }

    }

    /**
     * Uploads locations that were added while offline to Constants.Koffline_addLocationSubmission,
     * and clears the table and the "add" preferences once every post is accepted.
     */
    public static class SyncAllAddLocationSync extends AsyncTask<Void, Void, String> {
        Context mContext;
        AddLocationSyncModel addLocationSyncModel;
        ArrayList<AddLocationDataObject> add_location_array_list = new ArrayList<>();
        /**
         * Read from SharedPreferences. client_id only decides whether the quote fields are sent;
         * the user and client ids in the request come from each row.
         */
        int user_id, client_id;
        private String rv = "";
        boolean allSent = true;

        /**
         * The locations are read on the calling thread, after the add-location flag has been
         * raised.
         */
        public SyncAllAddLocationSync(Context context) {
            AppController.getInstance().setAllOffAddLocProgress(true);
            this.mContext = context;
            addLocationSyncModel = new AddLocationSyncModel(mContext);
            add_location_array_list = addLocationSyncModel.getAllLocations();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedPreferences.getInt("id", 0);
            client_id = sharedPreferences.getInt("client_id", 0);
        }

        @Override
        protected String doInBackground(Void... params) {

            // One request is sent per stored location. The use_current_location value of the row
            // picks one of three layouts of pairs.
            for (int i = 0; i < add_location_array_list.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // Value "1": the row's add_location_id and its latitude and longitude are sent,
                // with the images passed through String.valueOf as they are.
                if (add_location_array_list.get(i).getUse_current_location() == "1" || add_location_array_list.get(i).getUse_current_location().equals("1")) {
                    nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", String.valueOf(add_location_array_list.get(i).getUse_current_location())));
                    nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                    nameValuePairs.add(new BasicNameValuePair("latitude", String.valueOf(add_location_array_list.get(i).getLatitude())));
                    // The longitude is sent under the key "langitude", as written, so it matches
                    // the endpoint.
                    nameValuePairs.add(new BasicNameValuePair("langitude", String.valueOf(add_location_array_list.get(i).getLongitude())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));
                    // Only when the stored client id equals 23 are the quote and quote location
                    // type fields added. The same check is repeated in all three branches.
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));

                } else if (add_location_array_list.get(i).getUse_current_location() == "2" || add_location_array_list.get(i).getUse_current_location().equals("2")) {
                    // Value "2": use_current_location is sent as "2" and the add_location_id is
                    // kept, but no latitude or longitude is sent.
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", "2"));

                    // A null image is sent as "NA" in this branch. The other two branches would
                    // send the text "null" instead.
                    if (add_location_array_list.get(i).getLocation_image() != null) {
                        nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair("location_image", "NA"));
                    }
                    if (add_location_array_list.get(i).getAdditional_image() != null) {
                        nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    } else {
                        nameValuePairs.add(new BasicNameValuePair("additional_image", "NA"));
                    }
                    // In this branch the add_location_id comes after the two image pairs. Pair
                    // order has no meaning in a form body.
                    nameValuePairs.add(new BasicNameValuePair("add_location_id", String.valueOf(add_location_array_list.get(i).getAdd_location_id())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));

                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));


                } else {
                    // Any other value: use_current_location is sent empty, and neither
                    // add_location_id nor coordinates are included.
                    nameValuePairs.add(new BasicNameValuePair("use_current_location", ""));
                    nameValuePairs.add(new BasicNameValuePair("location_image", String.valueOf(add_location_array_list.get(i).getLocation_image())));
                    nameValuePairs.add(new BasicNameValuePair("additional_image", String.valueOf(add_location_array_list.get(i).getAdditional_image())));
                    nameValuePairs.add(new BasicNameValuePair("loc_name", String.valueOf(add_location_array_list.get(i).getLocation_name())));
                    nameValuePairs.add(new BasicNameValuePair("street_name", String.valueOf(add_location_array_list.get(i).getStret_address())));
                    nameValuePairs.add(new BasicNameValuePair("city", String.valueOf(add_location_array_list.get(i).getCity())));
                    nameValuePairs.add(new BasicNameValuePair("state", String.valueOf(add_location_array_list.get(i).getState())));
                    nameValuePairs.add(new BasicNameValuePair("country", String.valueOf(add_location_array_list.get(i).getCountry())));
                    nameValuePairs.add(new BasicNameValuePair("pincode", String.valueOf(add_location_array_list.get(i).getPincode())));
                    nameValuePairs.add(new BasicNameValuePair("type", String.valueOf(add_location_array_list.get(i).getStatus())));
                    nameValuePairs.add(new BasicNameValuePair("l_type", String.valueOf(add_location_array_list.get(i).getLocation_type())));
                    nameValuePairs.add(new BasicNameValuePair("group", String.valueOf(add_location_array_list.get(i).getLocation_group())));
                    nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(add_location_array_list.get(i).getComments())));
                    nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(add_location_array_list.get(i).getUser_id())));
                    nameValuePairs.add(new BasicNameValuePair("client_id", String.valueOf(add_location_array_list.get(i).getClient_id())));
                    nameValuePairs.add(new BasicNameValuePair("group_split", String.valueOf(add_location_array_list.get(i).getGroup_split())));
                    nameValuePairs.add(new BasicNameValuePair("region", String.valueOf(add_location_array_list.get(i).getRegion())));
                    nameValuePairs.add(new BasicNameValuePair("contact_person", String.valueOf(add_location_array_list.get(i).getContact_person())));
                    nameValuePairs.add(new BasicNameValuePair("contact_email", String.valueOf(add_location_array_list.get(i).getContact_email())));
                    nameValuePairs.add(new BasicNameValuePair("contact_number", String.valueOf(add_location_array_list.get(i).getContact_number())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field", String.valueOf(add_location_array_list.get(i).getCustom_field())));
                    nameValuePairs.add(new BasicNameValuePair("custom_field1", String.valueOf(add_location_array_list.get(i).getCustom_field1())));
                    nameValuePairs.add(new BasicNameValuePair("addvisit_checkin", String.valueOf(add_location_array_list.get(i).getAddvisit_checkin())));
                    if (client_id == 23) {
                        nameValuePairs.add(new BasicNameValuePair("quote", String.valueOf(add_location_array_list.get(i).getRequest_quote())));
                        nameValuePairs.add(new BasicNameValuePair("location_type", String.valueOf(add_location_array_list.get(i).getRequest_quote_location_type())));
                    }
                    nameValuePairs.add(new BasicNameValuePair("delivery_instructions", String.valueOf(add_location_array_list.get(i).getDelivery_instructions())));
                    nameValuePairs.add(new BasicNameValuePair("price_list", String.valueOf(add_location_array_list.get(i).getPricelist())));
                }
                // The timestamp is added after the branch, so all three layouts carry it.
                nameValuePairs.add(new BasicNameValuePair("date_and_time", String.valueOf(add_location_array_list.get(i).getDate_and_time())));
                // A new client is created for each location. A failure here moves on to the next
                // row.
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_addLocationSubmission);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    rv = EntityUtils.toString(entity);
                    System.out.println("resonse     " + rv);
                    // A reply with status "fail" lowers allSent without stopping the loop.
                    if (new JSONObject(rv).getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) allSent = false;
                } catch (Exception e) {
                    allSent = false;
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }

            // rv keeps only the last reply, which onPostExecute parses.
            return rv;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset before parsing, so an empty queue, whose result "" fails to parse,
         * still unblocks later passes.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffAddLocProgress(false);
            try {
                JSONObject json = new JSONObject(result);
                String responce = json.getString(Constants.RESPONSE_STATUS);
                Log.e("status", result);
                // The table is kept whole when any post threw or was refused.
                if (allSent && !responce.equalsIgnoreCase("fail")) {
                    addLocationSyncModel.clearTable();
                    add_location_array_list.clear();
                    // The "add" preference file is cleared completely, not key by key, once the
                    // table has been emptied.
                    SharedPreferences prefs = mContext.getSharedPreferences("add", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.clear();
                    editor.commit();
                }
            } catch (Exception ignored) {
            }
        }


    }

    /**
     * Uploads queued check-in and check-out visits to Constants.Koffline_checkin_location. It
     * marks each row the server answers with an activity id, then deletes the rows that have a
     * check-out.
     */
    public static class SyncAllCheckInSyncLocation extends AsyncTask<Void, Void, String> {
        Context mContext;
        CalanderSyncModel calanderSyncModel;
        ArrayList<Today_Week_DataObject> offline_check_in_arrayList = new ArrayList<>();
        String result = "";
        /**
         * Read from SharedPreferences. user_id is sent with every visit; client_id is read here
         * but not sent.
         */
        int user_id, client_id;
        boolean allSent = true;

        /**
         * The visit rows are read through getSyncData on the calling thread, after the check-in
         * flag has been raised.
         */
        public SyncAllCheckInSyncLocation(Context context) {
            AppController.getInstance().setAllOffCheckInProgress(true);

            this.mContext = context;
            calanderSyncModel = new CalanderSyncModel(mContext);
            offline_check_in_arrayList = calanderSyncModel.getSyncData();
            SharedPreferences sharedPreferences = mContext.getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
            user_id = sharedPreferences.getInt("id", 0);
            client_id = sharedPreferences.getInt("client_id", 0);
        }

        @Override
        protected String doInBackground(Void... params) {

            // One request is sent per queued visit, whether or not it has a check-out time yet.
            for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The location id and times come from the row, while the user id comes from
                // SharedPreferences.
                nameValuePairs.add(new BasicNameValuePair("location_id", String.valueOf(offline_check_in_arrayList.get(i).getLocation_id())));

                nameValuePairs.add(new BasicNameValuePair("checkin_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_in_time())));

                nameValuePairs.add(new BasicNameValuePair("check_out_time", String.valueOf(offline_check_in_arrayList.get(i).getCheck_out_time())));

                nameValuePairs.add(new BasicNameValuePair("user_id", String.valueOf(user_id)));

                // Keys such as "ringfrence", "actvityid", "lan" and "checkout_lan" are kept
                // exactly as written to match the endpoint.
                nameValuePairs.add(new BasicNameValuePair("ringfrence", String.valueOf(offline_check_in_arrayList.get(i).getRingfence())));
                nameValuePairs.add(new BasicNameValuePair("paused_time1", String.valueOf(offline_check_in_arrayList.get(i).getPause_time())));
                nameValuePairs.add(new BasicNameValuePair("paused_time2", String.valueOf(offline_check_in_arrayList.get(i).getPause_time1())));
                nameValuePairs.add(new BasicNameValuePair("resume_time1", String.valueOf(offline_check_in_arrayList.get(i).getResume_time())));
                nameValuePairs.add(new BasicNameValuePair("resume_time2", String.valueOf(offline_check_in_arrayList.get(i).getResume_time1())));
                nameValuePairs.add(new BasicNameValuePair("rf_checkout", String.valueOf(offline_check_in_arrayList.get(i).getRfCheckOut())));
                nameValuePairs.add(new BasicNameValuePair("actvityid", String.valueOf(offline_check_in_arrayList.get(i).getActivity_id())));
                nameValuePairs.add(new BasicNameValuePair("schedule_id", String.valueOf(offline_check_in_arrayList.get(i).getSchedule_id())));
                // The check-out input field, dropdown value and comments settings are sent under
                // "inputfield", "dropdownval" and "comments".
                nameValuePairs.add(new BasicNameValuePair("inputfield", String.valueOf(offline_check_in_arrayList.get(i).getInput_feild_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("dropdownval", String.valueOf(offline_check_in_arrayList.get(i).getCustom_feild_spinner_string_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("comments", String.valueOf(offline_check_in_arrayList.get(i).getComments_check_out_setting())));
                nameValuePairs.add(new BasicNameValuePair("lat", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_latitude())));
                nameValuePairs.add(new BasicNameValuePair("lan", String.valueOf(offline_check_in_arrayList.get(i).getCurrent_longitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lat", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_latitude())));
                nameValuePairs.add(new BasicNameValuePair("checkout_lan", String.valueOf(offline_check_in_arrayList.get(i).getCheckout_longitude())));
                // The row's enable-comment value goes out under "user_comment".
                nameValuePairs.add(new BasicNameValuePair("user_comment",  String.valueOf(offline_check_in_arrayList.get(i).getEnable_comment())));

                // A single attempt per visit. Any exception below lowers allSent, and that blocks
                // the deletions in onPostExecute.
                try {
                    HttpClient httpclient = new DefaultHttpClient();
                    HttpPost httppost = new HttpPost(Constants.Koffline_checkin_location);
                    httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity entity = response.getEntity();
                    result = EntityUtils.toString(entity);
                    System.out.println("resonse     " + result);
                    JSONObject json = new JSONObject(result);
                    // The status is read so that a reply without it throws. Its value is not
                    // compared here, so a reply that says "fail" but carries an activity_id still
                    // marks the row.
                    json.getString(Constants.RESPONSE_STATUS);
                    // Stores the server's integer activity_id against the row's check-in id with
                    // the flag "YES". A missing or non-integer activity_id throws before this
                    // call.
                    calanderSyncModel.doInBackgroundResult(offline_check_in_arrayList.get(i).getCheck_in_id(), json.getInt("activity_id"), "YES");
                } catch (Exception e) {
                    allSent = false;
                    Log.v("log_tag", "Error in http connection " + e.toString());
                }
            }


            // Only the last reply is returned, so onPostExecute updates the check_out preferences
            // from the last visit's activity id.
            return result;
        }

        protected void onProgressUpdate(Void... progress) {
        }

        /**
         * The flag is reset first, so the next pass can run even if the reply cannot be read.
         */
        protected void onPostExecute(String result) {
            AppController.getInstance().setAllOffCheckInProgress(false);
            try {
                JSONObject dataObject = new JSONObject(result);
                String responce = dataObject.getString(Constants.RESPONSE_STATUS);
                // If the last reply has no activity_id, getString throws, and none of the
                // preference updates or row deletions below take place.
                String s = dataObject.getString("activity_id");
                if (!responce.equalsIgnoreCase("fail")) {
                    SharedPreferences prefs = mContext.getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    // The check_out preferences are changed only when a "type" entry already
                    // exists. "type" is then set to "online".
                    if (prefs.contains("type")) {
                        editor.putString("type", "online");
                        if (!s.equals("") & s != "")
                            editor.putInt("activity_id", Integer.parseInt(s));
                        editor.apply();
                    }
                    for (int i = 0; i < offline_check_in_arrayList.size(); i++) {
                        // Rows whose check-out time is still the all-zero placeholder "0000-00-00
                        // 00:00:00" are kept, so a check-in that has no check-out yet stays in the
                        // local table. Only rows with a recorded check-out are deleted, and none
                        // when any post threw (a sent row is then sent again under its activity id).
                        if (allSent && !offline_check_in_arrayList.get(i).getCheck_out_time().equals("0000-00-00 00:00:00"))
                            calanderSyncModel.deleteCheckinCheckOutRows(offline_check_in_arrayList.get(i).getCheck_in_id());
                    }
                    // The in-memory snapshot is emptied even though rows without a check-out stay
                    // in the table. Those rows are read again on the next pass.
                    offline_check_in_arrayList.clear();
                }

            } catch (Exception ignored) {
            }
        }

    }


}
