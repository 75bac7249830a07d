// Stand-in for com.google.firebase.auth.AuthCredential (firebase-auth is not served): the proof a
// sign-in method hands to FirebaseAuth.signInWithCredential.
package com.google.firebase.auth;

public abstract class AuthCredential {

    AuthCredential() {
    }
}
