// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data at a location (or the matching children of a query) as it was when the event was
 * raised. It never changes afterwards: the tree is copied on write, so the snapshot keeps the
 * old values.
 */
public class DataSnapshot {
    private final DatabaseReference ref;
    /** Plain data: null, String, Long, Double, Boolean or a Map of children in order. */
    private final Object node;

    DataSnapshot(DatabaseReference ref, Object node) {
        this.ref = ref;
        this.node = node;
    }

    /** The last part of the location's path; null for the root. */
    public String getKey() {
        return ref.getKey();
    }

    public boolean exists() {
        return node != null;
    }

    /** The data at {@code path} below this snapshot (possibly not existing). */
    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), Store.childAt(node, Store.parsePath(path)));
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    /** The children in order: by key, or in query order for a query's snapshot. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) child.getKey()), child.getValue()));
            }
        }
        return children;
    }

    /**
     * The data as plain Java values (a new copy each call): String, Long, Double, Boolean,
     * Map&lt;String, Object&gt;, or List&lt;Object&gt; for children keyed 0, 1, 2...; null if none.
     */
    public Object getValue() {
        return ClassMapper.toJava(node);
    }

    /**
     * The data converted to {@code valueType}: String, Boolean, a number type, or a bean filled
     * through its no-argument constructor, setters and fields. Null if there is no data.
     */
    public <T> T getValue(Class<T> valueType) {
        return ClassMapper.toClass(getValue(), valueType);
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
