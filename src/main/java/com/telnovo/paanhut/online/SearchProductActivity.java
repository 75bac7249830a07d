/*
 * Shows the online paan catalogue for the saved pin code and keeps a running cart total in a
 * bottom sheet. onCreate reads settings from the "MyPrefs" preferences and binds views. It then
 * calls loadCatalogue, which attaches a live Firebase listener that rebuilds the product list and
 * adapter on every change; the search box filters that adapter. Cart contents are stored as JSON
 * under the "BK" key, and readCart decodes them both at start-up and whenever a "custom-message"
 * local broadcast reaches cartReceiver, which recomputes the total and the checkout visibility.
 * Category buttons swap fragments into frame_container through showFragment, and onDestroy
 * detaches both the Firebase listener and the receiver.
 */
package com.telnovo.paanhut.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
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
import java.util.List;
import java.util.Map;

public class SearchProductActivity extends BaseActivity {

    String pinCode;
    String society = null;
    String currency;
    Toolbar toolbar;

    String catalogueType;
    LinearLayout noItemLayout;
    Button checkoutButton;
    List<Product> products;
    RecyclerView recyclerView;

    TextView search;

    private FirebaseAuth auth;
    AddToCartServiceListAdapter productAdapter;
    TextView amountText;
    TextView noShopText;
    Service service;
    private ShimmerFrameLayout shimmerLayout;
    TextView subtitleText;
    LinearLayout layoutBottomSheet;
    Activity hostActivity;
    /**
     * Set by loadCatalogue and kept with catalogueListener so onDestroy can detach the listener
     * from the same query.
     */
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * Builds the cart receiver before any view exists; the receiver touches checkoutButton and
     * amountText, so it may only be registered after onCreate has assigned them.
     */
    public SearchProductActivity() {
        this.products = new ArrayList();
        this.productAdapter = new AddToCartServiceListAdapter();
        this.cartReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String title = intent.getStringExtra("item");
                String quantity = intent.getStringExtra("quantity");
                float amount = 0f;
                int count = 1;
                /* Basket calculation */
                Map<String, Product> cart = SearchProductActivity.this.readCart("BK");
                // readCart returns null when nothing is stored under "BK", since Gson decodes a
                // null string to null; that case hides checkout.
                if(cart != null){
                    String cartMessage = "";
                    count = 1;
                    for(Map.Entry<String,Product> entry : cart.entrySet()) {
                        // An empty stored map skips this loop, so the button keeps its earlier
                        // state until the amount check below hides it.
                        checkoutButton.setVisibility(View.VISIBLE);
                        System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
                        cartMessage = cartMessage +  count +". Product Name :"+entry.getValue().getName()+" \n";
                        cartMessage = cartMessage +  "Qty :"+entry.getValue().getProductCount()+" \n";
                        cartMessage = cartMessage +  "Amount : As displayed on app\n";
                        count++;
                        // Total is the sum of offer price times count, e.g. entries at "25.50" x 2
                        // and "10" x 1 give 61.0; each stored offer price must parse as a float.
                        amount = amount + (Float.parseFloat(entry.getValue().getOfferPrice()) * entry.getValue().getProductCount());
                    }
                }else{
                    checkoutButton.setVisibility(View.GONE);
                }
                // Shows the currency prefix followed by two decimals, e.g. 61.0 becomes "61.00".
                amountText.setText(currency+String.format("%.2f",amount));
                // A total below 1, such as 0.50, hides checkout even when the cart holds items.
                if(amount < 1){
                    checkoutButton.setVisibility(View.GONE);
                }
            }
        };
    }

    private void loadCatalogue(String type) {
        products = new ArrayList<>();

        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Without a saved pin code the whole CATALOGUE node is read; otherwise only entries whose
        // pinCode child equals it.
        catalogueQuery = pinCode == null ? reference.child("CATALOGUE") : reference.child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
        // addValueEventListener keeps firing on every change under CATALOGUE until onDestroy, so
        // the handler below may run many times.
        catalogueListener = catalogueQuery.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The list is cleared because each later change delivers the full result set
                // again, and appending would duplicate products.
                products.clear();
                for (DataSnapshot childDataSnapshot : dataSnapshot.getChildren()) {
                    CatalogueModel model = childDataSnapshot.getValue(CatalogueModel.class);
                    // Only entries marked online "Y" with status "A" are shown, in any letter
                    // case; comparing from the literal side keeps null fields from throwing.
                    if("Y".equalsIgnoreCase(model.getOnline()) && "A".equalsIgnoreCase(model.getStatus())){
                        Product product = new Product();
                        product.setName(model.getName());
                        product.setDesc(model.getCatalogueText());
                        product.setProductId(model.getCatalogueId());
                        product.setImageId(model.getCatalogueImage());
                        product.setActualPrice(String.valueOf(model.getProductPrice()));
                        product.setOfferPrice(String.valueOf(model.getOfferPrice()));
                        product.setServiceId(model.getServiceId());
                        product.setCurrency(model.getCurrency());
                        product.setProductCode(model.getProductCode());
                        product.setOnline(model.getOnline());
                        product.setServiceName(model.getServiceName());
                        product.setProductType(model.getProductType());
                        product.setPinCode(model.getPinCode());
                        products.add(product);
                    }
                }

                // Reset first so a list that was empty before and now has products hides the
                // message.
                noItemLayout.setVisibility(View.GONE);
                if (products.size() == 0) {
                    noItemLayout.setVisibility(View.VISIBLE);
                    shimmerLayout.stopShimmer();
                    shimmerLayout.setVisibility(View.GONE);
                    noShopText.setText("No Paan Shop Available\n" + "  Selected Pin Code is : " + pinCode);
                }else{
                    //add dummy product so that last item will dispaly properly in recycler view
                    Product product = new Product();
                    product.setInstruction("Footer");
                    products.add(product);
                }
                // A new adapter is built on every change, so hostActivity must already be set;
                // onCreate assigns it before calling loadCatalogue.
                productAdapter = new AddToCartServiceListAdapter(products, hostActivity);

                recyclerView.setAdapter(productAdapter);
                shimmerLayout.stopShimmer();
                shimmerLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind and the findViewById calls, which all
        // look up views in this layout.
        setContentView(R.layout.search_product_activity);
        // From Lollipop on, the window draws behind the system bars, so the toolbar drawable is
        // set as the window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        // Keeps the keyboard closed on entry even though the search box can take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        pinCode = pref.getString("pinCode", null);
        society = pref.getString("society", null);
        currency = pref.getString("currency", null);
        // The currency shown in the amount text comes from the rs string resource, replacing the
        // value read from preferences.
        currency = getResources().getString(R.string.rs);
        // Firebase is initialised here, before loadCatalogue uses FirebaseDatabase.
        FirebaseApp.initializeApp(this);
        // Fills recyclerView, layoutBottomSheet and search; these are used further down, so this
        // call must stay ahead of them.
        ButterKnife.bind(this);
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        TextView title_Text = (TextView) toolbar.findViewById(R.id.toolbar_slot);
        this.subtitleText = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbar_clear = (TextView) toolbar.findViewById(R.id.toolbar_clear);
        this.noItemLayout = (LinearLayout) findViewById(R.id.layout_no_item_found);
        this.shimmerLayout = (ShimmerFrameLayout) findViewById(R.id.shimmer_view_container);
        this.noShopText = (TextView) findViewById(R.id.txt_view_no_paan_shop);
        this.noItemLayout.setVisibility(View.GONE);

        // The All tab starts highlighted in gold and the other four in white, matching the click
        // handlers below.
        Button allButton = (Button) findViewById(R.id.button_all);
        allButton.setTextColor(getResources().getColor(R.color.gold));
        Button paanButton = (Button) findViewById(R.id.button_paan);
        paanButton.setTextColor(getResources().getColor(R.color.white));
        Button paanSweetsButton = (Button) findViewById(R.id.button_paan_sweets);
        paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
        Button paanMaterialButton = (Button) findViewById(R.id.button_paan_material);
        paanMaterialButton.setTextColor(getResources().getColor(R.color.white));
        Button paanPatteButton = (Button) findViewById(R.id.button_paan_patte);
        paanPatteButton.setTextColor(getResources().getColor(R.color.white));
        // Each of the five tab handlers turns its own button gold and the rest white, then swaps
        // in the matching fragment for the current pin code.
        allButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allButton.setTextColor(getResources().getColor(R.color.gold));
                paanButton.setTextColor(getResources().getColor(R.color.white));
                paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
                paanMaterialButton.setTextColor(getResources().getColor(R.color.white));
                paanPatteButton.setTextColor(getResources().getColor(R.color.white));
                showFragment(new AllProductListFragment(), pinCode);
            }
        });
        paanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allButton.setTextColor(getResources().getColor(R.color.white));
                paanButton.setTextColor(getResources().getColor(R.color.gold));
                paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
                paanMaterialButton.setTextColor(getResources().getColor(R.color.white));
                paanPatteButton.setTextColor(getResources().getColor(R.color.white));
                showFragment(new PaanProductListFragment(), pinCode);
            }
        });
        paanSweetsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allButton.setTextColor(getResources().getColor(R.color.white));
                paanButton.setTextColor(getResources().getColor(R.color.white));
                paanSweetsButton.setTextColor(getResources().getColor(R.color.gold));
                paanMaterialButton.setTextColor(getResources().getColor(R.color.white));
                paanPatteButton.setTextColor(getResources().getColor(R.color.white));
                showFragment(new PaanSweetProductListFragment(), pinCode);
            }
        });
        paanMaterialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allButton.setTextColor(getResources().getColor(R.color.white));
                paanButton.setTextColor(getResources().getColor(R.color.white));
                paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
                paanMaterialButton.setTextColor(getResources().getColor(R.color.gold));
                paanPatteButton.setTextColor(getResources().getColor(R.color.white));
                showFragment(new PaanMaterialProductListFragment(), pinCode);
            }
        });
        paanPatteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allButton.setTextColor(getResources().getColor(R.color.white));
                paanButton.setTextColor(getResources().getColor(R.color.white));
                paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
                paanMaterialButton.setTextColor(getResources().getColor(R.color.white));
                paanPatteButton.setTextColor(getResources().getColor(R.color.gold));
                showFragment(new PaanPatteProductListFragment(), pinCode);
            }
        });
        hostActivity = this;
        subtitleText.setText("Paan Hut and Sweets");

        catalogueType = getIntent().getStringExtra("catalogueType");
        // Needs layoutBottomSheet, which is only set by the ButterKnife binding above.
        BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
        LinearLayout bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet_online);
        this.amountText = (TextView) bottomSheet.findViewById(R.id.txt_amount);
        this.checkoutButton = (Button) bottomSheet.findViewById(R.id.btn_checkout);
        checkoutButton.setVisibility(View.GONE);

        // Lets the recycler view skip re-measuring itself when adapter contents change.
        this.recyclerView.setHasFixedSize(true);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        /**
         * Call the method set supportive action bar to the created toolbar
         */
        setSupportActionBar(this.toolbar);

        /**
         * initialize firebase authentication instance
         */
        auth = FirebaseAuth.getInstance();

        /**
         * load the catalogue of the selected pin code
         */
        loadCatalogue(catalogueType);

        /**
         * To implement search and hence add text change listener
         */
        this.search.setHint("Search by name and description");
        // Filters whichever adapter is current; loadCatalogue replaces it on each catalogue
        // update.
        this.search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                SearchProductActivity.this.productAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Deletes the stored cart, drops the receiver and recreates the activity, so onCreate runs
        // again, finds no cart and shows a total of 0.00.
        toolbar_clear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                // commit writes synchronously, so the cart is gone before recreate rebuilds the
                // screen.
                editor.remove("BK").commit();
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);
                recreate();

            }
        });

        // Registered only after checkoutButton and amountText are assigned, because the receiver
        // writes to both.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.cartReceiver, new IntentFilter("custom-message"));

        float amount = 0f;
        Map<String,Product> cart = readCart("BK");
        // At start-up, visibility depends only on whether a cart is stored, not on its total.
        if(cart != null){
            checkoutButton.setVisibility(View.VISIBLE);
            for(Map.Entry<String,Product> entry : cart.entrySet()) {
                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
                int qty = entry.getValue().getProductCount();
                amount = amount + (Float.parseFloat(entry.getValue().getOfferPrice()) * entry.getValue().getProductCount());
            }
        }else{
            checkoutButton.setVisibility(View.GONE);
        }



        if(society!= null && service != null) {
            subtitleText.setText(service.getServiceName());

        }
        // Signed-in users go straight to the order summary; others are sent to login with loginReq
        // set to "Y".
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (auth.getCurrentUser() != null) {
                    Intent intent = new Intent(getApplicationContext(), AllProductSummaryListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    intent.putExtra("loginReq","Y");
                    startActivity(intent);
                }
            }
        });
        amountText.setText(currency+String.format("%.2f",amount));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves like the back button; returning true marks the navigation
        // as handled.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Requires loadCatalogue to have run, since it assigns catalogueQuery and
        // catalogueListener.
        catalogueQuery.removeEventListener(catalogueListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }

    /**
     * replace() swaps the new fragment in for the one shown in frame_container.
     * Arguments are attached before commit so the fragment receives them. The
     * service argument may be null.
     */
    public void showFragment(Fragment fragment,String pinCode) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.frame_container, fragment);

        /*Passing Service to Fragment using Bundle*/
        Bundle args = new Bundle();
        args.putString("pinCode", pinCode);
        args.putParcelable("service", service);
        fragment.setArguments(args);

        fragmentTransaction.commit();
    }

    /**
     * Assigned in the constructor and registered in onCreate for the "custom-message" action.
     */
    public BroadcastReceiver cartReceiver;

    /**
     * Decodes the JSON string stored under key into a map of products; the TypeToken keeps the
     * generic map type that erasure would otherwise lose.
     */
    public HashMap<String, Product> readCart(String key) {
        SharedPreferences pref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        String json = pref.getString(key, null);
        Gson gson = new Gson();
        Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();
        return gson.fromJson(json, type);
    }
}
