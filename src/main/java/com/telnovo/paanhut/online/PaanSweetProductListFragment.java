/*
 * Shows catalogue items of type SweetPaan that are online and active, for the pin code given in
 * the fragment arguments. onCreateView binds the RecyclerView, finds the empty-state and shimmer
 * views, reads the pin code and calls loadProducts. That method listens on a Realtime Database
 * query over CATALOGUE, and every data event rebuilds the list, installs a new adapter and stops
 * the shimmer. onDestroyView detaches the same listener, relying on loadProducts having set both
 * fields.
 */
package com.telnovo.paanhut.online;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.catalogue.CatalogueModel;

import java.util.ArrayList;
import java.util.List;

public class PaanSweetProductListFragment extends Fragment {

	/**
	 * Filled in by ButterKnife.bind via the generated binding class; null before onCreateView
	 * binds.
	 */
	RecyclerView recyclerView;

	List<Product> products = new ArrayList<>();
	/**
	 * Never set on the RecyclerView; the data callback replaces it with an adapter over the loaded
	 * list.
	 */
	AddToCartServiceListAdapter adapter = new AddToCartServiceListAdapter();
	private Activity activity;
	LinearLayout noProductLayout;
	private ShimmerFrameLayout shimmerView;
	TextView noPaanShopText;
	/**
	 * Taken from the "pinCode" argument; null means the listener covers the whole CATALOGUE node.
	 */
	String pinCode;

	View rootView;
	/**
	 * Stored, along with the listener, so onDestroyView removes the same listener from the same
	 * query.
	 */
	Query catalogueQuery;
	ValueEventListener valueEventListener;

  /*
    loads the active online "SweetPaan" catalogue entries for the selected pin code
   */

	private void loadProducts() {
		products = new ArrayList<>();
		// The listener receives the current snapshot first and then a new one on each change, so
		// the body below may run repeatedly.
		valueEventListener = new ValueEventListener() {
			@Override
			public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
				// Each snapshot is a full rebuild; without the clear, later events would add
				// duplicates of items already listed.
				products.clear();
				for (DataSnapshot ds : dataSnapshot.getChildren()) {
					CatalogueModel cat = ds.getValue(CatalogueModel.class);
					// Case is ignored but the whole word must match: "sweetpaan" passes, plain
					// "Paan" does not; online must be "Y" and status "A".
					if ("SweetPaan".equalsIgnoreCase(cat.getProductType()) && "Y".equalsIgnoreCase(cat.getOnline()) && "A".equalsIgnoreCase(cat.getStatus())) {
						Product product = new Product();
						product.setName(cat.getName());
						product.setDesc(cat.getCatalogueText());
						product.setProductId(cat.getCatalogueId());
						product.setImageId(cat.getCatalogueImage());
						product.setActualPrice(String.valueOf(cat.getProductPrice()));
						product.setOfferPrice(String.valueOf(cat.getOfferPrice()));
						product.setServiceId(cat.getServiceId());
						product.setCurrency(cat.getCurrency());
						product.setProductCode(cat.getProductCode());
						product.setOnline(cat.getOnline());
						product.setServiceName(cat.getServiceName());
						product.setProductType(cat.getProductType());
						product.setPinCode(cat.getPinCode());
						products.add(product);
					}
				}
				// Hiding first removes an empty message left by an earlier event once matching
				// items arrive.
				noProductLayout.setVisibility(View.GONE);
				if(products.size()==0){
					noProductLayout.setVisibility(View.VISIBLE);
					shimmerView.stopShimmer();
					shimmerView.setVisibility(View.GONE);
					noPaanShopText.setText("No Paan Shop Available\n  Selected Pin Code is : "+pinCode);
				}else{
					// With one or more matches, a trailing item carrying only instruction "Footer"
					// is added, so two matches make three entries.
					Product product = new Product();
					product.setInstruction("Footer");
					products.add(product);
				}
				// Every event swaps in a new adapter built over the refreshed list.
				adapter= new AddToCartServiceListAdapter(products,activity);
				recyclerView.setAdapter(adapter);

				shimmerView.stopShimmer();
				shimmerView.setVisibility(View.GONE);
			}

			@Override
			public void onCancelled(@NonNull DatabaseError databaseError) {
				// Failure is only logged; the shimmer and the current list are left untouched.
				Log.e("dd", "Failed to read user", databaseError.toException());

			}
		};
		// A given pin code is filtered on the server by pinCode; the type, online and status
		// checks still run client-side on each child.
		catalogueQuery = pinCode == null ? FirebaseDatabase.getInstance().getReference().child("CATALOGUE") : FirebaseDatabase.getInstance().getReference().child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
		catalogueQuery.addValueEventListener(valueEventListener);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.paan_product_list_fragment, container, false);
		// Has to come before recyclerView is used, as the binding is what assigns it.
		ButterKnife.bind(this, rootView);
		activity=getActivity();

		FirebaseApp.initializeApp(getActivity());

		FirebaseAuth auth = FirebaseAuth.getInstance();


		recyclerView.setHasFixedSize(true);
		// Needed before loadProducts, which picks the query from it.
		pinCode=getArguments().getString("pinCode");
		recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		LinearLayout linearLayout=rootView.findViewById(R.id.linearLayout_service);
		// The callback uses these views, so they are looked up before the listener is attached.
		noProductLayout=rootView.findViewById(R.id.linearLayout_no_product);
		shimmerView=rootView.findViewById(R.id.shimmer_view_container);
		noPaanShopText=rootView.findViewById(R.id.txt_view_no_paan_shop);

		loadProducts();

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Removing the listener keeps later events from updating views of the destroyed layout;
		// onCreateView has always set catalogueQuery by now.
		catalogueQuery.removeEventListener(valueEventListener);
	}

}
