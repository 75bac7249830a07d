/*
 * Lists raw paan products for online ordering and keeps a running cart total in a bottom sheet. It
 * reads pinCode and society from the "MyPrefs" preferences and listens to the Firebase "CATALOGUE"
 * node, narrowed to that pin code when one is stored. Each snapshot is filtered into Product
 * objects and handed to a fresh list adapter, which the search box filters as the user types. The
 * cart is a JSON map stored under "BK" in the same preferences. Its total is recomputed on create
 * and again whenever a local "custom-message" broadcast arrives. Checkout goes to the summary
 * screen if a user is signed in, otherwise to login.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.checkout.AllProductSummaryListActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.seller.Service;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnlineRawPaanProductActivity extends BaseActivity {
	Activity activity;
	private FirebaseAuth auth;
	TextView search;
	Button checkoutButton;
	TextView amountText;
	Service sellerService;
	RecyclerView recyclerView;
	LinearLayout layoutBottomSheet;
	Toolbar toolbar;
	String pinCode;
	String currency;
	String society =null;
	List<Product> products = new ArrayList<>();
	/**
	 * Starts as an empty adapter so the search watcher has something to filter before the first
	 * snapshot arrives; each data change replaces it.
	 */
	AddToCartServiceListAdapter adapter = new AddToCartServiceListAdapter();
	LinearLayout noItemLayout;
	TextView toolbarSubtitle;
	String catalogueType;
	/**
	 * The query and its listener are kept as fields so onDestroy can detach exactly the listener
	 * added in loadProducts.
	 */
	Query productQuery;
	ValueEventListener productListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_product_main);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
			getWindow().setBackgroundDrawable(background);
		}

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

		pinCode = preferences.getString("pinCode", null);
		society = preferences.getString("society", null);
		currency = preferences.getString("currency", null);
		currency = getResources().getString(R.string.rs);
		FirebaseApp.initializeApp(this);
		// Fills recyclerView, layoutBottomSheet and search through the generated binding; it must
		// run before those fields are used below, or they are still null.
		ButterKnife.bind(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		TextView textView = toolbar.findViewById(R.id.toolbar_slot);

		toolbarSubtitle = toolbar.findViewById(R.id.toolbar_right_subtitle);
		noItemLayout = findViewById(R.id.layout_no_item_found);
		TextView clearCart = (TextView) toolbar.findViewById(R.id.toolbar_clear);

		Button button_paan = findViewById(R.id.button_paan);
		button_paan.setTextColor(getResources().getColor(R.color.white));

		Button button_paan_sweets = findViewById(R.id.button_paan_sweets);
		button_paan_sweets.setTextColor(getResources().getColor(R.color.white));

		Button button_paan_material = findViewById(R.id.button_paan_material);
		button_paan_material.setTextColor(getResources().getColor(R.color.white));

		Button button_paan_patte = findViewById(R.id.button_paan_patte);
		// Gold marks this screen's tab, while the other three tabs stay white.
		button_paan_patte.setTextColor(getResources().getColor(R.color.gold));

		// Each tab starts its sibling screen and finishes this one, so switching tabs does not
		// build up a back stack.
		button_paan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
					OnlineProductActivity.class);
				startActivity(intent);
				finish();
			}
		});

		button_paan_sweets.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
					OnlineSweetProductActivity.class);
				startActivity(intent);
				finish();
			}
		});

		button_paan_material.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
					OnlinePaanMaterialProductActivity.class);
				startActivity(intent);
				finish();
			}
		});

		activity = this;
		toolbarSubtitle.setText("Leafy Corner Shop");
		String online = getIntent().getStringExtra("online");
		catalogueType = getIntent().getStringExtra("catalogueType");

		BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.bottom_sheet_online);
		amountText = (TextView) linearLayout.findViewById(R.id.txt_amount);
		checkoutButton = (Button) linearLayout.findViewById(R.id.btn_checkout);
		// Checkout stays hidden unless the stored cart below turns out to be non-null.
		checkoutButton.setVisibility(View.GONE);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		setSupportActionBar(toolbar);
		auth = FirebaseAuth.getInstance();
		// Relies on pinCode having been read above and recyclerView being bound.
		loadProducts(catalogueType);

		search.setHint("Search by name and description");
		search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// Filters whichever adapter is current at the time of the keystroke.
				adapter.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		clearCart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
				// Removing "BK" empties the cart, so the recreated screen finds no cart map, shows
				// 0.00 and hides checkout.
				prefs.edit().remove("BK").commit();
				LocalBroadcastManager.getInstance(getApplicationContext()).
					unregisterReceiver(cartReceiver);
				recreate();
			}
		});

		// Any local broadcast with action "custom-message" makes the receiver recompute the total
		// from the stored cart.
		LocalBroadcastManager.getInstance(this).
			registerReceiver(cartReceiver, new IntentFilter("custom-message"));

		// The total is the sum of count × offerPrice over all cart entries; for example, 2 ×
		// "15.5" plus 1 × "10" gives 41.0, shown as 41.00. A non-numeric offer price makes
		// Float.parseFloat throw.
		HashMap<String, Product> map = getCartItems("BK");
		float totalAmount = 0;
		if (map != null) {

			checkoutButton.setVisibility(View.VISIBLE);
			for (Map.Entry<String, Product> entry : map.entrySet()) {
				System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
				int qty = entry.getValue().getProductCount();
				float qtyInNumber = entry.getValue().getProductCount();
				float oneProductAmount = Float.parseFloat(entry.getValue().getOfferPrice());
				totalAmount = totalAmount + qtyInNumber * oneProductAmount;
			}
		}
		else {
			checkoutButton.setVisibility(View.GONE);
		}
		// The subtitle changes from the fixed shop name only when both society and sellerService
		// are non-null.
		if(society!=null && sellerService!=null)
		{
			toolbarSubtitle.setText(sellerService.getServiceName());
		}
		checkoutButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A signed-in user goes straight to the order summary. Otherwise login opens with
				// loginReq "Y" and this screen stays underneath it.
				if (auth.getCurrentUser() != null) {
					Intent intent = new Intent(getApplicationContext(),
						AllProductSummaryListActivity.class);
					startActivity(intent);
				}
				else {
					Intent intent = new Intent(getApplicationContext(),
						LoginActivity_Single_Sign_in.class);
					intent.putExtra("loginReq", "Y");
					startActivity(intent);
				}
			}
		});
		// String.format uses the default locale, so the decimal separator follows the device
		// settings.
		amountText.setText(currency + String.format("%.2f", totalAmount));

	}

	private void loadProducts(String catalogueType) {
		products = new ArrayList<>();
		// With no stored pin code, the whole catalogue is read; otherwise only children whose
		// pinCode child equals it are read.
		productQuery = pinCode == null ? FirebaseDatabase.getInstance().getReference().child("CATALOGUE") : FirebaseDatabase.getInstance().getReference()
			.child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
		// A value listener fires once with the current data and then again on every change, so the
		// list is rebuilt each time.
		productListener = productQuery
			.addValueEventListener(new ValueEventListener() {

				@Override
				public void onDataChange(DataSnapshot dataSnapshot) {
					// Clearing first keeps repeated callbacks from appending duplicates.
					products.clear();
					for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
						CatalogueModel catalogueModel = postSnapshot.getValue(CatalogueModel.class);
						// Keeps only items that are of type "Raw", online "Y" and status "A",
						// ignoring case. Putting the constant first means a null field is simply
						// rejected.
						if ("Raw".equalsIgnoreCase(catalogueModel.getProductType())&&"Y".equalsIgnoreCase(catalogueModel.getOnline())&&"A".equalsIgnoreCase(catalogueModel.getStatus())) {
							Product product = new Product();
							product.setName(catalogueModel.getName());
							product.setDesc(catalogueModel.getCatalogueText());
							product.setProductId(catalogueModel.getCatalogueId());
							product.setImageId(catalogueModel.getCatalogueImage());
							// Prices are stored as strings; the cart total later parses offerPrice
							// back with Float.parseFloat.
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
					// The empty-state view is shown only when no catalogue item passed the filter.
					noItemLayout.setVisibility(View.GONE);
					if(products.size()==0)
					{
						noItemLayout.setVisibility(View.VISIBLE);
					}
					// A fresh adapter wraps the rebuilt list, and later search input filters this
					// new instance.
					adapter = new AddToCartServiceListAdapter(products, activity);
					OnlineRawPaanProductActivity.this.recyclerView.setAdapter(adapter);
				}

				@Override
				public void onCancelled(DatabaseError databaseError) {
					// On failure the error is only logged, and the previously shown list stays in
					// place.
					Log.e("dd", "Failed to read user", databaseError.toException());
				}

			});

	}

	/**
	 * Recomputes the bottom-sheet total from the stored cart, not from the broadcast extras.
	 */
	public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String name = intent.getStringExtra("item");
			String qty = intent.getStringExtra("quantity");
			HashMap<String, Product> map = getCartItems("BK");
			float totalAmount = 0;
			int count = 1;
			String shortCartSummary = "";
			if (map != null) {
				for (Map.Entry<String, Product> entry : map.entrySet()) {
					// Checkout is shown only when the map has at least one entry. A null map hides
					// it in the else branch.
					checkoutButton.setVisibility(View.VISIBLE);
					System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
					float qtyInNumber = entry.getValue().getProductCount();
					float oneProductAmount = Float.parseFloat(entry.getValue().getOfferPrice());

					shortCartSummary = shortCartSummary + count++ + ". Product Name :" + entry.getValue().getName() + " \n"
						+ "Qty :" + entry.getValue().getProductCount() + " \n"
						+ "Amount : As displayed on app" + "\n";
					totalAmount = totalAmount + qtyInNumber * oneProductAmount;
				}
			}
			else {
				checkoutButton.setVisibility(View.GONE);
			}

			amountText.setText(currency + String.format("%.2f", totalAmount));
			// A total under 1, such as 0.00 from an empty cart, hides checkout even when the map
			// exists.
			if (totalAmount < 1) {

				checkoutButton.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Deserialises the JSON under the given preferences key into a map of products. It returns
	 * null when the key is absent, because Gson yields null for null input.
	 */
	public HashMap<String, Product> getCartItems(String key) {

		SharedPreferences prefs = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
		Gson gson = new Gson();
		String json = prefs.getString(key, null);
		Type type = new TypeToken<HashMap<String, Product>>() {
		}.getType();
		return gson.fromJson(json, type);
	}

	@Override
	public boolean onSupportNavigateUp() {

		// The toolbar's up arrow behaves the same as the back button.
		onBackPressed();
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering and removing the listener stop later broadcasts and snapshots from
		// touching the views of a destroyed screen.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
		productQuery.removeEventListener(productListener);
	}
}
