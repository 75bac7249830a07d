/*
 * Lists one shop's active products for customers and keeps the list live while the screen is open.
 * onCreate finds the views, reads serviceId and calls loadCatalogues, which attaches a value
 * listener to the shop's CATALOGUE query. Each delivery rebuilds the shared catalogues list and
 * sets a new adapter. onDestroy detaches that listener using the query and listener kept in
 * fields.
 */
package com.telnovo.paanhut.catalogue;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A shop's catalogue as customers see it: the active CATALOGUE entries whose serviceId is the
 * "serviceId" extra, newest first, in CatalogueListAdapter rows. A tap on a row opens
 * ViewDetailsCatalogueActivity (the adapter does that). Started from the home lists for shops that
 * do not take online orders.
 */
public class ViewCatalogueListActivity extends BaseActivity {

    RecyclerView recyclerView;
    LinearLayout noProductLayout;
    String serviceId;
    /**
     * Shared by every delivery and passed to each new adapter; it is emptied and refilled in
     * place.
     */
    final List<CatalogueModel> catalogues = new ArrayList<>();
    /**
     * Kept with catalogueListener so onDestroy can detach the same listener from the same query.
     */
    Query catalogueQuery;
    ValueEventListener catalogueListener;

    /**
     * Keeps only status "A" entries, as the other customer lists do. The listener stays attached, so
     * a change to the shop's catalogue rebuilds the list.
     */
    private void loadCatalogues() {
        catalogueQuery = FirebaseDatabase.getInstance()
                .getReference()
                .child("CATALOGUE")
                .orderByChild("serviceId").equalTo(serviceId);
        catalogueListener = catalogueQuery
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot snapshot) {
                        // Cleared first, so a repeated delivery replaces the rows.
                        catalogues.clear();
                        // All children share the filtered serviceId, so they arrive in key order;
                        // push keys grow with time, so this order is oldest first until the
                        // reversal below.
                        for (DataSnapshot postSnapshot : snapshot.getChildren()) {
                            // Each child is mapped to a CatalogueModel by property name.
                            CatalogueModel catalogueModel = postSnapshot.getValue(CatalogueModel.class);
                            // Entries with any other status, or none, are left out; "a" counts as
                            // active too.
                            if ("A".equalsIgnoreCase(catalogueModel.getStatus())) {
                                catalogues.add(catalogueModel);
                            }
                        }
                        // Reset on every delivery so the empty view shows only while the filtered
                        // list is empty.
                        noProductLayout.setVisibility(View.GONE);
                        if (catalogues.size() == 0) {
                            noProductLayout.setVisibility(View.VISIBLE);
                        } else {
                            // The shop's name comes with its entries.
                            getSupportActionBar().setSubtitle(catalogues.get(0).getServiceName());
                        }
                        // Newest first, as in the owner's product list.
                        Collections.reverse(catalogues);
                        // A new adapter is set on every delivery, holding the same list object.
                        CatalogueListAdapter adapter = new CatalogueListAdapter(catalogues, ViewCatalogueListActivity.this);
                        recyclerView.setAdapter(adapter);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A cancelled read only logs; the rows already shown stay as they were.
                        Log.e("dd", "Failed to read catalogue", databaseError.toException());
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_catalogue_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Catalogue");

        // Initialises the default Firebase app before the database is used in loadCatalogues.
        FirebaseApp.initializeApp(this);
        serviceId = getIntent().getStringExtra("serviceId");

        recyclerView = (RecyclerView) findViewById(R.id.note_recycler_view);
        // The list's own size is treated as fixed when its contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noProductLayout = (LinearLayout) findViewById(R.id.linearLayout_no_product);

        // Runs after the views the callback uses are found.
        loadCatalogues();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the listener would keep firing into a destroyed activity.
        catalogueQuery.removeEventListener(catalogueListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
