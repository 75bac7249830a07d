/*
 * Lists the products of one service and totals the stored cart, with the service identified by
 * separate intent extras. getTimeStampNow attaches a persistent Firebase listener on PRODUCT
 * entries whose serviceId matches, keeps those with status "A", and gives them to a new adapter.
 * cartReceiver and onCreate both read the Gson cart stored in preferences under "BK" and sum count
 * times offer price into the bottom-sheet amount. The clear button removes the cart and recreates
 * the screen; onDestroy detaches the Firebase listener and the receiver.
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
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.menu.MenuModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineActivity_02042021 extends BaseActivity {
    Activity activity;
    /**
     * All four come from intent extras in onCreate; a missing extra leaves its field null.
     */
    String serviceId, serviceName, whatsApp, mobileNo;
    String society = null;
    @BindView(R.id.note_recycler_view)
    RecyclerView recyclerView;
    List<Product> products = new ArrayList<>();

    @BindView(R.id.bottom_sheet_online)
    LinearLayout layoutBottomSheet;
    TextView amountText;
    Button checkoutButton;
    Toolbar toolbar;
    /**
     * Kept so onDestroy can remove this same listener.
     */
    Query productQuery;
    ValueEventListener productListener;

    /**
     * Queries PRODUCT ordered by serviceId and equal to this screen's serviceId, with a listener
     * that fires for the current data and on every later change.
     */
    private void getTimeStampNow() {
        Log.d("serviceId", serviceId);
        products = new ArrayList<>();
        productQuery = FirebaseDatabase.getInstance().getReference().child("PRODUCT").orderByChild("serviceId").equalTo(serviceId);
        productListener = productQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Clearing first stops each snapshot from appending to the list left by the last
                // one.
                OnlineActivity_02042021.this.products.clear();
                for (DataSnapshot child : dataSnapshot.getChildren()) {
                    // Each child is deserialized straight into Product, with no conversion step.
                    Product value = child.getValue(Product.class);
                    if("A".equalsIgnoreCase(value.getStatus()))
                        products.add(value);

                }
                // A new adapter is built per snapshot and held only locally.
                OnlineMenuListAdapter adapter = new OnlineMenuListAdapter(products, activity);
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
        @Override
        public void onReceive(Context context, Intent intent) {
            String item = intent.getStringExtra("item");
            String quantity = intent.getStringExtra("quantity");

            // The total comes from the stored cart, not from the broadcast's extras.
            HashMap<String, Product> cart = loadCart("BK");
            String cartAsString = "";

            float totalAmount = 0;

            if(cart!=null) {
                int i = 1;
                for (Map.Entry<String, Product> entry : cart.entrySet()) {

                    checkoutButton.setVisibility(View.VISIBLE);
                    System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());

                    cartAsString =   cartAsString + i + ". Product Name :" + entry.getValue().getName() + " \n"
                            + "Qty :" + entry.getValue().getProductCount() + " \n"
                            + "Amount : As displayed on app\n";
                    i++;
                    // Worked example: count 3 at offer "10" plus count 1 at "4.5" gives 34.5; a
                    // non-numeric price throws NumberFormatException.
                    totalAmount = totalAmount + ((entry.getValue().getProductCount()) *  Float.parseFloat(entry.getValue().getOfferPrice()));
                }
            }else{
                checkoutButton.setVisibility(View.GONE);

            }

            // Shown with two decimals and no prefix, so 34.5 becomes "34.50".
            amountText.setText(String.valueOf(String.format("%.2f", totalAmount)));

            // A total under 1, such as an empty map, hides checkout.
            if(totalAmount < 1){

                checkoutButton.setVisibility(View.GONE);
            }

        }
    };
    /**
     * Returns null when nothing is stored under the key, since Gson maps null input to null.
     */
    public HashMap<String, Product> loadCart(String product) {
        // Read the cart stored as JSON in the shared preferences
        SharedPreferences mPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = mPrefs.getString(product,null);
        Type type = new TypeToken<HashMap<String, Product>>(){}.getType();

        return gson.fromJson(json, type);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_main);
        FirebaseApp.initializeApp(this);
        ButterKnife.bind(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        TextView subtitleText = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbarClear = (TextView) toolbar.findViewById(R.id.toolbar_clear);
        activity = OnlineActivity_02042021.this;
        serviceId = getIntent().getStringExtra("serviceId");
        serviceName = getIntent().getStringExtra("serviceName");
        whatsApp = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobileNo");
        MenuModel menuModel =
                (MenuModel) getIntent().getExtras().getParcelable("menuModel");

        Log.d("serviceIdserv", serviceId);

        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);


        LinearLayout bottomSheet = findViewById(R.id.bottom_sheet_online);

        amountText = (TextView) bottomSheet.findViewById(R.id.txt_amount);

        checkoutButton = (Button) bottomSheet.findViewById(R.id.btn_checkout);
        // Hidden until the stored cart has been read below.
        checkoutButton.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        setSupportActionBar(toolbar);


        FirebaseAuth mAuth = FirebaseAuth.getInstance();


        // commit writes synchronously, so the recreated screen starts with no cart.
        toolbarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences mPrefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
                mPrefs.edit().remove("BK").commit();
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(cartReceiver, new IntentFilter("custom-message"));

                recreate();
            }
        });


        // Registered before the product listener and the first total, for local "custom-message"
        // broadcasts.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver, new IntentFilter("custom-message"));
        getTimeStampNow();

        HashMap<String,Product> cart = loadCart("BK");
        float totalAmount = 0;

        // Any stored cart shows checkout here, with no under-1 check.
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

        // The subtitle is set only when a society name is stored; otherwise it keeps the layout's
        // text.
        if(society!=null) {
            subtitleText.setText(serviceName);
        }

        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ProductSummaryListActivity.class);
                // Only the two contact numbers are forwarded to checkout.
                intent.putExtra("whatsApp", whatsApp);
                intent.putExtra("mobileNo", mobileNo);
                startActivity(intent);

            }
        });


        amountText.setText(String.valueOf(String.format("%.2f", totalAmount)));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up only shows a toast; returning true marks it handled, so the screen stays open.
        Toast.makeText(getApplicationContext(),"Want to close this app",Toast.LENGTH_LONG).show();
        return true;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // productQuery is set by getTimeStampNow, which onCreate calls before this can run.
        productQuery.removeEventListener(productListener);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }



}
