/*
 * Static helpers that the tests call around the app. reset runs before each test, signIn creates
 * an authenticated user, idle runs queued main-looper work, and texts reads what a screen shows.
 * listenerCount and receiverCount read private registries by reflection, so a test can check that
 * a closed screen unregistered everything. Most helpers end with idle, so the callbacks they
 * trigger have run before the caller asserts.
 */
package com.telnovo.paanhut;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** What the app's tests share: a clean start, a signed-in user, the main looper, the texts shown. */
public final class TestSupport {

    private TestSupport() {
    }

    /**
     * An empty database, nobody signed in and no screen of an earlier test listening to local
     * broadcasts: the replacements and LocalBroadcastManager keep their state per process. The app
     * never signs out, so the auth stand-in's user is cleared here directly.
     */
    public static void reset() {
        try {
            // A renamed or missing field makes reset throw IllegalStateException rather than carry
            // a user into the next test.
            Field user = FirebaseAuth.class.getDeclaredField("currentUser");
            user.setAccessible(true);
            user.set(FirebaseAuth.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Writing null at the root deletes every path in one step.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        try {
            // Clearing the singleton makes the next getInstance build a fresh manager, with no
            // receivers left from earlier activities.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    /** Signs in through the auth stand-in as a Google user with this e-mail and name. */
    public static void signIn(String email, String name) {
        // The claims are concatenated without escaping, so the e-mail and name must not contain
        // quotes or backslashes.
        String claims = "{\"email\":\"" + email + "\",\"name\":\"" + name + "\"}";
        // The payload is URL-safe Base64 with no padding and no line breaks, joined by dots into
        // the three-part form of an ID token.
        String idToken = "e30." + Base64.encodeToString(claims.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(idToken, null));
        idle();
    }

    /** The children of a snapshot by key, as stored: a String, Long, Double or Boolean, or a map. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> children(DataSnapshot snapshot) {
        // Reading as Object yields the stored tree. A leaf value or an absent path gives an empty
        // map rather than null.
        Object data = snapshot.getValue(Object.class);
        return data instanceof Map ? (Map<String, Object>) data : Collections.<String, Object>emptyMap();
    }

    /** How many database listeners are registered now: a screen that is gone should have left none. */
    public static int listenerCount() {
        try {
            // Reads the static registrations list of Store directly; the count covers listeners on
            // every path.
            Field registrations = Class.forName("com.google.firebase.database.Store").getDeclaredField("registrations");
            registrations.setAccessible(true);
            return ((List<?>) registrations.get(null)).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** How many receivers are registered with LocalBroadcastManager now. */
    public static int receiverCount() {
        try {
            Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
            receivers.setAccessible(true);
            // Counts the receivers of the manager built for the application context, the same
            // instance the app gets after reset.
            return ((Map<?, ?>) receivers.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).size();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs what is queued on the main looper: database callbacks, posted work. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the visible TextViews (buttons included) under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view is skipped along with all its children, even children that are
        // visible themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so a blank label adds no empty string.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
