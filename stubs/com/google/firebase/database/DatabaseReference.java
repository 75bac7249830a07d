// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

/** A location in the tree: reads (as a Query over its children) and writes. */
public class DatabaseReference extends Query {

    DatabaseReference(List<String> path) {
        super(path);
    }

    /** The location at {@code pathString} below this one ("a" or "a/b"). */
    public DatabaseReference child(String pathString) {
        if (pathString == null) {
            throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        }
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Store.parsePath(pathString));
        return new DatabaseReference(childPath);
    }

    /** A new child location under a unique key; keys made later sort after keys made earlier. */
    public DatabaseReference push() {
        List<String> childPath = new ArrayList<>(path);
        childPath.add(Store.newPushKey());
        return new DatabaseReference(childPath);
    }

    /** The last part of the path; null for the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the data here with {@code value}: null, String, Boolean, a number, a Map with
     * String keys, a List or a bean (public getters and fields, without @Exclude). Null removes
     * the location. Listeners hear of the change on the main looper; the task is complete when
     * this returns.
     */
    public Task<Void> setValue(Object value) {
        Store.write(path, ClassMapper.toPlain(value));
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        done.setResult(null);
        return done.getTask();
    }

    @Override
    public String toString() {
        return "/" + String.join("/", path);
    }
}
