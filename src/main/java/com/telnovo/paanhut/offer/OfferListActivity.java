/*
 * Lists the offers saved for the service passed in the start intent, in a RecyclerView. onCreate
 * binds the views with ButterKnife, then registers a continuous query on SERVICE_OFFER filtered by
 * serviceId. Every snapshot refills one shared list and installs a new OfferAdapter over it.
 * onDestroy removes that listener, so it relies on onCreate having completed.
 */
package com.telnovo.paanhut.offer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.List;

public class OfferListActivity extends AppCompatActivity
{
    RecyclerView recyclerView;
    Service service;
    private Activity activity;
    private Query offerQuery;
    private ValueEventListener offerListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploaded_offer_list_activity);

        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView message=(TextView)findViewById(R.id.message123);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Uploaded Offers List");
        activity = this;
        // Must come before recyclerView is used, because the binding class is what assigns
        // recyclerView from note_recycler_view.
        ButterKnife.bind(this);
        // The start intent must carry a Parcelable Service under "service"; a missing extras
        // bundle throws here.
        service=getIntent().getExtras().getParcelable("service");

        FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // One list is reused for every snapshot and cleared first, so removed offers disappear and
        // entries are not duplicated.
        final List<OfferModel> offers = new ArrayList<>();
        // Matches only offers whose serviceId equals this service's id. The listener fires once
        // with the current matches and again on each change.
        offerQuery = FirebaseDatabase.getInstance().getReference().child("SERVICE_OFFER").orderByChild("serviceId").equalTo(service.getServiceID());
        offerListener = offerQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                offers.clear();
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    OfferModel offerModel = postSnapshot.getValue(OfferModel.class);
                    offers.add(offerModel);
                }
                // A new adapter per snapshot, which redraws the whole list.
                OfferAdapter adapter = new OfferAdapter(offers,  activity);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops updates once the screen is gone.
        offerQuery.removeEventListener(offerListener);
    }

    @Override
    public boolean onSupportNavigateUp(){
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the options menu, but nothing is inflated into it.
        return true;
    }
}
