package com.ixnorex.georep.adapter;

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

import com.ixnorex.georep.Cart;
import com.ixnorex.georep.R;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Lines of the cart: name, unit price in the chosen currency, an editable quantity and a remove
 * button. An edit or a removal is written to CartModel and the cart's totals are redrawn through
 * Cart.setGrandTotalPrice(). That method reloads Cart's own list, so this adapter keeps its list
 * up to date itself.
 */
public class CartAdapter extends BaseAdapter {

    private ArrayList<CartItem> cartItems;
    private LayoutInflater inflater;
    private CartModel cartModel;
    /**
     * Cart's default symbol; Cart sets another one only when a currency is tapped.
     */
    private String currency_symbol = "R";

    public CartAdapter(Context context, ArrayList<CartItem> cartItems) {
        this.cartItems = cartItems;
        inflater = LayoutInflater.from(context);
        cartModel = new CartModel(context.getApplicationContext());
    }

    public void setCurrency_symbol(String currency_symbol) {
        this.currency_symbol = currency_symbol;
    }

    @Override
    public int getCount() {
        return cartItems.size();
    }

    @Override
    public Object getItem(int i) {
        return cartItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * A new row is inflated on every call, so a recycled row's quantity watcher never writes
     * another line.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.cart_row, viewGroup, false);
        final CartItem item = cartItems.get(i);
        TextView name = (TextView) view.findViewById(R.id.cart_row_name);
        TextView price = (TextView) view.findViewById(R.id.cart_row_price);
        EditText quantity = (EditText) view.findViewById(R.id.cart_row_quantity);
        ImageView remove = (ImageView) view.findViewById(R.id.cart_row_remove);

        name.setText(item.getName());
        price.setText(currency_symbol + String.format("%.2f", item.getPrice() * Cart.exchangeRate));
        quantity.setText(BigDecimal.valueOf(item.getQuantity()).stripTrailingZeros().toPlainString());
        quantity.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                double newQuantity;
                try {
                    newQuantity = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    // An empty or half-typed field changes nothing.
                    return;
                }
                item.setQuantity(newQuantity);
                writeLine(item);
                Cart.setGrandTotalPrice();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setQuantity(0.0);
                writeLine(item);
                cartItems.remove(item);
                notifyDataSetChanged();
                Cart.setGrandTotalPrice();
            }
        });
        return view;
    }

    private void writeLine(CartItem item) {
        cartModel.AddToCart(item.getProduct_id(), item.getUser_id(), item.getPrice(), item.getQuantity(),
                item.getName(), item.getImage(), item.getDiscount_for_each_product(), item.getTaxable(),
                item.getProductSubDetails());
    }
}
