/*
 * Empties the user's local tables, resets the in-memory location lists and the Singleton's screen
 * fields, and wipes the "add" preferences, all synchronously on the calling thread.
 * MenuClickOperation calls it only after the server accepts the logout, passing the application
 * context. Afterwards it clears the Constants.appName and Constants.check_out preferences itself
 * and opens the login screen. Each table is reached through a model object built for this call on
 * the given context and dropped once the call returns.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnorex.georep.model.AddLocTaskSyncSubmissionTable;
import com.ixnorex.georep.model.AddLocationSearchModel;
import com.ixnorex.georep.model.AddLocationSyncModel;
import com.ixnorex.georep.model.AddLocationTaskQuestionsSyncTable;
import com.ixnorex.georep.model.AdditionalCurrencyDBModel;
import com.ixnorex.georep.model.CalanderSyncModel;
import com.ixnorex.georep.model.CartLocationsSearchModel;
import com.ixnorex.georep.model.CurrencyModel;
import com.ixnorex.georep.model.DeliveryInstructionsModel;
import com.ixnorex.georep.model.FormMainModel;
import com.ixnorex.georep.model.FormQuestionsModel;
import com.ixnorex.georep.model.FormQuestionsSyncTable;
import com.ixnorex.georep.model.FormSyncSubmissionTable;
import com.ixnorex.georep.model.LastSyncDbModel;
import com.ixnorex.georep.model.MapAndCartLocationsModel;
import com.ixnorex.georep.model.MapDataObject;
import com.ixnorex.georep.model.NotificationModel;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;
import com.ixnorex.georep.model.ProductModel;
import com.ixnorex.georep.model.RecordSaleSyncSubmissionTable;
import com.ixnorex.georep.model.StockModelSync;
import com.ixnorex.georep.model.StockSubmitOfflineDb;
import com.ixnorex.georep.model.StoreFormAnswersModel;
import com.ixnorex.georep.model.StoreTaskAnswerModel;
import com.ixnorex.georep.model.TaskFormatPriceDBModel;
import com.ixnorex.georep.model.TaskModel;
import com.ixnorex.georep.model.TaskQuestionsModel;
import com.ixnorex.georep.model.TaskQuestionsSyncTable;
import com.ixnorex.georep.model.TaskSyncSubmissionTable;
import com.ixnorex.georep.model.WebLinkModel;

import java.util.ArrayList;

/**
 * Wipes what belongs to the user at logout, beyond what the logout screens clear themselves (the
 * compulsory-task, update-time, cart and visited-location tables, Singleton.count, the discount,
 * and the Constants.appName and Constants.check_out preferences).
 */
public class LogoutUtil {

    /**
     * Clears the downloaded content, the answer caches, the offline queues (which would otherwise
     * be uploaded later under the next user's id), the locations held in memory, the Singleton's
     * screen state and the "add" preferences.
     */
    public static void clearDbWhenLogout(Context context) {
        // Content downloaded for this user.
        new TaskModel(context).clearTable();
        // Tasks, their questions and their price formats are cleared in the same pass, so none of
        // the three is left with rows tied to the others.
        new TaskQuestionsModel(context).clearTable();
        new TaskFormatPriceDBModel(context).clearTable();
        new FormMainModel(context).clearTable();
        new FormQuestionsModel(context).clearTable();
        new ProductModel(context).clearTable();
        new WebLinkModel(context).clearTable();
        new CurrencyModel(context).clearTable();
        new AdditionalCurrencyDBModel(context).clearTable();
        new DeliveryInstructionsModel(context).clearTable();
        new MapAndCartLocationsModel(context).clearTable();
        new AddLocationSearchModel(context).clearTable();
        new CartLocationsSearchModel(context).clearTable();
        // Emptying the last-sync record keeps the previous user's sync times from being read as
        // the next user's.
        new LastSyncDbModel(context).clearTable();
        new StockModelSync(context).clearTable();
        new NotificationModel(context).clearTable();

        // Answers kept while filling in tasks and forms.
        new StoreTaskAnswerModel(context).clearTable();
        // Answers typed in but not yet submitted are dropped here rather than carried into the
        // next session.
        new StoreFormAnswersModel(context).clearTable();

        // Offline queues.
        new OrdersModel(context).clearTable();
        // Orders and their items go together, so no order item remains without the order it
        // belongs to.
        new OrderItemsModel(context).clearTable();
        // Each submission table is cleared along with its matching question table just after it,
        // keeping queued submissions and their answers in step.
        new TaskSyncSubmissionTable(context).clearTable();
        new TaskQuestionsSyncTable(context).clearTable();
        new FormSyncSubmissionTable(context).clearTable();
        new FormQuestionsSyncTable(context).clearTable();
        new AddLocationSyncModel(context).clearTable();
        new AddLocTaskSyncSubmissionTable(context).clearTable();
        new AddLocationTaskQuestionsSyncTable(context).clearTable();
        new CalanderSyncModel(context).clearTable();
        new RecordSaleSyncSubmissionTable(context).clearTable();
        // This is the last queue; after it no offline item of this user is left to upload.
        new StockSubmitOfflineDb(context).clearTable();

        // Locations held in memory.
        AppController.getInstance().setAllLocationsList(new ArrayList<MapDataObject>());
        // Both lists are replaced with empty ones rather than null, so code that iterates them
        // after logout finds zero entries.
        AppController.getInstance().setMainlocationsList(new ArrayList<MapDataObject>());

        // These Singleton fields are static and outlive the activities, so without this the last
        // screen's task page and cart search would carry into the next session.
        Singleton.TaskPage = "";
        Singleton.TASK_LOCATION_TYPE = "";
        Singleton.ADD_LOC_COMPULSARY = false;
        Singleton.singleton_cart_location_id = 0;
        Singleton.singleton_cart_search_loc_name = "";
        Singleton.singleton_cart_search_loc_address = "";

        // The "add" preferences are a separate file from Constants.appName, which the caller
        // clears itself.
        SharedPreferences.Editor editor = context.getSharedPreferences("add", Context.MODE_PRIVATE).edit();
        editor.clear();
        // commit writes synchronously, so the file is already empty when the caller opens the
        // login screen; apply would finish the write in the background.
        editor.commit();
    }
}
