/*
 * Downloads the app's content from the server and holds static state that the screens share. Each
 * public fetch calls post(), which reads user_id and client_id from prefs and queues a Volley POST
 * through ApplicationController. It then hands the parsed answer to an Answer: store() writes it
 * to SharedPreferences or clears and refills one database table, and end() resets the fetch's is*
 * flag or notifies a screen. Every answer, good or bad, then goes through answered(), which counts
 * it, so getClientData() must run first in a sync batch because it zeroes the counters. Most
 * fields go through text(), so a missing field becomes an empty string, while ids read with getInt
 * fail the whole answer when absent.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.ixnorex.georep.DataObject.AdditionalCurrency;
import com.ixnorex.georep.DataObject.FormMain;
import com.ixnorex.georep.DataObject.FormQuestion;
import com.ixnorex.georep.DataObject.WebLink;
import com.ixnorex.georep.DataObject.task.TaskFormatPriceModel;
import com.ixnorex.georep.DataObject.task.TaskQuestion;
import com.ixnorex.georep.TaskListActivity;
import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.components.TimeManager;
import com.ixnorex.georep.model.AddLocationDataObject;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstruction;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.StockModelSync;
import com.ixnorex.georep.model.Task;
import com.ixnorex.georep.model.TaskFormatPriceDBModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.WebLinkModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

/**
 * App-wide state shared by the screens, and the content download. Every fetch posts user_id and
 * client_id from the "georep" prefs to its endpoint and stores the answer where the screens read
 * it. Its is* flag is true from the request until the answer, a "fail" or an error. Each answer
 * counts towards the batch of CommonFunctions.syncServices(); when all of that batch has answered,
 * the last-sync time is stored and the dashboard's download dialog is closed.
 */
public class Singleton {

    /**
     * Log tag for the parse and store failures caught in onResponse.
     */
    private static final String TAG = "Singleton";

    /**
     * The number of fetches CommonFunctions.syncServices() starts.
     */
    private static final int SYNC_SERVICES_COUNT = 30;

    /**
     * Created lazily on the first getInstance call and never replaced; it has no instance fields,
     * so all shared data lives in the static fields below.
     */
    private static Singleton instance;
    /**
     * Holds only an application context, never the screen passed in; it stays null until
     * getInstance first runs, which is why getContext() has a fallback.
     */
    private static Context mContext;

    /**
     * TaskListActivity compares TaskPage by reference with its literals, so writers assign the
     * literal itself.
     */
    public static String TaskPage = "";
    public static String TASK_LOCATION_TYPE = "";
    public static boolean ADD_LOC_COMPULSARY = false;
    public static int ADD_LOCATION_ID;
    public static String addLocationTimeStamp = "";

    /**
     * Answers received in the current batch, and how many of them failed.
     */
    public static int count = 0;
    /**
     * Only getClientData() zeroes this; answered() resets count at the threshold but leaves
     * flagCount alone, so the closing message reflects every failure since that batch began.
     */
    public static int flagCount = 0;

    public static double main_discount_percentage = 0;
    public static int singleton_cart_location_id = 0;
    public static String singleton_cart_search_loc_name = "";
    public static String singleton_cart_search_loc_address = "";
    public static boolean requestInProgress = false;

    /**
     * Each flag is set true just before its post() and cleared in end(), which runs on success, on
     * a "fail" status and on a network error alike. Because the flags are static, a second call
     * made while the first is pending sets the flag again, and the first answer to arrive clears
     * it while the other request is still out.
     */
    public static boolean isGetAllCartSearchLocations, isGetWebLinkData, isGetVistedLocations, isGetContent,
            isGetFormMAinPage, isGetFormData, isGetCurrencyDetails, isGetPriceList, isTask_questions,
            isGetTaskLists, isGetCategories, isGetProductType, isGetAllProducts, isGetRecordSales, isGetBrand,
            isGetDeliveryInstructions, isGetcheckoutSetting, isGetAllSearchLocations, isGetWeekData,
            isTodayList, isStockTake;

    private Singleton() {
    }

    /**
     * context must not be null, since getApplicationContext() is called on it.
     */
    public static Singleton getInstance(Context context) {
        if (instance == null) {
            instance = new Singleton();
        }
        // Overwritten on every call with the application context, so keeping it does not hold on
        // to the calling screen.
        mContext = context.getApplicationContext();
        return instance;
    }

    public static boolean checkConnection(Context context) {
        // Only reports connectivity; post() does not consult it and queues requests whether or not
        // a network is up.
        return NetworkConnectivity.isConnected(context);
    }

    /**
     * The last-sync table on the context given last, where the dashboard reads it.
     */
    public static LastSyncDbModel getLastSyncDbModel() {
        // A new LastSyncDbModel is built on each call; answered() and the products store both
        // write through it.
        return new LastSyncDbModel(getContext());
    }

    /**
     * The context given to getInstance, or the application when no screen has called it yet.
     */
    private static Context getContext() {
        // Falls back to ApplicationController so fetches and getLastSyncDbModel() work before any
        // getInstance call.
        if (mContext != null) {
            return mContext;
        }
        return ApplicationController.getInstance();
    }

    /**
     * What a fetch does with its answer. store runs only for an answer whose status is not
     * "fail"; end runs once on every exit, before the answer is counted.
     */
    private static class Answer {
        /**
         * Doing nothing here means a fetch that overrides only end still has its answer parsed and
         * its status checked, so a "fail" status still counts as a failed answer.
         */
        void store(JSONObject json) throws JSONException {
        }

        /**
         * getTaskBrandFacings uses both defaults, so its answer only adds to the count.
         */
        void end(boolean ok) {
        }
    }

    /**
     * Posts user_id and client_id, plus the extra params, to url.
     */
    private static void post(String url, final Map<String, String> extra, final Answer answer) {
        // The prefs are read when the request is built, not when it is sent, and the values are
        // captured for getParams. A missing id is posted as the string "0".
        SharedPreferences prefs = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE);
        final String user_id = String.valueOf(prefs.getInt("id", 0));
        final String client_id = String.valueOf(prefs.getInt("client_id", 0));
        // Volley delivers either a response or an error for the request, and both paths end in
        // answered(), so a fetch is counted once.
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // ok stays false unless store() finishes without throwing; bad JSON, a missing
                // status key or any exception from store() all leave it false.
                boolean ok = false;
                try {
                    JSONObject json = new JSONObject(response);
                    // Any status other than "fail", in any letter case, counts as success,
                    // including an unexpected value. getString throws when the status key is
                    // absent, and that lands in the catch below.
                    if (!json.getString(Constants.RESPONSE_STATUS).equalsIgnoreCase("fail")) {
                        // Most stores empty their table before the loop, so an exception partway
                        // through the array keeps the rows inserted before it while the answer
                        // still counts as failed.
                        answer.store(json);
                        ok = true;
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse: " + e);
                }
                // Placed after the try so that an answer which failed to parse is still counted;
                // otherwise count could never reach SYNC_SERVICES_COUNT and the download dialog
                // would stay open.
                answered(answer, ok);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("Error.Response", error.getMessage());
                // Timeouts, connection failures and HTTP error codes arrive here and count as
                // failures; nothing is stored and end(false) runs.
                answered(answer, false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // extra is added after the two ids, so an extra entry keyed user_id or client_id
                // would replace the value read from prefs.
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("user_id", user_id);
                hashMap.put("client_id", client_id);
                if (extra != null) {
                    hashMap.putAll(extra);
                }
                return hashMap;
            }
        };
        // All fetches share one queue, so answers can come back in any order; answered() only
        // counts them and does not depend on which fetch finishes last.
        ApplicationController.getInstance().addToRequestQueue(request);
    }

    /**
     * Counts the answer. The last answer of a syncServices() batch stores the last-sync time and
     * closes the dashboard's download dialog with the outcome.
     */
    private static void answered(Answer answer, boolean ok) {
        // end() runs before the count so that the fetch's flag is already cleared when the last
        // answer closes the dialog.
        answer.end(ok);
        count++;
        if (!ok) {
            flagCount++;
        }
        // Example: getClientData zeroes both counters, then 30 answers arrive with 2 failures.
        // count reaches 30 and is reset to 0, the sync time is stored, and flagCount 2 selects the
        // warning text. With 0 failures, an empty message is passed instead.
        if (count >= SYNC_SERVICES_COUNT) {
            count = 0;
            // Stored whether or not any fetch in the batch failed.
            getLastSyncDbModel().insert_last_sync(TimeManager.getCurrentTimeStamp());
            DashBoardWithTabsActivity.hideProgressBar(flagCount == 0 ? "" : "Some content could not be downloaded. Please sync again.");
        }
    }

    private static SharedPreferences.Editor prefsEditor() {
        // Each call returns a new editor, and the callers use commit(), which writes
        // synchronously, so the pref is saved before the answer is counted.
        return getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).edit();
    }

    /**
     * The text of key, or "" when it is missing or JSON null.
     */
    private static String text(JSONObject json, String key) throws JSONException {
        return CommonFunctions.validateAndReturnParamValue(json, key);
    }

    /**
     * Used by both location fetches. An empty array gives an empty list, which is still passed on
     * to the merge. location_id is read with getInt, so one entry without a numeric id throws
     * before anything is merged and fails the whole answer.
     */
    private static ArrayList<MapDataModel> readLocations(JSONArray array) throws JSONException {
        ArrayList<MapDataModel> locations = new ArrayList<MapDataModel>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            MapDataModel location = new MapDataModel();
            location.location_id = object.getInt("location_id");
            location.location_name = text(object, "location_name");
            location.street_address = text(object, "street_address");
            location.city = text(object, "city");
            location.state = text(object, "state");
            location.country = text(object, "country");
            location.Lat = text(object, "Lat");
            location.Lan = text(object, "Lan");
            location.pincode = text(object, "pincode");
            location.location_image = text(object, "location_image");
            location.custom_field = text(object, "custom_field");
            location.custom_field1 = text(object, "custom_field1");
            location.custom_field2 = text(object, "custom_field2");
            location.group = text(object, "group");
            location.group_split = text(object, "group_split");
            location.price_list = text(object, "price_list");
            location.region = text(object, "region");
            location.location_type = text(object, "location_type");
            location.delete_status = text(object, "delete_status");
            locations.add(location);
        }
        return locations;
    }

    /**
     * Starts a syncServices() batch, which always begins with this call.
     */
    public static void getClientData() {
        // Zeroed here because answered() resets only count, and only once it reaches the
        // threshold; starting the batch anywhere else would carry over numbers from an earlier
        // run.
        count = 0;
        flagCount = 0;
        post(Constants.KgetClientData, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // getInt throws on a missing or non-numeric value, which skips the commit, so the
                // previous pref value stays and the answer counts as failed.
                prefsEditor().putInt(Constants.ALLOW_ADDITIONAL_CURRECY, json.getInt("allow_additional_currency")).commit();
            }
        });
    }

    public static void getDeliveryPeriodOptions() {
        post(Constants.KgetDeliveryPeriodOptions, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Both values share one commit, and either read can throw before it, so both prefs
                // change or neither does.
                prefsEditor().putInt(Constants.SP_DELIVERY_PERIOD_STATUS, json.getInt("delivery_period_status"))
                        .putString(Constants.SP_DELIVERY_PERIOD_VALUE, text(json, "delivery_period_value")).commit();
            }
        });
    }

    public static void getAdditioanlCurrencyDetails() {
        post(Constants.Kget_additional_currencies, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // The array is read before clearTable(), so an answer without it fails without
                // touching the stored currencies.
                JSONArray array = json.getJSONArray("additional_currencies");
                AdditionalCurrencyDBModel model = new AdditionalCurrencyDBModel(getContext());
                // The table is emptied before it is refilled, so a currency dropped on the server
                // disappears here as well, and an empty array leaves the table empty.
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    AdditionalCurrency currency = new AdditionalCurrency();
                    // Only the id uses getInt; a missing id throws after the table was cleared,
                    // which keeps the rows inserted before it.
                    currency.setAdditional_currencyid(object.getInt("additional_currencyid"));
                    currency.setCurrency(text(object, "currency"));
                    currency.setRate_of_exchange(text(object, "rate_of_exchange"));
                    currency.setTax_percentage(text(object, "tax_percentage"));
                    model.insert_additional_currency(currency);
                }
            }
        });
    }

    /**
     * Read by CommonFunctions.getCalendarEditStatus.
     */
    public static void getCalendarEditStatus() {
        post(Constants.Kget_calendar_edit_status, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Like the other single-setting fetches, the pref changes only on a successful
                // answer; otherwise the last stored value stays in effect.
                prefsEditor().putInt("show_calendar_edit_ondevice", json.getInt("show_calendar_edit_ondevice")).commit();
            }
        });
    }

    public static void getAddLocationTypeTaskStatus() {
        post(Constants.Kget_add_location_type_task_status, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // The value is stored under the same key name the server uses.
                prefsEditor().putInt("add_location_type_task_status", json.getInt("add_location_type_task_status")).commit();
            }
        });
    }

    public static void getQuoteSetting() {
        post(Constants.Kget_quote_setting, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // A missing key throws from getInt, so the old value is kept and the answer is
                // counted as a failure.
                prefsEditor().putInt("quote_setting", json.getInt("quote_setting")).commit();
            }
        });
    }

    /**
     * Read by CommonFunctions.getAddProductOnDeviceStatus.
     */
    public static void getAddProductOnDeviceSetting() {
        post(Constants.Kget_add_product_on_device_setting, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Nothing else reads the answer, so any extra fields the server sends are ignored.
                prefsEditor().putInt("add_product_on_device", json.getInt("add_product_on_device")).commit();
            }
        });
    }

    public static void getTaskFormatPrices() {
        post(Constants.Kget_task_formats, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray("formats");
                TaskFormatPriceDBModel model = new TaskFormatPriceDBModel(getContext());
                // The array is read first and the table is cleared only once the array is present,
                // matching the other table fetches.
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    TaskFormatPriceModel format = new TaskFormatPriceModel();
                    // Every field here, including format_price_id, is read as text, so a missing
                    // id becomes an empty string instead of failing the answer.
                    format.setFormat_price_id(text(object, "format_price_id"));
                    format.setFormat_types(text(object, "format_types"));
                    format.setCompetitor(text(object, "competitor"));
                    format.setPrice(text(object, "price"));
                    model.insert_format(format);
                }
            }
        });
    }

    /**
     * Merges the locations under the "main_location" tag, then reloads the in-memory lists the
     * cart search reads.
     */
    public static void getAllCartSearchLocations() {
        // Set before post(); end() clears it on every outcome.
        isGetAllCartSearchLocations = true;
        post(Constants.Kcart_locations_test_12032019, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // All locations go to the merge in one call under the "main_location" tag, and
                // getOfflineLocations runs only after the merge succeeds, so a failed answer
                // leaves the lists as they were.
                new MapAndCartLocationsModel(getContext()).syncAllLocationsFromServer(readLocations(json.getJSONArray("locations")), "main_location");
                CommonFunctions.getOfflineLocations(getContext());
            }

            @Override
            void end(boolean ok) {
                isGetAllCartSearchLocations = false;
            }
        });
    }

    public static void todayList() {
        isTodayList = true;
        HashMap<String, String> extra = new HashMap<>();
        // Sends the device's current date, in its default locale and time zone, formatted as year,
        // month and day.
        extra.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()));
        // No store override, so the day's entries are not saved here; only the status decides
        // whether this counts as success.
        post(Constants.KTodayCalendar_test, extra, new Answer() {
            @Override
            void end(boolean ok) {
                isTodayList = false;
            }
        });
    }

    public static void getWeekData() {
        isGetWeekData = true;
        // Like todayList, this keeps nothing from the answer; the flag and the batch count are its
        // only effects.
        post(Constants.KWeekCalendar_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetWeekData = false;
            }
        });
    }

    public static void getTaskLists() {
        isGetTaskLists = true;
        post(Constants.KTasks_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray("tasks");
                TaskModel model = new TaskModel(getContext());
                // The old tasks are removed only after the "tasks" array has been found in the
                // answer.
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Task task = new Task();
                    // task_id, compulsory, add_location_task and status are read with getInt, so
                    // if any one is missing the answer fails with the table already cleared and
                    // partly refilled.
                    task.setTask_id(object.getInt("task_id"));
                    task.setTask_name(text(object, "task_name"));
                    task.setCompulsory(object.getInt("compulsory"));
                    task.setAddLocationTask(object.getInt("add_location_task"));
                    task.setAssignment(text(object, "assignment"));
                    task.setGroup(text(object, "group"));
                    task.setGroup_split(text(object, "group_split"));
                    task.setLocationType(text(object, "location_type"));
                    task.setStatus(object.getInt("status"));
                    model.insert_task(task);
                }
            }

            @Override
            void end(boolean ok) {
                isGetTaskLists = false;
            }
        });
    }

    /**
     * Also closes the task list's loading dialog when that screen started this download.
     */
    public static void task_questions() {
        isTask_questions = true;
        post(Constants.KTaskQuestions_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // An answer without "questions" throws here, before the stored questions are
                // cleared.
                JSONArray array = json.getJSONArray("questions");
                TaskQuestionsModel model = new TaskQuestionsModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    TaskQuestion question = new TaskQuestion();
                    // Both ids are read with getInt; the question text and options are read as
                    // text and default to empty strings.
                    question.setTask_question_id(object.getInt("task_question_id"));
                    question.setTask_id(object.getInt("task_id"));
                    question.setQuestion(text(object, "question"));
                    question.setQuestion_type(text(object, "question_type"));
                    question.setOptions(text(object, "options"));
                    model.insert_task_question(question);
                }
            }

            @Override
            void end(boolean ok) {
                isTask_questions = false;
                // Runs only when TaskListActivity.page equals "TaskQuestions". page is cleared
                // before the refresh so the screen is notified once per download; later downloads
                // skip it until page is set again.
                if ("TaskQuestions".equals(TaskListActivity.page)) {
                    TaskListActivity.page = "";
                    // The first argument is 1 with the success text when ok is true, and 0 with
                    // the failure text otherwise.
                    TaskListActivity.refreshTaskQuestions(ok ? 1 : 0, ok ? "Task questions downloaded." : "Task questions could not be downloaded.");
                }
            }
        });
    }

    public static void getTaskBrandFacings() {
        // A plain Answer with no flag: nothing is stored and the answer only counts toward the
        // batch.
        post(Constants.Kgetbrand_facings, null, new Answer());
    }

    public static void getFormData() {
        isGetFormData = true;
        post(Constants.KFormData_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Read before clearTable(), so an answer without "form_questions" keeps the stored
                // questions.
                JSONArray array = json.getJSONArray("form_questions");
                FormQuestionsModel model = new FormQuestionsModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    FormQuestion question = new FormQuestion();
                    // form_detailed_id and form_id must be numeric; either one missing fails the
                    // answer partway through the refill.
                    question.setForm_detailed_id(object.getInt("form_detailed_id"));
                    question.setForm_id(object.getInt("form_id"));
                    question.setQuestion(text(object, "question"));
                    question.setQuestion_type(text(object, "question_type"));
                    question.setOptions(text(object, "options"));
                    model.insert_form_question(question);
                }
            }

            @Override
            void end(boolean ok) {
                isGetFormData = false;
            }
        });
    }

    public static void getFormMAinPage() {
        isGetFormMAinPage = true;
        post(Constants.KFormMainPage_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Same pattern as the other tables: find the array, clear the table, then insert
                // one row per form.
                JSONArray array = json.getJSONArray("forms");
                FormMainModel model = new FormMainModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    FormMain form = new FormMain();
                    // form_id is read with getInt, and form_name defaults to an empty string when
                    // it is absent.
                    form.setForm_id(object.getInt("form_id"));
                    form.setForm_name(text(object, "form_name"));
                    model.insert_formmain(form);
                }
            }

            @Override
            void end(boolean ok) {
                isGetFormMAinPage = false;
            }
        });
    }

    /**
     * The products download also stamps the last-sync time the dashboard's sync-all button checks.
     */
    public static void getAllProducts() {
        isGetAllProducts = true;
        post(Constants.Kprodcts_list_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray("products");
                ProductModel model = new ProductModel(getContext());
                // Cleared only after the "products" array has been found.
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Product product = new Product();
                    // product_id, product_type_id and taxable use getInt, while price and quantity
                    // use getDouble, which also accepts numeric strings. Any of them missing or
                    // non-numeric fails the answer.
                    product.setProduct_id(object.getInt("product_id"));
                    product.setProduct_type(text(object, "product_type"));
                    product.setProduct_type_id(object.getInt("product_type_id"));
                    product.setName(text(object, "name"));
                    product.setPrice(object.getDouble("price"));
                    product.setProduct_image(text(object, "product_image"));
                    product.setProduct_Rating(text(object, "product_rating"));
                    product.setProduct_sku_code(text(object, "product_sku_code"));
                    product.setProduct_details(text(object, "product_details"));
                    product.setCurrency_type(text(object, "currency_type"));
                    product.setTaxable(object.getInt("taxable"));
                    product.setBrand(text(object, "brand"));
                    product.setSohValue(text(object, "soh_value"));
                    product.setSohWarningLimit(text(object, "soh_warning_limit"));
                    product.setQuantity(object.getDouble("quantity"));
                    product.setAssort_listing(text(object, "assort_listing"));
                    model.insert_product(product);
                }
                // Written only after every product has been inserted, so a failed products answer
                // does not move the time from here; the batch end in answered() still writes its
                // own stamp.
                getLastSyncDbModel().insert_last_sync(TimeManager.getCurrentTimeStamp());
            }

            @Override
            void end(boolean ok) {
                isGetAllProducts = false;
            }
        });
    }

    public static void getWebLinkData() {
        isGetWebLinkData = true;
        post(Constants.Kweblinks_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Read before clearTable(), so an answer without the array leaves the stored links
                // in place.
                JSONArray array = json.getJSONArray("weblinks");
                WebLinkModel model = new WebLinkModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    WebLink webLink = new WebLink();
                    // Both fields are read as text, so a link with no name or url is stored with
                    // an empty string rather than failing.
                    webLink.setWeblink_name(text(object, "weblink_name"));
                    webLink.setWeb_url(text(object, "web_url"));
                    model.insert_weblink(webLink);
                }
            }

            @Override
            void end(boolean ok) {
                isGetWebLinkData = false;
            }
        });
    }

    public static void getcheckoutSetting() {
        isGetcheckoutSetting = true;
        // The answer is not stored; the flag and the batch count are the only effects.
        post(Constants.Kget_check_out_task_settings, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetcheckoutSetting = false;
            }
        });
    }

    public static void getRecordSales() {
        isGetRecordSales = true;
        // Same as the other flag-only fetches: the default store keeps nothing, and a "fail"
        // status counts as a failure.
        post(Constants.Kget_record_sales_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetRecordSales = false;
            }
        });
    }

    /**
     * The dropdown lists of the location and cart screens, one row per list name.
     */
    public static void getDeliveryInstructions() {
        isGetDeliveryInstructions = true;
        post(Constants.Kget_locationdropdowndata_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray("dropdowns");
                DeliveryInstructionsModel model = new DeliveryInstructionsModel(getContext());
                // Emptied only once the "dropdowns" array is present, then refilled with one row
                // per list.
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    DeliveryInstruction instruction = new DeliveryInstruction();
                    instruction.setName(text(object, "name"));
                    // answers is stored as one text value per row, as the server sends it.
                    instruction.setAnswers(text(object, "answers"));
                    model.insert_delivery_instruction(instruction);
                }
            }

            @Override
            void end(boolean ok) {
                isGetDeliveryInstructions = false;
            }
        });
    }

    public static void getBrand() {
        isGetBrand = true;
        // A flag-only fetch: the default store discards the body.
        post(Constants.Kget_brand_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetBrand = false;
            }
        });
    }

    public static void getProductType() {
        isGetProductType = true;
        // The body is discarded; only the status and the count matter here.
        post(Constants.KprodctType_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetProductType = false;
            }
        });
    }

    public static void getCategories() {
        isGetCategories = true;
        // Like getBrand and getProductType, this clears its flag in end() on every outcome.
        post(Constants.KCategories_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetCategories = false;
            }
        });
    }

    public static void getPriceList() {
        isGetPriceList = true;
        // The body is not stored; a non-"fail" status counts as success.
        post(Constants.KgetPriceList_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetPriceList = false;
            }
        });
    }

    public static void getCurrencyDetails() {
        isGetCurrencyDetails = true;
        post(Constants.Kget_clientcurrency, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // Read before clearTable(), so an answer without "currency" keeps the stored rows.
                JSONArray array = json.getJSONArray("currency");
                CurrencyModel model = new CurrencyModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // client_id comes from each currency entry, not from prefs, and must be
                    // numeric or the answer fails.
                    model.insert_currency(object.getInt("client_id"), text(object, "currency_symbol"), text(object, "tax_percentage"));
                }
            }

            @Override
            void end(boolean ok) {
                isGetCurrencyDetails = false;
            }
        });
    }

    public static void getContent() {
        isGetContent = true;
        // Flag-only: the default store discards the content, and the answer is counted.
        post(Constants.KGet_content_view_test, null, new Answer() {
            @Override
            void end(boolean ok) {
                isGetContent = false;
            }
        });
    }

    /**
     * The locations the add-location screen can search and pick.
     */
    public static void getAllSearchLocations() {
        isGetAllSearchLocations = true;
        post(Constants.KAdd_location_search_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                // The array is read first, so the table is cleared only when the answer carries
                // locations.
                JSONArray array = json.getJSONArray("locations");
                AddLocationSearchModel model = new AddLocationSearchModel(getContext());
                model.clearTable();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    AddLocationDataObject location = new AddLocationDataObject();
                    // add_location_id is the only field read with getInt; every other field falls
                    // back to an empty string.
                    location.setAdd_location_id(object.getInt("add_location_id"));
                    location.setLocation_name(text(object, "location_name"));
                    location.setStret_address(text(object, "street_address"));
                    location.setCity(text(object, "city"));
                    location.setState(text(object, "state"));
                    location.setCountry(text(object, "country"));
                    location.setPincode(text(object, "pincode"));
                    location.setStatus(text(object, "status"));
                    location.setLocation_type(text(object, "location_type"));
                    location.setLocation_group(text(object, "location_group"));
                    location.setGroup_split(text(object, "group_split"));
                    location.setRegion(text(object, "region"));
                    location.setComments(text(object, "comments"));
                    location.setContact_person(text(object, "contact_person"));
                    location.setContact_email(text(object, "contact_email"));
                    location.setContact_number(text(object, "contact_number"));
                    location.setDelivery_instructions(text(object, "delivery_instructions"));
                    location.setPricelist(text(object, "price_list"));
                    location.setLocation_image(text(object, "location_image"));
                    location.setAdditional_image(text(object, "additional_image"));
                    model.insert_add_locations(location);
                }
            }

            @Override
            void end(boolean ok) {
                isGetAllSearchLocations = false;
            }
        });
    }

    /**
     * Merges the scheduled locations under the "schdeule_locations" tag. The merge matches ids
     * across all tags, so ids already stored as main locations are left out and keep their tag.
     */
    public static void getVistedLocations() {
        isGetVistedLocations = true;
        post(Constants.KLocationsVisited_test, null, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                MapAndCartLocationsModel model = new MapAndCartLocationsModel(getContext());
                // Built from the main locations already stored, so it reflects the last successful
                // getAllCartSearchLocations merge. If that answer arrives after this one,
                // overlapping ids are not filtered here.
                HashSet<Integer> mainIds = new HashSet<Integer>();
                for (MapDataObject main : model.getAllMainLocationsStringBased()) {
                    mainIds.add(main.getLocation_id());
                }
                ArrayList<MapDataModel> visited = new ArrayList<MapDataModel>();
                for (MapDataModel location : readLocations(json.getJSONArray("locations"))) {
                    // Example: with stored main ids {5, 8} and answer ids {5, 9}, only 9 is passed
                    // to the merge.
                    if (!mainIds.contains(location.location_id)) {
                        visited.add(location);
                    }
                }
                model.syncAllLocationsFromServer(visited, "schdeule_locations");
                // Runs only after a successful merge, like the main-location fetch.
                CommonFunctions.getOfflineLocations(getContext());
            }

            @Override
            void end(boolean ok) {
                isGetVistedLocations = false;
            }
        });
    }

    /**
     * Stock of the checked-in location ("check_out" prefs).
     */
    public static void stockDetailsBasedOnLocationId() {
        isStockTake = true;
        // Defaults to 0 when the check_out prefs hold no location, and 0 is then posted as
        // location_id.
        final int location_id = getContext().getSharedPreferences(Constants.check_out, Context.MODE_PRIVATE).getInt("location_id", 0);
        // These are read separately from post()'s own reads and captured for store(), which passes
        // them with every stock row.
        final int user_id = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("id", 0);
        final int client_id = getContext().getSharedPreferences(Constants.appName, Context.MODE_PRIVATE).getInt("client_id", 0);
        HashMap<String, String> extra = new HashMap<>();
        extra.put("location_id", String.valueOf(location_id));
        post(Constants.Kget_stocktake_test, extra, new Answer() {
            @Override
            void store(JSONObject json) throws JSONException {
                JSONArray array = json.getJSONArray("stock");
                StockModelSync model = new StockModelSync(getContext());
                // Unlike the other stores, no table is cleared first; each entry is handed to
                // AddToStock as it comes.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    // product_type_id is passed as text. product_id, suggested_stock and
                    // stock_on_hand must be numeric, so a bad entry fails the answer after the
                    // earlier entries have already been passed on.
                    model.AddToStock(object.getInt("product_id"), user_id, object.getDouble("suggested_stock"),
                            object.getDouble("stock_on_hand"), location_id, text(object, "product_type_id"), client_id);
                }
            }

            @Override
            void end(boolean ok) {
                // Cleared on every outcome, including a network error before any entry was read.
                isStockTake = false;
            }
        });
    }
}
