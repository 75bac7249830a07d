/*
 * Completes a Google sign-up in one screen. onCreate fills the name and e-mail from the extras,
 * starts an optional Firebase sign-in with the ID token and starts a one-time read of the user's
 * stored record. Both run in the background, so neither blocks the sign-up button. The read fills
 * the shared loginUser and newUser fields. On a tap, validate() checks the required fields, and
 * saveUser() copies the form into that same loginUser object and writes it. Because of that shared
 * object, an existing record keeps every field this form does not set.
 */
package com.telnovo.paanhut.registration;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.login.LoginUserModel;

/**
 * Finishes a Google sign-up: the account's name and e-mail (extras "name", "email") come from the
 * Google sign-in, the user adds the mobile number and location, and the user is written to
 * USER_MASTER and to the prefs. A user already in USER_MASTER sees the stored details and keeps the
 * rest of the record. Optional extras "action" ("createService" goes on to CreateServiceActivity
 * with "catalogueType") and "idToken": OTPLoginActivity hands over the Google account without
 * signing it in to Firebase, so this screen signs in with the account's ID token.
 */
public class SignupActivity_SSO extends BaseActivity {

    private static final String TAG = SignupActivity_SSO.class.getSimpleName();

    EditText nameInput;
    EditText emailInput;
    EditText dialingCodeInput;
    EditText mobileInput;
    EditText cityInput;
    EditText pinCodeInput;

    /**
     * The stored record of the e-mail, or a new one; saving writes this object back.
     */
    LoginUserModel loginUser = new LoginUserModel();
    /**
     * Becomes false only once loadUser finds a matching record. saveUser reads this flag to decide
     * whether to stamp a created date.
     */
    boolean newUser = true;

    String email;
    /**
     * Read once in onCreate. A null value, or any value other than "createService", makes saveUser
     * just close the screen.
     */
    String action;
    String catalogueType;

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
        setContentView(R.layout.activity_signup_sso);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists only from API 21, so older devices keep the
        // default window background.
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
        getSupportActionBar().setTitle("Complete Sign Up");

        String name = getIntent().getStringExtra("name");
        email = getIntent().getStringExtra("email");
        action = getIntent().getStringExtra("action");
        catalogueType = getIntent().getStringExtra("catalogueType");

        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        dialingCodeInput = (EditText) findViewById(R.id.dialingCode);
        mobileInput = (EditText) findViewById(R.id.mobile);
        cityInput = (EditText) findViewById(R.id.city);
        pinCodeInput = (EditText) findViewById(R.id.pinCode);
        Button signupButton = (Button) findViewById(R.id.btn_signup);

        // This is the name from the extras; loadUser replaces it when the stored record has a
        // non-empty name.
        nameInput.setText(name);
        // The e-mail is the one Google confirmed, so it is shown but not edited.
        emailInput.setText(email);
        emailInput.setEnabled(false);

        String idToken = getIntent().getStringExtra("idToken");
        if (idToken != null) {
            // This call returns at once. The Firebase user exists only after the task completes,
            // which is why saveUser checks getCurrentUser() before taking a UID.
            signInWithGoogle(idToken);
        }

        // The result arrives later. Until it does, loginUser is the fresh object and newUser is
        // true, so a tap before the read returns saves the user as new, with a created date.
        loadUser();

        signupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    saveUser();
                }
            }
        });
    }

    /**
     * Signs the Google account in to Firebase, so the later screens find the user and its e-mail
     * through FirebaseAuth.getCurrentUser().
     */
    private void signInWithGoogle(String idToken) {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null))
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(getApplicationContext(), "Google sign-in failed", Toast.LENGTH_SHORT).show();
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
                        // Every match overwrites loginUser, so with several records for one e-mail
                        // the last child wins. With none, the loop does nothing and the fresh
                        // object stays.
                        for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {
                            loginUser = userSnapShot.getValue(LoginUserModel.class);
                            newUser = false;
                        }
                        if (!newUser) {
                            if (!TextUtils.isEmpty(loginUser.getName())) {
                                nameInput.setText(loginUser.getName());
                            }
                            String mobile = loginUser.getMobile();
                            String dialingCode = loginUser.getDialingCode();
                            // saveUser stores the mobile as dialing code plus number, so this
                            // splits it back. Example: dialingCode "44" and mobile "447700900123"
                            // fill the fields with "44" and "7700900123". If the prefix does not
                            // match, the whole mobile goes into the number field and the code
                            // field stays empty.
                            if (dialingCode != null && mobile != null && mobile.startsWith(dialingCode)) {
                                dialingCodeInput.setText(dialingCode);
                                mobile = mobile.substring(dialingCode.length());
                            }
                            mobileInput.setText(mobile);
                            cityInput.setText(loginUser.getCity());
                            pinCodeInput.setText(loginUser.getPinCode());
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        Log.e(TAG, "Failed to read user", databaseError.toException());
                    }
                });
    }

    /**
     * Checks the fields in screen order and reports only the first one missing.
     */
    private boolean validate() {
        // City and pin code are not checked, so they may be saved empty.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameInput.setError("Enter Name !");
            nameInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(dialingCodeInput.getText().toString().trim())) {
            dialingCodeInput.setError("Enter Country Code !");
            dialingCodeInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(mobileInput.getText().toString().trim())) {
            mobileInput.setError("Enter Mobile no.!");
            mobileInput.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Writes the user to USER_MASTER and the prefs, then carries on as "action" says.
     */
    private void saveUser() {
        // A leading "+" is dropped, so "+44" is stored as "44". The mobile then becomes "44"
        // followed by the typed number, which is the form loadUser splits.
        String dialingCode = dialingCodeInput.getText().toString().trim().replace("+", "");
        // The device's OneSignal id is stored both on the record and in the prefs.
        String playerId = OneSignal.getDeviceState().getUserId();

        loginUser.setName(nameInput.getText().toString().trim());
        loginUser.setEmail(email);
        loginUser.setMobile(dialingCode + mobileInput.getText().toString().trim());
        loginUser.setDialingCode(dialingCode);
        loginUser.setCity(cityInput.getText().toString().trim());
        loginUser.setPinCode(pinCodeInput.getText().toString().trim());
        loginUser.setPlayerId(playerId);
        // The UID is set only if a Firebase user is signed in at the moment of the tap. Otherwise
        // any UID already on a loaded record is kept.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            loginUser.setUid(FirebaseAuth.getInstance().getCurrentUser().getUid());
        }
        // Only a new user gets a created date; a loaded record keeps its own, because loginUser is
        // the object that was read.
        if (newUser) {
            loginUser.setCreatedDate(getCurrentDate());
        }
        new DatabaseWriter().saveUser(loginUser);

        // The prefs get the same object and player id that were just written to the database.
        LoginActivity_Single_Sign_in.saveUserPrefs(this, loginUser, playerId);

        Toast.makeText(getApplicationContext(), "Sign up successful", Toast.LENGTH_SHORT).show();

        // The comparison ignores case, and it is false for a null action.
        if ("createService".equalsIgnoreCase(action)) {
            Intent mIntent = new Intent(SignupActivity_SSO.this, CreateServiceActivity.class);
            mIntent.putExtra("catalogueType", catalogueType);
            startActivity(mIntent);
        }
        // The screen closes in both cases, so going back from CreateServiceActivity does not come
        // back to this form.
        finish();
    }
}
