// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import androidx.annotation.NonNull;

/** Receives the data at a location or query; called on the main thread. */
public interface ValueEventListener {

    void onDataChange(@NonNull DataSnapshot snapshot);

    /**
     * This is never called here, as no DatabaseError is made, where Firebase calls it when the
     * server refuses the read.
     */
    void onCancelled(@NonNull DatabaseError error);
}
