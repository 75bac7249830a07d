// Stand-in for com.google.firebase.storage.FirebaseStorage (firebase-storage is not served). A
// working file store: objects are files under the folder "firebase-storage" of the app's own files
// directory (the application of the running process), and download URLs are file: Uris of them.
// getReferenceFromUrl takes such a file: Uri back, and also the app's
// https://firebasestorage.googleapis.com/v0/b/<bucket>/o/<path>?... URLs and gs://<bucket>/<path>,
// which map to <path>.
package com.google.firebase.storage;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    private File root;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReferenceFromUrl(String fullUrl) {
        Uri uri = Uri.parse(fullUrl);
        String scheme = uri.getScheme();
        if ("file".equalsIgnoreCase(scheme)) {
            String rootPath = getRoot().getAbsolutePath() + "/";
            String path = uri.getPath();
            if (path != null && path.startsWith(rootPath)) {
                return new StorageReference(this, path.substring(rootPath.length()));
            }
        } else if ("gs".equalsIgnoreCase(scheme)) {
            String path = uri.getPath();
            return new StorageReference(this, path == null ? "" : path);
        } else if ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme)) {
            String encodedPath = uri.getEncodedPath();
            int objectStart = encodedPath == null ? -1 : encodedPath.indexOf("/o/");
            if (objectStart >= 0) {
                return new StorageReference(this, Uri.decode(encodedPath.substring(objectStart + 3)));
            }
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + fullUrl);
    }

    Context getContext() {
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            return (Context) activityThread.getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application is running", e);
        }
    }

    synchronized File getRoot() {
        if (root == null) {
            root = new File(getContext().getFilesDir(), "firebase-storage");
        }
        return root;
    }
}
