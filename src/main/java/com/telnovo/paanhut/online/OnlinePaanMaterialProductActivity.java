/*
 * Lists the online "Material" catalogue entries from Firebase Realtime Database in a searchable
 * RecyclerView and keeps a running cart total in a bottom sheet. The cart is JSON saved under "BK"
 * in the "MyPrefs" shared preferences. loadCart reads it back with Gson. onCreate works out the
 * first total, and cartReceiver works it out again on each local "custom-message" broadcast. The
 * catalogue listener and that receiver are registered in onCreate and removed in onDestroy, and
 * the tab buttons swap this screen for a sibling catalogue activity.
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlinePaanMaterialProductActivity extends BaseActivity {

    /**
     * Cleared and refilled on every database change, then handed to a freshly built adapter.
     */
    List<Product> products = new ArrayList<>();
    /**
     * Starts as an empty adapter and is replaced on each data change; the search watcher always
     * filters whichever adapter is current.
     */
    AddToCartServiceListAdapter adapter = new AddToCartServiceListAdapter();
    @BindView(R.id.note_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.bottom_sheet_online)
    LinearLayout layoutBottomSheet;
    String currency;
    Service service;
    String society = null;
    String pinCode;
    Toolbar toolbar;
    TextView amountView, subtitleView;
    Button checkoutButton;
    @BindView(R.id.txt_view_by_search_box)
    TextView search;
    String catalogueType;
    LinearLayout noItemLayout;
    Activity activity;
    HashMap<String, Product> cartHashMap = new HashMap<String, Product>();
    List<String> keys = new ArrayList<String>();
    /**
     * Query and listener are kept as fields so onDestroy can detach exactly this listener.
     */
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * With no saved pin code the query reads the whole CATALOGUE node; otherwise it orders
     * children by "pinCode" and keeps only exact matches. The listener fires once with current
     * data and again on every later change.
     */
    private void loadCatalogue(String type) {
        products = new ArrayList();

        FirebaseDatabase firebaseDatabase = FirebaseDatabase.getInstance();
        catalogueQuery = pinCode == null ? firebaseDatabase.getReference().child("CATALOGUE") : firebaseDatabase.getReference()
                .child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
        catalogueListener = catalogueQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each callback carries the full result, so clearing first stops entries from
                // doubling on every update.
                products.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    CatalogueModel model = ds.getValue(CatalogueModel.class);
                    // An entry is kept only if its product type is "Material", its online flag is
                    // "Y" and its status is "A", all compared ignoring case. Calling
                    // equalsIgnoreCase on the literal means a null field simply fails the test.
                    if ("Material".equalsIgnoreCase(model.getProductType()) && "Y".equalsIgnoreCase(model.getOnline()) && "A".equalsIgnoreCase(model.getStatus())) {
                        Product  product = new Product();
                        product.setName(model.getName());
                        product.setDesc(model.getCatalogueText());
                        product.setProductId(model.getCatalogueId());
                        product.setImageId(model.getCatalogueImage());
                        // Prices are stored as strings; the cart totals later turn the offer price
                        // back into a number with Float.parseFloat.
                        product.setActualPrice(String.valueOf(model.getProductPrice()));
                        product.setOfferPrice(String.valueOf(model.getOfferPrice()));
                        product.setServiceId(model.getServiceId());
                        product.setCurrency(model.getCurrency());
                        product.setProductCode(model.getProductCode());
                        product.setOnline(model.getOnline());
                        product.setServiceName(model.getServiceName());
                        product.setProductType(model.getProductType());
                        products.add(product);
                    }

                }
                // The "no items" layout is hidden first and shown again only when no entry passed
                // the filter.
                noItemLayout.setVisibility(View.GONE);
                if (products.size() == 0) {
                    noItemLayout.setVisibility(View.VISIBLE);
                }
                adapter = new AddToCartServiceListAdapter(products, activity);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a read error the list keeps whatever it last showed.
                Log.e("dd", "Failed to read user", error.toException());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_product_main);
        // On Lollipop and later the window draws the system bar background and uses the toolbar
        // drawable as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        SharedPreferences sharedPref = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        // A null pin code here makes loadCatalogue read the entire catalogue.
        pinCode = sharedPref.getString("pinCode", null);
        society = sharedPref.getString("society", null);
        currency = sharedPref.getString("currency", null);
        // The stored currency is replaced by the string resource, so the total always uses that
        // prefix.
        currency = getResources().getString(R.string.rs);

        FirebaseApp.initializeApp(this);
        // Binding fills recyclerView, layoutBottomSheet and search, so it must run before any of
        // them is used below.
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView slot = (TextView) toolbar.findViewById(R.id.toolbar_slot);
        subtitleView = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView clear = (TextView) toolbar.findViewById(R.id.toolbar_clear);
        noItemLayout = (LinearLayout) findViewById(R.id.layout_no_item_found);
        Button paanButton = (Button) findViewById(R.id.button_paan);
        paanButton.setTextColor(getResources().getColor(R.color.white));
        Button paanSweetsButton = (Button) findViewById(R.id.button_paan_sweets);
        paanSweetsButton.setTextColor(getResources().getColor(R.color.white));
        Button paanMaterialButton = (Button) findViewById(R.id.button_paan_material);
        // Gold text marks the current tab; the other tabs are white.
        paanMaterialButton.setTextColor(getResources().getColor(R.color.gold));

        Button paanPatteButton = (Button) findViewById(R.id.button_paan_patte);
        paanPatteButton.setTextColor(getResources().getColor(R.color.white));

        // Each tab starts its activity and finishes this one, so pressing back does not return to
        // this screen.
        paanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), OnlineProductActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        paanSweetsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), OnlineSweetProductActivity.class);
                startActivity(myIntent);
                finish();
            }
        });
        paanPatteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent myIntent = new Intent(getApplicationContext(), OnlineRawPaanProductActivity.class);
                startActivity(myIntent);
                finish();
            }
        });

        activity = this;
        subtitleView.setText("Green Leaf Corner");
        String online = getIntent().getStringExtra("online");
        catalogueType = getIntent().getStringExtra("catalogueType");
        BottomSheetBehavior.from(layoutBottomSheet);
        LinearLayout bottomsheetLayout = (LinearLayout) findViewById(R.id.bottom_sheet_online);
        amountView = (TextView) bottomsheetLayout.findViewById(R.id.txt_amount);
        checkoutButton = (Button) bottomsheetLayout.findViewById(R.id.btn_checkout);
        checkoutButton.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setSupportActionBar(toolbar);
        // auth must be set before the checkout button can be clicked, because its handler reads
        // the current user.
        auth = FirebaseAuth.getInstance();

        // Runs after noItemLayout, activity and the recycler layout manager are set, because the
        // data callback uses all three.
        loadCatalogue(catalogueType);

        search.setHint("Search by name and description");
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Filters with the whole current text on every keystroke.
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPref = getSharedPreferences("MyPrefs",
                        Context.MODE_PRIVATE);
                // Removes the saved cart, unregisters the receiver, then recreate() rebuilds the
                // screen; the new onCreate finds no cart and registers its own receiver.
                sharedPref.edit().remove("BK").commit();
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);
                recreate();
            }
        });

        // Cart changes made elsewhere arrive as "custom-message" broadcasts handled by
        // cartReceiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver,
                new IntentFilter("custom-message"));
        // The starting total is the sum of count × offer price over the saved cart, e.g. 2 at
        // "15.50" plus 1 at "10" gives 41.0, shown as the currency followed by "41.00".
        float amount = 0;
        HashMap<String, Product> savedMap = loadCart("BK");
        // loadCart returns null when nothing is saved under "BK"; any saved cart, even an empty
        // one, shows the checkout button.
        if (null != savedMap) {
            checkoutButton.setVisibility(View.VISIBLE);
            for (Map.Entry<String, Product> entry : savedMap.entrySet()) {
                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
                amount = amount + (entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice()));
            }
        } else {
            checkoutButton.setVisibility(View.GONE);
        }

        if (society != null && service != null) {
            subtitleView.setText(service.getServiceName());
        }
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed-in users go to the order summary; others go to the login screen with
                // "loginReq" set to "Y".
                if (auth.getCurrentUser() != null) {
                    Intent myIntent = new Intent(getApplicationContext(), AllProductSummaryListActivity.class);
                    startActivity(myIntent);
                } else {
                    Intent myIntent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    myIntent.putExtra("loginReq", "Y");
                    startActivity(myIntent);
                }
            }
        });
        // Formatted to two decimals using the default locale.
        amountView.setText(currency + String.format("%.2f", amount));

    }

    // Recomputes the cart total whenever the cart changes.
    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        // The total is rebuilt by reading the saved cart under "BK" again, not from the "item" and
        // "quantity" extras, so whoever sends the broadcast must save the cart first.
        @Override
        public void onReceive(Context context, Intent intent) {

            String product = intent.getStringExtra("item");
            String quantity = intent.getStringExtra("quantity");
            HashMap<String, Product> savedMap = loadCart("BK");
            float amount = 0;
            if (null != savedMap) {
                int i = 1;
                String msg = "";
                for (Map.Entry<String, Product> entry : savedMap.entrySet()) {
                    checkoutButton.setVisibility(View.VISIBLE);
                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
                    // Builds a numbered text line per entry starting at 1, e.g. "1. Product Name
                    // :X" followed by its quantity.
                    msg = msg + i + ". Product Name :" + entry.getValue().getName() + " \nQty :" + entry.getValue().getProductCount() + " \nAmount : As displayed on app\n";
                    i++;
                    amount = amount + (entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice()));
                }

            } else {
                checkoutButton.setVisibility(View.GONE);
            }
            amountView.setText(currency + String.format("%.2f", amount));
            // A total below 1 hides checkout even when a cart exists, e.g. when every count is
            // zero the total is 0.00.
            if (amount < 1) {
                checkoutButton.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Assigned in onCreate and read by the checkout click handler.
     */
    private FirebaseAuth auth;

    // Reads the cart stored as JSON in the shared preferences.
    public HashMap<String, Product> loadCart(String key) {
        // getString falls back to null, and Gson returns null for null input, so callers get null
        // rather than an empty map when no cart is saved.
        SharedPreferences sharedPref = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String hashMapString = sharedPref.getString(key, null);
        // The anonymous TypeToken keeps the generic type, so Gson builds Product values rather
        // than plain maps.
        java.lang.reflect.Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();
        return gson.fromJson(hashMapString, type);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // catalogueQuery is set in onCreate through loadCatalogue; detaching the listener stops
        // callbacks from touching this activity's views after it is destroyed.
        catalogueQuery.removeEventListener(catalogueListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }
}
