/*
 * Shows one service's active catalogue items, read live from the Firebase "CATALOGUE" node, in a
 * searchable list, with a bottom sheet that totals the cart saved as JSON under "BK" in the
 * "MyPrefs" preferences. onCreate reads the "service" extra, binds views, starts loadCatalogue,
 * registers cartReceiver for local "custom-message" broadcasts and works out the first total. Each
 * broadcast makes the receiver reload the saved cart and work out the total again, and the
 * checkout button passes the service on to ProductSummaryListActivity. onDestroy undoes both
 * registrations, so loadCatalogue must have run before it.
 */
package com.telnovo.paanhut.shoporder;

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

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.checkout.ProductSummaryListActivity;
import com.telnovo.paanhut.online.OnlineMenuListAdapter;
import com.telnovo.paanhut.online.Product;
import com.telnovo.paanhut.seller.Service;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopOrderActivity extends BaseActivity {

	/**
	 * recyclerView, layoutBottomSheet and search are filled by ShopOrderActivity_ViewBinding when
	 * ButterKnife.bind runs in onCreate, and are null until then.
	 */
	RecyclerView recyclerView;
	LinearLayout layoutBottomSheet;
	TextView search;
	Activity activity;
	/**
	 * Stays null unless "society" is saved in MyPrefs.
	 */
	String society = null;
	/**
	 * Put before every amount shown in amountText; onCreate sets it from R.string.rs.
	 */
	String currency;

	FirebaseAuth firebaseAuth;

	HashMap<String, CatalogueModel> mapCatalogueModel = new HashMap<String, CatalogueModel>();
	/**
	 * loadCatalogue fills this list and hands it to each new adapter.
	 */
	List<Product> products = new ArrayList<Product>();

	/**
	 * An empty adapter until the first catalogue snapshot arrives, so search text typed before
	 * then filters nothing; each onDataChange replaces it.
	 */
	OnlineMenuListAdapter adapter = new OnlineMenuListAdapter();

	Service service;
	TextView toolbar_right_subtitle;
	TextView amountText;
	Button checkout;
	LinearLayout noItemLayout;
	// Kept so that onDestroy can remove the catalogue listener.
	Query catalogueQuery;
	ValueEventListener catalogueListener;

	/**
	 * Ignores the extras it reads and reloads the whole cart from preferences, so the shown total
	 * always follows the saved JSON and not the message.
	 */
	public BroadcastReceiver cartReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String item = intent.getStringExtra("item");
			String quantity = intent.getStringExtra("quantity");
			HashMap<String, Product> cart = loadCart("BK");
			// Total is the sum of productCount times offerPrice parsed as a float, e.g. 2 ×
			// "12.50" + 1 × "5" gives 30.00; a price that is not numeric makes Float.parseFloat
			// throw NumberFormatException.
			float totalAmount = 0;
			if (cart != null) {
				String temp = "";
				int i = 1;

				for (Map.Entry<String, Product> entry : cart.entrySet()) {
					// With an empty map the loop never runs and the total stays 0, so the check
					// below hides the button.
					checkout.setVisibility(View.VISIBLE);
					System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
					temp = temp + i + ". Product Name :" + entry.getValue().getName() + " \n"
							+ "Qty :" + entry.getValue().getProductCount() + " \nAmount : As displayed on app"
							+ "\n";
					totalAmount = totalAmount + entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());
					i++;
				}
			} else {
				checkout.setVisibility(View.GONE);
			}

			// "%.2f" uses the default locale, e.g. 30 shows as the currency followed by "30.00".
			amountText.setText(currency + String.format("%.2f", totalAmount));
			// Hides checkout whenever the total is below 1, even if the cart has items, e.g. a
			// total of 0.50.
			if (totalAmount < 1) {
				checkout.setVisibility(View.GONE);
			}

		}
	};
	Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_main);
		// On versions before Lollipop the window keeps its default background.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// finally change the color
			Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);

			window.setBackgroundDrawable(background);
		}

		// Keeps the keyboard hidden when the screen opens even though the search box is present.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		FirebaseApp.initializeApp(this);
		// Must run before anything uses recyclerView, layoutBottomSheet or search.
		ButterKnife.bind(this);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		TextView toolbar_slot = (TextView) toolbar.findViewById(R.id.toolbar_slot);
		toolbar_right_subtitle = (TextView) toolbar.findViewById(R.id.toolbar_right_subtitle);
		TextView toolbar_clear = (TextView) toolbar.findViewById(R.id.toolbar_clear);

		noItemLayout = (LinearLayout) findViewById(R.id.layout_no_item_found);

		activity = this;
		// Needs a "service" Parcelable extra. Its id drives the catalogue lookup, so it must be
		// read before loadCatalogue runs.
		service = getIntent().getExtras().getParcelable("service");
		// If the intent has no extras, getExtras() returns null and this throws
		// NullPointerException.
		toolbar_right_subtitle.setText(service.getServiceName());
		String online = getIntent().getStringExtra("online");

		// layoutBottomSheet and bottomSheet both point to R.id.bottom_sheet_online.
		BottomSheetBehavior sheetBehavior = BottomSheetBehavior.from(layoutBottomSheet);
		LinearLayout bottomSheet = (LinearLayout) findViewById(R.id.bottom_sheet_online);

		amountText = (TextView) bottomSheet.findViewById(R.id.txt_amount);
		checkout = (Button) bottomSheet.findViewById(R.id.btn_checkout);
		// Hidden until the saved cart has been checked further down.
		checkout.setVisibility(View.GONE);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(layoutManager);

		setSupportActionBar(toolbar);
		firebaseAuth = FirebaseAuth.getInstance();


		// Needs service and the list views to be set first; the snapshot arrives later, on a
		// listener callback.
		loadCatalogue();

		search.setHint("Search by name and description");
		search.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before, int count) {
				// Filters whichever adapter is current at the moment of typing.
				adapter.getFilter().filter(cs.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		toolbar_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// commit() writes at once, so the instance built by recreate() finds no cart and
				// starts at a zero total with the catalogue loaded again.
				getSharedPreferences("MyPrefs", MODE_PRIVATE).edit().remove("BK").commit();
				// Registering the Receiver
				LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(cartReceiver,
						new IntentFilter("custom-message"));
				recreate();

			}
		});

		// Registering the Receiver
		LocalBroadcastManager.getInstance(this).registerReceiver(cartReceiver,
				new IntentFilter("custom-message"));

		// Works out the first total from the saved cart, in the same way as cartReceiver.
		HashMap<String, Product> loadCart = loadCart("BK");
		float totalAmount = 0;

		if (loadCart != null) {
			checkout.setVisibility(View.VISIBLE);
			for (Map.Entry<String, Product> entry : loadCart.entrySet()) {
				System.out.println("KeyKeyKeyKeyKeyKeyKey = " + entry.getKey() + ", Value = " + entry.getValue());
				totalAmount = totalAmount + entry.getValue().getProductCount() * Float.parseFloat(entry.getValue().getOfferPrice());
			}
		} else {
			checkout.setVisibility(View.GONE);
		}

		SharedPreferences mPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		SharedPreferences.Editor mEditor = mPrefs.edit();

		society = mPrefs.getString("society", null);
		String societyId = mPrefs.getString("societyId", null);
		currency = mPrefs.getString("currency", null);

		currency = getResources().getString(R.string.rs);
		if (society != null) {
			toolbar_right_subtitle.setText(service.getServiceName());
		}

		checkout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Sends service as a Parcelable and also some of its fields as separate extras,
				// with "online" fixed to "N".
				Intent i = new Intent(getApplicationContext(), ProductSummaryListActivity.class);
				i.putExtra("service", service);
				i.putExtra("whatsApp", service.getWhatsAppNo());
				i.putExtra("mobileNo", service.getMobile());
				i.putExtra("online", "N");
				i.putExtra("serviceId", service.serviceID);
				startActivity(i);
			}
		});
		// An empty or missing cart shows the currency followed by "0.00".
		amountText.setText(currency + String.format("%.2f", totalAmount));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager.getInstance(this).unregisterReceiver(cartReceiver);
		// Stops the catalogue listener so that no more snapshots reach this destroyed screen.
		catalogueQuery.removeEventListener(catalogueListener);
	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	/**
	 * Returns null when nothing is saved under key, because Gson.fromJson returns null for null
	 * input; otherwise it returns the map, keyed by string.
	 */
	public HashMap<String, Product> loadCart(String key) {

		SharedPreferences mPrefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
		Gson gson = new Gson();
		String json = mPrefs.getString(key, null);
		// The anonymous TypeToken subclass keeps the generic types, so Gson builds Product values
		// rather than plain maps.
		Type type = new TypeToken<HashMap<String, Product>>() {
		}.getType();


		return gson.fromJson(json, type);
	}

	/**
	 * Queries CATALOGUE children whose serviceId equals the service's id; the value listener fires
	 * once with the full result and again on every change.
	 */
	private void loadCatalogue() {
		products = new ArrayList<Product>();
		FirebaseDatabase database = FirebaseDatabase.getInstance();
		catalogueQuery = database.getReference().child("CATALOGUE").orderByChild("serviceId").equalTo(service.getServiceID());
		catalogueListener = catalogueQuery.addValueEventListener(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {

				// Cleared on each callback because the listener fires again on every change, and
				// the earlier adapter shares this same list.
				products.clear();
				for (DataSnapshot snapshot : dataSnapshot.getChildren()) {


					CatalogueModel catalogueModel = snapshot.getValue(CatalogueModel.class);
					 // Keeps only items whose status is "A" in any case; a null status fails
					 // equalsIgnoreCase and is skipped.
					 if ("A".equalsIgnoreCase(catalogueModel.getStatus())) {


						Product p = new Product();
						p.setName(catalogueModel.getName());
						p.setDesc(catalogueModel.getCatalogueText());
						p.setProductId(catalogueModel.getCatalogueId());
						p.setImageId(catalogueModel.getCatalogueImage());
						p.setActualPrice(String.valueOf(catalogueModel.getProductPrice()));
						// Prices are kept as strings and parsed back to float when the cart total
						// is worked out.
						p.setOfferPrice(String.valueOf(catalogueModel.getOfferPrice()));

						p.setServiceId(catalogueModel.getServiceId());
						p.setCurrency(catalogueModel.getCurrency());

						p.setProductCode(catalogueModel.getProductCode());
						p.setOnline(catalogueModel.getOnline());

						products.add(p);
					}
				}
				// The "no item" layout appears only when no active item matched.
				noItemLayout.setVisibility(View.GONE);
				if (products.size() == 0) {
					noItemLayout.setVisibility(View.VISIBLE);
				}
				// A new adapter replaces the old one on each update, and the search box filters
				// this new one from now on.
				adapter = new OnlineMenuListAdapter(products, activity);


				recyclerView.setAdapter(adapter);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {

				// A failed read is only logged, and the list keeps whatever it showed before.
				Log.e("dd", "Failed to read user", databaseError.toException());
			}
		});

	}


};
