package com.ixnorex.georep.geo_rep_applevel;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

import java.util.List;

/**
 * A spinner for choosing several items in the cart. The cart implements its
 * OnMultipleItemsSelectedListener to receive the chosen positions and texts.
 */
public class MultiChoiceSpinnerInCart extends AppCompatSpinner {

    public MultiChoiceSpinnerInCart(Context context) {
        super(context);
    }

    public MultiChoiceSpinnerInCart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnMultipleItemsSelectedListener {
        void selectedIndices(List<Integer> indices);

        void selectedStrings(List<String> strings);
    }
}
