// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

/**
 * Why a listener was cancelled. The in-memory database has no server and no access rules and
 * cancels no listener, so none is ever made; the type is here for the listeners' onCancelled.
 */
public class DatabaseError {

    private DatabaseError() {
    }

    public DatabaseException toException() {
        // The message is always this one here, where Firebase gives the error's own.
        return new DatabaseException("listener cancelled");
    }
}
