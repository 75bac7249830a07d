// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs.
package com.google.firebase.database;

import java.util.Collections;

/**
 * Entry point of the in-memory database. There is one tree per process; it starts empty and
 * holds plain JSON-like values (maps, String, Long, Double, Boolean). Writes go to the tree at
 * once; listeners get their snapshots on the main looper. Nothing is stored on disk and there is
 * no server. {@code getReference().setValue(null)} empties the whole tree and detaches every
 * listener, so a test can start from a clean database.
 */
public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    /** The root of the tree. */
    public DatabaseReference getReference() {
        return new DatabaseReference(Collections.<String>emptyList());
    }

    /** The location at {@code path}, e.g. "ORDER" or "ORDER/id/status". */
    public DatabaseReference getReference(String path) {
        if (path == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in FirebaseDatabase.getReference()");
        }
        return new DatabaseReference(Store.parsePath(path));
    }

    /** Accepted and ignored: the tree lives in memory only. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
