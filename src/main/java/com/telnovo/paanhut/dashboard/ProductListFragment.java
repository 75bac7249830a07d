/*
 * Lists one service's catalogue entries live from the Firebase Realtime Database, using the
 * CATALOGUE children whose serviceId equals the service's id. onCreateView binds the views, reads
 * the service from the arguments and then calls loadCatalogues. That attaches a listener which
 * rebuilds catalogues and installs a new adapter on every change. A tap on a row opens the details
 * screen, or the add screen when the entry has no id; the floating button always opens the add
 * screen. onDestroyView detaches the listener so that later updates stop reaching the destroyed
 * views.
 */
package com.telnovo.paanhut.dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.catalogue.CatalogueListAdapter;
import com.telnovo.paanhut.catalogue.CatalogueModel;
import com.telnovo.paanhut.catalogue.DetailsCatalogueActivity;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProductListFragment extends Fragment {

    View rootView;

    RecyclerView recyclerView;
    LinearLayout noProductLayout;
    Service service;
    private Activity activity;
    /**
     * Shared by the data listener and the tap handler. A tapped position indexes this list, so its
     * order (reversed) must match what the adapter shows.
     */
    final List<CatalogueModel> catalogues = new ArrayList<>();
    // Kept so that onDestroyView can remove the listener.
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * Requires service, noProductLayout, recyclerView and activity to be set first; onCreateView
     * calls it only after assigning them.
     */
    private void loadCatalogues() {
        // orderByChild plus equalTo filters on the server, so only matching children arrive in
        // each snapshot.
        catalogueQuery = FirebaseDatabase.getInstance()
                .getReference()
                .child("CATALOGUE")
                .orderByChild("serviceId").equalTo(service.getServiceID());
        catalogueListener = catalogueQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Each onDataChange carries the full matching set, not a diff; without
                        // this clear, every update would append duplicates.
                        catalogues.clear();
                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                            CatalogueModel catalogueModel = postSnapshot.getValue(CatalogueModel.class);
                            catalogues.add(catalogueModel);
                        }
                        // Hidden first, then shown only for an empty result. Zero entries make the
                        // "no product" layout VISIBLE, while three entries leave it GONE.
                        noProductLayout.setVisibility(View.GONE);
                        if (catalogues.size() == 0) {
                            noProductLayout.setVisibility(View.VISIBLE);
                        }
                        // Children that share a serviceId arrive in key order, so reversing shows
                        // them in descending key order.
                        Collections.reverse(catalogues);
                        // A new adapter is built on every update instead of notifying the old one.
                        CatalogueListAdapter adapter = new CatalogueListAdapter(catalogues, activity);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError firebaseError) {
                        // Read errors are only logged; the list keeps its last content.
                        Log.e("dd", "Failed to read user", firebaseError.toException());
                    }

                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.catalogue_list_fragment, container, false);
        // Runs ProductListFragment_ViewBinding, which sets recyclerView; this must come before any
        // recyclerView use below.
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        FirebaseApp.initializeApp(getActivity());
        FirebaseAuth auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        Bundle args = getArguments();
        // Precondition: the arguments hold a "service" parcelable, as
        // DashboardActivity.switchFragment supplies.
        service = (Service) args.getParcelable("service");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        LinearLayout linearLayoutService = (LinearLayout) rootView.findViewById(R.id.linearLayout_service);
        noProductLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout_no_product);
        // Called after noProductLayout is found, because the data callback toggles it.
        loadCatalogues();
        final FloatingActionButton addCatalogue = (FloatingActionButton) rootView.findViewById(R.id.fab);
        addCatalogue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), AddCatalogueActivity.class);
                i.putExtra("service", service);
                startActivity(i);
            }
        });
        recyclerView.addOnItemTouchListener(new TapTouchListener(getContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CatalogueModel catalogueModel = catalogues.get(position);
                // An entry with an empty or null catalogueId opens the add screen instead of the
                // details screen.
                if (TextUtils.isEmpty(catalogueModel.getCatalogueId())) {
                    Intent i = new Intent(getContext(), AddCatalogueActivity.class);
                    i.putExtra("service", service);
                    startActivity(i);
                } else {
                    Intent i = new Intent(getContext(), DetailsCatalogueActivity.class);
                    i.putExtra("catalogueModel", catalogueModel);
                    // The details screen also gets the service's online mode, which the model
                    // alone does not carry.
                    i.putExtra("serviceOnline", service.getOnlineMode());
                    startActivity(i);
                }
            }
        }));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching here stops onDataChange from touching views of a destroyed layout; a new view
        // calls loadCatalogues again.
        catalogueQuery.removeEventListener(catalogueListener);
    }
}
