/*
 * Shows each cart product as a row with its unit price, quantity and line total, and lets the user
 * delete a row. A delete works on two stores in turn: it removes the product from the list the
 * caller passed in and tells the RecyclerView, then reloads the product map saved under "BK" in
 * SharedPreferences, drops that product's entry and writes the map back. Last, it sends two local
 * broadcasts so that other screens holding the cart can refresh.
 */
package com.telnovo.paanhut.checkout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.telnovo.paanhut.R;
import com.telnovo.paanhut.online.Product;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CheckoutProductAdapter extends RecyclerView.Adapter<ProductViewHolder> {
    private List<Product> products;
    private Context context;
    private String label;

    public CheckoutProductAdapter(List<Product> products, Context context) {
        this.products = products;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onBindViewHolder(final ProductViewHolder holder, int position) {
        final Product product = products.get(position);

        // The currency string resource is the default, and a product's own currency replaces it
        // when the product has one.
        String currency = (this.context.getResources().getString(R.string.rs));
        if (product.getCurrency() != null) {
            currency = product.getCurrency();
        }

        holder.productName.setText(product.getName());
        // The offer price is numeric text, parsed and shown with two decimals, so "12.5" shows as
        // "12.50"; text that does not parse throws.
        holder.productPrice.setText(currency+" "+String.format("%.2f", Float.parseFloat(product.getOfferPrice())));
        holder.productQty.setText(String.valueOf(product.getProductCount()));

        // Line total is unit price times count: an offer price of "12.50" with a count of 3 gives
        // 37.50.
        float totalValue = (Float.parseFloat(product.getOfferPrice()) * product.getProductCount());
        holder.totalPrice.setText(currency+String.format("%.2f", totalValue));
        Glide.with(context).load(product.getImageId()).into(holder.attachmentImage);


        holder.txtDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not taken from the bind, because earlier
                // deletions shift the rows below them.
                int position = holder.getAdapterPosition();
                // A second tap while the row is being removed finds no position.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                products.remove(position);
                notifyItemRemoved(position);
                // Rebinds the rows from the removed index onward, since each of them has moved up
                // by one.
                notifyItemRangeChanged(position, products.size());

                // The map is keyed by the product id joined to the service id, so the key built on
                // the next line must match the one used when the product was saved.
                HashMap<String, Product> productsLocal = loadProductMap("BK");
                productsLocal.remove(product.getProductId() + product.getServiceId());
                saveProductMap(productsLocal,"BK");

                // Notify listeners that the cart has changed
                Intent intent = new Intent("custom-message");
                // Receivers must register for these exact action names, "custom-message" and
                // "product-summary", to hear of the change.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

                Intent intentSummary = new Intent("product-summary");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentSummary);
            }
        });
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_row_list, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Reads the JSON stored under the key in the "MyPrefs" file and parses it into a map. When the
     * key is absent the JSON is null and Gson returns null, not an empty map.
     */
    public HashMap<String, Product> loadProductMap(String key) {
        SharedPreferences sh = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sh.getString(key, null);
        Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    /**
     * Serializes the whole map and replaces the earlier value under the key. apply() writes it to
     * disk in the background.
     */
    public void saveProductMap(HashMap<String, Product> productsLocal, String key) {
        SharedPreferences sh = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sh.edit();
        Gson gson = new Gson();
        String json = gson.toJson(productsLocal);
        editor.putString(key, json);
        editor.apply();
    }
}
