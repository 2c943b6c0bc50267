/*
 * Groups static helpers used across the app. One starts the full set of Singleton server sync
 * calls. Others read and write settings and a map in the app's SharedPreferences, reload local
 * tables and the location lists held by AppController, resize bitmaps, send a form-encoded POST
 * over HttpURLConnection, and read JSON fields. isOfflineDataExist checks the local submission
 * tables for unsent rows, and isSyncInProgress reads Singleton's per-call flags, so callers can
 * tell whether offline data or a sync is pending. The class keeps no mutable state of its own;
 * shared state lives in Singleton, AppController and preferences.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.google.android.gms.security.ProviderInstaller;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonFunctions {

    public static final String TASK_ANSWERS_SP = "task_answers_sp";

    /**
     * Calls each Singleton fetch in this fixed order. It returns nothing and checks no result.
     * isSyncInProgress below reads the flags for many of these calls.
     */
    public static void syncServices() {
        Singleton.getClientData();
        Singleton.getDeliveryPeriodOptions();
        Singleton.getAdditioanlCurrencyDetails();
        Singleton.getCalendarEditStatus();
        Singleton.getAddLocationTypeTaskStatus();
        Singleton.getQuoteSetting();
        Singleton.getAddProductOnDeviceSetting();
        Singleton.getTaskFormatPrices();
        Singleton.getAllCartSearchLocations();
        Singleton.todayList();
        Singleton.getWeekData();
        Singleton.getTaskLists();
        Singleton.task_questions();
        Singleton.getTaskBrandFacings();
        Singleton.getFormData();
        Singleton.getFormMAinPage();
        Singleton.getAllProducts();
        Singleton.getWebLinkData();
        Singleton.getcheckoutSetting();
        Singleton.getRecordSales();
        Singleton.getDeliveryInstructions();
        Singleton.getBrand();
        Singleton.getProductType();
        Singleton.getCategories();
        Singleton.getPriceList();
        Singleton.getCurrencyDetails();
        Singleton.getContent();
        Singleton.getAllSearchLocations();
        Singleton.getVistedLocations();
        Singleton.stockDetailsBasedOnLocationId();
    }

    /**
     * Fills the metrics of the default display obtained from the WindowManager of the given
     * Context.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static void saveMap(Context context, String key, HashMap<Integer, String> inputMap) {
        SharedPreferences pSharedPref = context.getSharedPreferences(Constants.appName,
                Context.MODE_PRIVATE);
        if (pSharedPref != null) {
            // Gson writes the Integer keys as JSON strings, so a map of 1 to "a" becomes
            // {"1":"a"}. loadMap turns these back into Integer keys through its TypeToken.
            String jsonString = new Gson().toJson(inputMap);
            SharedPreferences.Editor editor = pSharedPref.edit();
            // The key is removed and committed first, then the new string is put and committed, so
            // each save makes two synchronous writes.
            editor.remove(key).commit();
            editor.putString(key, jsonString);
            editor.commit();
        }
    }

    public static HashMap<Integer, String> loadMap(Context context, String key) {
        HashMap<Integer, String> outputMap = new HashMap<Integer, String>();
        SharedPreferences pSharedPref = context.getSharedPreferences(Constants.appName,
                Context.MODE_PRIVATE);
        try {
            if (pSharedPref != null) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type HashMap<Integer,
                // String>, which a plain class literal would lose to erasure.
                Type type = new TypeToken<HashMap<Integer, String>>() {
                }.getType();
                // When no value is stored, the default "failed" is not a JSON object. Gson then
                // throws, the catch logs the error, and the empty map created above is returned.
                outputMap = gson.fromJson(pSharedPref.getString(key,
                        "failed"), type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputMap;
    }

    /**
     * Runs read methods on several local tables but keeps none of their return values.
     * getOfflineLocations stores its results in AppController.
     */
    public static void updatingDatabase(Context context) {
        OrderItemsModel modelOrderItems = new OrderItemsModel(context);
        modelOrderItems.getAllOrderItems();
        // Reads through the model held by Singleton rather than constructing one from the Context.
        Singleton.getLastSyncDbModel().getLastSync();
        ProductModel modelProducts = new ProductModel(context);
        modelProducts.getAllProducts();
        getOfflineLocations(context);
        TaskModel modelTasks = new TaskModel(context);
        modelTasks.getAllTasks();
        CartModel modelCart = new CartModel(context);
        modelCart.getAllCartItems();
        FormQuestionsSyncTable modelOfflineSubmit = new FormQuestionsSyncTable(context);
        modelOfflineSubmit.getAllFormQuestionsSyncTable();

        OrdersModel ordersModelOffline = new OrdersModel(context);
        modelOrderItems.getAllOrderItems();
    }

    public static void getOfflineLocations(Context context) {
        MapAndCartLocationsModel modelLocations = new MapAndCartLocationsModel(context);
        try {
            // The full list is stored first and then read back through AppController, so the
            // filter runs over the list just stored.
            AppController.getInstance().setAllLocationsList(modelLocations.getAllLocations());
            ArrayList<MapDataObject> mainLocationsList = new ArrayList();
            for (int k = 0; k < AppController.getInstance().getAllLocationsList().size(); k++) {

                // Keeps only entries whose cart_location_type is exactly "main_location". If a
                // type is null, this line throws, the catch skips setMainlocationsList, and the
                // previous main list stays.
                if (AppController.getInstance().getAllLocationsList().get(k).getCart_location_type().equals("main_location")) {

                    mainLocationsList.add(AppController.getInstance().getAllLocationsList().get(k));

                }
            }
            AppController.getInstance().setMainlocationsList(mainLocationsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These logs also run after a caught exception and report the sizes both lists hold at
        // that point.
        Log.d("APPCONTROLLER", "updatingDatabase:1111 : " + AppController.getInstance().getAllLocationsList().size());
        Log.d("APPCONTROLLER", "updatingDatabase:2222 : " + AppController.getInstance().getMainlocationsList().size());
    }

    public static int getCalendarEditStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.appName,
                Context.MODE_PRIVATE);
        // Returns 0 when the setting has never been stored.
        return prefs.getInt("show_calendar_edit_ondevice", 0);
    }

    public static int getAddProductOnDeviceStatus(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(Constants.appName,
                Context.MODE_PRIVATE);
        return prefs.getInt("add_product_on_device", 0);
    }

    /**
     * Counts pending rows in six local submission tables and returns true if any count is above
     * zero. For example, counts of 0, 0, 2, 0, 0, 0 give true, and all zeros give false.
     */
    public static boolean isOfflineDataExist(Context context) {
        boolean offlineDataExist;
        TaskSyncSubmissionTable modelSubmitTaskTable = new TaskSyncSubmissionTable(context);
        OrdersModel modelSubmitOrderTable = new OrdersModel(context);
        AddLocationSyncModel modelSubmitAddLocationTable = new AddLocationSyncModel(context);
        CalanderSyncModel modelSubmitCheckInTable = new CalanderSyncModel(context);
        RecordSaleSyncSubmissionTable modelSubmitRecordSaleTable = new RecordSaleSyncSubmissionTable(context);

        StockSubmitOfflineDb modelSubmitStockTable = new StockSubmitOfflineDb(context);

        int taskCount = modelSubmitTaskTable.getRowCountInTask();
        int orderCount = modelSubmitOrderTable.getRowCountInOrder();
        int addlocationCount = modelSubmitAddLocationTable.getRowCountInAddLocation();
        int checkinCount = modelSubmitCheckInTable.getRowCountInLocationVisit();
        // The stock count is the size of the full list that getAllStockOffline returns.
        int stocktakeCount = modelSubmitStockTable.getAllStockOffline().size();
        int recordSaleCount = modelSubmitRecordSaleTable.getRowCountInRecordSales();
        if (taskCount > 0 || orderCount > 0 || addlocationCount > 0 ||
                checkinCount > 0 || recordSaleCount > 0
                || stocktakeCount > 0) {
            offlineDataExist = true;
        } else {
            offlineDataExist = false;
        }
        return offlineDataExist;
    }

    /**
     * Both branches compute a width of 712 and a height of 712 / wt * ht, truncated by the int
     * cast. A 1424x1000 bitmap becomes 712x500, and a 356x800 one is enlarged to 712x1600.
     */
    public static Bitmap getScaledBitmap(Bitmap selectedBitmap, int reqWidth, int reqHeight) {
        int ht = selectedBitmap.getHeight();
        int wt = selectedBitmap.getWidth();
        // Scales to a fixed width of 712 keeping the aspect ratio; reqWidth and reqHeight are not used
        if (ht > wt) {
            double height = (((double) 712 / wt) * ht);
            selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 712, (int) height, true);

        } else {
            double height = (((double) 712 / wt) * ht);
            selectedBitmap = Bitmap.createScaledBitmap(selectedBitmap, 712, (int) height, true);
        }
        return selectedBitmap;
    }

    public static Bitmap getScaledBitmap(Bitmap bitmap, int percent) {
        // Uses integer arithmetic, and percent is the share removed, not kept. At 25, a 1000-pixel
        // width becomes 1000 - 250 = 750; at 10, a width of 333 becomes 333 - 33 = 300. A percent
        // of 100 or more gives a size of zero or less, which createScaledBitmap rejects with an
        // exception.
        int wt = bitmap.getWidth() - bitmap.getWidth() * percent / 100;
        int ht = bitmap.getHeight() - bitmap.getHeight() * percent / 100;
        return Bitmap.createScaledBitmap(bitmap, wt, ht, true);
    }

    /**
     * Measuring total allocated memory for a bitmap...
     **/

    public static int sizeOf(Bitmap data) {
        // getByteCount exists only from API 12, so older versions compute row bytes times height
        // instead.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return data.getRowBytes() * data.getHeight();
        } else {
            return data.getByteCount();
        }
    }

    /**
     * Builds an application/x-www-form-urlencoded body: names and values are encoded as UTF-8 and
     * pairs are joined with &. The pairs ("a","1") and ("b","x y") give "a=1&b=x+y". An empty list
     * gives an empty string, and a null name or value makes URLEncoder throw.
     */
    public static String getQuery(List<NameValuePair> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (NameValuePair pair : params) {
            if (first)
                first = false;
            else
                result.append("&");
            result.append(URLEncoder.encode(pair.getName(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    public static String getHttpUrlConnectionPostRequestResponse(String urlpath, List<NameValuePair> nameValuePairs) throws Exception {

        URL url = new URL(urlpath);
        // Create connection
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // Allows 10 seconds to connect. setDoOutput(true) must be set before getOutputStream so
        // the body can be written.
        conn.setConnectTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoInput(true);
        conn.setDoOutput(true);
        String query = getQuery(nameValuePairs);
        OutputStream os = conn.getOutputStream();
        BufferedWriter writer = new BufferedWriter(
                new OutputStreamWriter(os, "UTF-8"));
        writer.write(query);
        writer.flush();
        writer.close();
        os.close();
        conn.connect();
        InputStream iStream;
        // A status of 400 or above reads the error stream, so an error reply returns its body as
        // text instead of getInputStream throwing.
        if (conn.getResponseCode() >= 400) {
            iStream = conn.getErrorStream();
        } else {
            iStream = conn.getInputStream();
        }
        // An error answer with no body has no error stream: its body is then empty.
        if (iStream == null) return "";

        BufferedReader in = new BufferedReader(new InputStreamReader(iStream));
        String inputLine;
        StringBuffer response = new StringBuffer();

        // readLine drops line breaks, so a multi-line body comes back as one joined string. The
        // reader uses the platform default charset.
        while ((inputLine = in.readLine()) != null) {
            response.append(inputLine);
        }
        in.close();
        conn.disconnect();
        return response.toString();
    }

    /**
     * On versions before Lollipop, the Play services security provider is installed or updated,
     * and any failure propagates to the caller. Later versions skip this step.
     */
    public static void updateAndroidSecurityProvider(Context callingActivity) throws Exception {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ProviderInstaller.installIfNeeded(callingActivity);
        }
    }

    /**
     * Returns "" when the key is absent or its text is "null". For "a", both {"a":null} and {}
     * give "", and {"a":5} gives "5". getString renders a JSON null as "null", which is why that
     * string is checked.
     */
    public static String validateAndReturnParamValue(JSONObject jsonObject, String param) throws JSONException {
        String result = "";
        if (jsonObject.has(param)) {
            String value = jsonObject.getString(param);
            if (value != null) {
                result = value.equals("null") ? "" : value;
            }
        }
        return result;
    }

    /**
     * Makes a new Product with the sixteen listed fields set from the source. Any Product field
     * not listed keeps the new object's default.
     */
    public static Product getProduct(Product product) {
        Product copy = new Product();
        copy.setProduct_id(product.getProduct_id());
        copy.setProduct_type(product.getProduct_type());
        copy.setProduct_type_id(product.getProduct_type_id());
        copy.setName(product.getName());
        copy.setPrice(product.getPrice());
        copy.setProduct_image(product.getProduct_image());
        copy.setProduct_Rating(product.getProduct_Rating());
        copy.setProduct_sku_code(product.getProduct_sku_code());
        copy.setProduct_details(product.getProduct_details());
        copy.setCurrency_type(product.getCurrency_type());
        copy.setTaxable(product.getTaxable());
        copy.setBrand(product.getBrand());
        copy.setSohValue(product.getSohValue());
        copy.setSohWarningLimit(product.getSohWarningLimit());
        copy.setQuantity(product.getQuantity());
        copy.setAssort_listing(product.getAssort_listing());
        Log.d("TaskProductReturnAda", "getProduct: " + copy.getProduct_sku_code());
        return copy;
    }

    /**
     * Returns true if any of the listed Singleton flags is set, and false only when every one of
     * them is clear.
     */
    public static boolean isSyncInProgress() {
        boolean isSyncInProgress = false;
        if (Singleton.isGetAllCartSearchLocations ||  Singleton.isGetWebLinkData || Singleton.isGetVistedLocations
                || Singleton.isGetContent || Singleton.isGetFormMAinPage ||
                Singleton.isGetFormData || Singleton.isGetCurrencyDetails || Singleton.isGetPriceList
                || Singleton.isTask_questions || Singleton.isGetTaskLists || Singleton.isGetCategories
                || Singleton.isGetProductType || Singleton.isGetAllProducts
                || Singleton.isGetRecordSales || Singleton.isGetBrand || Singleton.isGetDeliveryInstructions
                || Singleton.isGetcheckoutSetting || Singleton.isGetAllSearchLocations
                || Singleton.isGetWeekData || Singleton.isTodayList || Singleton.isStockTake) {
            isSyncInProgress = true;
        }
        return isSyncInProgress;
    }
}
