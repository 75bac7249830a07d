// Stand-in for com.google.firebase.auth.GoogleAuthProvider (firebase-auth is not served): turns the
// Google ID token of a Google sign-in into a credential for FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    /** The app passes no access token; the stand-in needs none. */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new GoogleAuthCredential(idToken);
    }
}
