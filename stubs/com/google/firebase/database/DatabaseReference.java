// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/** A location in the tree: read as a Query over it, written with setValue. */
public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path, null, null, null);
    }

    /** The location at {@code pathString} ("a" or "a/b") below this one. */
    public DatabaseReference child(String pathString) {
        List<String> childPath = new ArrayList<>(path);
        // No key is checked here (see FirebaseDatabase.getReference).
        childPath.addAll(Store.parsePath(pathString));
        return new DatabaseReference(childPath);
    }

    /** A new child location under a new key that sorts after the keys made before it. */
    public DatabaseReference push() {
        return child(Store.newPushKey());
    }

    /** The last key of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the data here with {@code value} (see ClassMapper); null removes it. Listeners hear of
     * the change on the main looper; the task is already complete.
     */
    public Task<Void> setValue(Object value) {
        try {
            Store.write(path, ClassMapper.toNode(value));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The task is complete on return here, where Firebase completes it once the server accepts
        // the write.
        return Tasks.forResult(null);
    }
}
