// Stand-in for com.google.firebase.auth.GoogleAuthCredential (firebase-auth is not served): the
// Google ID token (a JWT) of a Google sign-in.
package com.google.firebase.auth;

public class GoogleAuthCredential extends AuthCredential {

    final String idToken;

    GoogleAuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
