// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

/** What DatabaseError.toException gives (never raised here: see DatabaseError). */
public class DatabaseException extends RuntimeException {

    DatabaseException(String message) {
        super(message);
    }
}
