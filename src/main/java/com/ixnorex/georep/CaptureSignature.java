/*
 * onCreate builds the form fields, a Yes/No spinner and a SignaturePad added in code, and wires
 * Clear to the pad and Confirm to saveOrder followed by the result. saveOrder gathers values from
 * the launching intent's extras, two stored preferences, the cart table and Singleton/Cart
 * statics, and writes one Order row. It then writes one item row per cart entry against the id
 * read back after that insert. Last, it empties the cart table and resets the Singleton cart
 * fields. SignaturePad keeps every stroke in an off-screen bitmap that it paints on screen and
 * encodes on request.
 */
package com.ixnorex.georep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Takes the signer's name, the order mail's e-mail and "Email Known" choice (asked as Cart's quote
 * dialog asks them) and a drawn signature for the order Cart passes in its extras. Confirm
 * queues the order as OfflineItemsSync reads it (OrdersModel, then its lines in OrderItemsModel
 * with the signature), clears the cart as Cart's quote path does and returns RESULT_OK with
 * "status"="done". Back returns no result, so the cart stays open.
 */
public class CaptureSignature extends AppCompatActivity {

    /**
     * These views are read only once, when Confirm saves the order.
     */
    EditText signerName, orderEmail;
    Spinner emailKnown;
    SignaturePad signaturePad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_signature);
        setTitle(R.string.signature_title);
        signerName = (EditText) findViewById(R.id.et_id_signer_name);
        orderEmail = (EditText) findViewById(R.id.et_id_email_id);
        emailKnown = (Spinner) findViewById(R.id.sp_id_email_known);
        // The chosen item's text itself, "Yes" or "No", is what saveOrder stores as the order
        // option.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.layout_spinner_item_black, new String[]{"Yes", "No"});
        adapter.setDropDownViewResource(R.layout.layout_spinner_item_black);
        emailKnown.setAdapter(adapter);
        // The pad is created in code and sized by the frame it is added to, so its bitmap exists
        // only after that frame has been laid out.
        signaturePad = new SignaturePad(this);
        ((FrameLayout) findViewById(R.id.fl_id_signature_pad)).addView(signaturePad);
        findViewById(R.id.btn_id_signature_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signaturePad.clear();
            }
        });
        findViewById(R.id.btn_id_signature_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saveOrder runs synchronously on the UI thread, so the result is set and the
                // screen finished only after every row has been written.
                saveOrder();
                setResult(RESULT_OK, new Intent().putExtra("status", "done"));
                finish();
            }
        });
    }

    /**
     * The suppression covers the unchecked cast of the "cartdata" extra to HashMap<Integer,
     * String>.
     */
    @SuppressWarnings("unchecked")
    private void saveOrder() {
        Bundle extras = getIntent().getExtras();
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // Both values default to 0 when the preference is absent, and user_id is stamped on every
        // item row.
        int user_id = sharedPreferences.getInt("id", 0);
        int client_id = sharedPreferences.getInt("client_id", 0);
        CartModel cartModel = new CartModel(getApplicationContext());

        // Tax as Cart.setGrandTotalPrice computes it: on the taxable lines after the discount, then
        // converted like the sub total in "amount".
        double amount = extras.getDouble("amount");
        // Example for a client other than 17: taxable lines of 200 with a 10% main discount give
        // 200 - 200 * 10 / 100 = 180. For client id 17, the cart model's own discounted taxable
        // total is used instead.
        double taxable = client_id == 17 ? cartModel.getTaxableDiscountedTotalPrice()
                : cartModel.getTotalPriceForTaxable() - cartModel.getTotalPriceForTaxable() * Singleton.main_discount_percentage / 100;
        // Continuing the example, a tax_percentage of "15" and an exchangeRate of 1 give 0.15 *
        // 180 * 1 = 27. The percentage is a String and is parsed here on each save.
        double tax = Double.parseDouble(Cart.tax_percentage) / 100 * taxable * Cart.exchangeRate;

        Order order = new Order();
        order.setLocation_id(extras.getInt("location_id"));
        order.setLocation_name(extras.getString("location_name"));
        order.setTotal_amount(amount);
        // The grand total is stored as text, so an amount of 100 with tax of 27 becomes "127.0".
        order.setGrandTotal(String.valueOf(amount + tax));
        order.setTax_amoount(tax);
        order.setTaxPercentage(Cart.tax_percentage);
        order.setDiscount(Singleton.main_discount_percentage);
        order.setDiscount_amount(extras.getDouble("total_discount_amount"));
        order.setComment(extras.getString("comment"));
        order.setPrice_list_order(extras.getString("price_list_order"));
        order.setPayment_terms_order(extras.getString("payment_terms_order"));
        order.setCart_location_type(extras.getString("cart_location_type"));
        order.setDelivery_instructions(extras.getString("delivery_instruction"));
        order.setDelivery_period(extras.getString("delivery_period"));
        order.setCurrency_symbol(extras.getString("currency"));
        order.setOrder_email(orderEmail.getText().toString());
        order.setOrder_option(emailKnown.getSelectedItem().toString());
        // The timestamp is device-local time, formatted as yyyy-MM-dd HH:mm:ss.
        order.setDate_and_time(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        OrdersModel ordersModel = new OrdersModel(this);
        ordersModel.insert_order(order);
        // The id is read from ordersModel right after the insert and stamped on every item row, so
        // the insert has to come before this read.
        int order_id = ordersModel.getOrderId();

        // Each cart line is "price×rate,quantity,line discount,…", keyed by product id.
        String signature_image = signaturePad.getBase64Png();
        OrderItemsModel orderItemsModel = new OrderItemsModel(this);
        // The map is a HashMap, so lines are inserted in hash order rather than in the order they
        // were added to the cart.
        HashMap<Integer, String> cartdata = (HashMap<Integer, String>) extras.getSerializable("cartdata");
        for (Map.Entry<Integer, String> line : cartdata.entrySet()) {
            // Only the first three fields are read. For example, "12.5,3,0.0" gives price 12.5,
            // quantity 3 and line discount 0.0.
            String[] fields = line.getValue().split(",");
            CartItem item = new CartItem();
            item.setOrder_id(order_id);
            item.setProduct_id(line.getKey());
            item.setUser_id(user_id);
            item.setPrice(Double.parseDouble(fields[0]));
            item.setQuantity(Double.parseDouble(fields[1]));
            item.setDiscount_for_each_product(Double.parseDouble(fields[2]));
            item.setSignature_name(signerName.getText().toString());
            item.setSignature_image(signature_image);
            orderItemsModel.insert_order_item(item);
        }

        // The cart is cleared only after the order and all its lines are written, and the discount
        // and cart location are reset so the next cart starts without them.
        cartModel.clearTable();
        Singleton.main_discount_percentage = 0.0;
        Singleton.singleton_cart_search_loc_address = "";
        Singleton.singleton_cart_location_id = 0;
        Singleton.singleton_cart_search_loc_name = "";
    }

    /**
     * Draws the finger's path on a white bitmap the size of the view.
     */
    static class SignaturePad extends View {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The path accumulates every stroke since the last clear, and the bitmap holds what has
         * been rendered from it.
         */
        Path path = new Path();
        Bitmap bitmap;
        Canvas canvas;

        SignaturePad(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4f);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Math.max keeps both sides at least 1, because Bitmap.createBitmap rejects a zero
            // width or height. A resize starts a fresh white bitmap, which drops the earlier
            // drawing.
            bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            clear();
        }

        /**
         * canvas is null before the first layout; in that case only the path is reset.
         */
        void clear() {
            path.reset();
            if (canvas != null) {
                canvas.drawColor(Color.WHITE);
            }
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // ACTION_DOWN starts a new subpath, and every other action, including move, up and
            // cancel, extends it with lineTo.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            if (canvas != null) {
                // The whole accumulated path is drawn onto the bitmap on each event, so earlier
                // strokes are painted over themselves again.
                canvas.drawPath(path, paint);
            }
            invalidate();
            // Returning true claims the gesture, which is what keeps the move and up events coming
            // to this view.
            return true;
        }

        @Override
        protected void onDraw(Canvas viewCanvas) {
            if (bitmap != null) {
                viewCanvas.drawBitmap(bitmap, 0, 0, null);
            }
        }

        /**
         * The signature as Base64 of a PNG; "" before the pad has been laid out.
         */
        String getBase64Png() {
            if (bitmap == null) {
                return "";
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT inserts line
            // breaks into the encoded text.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            return Base64.encodeToString(png.toByteArray(), Base64.DEFAULT);
        }
    }
}
