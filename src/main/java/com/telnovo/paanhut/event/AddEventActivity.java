/*
 * The save button checks the name, then saveEvent writes the Event. After that the screen reopens
 * EventListActivity with the same society and finishes itself. societyId is read from the intent
 * once in onCreate and shared by saveEvent and the return intent. getCurrentUserId and
 * getCurrentDate come from BaseActivity.
 */
package com.telnovo.paanhut.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;

/**
 * Adds an event for the society in the "societyId" extra to SOCIETY_EVENT, with status "A" so that
 * EventListActivity lists it, then returns to that list.
 */
public class AddEventActivity extends BaseActivity {
    /**
     * Null when the opening intent has no "societyId" extra. The event is then stored without a
     * society, and the reopened list receives null as well.
     */
    String societyId;
    EditText nameInput;
    EditText descriptionInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_event_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("Add Event");
        societyId = getIntent().getStringExtra("societyId");
        nameInput = findViewById(R.id.event_name);
        descriptionInput = findViewById(R.id.event_description);
        Button saveButton = findViewById(R.id.btn_save_event);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field counts as missing, so a name made of spaces passes. The
                // description may be left empty.
                if (TextUtils.isEmpty(nameInput.getText())) {
                    Toast.makeText(getApplicationContext(), "Enter Event Name !", Toast.LENGTH_SHORT).show();
                    nameInput.requestFocus();
                    return;
                }
                // setValue is not awaited, so the success toast and the navigation happen as soon
                // as the write is queued, not when the server confirms it.
                saveEvent(nameInput.getText().toString(), descriptionInput.getText().toString());
                Toast.makeText(getApplicationContext(), "Event Successfully added", Toast.LENGTH_LONG).show();
                // EventListActivity finished itself when it opened this screen, so it is started
                // again with the same society.
                Intent intent = new Intent(getApplicationContext(), EventListActivity.class);
                intent.putExtra("societyId", societyId);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Stores the event under a new push key, which also becomes its eventId.
     */
    private void saveEvent(String name, String description) {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference("SOCIETY_EVENT");
        // push() creates the key on the device without a round trip, and its keys sort in creation
        // order.
        String key = reference.push().getKey();
        Event event = new Event();
        event.setEventId(key);
        event.setSocietyId(societyId);
        event.setName(name);
        event.setDescription(description);
        // "A" is the status value that the event list filters on. Any other value keeps the event
        // out of the list.
        event.setStatus("A");
        event.setCreatedBy(getCurrentUserId());
        event.setCreatedDate(getCurrentDate());
        reference.child(key).setValue(event);
    }

    /**
     * Up behaves like back and returns to whatever screen is below this one.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
