// Stand-in for com.google.firebase.auth.AuthResult (firebase-auth is not served): the result of a
// successful sign-in.
package com.google.firebase.auth;

public interface AuthResult {

    FirebaseUser getUser();
}
