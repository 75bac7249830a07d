/*
 * Shows a list that follows CATALOGUE entries in the realtime database. onCreateView inflates and
 * binds the views, reads pinCode from the arguments and calls loadProducts, whose value listener
 * rebuilds the list and a new adapter on every data change. The shimmer placeholder runs until the
 * first successful callback, which hides it either way. An empty result shows a no-shop message
 * with the pin code instead of the list. onDestroyView detaches the listener through the stored
 * query, so loadProducts must have run before it.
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

/**
 * Lists online Material catalogue items for the pin code read in onCreateView. It follows the same flow
 * as the sweets screen but uses a shimmer placeholder and a footer row.
 */
public class PaanMaterialProductListFragment extends Fragment {
    /**
     * Captured in onCreateView and handed to each new adapter.
     */
    private Activity activity;


    List<Product> products = new ArrayList<>();
    AddToCartServiceListAdapter productAdapter = new AddToCartServiceListAdapter();
    RecyclerView recyclerView;
    TextView noShopText;
    View rootView;
    LinearLayout noProductLayout;
    /**
     * Taken from the fragment arguments; null makes loadProducts read every CATALOGUE entry.
     */
    String pinCode;

    private ShimmerFrameLayout shimmerLayout;
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * The listener stays attached until onDestroyView, so each change to matching CATALOGUE
     * entries rebuilds the list again.
     */
    private void loadProducts() {
        products = new ArrayList<>();
        // With a pin code, the server sends only children whose pinCode child equals it; without
        // one, the whole node comes back and only the type checks below filter it.
        catalogueQuery = pinCode == null ? FirebaseDatabase.getInstance().getReference().child("CATALOGUE") : FirebaseDatabase.getInstance().getReference()
                .child("CATALOGUE").orderByChild("pinCode").equalTo(pinCode);
        catalogueListener = catalogueQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each callback holds the full current result, so the list is cleared
                        // before being refilled.
                        products.clear();
                        for (DataSnapshot catalogue : dataSnapshot.getChildren()) {
                            CatalogueModel catalogueModel = catalogue.getValue(CatalogueModel.class);

                            // Keeps entries of type Material that are online Y and status A, all
                            // compared ignoring case.
                            if ("Material".equalsIgnoreCase(catalogueModel.getProductType())
                                    && "Y".equalsIgnoreCase(catalogueModel.getOnline())
                                    && "A".equalsIgnoreCase(catalogueModel.getStatus())) {
                                Product product = new Product();
                                product.setName(catalogueModel.getName());
                                product.setDesc(catalogueModel.getCatalogueText());
                                product.setProductId(catalogueModel.getCatalogueId());
                                product.setImageId(catalogueModel.getCatalogueImage());
                                product.setActualPrice(String.valueOf(catalogueModel.getProductPrice()));
                                product.setOfferPrice(String.valueOf(catalogueModel.getOfferPrice()));
                                product.setServiceId(catalogueModel.getServiceId());
                                product.setCurrency(catalogueModel.getCurrency());
                                product.setProductCode(catalogueModel.getProductCode());
                                product.setOnline(catalogueModel.getOnline());
                                product.setServiceName(catalogueModel.getServiceName());
                                product.setProductType(catalogueModel.getProductType());
                                // Unlike the sweets screen, this also copies the pin code onto
                                // each product.
                                product.setPinCode(catalogueModel.getPinCode());
                                products.add(product);
                            }
                        }
                        // Reset on each callback so that a list that later gains items hides the
                        // empty view again.
                        noProductLayout.setVisibility(View.GONE);
                        if (products.size() == 0) {
                            noProductLayout.setVisibility(View.VISIBLE);
                            shimmerLayout.stopShimmer();
                            shimmerLayout.setVisibility(View.GONE);
                            // The message ends with the pin code from the arguments, so the user
                            // sees which area had no items.
                            noShopText.setText("No Paan Shop Available\n " + " Selected Pin Code is : " +pinCode);
                        }else {
                            // Trailing placeholder item shown as the list footer
                            Product product = new Product();
                            // Added only when real items exist, as the last element after them;
                            // for example, three matches give a list of four.
                            product.setInstruction("Footer");
                            products.add(product);
                        }
                        // A new adapter is made on each callback, using the activity captured in
                        // onCreateView.
                        productAdapter = new AddToCartServiceListAdapter(products, activity);
                        recyclerView.setAdapter(productAdapter);
                        // Stopped on every successful callback, empty or not, so the placeholder
                        // goes away after the first result.
                        shimmerLayout.stopShimmer();
                        shimmerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Only logs the error, and nothing here hides the shimmer or changes the
                        // list.
                        Log.e("dd", "Failed to read user", databaseError.toException());
                    }
                });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paan_product_list_fragment, container, false);
        // Binds recyclerView, which is used next; the other views come from findViewById below.
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        // Needs an arguments bundle; without a pinCode entry, getString gives null and the whole
        // catalogue is queried.
        pinCode = getArguments().getString("pinCode");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayout serviceLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_service);
        noProductLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_product);
        shimmerLayout = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        noShopText = (TextView) rootView.findViewById(R.id.txt_view_no_paan_shop);

        // Called last, after noProductLayout, shimmerLayout and noShopText are found, because the
        // callback uses them.
        loadProducts();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Uses the query and listener stored by loadProducts, so onCreateView must have run first.
        catalogueQuery.removeEventListener(catalogueListener);
    }




}
