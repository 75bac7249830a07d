/*
 * Screen listing the signed-in user's services, live from Firebase. onCreate binds views, then
 * queries SERVICE for records whose serviceOwnedBy equals the user's email. A listener rebuilds
 * and sorts one shared list on each change and attaches a new adapter around it. The row click
 * handler reads that same list by position, so clicks line up with rows. onDestroy removes the
 * listener, and the menu leads to adding a service or to the home screen.
 */
package com.telnovo.paanhut.seller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
import com.telnovo.paanhut.city.CityTouchListener;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.lookup.LookupListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the signed-in user's records under the SERVICE node and opens a service's lookup screen
 * only once that service is approved.
 */
public class ServiceListActivity extends AppCompatActivity {
RecyclerView recyclerView;

private Activity activity;
// Kept so that onDestroy can remove the listener.
private Query serviceQuery;
private ValueEventListener serviceListener;
@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        Toolbar toolbar = findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        TextView textView = findViewById(R.id.message123);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("My Services");
        activity = this;
        // ButterKnife fills recyclerView here, so this call must come before the recyclerView
        // setup below.
        ButterKnife.bind(this);

        FirebaseAuth mAuth = FirebaseAuth.getInstance();

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final List<Service> services = new ArrayList<>();

        FirebaseDatabase db = FirebaseDatabase.getInstance();

        // getCurrentUser() must be non-null here, so the screen expects a signed-in user. Only
        // records whose serviceOwnedBy child equals that user's email are returned.
        serviceQuery = FirebaseDatabase
        .getInstance()
        .getReference("SERVICE").orderByChild("serviceOwnedBy").equalTo(mAuth.getCurrentUser().getEmail());
        // The listener fires once with the current data and again after every change under the
        // query, until onDestroy removes it.
        serviceListener = serviceQuery.addValueEventListener(new ValueEventListener() {
@Override
public void onDataChange(DataSnapshot dataSnapshot) {

        // Each delivery carries all of the user's services, so the list is emptied first; otherwise
        // rows would repeat on every change.
        services.clear();


        for (DataSnapshot data : dataSnapshot.getChildren()) {

        Service value = data.getValue(Service.class);
        services.add(value);


        }
        // Sorting happens in place on the shared list, so the click handler's position lookup sees
        // rows in the same order as the adapter.
        Collections.sort(services, new com.data.app.sorting.ServiceComparator());

        // Each delivery attaches a fresh adapter wrapping the same list object.
        ServiceAdapter adapter = new ServiceAdapter(services, activity);
        recyclerView.setAdapter(adapter);


        }

@Override
public void onCancelled(DatabaseError error) {
        Log.e("dd", "Failed to read user", error.toException());
        }
        });



        recyclerView.addOnItemTouchListener(
        new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
@Override
public void onItemClick(View view, int position) {
        Service service = services.get(position);


        // Only status "A", in any case, opens the lookup screen with the service as an extra. "P",
        // null or any other value shows the pending toast instead.
        if ("A".equalsIgnoreCase(service.getStatus())) {
        Intent intent = new Intent(getApplicationContext(), LookupListActivity.class);

        intent.putExtra("service", service);

        startActivity(intent);

        } else {

        Toast.makeText(getApplicationContext(), "Service Approval Pending", Toast.LENGTH_LONG).show();

        }
        }
        })
        );

        }

@Override
protected void onDestroy() {
        super.onDestroy();
        serviceQuery.removeEventListener(serviceListener);
        }

@Override
public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.add_home, menu);
        return true;
        }

@Override
public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.add:
        Intent intent = new Intent(this, AddServiceActivity.class);
        startActivity(intent);
        // Adding a service closes this screen, while the home item leaves it on the back stack.
        finish();
        return true;
        case R.id.home:
        intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        return true;

default:
        return super.onOptionsItemSelected(item);
        }
        }

@Override
public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts like the back button.
        onBackPressed();
        return true;
        }
        }
