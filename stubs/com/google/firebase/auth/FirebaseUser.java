// Stand-in for com.google.firebase.auth.FirebaseUser (firebase-auth is not served): the signed-in
// user as the sign-in stand-in in FirebaseAuth made it (uid, e-mail, name).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private String email;
    private final String displayName;

    FirebaseUser(String uid, String email, String displayName) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** Gives this user the e-mail from now on; the task is done at once. */
    public Task<Void> updateEmail(String email) {
        // This never fails here, unlike Firebase Auth, which can refuse without a recent sign-in.
        this.email = email;
        return Tasks.forResult(null);
    }
}
