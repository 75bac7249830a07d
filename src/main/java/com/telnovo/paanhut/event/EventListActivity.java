/*
 * Shows a vertical list of events read live from the SOCIETY_EVENT node of the Firebase Realtime
 * Database, keeping only those whose status equals "A" in any letter case. onCreate binds the
 * recycler view through ButterKnife and registers a value listener that rebuilds the list and a
 * new adapter on every change. onDestroy removes that same listener using the stored query and
 * listener fields. The options menu's add item opens AddEventActivity with the societyId from the
 * launching intent, and both menu actions finish this screen.
 */
package com.telnovo.paanhut.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.home.MainActivity;
import com.telnovo.paanhut.login.TapTouchListener;

import java.util.ArrayList;
import java.util.List;

public class EventListActivity extends BaseActivity{
    RecyclerView recyclerView;
    private Activity activity;
    /**
     * Read from the launching intent's "societyId" extra and only passed on when adding an event;
     * it is null if the extra was not supplied.
     */
    String societyId;
    /**
     * Kept as fields so onDestroy can detach exactly the listener added in onCreate;
     * addValueEventListener returns the listener it was given.
     */
    private Query query;
    private ValueEventListener eventsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
         // Declared final so the anonymous database listener can write the empty-list message into
         // it.
         final TextView messageView = findViewById(R.id.message123);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setSubtitle("Events");
        activity = this;
        // Must run before recyclerView is touched: it fills that field through
        // EventListActivity_ViewBinding, and without it the next line throws a
        // NullPointerException.
        ButterKnife.bind(this);
        societyId = getIntent().getStringExtra("societyId");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // One list reused by every callback, so it is cleared at the start of each snapshot to
        // keep earlier events from being counted twice.
        final List<Event> events = new ArrayList<>();
        query = FirebaseDatabase.getInstance().getReference("SOCIETY_EVENT");

        // The listener fires once with the current data and again on each change under
        // SOCIETY_EVENT until onDestroy removes it.
        eventsListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.i("dataSnapshot", dataSnapshot.toString());
                events.clear();
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    Log.i("dataSnapshot1", postSnapshot.toString());
                    Event event = postSnapshot.getValue(Event.class);
                    // Calling equalsIgnoreCase on the literal also handles a null status, which
                    // just drops the event; for statuses "a", "B" and null, only the first is
                    // kept.
                    if ("A".equalsIgnoreCase(event.getStatus())) {
                        Log.i("Name", event.getName());
                        events.add(event);
                    }
                }
                // The message is set only when no child passed the status check, including when
                // the node has no children at all.
                if(events.size()==0){
                    messageView.setText("    No Information found for the Events..");
                }
                // A fresh adapter per snapshot replaces the old one, so the whole list is redrawn
                // on each database change.
                EventListAdapter adapter = new EventListAdapter(events,activity);
                recyclerView.setAdapter(adapter);

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.e("dd", "Failed to read user", databaseError.toException());
            }
        });
        recyclerView.addOnItemTouchListener(new TapTouchListener(getApplicationContext(), new TapTouchListener.OnItemClickListener(){
            @Override
            public void onItemClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, the listener would keep firing after the activity is destroyed and keep
        // its views and list reachable.
        query.removeEventListener(eventsListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.add_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.add:
                // The societyId is forwarded to the add screen and this activity finishes, so Back
                // from there does not come back to this list.
                addEvent(societyId);
                break;
            case R.id.home:
                goHome();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Opens MainActivity and finishes this screen so it is not left on the back stack beneath it.
     */
    private void goHome() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
    private void addEvent(String societyId) {
        Intent intent = new Intent(getApplicationContext(),AddEventActivity.class);
        intent.putExtra("societyId",societyId);
        startActivity(intent);
        finish();
    }
}
