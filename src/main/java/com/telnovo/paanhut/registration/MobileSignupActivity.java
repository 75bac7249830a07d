/*
 * Signs up a new user with a verified phone number. Get OTP validates the form and asks Firebase
 * to verify "+" plus dialing code and number. The shared callbacks either sign in directly, when
 * Firebase verifies without a code, or store the verification id and reveal the code field. Verify
 * combines that id with the typed code. A successful sign-in leads to saveUser, which writes the
 * user to the database and the prefs, follows "action", and finishes.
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
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.login.LoginActivity_Single_Sign_in;
import com.telnovo.paanhut.login.LoginUserModel;

import java.util.concurrent.TimeUnit;

/**
 * Sign-up by phone. The new user's details are typed in, the mobile number (dialing code + number,
 * e.g. "91" and "9876543210") is confirmed with an SMS code, and the user is then signed in, written
 * to USER_MASTER and to the prefs. Extras: "action" ("createService" goes on to
 * CreateServiceActivity with "catalogueType"); any other action goes back to the screen before.
 */
public class MobileSignupActivity extends BaseActivity {

    /**
     * Log tag: the class's simple name.
     */
    private static final String TAG = MobileSignupActivity.class.getSimpleName();

    private FirebaseAuth firebaseAuth;

    EditText nameInput;
    EditText emailInput;
    EditText dialingCodeInput;
    EditText mobileInput;
    EditText cityInput;
    EditText pinCodeInput;
    EditText codeInput;
    LinearLayout verifyLayout;

    /**
     * Assigned in onCodeSent; null until a code has been sent.
     */
    private String verificationId;
    /**
     * Created in onCreate before any button can use it. Both automatic and code-based sign-in
     * finish in signInWithCredential.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;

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
        setContentView(R.layout.activity_mobile_signup);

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
        getSupportActionBar().setTitle("Sign Up");

        firebaseAuth = FirebaseAuth.getInstance();

        action = getIntent().getStringExtra("action");
        catalogueType = getIntent().getStringExtra("catalogueType");

        nameInput = (EditText) findViewById(R.id.name);
        emailInput = (EditText) findViewById(R.id.email);
        dialingCodeInput = (EditText) findViewById(R.id.dialingCode);
        mobileInput = (EditText) findViewById(R.id.mobile);
        cityInput = (EditText) findViewById(R.id.city);
        pinCodeInput = (EditText) findViewById(R.id.pinCode);
        codeInput = (EditText) findViewById(R.id.fieldVerificationCode);
        verifyLayout = (LinearLayout) findViewById(R.id.layout_verify);
        Button getOtpButton = (Button) findViewById(R.id.btn_otp);
        Button verifyButton = (Button) findViewById(R.id.buttonVerifyPhone);

        // The code-entry section stays hidden until onCodeSent shows it.
        verifyLayout.setVisibility(View.GONE);

        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                Log.d(TAG, "onVerificationCompleted:" + credential);
                signInWithCredential(credential);
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.w(TAG, "onVerificationFailed", e);
                // Only a bad number or the SMS quota gets a visible message. Any other failure is
                // only logged.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    mobileInput.setError("Invalid phone number.");
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(getApplicationContext(), "Quota exceeded", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                Log.d(TAG, "onCodeSent:" + id);
                verificationId = id;
                verifyLayout.setVisibility(View.VISIBLE);
                Toast.makeText(getApplicationContext(), "OTP sent", Toast.LENGTH_SHORT).show();
            }
        };

        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validate()) {
                    // For example, dialing code "+91" and number "9876543210" become
                    // "+919876543210", with a 120-second timeout. The activity binds the callbacks
                    // to this screen's lifecycle.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + getMobileNo(), 120L, TimeUnit.SECONDS,
                            MobileSignupActivity.this, verificationCallbacks);
                }
            }
        });

        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    codeInput.setError("Cannot be empty.");
                    return;
                }
                // Pairs the verification id stored in onCodeSent with the code the user typed.
                signInWithCredential(PhoneAuthProvider.getCredential(verificationId, code));
            }
        });
    }

    /**
     * Checks the fields in screen order and reports only the first one missing.
     */
    private boolean validate() {
        // City and pin code are not required; they are saved as typed, possibly empty.
        if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
            nameInput.setError("Enter Name !");
            nameInput.requestFocus();
            return false;
        } else if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
            emailInput.setError("Enter Email !");
            emailInput.requestFocus();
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
     * The number as USER_MASTER keeps it and OTPLoginActivity looks it up: dialing code and number
     * together, digits only, e.g. "919876543210".
     */
    private String getMobileNo() {
        return getDialingCode() + mobileInput.getText().toString().trim();
    }

    private String getDialingCode() {
        // Strips "+", so "+91" and "91" both give "91".
        return dialingCodeInput.getText().toString().trim().replace("+", "");
    }

    private void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            // The Firebase uid becomes the user's uid in the saved record.
                            saveUser(task.getResult().getUser().getUid());
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // Only a wrong code is shown on the field. Other sign-in failures are
                            // only logged, and the user stays on this screen.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                codeInput.setError("Invalid code.");
                            }
                        }
                    }
                });
    }

    /**
     * Writes the new user to USER_MASTER and the prefs, then carries on as "action" says.
     */
    private void saveUser(String uid) {
        // The OneSignal id of this device is stored with the user and in the prefs.
        String playerId = OneSignal.getDeviceState().getUserId();

        LoginUserModel user = new LoginUserModel();
        user.setUid(uid);
        user.setName(nameInput.getText().toString().trim());
        user.setEmail(emailInput.getText().toString().trim());
        // Orders, addresses and the profile are keyed by the user's e-mail.
        firebaseAuth.getCurrentUser().updateEmail(user.getEmail());
        user.setMobile(getMobileNo());
        user.setDialingCode(getDialingCode());
        user.setCity(cityInput.getText().toString().trim());
        user.setPinCode(pinCodeInput.getText().toString().trim());
        user.setPlayerId(playerId);
        user.setCreatedDate(getCurrentDate());
        // Writes the user to USER_MASTER.
        new DatabaseWriter().saveUser(user);

        LoginActivity_Single_Sign_in.saveUserPrefs(this, user, playerId);

        Toast.makeText(getApplicationContext(), "Sign up successful", Toast.LENGTH_SHORT).show();

        // Calling equalsIgnoreCase on the literal lets a null action skip this branch and simply
        // finish.
        if ("createService".equalsIgnoreCase(action)) {
            Intent mIntent = new Intent(MobileSignupActivity.this, CreateServiceActivity.class);
            mIntent.putExtra("catalogueType", catalogueType);
            startActivity(mIntent);
        }
        // Always finishes. With "createService" the new screen stays on top; otherwise the user
        // returns to the screen before.
        finish();
    }
}
