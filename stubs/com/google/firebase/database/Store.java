// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The process-wide tree and its listeners. A node is null (no data), a String, Long, Double or
 * Boolean, or a TreeMap of children. A write copies the maps on its path and changes none, so a
 * snapshot keeps the nodes it was given.
 */
final class Store {
    /** The order of children: keys written as whole numbers first, by number; then the rest as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Long x = number(a);
        Long y = number(b);
        if (x != null && y != null) {
            return x.compareTo(y);
        }
        if (x != null || y != null) {
            return x != null ? -1 : 1;
        }
        return a.compareTo(b);
    };

    private static long lastPushKey;
    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private Store() {
    }

    /** The keys of "a/b/c"; empty parts are skipped. */
    static List<String> parsePath(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    /** The node at {@code path} below {@code node}, or null. */
    static Object childAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    private static Long number(String key) {
        // Only 0 to 9999999999 count as numbers here, where Firebase takes any key that parses as
        // a 32-bit int, so "-3" and "3000000000" sort differently in the two.
        return key.matches("0|[1-9][0-9]{0,9}") ? Long.valueOf(key) : null;
    }

    /** A key for push(): the time in microseconds in base 36, so a later key sorts after an earlier one. */
    static synchronized String newPushKey() {
        lastPushKey = Math.max(lastPushKey + 1, System.currentTimeMillis() * 1000);
        // Firebase push keys are 20 characters with random ones after the time; these are "-" and
        // the base-36 microseconds, unique only within this process.
        return "-" + Long.toString(lastPushKey, 36);
    }

    static synchronized Object read(List<String> path) {
        return childAt(root, path);
    }

    /**
     * Puts {@code value} (a node from ClassMapper) at {@code path} and tells the listeners whose
     * data changed. Null at the root empties the tree and drops all listeners.
     */
    static synchronized void write(List<String> path, Object value) {
        root = replace(root, path, 0, value);
        // Clearing the root drops the listeners without telling them here, where in Firebase they
        // stay and get the empty data.
        if (path.isEmpty() && value == null) {
            for (Registration registration : registrations) {
                registration.active = false;
            }
            registrations.clear();
            return;
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            int common = Math.min(registration.query.path.size(), path.size());
            if (registration.query.path.subList(0, common).equals(path.subList(0, common))) {
                registration.refresh(false);
            }
        }
    }

    private static Object replace(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) {
            for (Map.Entry<?, ?> child : ((Map<?, ?>) node).entrySet()) {
                copy.put((String) child.getKey(), child.getValue());
            }
        }
        String key = path.get(index);
        Object child = replace(copy.get(key), path, index + 1, value);
        if (child == null) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        return copy.isEmpty() ? null : copy;
    }

    static synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        registration.refresh(true);
    }

    static synchronized void unlisten(List<String> path, ValueEventListener listener) {
        for (Registration registration : new ArrayList<>(registrations)) {
            if (registration.listener == listener && registration.query.path.equals(path)) {
                registration.active = false;
                registrations.remove(registration);
            }
        }
    }

    /** A listener on a query, with the data it was last told of; a single-value one is told once. */
    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        final boolean once;
        Object last;
        volatile boolean active = true;

        Registration(Query query, ValueEventListener listener, boolean once) {
            this.query = query;
            this.listener = listener;
            this.once = once;
        }

        /** Posts the query's data to the listener: the first time always, later when it changed. */
        void refresh(boolean first) {
            final Object now = query.view(read(query.path));
            if (!first && (once || Objects.equals(now, last))) {
                return;
            }
            last = now;
            final DataSnapshot snapshot = new DataSnapshot(now);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (once) {
                    synchronized (Store.class) {
                        registrations.remove(this);
                    }
                }
                if (active) {
                    active = !once;
                    listener.onDataChange(snapshot);
                }
            });
        }
    }
}
