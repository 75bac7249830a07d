/*
 * Shows the children of the Firebase "city" node as City rows in a RecyclerView. onCreate sets up
 * the toolbar with up navigation, binds views through ButterKnife, and registers a
 * ValueEventListener that rebuilds the whole list and a new CityListAdapter on each snapshot.
 * onDestroy removes that listener. The cities list is shared by the database listener and the row
 * touch listener.
 */
package com.telnovo.paanhut.review;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.city.City;
import com.telnovo.paanhut.city.CityListAdapter;
import com.telnovo.paanhut.city.CityTouchListener;

import java.util.ArrayList;
import java.util.List;

public class ReviewListActivity extends AppCompatActivity {
    private Activity activity;
    private DatabaseReference cityReference;
    private ValueEventListener cityListener;


    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        final TextView textView = findViewById(R.id.message123);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Cities List");
        // Set here because it is used below as the context for the layout manager and the adapter.
        activity = this;
        // Must run before recyclerView is used below, since this call assigns that field.
        ButterKnife.bind(this);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // One list instance is reused by both listeners, so a touch always indexes the latest
        // snapshot.
        final List<City> cities = new ArrayList<>();
        // onDestroy removes this listener.
        cityReference = FirebaseDatabase.getInstance().getReference("city");
        cityListener = cityReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Cleared first so that each snapshot replaces the rows instead of adding to them;
                // an empty node leaves the list and the adapter empty.
                cities.clear();
                for (DataSnapshot ds : dataSnapshot.getChildren()) {
                    City city = ds.getValue(City.class);
                    cities.add(city);
                }

                // A fresh adapter on every change redraws all rows rather than notifying single
                // item changes.
                CityListAdapter adapter = new CityListAdapter(cities, activity);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Read failures, such as denied access, are only logged, and the list keeps its
                // last contents.
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });

        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                City city = cities.get(position);
            }
        }));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep receiving updates, and keep a reference to this
        // activity, after it is destroyed.
        cityReference.removeEventListener(cityListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the toolbar behaves like the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
