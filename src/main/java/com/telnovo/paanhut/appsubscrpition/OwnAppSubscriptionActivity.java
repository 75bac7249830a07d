/*
 * Shows the active subscription offers read live from the OFFER_PACKAGES node of the Firebase
 * Realtime Database, sorted by sequence, and opens the payment-option screen for the tapped offer.
 * The offers list is shared by the database listener, which refills it, and by the tap listener,
 * which reads from it by position, so row positions match the filtered, sorted list. The service
 * from the launching intent is passed on unchanged.
 */
package com.telnovo.paanhut.appsubscrpition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OwnAppSubscriptionActivity extends AppCompatActivity {


    RecyclerView recyclerView;


    Service service;
    private Activity activity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.own_app_subscription_activity );


        Toolbar toolbar = (Toolbar) findViewById( R.id.toolbar );
        TextView pageMessage = (TextView) findViewById( R.id.message123 );

        setSupportActionBar( toolbar );
        setTitle( "Select Your Plan" );
        getWindow().addFlags( android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );

        getWindow().setStatusBarColor( Color.TRANSPARENT );
        Drawable background = getResources().getDrawable( R.drawable.bg_toolbar );
        getWindow().setBackgroundDrawable( background );

        activity = this;

        Bundle bundle = getIntent().getExtras();

        service = bundle.getParcelable( "service" );


        FirebaseAuth auth = FirebaseAuth.getInstance();

        final List<AdminOfferModel> offers = new ArrayList<>();

        // Binding must come before recyclerView is used, since the field is only set by
        // OwnAppSubscriptionActivity_ViewBinding.
        ButterKnife.bind( this );
        recyclerView.setHasFixedSize( true );
        recyclerView.setLayoutManager( new LinearLayoutManager( activity) );

        // addValueEventListener fires once with the current data and again on every change, so
        // each call clears the list and rebuilds it rather than appending.
        FirebaseDatabase.getInstance().getReference( "OFFER_PACKAGES" ).addValueEventListener( new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                AdminOfferModel offer;
                offers.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    offer = ds.getValue( AdminOfferModel.class );
                    // Only offers whose status is "A", in any letter case, are kept.
                    if ("A".equalsIgnoreCase(offer.getOfferStatus())) {
                        offers.add( offer );

                    }
                }


                Collections.sort( offers, new AdminOfferSequenceComparator() );
                // A new adapter is set on each update instead of notifying the old one.
                PackageAdapter adapter = new PackageAdapter( offers, activity );
                recyclerView.setAdapter( adapter );

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Errors such as a denied read are only logged; the list stays as it was.
                Log.e( "dd", "Failed to read user", databaseError.toException() );
            }
        } );


        recyclerView.addOnItemTouchListener( new TapTouchListener( getApplicationContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                AdminOfferModel selectedOffer = offers.get( position );


                // Puts the extras OwnAppPaymentOptionActivity reads in onCreate, under the same
                // keys.
                Intent i = new Intent(OwnAppSubscriptionActivity.this, OwnAppPaymentOptionActivity.class);
                i.putExtra("service",service);
                i.putExtra("adminOfferModel", selectedOffer);
                startActivity(i);

            }
        } ) );


    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back.
        onBackPressed();
        return true;
    }

}
