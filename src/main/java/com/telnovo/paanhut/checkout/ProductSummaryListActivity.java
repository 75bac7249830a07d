/*
 * The totals logic lives in a single method, showTotals, which both onCreate and summaryReceiver
 * call. It reads the cart stored as JSON under BK in MyPrefs and writes the sheet views and the
 * currency field. onCreate also copies the whatsApp, mobileNo, online and service extras, lets
 * showTotals fill productList, filters that list for the adapter, and wires Pay. The receiver
 * passes a throwaway list, so only the sheet changes after a broadcast, not the rows.
 */
package com.telnovo.paanhut.checkout;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.payment.OfflinePaymentOptionActivity;
import com.telnovo.paanhut.payment.PaymentOptionActivity;
import com.telnovo.paanhut.seller.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Product summary screen with the same cart totals as the purchase summary, refreshed on each
 * "product-summary" local broadcast. The payment screen is chosen by the "online" extra.
 */
public class ProductSummaryListActivity extends AppCompatActivity {

    /**
     * ButterKnife.bind fills this from R.id.note_recycler_view through
     * ProductSummaryListActivity_ViewBinding.
     */
    RecyclerView recyclerView;

    LinearLayout layoutBottomSheet;

    private Activity activity;

    /**
     * Copied from the starting intent in onCreate and forwarded to whichever payment screen Pay
     * opens.
     */
    String whatsApp, mobileNo, online, summaryText;
    /**
     * Set only when the intent carries extras. It stays null otherwise, and then no serviceId is
     * sent.
     */
    Service service;

    String currency;
    Button paymentButton;
    TextView itemCountView,savingView, payableView;

    // Recomputes the bottom sheet totals when the cart changes
    public BroadcastReceiver summaryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The fresh list takes the products that showTotals appends, so the adapter's list
            // from onCreate is left unchanged.
            showTotals(new ArrayList<Product>());
        }
    };
    /**
     * Parses the JSON under key in the private MyPrefs preferences into a map of Product. It
     * returns null when nothing is stored.
     */
    public HashMap<String, Product> loadCartProducts(String key) {
        SharedPreferences settings;
        settings = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        Gson gson = new Gson();
        String json = settings.getString(key, null);
        Type type = new TypeToken<HashMap<String, Product>>() {}.getType();
        return gson.fromJson(json, type);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind and the lookups below.
        setContentView(R.layout.product_list_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.message123);

        //Set UP toolbar
        setSupportActionBar(mToolbar);

        // Shows the up arrow. onSupportNavigateUp turns a tap on it into the default back
        // handling, which finishes the activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Product Summary");

        activity = this;
        ButterKnife.bind(this);
        FirebaseAuth mFirebaseAuth;
        mFirebaseAuth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(activity));

        List<Product> productList = new ArrayList<Product> ();

        LocalBroadcastManager.getInstance(this).registerReceiver(summaryReceiver,
                new IntentFilter("product-summary"));

        // Initialize variables
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            service = bundle.getParcelable("service");
        }

        whatsApp = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobileNo");
        online= getIntent().getStringExtra("online");


        // init the bottom sheet behavior
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        LinearLayout llBottomSheet =  findViewById(R.id.bottom_sheet_summary);

        itemCountView = (TextView) llBottomSheet.findViewById(R.id.txt_item_count);
        savingView = (TextView) llBottomSheet.findViewById(R.id.txt_saving_amount);
        payableView =  (TextView) llBottomSheet.findViewById(R.id.txt_payable_amount);
        paymentButton =  (Button) llBottomSheet.findViewById(R.id.btn_payment);

        // showTotals appends every stored product to productList, so it must run before the filter
        // below reads the list.
        showTotals(productList);

        List<Product> tempProductList = new ArrayList<Product>  ();
        // Only counts above zero reach the adapter. Zero and negative counts stay in storage but
        // are not shown.
        for(int in = 0; in < productList.size(); in++){
            if(productList.get(in).getProductCount() > 0){
                tempProductList.add(productList.get(in));
            }
        }

        CheckoutProductAdapter adapter = new CheckoutProductAdapter(tempProductList, activity);
        recyclerView.setAdapter(adapter);

        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;

                // Only "N", in any letter case, selects the offline payment screen. A null or any
                // other value goes to PaymentOptionActivity.
                if("N".equalsIgnoreCase(online)){
                    intent = new Intent(getApplicationContext(), OfflinePaymentOptionActivity.class);
                    intent.putExtra("whatsApp", whatsApp);
                    intent.putExtra("mobileNo", mobileNo);
                    intent.putExtra("currency", currency);
                    // serviceId is sent only to the offline screen, and only when a service
                    // parcelable arrived.
                    if(service != null){
                        intent.putExtra("serviceId", service.getServiceID());
                    }
                }else{
                    intent = new Intent(getApplicationContext(), PaymentOptionActivity.class);
                    intent.putExtra("whatsApp", whatsApp);
                    intent.putExtra("mobileNo", mobileNo);
                    intent.putExtra("currency", currency);
                }

                startActivity(intent);
            }
        });
    }

    /** Fills productList from the stored cart and shows its totals; Pay shows only for a total of 1 or more. */
    private void showTotals(List<Product> productList) {
        // Gson yields null when nothing is stored under BK, so the loop relies on a saved cart.
        HashMap<String, Product> cart =  loadCartProducts("BK");

        // Reset on each call so that repeated broadcasts do not stack summaries.
        summaryText = "Your order summary:\n";
        float totalPrice = 0f;
        float actualPrice = 0f;
        int itemCount = 0;
        int i = 1;
        for (Map.Entry mapElement : cart.entrySet()) {
            String key = (String) mapElement.getKey();
            System.out.println("KeyKeyKeyKeyKeyKeyKey = " + key
                    + ", Value = " + mapElement.getValue());

            productList.add((Product) mapElement.getValue());
            summaryText += i + ". Product Name :" + ((Product) mapElement.getValue()).getName()+" \nQty :" + ((Product) mapElement.getValue()).getProductCount() + " \nAmount : As displayed on app\n";
            itemCount += ((Product) mapElement.getValue()).getProductCount();
            // Example: count 3, offer "20" and actual "25" add 60.0 and 75.0, so the sheet reads a
            // saving of 15.00 and a net payable of 60.00.
            totalPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getOfferPrice());
            actualPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getActualPrice());
            i++;
        }

        currency = getResources().getString(R.string.rs);

        // An empty cart keeps the resource symbol. HashMap order decides whose currency is shown.
        if(!productList.isEmpty() && productList.get(0).getCurrency() != null) currency = productList.get(0).getCurrency();

        itemCountView.setText("Item Count: " + String.valueOf(itemCount));
        savingView.setText("Your Saving : " + currency + " " + String.format("%.2f", (actualPrice - totalPrice)));
        payableView.setText("Net Payable : " + currency + " " + String.format("%.2f", totalPrice));
        // Visibility is set both ways on every call, so Pay comes back when a later broadcast
        // raises the total.
        paymentButton.setVisibility(totalPrice < 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so no further broadcasts reach this activity once
        // it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(summaryReceiver);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Returns true without inflating anything, so the action bar shows no menu items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
}
