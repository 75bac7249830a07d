/*
 * Shows the cart stored as JSON under BK in MyPrefs as a list of items whose count is above zero.
 * The bottom sheet shows item count, saving and net payable, all computed once in onCreate. No
 * receiver is registered, so the totals stay fixed while the screen is open. Amounts always use
 * the R.string.rs symbol, and Pay opens PaymentOptionActivity with just the whatsApp and mobileNo
 * extras from the starting intent.
 */
package com.telnovo.paanhut.checkout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.payment.PaymentOptionActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductSummaryListActivity_02042021 extends AppCompatActivity {

    RecyclerView recyclerView;

    LinearLayout layoutBottomSheet;

    private Activity activity;

    String whatsApp, mobileNo, summaryText;

    Button paymentButton;
    TextView itemCountView,savingView, payableView;

    /**
     * Parses the JSON stored under prodSection in the private MyPrefs preferences into a map of
     * Product. It returns null when the key holds nothing.
     */
    public HashMap<String, Product> loadCartProducts(String prodSection) {
        SharedPreferences settings;

        settings = getSharedPreferences("MyPrefs",
                Context.MODE_PRIVATE);

        HashMap<String, Product> favoritesList ;

        Gson gson = new Gson();
        String jsonFavorites = settings.getString(prodSection, null);
        Type type = new TypeToken<HashMap<String, Product>>() {}.getType();
        favoritesList = gson.fromJson(jsonFavorites, type);

        return favoritesList;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_list_activity);


        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.message123);

        //Set UP toolbar
        setSupportActionBar(mToolbar);

        // Shows the up arrow, whose tap onSupportNavigateUp passes to the default back handling.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Product Summary");

        activity = this;
        // Sets recyclerView and layoutBottomSheet from the content view, so it must follow
        // setContentView and precede their use.
        ButterKnife.bind(this);
        FirebaseAuth mFirebaseAuth;
        mFirebaseAuth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager( new LinearLayoutManager(activity));

        List<Product> productList = new ArrayList<Product> ();

        // Read once here and forwarded unchanged when Pay is tapped.
        whatsApp = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobileNo");


        // init the bottom sheet behavior
        BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);

        LinearLayout llBottomSheet =  findViewById(R.id.bottom_sheet_summary);

        itemCountView = (TextView) llBottomSheet.findViewById(R.id.txt_item_count);
        savingView = (TextView) llBottomSheet.findViewById(R.id.txt_saving_amount);
        payableView =  (TextView) llBottomSheet.findViewById(R.id.txt_payable_amount);
        paymentButton =  (Button) llBottomSheet.findViewById(R.id.btn_payment);

        // The loop below relies on a cart having been saved under BK, since Gson yields null
        // otherwise.
        HashMap<String, Product> favoritesList =  loadCartProducts("BK");

        summaryText = "Your order summary:\n";
        float totalPrice = 0f;
        float actualPrice = 0f;
        int itemCount = 0;
        int i = 1;
        for (Map.Entry mapElement : favoritesList.entrySet()) {
            String key = (String) mapElement.getKey();
            System.out.println("KeyKeyKeyKeyKeyKeyKey = " + key
                    + ", Value = " + mapElement.getValue());

            // Every stored entry is kept in map order, zero counts included. The filter further
            // down drops those entries for the adapter.
            productList.add((Product) mapElement.getValue());
            summaryText += i + ". Product Name :" + ((Product) mapElement.getValue()).getName()+" \nQty :" + ((Product) mapElement.getValue()).getProductCount() + " \nAmount : As displayed on app\n";
            itemCount += ((Product) mapElement.getValue()).getProductCount();
            // Example: count 1, offer "99.99" and actual "120" give totals of 99.99 and 120, which
            // format to a saving of 20.01.
            totalPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getOfferPrice());
            actualPrice += ((Product) mapElement.getValue()).getProductCount() * Float.parseFloat(((Product) mapElement.getValue()).getActualPrice());
            i++;
        }

        itemCountView.setText("Item Count: " + String.valueOf(itemCount));
        // The symbol always comes from R.string.rs here. No product's own currency is read.
        savingView.setText("Your Saving : " + getResources().getString(R.string.rs) + " " + String.format("%.2f", (actualPrice - totalPrice)));
        payableView.setText("Net Payable : " + getResources().getString(R.string.rs) + " " + String.format("%.2f", totalPrice));

        List<Product> tempProductList = new ArrayList<Product>  ();
        // Counts of zero or less are left out of the rows but still counted in the totals above.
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

                // Only the two contact extras are sent. The payment screen gets no currency or
                // service id from here.
                intent = new Intent(getApplicationContext(), PaymentOptionActivity.class);

                intent.putExtra("whatsApp", whatsApp);
                intent.putExtra("mobileNo", mobileNo);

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
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so no menu items appear.
        return true;
    }
}
