// Stand-in for com.google.firebase.storage.StorageException (firebase-storage is not served): the
// failure of a storage task (no file at the location, or the file could not be read or written).
package com.google.firebase.storage;

import com.google.firebase.FirebaseException;

public class StorageException extends FirebaseException {

    /**
     * This carries a message only, without Firebase's error code.
     */
    StorageException(String message) {
        super(message);
    }
}
