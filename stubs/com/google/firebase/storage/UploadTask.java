// Stand-in for com.google.firebase.storage.UploadTask (firebase-storage is not served): the task of
// StorageReference.putFile / putBytes, a real play-services Task (see StorageTask).
package com.google.firebase.storage;

public class UploadTask extends StorageTask<UploadTask.TaskSnapshot> {

    UploadTask() {
    }

    /** The result of an upload; the app asks nothing of it. */
    public static class TaskSnapshot {

        /**
         * Unlike Firebase's TaskSnapshot, this one carries no byte counts or metadata.
         */
        TaskSnapshot() {
        }
    }
}
