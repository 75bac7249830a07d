/*
 * Logs an existing user in by SMS one-time code, with Google sign-in offered as a hand-off to a
 * separate signup screen. Get OTP validates the number, starts a two-minute countdown on the
 * button, and queries USER_MASTER for a record whose mobile equals the input. Only when a record
 * is found does it start Firebase phone verification. The code then arrives either through
 * automatic verification or through the code the user types, and both routes end in
 * signInWithCredential. That method relies on loginUser, set by the lookup, to update the auth
 * e-mail, save profile values to SharedPreferences and pick the next screen. The flag for
 * verification in progress is saved and restored across activity recreation.
 */
package com.telnovo.paanhut.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.onesignal.OneSignal;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.app.BaseActivity;
import com.telnovo.paanhut.app.DatabaseWriter;
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.company.WebViewActivity;
import com.telnovo.paanhut.registration.MobileSignupActivity;
import com.telnovo.paanhut.registration.SignupActivity_SSO;

import java.util.concurrent.TimeUnit;

public class OTPLoginActivity extends BaseActivity implements AdapterView.OnItemSelectedListener,
        View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = OTPLoginActivity.class.getSimpleName();

    /**
     * The Bundle key under which verifyInProgress survives activity recreation.
     */
    private static final String KEY_VERIFICATION_IN_PROGRESS = "key_verify_in_progress";
    /**
     * Set only in onCodeSent. The verify button rejects any code while this is still null.
     */
    private String verificationId;
    private FirebaseAuth firebaseAuth;

    private EditText codeInput;
    private Button verifyButton;

    private Button getOtpButton;

    private EditText mobileInput;
    TextView errorText;

    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Becomes true when verifyPhoneNumber is called and false when verification completes or
     * fails. It is saved in onSaveInstanceState and read back in onRestoreInstanceState.
     */
    private boolean verifyInProgress = false;

    String catalogueType;
    private GoogleApiClient googleApiClient;

    /**
     * Written by the USER_MASTER lookup and read by signInWithCredential. A sign-in reached
     * without a successful lookup would have no user to read from.
     */
    LoginUserModel loginUser;

    CountDownTimer resendTimer;

    String action;
    /**
     * Increases by one on every timer tick, so the button label shows seconds elapsed, not seconds
     * remaining.
     */
    int resendSeconds = 0;

    private void startGoogleSignIn() {
        // Without connectivity the Google sign-in intent is never started, and only a toast is
        // shown.
        if (isNetworkAvailable() == true) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            // The request code 7 must match the check in onActivityResult, or the sign-in result
            // is ignored.
            startActivityForResult(signInIntent, 7);
        } else {
            Toast.makeText(getApplicationContext(), "no network connectivity!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true on every path, including the empty-input path, so callers cannot tell the two
     * outcomes apart.
     */
    private boolean sendOtp() {
        String mobileNo = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobileNo)) {
            Toast.makeText(getApplicationContext(), "Enter Mobile no.!", Toast.LENGTH_SHORT).show();
            mobileInput.setError("Enter Mobile no.!");
            mobileInput.requestFocus(mobileNo.length());
            return true;
        }

        // The button stays disabled until the countdown finishes or the lookup finds no user. This
        // stops repeated lookups and SMS requests while one is pending.
        getOtpButton.setEnabled(false);
        getOtpButton.setTextColor(getResources().getColor(R.color.colorPrimaryLight));

        // 120000 ms with 1000 ms ticks gives roughly 120 ticks, which matches the 120-second
        // verification timeout in startPhoneVerification.
        resendTimer = new CountDownTimer(120000, 1000) {

            @Override
            public void onFinish() {
                 getOtpButton.setEnabled(true);
                 getOtpButton.setText("Get OTP");
                getOtpButton.setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onTick(long millisUntilFinished) {

                getOtpButton.setText(String.valueOf(resendSeconds) + " Sec.");
                resendSeconds = resendSeconds + 1;

            }
        }.start();

        checkUserExists(mobileNo);
        return true;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google sign-in request started in startGoogleSignIn is handled. Any other
        // request code falls through with no action.
        if (requestCode == 7) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            handleGoogleSignInResult(result);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, so this call has to stay above
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_otp_login);

        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS exists from API 21 on, hence the Lollipop check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            getWindow().setBackgroundDrawable(background);
        }

        firebaseAuth = FirebaseAuth.getInstance();

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText("User Login");


        // Both extras may be null when the caller did not supply them. Later code compares action
        // with the literal first, so a null action simply means no follow-up screen.
        action = getIntent().getStringExtra("action");
        catalogueType = getIntent().getStringExtra("catalogueType");
        String mobileNo = getIntent().getStringExtra("mobileNo");

        // Sign-in options are built on the application object before the Google API client is
        // built from it, with this activity passed in. onConnectionFailed below comes from the
        // implemented listener interface.
        MyApplication myApp = (MyApplication) getApplication();
        myApp.buildSignInOptions();
        googleApiClient = myApp.buildGoogleApiClient(this, this);

        BottomNavigationView navigation = (BottomNavigationView) findViewById(R.id.navigation);
        navigation.setItemIconTintList(null);

        // Two navigation items open bundled HTML pages in WebViewActivity. The handler returns
        // true for every item, so any tap is accepted as a selection.
        BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
                = new BottomNavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.status:

                        Intent privacyIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                        privacyIntent.putExtra("url", "file:///android_asset/Privacy_Policy.html");
                        startActivity(privacyIntent);

                        return true;
                    case R.id.sales:

                        Intent termsIntent = new Intent(getApplicationContext(), WebViewActivity.class);
                        termsIntent.putExtra("url", "file:///android_asset/Terms_Conditions.html");
                        startActivity(termsIntent);

                        return true;
                }
                return true;
            }

        };

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // The action bar's own title is hidden because toolbar_title already shows "User Login".
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mobileInput = (EditText) findViewById(R.id.mobile);
        errorText = (TextView) findViewById(R.id.txt_error);
        // A mobile number passed by the caller pre-fills the field. A missing extra leaves the
        // field empty.
        mobileInput.setText(mobileNo);
        Button btnGoogle = (Button) findViewById(R.id.btn_google);
        Button btnMobile = (Button) findViewById(R.id.btn_mobile);

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        // Always passes "createService" as the action, whatever action this screen itself
        // received.
        btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mSignup = new Intent(OTPLoginActivity.this, MobileSignupActivity.class);
                mSignup.putExtra("action", "createService");
                mSignup.putExtra("catalogueType", catalogueType);
                startActivity(mSignup);
            }
        });

        codeInput = (EditText) findViewById(R.id.fieldVerificationCode);

        verifyButton = (Button) findViewById(R.id.buttonVerifyPhone);
        getOtpButton = (Button) findViewById(R.id.btn_otp);

        getOtpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOtp();
            }
        });


        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = codeInput.getText().toString();
                // Only the code's emptiness is checked; it is not trimmed, unlike the mobile number.
                if (TextUtils.isEmpty(code)) {
                    codeInput.setError("Cannot be empty.");
                    return;

                }
                // No code was sent yet (verificationId comes with onCodeSent), so none can match.
                if (verificationId == null) {
                    codeInput.setError("Invalid code.");
                    return;
                }
                signInWithVerificationCode(verificationId, code);
            }
        });

        Button signupButton = (Button) findViewById(R.id.sign_up_button);

        // Assigned in onCreate, before any button can be pressed, so startPhoneVerification always
        // has callbacks to pass.
        verificationCallbacks =
                new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

                    @Override
                    public void onVerificationCompleted(PhoneAuthCredential credential) {
                        // Called when Firebase verifies the number without the user typing the
                        // code. Sign-in goes straight to signInWithCredential.
                        Log.d(TAG, "onVerificationCompleted:" + credential);
                        verifyInProgress = false;
                        signInWithCredential(credential);
                    }

                    @Override
                    public void onVerificationFailed(FirebaseException e) {
                        Log.w(TAG, "onVerificationFailed", e);
                        verifyInProgress = false;

                        // Only these two failure types give feedback on screen. Any other failure
                        // is only logged.
                        if (e instanceof FirebaseAuthInvalidCredentialsException) {
                            mobileInput.setError("Invalid phone number.");
                        } else if (e instanceof FirebaseTooManyRequestsException) {
                            Toast.makeText(getApplicationContext(), "Quota exceeded", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onCodeSent(String id, PhoneAuthProvider.ForceResendingToken token) {
                        Log.d(TAG, "onCodeSent:" + id);
                        // Keeps the id that the verify button combines with the typed code. The
                        // resend token is stored alongside it.
                        verificationId = id;
                        resendToken = token;
                    }
                };
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getItemAtPosition(position).toString()) {
            case "Select one Breakfast":

                break;
            case "Samsung":

                break;

        }

    }

    @Override
    public void onNothingSelected(AdapterView<?> view) {


    }


    @Override
    public void onClick(View view) {


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only the flag is restored; verification is not restarted here.
        verifyInProgress = savedInstanceState.getBoolean(KEY_VERIFICATION_IN_PROGRESS);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_VERIFICATION_IN_PROGRESS, verifyInProgress);
    }


    private void startPhoneVerification(String phone) {

        // Uses a 120-second timeout. Passing this activity scopes the callbacks to its lifecycle.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 120L, TimeUnit.SECONDS, this,
                verificationCallbacks);
        verifyInProgress = true;
    }

    /**
     * The lookup is asynchronous, so the returned true says nothing about whether the user exists.
     * The outcome is handled inside onDataChange.
     */
    public boolean checkUserExists(final String mobileNo) {
        System.out.println("mobileNomobileNo" + mobileNo);

        FirebaseDatabase.getInstance().getReference()
                .child("USER_MASTER").orderByChild("mobile").equalTo(mobileNo).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                 // Reset first, so a user found by an earlier lookup cannot survive a lookup that
                 // finds no match.
                 loginUser = null;
                System.out.println("mobileNomobileNo" + dataSnapshot.getChildren());
                // If several records share the number, each one overwrites the last, and the final
                // child in the snapshot wins.
                for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {
                    loginUser = userSnapShot.getValue(LoginUserModel.class);
                }

                System.out.println("useruseruser" + loginUser);

                if (loginUser != null) {
                    // The number is built from the field's current text with "+" in front, so the
                    // input must start with the country dialling code without a plus.
                    startPhoneVerification("+" + mobileInput.getText().toString());
                } else {
                    errorText.setVisibility(View.VISIBLE);

                    // Stops the countdown and restores the button just as onFinish would, so the
                    // user can retry at once.
                    resendTimer.cancel();
                    getOtpButton.setEnabled(true);
                    getOtpButton.setText("Get OTP");
                    getOtpButton.setTextColor(getResources().getColor(R.color.black));
                    Toast.makeText(getApplicationContext(), "User not found !", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        return true;
    }


    private void signInWithVerificationCode(String verificationId, String code) {
        // Only packs the verification id and the typed code together. Whether the code is right is
        // decided when signInWithCredential submits it.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, code);
        signInWithCredential(credential);
    }


    private void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithCredential:success");
                            // Orders, addresses and the profile are keyed by the user's e-mail.
                            task.getResult().getUser().updateEmail(loginUser.getEmail());
                            SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = preferences.edit();
                            // The same mobile value is stored under both "mobile" and "phoneNo".
                            editor.putString("admin", loginUser.getAdminRole());
                            editor.putString("city", loginUser.getCity());
                            editor.putString("mobile", loginUser.getMobile());
                            editor.putString("name", loginUser.getName());
                            editor.putString("email", loginUser.getEmail());
                            editor.putString("phoneNo", loginUser.getMobile());
                            editor.putString("language", loginUser.getLanguage());

                            String playerId = loginUser.getPlayerId();

                            // A missing player id is taken from the OneSignal device state. It is
                            // written to the model and saved, so later sign-ins reuse the stored
                            // value.
                            if (loginUser.getPlayerId() == null) {
                                playerId = OneSignal.getDeviceState().getUserId();
                                loginUser.setPlayerId(playerId);
                                DatabaseWriter dataWriter = new DatabaseWriter();
                                dataWriter.saveUser(loginUser);
                            }
                            editor.putString("playerId", playerId);
                            // commit writes synchronously, so the values are stored before finish
                            // and before the next activity starts.
                            editor.commit();

                            // Writing the literal first makes a null action a simple mismatch, and
                            // the comparison ignores case.
                            if ("createService".equalsIgnoreCase(action)) {
                                Intent mIntent = new Intent(OTPLoginActivity.this, CreateServiceActivity.class);
                                mIntent.putExtra("catalogueType", catalogueType);
                                startActivity(mIntent);
                            }
                            finish();
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            // Only a rejected credential, such as a wrong code, marks the code
                            // field. Other failures are only logged.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                codeInput.setError("Invalid code.");
                            }
                        }
                    }
                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.d("uu", "onConnectionFailed:" + connectionResult);

    }

    private void handleGoogleSignInResult(GoogleSignInResult result) {

        // A failed or cancelled Google sign-in does nothing, and the user stays on this screen.
        if (result.isSuccess()) {
            GoogleSignInAccount googleAcc = result.getSignInAccount();

            String name = googleAcc.getDisplayName();
            String email = googleAcc.getEmail();

            // Name, e-mail and ID token go to the SSO signup screen, together with the action and
            // catalogue type this screen received. This screen then closes.
            Intent myIntent = new Intent(OTPLoginActivity.this, SignupActivity_SSO.class);
            myIntent.putExtra("name", name);
            myIntent.putExtra("email", email);
            myIntent.putExtra("idToken", googleAcc.getIdToken());
            myIntent.putExtra("action", action);
            myIntent.putExtra("catalogueType", catalogueType);
            startActivity(myIntent);
            finish();
        }
    }
}
