/*
 * Shows the main list of price formats, each row with an editable price, a promo/normal icon pair
 * and a button that opens competitor prices in the hosting TaskActivity. Entered prices and promo
 * flags are kept in selectedItems, which getView reads to restore a row and which
 * storeEnteredPrice and updatePromoStatus write through getItemPosition. This class adds an entry
 * only when none has the row's format_price_id, and the entry it adds is the row model itself.
 * toggleStatus mirrors each row's promo flag by position, so a price typed later is stored with
 * it. The adapter also holds competitorsSelectedItems, which it only hands out through its getter
 * and setter.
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
import com.ixnorex.georep.TaskActivity;

import java.util.ArrayList;

public class TaskProductPricingAdapter extends BaseAdapter
{
    View view;
    public TaskProductPricingAdapter(Activity activity,ArrayList<TaskFormatPriceModel> arrayList)
    {
        taskFormatPriceModels = arrayList;
        mContext = activity;
        // The activity must be a TaskActivity or this cast throws ClassCastException; it receives
        // the competitor button's calls.
        mTaskActivity = (TaskActivity) mContext;
        // Field initialisers run before this body, so toggleStatus already exists although it is
        // declared below. It gets one false flag per row present now, and updateRows and
        // setPriceFormatarray add one for each row they add.
        for (int i=0;i<arrayList.size();i++)
        {
            toggleStatus.add(false);
        }
    }
    Context mContext;
    TaskActivity mTaskActivity;
    ArrayList<TaskFormatPriceModel> taskFormatPriceModels; // main array
    ArrayList<TaskFormatPriceModel> selectedItems = new ArrayList(); // rows with an entered price or a promo status
    ArrayList<TaskFormatPriceModel> competitorsSelectedItems = new ArrayList(); // competitor prices with edited price and promo status
    ArrayList<Boolean> toggleStatus = new ArrayList(); // hold status promo active

    /**
     * getItemViewType marks every row as not recycled, so no recycled view from another row is
     * reused, however many rows updateRows adds after the list read this count. The count must be
     * at least 1.
     */
    @Override
    public int getViewTypeCount() {

        if (getCount() < 1) {
            return 1;
        } else {
            return getCount();
        }
    }

    @Override
    public int getItemViewType(int i) {
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public int getCount() {
        return taskFormatPriceModels.size();
    }

    @Override
    public Object getItem(int i) {
        return taskFormatPriceModels.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        // Captured by the listeners below so a tap changes this row's own model.
        final TaskFormatPriceModel model = taskFormatPriceModels.get(position);
        LayoutInflater inflaterAdd = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new view every call means the listeners below go on a fresh view and never pile up on
        // a reused one.
        view = inflaterAdd.inflate(R.layout.layout_format_price_row_main, null);
        final Holder holder = new Holder();
        holder.tv_id_format = (TextView) view.findViewById(R.id.tv_id_format);
        holder.tv_id_r_symb = (TextView) view.findViewById(R.id.tv_id_r_symb);
        holder.iv_id_promo_active = (ImageView) view.findViewById(R.id.iv_id_promo_active);
        holder.iv_id_normal_active = (ImageView) view.findViewById(R.id.iv_id_normal_active);
        holder.et_id_format_price = (EditText) view.findViewById(R.id.et_id_format_price);
        holder.tv_id_comp_btn = (TextView)view.findViewById(R.id.tv_id_comp_btn);
        view.setTag(holder);
        holder.tv_id_format.setText(model.getFormat_types());
        // Cleared before the lookup so a format without an entry shows no price, no symbol and no
        // promo, and its next price is not saved as promo.
        holder.et_id_format_price.setText("");
        toggleStatus.set(position,false);
        holder.tv_id_r_symb.setVisibility(View.GONE);
        // filling values to rows
        for (int i=0;i<selectedItems.size();i++)
        {
            // The scan does not stop at a match, so if two entries share this id, the last one
            // decides the price and icons shown.
            String format_price_id = model.getFormat_price_id();
            TaskFormatPriceModel selectedItem = selectedItems.get(i);
            if (format_price_id.equals(selectedItem.getFormat_price_id()))
            {
                String editedPrice = selectedItem.getEditedPrice();
                holder.et_id_format_price.setText(editedPrice);
                // An entry created by a promo tap alone may carry no price, and then the field
                // stays empty and the symbol hidden.
                if (!holder.et_id_format_price.getText().toString().isEmpty()){
                    holder.tv_id_r_symb.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_id_r_symb.setVisibility(View.GONE);
                }
                boolean promoActive = selectedItem.isPromoActive();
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

        // The promo icon is visible while promo is on, so tapping it switches back to normal. It
        // clears the model and the flag and updates or creates the entry.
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
        // Turns promo on. A format without an entry gets one through updatePromoStatus even with
        // no price typed.
        holder.iv_id_normal_active.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.iv_id_normal_active.setVisibility(View.GONE);
                holder.iv_id_promo_active.setVisibility(View.VISIBLE);
                model.setPromoActive(true);
                toggleStatus.set(position,true);
                updatePromoStatus(position,true);
            }
        });
        // The competitor list opens only for a format that already has an entry, meaning a price
        // or a promo tap was recorded for it. Otherwise showPriceFormatALert is called.
        holder.tv_id_comp_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int itemPosition = getItemPosition(position);
                if (itemPosition != -1){
                    mTaskActivity.showPriceCompetitors(model.getFormat_types());
                }else {
                    mTaskActivity.showPriceFormatALert();
                }

            }
        });
        // Attached after the stored price is restored, so filling the row does not trigger
        // storeEnteredPrice.
        holder.et_id_format_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, so the entry holds the field's full current text, and an
                // emptied field removes the entry.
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
     * Sets the flag on the entry with this row's format_price_id. When there is none, it sets the
     * flag on the row model and appends that model, so a tap alone creates an entry with whatever
     * price the model already holds.
     */
    private void updatePromoStatus(int position, boolean promoActive){
        int itemPosition = getItemPosition(position);
        if (itemPosition != -1){
            TaskFormatPriceModel formatPriceModel = selectedItems.get(itemPosition);
            formatPriceModel.setPromoActive(promoActive);

        }else {
            TaskFormatPriceModel formatPriceModel = taskFormatPriceModels.get(position);
            formatPriceModel.setPromoActive(promoActive);
            selectedItems.add(formatPriceModel);

        }
    }
    /**
     * Keeps selectedItems in step with the price text. Non-empty text creates or updates the entry
     * with that text and the row's toggle flag, and empty text removes it. For example, typing "5"
     * and deleting it leaves no entry, while typing "5", tapping promo and typing "0" leaves one
     * entry priced "50" with promo on.
     */
    public void storeEnteredPrice(String priceEnetered,int position){
        if (!priceEnetered.isEmpty()){
            int itemPosition = getItemPosition(position);
            if (itemPosition == -1){
                TaskFormatPriceModel formatPriceModel = taskFormatPriceModels.get(position);
                formatPriceModel.setEditedPrice(priceEnetered);
                formatPriceModel.setPromoActive(toggleStatus.get(position));
                selectedItems.add(formatPriceModel);
            }else {
                // toggleStatus was loaded from this entry in getView or set by a tap since, so
                // writing it back keeps promo unchanged while typing.
                selectedItems.get(itemPosition).setPromoActive(toggleStatus.get(position));
                selectedItems.get(itemPosition).setEditedPrice(priceEnetered);
            }

        }else {
            int itemPosition = getItemPosition(position);
            if (itemPosition != -1){
                // The entry is the row's own model, so its price goes too, or a promo toggle would
                // add it back with that price.
                selectedItems.remove(itemPosition).setEditedPrice(null);
            }
        }
    }
    /**
     * Returns the index of the first entry whose format_price_id equals that of row position, or
     * -1. Each entry's id must be non-null, since equals is called on it.
     */
    private int getItemPosition(int position)
    {
        int itemPosition = -1;

        for (int i=0;i<selectedItems.size();i++)
        {
            if (selectedItems.get(i).getFormat_price_id().equals(taskFormatPriceModels.get(position).getFormat_price_id()))
            {
                itemPosition = i;
                break;
            }
        }
        return itemPosition;
    }
    /**
     * Replaces the rows in place in the current list, which may be the caller's list or the one
     * given here, then redraws. selectedItems is kept, so its entries still match rows with the
     * same format_price_id.
     */
    public void updateRows(ArrayList<TaskFormatPriceModel> rowsArray){
        if(taskFormatPriceModels == null){
            taskFormatPriceModels = new ArrayList<TaskFormatPriceModel>();
        }
        // Copied before clearing because rowsArray may be the current list itself, for instance
        // the one from getPriceFormats, and clearing first would then leave no rows.
        ArrayList<TaskFormatPriceModel> rows = new ArrayList<TaskFormatPriceModel>(rowsArray);
        taskFormatPriceModels.clear();
        taskFormatPriceModels.addAll(rows);
        // Flags are only added, never removed, so after a shorter list the spare flags stay but
        // are not read.
        for (int i=toggleStatus.size();i<taskFormatPriceModels.size();i++)
        {
            toggleStatus.add(false);
        }
        notifyDataSetChanged();
    }
    /**
     * The live list, not a copy; changes to it show after the next redraw.
     */
    public ArrayList<TaskFormatPriceModel> getPriceFormats()
    {
        return taskFormatPriceModels;
    }
    public class Holder
    {
        TextView tv_id_format,tv_id_r_symb,tv_id_comp_btn;
        EditText et_id_format_price;

        ImageView iv_id_promo_active,iv_id_normal_active;
    }
    /**
     * Swaps the list without calling notifyDataSetChanged, unlike updateRows, so the caller must
     * trigger the redraw. The list must not be null, since its size is read here.
     */
    public void setPriceFormatarray(ArrayList<TaskFormatPriceModel> arrayList)
    {
        taskFormatPriceModels= arrayList;
        for (int i=toggleStatus.size();i<taskFormatPriceModels.size();i++)
        {
            toggleStatus.add(false);
        }
    }
    public ArrayList<TaskFormatPriceModel> getSelectedItems()
    {
        return selectedItems;
    }

    /**
     * Replaces the list that getView and getItemPosition read; toggleStatus and the shown rows are
     * left as they are until the next redraw.
     */
    public void setSelectedItems(ArrayList<TaskFormatPriceModel> selectedItems)
    {
        this.selectedItems = selectedItems;
    }

    public ArrayList<TaskFormatPriceModel> getCompetitorsSelectedItems()
    {
        return competitorsSelectedItems;
    }

    /**
     * TaskFormatSelectedItemsAdapter reads this list through the getter on every access, so it
     * picks up the new list on its next call.
     */
    public void setCompetitorsSelectedItems(ArrayList<TaskFormatPriceModel> competitorsSelectedItems)
    {
        this.competitorsSelectedItems = competitorsSelectedItems;
    }
}
