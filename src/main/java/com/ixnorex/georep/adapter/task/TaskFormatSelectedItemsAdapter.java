/*
 * Shows the competitor rows for a price format, each with an editable price and a promo/normal
 * icon pair. What the user enters is recorded in the competitorsSelectedItems list owned by the
 * TaskProductPricingAdapter passed in. Rows and entries are matched by format_price_id: getView
 * restores a row from its entry, while the text watcher and the icon taps go through
 * storeEnteredPrice and updatePromoStatus. Those two use getItemPosition to update an existing
 * entry or to add the row's own model as a new one. toggleStatus keeps each row's current promo
 * flag by position, so a price typed after a tap is stored with that flag.
 */
package com.ixnorex.georep.adapter.task;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnorex.georep.DataObject.task.TaskFormatPriceModel;
import com.ixnorex.georep.R;

import java.util.ArrayList;

public class TaskFormatSelectedItemsAdapter extends BaseAdapter
{
    Activity mActivity;
    /**
     * Owner of the shared list. Every read and write goes through its getter, so a list swapped in
     * with setCompetitorsSelectedItems is used from the next call on.
     */
    TaskProductPricingAdapter mTaskProductPricingAdapter;
    /**
     * Rows shown, kept by reference to the caller's list. When a row has no entry yet, these same
     * model objects are what gets added to the shared list.
     */
    ArrayList<TaskFormatPriceModel> selectedItems;
    /**
     * One promo flag per row, indexed by position. It is sized once in the constructor and never
     * grows, so only positions below the row count at construction have a flag.
     */
    ArrayList<Boolean> toggleStatus = new ArrayList();
    public TaskFormatSelectedItemsAdapter(Activity activity, ArrayList<TaskFormatPriceModel> arrayList,TaskProductPricingAdapter taskPricingAdapter)
    {
        selectedItems = arrayList;
        mActivity = activity;
        mTaskProductPricingAdapter = taskPricingAdapter;
        for (int i=0;i<arrayList.size();i++)
        {
            toggleStatus.add(false);
        }

    }

    @Override
    public int getCount() {
        return selectedItems.size();
    }

    @Override
    public Object getItem(int i) {
        return selectedItems.get(i);
    }

    /**
     * Rebuilds the row from scratch each time and restores its state from
     * competitorsSelectedItems. A row with no entry there shows an empty price and the layout's
     * default icons, and its promo flag is off.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Captured by the listeners below so a tap changes this row's own model.
        final TaskFormatPriceModel model = selectedItems.get(position);
        LayoutInflater inflaterAdd = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view every call means the listeners below are attached to a fresh view and never
        // pile up on a reused one.
        view = inflaterAdd.inflate(R.layout.task_selected_format_lv_layout, null);
        final Holder holder = new Holder();
        holder.tv_id_competitor = (TextView)view.findViewById(R.id.tv_id_competitor);
        holder.et_id_format_price = (EditText)view.findViewById(R.id.et_id_format_price);
        holder.tv_id_r_symb = (TextView)view.findViewById(R.id.tv_id_r_symb);
        holder.iv_id_promo_active = (ImageView)view.findViewById(R.id.iv_id_promo_active);
        holder.iv_id_normal_active = (ImageView)view.findViewById(R.id.iv_id_normal_active);
        view.setTag(holder);

        holder.tv_id_competitor.setText(selectedItems.get(position).getCompetitor());
        // Cleared before the lookup so a row without an entry shows no price and no promo, and its
        // next price is not saved as promo.
        holder.et_id_format_price.setText("");
        toggleStatus.set(position,false);
        // The scan does not stop at a match, so if two entries share the id, the last one decides
        // what the row shows. The price is set before the TextWatcher is attached, so restoring it
        // does not call storeEnteredPrice.
        for (int i=0;i<mTaskProductPricingAdapter.getCompetitorsSelectedItems().size();i++)
        {
            String format_price_id = model.getFormat_price_id();
            TaskFormatPriceModel competitorItem = mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(i);
            if (format_price_id.equals(competitorItem.getFormat_price_id()))
            {
                String editedPrice = competitorItem.getEditedPrice();
                holder.et_id_format_price.setText(editedPrice);
                // An entry created by a promo tap alone may carry no price, and then the field
                // stays empty and the symbol is hidden.
                if (!holder.et_id_format_price.getText().toString().isEmpty()){
                    holder.tv_id_r_symb.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_id_r_symb.setVisibility(View.GONE);
                }

                boolean promoActive = competitorItem.isPromoActive();
                toggleStatus.set(position,promoActive);
                if (promoActive) {
                    holder.iv_id_promo_active.setVisibility(View.VISIBLE);
                    holder.iv_id_normal_active.setVisibility(View.GONE);
                }
                else
                {
                    holder.iv_id_normal_active.setVisibility(View.VISIBLE);
                    holder.iv_id_promo_active.setVisibility(View.GONE);
                }
            }
        }
        // The promo icon is visible while promo is on, so tapping it switches the row back to
        // normal. The icons swap, the model and flag are cleared, and the shared entry is updated
        // or created.
        holder.iv_id_promo_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_id_normal_active.setVisibility(View.VISIBLE);
                holder.iv_id_promo_active.setVisibility(View.GONE);
                model.setPromoActive(false);
                toggleStatus.set(position,false);
                updatePromoStatus(position,false);

            }
        });
        // Turns promo on. A row without an entry gets one through updatePromoStatus even when no
        // price has been typed.
        holder.iv_id_normal_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_id_normal_active.setVisibility(View.GONE);
                holder.iv_id_promo_active.setVisibility(View.VISIBLE);
                toggleStatus.set(position,true);
                model.setPromoActive(true);
                updatePromoStatus(position,true);
            }
        });
        holder.et_id_format_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the entry always holds the field's full current text,
                // and an emptied field removes the entry.
                if (editable.length() > 0) {
                    holder.tv_id_r_symb.setVisibility(View.VISIBLE);
                } else {
                    holder.tv_id_r_symb.setVisibility(View.GONE);
                }
                storeEnteredPrice(editable.toString(),position);
            }
        });
        return view;
    }
    /**
     * Sets the flag on the shared entry with this row's format_price_id. When there is none, it
     * sets the flag on the row's own model and appends that model, so a tap alone creates an entry
     * with whatever price the model already holds.
     */
    private void updatePromoStatus(int position, boolean promoActiveStatus)
    {
        int itemPosition = getItemPosition(position);
        if (itemPosition != -1)
        {
            TaskFormatPriceModel formatPriceModel = mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(itemPosition);
            formatPriceModel.setPromoActive(promoActiveStatus);
        }
        else
        {
            TaskFormatPriceModel taskFormatPriceModel = selectedItems.get(position);
            taskFormatPriceModel.setPromoActive(promoActiveStatus);
            mTaskProductPricingAdapter.getCompetitorsSelectedItems().add(taskFormatPriceModel);
        }
    }
    /**
     * Keeps the shared entry in step with the price text. Non-empty text creates or updates the
     * entry with that text and the row's toggle flag, and empty text removes it. For example,
     * typing "12" and then deleting both digits calls this with "1", "12", "1" and "" and leaves
     * no entry.
     */
    public void storeEnteredPrice(String priceEnetered,int position){
        if (!priceEnetered.isEmpty()){
            int itemPosition = getItemPosition(position);
            if (itemPosition == -1){
                TaskFormatPriceModel taskFormatPriceModel = selectedItems.get(position);
                taskFormatPriceModel.setEditedPrice(priceEnetered);
                taskFormatPriceModel.setPromoActive(toggleStatus.get(position));
                mTaskProductPricingAdapter.getCompetitorsSelectedItems().add(taskFormatPriceModel);
            }else {
                // toggleStatus was loaded from this entry in getView or set by a tap since, so
                // writing it back keeps the entry's promo state unchanged while typing.
                TaskFormatPriceModel formatPriceModel = mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(itemPosition);
                formatPriceModel.setPromoActive(toggleStatus.get(position));
                formatPriceModel.setEditedPrice(priceEnetered);
            }
        }else {
            int itemPosition = getItemPosition(position);
            if (itemPosition != -1){
                // The entry is the row's own model, so its price goes too, or a promo toggle would
                // add it back with that price.
                mTaskProductPricingAdapter.getCompetitorsSelectedItems().remove(itemPosition).setEditedPrice(null);
            }
        }
    }
    /**
     * Returns the index of the first shared entry whose format_price_id equals that of row
     * position, or -1. Each entry's id must be non-null, since equals is called on it.
     */
    private int getItemPosition(int position)
    {
        int itemPosition = -1;
        for (int i=0;i<mTaskProductPricingAdapter.getCompetitorsSelectedItems().size();i++)
        {
            if (mTaskProductPricingAdapter.getCompetitorsSelectedItems().get(i).getFormat_price_id().equals(selectedItems.get(position).getFormat_price_id()))
            { itemPosition = i;
                break;
            }
        }
        return itemPosition;
    }
    @Override
    public long getItemId(int i) {
        // The position doubles as the id.
        return i;
    }

    public class Holder
    {
        TextView tv_id_competitor,tv_id_r_symb;
        EditText et_id_format_price;
        ImageView iv_id_promo_active,iv_id_normal_active;
    }
}
