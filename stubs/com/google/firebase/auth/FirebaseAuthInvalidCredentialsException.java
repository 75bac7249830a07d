// Stand-in for com.google.firebase.auth.FirebaseAuthInvalidCredentialsException (firebase-auth is
// not served): a wrong SMS code, a phone number that is not one, or an unreadable Google token.
// FirebaseException itself is the real one (firebase-common).
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    /**
     * Takes no error code, unlike Firebase Auth's.
     */
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
