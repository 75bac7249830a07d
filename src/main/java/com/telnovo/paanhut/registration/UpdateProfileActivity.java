/*
 * Loads the user's USER_MASTER record by e-mail into a shared loginUser object and fills the form
 * from it. On save, only name, city, pin code and first address line are written into that object
 * before it is saved, so every other stored field goes back unchanged. The read runs once and in
 * the background. If it has not returned when the user taps update, the fresh object, carrying
 * only the e-mail, is what gets saved. After a save, the name and city are also copied into the
 * "MyPrefs" preferences and the screen closes.
 */
package com.telnovo.paanhut.registration;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.address.AddressListActivity;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.login.LoginUserModel;
import com.telnovo.paanhut.myprofile.DisplayMyProfileActivity;

/**
 * Edits the profile of the user with the e-mail of the extra "email": name, city, pin code and
 * address are written back to the USER_MASTER record (which keeps its other fields) and to the
 * prefs. The e-mail and the mobile number, the two sign-in keys, are shown but not edited. Its menu
 * goes on to My Profile (DisplayMyProfileActivity) and to the list of the user's addresses.
 */
public class UpdateProfileActivity extends BaseActivity {

    private static final String TAG = UpdateProfileActivity.class.getSimpleName();

    EditText nameInput;
    TextView emailText;
    TextView mobileText;
    EditText cityInput;
    EditText pinCodeInput;
    EditText addressLine1Input;

    /**
     * The stored record of the e-mail, or a new one when there is none yet.
     */
    LoginUserModel loginUser = new LoginUserModel();

    /**
     * Comes only from the "email" extra and is not changed afterwards. It is the key for the
     * lookup in loadUser.
     */
    String email;

    /**
     * The toolbar up arrow behaves exactly like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_profile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("My Profile");

        email = getIntent().getStringExtra("email");

        nameInput = (EditText) findViewById(R.id.name);
        emailText = (TextView) findViewById(R.id.email);
        mobileText = (TextView) findViewById(R.id.mobile);
        cityInput = (EditText) findViewById(R.id.city);
        pinCodeInput = (EditText) findViewById(R.id.pinCode);
        addressLine1Input = (EditText) findViewById(R.id.addressLine1);
        Button updateButton = (Button) findViewById(R.id.btn_update);

        emailText.setText(email);
        // The e-mail goes on the fresh object at once, so a record saved before the read returns,
        // or when none exists, still carries it.
        loginUser.setEmail(email);

        // The read is asynchronous; the fields stay empty, or keep what the user typed, until it
        // returns.
        loadUser();

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is the only required field. City, pin code and address may be saved
                // empty.
                if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
                    nameInput.setError("Enter Name !");
                    nameInput.requestFocus();
                } else {
                    saveUser();
                }
            }
        });
    }

    /**
     * Reads the USER_MASTER record of the e-mail once and shows its details.
     */
    private void loadUser() {
        FirebaseDatabase.getInstance().getReference("USER_MASTER")
                .orderByChild("email").equalTo(email)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {
                            // With several matches the last child wins. With none, loginUser stays
                            // the fresh object, whose fields other than the e-mail were never set.
                            loginUser = userSnapShot.getValue(LoginUserModel.class);
                        }
                        nameInput.setText(loginUser.getName());
                        // The stored mobile is shown whole, dialing code included, because this
                        // screen does not split it the way SignupActivity_SSO does.
                        mobileText.setText(loginUser.getMobile());
                        cityInput.setText(loginUser.getCity());
                        pinCodeInput.setText(loginUser.getPinCode());
                        addressLine1Input.setText(loginUser.getAddressLine1());
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e(TAG, "Failed to read user", databaseError.toException());
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.update_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both screens are started on top of this one, so the form stays open underneath.
        if (id == R.id.my_profile) {
            startActivity(new Intent(this, DisplayMyProfileActivity.class));
            return true;
        } else if (id == R.id.my_addresses) {
            startActivity(new Intent(this, AddressListActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the four editable fields into the loaded object and writes it. The e-mail, mobile and
     * any other stored fields keep their loaded values.
     */
    private void saveUser() {
        loginUser.setName(nameInput.getText().toString().trim());
        loginUser.setCity(cityInput.getText().toString().trim());
        loginUser.setPinCode(pinCodeInput.getText().toString().trim());
        loginUser.setAddressLine1(addressLine1Input.getText().toString().trim());
        new DatabaseWriter().saveUser(loginUser);

        // Only name and city are refreshed in the prefs. The pin code and address change in the
        // database alone.
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("name", loginUser.getName());
        editor.putString("city", loginUser.getCity());
        // commit() writes synchronously, so the prefs are updated before finish() returns to the
        // previous screen.
        editor.commit();

        Toast.makeText(getApplicationContext(), "Profile updated", Toast.LENGTH_SHORT).show();
        finish();
    }
}
