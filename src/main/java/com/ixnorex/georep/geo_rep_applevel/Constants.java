/*
 * Gathers the app's shared text keys, fixed option lists and web-service and image addresses as
 * public static fields that other classes read; there are no methods. Server addresses are joined
 * by concatenation: SERVER_URL plus a script path gives three base prefixes. Each endpoint field
 * then appends a controller and action name to one of those prefixes, either in its own
 * initializer or in the single static block at the end. Java runs all of this once, top to bottom,
 * at class initialization, so a prefix must sit above anything that appends to it.
 */
package com.ixnorex.georep.geo_rep_applevel;

public class Constants {
    /**
     * Static final with a literal value, so this is a compile-time constant: the compiler copies
     * its text into each class that reads it, and such a read does not on its own start
     * initialization of Constants. Editing the text therefore takes effect only in callers that
     * are recompiled.
     */
    public static final String ALLOW_ADDITIONAL_CURRECY = "ALLOW_ADDITIONAL_CURRECY";
    public static final String ALLOW_ORDER_FROMDEVICE = "ALLOW_ORDER_FROMDEVICE";
    /**
     * Unlike the final keys, this and the other non-final key strings are fetched from the field
     * at run time and may be reassigned by any code. The first such read from another class
     * initializes Constants, which also runs the system-property lookup and all the URL joining
     * below.
     */
    public static String CHECKIN_LAT = "checkin_latitude";
    public static String CHECKIN_LONG = "checkin_longitude";
    public static String CHECKOUT_LAT = "checkout_latitude";
    public static String CHECKOUT_LONG = "checkout_longitude";
    public static String DISTANCE = "distance";
    public static final String ENABLE_ODOMETER_READING = "ENABLE_ODOMETER_READING";
    public static final String FORM_ANSWERS_SP = "form_answers_sp";
    public static final String FROM_LOC_HIST_ACT = "LOCATION_HISTORY";
    public static final String OFFLINE_CHECKIN = "sp_offline_checkin";
    public static final String OFFLINE_CHECKOUT = "sp_offline_checkout";
    /**
     * Response keys are compared as exact text: RESPONSE_CHECKOUT holds "check_Out" with a capital
     * O, which is not equal to the lowercase check_out field further down, since String.equals and
     * map lookups are case-sensitive.
     */
    public static String RESPONSE_CHECKOUT = "check_Out";
    public static String RESPONSE_CONDITION = "condition";
    public static String RESPONSE_PAUSE = "pause";
    public static String RESPONSE_STATUS = "status";
    /**
     * This is the root of every server URL except product_image_path. The field is not final, but
     * assigning it after class initialization changes none of the URLs derived from it, because
     * those strings were already joined. The system property georep.server.url, read first, points
     * a run at another server.
     */
    public static String SERVER_URL = System.getProperty("georep.server.url", "https://www.server.example/");
    public static final String SHOW_PRODUCT_BY_LISTING = "SHOW_PRODUCT_BY_LISTING";
    public static final String SP_DELIVERY_PERIOD_STATUS = "SP_DELIVERY_PERIOD_STATUS";
    public static final String SP_DELIVERY_PERIOD_VALUE = "SP_DELIVERY_PERIOD_VALUE";
    public static final String SP_SELECTED_ADDITIONAL_CURRENCY_ID = "SP_SELECTED_ADDITIONAL_CURRENCY_ID";
    public static final String SP_SELECTED_CURRENCY_SYMBOL = "SP_SELECTED_CURRENCY_SYMBOL";
    public static final String SWITCH_TO_OFFLINE_TOGGLE_MESSAGE = "You have switched to Offline mode. All activity will be stored on your device until you have switched to Online mode again.";
    public static String TOTAL_LOCATIONS_COUNT = "locations_count";
    public static String appName = "georep";
    public static String check_out = "check_out";
    public static String task_question_values = "task_question_values";
    /**
     * baseUrl_https, baseUrl and baseUrl_test are joined from the same two parts and so hold
     * identical text; an endpoint built from any of them starts with SERVER_URL followed by
     * "mobile/index.php/". Their position matters: a qualified read such as Constants.baseUrl
     * compiles even above this line, but it would run before this initializer and see null, so an
     * endpoint joined there would begin with the text "null".
     */
    public static String baseUrl_https = SERVER_URL + "mobile/index.php/";
    public static String baseUrl = SERVER_URL + "mobile/index.php/";
    public static String baseUrl_test = SERVER_URL + "mobile/index.php/";
//To call webservice

    public static String KEnd_my_day;
    public static String KGross_mtd;
    public static String KGross_ytd;
    public static String KLogin;
    public static String Kadd_latlan;
    public static String Kcheck_in;
    public static String Kcheck_inmap;
    public static String KDistance;
    public static String KStart_my_day;
    public static String Kdashboard;
    /**
     * Joined in its own initializer instead of the static block; this is valid only because
     * baseUrl is declared above, and it gives the same result as an assignment in the block would.
     */
    public static String Kget_check_out_task_settings = baseUrl + "Mobile_app_controller/get_offlinetask_settings";
    public static String Kget_addlatlan;
    public static String Kget_addlocation;
    public static String Kmap;
    public static String Kmap_test;
    public static String Kdelete_record;
    public static String Kget_rep;
    public static String Kget_rep_admin;
    public static String Kget_year;
    public static String Kget_month;
    public static String Kget_division;
    public static String Kget_Allrepmtd;
    public static String Kget_Allrepytd;
    public static String Ksalesdata_mtd;
    public static String Ksalesdata_ytd;
    public static String Ksalesdata_mtddivision;
    public static String Ksalesdata_ytddivision;
    public static String KSales_dashboard;
    public static String KRecord_sales;
    public static String Kget_record_sales;
    public static String KTasks;
    public static String KTodayCalendar;
    public static String KWeekCalendar;
    public static String KTaskQuestions;
    public static String KTaskMultipleChoice;
    public static String KInsert_taskdetails;
    public static String KInsert_taskdetails1;
    public static String KCategories;
    public static String KGet_content_view;
    public static String KAdd_location;
    public static String Kprodcts_list;
    public static String KupdateLocation;
    public static String Klocation_details;
    public static String Klocations_search;
    public static String KAdd_location_search;
    public static String Kget_brand;
    public static String KprodctType;
    public static String Korder;
    public static String Kmapfiftyradus;
    public static String Koffline_checkin_location;
    public static String Koffline_tasksubmissionn;
    public static String Koffline_orderSubmission;
    public static String Koffline_addLocationSubmission;
    public static String Koffline_formSubmission;
    public static String KLocationsVisited;
    public static String Kget_clientcurrency;
    public static String KInsertLocationImage;
    public static String LocationInformationSave;
    public static String KLocationsHistory;
    public static String KLocationsHistoryCommentSave;
    public static String KCheckout;
    public static String KStockInsert;
    public static String KNotification;

    public static String Kinsert_token;
    public static String Kmilestone_add_location;
    public static String Kget_stocktake;

    public static String Kget_orderexceldata;
    public static String Kcart_locations;
    public static String Kweblinks;

    public static String KgetPriceList;
    public static String KRequestSalesQueue;
    public static String KEmailRequestQuote;
    public static String KFormData;
    public static String KFormMainPage;
    public static String KFormSubmit;
    public static String KFormLocations;
    public static String KLogout;


    public static String Kget_redodata;
    public static String KSend_autoemail;
    public static String KSend_formemail;
    public static String KforgotPassword;
    public static String Kget_locationdropdowndata;
    //Images Path
    public static String product_image_path = "https://files.example/projects/app/assets/images/products/";
    /**
     * Asset roots: each is SERVER_URL plus a folder path ending in a slash, so a file name
     * appended directly forms the full path. All sit under "mobile/assets/" except webImagesPath,
     * which uses "demo/assets/".
     */
    public static String loc_image_path = SERVER_URL + "mobile/assets/location_img/";
    public static String default_path = SERVER_URL + "mobile/assets/images/products/";
    public static String history_excel_path = SERVER_URL + "mobile/assets/sales_history/";
    public static String webImagesPath = SERVER_URL + "demo/assets/webimages/";
    public static String takephoto_task_image_path = SERVER_URL + "mobile/assets/upload_img/";
    public static String signature_task_image_path = SERVER_URL + "mobile/assets/signature_tasks/";
    public static String form_images_path = SERVER_URL + "mobile/assets/form_images/";
    /**
     * Another endpoint joined in its own initializer; it follows baseUrl in the text, so the
     * prefix is already set when this runs.
     */
    public static String Kmaps_offline = Constants.baseUrl + "Mobile_app_controller/map_test_30112018";
    /**
     * The _test endpoint fields below start as null and receive values only in the test section of
     * the static block.
     */
    public static String Kprodcts_list_test;
    public static String KTasks_test;
    public static String KWeekCalendar_test;
    public static String KTodayCalendar_test;
    public static String KprodctType_test;
    public static String KCategories_test;
    public static String KTaskQuestions_test;
    public static String KgetPriceList_test;
    public static String KFormData_test;
    public static String KFormMainPage_test;
    public static String KGet_content_view_test;
    public static String KAdd_location_search_test;
    public static String KLocationsVisited_test;
    public static String Kweblinks_test;
    public static String Kcart_locations_test;

    public static String Kget_brand_test;
    public static String Kget_record_sales_test;
    public static String Kget_locationdropdowndata_test;
    public static String KSend_taskemail = Constants.baseUrl + "Mobile_app_controller/sendtaskmail";
    public static String KInsert_task_details_2019 = Constants.baseUrl + "Mobile_app_controller/insert_taskdetails_test_12092019";
    //Data Pass Keys
    public static String FROM_ADDLOCATION = "FROM_ADDLOCATION";
    public static String Kmapfiftyradus_12032019;
    public static String Kcart_locations_test_12032019;
    public static String Kget_product_price_edit_status;
    public static String Koffline_tasksubmissionn_test;
    public static String Kget_stocktake_test;
    /**
     * Six plain non-final strings. Nothing in this class links the mode key to the online and
     * offline values, or the set-by key to the user and network values, so any pairing lives in
     * the code that reads them.
     */
    public static String NETWORK_TOGGLE_MODE = "network_toggle";
    public static String NETWORK_TOGGLE_ON_BY = "toggle_setby";
    public static String TOGGLE_OFFLINE = "toggle_offline";
    public static String TOGGLE_ONLINE = "toggle_online";
    public static String TOGGLE_SET_BY_USER = "toggle_by_user";
    public static String TOGGLE_SET_BY_NETWORK = "toggle_by_network";
    /**
     * Option texts are read by position: index 0 is "Out of Stock", 1 is "No Price Label" and 2 is
     * "Expired Stock". Valid indexes therefore run from 0 to 2, and any other index throws
     * ArrayIndexOutOfBoundsException. Inserting an entry shifts the position of every later one.
     */
    public static String[] PRODUCT_TASK_ISSUE_TYPES = {"Out of Stock", "No Price Label", "Expired Stock"};
    public static String Kget_custom_order_status;
    public static String Kget_cities;
    public static String Kget_regions;
    public static String Kadd_schedules;
    public static String Kget_schedule_with_locationid;
    public static String Kget_schedule_with_date;
    public static String Kget_schedule_locations;
    public static String Kpost_update_schedule;
    public static String Kpost_delete_schedule;
    public static String Kget_calendar_edit_status;
    public static String Kget_add_location_type_task_status;
    /**
     * One statement declares two separate fields, each with its own literal; both are non-final
     * and can be reassigned independently.
     */
    public static String REQUEST_TYPE_SCHEDULE = "SCHEDULE", REQUEST_TYPE_TODAY_CALENDAR = "TODAY_CALENDAR";
    public static String Kadd_location_task_submit;


    public static String Ksubmit_sales_quote_order;
    public static String Ksubmit_sales_quote_email;
    public static String Kget_quote_setting;
    public static String Kget_add_product_on_device_setting;
    public static String KLocationsHistoryCommentSave_test;


    public static String KgetDeliveryPeriodOptions;
    public static String KgetClientData;
    public static String Kgetbrand_facings;
    public static String FROM_STOCK_TAKE = "STOCK_TAKE";
    public static String PRODUCT_SALES_PAGE = "PRODUCT_SALES_PAGE";
    public static String BARCODE_CALL_FROM = "BARCODE_CALL_FROM";
    /**
     * Five options by position, from index 0 "Once off" to index 4 "6 Weeks"; for example, index 2
     * gives "Bi Weekly". Reordering or inserting entries changes which text each index yields.
     */
    public static String[] FREQUENCY_VALUE = {"Once off", "Weekly", "Bi Weekly", "Monthly", "6 Weeks"};
    public static String insert_taskdetails_test_25022020;
    public static String Kget_additional_currencies;
    public static String FROM_TASK = "FROM TASK";
    public static String KgetSubmittedTasks;
    public static String KgetSubmittedForms;


    public static String CURRENT_LOCATION_RESET_TIME = "CURRENT_LOCATION_RESET_TIME";
    public static String RESET_TIME_STAMP = "reset_timestamp";
    public static String Khistorytask_resubmit_2020_09_16;
    public static String Khistoryform_resubmit_2020_08_20;

    public static String KStart_my_day_new;
    public static String KEnd_my_day_new;
    public static String Kdashboard_new;

    public static String Kget_task_formats;


    static {
        // Runs once, after every field initializer above it, because Java executes static
        // initializers and field initializers in their textual order; baseUrl and baseUrl_test are
        // therefore already set. Each assignment appends a controller and action to a prefix, so
        // KLogin ends up as SERVER_URL followed by "mobile/index.php/Mobile_app_controller/login".
        KEnd_my_day = Constants.baseUrl + "Notification_controller/endmyday";
        KGross_mtd = Constants.baseUrl + "Notification_controller/gross_mtd";
        KGross_ytd = Constants.baseUrl + "Notification_controller/gross_ytd";
        KTaskMultipleChoice = Constants.baseUrl + "Mobile_app_controller/taskMultiple";
        KLogin = Constants.baseUrl + "Mobile_app_controller/login";
        // The action names are split across controllers: here Notification_controller and
        // Mobile_app_controller, and lower down Newtask_controller, Client and others. The
        // controller is only a segment of the appended text, so pointing an endpoint at another
        // controller means editing just that segment.
        Kadd_latlan = Constants.baseUrl + "Notification_controller/addlatlan";
        Kcheck_in = Constants.baseUrl + "Notification_controller/check_in_30072018";
        Kcheck_inmap = Constants.baseUrl + "Notification_controller/check_in_12082017";
        KDistance = Constants.baseUrl + "Mobile_app_controller/distance";
        KStart_my_day = Constants.baseUrl + "Mobile_app_controller/startmyday";
        Kdashboard = Constants.baseUrl + "Mobile_app_controller/dashboard";
        Kget_addlatlan = Constants.baseUrl + "Notification_controller/get_addlatlan";
        Kget_addlocation = Constants.baseUrl + "Mobile_app_controller/get_addlocation_cart";
        Kmap = Constants.baseUrl + "Mobile_app_controller/map_test_2072017";
        Kmap_test = Constants.baseUrl + "Mobile_app_controller/map_test_26022018";
        Kdelete_record = Constants.baseUrl + "Notification_controller/deleterecord";
        Kget_rep = Constants.baseUrl + "Notification_controller/get_rep";
        Kget_rep_admin = Constants.baseUrl + "Notification_controller/get_adminrep";
        Kget_year = Constants.baseUrl + "Notification_controller/get_year";
        Kget_month = Constants.baseUrl + "Notification_controller/get_month";
        Kget_division = Constants.baseUrl + "Notification_controller/get_division";
        Kget_Allrepmtd = Constants.baseUrl + "Notification_controller/get_salesdata_allmtddivision";
        Kget_Allrepytd = Constants.baseUrl + "Notification_controller/get_salesdata_allytddivision";
        Ksalesdata_mtd = Constants.baseUrl + "Notification_controller/get_salesdata_mtd";
        Ksalesdata_ytd = Constants.baseUrl + "Notification_controller/get_salesdata_ytd";
        Ksalesdata_mtddivision = Constants.baseUrl + "Notification_controller/get_salesdata_mtddivision";
        Ksalesdata_ytddivision = Constants.baseUrl + "Notification_controller/get_salesdata_ytddivision";
        KSales_dashboard = Constants.baseUrl + "Mobile_app_controller/salesdashboard";
        KRecord_sales = Constants.baseUrl + "Notification_controller/record_sales_28_05_2021";
        Kget_record_sales = Constants.baseUrl + "Notification_controller/get_recordsales";
        KTasks = Constants.baseUrl + "Mobile_app_controller/tasks";
        KTodayCalendar = Constants.baseUrl + "Mobile_app_controller/calendar_today";
        KWeekCalendar = Constants.baseUrl + "Mobile_app_controller/calendar_week";
        KTaskQuestions = Constants.baseUrl + "Mobile_app_controller/get_tasks_quetions_database";
        KInsert_taskdetails = Constants.baseUrl + "Mobile_app_controller/insert_taskdetails_test_1122017";
        KInsert_taskdetails1 = Constants.baseUrl + "Mobile_app_controller/insert_taskdetails_test_24052018";
        KupdateLocation = Constants.baseUrl + "Mobile_app_controller/add_calender_geoinfo";
        KCategories = Constants.baseUrl + "Mobile_app_controller/content_library";
        KGet_content_view = Constants.baseUrl + "Mobile_app_controller/get_content_view_database";
        KAdd_location_search = Constants.baseUrl + "Mobile_app_controller/add_location_search";
        KAdd_location = Constants.baseUrl + "Mobile_app_controller/insert_add_location_fortest_14112017";
        Kprodcts_list = Constants.baseUrl + "Mobile_app_controller/sales_test";
        Kget_brand = Constants.baseUrl + "Mobile_app_controller/get_brand";
        KprodctType = Constants.baseUrl + "Mobile_app_controller/product_type";
        Korder = Constants.baseUrl + "Mobile_app_controller/addorders_cart_test_17032020";
        Klocation_details = Constants.baseUrl + "Mobile_app_controller/location_details";
        Klocations_search = Constants.baseUrl + "Mobile_app_controller/location_search";
        Kmapfiftyradus = Constants.baseUrl + "Mobile_app_controller/map_fiftyradius";
        Koffline_checkin_location = Constants.baseUrl + "Mobile_app_controller/offline_checkin_location_withschedule_id_test_15042017";
        Koffline_tasksubmissionn = Constants.baseUrl + "Mobile_app_controller/offline_tasksubmission";
        Koffline_orderSubmission = Constants.baseUrl + "Mobile_app_controller/offline_addorders_cart_test_17032020";
        Koffline_addLocationSubmission = Constants.baseUrl + "Mobile_app_controller/insert_offline_add_location_fortest_15112017";
        Koffline_formSubmission = Constants.baseUrl + "Mobile_app_controller/offline_insert_formdata";
        KLocationsVisited = Constants.baseUrl + "Mobile_app_controller/schedulelocations";
        Kget_clientcurrency = Constants.baseUrl + "Mobile_app_controller/get_clientcurrency";
        KInsertLocationImage = Constants.baseUrl + "Mobile_app_controller/insert_loc_img";
        LocationInformationSave = Constants.baseUrl + "Mobile_app_controller/insert_location_info_17112017";
        KLocationsHistory = Constants.baseUrl + "Mobile_app_controller/get_history_data";
        KLocationsHistoryCommentSave = Constants.baseUrl + "Mobile_app_controller/update_history_comment";
        KCheckout = Constants.baseUrl + "Mobile_app_controller/Checkout_test_28022018";
        // Uses baseUrl_https rather than baseUrl; since the two hold the same text, the address
        // equals what baseUrl would produce.
        KStockInsert = Constants.baseUrl_https + "Mobile_app_controller/insert_stock_updates";
        KNotification = Constants.baseUrl + "Mobile_app_controller/get_notifications";

        Kinsert_token = Constants.baseUrl + "Notification_controller/insert_token";
        Kmilestone_add_location = Constants.baseUrl + "Mobile_app_controller/insert_milestone_add_location";
        Kget_stocktake = Constants.baseUrl + "Mobile_app_controller/get_stocktake";

        Kget_orderexceldata = Constants.baseUrl + "Mobile_app_controller/get_orderexceldata";
        Kcart_locations = Constants.baseUrl + "Mobile_app_controller/cart_locations";
        Kweblinks = Constants.baseUrl + "Mobile_app_controller/weblinks";
        KgetPriceList = Constants.baseUrl + "Mobile_app_controller/multipleprice_lists";
        KRequestSalesQueue = Constants.baseUrl + "Mobile_app_controller/insert_quotes";
        KEmailRequestQuote = Constants.baseUrl + "Mobile_app_controller/addlocation_mail";
        KFormData = Constants.baseUrl + "Mobile_app_controller/get_formdata";
        KFormMainPage = Constants.baseUrl + "Mobile_app_controller/formdata";
        KFormSubmit = Constants.baseUrl + "Mobile_app_controller/insert_formdata";
        KFormLocations = Constants.baseUrl + "Mobile_app_controller/form_locations";
        KLogout = Constants.baseUrl + "Notification_controller/logout";
        Kget_redodata = Constants.baseUrl + "Notification_controller/get_redodata";
        KSend_autoemail = Constants.baseUrl + "Mobile_app_controller/send_autoemail_16032020";
        KSend_formemail = Constants.baseUrl + "Mobile_app_controller/send_formmail";
        KforgotPassword = Constants.baseUrl + "Notification_controller/checkuser_mail";
        Kget_locationdropdowndata = Constants.baseUrl + "Notification_controller/get_locationdropdowndata_all";
        Kmapfiftyradus_12032019 = Constants.baseUrl + "Mobile_app_controller/map_fiftyradius_12032019";
        /*Test*/
        Kprodcts_list_test = Constants.baseUrl_test + "Mobile_app_controller/sales_test_20112018";
        Kget_locationdropdowndata_test = Constants.baseUrl_test + "Notification_controller/get_locationdropdowndata_all_test";
        KWeekCalendar_test = Constants.baseUrl_test + "Mobile_app_controller/calendar_week_test";
        KTodayCalendar_test = Constants.baseUrl_test + "Mobile_app_controller/calendar_today_test";
        KprodctType_test = Constants.baseUrl_test + "Mobile_app_controller/product_type_test";
        KCategories_test = Constants.baseUrl_test + "Mobile_app_controller/content_library_test";
        KTasks_test = Constants.baseUrl_test + "Mobile_app_controller/tasks_test";
        KTaskQuestions_test = Constants.baseUrl_test + "Mobile_app_controller/get_tasks_quetions_database_test";
        KgetPriceList_test = Constants.baseUrl_test + "Mobile_app_controller/multipleprice_lists_test";
        KFormData_test = Constants.baseUrl_test + "Mobile_app_controller/get_formdata_test";
        KFormMainPage_test = Constants.baseUrl_test + "Mobile_app_controller/formdata_test";
        KGet_content_view_test = Constants.baseUrl_test + "Mobile_app_controller/get_content_view_database_test";
        KAdd_location_search_test = Constants.baseUrl_test + "Mobile_app_controller/add_location_search_test";
        KLocationsVisited_test = Constants.baseUrl_test + "Mobile_app_controller/schedulelocations_test";
        Kweblinks_test = Constants.baseUrl_test + "Mobile_app_controller/weblinks_test";
        Kcart_locations_test = Constants.baseUrl_test + "Mobile_app_controller/cart_locations_20112018";
        Kget_brand_test = Constants.baseUrl_test + "Mobile_app_controller/get_brand_test";
        Kget_record_sales_test = Constants.baseUrl_test + "Notification_controller/get_recordsales_test";
        Kcart_locations_test_12032019 = Constants.baseUrl_test + "Mobile_app_controller/cart_locations_12032019";
        // Here and below, the prefix is named without the Constants qualifier; inside the class
        // both forms read the same static field, so the mix has no effect on the result.
        Kget_product_price_edit_status = baseUrl_test + "Mobile_app_controller/getprice_edit";
        // These two _test fields take baseUrl instead of baseUrl_test; with both prefixes
        // identical, the result does not change.
        Koffline_tasksubmissionn_test = Constants.baseUrl + "Newtask_controller/offline_tasksubmission_26022020";
        Kget_stocktake_test = Constants.baseUrl + "Mobile_app_controller/get_totalstocktake";
        Kget_custom_order_status = baseUrl_test + "Mobile_app_controller/getcustom_order";
        Kget_cities = baseUrl_test + "Mobile_app_controller/get_city";
        Kget_regions = baseUrl_test + "Mobile_app_controller/get_region";
        Kadd_schedules = baseUrl_test + "Notification_controller/add_schedule";
        Kget_schedule_with_locationid = baseUrl_test + "Notification_controller/location_schedule";
        Kget_schedule_with_date = baseUrl_test + "Notification_controller/date_schedule";
        Kget_schedule_locations = baseUrl_test + "Notification_controller/user_schedule";
        Kpost_update_schedule = baseUrl_test + "Notification_controller/update_schedule";
        Kpost_delete_schedule = baseUrl_test + "Notification_controller/delete_schedule";
        Kget_calendar_edit_status = baseUrl_test + "Notification_controller/calendaredit";
        Kget_add_location_type_task_status = baseUrl_test + "Notification_controller/add_locationtask";
        Kadd_location_task_submit = baseUrl_test + "Mobile_app_controller/insert_taskdetails_test_22082019";
        Ksubmit_sales_quote_order = baseUrl_test + "Mobile_app_controller/salesQuoteOrder_17032020";
        Ksubmit_sales_quote_email = baseUrl_test + "Mobile_app_controller/send_quoteautopdf";
        Kget_quote_setting = baseUrl_test + "Notification_controller/productQuoteSettings";
        Kget_add_product_on_device_setting = baseUrl_test + "Mobile_app_controller/addproduct_enable";
        KLocationsHistoryCommentSave_test = baseUrl_test + "Mobile_app_controller/insert_maphistory_comment";
        KgetDeliveryPeriodOptions = baseUrl_test + "Mobile_app_controller/get_deliveryperiod";
        KgetClientData = baseUrl_test + "Mobile_app_controller/getclientdata";
        Kgetbrand_facings = baseUrl_test + "Notification_controller/get_brandfacings";
        insert_taskdetails_test_25022020 = baseUrl_test + "Newtask_controller/insert_taskdetails_test_25022020";
        Kget_additional_currencies = baseUrl_test + "Newtask_controller/get_additionalcurrency";
        KgetSubmittedTasks = baseUrl_test + "Client/get_tasksubmissions";
        KgetSubmittedForms = baseUrl_test + "Client/get_formsubmissions";
        Khistorytask_resubmit_2020_09_16 = Constants.baseUrl + "Task_resubmissioncontroller/historytask_resubmit_2020_09_16";
        Khistoryform_resubmit_2020_08_20 = Constants.baseUrl + "Form_resubmissioncontroller/historyform_resubmit_2020_09_16";
        // The _new day and dashboard endpoints call startmyday, endmyday and dashboard under
        // IntegrationController. KStart_my_day, KEnd_my_day and Kdashboard call the same action
        // names under Mobile_app_controller and Notification_controller. Both sets stay assigned,
        // so which one is used depends on the caller.
        KStart_my_day_new = Constants.baseUrl + "IntegrationController/startmyday";
        KEnd_my_day_new = Constants.baseUrl + "IntegrationController/endmyday";
        Kdashboard_new = Constants.baseUrl + "IntegrationController/dashboard";
        // Final assignment of the block; once initialization gets past it, each endpoint field
        // declared without a value holds a joined URL instead of null.
        Kget_task_formats = baseUrl_test + "NewQuestion_types/get_priceformats";
    }

}
