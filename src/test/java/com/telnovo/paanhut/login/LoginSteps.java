/*
 * Drives screens for the login tests. The helpers start the screen another screen launched, move a
 * screen through its background lifecycle, run the main looper, seed and read database records,
 * read the logged SMS codes, answer a Google sign-in request and tap a list row. Each helper that
 * triggers asynchronous work ends with TestSupport.idle or settle, so callers can assert straight
 * after it.
 */
package com.telnovo.paanhut.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telnovo.paanhut.TestSupport;
import com.telnovo.paanhut.app.MyApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The steps the sign-in, profile and address tests share. */
final class LoginSteps {

    /**
     * No instances; the class holds static helpers only.
     */
    private LoginSteps() {
    }

    /** Starts the screen that {@code from} started last, with the intent it gave, and returns it. */
    static Activity next(Activity from, Class<? extends Activity> expected) {
        // Takes the next started intent off the list, so a second call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        // Fails on the wrong screen before building it.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with the given intent.
        Activity activity = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen goes behind the one it started and shows again when that one is done. */
    static void showAgain(ActivityController<? extends Activity> screen) {
        // The order a screen goes through when another covers it and it then shows again; restart
        // comes between stop and start.
        screen.pause().stop().restart().start().resume();
        settle();
    }

    /** Runs the main looper a little ahead, so that database callbacks and layout passes are done. */
    static void settle() {
        TestSupport.idle();
        // After idle, a further 100 ms of looper time also runs posts delayed by up to that much.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A USER_MASTER record under the key DatabaseWriter.saveUser gives it (the e-mail without dots). */
    static void putUser(String email, String name, String mobile) {
        Map<String, Object> user = new HashMap<>();
        user.put("email", email);
        user.put("name", name);
        user.put("mobile", mobile);
        // Every dot is removed from the key, including those of the domain.
        FirebaseDatabase.getInstance().getReference("USER_MASTER").child(email.replace(".", "")).setValue(user);
        TestSupport.idle();
    }

    /** The value stored at {@code path} ("NODE/key/field"), read once as the app reads it. */
    static Object read(String path) {
        // An array holds the value because the listener class can only assign to effectively final
        // locals.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // With Object.class, a node comes back as a map, a field as its plain value, and
                // an empty path as null.
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled read fails the test instead of returning null.
                throw error.toException();
            }
        });
        // The single read is delivered during idle; without it value[0] would still be null.
        TestSupport.idle();
        return value[0];
    }

    /**
     * setText fires the field's text watchers, as typing would.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The SMS texts the phone sign-in stand-in has "sent" (logged under tag PhoneAuthProvider). */
    static List<String> smsSent() {
        List<String> sms = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PhoneAuthProvider")) {
            // Messages come in logging order, so the last one is the latest SMS.
            sms.add(item.msg);
        }
        return sms;
    }

    /** The code of the last SMS sent, as the user reads it: "SMS to <phone>: <code> is ...". */
    static String lastSmsCode() {
        List<String> sms = smsSent();
        // For "SMS to 555: 123456 is your code" this returns "123456"; a message not in that form
        // comes back unchanged.
        return sms.get(sms.size() - 1).replaceAll("^SMS to [^:]*: (\\d+) is .*$", "$1");
    }

    /**
     * The host's side of a Google sign-in: takes the sign-in request the activity started for a
     * result and hands back the account the way play-services-auth reads it
     * (Auth.GoogleSignInApi.getSignInResultFromIntent: extras "googleSignInAccount" and
     * "googleSignInStatus"). As Google does, the account carries an ID token only when the app's
     * sign-in options ask for one.
     */
    static void handBackGoogleAccount(Activity activity, String email, String name) throws Exception {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no Google sign-in started", request);
        // The request must carry the Google sign-in action; any other result request fails here.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", request.intent.getAction());
        shadowOf(activity).getNextStartedActivity(); // the same request, off the list of started screens
        // Uses the app's own sign-in options, so the account matches what the app asks for.
        GoogleSignInOptions options = ((MyApplication) activity.getApplication()).buildSignInOptions();
        // The id is "1" followed by the e-mail's hash, and expirationTime is in seconds, one hour
        // ahead of now.
        JSONObject account = new JSONObject()
                .put("id", "1" + Math.abs(email.hashCode()))
                .put("email", email)
                .put("displayName", name)
                .put("expirationTime", String.valueOf(System.currentTimeMillis() / 1000 + 3600))
                .put("obfuscatedIdentifier", email.hashCode())
                .put("grantedScopes", new JSONArray().put("email").put("profile"));
        // The token has three dot-separated parts; the middle one is the claims in URL-safe Base64
        // without padding or line breaks, with aud set to the server client id.
        if (options.isIdTokenRequested()) {
            String claims = new JSONObject().put("aud", options.getServerClientId())
                    .put("email", email).put("name", name).toString();
            account.put("tokenId", "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig");
        }
        Intent data = new Intent()
                // The library's own reader of a stored account (obfuscated name: fromJsonString).
                .putExtra("googleSignInAccount", GoogleSignInAccount.zab(account.toString()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers the result to the activity as if the sign-in screen had finished with
        // RESULT_OK, then lets callbacks run.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        settle();
    }

    /** A finger tap on row {@code position} of a laid-out list. */
    static void tapRow(RecyclerView list, int position) {
        // position counts laid-out children, not adapter positions.
        View row = list.getChildAt(position);
        // The centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point, 50 ms apart, read as a tap rather than a scroll or a long
        // press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
