/*
 * Shows the cart stored as JSON under key BK in the private MyPrefs preferences as a list of items
 * whose count is above zero, with a bottom sheet of item count, saving and net payable. onCreate
 * loads the cart once, sums counts and prices, fills the sheet, and gives the filtered list to
 * CheckoutProductAdapter. summaryReceiver repeats the sums on each product-summary local broadcast
 * and rewrites the same sheet views and the currency field. The receiver is registered in onCreate
 * and removed in onDestroy. Pay opens PaymentOptionActivity with whatever currency was computed
 * last.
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
import android.view.MenuItem;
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
import com.telnovo.paanhut.online.OnlineProductActivity;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.payment.PaymentOptionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllProductSummaryListActivity extends AppCompatActivity {

    /**
     * AllProductSummaryListActivity_ViewBinding fills this from R.id.note_recycler_view during
     * ButterKnife.bind, so it is null until onCreate reaches that call.
     */
    RecyclerView recyclerView;

    /**
     * ButterKnife.bind fills this from R.id.bottom_sheet_summary, the same view later looked up
     * again as llBottomSheet.
     */
    LinearLayout layoutBottomSheet;

    private Activity activity;

    // Recomputes the bottom sheet totals when the cart changes
    public BroadcastReceiver summaryReceiver = new BroadcastReceiver() {
        // Reloads the cart and recomputes the totals on each broadcast. It does not rebuild the
        // list adapter. The currency is chosen as in onCreate.
        @Override
        public void onReceive(Context context, Intent intent) {
            // Gson yields null when nothing is stored under BK, so the loop below relies on a cart
            // having been saved first.
            HashMap<String, Product> cart =  loadCartProducts("BK");

            // The summary text is rebuilt from scratch on each broadcast, so entries do not pile
            // up across updates.
            summaryText = "Your order summary:\n";
            float totalPrice = 0f;
            float actualPrice = 0f;
            int itemCount = 0;
            int i = 1;
            for (Map.Entry mapElement : cart.entrySet()) {
                String key = (String) mapElement.getKey();

                System.out.println("KeyKeyKeyKeyKeyKeyKey = " + key
                        + ", Value = " + mapElement.getValue());

                summaryText += i + ". Product Name :" + ((Product) mapElement.getValue()).getName()+" \nQty :" + ((Product) mapElement.getValue()).getProductCount() + " \nAmount : As displayed on app\n";
                itemCount += ((Product) mapElement.getValue()).getProductCount();
                // Example: count 2, offer "45.50" and actual "50" add 91.0 to totalPrice and 100.0
                // to actualPrice, so the sheet shows a saving of 9.00. A price that
                // Float.parseFloat cannot read throws NumberFormatException and stops the update.
                totalPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getOfferPrice());
                actualPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getActualPrice());

                i++;
            }

            currency = getResources().getString(R.string.rs);
            if(!cart.isEmpty() && cart.values().iterator().next().getCurrency() != null) currency = cart.values().iterator().next().getCurrency();

            paymentButton.setVisibility(View.VISIBLE);
            // The button is made visible first so that a total rising back to 1 or more shows it
            // again. A total below 1, such as 0.50 or the 0 of an empty cart, hides it.
            if(totalPrice < 1){
                paymentButton.setVisibility(View.GONE);
            }

            itemCountView.setText("Item Count: " + String.valueOf(itemCount));
            // String.format without a locale uses the device default, so the decimal separator can
            // be a comma on some devices.
            savingView.setText("Your Saving : " + currency + " " + String.format("%.2f", (actualPrice - totalPrice)));
            payableView.setText("Net Payable : " + currency + " " + String.format("%.2f", totalPrice));

        }
    };

    String whatsApp, mobileNo, summaryText;

    String currency;
    Button paymentButton;
    TextView itemCountView,savingView, payableView;
    /**
     * Reads the JSON string stored under key in the private MyPrefs preferences. The TypeToken
     * keeps the generic types so that Gson returns Product values rather than its default maps.
     * The result is null when the key holds nothing.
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
        // The content view must be set before ButterKnife.bind and the findViewById calls below,
        // because they search it.
        setContentView(R.layout.product_list_activity);

        // From Lollipop on, the window draws the system bar backgrounds itself and uses the
        // toolbar drawable as its window background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.message123);

        //Set UP toolbar
        setSupportActionBar(mToolbar);

        setTitle("Purchase Summary");

        activity = this;
        // Sets recyclerView and layoutBottomSheet. Both are used right after this, so this call
        // must stay ahead of them.
        ButterKnife.bind(this);
        FirebaseAuth mFirebaseAuth;
        mFirebaseAuth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(activity));

        List<Product> productList = new ArrayList<Product> ();

        // Paired with the unregister call in onDestroy. Any local broadcast with action
        // product-summary triggers a recount.
        LocalBroadcastManager.getInstance(this).registerReceiver(summaryReceiver,
                new IntentFilter("product-summary"));


        // init the bottom sheet behavior
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        // This is the same view as layoutBottomSheet. The sheet's three text views and the Pay
        // button are looked up inside it.
        LinearLayout llBottomSheet =  findViewById(R.id.bottom_sheet_summary);

        itemCountView = (TextView) llBottomSheet.findViewById(R.id.txt_item_count);
        savingView = (TextView) llBottomSheet.findViewById(R.id.txt_saving_amount);
        payableView =  (TextView) llBottomSheet.findViewById(R.id.txt_payable_amount);
        paymentButton =  (Button) llBottomSheet.findViewById(R.id.btn_payment);

        HashMap<String, Product> cart =  loadCartProducts("BK");

        summaryText = "Your order summary:\n";
        float totalPrice = 0f;
        float actualPrice = 0f;
        int itemCount = 0;
        int i = 1;
        for (Map.Entry mapElement : cart.entrySet()) {
            String key = (String) mapElement.getKey();
            System.out.println("KeyKeyKeyKeyKeyKeyKey = " + key
                    + ", Value = " + mapElement.getValue());

            // productList keeps every stored entry in the map's iteration order, zero counts
            // included. Only the adapter list below drops those entries.
            productList.add((Product) mapElement.getValue());
            summaryText += i + ". Product Name :" + ((Product) mapElement.getValue()).getName()+" \nQty :" + ((Product) mapElement.getValue()).getProductCount() + " \nAmount : As displayed on app\n";
            itemCount += ((Product) mapElement.getValue()).getProductCount();
            // A zero-count entry adds nothing to the sums, but its price strings are still parsed.
            totalPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getOfferPrice());
            actualPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getActualPrice());
            i++;
        }

        currency = getResources().getString(R.string.rs);

        // With at least one stored product, the first entry's currency, when set, replaces the
        // resource symbol.
        if(!productList.isEmpty() && productList.get(0).getCurrency() != null) currency = productList.get(0).getCurrency();


        itemCountView.setText("Item Count: " + String.valueOf(itemCount));
        savingView.setText("Your Saving : " + currency + " " + String.format("%.2f", (actualPrice - totalPrice)));
        payableView.setText("Net Payable : " + currency + " " + String.format("%.2f", totalPrice));

        List<Product> tempProductList = new ArrayList<Product>  ();
        // Keeps only counts above zero, so a product stepped down to 0 stays in storage but is not
        // listed. A negative count is left out as well.
        for(int in = 0; in < productList.size(); in++){
            if(productList.get(in).getProductCount() > 0){
                tempProductList.add(productList.get(in));
            }
        }

        CheckoutProductAdapter adapter = new CheckoutProductAdapter(tempProductList, activity);
        recyclerView.setAdapter(adapter);

        paymentButton.setVisibility(View.VISIBLE);
        if(totalPrice < 1){
            paymentButton.setVisibility(View.GONE);
        }

        // The listener reads currency at tap time, so a value rewritten by summaryReceiver after
        // onCreate is the one passed on.
        paymentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                intent = new Intent(getApplicationContext(), PaymentOptionActivity.class);
                intent.putExtra("whatsApp", whatsApp);
                intent.putExtra("mobileNo", mobileNo);
                intent.putExtra("currency", currency);
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in onCreate, so the manager no longer holds
        // this activity's receiver after destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(summaryReceiver);
    }

    /**
     * This empty override makes the back key do nothing on this screen. onSupportNavigateUp routes
     * here too, so neither action closes it.
     */
    @Override
    public void onBackPressed () {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.add:
                // finish() after starting OnlineProductActivity takes this screen off the back
                // stack, so going back from there does not return here.
                Intent intent = new Intent(this, OnlineProductActivity.class);
                startActivity(intent);

                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
