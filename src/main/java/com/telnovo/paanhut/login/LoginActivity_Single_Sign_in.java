/*
 * Google sign-in runs in a fixed order: the Google button calls startGoogleSignIn, the Google
 * screen's reply arrives in onActivityResult, signInWithGoogle turns it into a Firebase session,
 * and loadUser either opens SignupActivity_SSO for a new user or writes the prefs through
 * saveUserPrefs and leaves through carryOn. The action and catalogueType fields are read once in
 * onCreate, and every exit from the screen forwards them. The Google API client built in onCreate
 * must exist before the button is tapped. Each exit calls finish, so back never returns here.
 */
package com.telnovo.paanhut.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.google.firebase.auth.AuthCredential;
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
import com.telnovo.paanhut.app.MyApplication;
import com.telnovo.paanhut.catalogue.CreateServiceActivity;
import com.telnovo.paanhut.registration.MobileSignupActivity;
import com.telnovo.paanhut.registration.SignupActivity_SSO;

/**
 * The app's sign-in screen. Google sign-in signs the account in to Firebase and loads its
 * USER_MASTER record into the prefs (a new account goes on to SignupActivity_SSO to finish its
 * sign-up); the OTP button hands over to the phone code of OTPLoginActivity, the sign-up button to
 * MobileSignupActivity. Extras: "action" ("createService" goes on to CreateServiceActivity with
 * "catalogueType"; "payment" and no action go back to the screen that asked), "loginReq" = "Y"
 * when the caller needs a signed-in user, and "email", "whatsApp", "mobileNo" of the callers.
 */
public class LoginActivity_Single_Sign_in extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Tag of every log line this screen writes.
     */
    private static final String TAG = LoginActivity_Single_Sign_in.class.getSimpleName();

    /**
     * Request code of the Google sign-in screen, checked in onActivityResult.
     */
    private static final int RC_GOOGLE_SIGN_IN = 7;

    /**
     * Set in onCreate. signInWithGoogle uses it for the Firebase sign-in.
     */
    private FirebaseAuth firebaseAuth;
    /**
     * Built in onCreate and used by startGoogleSignIn to get the Google sign-in intent.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Null when the caller gave no extra. Both fields are forwarded unchanged to the OTP, sign-up
     * and SSO screens, and action also picks the branch in carryOn.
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
        setContentView(R.layout.activity_login_single_sign_in);

        // The window background is set only on Lollipop and later. Older devices keep the theme's
        // background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            Drawable background = getResources().getDrawable(R.drawable.bg_toolbar);
            window.setBackgroundDrawable(background);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The up arrow is routed to onBackPressed by onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Login");

        firebaseAuth = FirebaseAuth.getInstance();

        action = getIntent().getStringExtra("action");
        catalogueType = getIntent().getStringExtra("catalogueType");
        String loginReq = getIntent().getStringExtra("loginReq");

        TextView loginMessage = (TextView) findViewById(R.id.txt_login_message);
        // The constant is on the left of equalsIgnoreCase, so missing extras are null and simply
        // do not match. For example, loginReq "y" or action "PAYMENT" both show the message;
        // otherwise the layout's own text stays.
        if ("Y".equalsIgnoreCase(loginReq) || "payment".equalsIgnoreCase(action)) {
            loginMessage.setText("Please login to continue.");
        }

        MyApplication myApp = (MyApplication) getApplication();
        // This activity is passed twice: as the host and as the OnConnectionFailedListener, whose
        // callback only logs.
        googleApiClient = myApp.buildGoogleApiClient(this, this);

        Button btnGoogle = (Button) findViewById(R.id.btn_google);
        Button btnOtp = (Button) findViewById(R.id.btn_otp);
        Button btnMobile = (Button) findViewById(R.id.btn_mobile);

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGoogleSignIn();
            }
        });

        // The phone code is asked and checked by OTPLoginActivity, which carries on with the same
        // action; this screen steps out of the way.
        btnOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent otpIntent = new Intent(LoginActivity_Single_Sign_in.this, OTPLoginActivity.class);
                otpIntent.putExtra("action", action);
                otpIntent.putExtra("catalogueType", catalogueType);
                startActivity(otpIntent);
                finish();
            }
        });

        // Works like the OTP button: MobileSignupActivity gets action and catalogueType, and this
        // screen finishes.
        btnMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent signupIntent = new Intent(LoginActivity_Single_Sign_in.this, MobileSignupActivity.class);
                signupIntent.putExtra("action", action);
                signupIntent.putExtra("catalogueType", catalogueType);
                startActivity(signupIntent);
                finish();
            }
        });
    }

    private void startGoogleSignIn() {
        // The Google screen opens only when BaseActivity reports a network. Otherwise a toast is
        // shown and nothing is started.
        if (isNetworkAvailable()) {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
            startActivityForResult(signInIntent, RC_GOOGLE_SIGN_IN);
        } else {
            Toast.makeText(getApplicationContext(), "no network connectivity!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes get only the superclass handling.
        if (requestCode == RC_GOOGLE_SIGN_IN) {
            // The sign-in result is read from the returned intent. A cancelled or failed sign-in
            // has isSuccess false, so only the toast and a log line follow.
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (result.isSuccess()) {
                signInWithGoogle(result.getSignInAccount());
            } else {
                Log.w(TAG, "Google sign-in failed: " + result.getStatus());
                Toast.makeText(getApplicationContext(), "Google sign-in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Signs the Google account in to Firebase with its ID token, so the rest of the app finds the
     * user through FirebaseAuth.getCurrentUser().
     */
    private void signInWithGoogle(final GoogleSignInAccount account) {
        // Firebase needs only the Google ID token here, so the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(account.getIdToken(), null);
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            String email = task.getResult().getUser().getEmail();
                            // The Google account's display name is used first; the Firebase user's
                            // name is the fallback when it is null.
                            String name = account.getDisplayName() != null
                                    ? account.getDisplayName() : task.getResult().getUser().getDisplayName();
                            loadUser(email, name);
                        } else {
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            Toast.makeText(getApplicationContext(), "Google sign-in failed", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Reads the USER_MASTER record of the e-mail once. A known user's details go to the prefs and the
     * screen carries on; a new user finishes the sign-up in SignupActivity_SSO first.
     */
    private void loadUser(final String email, final String name) {
        // One read of USER_MASTER, filtered to records whose email child equals the signed-in
        // e-mail; later changes do not call back.
        FirebaseDatabase.getInstance().getReference("USER_MASTER")
                .orderByChild("email").equalTo(email)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        LoginUserModel loginUser = null;
                        // Each match overwrites loginUser, so when several records share the
                        // e-mail the last child returned wins. With no match it stays null.
                        for (DataSnapshot userSnapShot : dataSnapshot.getChildren()) {
                            loginUser = userSnapShot.getValue(LoginUserModel.class);
                        }

                        // No record means a first sign-in. SignupActivity_SSO gets the Google name
                        // and e-mail with the forwarded action, and no prefs are written here.
                        if (loginUser == null) {
                            Intent ssoIntent = new Intent(LoginActivity_Single_Sign_in.this, SignupActivity_SSO.class);
                            ssoIntent.putExtra("name", name);
                            ssoIntent.putExtra("email", email);
                            ssoIntent.putExtra("action", action);
                            ssoIntent.putExtra("catalogueType", catalogueType);
                            startActivity(ssoIntent);
                            finish();
                            return;
                        }

                        String playerId = loginUser.getPlayerId();
                        // The OneSignal id is fetched only when the stored record has none. It is
                        // written back, so the next sign-in finds it in the record; a record that
                        // already has one keeps it.
                        if (playerId == null) {
                            playerId = OneSignal.getDeviceState().getUserId();
                            loginUser.setPlayerId(playerId);
                            new DatabaseWriter().saveUser(loginUser);
                        }

                        // The prefs are written before carryOn, so whatever screen opens next
                        // finds the user there.
                        saveUserPrefs(LoginActivity_Single_Sign_in.this, loginUser, playerId);

                        Toast.makeText(getApplicationContext(), "Welcome " + loginUser.getName(), Toast.LENGTH_SHORT).show();
                        carryOn();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // A failed or denied read is only logged. The user is signed in to
                        // Firebase, but no prefs are written and the screen stays open.
                        Log.e(TAG, "Failed to read user", databaseError.toException());
                    }
                });
    }

    /**
     * The user's prefs, as OTPLoginActivity writes them after a sign-in, with the dialing code.
     */
    public static void saveUserPrefs(Context context, LoginUserModel user, String playerId) {
        // Static, so other screens can store a user the same way. Every key is overwritten,
        // including with null values from the record.
        SharedPreferences preferences = context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("admin", user.getAdminRole());
        editor.putString("city", user.getCity());
        editor.putString("mobile", user.getMobile());
        editor.putString("name", user.getName());
        editor.putString("email", user.getEmail());
        // The mobile number is stored twice, under "mobile" and "phoneNo", so readers of either
        // key find it.
        editor.putString("phoneNo", user.getMobile());
        editor.putString("language", user.getLanguage());
        editor.putString("dialingCode", user.getDialingCode());
        editor.putString("playerId", playerId);
        // commit writes synchronously and returns only once the values are stored.
        editor.commit();
    }

    /**
     * "createService" goes on to shop creation; "payment" and every other case go back to the
     * screen that asked for the login.
     */
    private void carryOn() {
        // A null action also fails this test and just finishes.
        if ("createService".equalsIgnoreCase(action)) {
            Intent mIntent = new Intent(LoginActivity_Single_Sign_in.this, CreateServiceActivity.class);
            mIntent.putExtra("catalogueType", catalogueType);
            startActivity(mIntent);
        }
        // Runs in both branches. With createService the back stack then holds
        // CreateServiceActivity in place of this screen.
        finish();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A failed Google connection is only logged. The button stays active and tries again on
        // the next tap.
        Log.d(TAG, "onConnectionFailed:" + connectionResult);
    }
}
