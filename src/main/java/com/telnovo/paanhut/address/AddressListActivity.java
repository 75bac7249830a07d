/*
 * Lists the signed-in user's addresses from the ADDRESS node of Firebase Realtime Database and
 * keeps the list current while the screen lives. loadAddresses attaches a value listener that
 * rebuilds the shared addresses list on every change and sets a new AddressAdapter on the
 * RecyclerView. The touch listener reads that same list by position and opens EditAddressActivity
 * with the tapped model as a parcel. onCreate must bind views and get FirebaseAuth before
 * loadAddresses runs, and onDestroy detaches the listener.
 */
package com.telnovo.paanhut.address;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.FirebaseApp;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.login.TapTouchListener;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity {


    private FirebaseAuth firebaseAuth;
    /**
     * Set to this in onCreate and passed to the adapter and the layout manager as their context.
     */
    private Activity activity;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Filled only by the database listener and read by the tap handler, so a tapped position
     * indexes the list the adapter was built from.
     */
    List<AddressModel> addresses = new ArrayList<>();

    RecyclerView recyclerView;
    DatabaseReference addressRef;
    ValueEventListener addressListener;

    /**
     * Reads the whole ADDRESS node rather than a query, so every entry is downloaded and then
     * filtered on the device.
     */
    private void loadAddresses() {
        // The entry point for the Firebase Realtime Database.
        FirebaseDatabase fd = FirebaseDatabase.getInstance();
        // reference to the ADDRESS node
        addressRef = fd.getReference("ADDRESS");
        // add a listener to read that value
        addressListener = addressRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Clearing first makes each change event rebuild the list from the full snapshot
                // instead of appending duplicates.
                addresses.clear();
                for (DataSnapshot userSnapshot : dataSnapshot.getChildren()) {
                    AddressModel addressModel = userSnapshot.getValue(AddressModel.class);
                    // Case is ignored when matching emails. An entry with no user email fails the
                    // match, because equalsIgnoreCase returns false for null.
                    if (firebaseAuth.getCurrentUser().getEmail().equalsIgnoreCase(addressModel.getUserEmail())) {
                        addresses.add(addressModel);
                    }
                    AddressAdapter adapter = new AddressAdapter(addresses, activity);

                    recyclerView.setAdapter(adapter);

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // handle the error
                Log.e("dd", "Failed to read user",
                        databaseError.toException());
            }
        });


    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable d = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(d);
        }
        Toolbar pannhutToolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView mToolbarView = (TextView) findViewById(R.id.message123);
        setSupportActionBar(pannhutToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        // Binding fills recyclerView from the layout. It has to run before recyclerView is
        // configured below, which would otherwise throw a NullPointerException.
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        SharedPreferences sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        final String city = sharedPref.getString("city", null);
        final String society = sharedPref.getString("society", null);
        getSupportActionBar().setTitle("List Of Addresses");
        // firebaseAuth is read inside the listener, so it is assigned before loadAddresses
        // attaches that listener.
        firebaseAuth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        loadAddresses();
        recyclerView.addOnItemTouchListener(new TapTouchListener(getApplicationContext(), new TapTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                AddressModel clickedAddress = addresses.get(position);

                Intent gotoEditAddressPage = new Intent(AddressListActivity.this, EditAddressActivity.class);
                // AddressModel is Parcelable, so the model itself travels in the "address" extra.
                gotoEditAddressPage.putExtra("address", clickedAddress);
                startActivity(gotoEditAddressPage);


            }
        }));

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.address, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final Intent intent;
        switch (item.getItemId()) {
            case R.id.help:
                intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", "https://help.example/services.html");
                startActivity(intent);
                return true;
            case R.id.add:
                intent = new Intent(this, AddAddressActivity.class);
                startActivity(intent);

                // finish drops this list from the back stack, so returning to it later creates a
                // new list and a new listener.
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the listener stops further change events from touching this destroyed
        // activity's list and RecyclerView.
        addressRef.removeEventListener(addressListener);
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
