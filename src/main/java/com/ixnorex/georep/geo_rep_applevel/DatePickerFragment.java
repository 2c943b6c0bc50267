/*
 * Shows a date picker preset to today, with both dialog buttons tinted in the app's darker primary
 * colour. It hands the picked date to the host activity through OnCompleteListener, which is taken
 * from the activity when the fragment attaches.
 */
package com.ixnorex.georep.geo_rep_applevel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import com.ixnorex.georep.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private OnCompleteListener mListener;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
// Use the current date as the default date in the picker
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are zero-based, as DatePickerDialog expects, so March arrives as 2 here
        // and comes back as 2 in onDateSet.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Create a new instance of DatePickerDialog and return it
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), this, year, month, day);
        // Shown before styling because an AlertDialog creates its buttons only when shown; calling
        // getButton earlier would return null.
        dialog.show();
        final Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(getResources().getColor(R.color.primary_darker));
        final Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(getResources().getColor(R.color.primary_darker));
        return dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Requires the host activity to implement OnCompleteListener; otherwise onAttach leaves
        // mListener null.
        mListener.onComplete(view, year, month, day);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnCompleteListener) activity;
        } catch (final ClassCastException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when a date has been picked.
     */
    public interface OnCompleteListener {
        public abstract void onComplete(DatePicker view, int year, int month, int day);
    }
}
