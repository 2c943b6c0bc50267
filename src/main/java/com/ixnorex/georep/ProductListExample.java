/*
 * Loads the stored products and lists each as its name and price. A tap asks for a quantity and
 * writes that product line to the cart through CartModel. The user id and client URL are read from
 * the app's shared preferences in onCreate and kept in fields, because the dialog's add button
 * needs them to build the cart row and its image URL. The Cart button and back both leave by
 * starting another screen and finishing this one.
 */
package com.ixnorex.georep;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ixnorex.georep.activity.DashBoardWithTabsActivity;
import com.ixnorex.georep.geo_rep_applevel.Constants;
import com.ixnorex.georep.model.CartModel;
import com.ixnorex.georep.model.Product;
import com.ixnorex.georep.model.ProductModel;

import java.util.ArrayList;

/**
 * The products that the content download stored. Tapping one asks for a quantity and adds it to
 * the cart through CartModel.AddToCart, the same call Cart's redo makes; the Cart button opens
 * Cart, whose back and success paths return here.
 */
public class ProductListExample extends AppCompatActivity {

    /**
     * Kept in the same order as the list rows, so a tapped row's position indexes its product.
     */
    ArrayList<Product> productArrayList = new ArrayList<>();
    CartModel cartModel;
    int user_id;
    String client_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list_example);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_id_screen);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.title_product_list_example);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        SharedPreferences sharedprefs = getSharedPreferences(Constants.appName, MODE_PRIVATE);
        // When nothing is stored under these keys, cart rows get user id 0 and image URLs with an
        // empty host part.
        user_id = sharedprefs.getInt("id", 0);
        client_url = sharedprefs.getString("client_url", "");

        cartModel = new CartModel(getApplicationContext());
        productArrayList = new ProductModel(this).getAllProducts();

        ArrayList<String> productNames = new ArrayList<>();
        for (int i = 0; i < productArrayList.size(); i++) {
            // Example: a product named "Tea" priced 2.5 shows as "Tea  2.5", with two spaces
            // between name and price.
            productNames.add(productArrayList.get(i).getName() + "  " + productArrayList.get(i).getPrice());
        }
        ListView lv_id_products = (ListView) findViewById(R.id.lv_id_products);
        lv_id_products.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, productNames));
        lv_id_products.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter was built from productArrayList in the same order, so position maps
                // straight to the tapped product.
                showQuantityDialog(productArrayList.get(position));
            }
        });

        Button btn_id_open_cart = (Button) findViewById(R.id.btn_id_open_cart);
        btn_id_open_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Cart.class);
                startActivity(intent);
                // This list is finished when the cart opens; returning from Cart starts it again,
                // and onCreate rebuilds it from ProductModel.
                finish();
            }
        });
    }

    /**
     * Asks for the quantity of the product and adds that line to the cart. The image is stored as
     * Cart's redo stores it, so it is never null.
     */
    private void showQuantityDialog(final Product product) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_product_quantity, null);
        final EditText et_id_product_quantity = (EditText) dialogView.findViewById(R.id.et_id_product_quantity);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(product.getName())
                .setView(dialogView)
                .setPositiveButton(R.string.product_list_add_to_cart, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The quantity is parsed as a decimal, so "1.5" adds 1.5 units and "2"
                            // adds 2.0.
                            Double quantity = Double.parseDouble(et_id_product_quantity.getText().toString());
                            cartModel.AddToCart(product.getProduct_id(), user_id, product.getPrice(), quantity, product.getName(),
                                    "http://" + client_url + "/assets/images/products/" + product.getProduct_image(), 0.0, product.getTaxable(), "");
                            // The toast is reached only after AddToCart returns, so it never shows
                            // for an unreadable quantity.
                            Toast.makeText(getApplicationContext(), R.string.product_list_added, Toast.LENGTH_SHORT).show();
                        } catch (NumberFormatException e) {
                            // An empty or unreadable quantity adds nothing.
                        }
                    }
                })
                .setNegativeButton(R.string.product_list_cancel, null);
        // Cancel has no listener, so it only closes the dialog and leaves the cart unchanged.
        builder.create().show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back and up both start a new dashboard and finish this screen.
        Intent intent = new Intent(getApplicationContext(), DashBoardWithTabsActivity.class);
        startActivity(intent);
        finish();
    }
}
