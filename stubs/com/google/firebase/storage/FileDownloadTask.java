// Stand-in for com.google.firebase.storage.FileDownloadTask (firebase-storage is not served): the
// task of StorageReference.getFile(File), a real play-services Task (see StorageTask).
package com.google.firebase.storage;

public class FileDownloadTask extends StorageTask<FileDownloadTask.TaskSnapshot> {

    FileDownloadTask() {
    }

    /** The result of a download; the app asks nothing of it. */
    public static class TaskSnapshot {

        /**
         * This holds nothing here, where Firebase's snapshot gives byte counts.
         */
        TaskSnapshot() {
        }
    }
}
