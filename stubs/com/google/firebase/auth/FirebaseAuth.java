// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served). A plain sign-in
// service that lets the app's own sign-in code run: getCurrentUser() is null until a sign-in
// succeeds; a phone credential is accepted only with the code PhoneAuthProvider issued (and logged)
// for its verification id; a Google credential is accepted when its ID token is a JWT that names an
// e-mail, and the user has the token's e-mail and name (the token's signature is not checked: there
// is no Google server here). Tasks are real play-services tasks; their listeners run on the main
// thread. The user lives in memory.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private final SecureRandom random = new SecureRandom();
    /** verification id -> {phone number, code} of the codes sent and not used yet. */
    private final Map<String, String[]> sentCodes = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * Every task returned here is already complete, unlike Firebase Auth, which signs in
     * asynchronously after a server round trip.
     */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        final FirebaseUser user;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String[] sent = sentCodes.get(phone.verificationId);
            if (sent == null || !sent[1].equals(phone.smsCode)) {
                return Tasks.forException(
                        new FirebaseAuthInvalidCredentialsException("Not the code that was sent."));
            }
            sentCodes.remove(phone.verificationId);
            user = new FirebaseUser(uidFor("phone:" + sent[0]), null, null);
        } else {
            JSONObject claims = readJwtClaims(((GoogleAuthCredential) credential).idToken);
            if (claims == null || claims.optString("email", null) == null) {
                return Tasks.forException(
                        new FirebaseAuthInvalidCredentialsException("The Google token names no e-mail."));
            }
            user = new FirebaseUser(uidFor("google:" + claims.optString("email")), claims.optString("email"),
                    claims.optString("name", null));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    /** Issues a code for the number: returns {verification id, code}. */
    synchronized String[] issueSmsCode(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString();
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        sentCodes.put(verificationId, new String[]{phoneNumber, code});
        return new String[]{verificationId, code};
    }

    /** The payload of a JWT (header.payload.signature), or null when the token is not one. */
    private static JSONObject readJwtClaims(String idToken) {
        try {
            byte[] payload = Base64.decode(idToken.split("\\.")[1],
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (RuntimeException | JSONException e) {
            return null;
        }
    }

    /** The same uid each time for the same person. */
    private static String uidFor(String identity) {
        // The uid is the 32 hex digits of a name-based UUID, unlike Firebase Auth, where the
        // server assigns it.
        return UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
