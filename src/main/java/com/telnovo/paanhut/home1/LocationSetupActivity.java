/*
 * onCreate fills the spinner with two fixed entries and starts an asynchronous read that adds the
 * stored pin codes. saveLocation later reads the spinner's selection and writes the preferences.
 * The same pinCodes list backs the adapter, so new entries reach the spinner by adding to that
 * list and calling notifyDataSetChanged. savedPinCode is read once in onCreate and used only to
 * restore the earlier choice when the read returns.
 */
package com.telnovo.paanhut.home1;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.registration.PinCodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user choose a location: a pin code from PIN_CODE_MASTER (or "All") and, if wanted, the
 * area. The choice is stored in MyPrefs as "pinCode" (the shop lists filter on it; none for "All")
 * and "currentAddress" (shown in the home toolbar), then the home screen opens again with it.
 */
public class LocationSetupActivity extends AppCompatActivity {

    /**
     * The placeholder at index 0. Choosing it stops saveLocation with a toast.
     */
    private static final String SELECT = "Select PinCode";
    /**
     * The entry at index 1. It saves no pin code at all, which means no location filter.
     */
    private static final String ALL = "All";

    Spinner pinCodeSpinner;
    EditText areaInput;
    /**
     * The reference is final but the contents change. The list is shared by the adapter and the
     * read callback.
     */
    final List<String> pinCodes = new ArrayList<>();
    ArrayAdapter<String> pinCodeAdapter;
    String savedPinCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_setup);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        setTitle("Set Location");

        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Null when nothing was saved, or when "All" was chosen last time, because that choice
        // removes the key. The spinner then stays on the placeholder.
        savedPinCode = sharedPreferences.getString("pinCode", null);

        pinCodeSpinner = (Spinner) findViewById(R.id.spinner_pin_code);
        areaInput = (EditText) findViewById(R.id.edit_area);
        Button saveButton = (Button) findViewById(R.id.btn_save_location);

        // The fixed entries take indexes 0 and 1 before any loaded pin code, so stored codes start
        // at index 2.
        pinCodes.add(SELECT);
        pinCodes.add(ALL);
        pinCodeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item_black, pinCodes);
        pinCodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        pinCodeSpinner.setAdapter(pinCodeAdapter);

        // The save button works before this read ends. Until then only the two fixed entries can
        // be chosen.
        loadPinCodes();

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLocation();
            }
        });
    }

    /**
     * Reads every pin code once, after the two fixed entries, and selects the one saved before.
     */
    private void loadPinCodes() {
        FirebaseDatabase.getInstance().getReference("PIN_CODE_MASTER")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot data : dataSnapshot.getChildren()) {
                            PinCodeModel pinCodeModel = data.getValue(PinCodeModel.class);
                            // Skips null records, empty codes and duplicates, so two records with
                            // the same code give one entry. Codes keep the order in which the
                            // snapshot returns them.
                            if (pinCodeModel != null && !TextUtils.isEmpty(pinCodeModel.getPinCode())
                                    && !pinCodes.contains(pinCodeModel.getPinCode())) {
                                pinCodes.add(pinCodeModel.getPinCode());
                            }
                        }
                        // The adapter wraps the same list, but it redraws only after this
                        // notification.
                        pinCodeAdapter.notifyDataSetChanged();
                        // For example, a saved code found at index 4 selects index 4. A saved code
                        // no longer in PIN_CODE_MASTER leaves the placeholder selected.
                        if (savedPinCode != null && pinCodes.contains(savedPinCode)) {
                            pinCodeSpinner.setSelection(pinCodes.indexOf(savedPinCode));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On a failed read the spinner keeps only the two fixed entries, so the
                        // user can still choose "All".
                        Log.e("dd", "Failed to read pin codes", databaseError.toException());
                    }
                });
    }

    private void saveLocation() {
        // The adapter holds only strings, so the cast matches what getSelectedItem returns.
        String pinCode = (String) pinCodeSpinner.getSelectedItem();
        if (SELECT.equals(pinCode)) {
            Toast.makeText(getApplicationContext(), "Please select PinCode", Toast.LENGTH_LONG).show();
            return;
        }
        // Trimmed so that an area of only spaces counts as empty.
        String area = areaInput.getText().toString().trim();

        SharedPreferences.Editor editor = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        if (ALL.equals(pinCode)) {
            // No pin code means all locations, as in the shop list's own location dialog.
            editor.remove("pinCode");
            // An area of "North" is saved as "North". An empty area is saved as "All locations".
            editor.putString("currentAddress", area.isEmpty() ? "All locations" : area);
        } else {
            editor.putString("pinCode", pinCode);
            // For example, pin "100001" with area "North" gives "North - 100001". With an empty
            // area it gives "PIN 100001".
            editor.putString("currentAddress", area.isEmpty() ? "PIN " + pinCode : area + " - " + pinCode);
        }
        // commit writes synchronously, so both values are stored before the home screen is started
        // and reads them.
        editor.commit();

        // The home screen reads the location when it is created, so it is opened anew.
        Intent intent = new Intent(this, PannHutHomeActivity.class);
        // CLEAR_TOP removes screens stacked above an existing home screen instead of putting
        // another home screen on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
