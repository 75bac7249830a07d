/*
 * Shows the online catalogue for the service passed in the "service" intent extra and keeps a
 * running cart total in a bottom sheet. loadCatalogue attaches a persistent Firebase listener on
 * CATALOGUE entries whose serviceId matches, and turns each active, online entry into a Product
 * for the list adapter. The cart is a Gson-serialized map stored in shared preferences under "BK";
 * onCreate computes the first total, and cartReceiver recomputes it on each "custom-message" local
 * broadcast. Typing in the search box filters the current adapter, and the clear button deletes
 * the stored cart and recreates the screen. onDestroy detaches the Firebase listener and the
 * receiver that onCreate attached.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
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
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.seller.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineActivity extends BaseActivity {
    Activity activity;
    /**
     * Read from the intent in onCreate; its ID scopes the catalogue query, and the whole object is
     * forwarded to checkout.
     */
    Service service;

    /**
     * Read from preferences in onCreate; it only decides whether the subtitle is set a second
     * time.
     */
    String  society = null;

    @BindView(R.id.note_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.txt_view_by_search_box)
    TextView search;

    List<Product> products = new ArrayList<>();
    /**
     * The field starts as an empty adapter, so the search watcher has something to filter before
     * the first snapshot arrives; each snapshot then replaces it.
     */
    OnlineMenuListAdapter adapter = new OnlineMenuListAdapter();

    @BindView(R.id.bottom_sheet_online)
    LinearLayout layoutBottomSheet;

    TextView amountText, subtitleText;
    /**
     * Prefix for the displayed total; onCreate sets it from the string resource, not from
     * preferences.
     */
    String currency;
    Button checkoutButton;
    Toolbar toolbar;
    LinearLayout noItemLayout;
    /**
     * Query and listener are both kept so that onDestroy can detach exactly this listener.
     */
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * Queries CATALOGUE ordered by serviceId and limited to entries equal to this service's ID,
     * then registers a value listener, so onDataChange runs once with the current data and again
     * after every change. The service field must already be set.
     */
    private void loadCatalogue() {
        products = new ArrayList<>();
        catalogueQuery = FirebaseDatabase.getInstance().getReference().child("CATALOGUE").orderByChild("serviceId").equalTo(service.getServiceID());
        catalogueListener = catalogueQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first means each snapshot rebuilds the list from scratch instead of
                // appending to the previous result.
                OnlineActivity.this.products.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is one catalogue entry, mapped field by field onto
                    // CatalogueModel.
                    CatalogueModel catalogModel = child.getValue(CatalogueModel.class);

                    // Only active catalogue entries that are offered online are listed
                    if ("Y".equalsIgnoreCase(catalogModel.getOnline()) && "A".equalsIgnoreCase(catalogModel.getStatus())){
                        Product product = new Product();
                        product.setName(catalogModel.getName());
                        product.setDesc(catalogModel.getCatalogueText());
                        product.setProductId(catalogModel.getCatalogueId());
                        product.setImageId(catalogModel.getCatalogueImage());
                        // Prices are turned into text here; the cart total later parses offer
                        // prices back with Float.parseFloat.
                        product.setActualPrice(String.valueOf(catalogModel.getProductPrice()));
                        product.setOfferPrice(String.valueOf(catalogModel.getOfferPrice()));
                        product.setServiceId(catalogModel.getServiceId());
                        product.setCurrency(catalogModel.getCurrency());
                        product.setProductCode(catalogModel.getProductCode());
                        product.setOnline(catalogModel.getOnline());
                        product.setServiceName(catalogModel.getServiceName());
                        products.add(product);
                    }
                }

                // The empty-state view is hidden first and shown again only when nothing passed
                // the filter, so a later snapshot that has items clears an earlier "no items"
                // message.
                noItemLayout.setVisibility(View.GONE);

                if(products.size() == 0){
                    noItemLayout.setVisibility(View.VISIBLE);
                }

                // A fresh adapter is built for every snapshot, and the field is reassigned so
                // later search text filters the newest list.
                adapter = new OnlineMenuListAdapter(products, activity);
                recyclerView.setAdapter(adapter);

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Reading failed, log the error
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }

    // Recomputes the cart total whenever the cart changes
    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        // The total is rebuilt from the cart stored in preferences, not from the broadcast's item
        // and quantity extras.
        @Override
        public void onReceive(Context context, Intent intent) {
            String item = intent.getStringExtra("item");
            String quantity = intent.getStringExtra("quantity");

            HashMap<String, Product> cart = loadCart("BK");
            String cartAsString = "";

            float totalAmount = 0;

            // A null cart means nothing is stored under the key, so the total stays 0 and checkout
            // is hidden.
            if(cart!=null) {
                int i = 1;
                for (Map.Entry<String, Product> entry : cart.entrySet()) {

                    // The button is shown once per entry, so an empty but non-null map leaves it
                    // as it was; the under-1 check below then hides it.
                    checkoutButton.setVisibility(View.VISIBLE);
                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());

                    // Builds numbered text per entry, for example "1. Product Name :X \nQty :2
                    // \n..." for the first item.
                    cartAsString =   cartAsString + i + ". Product Name :" + entry.getValue().getName() + " \n"
                            + "Qty :" + entry.getValue().getProductCount() + " \n"
                            + "Amount : As displayed on app\n";
                    i++;
                    // Worked example: counts 2 at offer "15.5" and 1 at "30" give 2 × 15.5 + 1 ×
                    // 30 = 61.0. A non-numeric offer price throws NumberFormatException and a null
                    // one throws NullPointerException.
                    totalAmount = totalAmount + ((entry.getValue().getProductCount()) *  Float.parseFloat(entry.getValue().getOfferPrice()));
                }
            }else{
                checkoutButton.setVisibility(View.GONE);

            }

            // With two decimals 61.0 becomes "61.00" after the currency text; String.format uses
            // the default locale, so the decimal separator can differ.
            amountText.setText(currency + String.format("%.2f", totalAmount));

            // Any total under 1 hides checkout, including a cart whose only item is priced "0.50".
            if(totalAmount < 1){

                checkoutButton.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Gson returns null for a null JSON string, so a missing key yields null rather than an empty
     * map. The TypeToken keeps the generic type, so values come back as Product objects.
     */
    public HashMap<String, Product> loadCart(String key) {
        // Read the cart stored as JSON in the shared preferences
        SharedPreferences mPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(key,null);
        Type type = new TypeToken<HashMap<String, Product>>(){}.getType();

        return gson.fromJson(json, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_main);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so the toolbar-coloured
        // window background is applied only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }

        // Keeps the keyboard closed on entry even though the screen has a search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        FirebaseApp.initializeApp(this);

        // Fills recyclerView, search and layoutBottomSheet; every later use of those fields
        // depends on this call.
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        final TextView slot = (TextView) toolbar.findViewById(R.id.toolbar_slot);
        subtitleText = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbarClear = (TextView) toolbar.findViewById(R.id.toolbar_clear);

        noItemLayout = (LinearLayout) findViewById(R.id.layout_no_item_found);

        activity = OnlineActivity.this;
        // A missing "service" extra leaves service null, and the next line then throws.
        service = getIntent().getExtras().getParcelable("service");


        String serviceId = service.getServiceID();
        subtitleText.setText(service.getServiceName());
        // Captured here and passed to checkout unchanged.
        String online = getIntent().getStringExtra("online");

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);


        LinearLayout bottomSheet = findViewById(R.id.bottom_sheet_online);

        amountText = (TextView) bottomSheet.findViewById(R.id.txt_amount);

        checkoutButton = (Button) bottomSheet.findViewById(R.id.btn_checkout);
        checkoutButton.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        setSupportActionBar(toolbar);


        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        // Called after the views and service are set, because both the query and its callback use
        // them.
        loadCatalogue();
        search.setHint("Search by name and description");
        search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change filters whichever adapter the field currently holds.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The cart is removed with commit, which writes synchronously, so the recreated instance
        // finds no cart. The receiver is unregistered before recreate, and the new instance
        // registers its own in onCreate.
        toolbarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences mPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                mPrefs.edit().remove("BK").commit();
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);

                recreate();
            }
        });


        // Only local broadcasts in this process with action "custom-message" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, new IntentFilter("custom-message"));
        HashMap<String,Product> cart = loadCart("BK");
        float totalAmount = 0;

        // Same sum as in cartReceiver, but any stored cart shows checkout here, even an empty one
        // or one under 1.
        if(cart!=null) {
            checkoutButton.setVisibility(View.VISIBLE);
            for (Map.Entry<String, Product> entry : cart.entrySet()) {

                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());

                int count = entry.getValue().getProductCount();
                totalAmount = totalAmount + ((entry.getValue().getProductCount()) *  Float.parseFloat(entry.getValue().getOfferPrice()));
            }
        }else{
            checkoutButton.setVisibility(View.GONE);

        }

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        society = sharedPreferences.getString("society", null);
        String societyId = sharedPreferences.getString("societyId", null);
        currency = sharedPreferences.getString("currency", null);

        // Overwrites the value just read from preferences, so the resource string is always the
        // prefix.
        currency = getResources().getString(R.string.rs);

        if(society!=null) {
            subtitleText.setText(service.getServiceName());
        }

        // Checkout passes on the "online" flag it was given, with the service and its contact numbers.
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProductSummaryListActivity.class);
                intent.putExtra("service", service);
                intent.putExtra("whatsApp", service.getWhatsAppNo());
                intent.putExtra("mobileNo", service.getMobile());
                // Forwards the "online" extra this screen received, which may be null.
                intent.putExtra("online", online);
                intent.putExtra("serviceId", service.serviceID);
                startActivity(intent);

            }
        });


        // With no stored cart this shows the currency text followed by "0.00".
        amountText.setText(currency + String.format("%.2f", totalAmount));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // when up button is pressed, just activity finish method is call and close the current activity
        onBackPressed();
        // Returning true tells the toolbar the up press was handled.
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // catalogueQuery is set by loadCatalogue, which onCreate always calls; detaching stops
        // Firebase callbacks into a finished activity.
        catalogueQuery.removeEventListener(catalogueListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }



}
