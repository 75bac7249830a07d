/*
 * Lists the products of one service, chosen by the serviceId intent extra, with a bottom bar
 * showing the cart total and a checkout button. The cart is a Gson-serialised map of Product
 * values stored under the "BK" key of the "MyPrefs" shared preferences; onCreate sums it once, and
 * cartReceiver sums it again whenever a local "custom-message" broadcast arrives. Products come
 * from a live listener on the PRODUCT node, filtered by service on the client and shown through
 * OnlineMenuListAdapter. The toolbar clear action deletes the stored cart and recreates the
 * activity, and checkout opens ProductSummaryListActivity. onDestroy detaches both the database
 * listener and the receiver.
 */
package com.telnovo.paanhut.online;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.menu.MenuModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KiranaOnlineActivity extends BaseActivity {

    LinearLayout layoutBottomSheet;
    RecyclerView recyclerView;
    public HashMap<String, Product> productList = new HashMap<>();
    String society = null;
    Activity activity;
    List<String> productNames = new ArrayList<String>();
    List<Product> products = new ArrayList<Product>();
    String serviceId;
    String serviceName;
    String whatsApp, mobileNo;
    LinearLayout linearLayoutService;
    TextView amountText;
    Button checkoutButton;
    Toolbar toolbar;
    /**
     * Kept so onDestroy can remove exactly the listener that loadProducts registered.
     */
    DatabaseReference productReference;
    ValueEventListener productListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.kirana_activity_online_main);

        FirebaseApp.initializeApp(this);
        // Fills recyclerView and layoutBottomSheet, so it must run before either is used below.
        ButterKnife.bind(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarRightSubtitle = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbarClear = (TextView) toolbar.findViewById(R.id.toolbar_clear);
        activity = this;
        // serviceId must be present, because loadProducts calls equalsIgnoreCase on it for every
        // product.
        serviceId = getIntent().getStringExtra("serviceId");
        serviceName = getIntent().getStringExtra("serviceName");
        whatsApp = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobileNo");
        // getExtras() must be non-null, or this line throws.
        MenuModel menuModel = getIntent().getExtras().getParcelable("menuModel");
        Log.d("serviceIdserv", serviceId);

        BottomSheetBehavior.from(layoutBottomSheet);
        // The same view that layoutBottomSheet was bound to, so the amount text and the checkout
        // button are found inside the bottom sheet.
        linearLayoutService = (LinearLayout) findViewById(R.id.bottom_sheet_online);
        amountText = linearLayoutService.findViewById(R.id.txt_amount);
        checkoutButton = linearLayoutService.findViewById(R.id.btn_checkout);
        // Hidden until the stored cart has been read below.
        checkoutButton.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setSupportActionBar(toolbar);
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // clears the stored cart and reloads the screen
        toolbarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = prefs.edit();
                // commit() writes synchronously, so the recreated activity reads a cart that is
                // already gone.
                editor.remove("BK").commit();

                // Unregistered before recreate so this instance stops reacting; the new instance
                // registers its own receiver in onCreate.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);
                recreate();

            }
        });

        // Broadcasts with the "custom-message" action trigger cartReceiver to recompute the total.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver,
                new IntentFilter("custom-message"));
        loadProducts();


        // Null when nothing is stored under "BK", which keeps checkout hidden.
        HashMap<String, Product> cart = readCart("BK");
        float totalAmount =0;



        int count = 0;
        if (cart != null) {
            // Here any stored cart shows checkout, even one totalling 0; only cartReceiver also
            // hides it for totals under 1.
            checkoutButton.setVisibility(View.VISIBLE);
            for (Map.Entry<String, Product> entry : cart.entrySet()) {

                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
                count = entry.getValue().getProductCount();

                // Each line adds count times offer price: counts 2 at "10.5" and 1 at "4" give 21
                // + 4 = 25, shown as "25.00"; an offer price that is not a number makes parseFloat
                // throw.
                float amount = entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());
                totalAmount = totalAmount + amount;

            }


        } else {
            checkoutButton.setVisibility(View.GONE);
        }

        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // getting stored data now:
        society = prefs.getString("society", null);
        String societyId = prefs.getString("societyId", null);

        if (society != null) {
            // The service name appears in the toolbar only after a society has been stored in
            // preferences.
            toolbarRightSubtitle.setText(serviceName);

        }

        checkoutButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes on the whatsApp and mobileNo extras this activity received.
                Intent intent = new Intent(getApplicationContext(), ProductSummaryListActivity.class);
                intent.putExtra("whatsApp", whatsApp);
                intent.putExtra("mobileNo", mobileNo);
                startActivity(intent);
            }
        });

        amountText.setText(String.format("%.2f", totalAmount));


    }


    // loads the products of the selected service into the list
    private void loadProducts() {

        Log.d("serviceId", serviceId);
        products = new ArrayList<>();
        productReference = FirebaseDatabase.getInstance().getReference("PRODUCT");
        // Loads the whole PRODUCT node and filters it locally; the listener runs again on every
        // change, so the list is cleared and rebuilt each time.
        productListener = productReference
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        products.clear();
                        Log.d("1111111111", dataSnapshot.toString());
                        for (DataSnapshot p : dataSnapshot.getChildren()) {
                            Product product = p.getValue(Product.class);
                            // The match ignores case, so "S1" keeps products whose serviceId is
                            // "s1"; a null product serviceId does not match.
                            if (serviceId.equalsIgnoreCase(product.getServiceId()))
                                products.add(product);

                        }
                        // A new adapter is built on every change, replacing the previous one.
                        OnlineMenuListAdapter onlineMenuListAdapter = new OnlineMenuListAdapter(products, activity);
                        recyclerView.setAdapter(onlineMenuListAdapter);


                    }

                    @Override
                    public void onCancelled(DatabaseError error) {
                        //Handle possible errors.
                        Log.e("dd", "Failed to read user", error.toException());
                    }
                });

    }


    // reads the cart stored as JSON under the given key
    public HashMap<String, Product> readCart(String key) {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        // TypeToken keeps the generic map type at runtime so Gson builds Product values; fromJson
        // returns null when the key is absent.
        Type type = new TypeToken<HashMap<String, Product>>() {
        }.getType();
        return gson.fromJson(json, type);
    }

    @Override
    public boolean onSupportNavigateUp() {

        Toast.makeText(getApplicationContext(), "Want to close this app", Toast.LENGTH_LONG).show();
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on onCreate having called loadProducts, which set both fields.
        productReference.removeEventListener(productListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }

    // recalculates the cart total whenever the cart changes
    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String item = intent.getStringExtra("item");
            String quantity = intent.getStringExtra("quantity");
            // Re-reads the cart from preferences on each broadcast; the intent extras do not
            // affect the total.
            HashMap<String, Product> cart = readCart("BK");
            float totalAmount = 0;
            if (cart != null) {
                float amount = 0;
                String productNameToOrder = "";

                int i = 1;
                for (Map.Entry<String, Product> entry : cart.entrySet()) {
                    checkoutButton.setVisibility(View.VISIBLE);

                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());

                    productNameToOrder = productNameToOrder + "" + i + ". Product Name :" + entry.getValue().getName() +
                            " \nQty :" + entry.getValue().getProductCount() + " \nAmount : " + "As displayed on app" + "\n";
                    // Same sum as in onCreate: count times the parsed offer price, added up over
                    // all entries.
                    amount = entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());
                    totalAmount = totalAmount + amount;
                    i++;
                }


            } else {
                checkoutButton.setVisibility(View.GONE);
            }
            amountText.setText(String.format("%.2f", totalAmount));
            // Anything under 1, including an empty cart at 0, hides checkout.
            if (totalAmount < 1) {
                checkoutButton.setVisibility(View.GONE);

            }
        }
    };
}
