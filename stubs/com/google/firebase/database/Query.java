// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The children of a location, ordered by a child value and limited to a range of it. Firebase's
 * order applies: missing values first, then false, true, numbers, strings and objects; equal
 * values are ordered by key. startAt/endAt/equalTo give the inclusive range of that order.
 */
public class Query {
    final List<String> path;
    /** Path of the value to order by inside each child; null when no orderByChild was given. */
    private final List<String> orderBy;
    private final boolean hasStart;
    private final Object start;
    private final boolean hasEnd;
    private final Object end;

    Query(List<String> path) {
        this(path, null, false, null, false, null);
    }

    private Query(List<String> path, List<String> orderBy, boolean hasStart, Object start,
                  boolean hasEnd, Object end) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.hasStart = hasStart;
        this.start = start;
        this.hasEnd = hasEnd;
        this.end = end;
    }

    /** Orders the children by the value at {@code path} inside each child. */
    public Query orderByChild(String path) {
        if (path == null) {
            throw new NullPointerException("Key can't be null");
        }
        return new Query(this.path, Store.parsePath(path), hasStart, start, hasEnd, end);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, true, value, hasEnd, end);
    }

    public Query endAt(double value) {
        return new Query(path, orderBy, hasStart, start, true, value);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, true, value, true, value);
    }

    public Query equalTo(double value) {
        return new Query(path, orderBy, true, value, true, value);
    }

    /**
     * Calls {@code listener} on the main looper with the current data, and again after every
     * change that alters it.
     */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Store.listen(this, listener, false);
        return listener;
    }

    /** Calls {@code listener} once on the main looper with the current data. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Store.listen(this, listener, true);
    }

    /** The location this query reads. */
    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /**
     * What this query shows of {@code node}, the plain data at its location: the node itself for
     * a plain location, else the matching children in query order (null when none match).
     */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (orderBy == null && !hasStart && !hasEnd) {
            return node;
        }
        if (!(node instanceof Map)) {
            return null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Object value = orderValue(child.getValue());
            if ((!hasStart || Store.compareValues(value, start) >= 0)
                    && (!hasEnd || Store.compareValues(value, end) <= 0)) {
                children.add(child);
            }
        }
        Collections.sort(children, (a, b) -> {
            int byValue = Store.compareValues(orderValue(a.getValue()), orderValue(b.getValue()));
            return byValue != 0 ? byValue : Store.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        if (children.isEmpty()) {
            return null;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            result.put(child.getKey(), child.getValue());
        }
        return result;
    }

    /** The value a child is ordered by (without orderByChild: its priority, always null here). */
    private Object orderValue(Object child) {
        return orderBy == null ? null : Store.childAt(child, orderBy);
    }
}
