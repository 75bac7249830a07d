/*
 * Shows the sweet-paan tab of an online shop: onCreate binds the views, reads the pin code from
 * shared preferences and starts a live CATALOGUE query. The query's callback rebuilds the product
 * list and its adapter on each data change. A cart stored as JSON under the "BK" key in "MyPrefs"
 * drives the bottom sheet: onCreate and cartReceiver both read it with loadCart, sum count times
 * offer price into the amount text, and show or hide the checkout button. Typing in the search box
 * filters the current adapter, and onDestroy detaches the catalogue listener and the receiver that
 * onCreate attached.
 */
package com.telnovo.paanhut.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.checkout.AllProductSummaryListActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.seller.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The tab buttons for the other online product screens replace this screen rather than stacking on
 * top of it.
 */
public class OnlineSweetProductActivity extends BaseActivity {

    /**
     * Rebuilt by loadCatalogue's callback, and the adapter made from it is replaced on each
     * update.
     */
    List<Product> products = new ArrayList<>();
    /**
     * A placeholder adapter, so the search watcher has a non-null adapter to filter before the
     * first catalogue callback arrives.
     */
    AddToCartServiceListAdapter productAdapter = new AddToCartServiceListAdapter();
    /**
     * recyclerView, layoutBottomSheet and search are filled by the generated binding when
     * ButterKnife.bind runs, not by findViewById.
     */
    RecyclerView recyclerView;

    LinearLayout layoutBottomSheet;
    TextView amountText;
    Button checkoutButton;
    TextView search;
    String society = null;
    TextView subtitleText;
    String currency;
    /**
     * Null when no pin code is saved, which makes loadCatalogue read the whole CATALOGUE node.
     */
    String pinCode;
    LinearLayout noItemLayout;
    Service service;
    Toolbar toolbar;
    private FirebaseAuth auth;
    String catalogueType;
    Activity activity;
    /**
     * Kept with catalogueListener so onDestroy can detach the exact listener that was added to
     * this query.
     */
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * The listener stays attached until onDestroy, so every later change to matching CATALOGUE
     * entries runs onDataChange again and rebuilds the list. The type argument is not used by the
     * query.
     */
    private void loadCatalogue(String type) {
        products = new ArrayList<>();
        // With a pin code, only children whose pinCode child equals it are sent; without one,
        // every catalogue entry is sent and only the type checks below filter it.
        catalogueQuery = pinCode == null ? FirebaseDatabase.getInstance().getReference().child("CATALOGUE") : FirebaseDatabase.getInstance().getReference()
                .child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
        catalogueListener = catalogueQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback carries the full current result, so the list is cleared
                        // rather than appended to.
                        products.clear();
                        for (DataSnapshot catalogue : dataSnapshot.getChildren()) {
                            CatalogueModel catalogueModel = catalogue.getValue(CatalogueModel.class);

                            // Keeps entries whose product type is SweetPaan, online flag is Y and
                            // status is A, each compared ignoring case; for example "sweetpaan",
                            // "y", "a" passes, but status "I" is skipped.
                            if ("SweetPaan".equalsIgnoreCase(catalogueModel.getProductType())
                                    && "Y".equalsIgnoreCase(catalogueModel.getOnline())
                                    && "A".equalsIgnoreCase(catalogueModel.getStatus())) {
                                Product product = new Product();
                                product.setName(catalogueModel.getName());
                                product.setDesc(catalogueModel.getCatalogueText());
                                product.setProductId(catalogueModel.getCatalogueId());
                                product.setImageId(catalogueModel.getCatalogueImage());
                                // Prices are kept as strings, and the cart totals later parse the
                                // offer price back with Float.parseFloat.
                                product.setActualPrice(String.valueOf(catalogueModel.getProductPrice()));
                                product.setOfferPrice(String.valueOf(catalogueModel.getOfferPrice()));
                                product.setServiceId(catalogueModel.getServiceId());
                                product.setCurrency(catalogueModel.getCurrency());
                                product.setProductCode(catalogueModel.getProductCode());
                                product.setOnline(catalogueModel.getOnline());
                                product.setServiceName(catalogueModel.getServiceName());
                                product.setProductType(catalogueModel.getProductType());
                                products.add(product);
                            }
                        }
                        // Reset first because the listener runs again on updates, so a list that
                        // was empty and now has items must hide the empty view.
                        noItemLayout.setVisibility(View.GONE);
                        if (products.size() == 0) {
                            noItemLayout.setVisibility(View.VISIBLE);
                        }
                        // A new adapter is made on each callback and bound to the activity saved
                        // in onCreate, and the search watcher then filters this one.
                        productAdapter = new AddToCartServiceListAdapter(products, activity);
                        recyclerView.setAdapter(productAdapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                        // Only logs the error, so the list keeps whatever the last successful
                        // callback put in it.
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_paan_sweet_product);
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21, so the window change is gated on
        // that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_toolbar));
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // MyPrefs holds both the location values read here and the cart JSON that loadCart reads.
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        society = prefs.getString("society", null);
        currency = prefs.getString("currency", null);
        pinCode = prefs.getString("pinCode", null);
        currency = getResources().getString(R.string.rs);
        FirebaseApp.initializeApp(this);
        // Must run before recyclerView, search and layoutBottomSheet are used below, because the
        // generated binding fills those fields.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView homeTitleText = toolbar.findViewById(R.id.toolbar_slot);
        subtitleText = toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbarClear = toolbar.findViewById(R.id.toolbar_clear);
        noItemLayout = findViewById(R.id.layout_no_item_found);
        Button paanButton = findViewById(R.id.button_paan);
        paanButton.setTextColor(getResources().getColor(R.color.white));
        Button paanSweetButton = findViewById(R.id.button_paan_sweets);
        // Gold marks this tab as the current one, while the other three tabs stay white.
        paanSweetButton.setTextColor(getResources().getColor(R.color.gold));
        Button paanMaterial = findViewById(R.id.button_paan_material);
        paanMaterial.setTextColor(getResources().getColor(R.color.white));
        Button paanPatte = findViewById(R.id.button_paan_patte);
        paanPatte.setTextColor(getResources().getColor(R.color.white));
        // Each of the other tabs starts its own screen and finishes this one, so Back does not
        // return to the sweets tab.
        paanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OnlineProductActivity.class);
                startActivity(intent);
                finish();
            }
        });
        paanMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OnlinePaanMaterialProductActivity.class);
                startActivity(intent);
                finish();
            }
        });

        paanPatte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), OnlineRawPaanProductActivity.class);
                startActivity(intent);
                finish();
            }
        });
        // Set before loadCatalogue so that the adapter built in its callback gets this activity.
        this.activity = this;
        subtitleText.setText("Paan Hut and Sweets");
        Intent intent = getIntent();
        String online = intent.getStringExtra("online");
        catalogueType = intent.getStringExtra("catalogueType");
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        LinearLayout linearLayout = findViewById(R.id.bottom_sheet_online);
        amountText = linearLayout.findViewById(R.id.txt_amount);
        checkoutButton = linearLayout.findViewById(R.id.btn_checkout);
        // Hidden until the cart check further down finds a saved cart.
        checkoutButton.setVisibility(View.GONE);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setSupportActionBar(toolbar);
        auth = FirebaseAuth.getInstance();
        // Runs after the list views and the activity field are set, since the callback uses them.
        loadCatalogue(catalogueType);
        search.setHint("Search by name and description");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Filters whichever adapter the latest catalogue callback installed.
                productAdapter.getFilter().filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        toolbarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                // commit writes the removal at once, before recreate; the rebuilt screen then
                // finds no cart, so the total shows the currency followed by 0.00 and checkout
                // stays hidden.
                settings.edit().remove("BK").commit();
                // Unregistered before recreate; the new instance registers the receiver again in
                // its own onCreate.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);
                recreate();
            }
        });
        // Any local broadcast with the action custom-message makes cartReceiver recount the cart.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, new IntentFilter("custom-message"));
        // loadCart returns null when nothing is stored under BK, which takes the else branch.
        HashMap<String, Product> cart = loadCart("BK");
        float total = 0.0f;
        if (cart != null) {
            // Shown for any saved cart, even an empty map; only cartReceiver also hides it when
            // the total is under 1.
            checkoutButton.setVisibility(View.VISIBLE);
            Iterator<Map.Entry<String, Product>> it = cart.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Product> pair = it.next();
                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + pair.getKey() + ", Value = " + pair.getValue());

                // Each line adds count times offer price: 2 units at "40.0" and 1 unit at "15.5"
                // add up to 95.5, shown as the currency followed by "95.50".
                total += pair.getValue().getProductCount() * Float.parseFloat(pair.getValue().getOfferPrice());

            }

        } else {
            checkoutButton.setVisibility(View.GONE);
        }

        if (society != null && service != null) {
            subtitleText.setText(service.getServiceName());
        }


        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A signed-in user goes to the order summary; otherwise login opens with loginReq
                // set to Y, and this screen stays beneath it.
                if (auth.getCurrentUser() != null) {

                    Intent intent = new Intent(getApplicationContext(), AllProductSummaryListActivity.class);


                    startActivity(intent);

                } else {
                    Intent i = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    i.putExtra("loginReq", "Y");
                    startActivity(i);
                }
            }
        });

        // Uses the same format as cartReceiver, so both paths show the total the same way.
        amountText.setText(currency + String.format("%.2f", total));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up button acts like Back, and returning true marks the navigation as
        // handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the catalogue listener so that no callback touches this screen's views after it
        // is gone.
        catalogueQuery.removeEventListener(catalogueListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }

    /**
     * Created with the activity, so the clear handler and onDestroy can unregister this same
     * instance.
     */
    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Extract data included in the Intent
            String itemName = intent.getStringExtra("item");
            String itemQty = intent.getStringExtra("quantity");

            // The total is computed from the whole saved cart each time, not from the broadcast's
            // extras.
            HashMap<String, Product> cart = loadCart("BK");
            float total = 0.0f;
            if (cart != null) {
                int count = 1;
                String summary = "";
                Iterator<Map.Entry<String, Product>> it = cart.entrySet().iterator();
                while (it.hasNext()) {
                    // Shown only once the loop finds an entry; an empty map leaves the button as
                    // it was until the check after the loop.
                    checkoutButton.setVisibility(View.VISIBLE);
                    Map.Entry<String, Product> pair = it.next();
                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + pair.getKey() + ", Value = " + pair.getValue());
                    // summary lists each entry numbered from 1, with its name and quantity.
                    summary += count++ + ". Product Name :" + pair.getValue().getName() + " \n" +
                            "Qty :" + pair.getValue().getProductCount() + " \n" + "Amount : As displayed on app" + "\n";
                    total += pair.getValue().getProductCount() * Float.parseFloat(pair.getValue().getOfferPrice());
                }

            } else {
                checkoutButton.setVisibility(View.GONE);
            }
            amountText.setText(currency + String.format("%.2f", total));
            // A total below 1 hides checkout even when the cart holds entries; for example, an
            // empty map gives 0.00 and no button.
            if (total < 1) {
                checkoutButton.setVisibility(View.GONE);
            }
        }
    };


    /**
     * Reads the string stored under the given key in MyPrefs and parses it with Gson as a map from
     * string keys to Product.
     */
    public HashMap<String, Product> loadCart(String key) {
        SharedPreferences settings = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = settings.getString(key, null);
        // The anonymous TypeToken subclass keeps the generic HashMap<String, Product> type, which
        // a plain class literal would lose.
        Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();

        // Gson returns null for a null string, so a missing key gives null rather than an empty
        // map.
        return gson.fromJson(json, type);
    }


}
