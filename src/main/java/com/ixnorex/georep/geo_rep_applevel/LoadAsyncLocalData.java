/*
 * Runs CommonFunctions.updatingDatabase on a background thread through an AsyncTask, then logs the
 * size of AppController's location list.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public class LoadAsyncLocalData extends AsyncTask<Void, Void, Void> {
    Context mContext;

    public LoadAsyncLocalData(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        if (mContext != null)
            CommonFunctions.updatingDatabase(mContext);
        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the main thread after doInBackground, also when mContext was null and no update
        // happened.
        Log.d("SalesDash", "onPostExecute: " + AppController.getInstance().getAllLocationsList().size());
        super.onPostExecute(aVoid);
    }
}
