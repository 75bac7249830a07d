// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs.
package com.google.firebase.database;

import java.util.Collections;

/**
 * Entry point of the in-memory database: one tree per process, starting empty, holding maps,
 * String, Long, Double and Boolean. Writes change the tree at once; listeners get their snapshots
 * on the main looper. Nothing is kept on disk and there is no server.
 * {@code getReference().setValue(null)} empties the tree and drops every listener.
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
        // No character is refused here, where Firebase throws DatabaseException on ".", "#", "$",
        // "[" or "]".
        return new DatabaseReference(Store.parsePath(path));
    }

    /** Nothing to do: the tree lives in memory only. */
    public void setPersistenceEnabled(boolean isEnabled) {
    }
}
