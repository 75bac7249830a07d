// Stand-in for com.google.firebase.auth.PhoneAuthProvider (firebase-auth is not served). The phone
// sign-in stand-in: verifyPhoneNumber issues a random 6-digit code for the number and "sends" the SMS
// by writing it to the log (tag "PhoneAuthProvider", message
// "SMS to <phone>: <code> is your verification code.") as a device would receive it, then reports
// onCodeSent(verificationId, token) on the main thread. FirebaseAuth.signInWithCredential accepts
// only that code for that verification id.
package com.google.firebase.auth;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.FirebaseException;

import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private PhoneAuthProvider() {
    }

    public static PhoneAuthProvider getInstance() {
        return new PhoneAuthProvider();
    }

    /** Refuses a credential without a verification id or code, as the real service does. */
    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        if (TextUtils.isEmpty(verificationId) || TextUtils.isEmpty(smsCode)) {
            throw new IllegalArgumentException("A phone credential needs the verification id of a sent code and the code");
        }
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    /** A number that is not "+" and 8 to 15 digits gets no code: onVerificationFailed is told instead. */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Activity activity,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        // timeout, unit and activity are ignored, unlike Firebase Auth, which uses timeout as the
        // wait for automatic SMS retrieval.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        if (!phoneNumber.matches("\\+[0-9]{8,15}")) {
            mainHandler.post(() -> callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                    "Not a phone number with its country code: " + phoneNumber)));
            return;
        }
        final String[] issued = FirebaseAuth.getInstance().issueSmsCode(phoneNumber);
        Log.i("PhoneAuthProvider", "SMS to " + phoneNumber + ": " + issued[1] + " is your verification code.");
        mainHandler.post(() -> callbacks.onCodeSent(issued[0], new ForceResendingToken()));
    }

    /** The app's callbacks. The stand-in never verifies by itself: onVerificationCompleted is not called. */
    public abstract static class OnVerificationStateChangedCallbacks {

        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken forceResendingToken) {
        }
    }

    public static class ForceResendingToken {

        ForceResendingToken() {
        }
    }
}
