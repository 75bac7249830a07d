/*
 * Lists the addresses stored for one service, lets the user search them by name or phone number,
 * and passes the tapped address on to the offline payment screen. onCreate reads serviceId,
 * whatsApp and mobile from the intent, binds the RecyclerView through ButterKnife and starts a
 * live database query. Each snapshot rebuilds the shared addresses list and installs a new
 * AddressAdapter over it. Search text goes to the current adapter's filter, and a row tap reads
 * from that adapter's shown list; the query listener stays attached until onDestroy removes it.
 */
package com.telnovo.paanhut.address;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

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
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.login.TapTouchListener;
import com.telnovo.paanhut.payment.OfflinePaymentOptionActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchAddressListActivity extends BaseActivity {

    RecyclerView recyclerView;
    /**
     * A placeholder with no list until the first snapshot arrives and loadAddresses replaces it.
     */
    AddressAdapter adapter= new AddressAdapter();
    String serviceId;
    String whatsApp;
    String mobileNo;
    private Activity activity;
    /**
     * Every adapter built in loadAddresses gets this same list object, which serves as both its
     * full and its shown list until a search result replaces the shown one.
     */
    List<AddressModel> addresses = new ArrayList<>();
    Query addressQuery;
    ValueEventListener addressListener;
    private void loadAddresses(String query) {
        addressQuery = FirebaseDatabase.getInstance().getReference().child("ADDRESS").orderByChild("serviceId").equalTo(query);
        // addValueEventListener fires again on every change to the matching data; the returned
        // listener is kept so onDestroy can detach it.
        addressListener = addressQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Clearing first makes each snapshot replace the list rather than add to it.
                addresses.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                     AddressModel model  =   ds.getValue(AddressModel.class);
                     addresses.add(model);
                }
                // Each snapshot brings a new adapter and with it a new filter, so after an update
                // the full result set is shown.
                adapter = new AddressAdapter(addresses,activity);
                recyclerView.setAdapter(adapter);
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_address_list_activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);

        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView noItem   = (TextView) findViewById(R.id.message123);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        serviceId   = getIntent().getStringExtra("serviceId");
        activity = this;

        // Runs the generated SearchAddressListActivity_ViewBinding, which assigns recyclerView;
        // this must happen before recyclerView is configured below.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        SharedPreferences settings = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        String cityValue = settings.getString("city", null);
        String society = settings.getString("society", null);
        whatsApp = getIntent().getStringExtra("whatsApp");
        mobileNo = getIntent().getStringExtra("mobile");
        getSupportActionBar().setTitle("Search Address");

        FirebaseAuth.getInstance();

        //set layout on recyclerView
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final TextView cross =(TextView)findViewById(R.id.txt_cross);
        EditText inputSearch   =  (EditText) findViewById(R.id.txt_view_by_search_box) ;
        // Called after the layout manager is set, because the snapshot callback installs its
        // adapter on recyclerView.
        loadAddresses(serviceId);
        inputSearch.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // When user changed the Text
                if(cs.length() == 0)
                {
                    cross.setVisibility(View.GONE);
                }
                else
                {
                    cross.setVisibility(View.VISIBLE);
                }

                // Reads the activity field on every change, so it filters whichever adapter the
                // latest snapshot installed.
                SearchAddressListActivity.this.adapter.getFilter().filter(cs.toString());
            }

            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            public void afterTextChanged(Editable arg0) {

            }
        });
        recyclerView.addOnItemTouchListener(new TapTouchListener(getApplicationContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // positions refer to the adapter's current (possibly filtered) list
                AddressModel model=adapter.getItem(position);
                Intent intent = new Intent(SearchAddressListActivity.this, OfflinePaymentOptionActivity.class);
                intent.putExtra("whatsApp",whatsApp);
                intent.putExtra("mobileNo",mobileNo);
                intent.putExtra("address",model);
                intent.putExtra("online", "N");
                startActivity(intent);            }
        }));




    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the live listener so snapshots stop arriving once the activity is gone;
        // addressQuery was set by loadAddresses during onCreate.
        addressQuery.removeEventListener(addressListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

}
