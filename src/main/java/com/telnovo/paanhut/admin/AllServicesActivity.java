/*
 * Shows every service under the database's SERVICE node, sorted, in a list of admin rows. A share
 * button sends a link built from the first service in the list. A single service list is shared by
 * the database listener and the share button: the listener refills it on each change and puts a
 * fresh AdminServiceAdapter on the RecyclerView, and the button reads from it.
 */
package com.telnovo.paanhut.admin;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.data.app.sorting.ServiceComparator;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Opens with an up arrow, which acts as back, and a menu item that goes to the home screen.
 */
public class AllServicesActivity extends AppCompatActivity {

    /**
     * Filled by ButterKnife.bind through AllServicesActivity_ViewBinding, so it is null until that
     * call.
     */
    RecyclerView recyclerView;

    private Activity activity;
    private FirebaseAuth auth;
    String userEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalogue_service_list_activity);

        // From Lollipop on, the window lets the app draw behind the system bars and uses the
        // toolbar background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Business Dashboard");
        getSupportActionBar().setSubtitle("List Of Catalogue services");
        this.activity = this;

        // This must run before the recyclerView setup below, or the field is still null.
        ButterKnife.bind(this);
        auth = FirebaseAuth.getInstance();


        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        auth = FirebaseAuth.getInstance();

        // The same list object is cleared and refilled by the listener and read by the share
        // button, so the button always sees the latest snapshot.
        final List<Service> services = new ArrayList<>();

        SharedPreferences prefs = getSharedPreferences("MyPrefs",
                MODE_PRIVATE);
        prefs.edit();
        // The email stored under "email" wins. Otherwise the signed-in Firebase user's email is
        // used if there is one.
        userEmail = prefs.getString("email", null);
        prefs.getString("phoneNo", null);

        if (userEmail == null && auth.getCurrentUser() != null) {
            userEmail = auth.getCurrentUser().getEmail();
        }


         {
            // The listener stays attached to the whole SERVICE node, so every change under it runs
            // onDataChange again.
            FirebaseDatabase.getInstance().getReference().child("SERVICE").addValueEventListener(
                    new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Clearing first keeps repeated snapshots from piling up duplicate
                            // rows.
                            services.clear();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                Service service = postSnapshot.getValue(Service.class);

                                services.add(service);
                            }

                            // Sorting before the adapter is built fixes both the row order and
                            // which service counts as first for sharing.
                            Collections.sort(services, new ServiceComparator());

                            // A new adapter per snapshot means a search typed into an earlier
                            // adapter is dropped when the data changes.
                            AdminServiceAdapter adapter = new AdminServiceAdapter(services, AllServicesActivity.this.activity);

                            AllServicesActivity.this.recyclerView.setAdapter(adapter);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            Log.e("dd", "Failed to read user",
                                    databaseError.toException());
                        }
                    });
        }

        FloatingActionButton send_fab = (FloatingActionButton) findViewById(R.id.share_service);
        send_fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The list is empty until the first snapshot arrives, and a tap during that time
                // only shows the toast.
                if(services.size() > 0) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
    
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Apps ");
                    String shareBody = "\nHello,\n\nRecommending to visit my business catalog store and you can easily order using whatsApp .\n" +
                            "https://store.example/#/search?serviceName=" + services.get(0).getServiceID();
                    sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sendIntent, "Share With"));
                } else {
                    Toast.makeText(getApplicationContext(), "Please create catalogue service and then you can share with!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.home) {
            // Opens the home screen on top and leaves this screen on the back stack.
            startActivity(new Intent(this, PannHutHomeActivity.class));

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
