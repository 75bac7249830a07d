/*
 * Lists the cities stored under the "city" node of Firebase Realtime Database. onCreate first
 * binds recyclerView through ButterKnife, and that must come before the field is used. It then
 * adds a value listener that refills one shared list on every change and sets a fresh adapter each
 * time. A touch listener reads the tapped city from that same list, and onDestroy removes the
 * database listener again.
 */
package com.telnovo.paanhut.city;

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

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    private Activity activity;
    private DatabaseReference cityReference;
    private ValueEventListener cityListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView textView = (TextView) findViewById(R.id.message123);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Cities List");
        activity = this;

        // Assigns recyclerView through CityListActivity_ViewBinding; the calls on recyclerView
        // below depend on it.
        ButterKnife.bind(this);

        FirebaseAuth auth = FirebaseAuth.getInstance();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        final List<City> cities = new ArrayList<City>();
        FirebaseDatabase database = FirebaseDatabase.getInstance();

        // Fill the list from the "city" node; onDestroy removes the listener.
        cityReference = database.getReference("city");
        cityListener = cityReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Each snapshot holds the whole node, so the list is cleared first and refilled
                // rather than appended to.
                cities.clear();
                for (DataSnapshot ds : snapshot.getChildren()) {
                    City c = ds.getValue(City.class);

                    cities.add(c);
                }

                // Each change builds a new adapter over the same list instead of notifying the old
                // one.
                CityListAdapter cityAdapter = new CityListAdapter(cities, activity);
                recyclerView.setAdapter(cityAdapter);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // On a failed or denied read the list keeps whatever it showed before.
                Log.e("dd", "Failed to read user", error.toException());
            }
        });

        recyclerView.addOnItemTouchListener(new CityTouchListener(getApplicationContext(), new CityTouchListener.OnItemClickListener() {
            @Override

            public void onItemClick(View view, int position) {

                City tempCity = cities.get(position);
            }
        }));


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the database would keep calling back into an activity that is already
        // destroyed.
        cityReference.removeEventListener(cityListener);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;

    }
}
