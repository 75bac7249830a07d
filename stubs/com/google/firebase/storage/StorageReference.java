// Stand-in for com.google.firebase.storage.StorageReference (firebase-storage is not served): a path
// in the file store of FirebaseStorage. Uploads copy into the store, getFile copies out,
// getDownloadUrl gives the stored file's file: Uri. Tasks are real play-services tasks whose
// listeners run on the main thread.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {

    private final FirebaseStorage storage;
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    public UploadTask putFile(Uri uri) {
        UploadTask task = new UploadTask();
        try (InputStream in = storage.getContext().getContentResolver().openInputStream(uri)) {
            // The file is stored before return here, so the task is already complete, where
            // Firebase uploads in the background and reports progress.
            copy(in, file(true));
            task.succeed(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            task.fail(new StorageException("Could not store " + uri + ": " + e.getMessage()));
        }
        return task;
    }

    public UploadTask putBytes(byte[] bytes) {
        UploadTask task = new UploadTask();
        try {
            copy(new ByteArrayInputStream(bytes), file(true));
            task.succeed(new UploadTask.TaskSnapshot());
        } catch (IOException e) {
            task.fail(new StorageException("Could not store " + path + ": " + e.getMessage()));
        }
        return task;
    }

    public FileDownloadTask getFile(File destinationFile) {
        FileDownloadTask task = new FileDownloadTask();
        // The file is copied out before return as well, on the calling thread.
        try (InputStream in = new FileInputStream(file(false))) {
            copy(in, destinationFile);
            task.succeed(new FileDownloadTask.TaskSnapshot());
        } catch (IOException e) {
            task.fail(new StorageException("No file stored at " + path));
        }
        return task;
    }

    public Task<Uri> getDownloadUrl() {
        File stored = file(false);
        // This gives a file: Uri here, where Firebase gives an https URL with an access token.
        return stored.isFile() ? Tasks.forResult(Uri.fromFile(stored))
                : Tasks.forException(new StorageException("No file stored at " + path));
    }

    /** The stored file; with {@code forWriting}, its folder is made first. */
    private File file(boolean forWriting) {
        File stored = new File(storage.getRoot(), path);
        if (forWriting) {
            stored.getParentFile().mkdirs();
        }
        return stored;
    }

    private static void copy(InputStream in, File target) throws IOException {
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
