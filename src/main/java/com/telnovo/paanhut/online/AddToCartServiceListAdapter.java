/*
 * Shows the online product catalogue in a RecyclerView with cart controls, and keeps the cart as a
 * JSON map in SharedPreferences ("MyPrefs", key "BK"), keyed by product id followed by service id.
 * Each product row shows the image, names, code, a struck-through MRP and the offer price; a
 * product whose instruction is "Footer" becomes a footer row instead. Binding reads the stored
 * cart to choose between the Add button and the plus/minus counter. The Add, plus and minus
 * handlers change the product's count, write the whole map back and send a local "custom-message"
 * broadcast. getFilter narrows the shown list by product name, searching the full list.
 */
package com.telnovo.paanhut.online;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.firebase.auth.FirebaseAuth;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.catalogue.ViewDetailsCatalogueActivity;

import timber.log.Timber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddToCartServiceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * View type codes returned by getItemViewType and tested in both onCreateViewHolder and
     * onBindViewHolder.
     */
    int productViewType = 1, footerViewType = 2;
    /**
     * Overwritten on every onCreateViewHolder call, so it holds only the most recently inflated
     * row.
     */
    View lastInflatedView;
    RecyclerView recyclerView;
    private Context context;
    private Filter filter;
    /**
     * products is what the RecyclerView shows and what the filter replaces; allProducts is what
     * every filter pass searches.
     */
    private List<Product> products;
    private List<Product> allProducts;
    FragmentManager fragmentManager;

    public AddToCartServiceListAdapter(List<Product> products, Context context) {
        this.products = products;
        // Both fields point at the caller's list object, not a copy, until a filter result is
        // published, so changes the caller makes to that list show in both.
        allProducts =products;
        this.context = context;
        this.fragmentManager = fragmentManager;
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Creates one ProductFilter on first use and returns that same instance on later calls.
     */
    @Override
    public Filter getFilter() {
        if (filter == null)
            filter = new ProductFilter();
        return filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Whatever this first inflation produces is replaced in both branches below.
        lastInflatedView = LayoutInflater.from(context).inflate(R.layout.online_product_row_list, parent, false);
        // Product rows use online_product_row_list and footer rows use layout_footer.
        if (viewType == productViewType) {
            lastInflatedView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.online_product_row_list, parent, false);
            return new ClientMenuViewHolder(lastInflatedView);
        }else if (viewType == footerViewType) {
            lastInflatedView = LayoutInflater.from(context).inflate(R.layout.layout_footer, parent, false);
            return new FooterViewHolder(lastInflatedView);
        }
         return null;
    }

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A product whose instruction is "Footer" in any letter case becomes a footer row; every other
     * product, including one with a null instruction, is a product row.
     */
    @Override
    public int getItemViewType(int position) {
        if("Footer".equalsIgnoreCase(products.get(position).getInstruction())) {
            return footerViewType;
        }else{
            return productViewType;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows skip the whole block below and get nothing bound.
        int viewType = getItemViewType(position);
        if (viewType == productViewType) {
            final ClientMenuViewHolder clientMenuViewHolder = ((ClientMenuViewHolder) holder);
            Product product = products.get(position);
            // The currency defaults to the rs string resource and is replaced by the product's own
            // currency whenever that is non-null.
            String currency = context.getResources().getString(R.string.rs);
            if(product.getCurrency()!=null)
                currency=product.getCurrency();

            Glide.with(context)
                    .load(product.getImageId())
                    .into(clientMenuViewHolder.productImg);
            clientMenuViewHolder.txtServiceName.setText(product.getServiceName());
            clientMenuViewHolder.productName.setText(product.getName());
            clientMenuViewHolder.productCode.setText(product.getProductCode());
            clientMenuViewHolder.productDetails.setText(product.getDesc());
            // Both prices are stored as strings and parsed here, so a null or non-numeric price
            // throws during binding. In an English locale, an actual price of "1234.5" shows as
            // "MRP : " plus the currency and "1,234.50".
            clientMenuViewHolder.productPrice.setText("MRP : " + currency + " " + String.format("%,.2f", Double.parseDouble(product.getActualPrice())));
            // ORing the flag keeps the view's existing paint flags and adds the strike-through.
            clientMenuViewHolder.productPrice.setPaintFlags(clientMenuViewHolder.productPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            clientMenuViewHolder.productDiscountPrice.setText("Price : " + currency + " " + String.format("%,.2f", Double.parseDouble(product.getOfferPrice())));
            // The quantity line is set only when both unit value and unit are non-empty, and
            // emptied otherwise.
            if (!TextUtils.isEmpty(product.getUnitValue()) && !TextUtils.isEmpty(product.getUnit())) {
                clientMenuViewHolder.productMeasure.setText("Quantity :" + product.getUnitValue() + " ( " + product.getUnit() + " )");
            } else {
                clientMenuViewHolder.productMeasure.setText("");
            }
            // Status "I" in any case labels the button Out Of Stock and disables it; any other
            // status gives back the Add button of a fresh row.
            if ("I".equalsIgnoreCase(product.getStatus())) {
                clientMenuViewHolder.addButton.setText("Out Of Stock");
                clientMenuViewHolder.addButton.setWidth(100);
                clientMenuViewHolder.addButton.setTextSize(10);
                clientMenuViewHolder.addButton.setTextColor(Color.WHITE);
                clientMenuViewHolder.addButton.setClickable(false);
                clientMenuViewHolder.addButton.setFocusable(false);
                clientMenuViewHolder.addButton.setEnabled(false);
            } else {
                clientMenuViewHolder.addButton.setText("Add");
                clientMenuViewHolder.addButton.setClickable(true);
                clientMenuViewHolder.addButton.setFocusable(true);
                clientMenuViewHolder.addButton.setEnabled(true);
            }

            // The cart is read from preferences on every bind, so a row reflects what was last
            // saved, including changes made on other screens.
            HashMap<String, Product> addToCartMap = loadCart("BK");
            Timber.d("Add to Cart Values "+addToCartMap);
            Product cartProduct = null;
            if (addToCartMap != null) {
                // Cart keys join the product id and the service id: "P7" and "S2" give "P7S2". The
                // same product under two services therefore has two separate entries.
                cartProduct = addToCartMap.get(product.getProductId()+product.getServiceId());
                if (cartProduct != null) {
                    // A stored entry whose count is 0 is shown like no entry at all, with the Add
                    // button.
                    if (cartProduct.getProductCount() > 0) {
                        clientMenuViewHolder.addButton.setVisibility(View.GONE);
                        clientMenuViewHolder.plusMinus.setVisibility(View.VISIBLE);

                    } else {
                        clientMenuViewHolder.addButton.setVisibility(View.VISIBLE);
                        clientMenuViewHolder.plusMinus.setVisibility(View.GONE);
                    }

                } else {
                    clientMenuViewHolder.addButton.setVisibility(View.VISIBLE);
                    clientMenuViewHolder.plusMinus.setVisibility(View.GONE);
                }
            } else {
                clientMenuViewHolder.addButton.setVisibility(View.VISIBLE);
                clientMenuViewHolder.plusMinus.setVisibility(View.GONE);
            }

            // Copying the saved count onto the list's product means the plus and minus handlers
            // below start from the stored quantity.
            if (cartProduct != null) {
                clientMenuViewHolder.count.setText(String.valueOf(cartProduct.getProductCount()));
                product.setProductCount(cartProduct.getProductCount());
            }

            // Add sets the count to 1 and stores this product object under its cart key. If
            // nothing has been saved yet, it starts a new map first.
            clientMenuViewHolder.addButton.setOnClickListener(v -> {

                clientMenuViewHolder.addButton.setVisibility(View.GONE);
                clientMenuViewHolder.plusMinus.setVisibility(View.VISIBLE);
                product.setProductCount(1);
                // The payload asks for a rebind of this position. That rebind runs on a later
                // layout pass, after saveCart below has updated the in-memory preferences, so it
                // reads the new count.
                notifyItemChanged(position, product);
                HashMap<String, Product> addToCartMapTmp = loadCart("BK");
                if (addToCartMapTmp == null) {
                    Timber.d("Cart null " + addToCartMapTmp);
                    addToCartMapTmp = new HashMap<>();
                    addToCartMapTmp.put(product.getProductId()+product.getServiceId(), product);
                    saveCart(addToCartMapTmp, "BK");
                } else {
                    Timber.d("Cart "+addToCartMapTmp);
                    addToCartMapTmp.put(product.getProductId()+product.getServiceId(), product);
                    saveCart(addToCartMapTmp, "BK");
                }

                // Sent after each cart change, with no extras, so any receiver registered with
                // LocalBroadcastManager for "custom-message" can react.
                Intent intent = new Intent("custom-message");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            });

            // Builds a CatalogueModel from this product and opens ViewDetailsCatalogueActivity
            // with it under the extra "catalogueModel"; both prices are parsed again here.
            clientMenuViewHolder.productDetails.setOnClickListener(v -> {
                Intent in = new Intent(context, ViewDetailsCatalogueActivity.class);
                CatalogueModel cata = new CatalogueModel();
                cata.setCatalogueId(product.getProductId());
                cata.setCatalogueImage(product.getImageId());
                cata.setProductPrice(Double.parseDouble(product.getActualPrice()));
                cata.setOfferPrice(Double.parseDouble(product.getOfferPrice()));
                cata.setCatalogueText(product.getDesc());
                // The delivery charge is set only for a non-empty value, and that value must then
                // parse as an integer.
                if(!TextUtils.isEmpty(product.getDailyDelivery()))
                cata.setDeliveryCharge(Integer.parseInt(product.getDailyDelivery()));
                cata.setName(product.getName());
                in.putExtra("catalogueModel", cata);
                context.startActivity(in);
            });
            // Each change rewrites the whole cart map, with this product object as the entry for
            // its key. A cart cleared on another screen meanwhile starts a new map, as add does.
            clientMenuViewHolder.plus.setOnClickListener(v -> {
                // Counts up from the value copied at bind time: a stored 2 becomes 3 and is saved
                // as 3.
                product.setProductCount(product.getProductCount() + 1);
                notifyItemChanged(position, product);
                HashMap<String, Product> addToCartMapTmp = loadCart("BK");
                System.out.println("menumenumenumenu"+addToCartMapTmp);
                if (addToCartMapTmp == null) {
                    addToCartMapTmp = new HashMap<>();
                }
                addToCartMapTmp.put(product.getProductId()+product.getServiceId(), product);
                saveCart(addToCartMapTmp, "BK");

                Intent intent = new Intent("custom-message");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            });

            // At count 0 the row switches back to the Add button and the count stays 0; otherwise
            // it drops by one. Either way the entry stays in the saved map with its count, so
            // going from 1 to 0 saves a 0 entry, and the rebind then shows Add.
            clientMenuViewHolder.minus.setOnClickListener(v -> {

                if (product.getProductCount() == 0) {
                    clientMenuViewHolder.addButton.setVisibility(View.VISIBLE);
                    clientMenuViewHolder.plusMinus.setVisibility(View.GONE);
                    product.setProductCount(0);
                } else {
                    product.setProductCount(product.getProductCount() - 1);
                }

                notifyItemChanged(position, product);
                HashMap<String, Product> addToCartMapTmp = loadCart("BK");
                if (addToCartMapTmp == null) {
                    addToCartMapTmp = new HashMap<>();
                }
                addToCartMapTmp.put(product.getProductId()+product.getServiceId(), product);
                saveCart(addToCartMapTmp, "BK");
                Intent intent = new Intent("custom-message");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            });
        }


    }

    @Override
    public int getItemCount() {
        return products.size();
    }


    /**
     * Its own click handler is empty; row clicks are handled by the per-view listeners set in
     * onBindViewHolder.
     */
    public class ClientMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView productImg;

        TextView productName;

        TextView txtServiceName;

        TextView productCode;

        TextView plus;

        TextView minus;

        TextView count;

        TextView productDetails;

        Button addButton;

        LinearLayout plusMinus;

        TextView productPrice;

        TextView productDiscountPrice;

        TextView productMeasure;


        public ClientMenuViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Replaces the whole stored string under the given key; apply() saves in the background.
     */
    public void saveCart(HashMap<String, Product> cartValues, String key) {
        // loadCart reads the same preferences file, so the file name and key must match in both
        // methods.
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(cartValues);
        editor.putString(key, json);
        editor.apply();
    }

    /**
     * Sets no context and no lists; only the two-argument constructor prepares the adapter for
     * counting, binding and the cart methods.
     */
    public AddToCartServiceListAdapter() {
        super();
    }

    /**
     * Returns null when nothing is stored under the key, because getString then gives null and
     * Gson maps null input to null. Each handler above then starts a new map.
     */
    public HashMap<String, Product> loadCart(String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = sharedPreferences.getString(key, null);
        Type type = new TypeToken<HashMap<String, Product>>() {}.getType();
        return gson.fromJson(json, type);
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults on the main thread.
     */
    private class ProductFilter extends Filter {


        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            System.out.println("constraint"+constraint);
            FilterResults results = new FilterResults();
            // Each query is matched against every product. The shown list is left alone here, off
            // the main thread; publishResults swaps it.
            // A null or empty query returns the full list.
            if (constraint == null || constraint.length() == 0) {

                results.values = allProducts;
                results.count = allProducts.size();
                System.out.println("noteList"+allProducts.size());
            } else {
                List<Product> fRecords = new ArrayList<>();

                for (Product s : allProducts) {
                    System.out.println("sssssssssssssssss"+s.toString());
                    if (s.getName()!=null && s.getName().toUpperCase().trim().contains(constraint.toString().toUpperCase().trim())
                            || s.getName()!=null && s.getName().contains(constraint.toString().toUpperCase().trim()) ) {
                        fRecords.add(s);
                    }
                }
                System.out.println("fRecords"+fRecords);
                results.values = fRecords;
                results.count = fRecords.size();

            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list changes; allProducts keeps every product, so an empty query
            // brings them all back.
            products = (ArrayList<Product>) results.values;
            notifyDataSetChanged();
        }
    }

}
