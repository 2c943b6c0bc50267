/*
 * End-to-end tests of the cart screen against the stub backend that the AppTest base starts. Each
 * test logs in, downloads the sales content through Singleton, then uses openCart to add product
 * rows from the product list and open Cart. pickLocation, the order, quote and redo buttons, and
 * the signature screen each drive one flow. The tests check the visible totals, the extras passed
 * to the next screen, the requests the stub stored, and the rows the models read from the local
 * tables. The cart's discount and location live in static Singleton fields, so each test resets
 * them first.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.inputmethod.CompletionInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.geo_rep_applevel.Singleton;
import com.ixnorex.georep.model.CartItem;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Order;
import com.ixnorex.georep.model.OrderItemsModel;
import com.ixnorex.georep.model.OrdersModel;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cart, filled from the sales tile's product list after the content download. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTest {

    @Before
    public void logInAndDownload() {
        // The cart's choices live in statics that outlast a test, as they outlast a screen.
        Singleton.main_discount_percentage = 0.0;
        // Resetting the discount and location before logging in means each test starts from 0 %
        // and no chosen location, whatever the previous test left.
        Singleton.singleton_cart_location_id = 0;
        // The login has to finish first so that the prefs hold the user the following downloads
        // ask about.
        logIn("anna@example.com", "secret1");
        // getInstance is given the application before any of the static getters below run.
        Singleton.getInstance(app);
        Singleton.getClientData();
        Singleton.getDeliveryPeriodOptions();
        Singleton.getAdditioanlCurrencyDetails();
        Singleton.getQuoteSetting();
        Singleton.getAllCartSearchLocations();
        Singleton.getAllProducts();
        Singleton.getDeliveryInstructions();
        Singleton.getCurrencyDetails();
        // awaitServer idles the main looper for about four seconds (200 rounds of 20 ms), so every
        // download started above has been answered and stored before a test begins.
        awaitServer();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the login's dashboard
    }

    /** Adds product rows of the sales tile's list with their quantities, then opens the cart from it. */
    private Cart openCart(Object... rowAndQuantity) {
        // The product list is built fresh for each call, so its rows come from the products stored
        // by the setup's download.
        ProductListExample list = Robolectric.buildActivity(ProductListExample.class).setup().get();
        ListView products = list.findViewById(R.id.lv_id_products);
        // The arguments are read in pairs (row, quantity text), so openCart(0, "2", 2, "4") adds
        // two items to row 0 and four to row 2, and openCart() adds nothing.
        for (int i = 0; i < rowAndQuantity.length; i += 2) {
            int row = (Integer) rowAndQuantity[i];
            // The row index is passed as both position and id, and no view is supplied.
            products.performItemClick(null, row, row);
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) d.findViewById(R.id.et_id_product_quantity)).setText((String) rowAndQuantity[i + 1]);
            // The positive button of the quantity dialog that opened last confirms the quantity
            // typed into it.
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the work the button posted run before the next row is tapped or the cart
            // is opened.
            ShadowLooper.idleMainLooper();
        }
        list.findViewById(R.id.btn_id_open_cart).performClick();
        // The started intent is checked and then reused, so the cart receives the same extras the
        // product list put on it.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(Cart.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(Cart.class, next).setup().get();
    }

    /** Types a location's name into the cart's location search and taps the one suggestion. */
    private static String pickLocation(Cart cart, String name) {
        AutoCompleteTextView search = cart.findViewById(R.id.actionbar_search_edittext);
        // Focus is given before typing so the text change runs the adapter's filter, and the count
        // check that follows sees the filtered list.
        search.requestFocus();
        search.setText(name);
        ShadowLooper.idleMainLooper();
        // Exactly one suggestion must match, otherwise the completion below at position 0 could
        // pick a different location.
        assertEquals(1, search.getAdapter().getCount());
        search.showDropDown();
        ShadowLooper.idleMainLooper();
        search.onCommitCompletion(new CompletionInfo(0, 0, name)); // the tap on the dropdown's first row
        ShadowLooper.idleMainLooper();
        return name;
    }

    private static void tapOk() {
        // Confirms whichever alert opened last, such as the redo confirmation or the quote's
        // success message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(Cart cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    private static String latestMessage() {
        // Reads the message of the latest alert, which is how the cart reports refusals and
        // results in these tests.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** The products → cart: lines, totals, the cart-wide discount, a line's edit. */
    @Test
    public void productsIntoCartWithTotalsDiscountAndLineEdit() {
        // With 15 % tax on the taxable line only: 30.00 + 38.00 = 68.00 sub total, 30.00 × 0.15 =
        // 4.50 tax, 72.50 total.
        Cart cart = openCart(0, "2", 2, "4"); // 2 x 15.00 taxable, 4 x 9.50 not taxable
        ListView lines = cart.findViewById(R.id.cart_list_view);
        assertEquals(2, lines.getAdapter().getCount());
        assertEquals("Sub Total: R68.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Tax: R4.50", text(cart, R.id.tax_shoppingcartlayout));
        assertEquals("Total: R72.50", text(cart, R.id.totalPrice_shoppingcartlayout));

        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("25");
        // A 25 % cart discount leaves 68.00 × 0.75 = 51.00 and takes off 17.00; the total 54.37 is
        // 51.00 plus the tax on the discounted taxable part, 22.50 × 0.15 = 3.375, shown to two
        // decimals.
        assertEquals("Sub Total: R51.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("R17.00", text(cart, R.id.discount_price_textview_shoppingcartlayout));
        assertEquals("Total: R54.37", text(cart, R.id.totalPrice_shoppingcartlayout));

        // Issue 8: a quantity edit in the cart's second row changes the cart's totals.
        EditText quantity = lines.getChildAt(1).findViewById(R.id.cart_row_quantity);
        quantity.setText("2");
        // With the second line at 2 × 9.50 = 19.00, the sub total is (30.00 + 19.00) × 0.75 =
        // 36.75 and the discount is 12.25.
        assertEquals("Sub Total: R36.75", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("R12.25", text(cart, R.id.discount_price_textview_shoppingcartlayout));
        // The edit is written to the stored cart line, not only to the row on screen.
        assertEquals(2.0, new CartModel(app).getAllCartItems().get(1).getQuantity(), 0);
    }

    /** Location by search (a filtered pick), additional currency, delivery instruction, period, comment. */
    @Test
    public void locationCurrencyInstructionPeriodCommentGoToTheOrder() {
        Cart cart = openCart(0, "2");
        AutoCompleteTextView search = cart.findViewById(R.id.actionbar_search_edittext);
        String name = pickLocation(cart, search.getAdapter().getItem(1).toString()); // the filter moves it to row 0
        assertEquals(name, text(cart, R.id.location_name_shoppingcartlayout));

        LinearLayout currencies = cart.findViewById(R.id.ll_id_currency_list_parent);
        assertEquals("$", ((TextView) currencies.getChildAt(0)).getText().toString());
        currencies.getChildAt(0).performClick(); // USD at 0.055, its own tax 0 %
        // In USD the taxable line is 30.00 × 0.055 = 1.65, and USD's 0 % tax leaves the total
        // equal to the sub total.
        assertEquals("Sub Total: $1.65", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Total: $1.65", text(cart, R.id.totalPrice_shoppingcartlayout));

        ((Spinner) cart.findViewById(R.id.delivery_instructions_multiselect_shoppingcartlayout)).setSelection(2);
        ((Spinner) cart.findViewById(R.id.sp_delivery_period)).setSelection(2);
        ((EditText) cart.findViewById(R.id.comment_shoppingcartlayout)).setText("Ring twice");
        // Idling lets the spinners' selection listeners record the instruction and period before
        // the order is placed.
        ShadowLooper.idleMainLooper();
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();

        Intent sign = shadowOf(cart).getNextStartedActivity();
        assertEquals(CaptureSignature.class.getName(), sign.getComponent().getClassName());
        // Only the start of the location name is fixed; the extra carries the name followed by ",
        // " and further text.
        assertTrue(sign.getStringExtra("location_name").startsWith(name + ", "));
        assertEquals("Front desk", sign.getStringExtra("delivery_instruction"));
        assertEquals("2 weeks", sign.getStringExtra("delivery_period"));
        assertEquals("$", sign.getStringExtra("currency"));
        assertEquals("Ring twice", sign.getStringExtra("comment"));
        // The amount sent to the signature screen is the converted USD total, not the total in
        // rand.
        assertEquals(1.65, sign.getDoubleExtra("amount", 0), 1e-9);
    }

    /** A quote is posted (Ksubmit_sales_quote_order), then its mail; OK clears the cart. */
    @Test
    public void sendQuoteThenMailAndClearCart() {
        Cart cart = openCart(1, "3");
        // The quote needs a chosen location, as the refusal test shows; one item from row 1 at 3 ×
        // 25.0 gives the 75.0 sub total checked below.
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.btn_id_quote).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.et_id_quote_for)).setText("Quote job22");
        ((EditText) form.findViewById(R.id.et_id_email_id)).setText("buyer22@example.com");
        form.findViewById(R.id.btn_id_qubmit_quote).performClick();
        awaitServer();

        // last picks the most recent stored request with this quote text, so quotes posted by
        // earlier tests are ignored.
        Map<String, String> quote = last(server.stored("Mobile_app_controller/salesQuoteOrder_17032020"), "quote_text", "Quote job22");
        assertEquals("2,25.0,3,,Sunny Juice 1L, , ", quote.get("cartdetails"));
        assertEquals("75.0", quote.get("subtotal"));
        assertEquals("101", quote.get("location_id"));
        // The mail request is posted only after the quote; a stored request with this address
        // proves the second step ran.
        assertNotNull(last(server.stored("Mobile_app_controller/send_quoteautopdf"), "quote_emails", "buyer22@example.com"));
        assertEquals("Quote Successfully sent!", latestMessage());
        tapOk();
        // Confirming the success message empties the stored cart and returns to the product list.
        assertEquals(0, new CartModel(app).getAllCartItems().size());
        assertEquals(ProductListExample.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** Redo the customer's last order (Kget_redodata) into an empty cart. */
    @Test
    public void redoLastOrderIntoCart() throws Exception {
        Cart cart = openCart();
        // An empty cart shows this alert as soon as it opens, and the redo flow is tested from
        // that state.
        assertEquals("No Products In Cart", latestMessage());
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.redu).performClick();
        // Redo first asks for confirmation, and the request is sent only after OK.
        tapOk();
        awaitServer();

        assertEquals(ProductListExample.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
        // The last stored redo request is the one this test sent, and it is replayed below to get
        // the answer the app received.
        List<Map<String, String>> asked = server.stored("Notification_controller/get_redodata");
        Map<String, String> request = asked.get(asked.size() - 1);
        assertEquals("1", request.get("user_id"));
        ArrayList<CartItem> items = new CartModel(app).getAllCartItems();
        // The server's answer for that location, line by line, is now the cart.
        JSONArray lines = new org.json.JSONObject(post("Notification_controller/get_redodata", request)).getJSONArray("orders_data");
        // The cart must match the answer line for line, in the same order, by product id and
        // quantity.
        assertEquals(lines.length(), items.size());
        for (int i = 0; i < lines.length(); i++) {
            assertEquals(lines.getJSONObject(i).getInt("product_id"), items.get(i).getProduct_id());
            assertEquals(lines.getJSONObject(i).getDouble("quantity"), items.get(i).getQuantity(), 0);
        }
    }

    /** Place an order: signature → order and its lines queued → cart cleared → back to products. */
    @Test
    public void placeOrderThroughSignature() {
        Cart cart = openCart(0, "2", 2, "4");
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        Intent sign = shadowOf(cart).getNextStartedActivity();
        // The signature screen is built from the cart's own intent, so it gets the location and
        // cart data that Cart put on it.
        CaptureSignature signature = Robolectric.buildActivity(CaptureSignature.class, sign).setup().get();
        ((EditText) signature.findViewById(R.id.et_id_signer_name)).setText("Carla");
        ((EditText) signature.findViewById(R.id.et_id_email_id)).setText("buyer@example.com");
        ((Spinner) signature.findViewById(R.id.sp_id_email_known)).setSelection(1);
        // Confirming writes the order and its lines to the local tables and clears the cart before
        // any result reaches Cart.
        signature.findViewById(R.id.btn_id_signature_confirm).performClick();

        List<Order> orders = new OrdersModel(app).getAllOrders();
        assertEquals(1, orders.size());
        assertEquals("buyer@example.com|No", orders.get(0).getOrder_email() + "|" + orders.get(0).getOrder_option());
        assertEquals(sign.getIntExtra("location_id", 0), orders.get(0).getLocation_id());
        // The order stores the pre-tax 68.0 as its total amount and the taxed 72.50 as the grand
        // total text "72.5".
        assertEquals(68.0, orders.get(0).getTotal_amount(), 1e-9);
        assertEquals("72.5", orders.get(0).getGrandTotal());
        List<CartItem> lines = new OrderItemsModel(app).getAllOrderItems();
        assertEquals(2, lines.size());
        assertEquals("Carla", lines.get(0).getSignature_name());
        assertEquals(0, new CartModel(app).getAllCartItems().size());

        // The result is handed back by hand because Robolectric does not return a started screen's
        // result to the caller.
        shadowOf(cart).receiveResult(sign, android.app.Activity.RESULT_OK, shadowOf(signature).getResultIntent());
        assertEquals("Signature capture successful!", ShadowToast.getTextOfLatestToast());
        assertEquals(ProductListExample.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** Mistakes the cart checks for: no location for order, quote and redo; a quote without "Quote For". */
    @Test
    public void cartRefusesWithoutLocationAndQuoteWithoutQuoteFor() {
        Cart cart = openCart(0, "1");
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        assertEquals("Please select location", latestMessage());
        // No intent was started, so the refused order opened no signature screen.
        assertNull(shadowOf(cart).getNextStartedActivity());
        cart.findViewById(R.id.btn_id_quote).performClick();
        assertEquals("Please select location", latestMessage());
        cart.findViewById(R.id.redu).performClick();
        assertEquals("Please check in to a location or add location in Sales cart before you can Redo previous order", latestMessage());

        pickLocation(cart, "Corner Store");
        // The stored quote count is taken before the attempt, so the check after it proves that
        // nothing was posted.
        int quotes = server.stored("Mobile_app_controller/salesQuoteOrder_17032020").size();
        cart.findViewById(R.id.btn_id_quote).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_id_qubmit_quote).performClick();
        awaitServer();
        assertEquals("Quote For Required", latestMessage());
        assertEquals(quotes, server.stored("Mobile_app_controller/salesQuoteOrder_17032020").size());
    }

    /** Cart lines: an empty quantity adds nothing; removing the last line empties the cart and drops its discount. */
    @Test
    public void cartEmptyQuantityAddsNothingAndRemovingLastLineResetsTotals() {
        // The empty quantity for row 0 adds nothing; row 1 at 2 × 25.0 = 50.00, less the 10 %
        // discount, is the 45.00 checked below.
        Cart cart = openCart(0, "", 1, "2");
        ListView lines = cart.findViewById(R.id.cart_list_view);
        assertEquals(1, lines.getAdapter().getCount());
        ((EditText) cart.findViewById(R.id.discount_editext_shoppingcartlayout)).setText("10");
        assertEquals("Sub Total: R45.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));

        // Removing the only line empties both the stored cart and the list, and it also clears the
        // discount field.
        lines.getChildAt(0).findViewById(R.id.cart_row_remove).performClick();
        assertEquals(0, new CartModel(app).getAllCartItems().size());
        assertEquals(0, lines.getAdapter().getCount());
        assertEquals("", text(cart, R.id.discount_editext_shoppingcartlayout));
        assertEquals("Sub Total: R0.00", text(cart, R.id.subTotalPrice_shoppingcartlayout));
        assertEquals("Total: R0.00", text(cart, R.id.totalPrice_shoppingcartlayout));
    }

    /** Redo is refused in offline mode, and the server's "fail" (no earlier order there) is shown. */
    @Test
    public void cartRedoOfflineAndServerFail() {
        Cart cart = openCart(0, "1");
        pickLocation(cart, "Corner Store");
        // Tapping the online toggle turns offline mode on, which the redo refusal below relies on.
        cart.findViewById(R.id.toggleButton_online).performClick();
        cart.findViewById(R.id.redu).performClick();
        assertEquals("You are in offline mode. Please goto online mode.", latestMessage());

        // Back online, the redo goes to the server, whose "fail" answer is shown as a toast and
        // leaves the one cart line in place.
        cart.findViewById(R.id.toggleButton_offline).performClick();
        pickLocation(cart, "Harbour Cafe"); // no earlier order of this user there
        cart.findViewById(R.id.redu).performClick();
        tapOk();
        awaitServer();
        assertEquals("fail", ShadowToast.getTextOfLatestToast());
        assertEquals(1, new CartModel(app).getAllCartItems().size());
    }

    /** Client 17's cart (per-product discounts) sends its sub total with the order. */
    @Test
    public void client17OrderCarriesTheSubTotal() {
        // The client id in the prefs is changed before the cart opens, so the cart reads 17 when
        // it builds.
        app.getSharedPreferences(Constants.appName, 0).edit().putInt("client_id", 17).commit();
        Cart cart = openCart(0, "2", 2, "4");
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        // For client 17 the amount sent is the 68.00 sub total, not the 72.50 total with tax.
        assertEquals(68.0, shadowOf(cart).getNextStartedActivity().getDoubleExtra("amount", 0), 1e-9);
    }

    /** Back from the signature unsigned, a removed line is not sent with the next order. */
    @Test
    public void orderAgainAfterRemovingALineSendsOnlyTheLinesLeft() {
        Cart cart = openCart(0, "2", 2, "4");
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        // The first signature intent is taken and dropped, so the next read sees the intent of the
        // second order.
        shadowOf(cart).getNextStartedActivity();
        ((ListView) cart.findViewById(R.id.cart_list_view)).getChildAt(0).findViewById(R.id.cart_row_remove).performClick();
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        // The cart data extra holds one entry, the line that was not removed.
        assertEquals(1, ((Map<?, ?>) shadowOf(cart).getNextStartedActivity().getSerializableExtra("cartdata")).size());
    }

    /** The comment typed in the Sales Comment dialog goes with the order. */
    @Test
    public void salesCommentFromItsDialogGoesWithTheOrder() {
        Cart cart = openCart(0, "2");
        pickLocation(cart, "Corner Store");
        cart.findViewById(R.id.comment_button_shoppingcartlayout).performClick();
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.comment_in_history)).setText("Call first");
        // This button in the Sales Comment dialog is the one that keeps the typed comment for the
        // order.
        d.findViewById(R.id.go_to_camera).performClick();
        cart.findViewById(R.id.order_shoppingcartlayout).performClick();
        assertEquals("Call first", shadowOf(cart).getNextStartedActivity().getStringExtra("comment"));
    }

    /**
     * Scans every request and keeps the last one whose value matches, returning null when none
     * does.
     */
    private static Map<String, String> last(List<Map<String, String>> requests, String key, String value) {
        Map<String, String> found = null;
        for (Map<String, String> m : requests) if (value.equals(m.get(key))) found = m;
        return found;
    }

    /** The backend's answer to the same request, read straight from it. */
    private static String post(String path, Map<String, String> params) throws Exception {
        // Builds a form-encoded body, joining the pairs with "&" and URL-encoding each value as
        // UTF-8, but not the keys.
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet())
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(java.net.URLEncoder.encode(e.getValue(), "UTF-8"));
        // The URL is the stub's base URL followed by the mobile/index.php/ prefix and the endpoint
        // path.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.getUrl() + "mobile/index.php/" + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // The whole answer is read as UTF-8 text, which the redo test then parses as JSON.
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
