// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at a location (or the matching children of a query) when the event was raised. It
 * never changes: a write copies the tree's maps, so the snapshot keeps the old ones.
 */
public class DataSnapshot {
    /** A node of the tree (see Store). */
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node;
    }

    /** The children in order: by key, or in the query's order. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Object child : ((Map<?, ?>) node).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    /** The data as a {@code valueType} (see ClassMapper); null when there is none. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        try {
            return (T) ClassMapper.toValue(node, valueType);
        } catch (ReflectiveOperationException e) {
            // A failing conversion throws IllegalStateException here, where Firebase throws
            // DatabaseException.
            throw new IllegalStateException(e);
        }
    }
}
