/*
 * Shows a message passed in the "Message" extra with a single button whose target depends on the
 * "type" extra. "CA" looks up the signed-in user's services once and opens AddCatalogueActivity
 * for one of them. Any other type goes to the home screen. Back and up navigation do nothing, so
 * leaving needs the button or the menu's home item, which opens BusinessHomeActivity and finishes
 * this screen.
 */
package com.telnovo.paanhut.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.business.BusinessHomeActivity;
import com.telnovo.paanhut.catalogue.AddCatalogueActivity;
import com.telnovo.paanhut.home1.PannHutHomeActivity;
import com.telnovo.paanhut.seller.Service;

/**
 * The service field survives between taps, so a later lookup that finds nothing still sees the
 * service from an earlier one.
 */
public class Confirm extends AppCompatActivity {

    private FirebaseAuth auth;
    /**
     * Set true when a service with occupation code CA is found. Nothing in this class sets it back
     * to false.
     */
    boolean caVerified;
    Service service;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        // Shows the home icon but not an up arrow, so taps on it never reach onSupportNavigateUp.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Confirmation");
        auth = FirebaseAuth.getInstance();

        TextView confirm = (TextView)findViewById(R.id.confirm);

        // A missing extra gives a null message and an empty label.
        confirm.setText(getIntent().getStringExtra("Message"));
        final String type = getIntent().getStringExtra("type");

        Button login = (Button) findViewById(R.id.login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only "CA" leads anywhere other than PannHutHomeActivity. "Home", any other value
                // and null all open the home screen.
                if("Home".equalsIgnoreCase(type)) {
                    Intent i = new Intent(Confirm.this, PannHutHomeActivity.class);
                    startActivity(i);
                } else if("CA".equalsIgnoreCase(type)) {
                    checkCatalogueService();
                } else {
                    Intent i = new Intent(Confirm.this, PannHutHomeActivity.class);
                    startActivity(i);
                }
            }
        });


    }

    private void checkCatalogueService() {
        // The query matches serviceOwnedBy against the current user's email, so a user must be
        // signed in when the button is tapped.
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // Read once per tap, so a later change to the user's services opens no screen.
        databaseReference.child("SERVICE").orderByChild("serviceOwnedBy").equalTo(auth.getCurrentUser().getEmail()).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // The loop stops at the first service with occupation code CA. One
                        // AddCatalogueActivity opens, for that service, or else for the last
                        // service read.
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            service = postSnapshot.getValue(Service.class);
                            if ("CA".equalsIgnoreCase(service.getServiceOccupationCode())) {
                                caVerified = true;
                                break;
                            }

                        }
                        // Null only if no service has been read during the life of this screen.
                        // With no results on a later tap, the earlier service opens again.
                        if (service != null) {
                            Intent i = new Intent(Confirm.this, AddCatalogueActivity.class);
                            i.putExtra("service", service);
                            startActivity(i);
                        }
                    }
                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed read only logs, and no screen opens.
                        Log.e("dd", "Failed to read user",
                                databaseError.toException());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // Do nothing.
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
            // Finishing here removes this screen, so back from BusinessHomeActivity does not
            // return to it.
            startActivity(new Intent(this, BusinessHomeActivity.class));
            finish();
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
