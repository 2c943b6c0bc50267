/*
 * Holds process-wide state in the single Application object: the chosen sales year and month, the
 * full and main location lists, progress flags for offline sync steps, and signature data. Other
 * code reaches it through getInstance. CommonFunctions.getOfflineLocations fills both location
 * lists. The flags are plain booleans read and written only through their accessors.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Application;

import com.ixnorex.georep.model.MapDataObject;

import java.util.ArrayList;

public class AppController extends Application {

    public static final String TAG = AppController.class
            .getSimpleName();
    /**
     * Set by onCreate when the platform creates the Application; it is static so getInstance can
     * hand it to code that has no Context.
     */
    private static AppController mInstance;
    /**
     * Both start as empty strings rather than null, so callers can compare them before any value
     * is set.
     */
    private String salesYear = "", salesMonth = "";
    /**
     * Each list starts empty and non-null. The getters return this stored list itself, so a caller
     * that adds or removes items changes the shared state.
     */
    private ArrayList<MapDataObject> locationsList = new ArrayList<>();
    private ArrayList<MapDataObject> mainlocationsList = new ArrayList<>();
    /**
     * Every flag starts false and changes only through its setter below.
     */
    private boolean isOfflineSyncInProgress = false, isAllOffCheckInProgress = false, isAllOffAddLocProgress = false,
            isAllOffTaskProgress = false, isAllOffOrdersProgress = false, isAllOffFormProgress = false,
            isAllOffRecordSaleProgress = false, isAllOffSaveStockProgress = false;
    private String signatureImageString = "";
    /**
     * Stays null until setFormSignature is called, unlike signatureImageString, which starts
     * empty.
     */
    private byte[] formSignature = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Storing the instance here makes later getInstance calls return the object the platform
        // created.
        mInstance = this;
    }

    /**
     * Synchronized so two threads that find a null instance do not both build one. If onCreate has
     * not run yet, a plain AppController is constructed and kept.
     */
    public static synchronized AppController getInstance() {
        if (mInstance == null) {
            mInstance = new AppController();
        }
        return mInstance;
    }

    public String getSalesYear() {
        return salesYear;
    }

    public void setSalesYear(String salesYear) {
        this.salesYear = salesYear;
    }

    public String getSalesMonth() {
        return salesMonth;
    }

    public void setSalesMonth(String salesMonth) {
        this.salesMonth = salesMonth;
    }

    public ArrayList<MapDataObject> getAllLocationsList() {
        return locationsList;
    }

    public void setAllLocationsList(ArrayList<MapDataObject> locationsList) {
        // Replaces the stored reference with the argument; a null argument is stored as is, and
        // getAllLocationsList then returns null.
        this.locationsList = locationsList;
    }

    public ArrayList<MapDataObject> getMainlocationsList() {
        return mainlocationsList;
    }

    public void setMainlocationsList(ArrayList<MapDataObject> mainlocationsList) {
        this.mainlocationsList = mainlocationsList;
    }

    public boolean isOfflineSyncInProgress() {
        return isOfflineSyncInProgress;
    }

    public void setOfflineSyncInProgress(boolean offlineSyncInProgress) {
        isOfflineSyncInProgress = offlineSyncInProgress;
    }

    public boolean isAllOffCheckInProgress() {
        return isAllOffCheckInProgress;
    }

    public void setAllOffCheckInProgress(boolean allOffCheckInProgress) {
        isAllOffCheckInProgress = allOffCheckInProgress;
    }

    public boolean isAllOffAddLocProgress() {
        return isAllOffAddLocProgress;
    }

    public void setAllOffAddLocProgress(boolean allOffAddLocProgress) {
        isAllOffAddLocProgress = allOffAddLocProgress;
    }

    public boolean isAllOffTaskProgress() {
        return isAllOffTaskProgress;
    }

    public void setAllOffTaskProgress(boolean allOffTaskProgress) {
        isAllOffTaskProgress = allOffTaskProgress;
    }

    public boolean isAllOffOrdersProgress() {
        return isAllOffOrdersProgress;
    }

    public void setAllOffOrdersProgress(boolean allOffOrdersProgress) {
        isAllOffOrdersProgress = allOffOrdersProgress;
    }

    public boolean isAllOffFormProgress() {
        return isAllOffFormProgress;
    }

    public void setAllOffFormProgress(boolean allOffFormProgress) {
        isAllOffFormProgress = allOffFormProgress;
    }

    public boolean isAllOffRecordSaleProgress() {
        return isAllOffRecordSaleProgress;
    }

    public void setAllOffRecordSaleProgress(boolean allOffRecordSaleProgress) {
        isAllOffRecordSaleProgress = allOffRecordSaleProgress;
    }

    public boolean isAllOffSaveStockProgress() {
        return isAllOffSaveStockProgress;
    }

    public void setAllOffSaveStockProgress(boolean allOffSaveStockProgress) {
        isAllOffSaveStockProgress = allOffSaveStockProgress;
    }

    public String getSignatureImageString() {
        return signatureImageString;
    }

    public void setSignatureImageString(String signatureImageString) {
        this.signatureImageString = signatureImageString;
    }

    public byte[] getFormSignature() {
        return formSignature;
    }

    public void setFormSignature(byte[] formSignature) {
        this.formSignature = formSignature;
    }
}
