/*
 * Shows the online product catalogue: five category buttons each swap a product-list fragment into
 * frame_container, passing the saved pin code and the service field as arguments. The cart is
 * stored as Gson JSON under the "BK" key of the "MyPrefs" preferences. Its total (count times
 * offer price per entry) is computed once in onCreate and again each time a local "custom-message"
 * broadcast reaches cartReceiver, which is registered in onCreate and unregistered in onDestroy or
 * when the cart is cleared. Checkout sends signed-in Firebase users to the order summary and
 * others to login, and clearing the cart deletes "BK" and restarts this screen.
 */
package com.telnovo.paanhut.online;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.checkout.AllProductSummaryListActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.seller.Service;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class OnlineProductActivity extends BaseActivity{

    /**
     * Filled, with layoutBottomSheet and search, by ButterKnife.bind through
     * OnlineProductActivity_ViewBinding, so it stays null until onCreate has made that call.
     */
    RecyclerView recyclerView;
    private FirebaseAuth auth;
    /**
     * Created with the activity so the search watcher can filter it from the first keystroke.
     */
    AddToCartServiceListAdapter adapter=new AddToCartServiceListAdapter();
    LinearLayout layoutNoItemFound, layoutBottomSheet;
    TextView search;
    /**
     * Read from preferences in onCreate, shown as the toolbar subtitle and passed to each category
     * fragment's arguments.
     */
    String pinCode;
    String currency;
    Service service;
    TextView toolbarSubtitle;
    Button checkoutButton;
    TextView amountText;
    /**
     * Only tested for null here, to decide whether the subtitle shows the service name.
     */
    String society=null;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_product_main);

        // On API 21 and up, the window draws the system bar backgrounds itself and uses the
        // toolbar drawable as its background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }


        // Keeps the soft keyboard closed when the screen opens, even though the toolbar holds a
        // search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SharedPreferences prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A key that was never saved reads as null, and a null pinCode reaches the subtitle and
        // the fragment arguments unchanged.
        pinCode=prefs.getString("pinCode", null);
        society =prefs.getString("society", null);
        currency=prefs.getString("currency",null);
        // Replaces the saved currency with the R.string.rs resource, so each total shown here uses
        // that prefix.
        currency = getResources().getString(R.string.rs);
        // Initialises Firebase before FirebaseAuth.getInstance is called further down.
        FirebaseApp.initializeApp(this);
        // Fills recyclerView, layoutBottomSheet and search from the layout, so the code below that
        // uses them depends on running after this call.
        ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_slot);
        toolbarSubtitle = toolbar.findViewById(R.id.toolbar_right_subtitle);
        TextView toolbarClear = toolbar.findViewById(R.id.toolbar_clear);
        TextView toolbarSearch = toolbar.findViewById(R.id.toolbar_search);
        layoutNoItemFound=findViewById(R.id.layout_no_item_found);
        layoutNoItemFound.setVisibility(View.GONE);
        Button  buttonAll = findViewById(R.id.button_all);
        // All is the starting tab, so only it starts gold, matching the AllProductListFragment
        // shown further down.
        buttonAll.setTextColor(getResources().getColor(R.color.gold));
        Button buttonPaan = findViewById(R.id.button_paan);
        buttonPaan.setTextColor(getResources().getColor(R.color.white));
        Button buttonPaanSweets = findViewById(R.id.button_paan_sweets);
        buttonPaanSweets.setTextColor(getResources().getColor(R.color.white));
        Button buttonPaanMaterial = findViewById(R.id.button_paan_material);
        buttonPaanMaterial.setTextColor(getResources().getColor(R.color.white));
        Button buttonPaanPatte = findViewById(R.id.button_paan_patte);
        buttonPaanPatte.setTextColor(getResources().getColor(R.color.white));
        // Every handler recolours all five buttons and shows a new fragment, so a new tab needs an
        // edit in each handler.
        buttonAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAll.setTextColor(getResources().getColor(R.color.gold));
                buttonPaan.setTextColor(getResources().getColor(R.color.white));
                buttonPaanSweets.setTextColor(getResources().getColor(R.color.white));
                buttonPaanMaterial.setTextColor(getResources().getColor(R.color.white));
                buttonPaanPatte.setTextColor(getResources().getColor(R.color.white));
                replaceFragment(new AllProductListFragment(),pinCode);
            }
        });
        buttonPaan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonPaan.setTextColor(getResources().getColor(R.color.gold));
                buttonPaanSweets.setTextColor(getResources().getColor(R.color.white));
                buttonPaanMaterial.setTextColor(getResources().getColor(R.color.white));
                buttonPaanPatte.setTextColor(getResources().getColor(R.color.white));
                replaceFragment(new PaanProductListFragment(),pinCode);
            }
        });

        buttonPaanSweets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonPaan.setTextColor(getResources().getColor(R.color.white));
                buttonPaanSweets.setTextColor(getResources().getColor(R.color.gold));
                buttonPaanMaterial.setTextColor(getResources().getColor(R.color.white));
                buttonPaanPatte.setTextColor(getResources().getColor(R.color.white));

                replaceFragment(new PaanSweetProductListFragment(),pinCode);
            }
        });
        buttonPaanMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonPaan.setTextColor(getResources().getColor(R.color.white));
                buttonPaanSweets.setTextColor(getResources().getColor(R.color.white));
                buttonPaanMaterial.setTextColor(getResources().getColor(R.color.gold));
                buttonPaanPatte.setTextColor(getResources().getColor(R.color.white));
                replaceFragment(new PaanMaterialProductListFragment(),pinCode);
            }
        });
        buttonPaanPatte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonAll.setTextColor(getResources().getColor(R.color.white));
                buttonPaan.setTextColor(getResources().getColor(R.color.white));
                buttonPaanSweets.setTextColor(getResources().getColor(R.color.white));
                buttonPaanMaterial.setTextColor(getResources().getColor(R.color.white));
                buttonPaanPatte.setTextColor(getResources().getColor(R.color.gold));
                replaceFragment(new PaanPatteProductListFragment(),pinCode);
            }
        });
        toolbarSubtitle.setText(pinCode);
        Intent intent = getIntent();
        String onlineIntent=intent.getStringExtra("online");
        String catalogueType=intent.getStringExtra("catalogueType");
        // Throws IllegalArgumentException unless layoutBottomSheet is a child of a
        // CoordinatorLayout with a BottomSheetBehavior, and it needs the ButterKnife binding above
        // to be non-null.
        BottomSheetBehavior.from(layoutBottomSheet);
        LinearLayout linearLayout = findViewById(R.id.bottom_sheet_online);
        amountText =linearLayout.findViewById(R.id.txt_amount);
        checkoutButton =linearLayout.findViewById(R.id.btn_checkout);
        // Hidden until the cart check below finds a saved cart.
        checkoutButton.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        setSupportActionBar(toolbar);
        auth = FirebaseAuth.getInstance();

        // Shows the All tab's fragment first, matching the gold All button.
        replaceFragment(new AllProductListFragment(),pinCode);
        toolbarSearch.setHint("Search by name and description");
        toolbarSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            // Each change passes the whole current text, not only the changed part, to the
            // adapter's filter.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // filter your list from your input
                adapter.getFilter().filter(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        toolbarClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClearCartDialog();

            }
        });
        // Tapping the search field also opens SearchProductActivity, apart from the in-place
        // filtering above.
        toolbarSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 Intent i=new Intent(getApplicationContext(), SearchProductActivity.class);
                 startActivity(i);
            }
        });

        // Registered before the first cart read, so cart updates broadcast while this screen is
        // alive refresh the total; onDestroy undoes it.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver,new IntentFilter("custom-message"));
        final HashMap<String, Product> cart = loadCart("BK");
        float amount=0;

        // A missing "BK" key gives a null map and hides checkout; any stored map, even an empty
        // one, shows it here, because only the receiver also hides it for totals under 1.
        if (cart != null) {
            checkoutButton.setVisibility(View.VISIBLE);
            for (Map.Entry<String, Product> entry : cart.entrySet()) {
                System.out.println("KeyKeyKeyKeyKeyKeyKey"+" = " +(entry.getKey() + ", Value = " + entry.getValue()));
                 float  count =  entry.getValue().getProductCount();
                // Adds count times offer price for each entry: 2 x "10.50" plus 1 x "5" gives
                // 26.0. An offer price that is not a number makes Float.parseFloat throw.
                amount+= entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());

            }


        } else {
            checkoutButton.setVisibility(View.GONE);
        }

        // The subtitle switches from the pin code to the service name only when both society and
        // service are set.
        if(society!=null && service!=null){
            toolbarSubtitle.setText(service.getServiceName());
        }
        checkoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-in is checked at click time, so a user who logs in and comes back goes
                // straight to the summary.
                FirebaseUser currentUser = auth.getCurrentUser();
                if (currentUser != null) {
                    // User is signed in
                    Intent intent1 = new Intent(getApplicationContext(), AllProductSummaryListActivity.class);
                    startActivity(intent1);
                } else {
                    Intent   intent = new Intent(getApplicationContext(), LoginActivity_Single_Sign_in.class);
                    intent.putExtra("loginReq","Y");
                    startActivity(intent);
                }


            }
        });

        // String.format uses the default locale, so the decimal separator may be a comma; a total
        // of 26.0 shows as the currency string followed by 26.00.
        amountText.setText(currency+String.format("%.2f", amount));
    }
    /**
     * Arguments are set before commit, while the fragment is not yet attached. commit schedules
     * the swap asynchronously and throws IllegalStateException if called after the activity's
     * state has been saved.
     */
    public void replaceFragment(Fragment someFragment,String pinCode) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, someFragment);
        Bundle args =new Bundle();
        args.putString("pinCode", pinCode);
        args.putParcelable("service",service);
        someFragment.setArguments(args);
        transaction.commit();
    }
    // The cart is stored as JSON under the given preference key
    public HashMap<String, Product> loadCart(String key){
        SharedPreferences prefs = this.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        Type type = new TypeToken<HashMap<String, Product>>(){}.getType();
        // Gson returns null when json is null (key absent), which callers treat as no cart;
        // malformed JSON makes it throw JsonSyntaxException.
        return gson.fromJson(json, type);
    }
    /**
     * Takes the total from the cart re-read from preferences, so a sender must save the cart under
     * "BK" before broadcasting "custom-message".
     */
    public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Get extra data included in the Intent
            String message = intent.getStringExtra("item");
            String message2 = intent.getStringExtra("quantity");
            final HashMap<String, Product>   cart = loadCart("BK");
            float amount=0;
            String item="";

            // Starts the total from zero on every broadcast rather than adding to the earlier one,
            // so repeated broadcasts do not double-count.
            if (cart != null) {
                checkoutButton.setVisibility(View.VISIBLE);
                int count=1;
                for (Map.Entry<String, Product> entry : cart.entrySet()) {
                    System.out.println("KeyKeyKeyKeyKeyKeyKey"+" = " +(entry.getKey() + ", Value = " + entry.getValue()));
                    item+=""+count+". Product Name :"+entry.getValue().getName()+" \n"+"Qty :"+entry.getValue().getProductCount() +" \n"+"Amount : As displayed on app"+"\n";
                    amount+=entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());
                    count+=1;
                }


            } else {
                checkoutButton.setVisibility(View.GONE);
            }

            amountText.setText(currency+String.format("%.2f", amount));
            // Hides checkout for a total under 1 even when a cart exists, for example an empty
            // stored map or items summing to 0.50; the onCreate pass has no such check.
            if(amount<1){
                checkoutButton.setVisibility(View.GONE);

            }

        }
    };
    /**
     * Reuses the dialog_view_catalogue layout, relabelling its location button as Clear and its
     * viewAll button as Cancel.
     */
    private void showClearCartDialog() {
        ViewGroup viewGroup = findViewById(android.R.id.content);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_view_catalogue, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        AlertDialog alertDialog = builder.create();
        Button ok =  dialogView.findViewById(R.id.location);
        TextView title = dialogView.findViewById(R.id.txt_subject);
        title.setText("Are You sure to clear?");
        Button cancel = dialogView.findViewById(R.id.viewAll);
        ok.setText("Clear");
        cancel.setText("Cancel");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
                SharedPreferences   prefs = getSharedPreferences(
                        "MyPrefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // commit writes synchronously, so the restarted screen below already finds no "BK"
                // cart.
                editor.remove("BK").commit();

                // getInstance returns one process-wide manager for any context, so unregistering
                // through the application context matches the registration made with this
                // activity.
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(cartReceiver);

                // Starting a fresh instance and finishing this one reloads the screen with an
                // empty cart and zero total.
                Intent intent = new Intent(getApplicationContext(), OnlineProductActivity.class);

                startActivity(intent);

                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();

            }
        });

        alertDialog.show();



    }
    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button.
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not touch this activity's
        // views after it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
    }
}
