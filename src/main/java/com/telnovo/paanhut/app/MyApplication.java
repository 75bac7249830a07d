/*
 * Sets up app-wide services at start: offline persistence for the Firebase database, StartApp ads
 * with splash, auto interstitials and return ads turned off, and OneSignal push handling. It also
 * builds Google sign-in options and a GoogleApiClient for a host activity. The OneSignal handler
 * reacts to button actions on a notification, opening the home screen or a share chooser through
 * the application context that is kept in a static field.
 */
package com.telnovo.paanhut.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.telnovo.paanhut.R;
import com.telnovo.paanhut.home1.PannHutHomeActivity;

import org.json.JSONObject;

import timber.log.Timber;

/**
 * Android creates this once per process, before any activity.
 */
public class MyApplication extends Application {

    private GoogleApiClient googleApiClient;
    private GoogleSignInOptions signInOptions;
    public AppCompatActivity activity;
    /**
     * Set in onCreate so the notification handler can start activities without an Activity of its
     * own.
     */
    private static Context instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before any other use of FirebaseDatabase, which is why it is the first call
        // after super.
        FirebaseDatabase.getInstance().setPersistenceEnabled(true);

        instance = this;

        StartAppSDK.setTestAdsEnabled(false);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        StartAppSDK.enableReturnAds(false);

        //onesignal
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        OneSignal.initWithContext(this);

        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        // Keeps the device subscribed even when the user turns notifications off.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false);
        OneSignal.setNotificationOpenedHandler(new NotificationOpenedHandler());

    }

    /**
     * Asks for the user's email and an ID token for the default_web_client_id resource, which
     * Firebase can use to authenticate the Google account.
     */
    public GoogleSignInOptions buildSignInOptions() {
        FirebaseApp.initializeApp(this);
        // Configure Google SignIn
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsoBuilder.requestEmail();
        gsoBuilder.requestIdToken(getString(R.string.default_web_client_id));

        signInOptions = gsoBuilder.build();
        return signInOptions;
    }

    /**
     * The host activity is kept in a public field. enableAutoManage ties the client's connect and
     * disconnect to that activity's lifecycle.
     */
    public GoogleApiClient buildGoogleApiClient(AppCompatActivity hostActivity, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        activity = hostActivity;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.enableAutoManage(activity, connectionFailedListener);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, buildSignInOptions());
        googleApiClient = builder.build();
        return googleApiClient;
    }

    /**
     * Reacts to taps on notification buttons and ignores taps on the notification body.
     */
    class NotificationOpenedHandler extends AppCompatActivity implements OneSignal.OSNotificationOpenedHandler {
        // This fires when a notification is opened by tapping on it.
        @Override
        public void notificationOpened(OSNotificationOpenedResult result) {

            String message = result.getNotification().getBody();

            JSONObject data = result.getNotification().getAdditionalData();

            if(data != null) {
                // optString returns the given null fallback when "action" is absent, so only a
                // present key is logged.
                String customKey = data.optString("action", null);
                if (customKey != null)
                    Log.i("OneSignalExample", "customkey set with value: " + customKey);
            }

            // ActionTaken means a button was pressed. A plain tap on the body skips everything
            // below.
            if (result.getAction().getType() == OSNotificationAction.ActionType.ActionTaken) {
                Timber.d("Button pressed with id: " + result.getAction().getActionId());

                if ("view".equalsIgnoreCase(result.getAction().getActionId())) {
                    // Needs FLAG_ACTIVITY_NEW_TASK because it starts from the application context,
                    // not an activity. The notification body goes along as the "notification"
                    // extra.
                    Intent appStartIntent = new Intent(MyApplication.instance, PannHutHomeActivity.class);
                    appStartIntent.putExtra("notification" , message);
                    appStartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    MyApplication.instance.startActivity(appStartIntent);
                } else if ("share".equalsIgnoreCase(result.getAction().getActionId())) {
                    // Any button ID other than "view" or "share" does nothing.
                    shareApp(message);
                }
            }
        }
    }

    private void shareApp(String message) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");

        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Acme Apps ");
        // The link is appended straight after the message with no separator.
        String shareBody = message + "https://play.google.com/store/apps/details?id=com.example.shop";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);

        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        Intent chooser = Intent.createChooser(sendIntent, "Share With");
        // Started from the application context, so the chooser needs a new task
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Runs on the Application, which is why the chooser needs the new-task flag added above.
        startActivity(chooser);
    }
}
