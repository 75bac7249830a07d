// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The children of a location whose value at the orderByChild path lies from startAt to endAt (both
 * included; equalTo gives both), ordered by that value and then by key. A value of another kind
 * than the bounds (a number against a text, or none) is out of range.
 */
public class Query {
    final List<String> path;
    /** The path of the value to order by inside each child; null without orderByChild. */
    private final List<String> orderBy;
    private final Object low;
    private final Object high;

    Query(List<String> path, List<String> orderBy, Object low, Object high) {
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
        this.orderBy = orderBy;
        this.low = low;
        this.high = high;
    }

    /**
     * A repeated orderByChild, startAt, endAt or equalTo replaces the earlier call here, where
     * Firebase throws.
     */
    public Query orderByChild(String path) {
        return new Query(this.path, Store.parsePath(path), low, high);
    }

    public Query startAt(double value) {
        return new Query(path, orderBy, value, high);
    }

    public Query endAt(double value) {
        return new Query(path, orderBy, low, value);
    }

    public Query equalTo(String value) {
        return new Query(path, orderBy, value, value);
    }

    public Query equalTo(double value) {
        return new Query(path, orderBy, value, value);
    }

    /** Calls {@code listener} on the main looper with the data now, and again after each change to it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Store.listen(this, listener, false);
        return listener;
    }

    /** Calls {@code listener} once on the main looper with the data now. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Store.listen(this, listener, true);
    }

    /** Stops calling {@code listener} for this location, also with what is already posted. */
    public void removeEventListener(ValueEventListener listener) {
        Store.unlisten(path, listener);
    }

    /** What this query shows of {@code node}, the data at its location (null when no child matches). */
    @SuppressWarnings("unchecked")
    Object view(Object node) {
        if (orderBy == null || !(node instanceof Map)) {
            // Without orderByChild the bounds are ignored here, where Firebase orders by priority.
            return orderBy == null ? node : null;
        }
        List<Map.Entry<String, Object>> children = new ArrayList<>();
        for (Map.Entry<String, Object> child : ((Map<String, Object>) node).entrySet()) {
            Object value = Store.childAt(child.getValue(), orderBy);
            // A value of another kind is left out here, where Firebase orders null, false, true,
            // numbers, strings and then maps, so that its endAt(5) also takes children without the
            // value.
            if ((low == null || sameKind(value, low) && compare(value, low) >= 0)
                    && (high == null || sameKind(value, high) && compare(value, high) <= 0)) {
                children.add(child);
            }
        }
        Collections.sort(children, (a, b) -> {
            int byValue = compare(Store.childAt(a.getValue(), orderBy), Store.childAt(b.getValue(), orderBy));
            return byValue != 0 ? byValue : Store.KEY_ORDER.compare(a.getKey(), b.getKey());
        });
        Map<String, Object> matching = new LinkedHashMap<>();
        for (Map.Entry<String, Object> child : children) {
            matching.put(child.getKey(), child.getValue());
        }
        return matching.isEmpty() ? null : matching;
    }

    private static boolean sameKind(Object value, Object bound) {
        return value instanceof Number && bound instanceof Number
                || value instanceof String && bound instanceof String;
    }

    /** The order of two numbers or of two texts; other values tie. */
    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof String && b instanceof String ? ((String) a).compareTo((String) b) : 0;
    }
}
