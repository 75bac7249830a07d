// Stand-in for com.google.firebase.auth.FirebaseAuth (firebase-auth is not served). A plain sign-in
// service that lets the app's own sign-in code run: getCurrentUser() is null until a sign-in
// succeeds; a phone credential is accepted only with the code PhoneAuthProvider issued (and logged)
// for its verification id, and the user then has that phone number; a Google credential is accepted
// when its ID token is a readable JWT, and the user has the token's e-mail and name (the token's
// signature is not checked: there is no Google server here). signOut() clears the user. Tasks are
// real play-services tasks; their listeners run on the main thread. The user lives in memory.
package com.google.firebase.auth;

import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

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

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        try {
            final FirebaseUser user = verify(credential);
            synchronized (this) {
                currentUser = user;
            }
            source.setResult(new AuthResult() {
                @Override
                public FirebaseUser getUser() {
                    return user;
                }
            });
        } catch (FirebaseAuthException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /** Issues a code for the number: returns {verification id, code}. */
    synchronized String[] issueSmsCode(String phoneNumber) {
        String verificationId = UUID.randomUUID().toString().replace("-", "");
        String code = String.format(Locale.ENGLISH, "%06d", random.nextInt(1000000));
        sentCodes.put(verificationId, new String[]{phoneNumber, code});
        return new String[]{verificationId, code};
    }

    private FirebaseUser verify(AuthCredential credential) throws FirebaseAuthException {
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            synchronized (this) {
                String[] sent = sentCodes.get(phone.getVerificationId());
                if (sent == null || !sent[1].equals(phone.getSmsCode())) {
                    throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_VERIFICATION_CODE",
                            "The sms verification code used to create the phone auth credential is invalid.");
                }
                sentCodes.remove(phone.getVerificationId());
                String phoneNumber = sent[0];
                return new FirebaseUser(uidFor("phone:" + phoneNumber), phoneNumber, null, null);
            }
        }
        if (credential instanceof GoogleAuthCredential) {
            JSONObject claims = readJwtClaims(((GoogleAuthCredential) credential).getIdToken());
            String email = claims == null ? null : claims.optString("email", null);
            if (email == null) {
                throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                        "The supplied auth credential is malformed or has expired.");
            }
            return new FirebaseUser(uidFor("google:" + email), null, email, claims.optString("name", null));
        }
        throw new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL",
                "The supplied auth credential is malformed or has expired.");
    }

    /** The payload of a JWT (header.payload.signature), or null when the token is not one. */
    private static JSONObject readJwtClaims(String idToken) {
        if (idToken == null) {
            return null;
        }
        String[] parts = idToken.split("\\.");
        if (parts.length < 2) {
            return null;
        }
        try {
            byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            return new JSONObject(new String(payload, StandardCharsets.UTF_8));
        } catch (IllegalArgumentException | JSONException e) {
            return null;
        }
    }

    /** A stable 28-character uid per identity, so the same person gets the same uid each time. */
    private static String uidFor(String identity) {
        String hex = UUID.nameUUIDFromBytes(identity.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        return hex.substring(0, 28);
    }
}
