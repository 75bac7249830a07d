// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served). A
// working file store: objects are files under the folder "firebase-storage" of the app's own files
// directory (the application of the running process), and download URLs are file: Uris of them.
// getReferenceFromUrl takes such a file: Uri back, and also the app's
// https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<path>?... URLs, which map to <path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** Another URL maps to its whole path, where nothing is stored. */
    public StorageReference getReferenceFromUrl(String fullUrl) {
        String path = Uri.parse(fullUrl).getPath();
        String root = getRoot().getAbsolutePath() + "/";
        int object = path.indexOf("/o/");
        if (path.startsWith(root)) {
            path = path.substring(root.length());
        } else if (object >= 0) {
            path = path.substring(object + 3);
        }
        return new StorageReference(this, path);
    }

    Context getContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    File getRoot() {
        return new File(getContext().getFilesDir(), "firebase-storage");
    }
}
