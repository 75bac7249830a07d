/*
 * Reads the AUDIT_LOG entries whose serviceId equals the shop passed in the intent and shows them
 * in a RecyclerView. A live value listener rebuilds the whole list and a fresh adapter on every
 * change, so new calls or orders appear while the screen is open. An empty result puts a notice in
 * the message view instead.
 */
package com.telnovo.paanhut.welcome;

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

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.auditlog.AuditLog;
import com.telnovo.paanhut.seller.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The seller's activity list for the shop in the "service" extra: the customers' calls, WhatsApp
 * chats and WhatsApp orders recorded in AUDIT_LOG for that shop, newest first.
 */
public class ActivityListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    Service service;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_activity);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        final TextView messageView = findViewById(R.id.message123);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Activities");
        activity = this;

        // Requires the intent to carry a Parcelable Service under the "service" key. With no
        // extras, or no such key, the getServiceID call below throws a NullPointerException.
        service = getIntent().getExtras().getParcelable("service");

        recyclerView = findViewById(R.id.note_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // Created once and shared by every listener call; each snapshot refills it, and it is
        // handed to the adapter as it is.
        final List<AuditLog> auditLogs = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference().child("AUDIT_LOG").orderByChild("serviceId")
                .equalTo(service.getServiceID()).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each change delivers the full set of matching records, so the list is emptied
                // first; without this, records would be duplicated on every update.
                auditLogs.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    auditLogs.add(postSnapshot.getValue(AuditLog.class));
                }
                // Push keys grow with time, so reversing puts the newest record first.
                Collections.reverse(auditLogs);
                // The text is cleared when records exist, so a notice shown earlier does not stay
                // once activity arrives.
                messageView.setText(auditLogs.size() == 0 ? "    No activity found for this shop.." : "");
                ActivityListAdapter adapter = new ActivityListAdapter(auditLogs, activity);
                recyclerView.setAdapter(adapter);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // A failed read is only logged; the list keeps whatever it showed last.
                Log.e("dd", "Failed to read activities", databaseError.toException());
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the options menu stays empty.
        return true;
    }
}
