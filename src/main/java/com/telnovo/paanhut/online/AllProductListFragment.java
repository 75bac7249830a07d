/*
 * Shows the online catalogue as a list, optionally narrowed to one pin code taken from the
 * fragment arguments. onCreateView inflates the layout, binds and looks up the views, then starts
 * a live Realtime Database listener on CATALOGUE. Each data change rebuilds the list from entries
 * that are both online and active, appends a footer marker item, and installs a fresh
 * AddToCartServiceListAdapter. The shimmer placeholder is stopped and hidden once a result
 * arrives, and an empty result shows a no-shop message instead. onDestroyView detaches the
 * listener, so later updates no longer touch the destroyed views.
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
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.catalogue.CatalogueModel;

import java.util.ArrayList;
import java.util.List;

public class AllProductListFragment extends Fragment {

    View rootView;


    /**
     * Read from the "pinCode" argument; it is null when that argument is absent, and then the
     * query covers the whole catalogue.
     */
    String pinCode;
    private ShimmerFrameLayout shimmerView;

    //<editor-fold desc="RecyclerView Elements">
    RecyclerView recyclerView;
    /**
     * Rebuilt on every data change and handed to the adapter; whenever at least one entry matched,
     * its last element is the footer marker.
     */
    List<Product> products = new ArrayList<>();
    List<String> productNames = new ArrayList<>();

    /**
     * Placeholder until the first data change replaces it with an adapter built on the loaded
     * products.
     */
    AddToCartServiceListAdapter adapter = new AddToCartServiceListAdapter();
    //<editor-fold/>

    private Activity activity;
    LinearLayout noProductLayout;
    TextView noShopText;
    /**
     * Query and listener are both kept so onDestroyView can detach exactly the listener registered
     * here.
     */
    private Query catalogueQuery;
    private ValueEventListener catalogueListener;

    private void loadCatalogueByPinCode() {
        products = new ArrayList<>();
        // With a pin code, the pinCode filter runs on the server through orderByChild and equalTo,
        // so pinCode "123456" returns only children whose pinCode child equals that value.
        catalogueQuery = pinCode == null ? FirebaseDatabase.getInstance().getReference().child("CATALOGUE") : FirebaseDatabase.getInstance().getReference().child("CATALOGUE")
                .orderByChild("pinCode")
                .equalTo(pinCode);
        // addValueEventListener fires once with the current data and again on every later change,
        // so onDataChange has to rebuild the whole list each time.
        catalogueListener = catalogueQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Clearing first keeps repeated callbacks from stacking duplicate
                        // products.
                        products.clear();
                        for (DataSnapshot p : dataSnapshot.getChildren()) {
                            CatalogueModel catalogueModel = p.getValue(CatalogueModel.class);
                            // Only entries with online "Y" and status "A" pass, ignoring case; a
                            // null online or status simply fails the comparison, so such entries
                            // are skipped instead of throwing.
                            if ("Y".equalsIgnoreCase(catalogueModel.getOnline()) && "A".equalsIgnoreCase(catalogueModel.getStatus())) {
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
                                product.setPinCode(catalogueModel.getPinCode());
                                products.add(product);
                            }

                        }

                        // Hidden first so that a non-empty update hides a message left by an
                        // earlier empty one.
                        noProductLayout.setVisibility(View.GONE);
                        if (products.size() == 0) {
                            noProductLayout.setVisibility(View.VISIBLE);

                            /**
                             * to hide shimmer on no data
                             * */
                            shimmerView.stopShimmer();
                            shimmerView.setVisibility(View.GONE);
                            noShopText.setText("No Paan Shop Available\n  Selected Pin Code is : " + pinCode);
                        } else {
                            // marker item shown as the list footer
                            Product product = new Product();
                            // Added only when real items exist, so an empty result gives an empty
                            // adapter; for example, two matching entries give a list of three
                            // items.
                            product.setInstruction("Footer");
                            products.add(product);
                        }

                        // A new adapter is built on every change, replacing the one from the
                        // previous update.
                        adapter = new AddToCartServiceListAdapter(products, activity);
                        recyclerView.setAdapter(adapter);

                        /**
                         * to hide shimmer once the list is loaded
                         * */
                        shimmerView.stopShimmer();
                        shimmerView.setVisibility(View.GONE);
                    }

                    // On failure only a log entry is written; the shimmer and the list stay as
                    // they were.
                    @Override
                    public void onCancelled(DatabaseError error) {
                        //Handle possible errors.
                        Log.e("dd", "Failed to read user", error.toException());
                    }
                });

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paan_product_list_fragment, container, false);

        // Must run before recyclerView is used, because the generated binding assigns that field
        // from note_recycler_view.
        ButterKnife.bind(this, rootView);

        activity = getActivity();
        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);


        // getArguments() must be non-null here; a missing "pinCode" key yields null, which loads
        // every catalogue entry.
        pinCode = getArguments().getString("pinCode");

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));


        LinearLayout linearLayout = rootView.findViewById(R.id.linearLayout_service);

        // These views are assigned before the load starts because the database callback writes to
        // all three of them.
        noProductLayout = rootView.findViewById(R.id.linearLayout_no_product);
        shimmerView = (ShimmerFrameLayout) rootView.findViewById(R.id.shimmer_view_container);
        noShopText = rootView.findViewById(R.id.txt_view_no_paan_shop);
        loadCatalogueByPinCode();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Depends on onCreateView having run loadCatalogueByPinCode, which set both catalogueQuery
        // and catalogueListener.
        catalogueQuery.removeEventListener(catalogueListener);
    }
}
