// Stand-in for Firebase Realtime Database (com.google.firebase.database): an in-memory
// replacement for this app's tests and runs. See FirebaseDatabase.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * The process-wide tree and its listeners. A node is null (no data), a leaf (String, Long,
 * Double, Boolean) or a TreeMap of children in key order. Stored maps are never changed: a write
 * copies the maps along its path, so a snapshot can keep the nodes it was given.
 */
final class Store {
    /** Firebase's key order: keys that are 32-bit integers first, by value; then the others as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer x = intKey(a);
        Integer y = intKey(b);
        if (x != null && y != null) {
            int byValue = Integer.compare(x, y);
            return byValue != 0 ? byValue : a.compareTo(b);
        }
        if (x != null) {
            return -1;
        }
        if (y != null) {
            return 1;
        }
        return a.compareTo(b);
    };

    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastPushRandom = new int[12];

    private static Object root;
    private static final List<Registration> registrations = new ArrayList<>();

    private Store() {
    }

    /** Splits "a/b/c" into its keys; empty parts (leading, trailing, doubled '/') are dropped. */
    static List<String> parsePath(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (key.isEmpty()) {
                continue;
            }
            if (!isValidKey(key)) {
                throw new DatabaseException("Invalid Firebase Database path: " + path
                        + ". Firebase Database paths must not contain '.', '#', '$', '[', or ']'");
            }
            keys.add(key);
        }
        return keys;
    }

    /** Keys may not be empty nor hold '.', '#', '$', '[', ']', '/' or control characters, as in Firebase. */
    static boolean isValidKey(String key) {
        if (key.isEmpty()) {
            return false;
        }
        for (int i = 0; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c == '.' || c == '#' || c == '$' || c == '[' || c == ']' || c == '/' || c < 32 || c == 127) {
                return false;
            }
        }
        return true;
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

    /**
     * Firebase's order of values: null, false, true, numbers (by value), strings, objects
     * (objects are equal to each other here; the caller then orders by key).
     */
    static int compareValues(Object a, Object b) {
        int rankA = rank(a);
        int rankB = rank(b);
        if (rankA != rankB) {
            return Integer.compare(rankA, rankB);
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        return 0;
    }

    private static int rank(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 2 : 1;
        }
        if (value instanceof Number) {
            return 3;
        }
        if (value instanceof String) {
            return 4;
        }
        return 5;
    }

    /** The int value of a key written as a 32-bit integer ("7", "-3"), else null. */
    static Integer intKey(String key) {
        if (key.isEmpty() || key.length() > 11) {
            return null;
        }
        int i = key.charAt(0) == '-' ? 1 : 0;
        if (i == key.length()) {
            return null;
        }
        long number = 0;
        for (; i < key.length(); i++) {
            char c = key.charAt(i);
            if (c < '0' || c > '9') {
                return null;
            }
            number = number * 10 + (c - '0');
        }
        if (key.charAt(0) == '-') {
            number = -number;
        }
        return number < Integer.MIN_VALUE || number > Integer.MAX_VALUE ? null : (int) number;
    }

    /**
     * A push key like Firebase's: 8 characters of the time in milliseconds and 12 random ones,
     * in an alphabet whose order is ASCII order. Within one millisecond the random part counts
     * up, so each key sorts after the one before it.
     */
    static synchronized String newPushKey() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        boolean sameTime = now == lastPushTime;
        lastPushTime = now;
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        if (!sameTime) {
            for (int i = 0; i < 12; i++) {
                lastPushRandom[i] = RANDOM.nextInt(64);
            }
        } else {
            int i = 11;
            while (i > 0 && lastPushRandom[i] == 63) {
                lastPushRandom[i] = 0;
                i--;
            }
            lastPushRandom[i]++;
        }
        for (int i = 0; i < 12; i++) {
            key[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(key);
    }

    static synchronized Object read(List<String> path) {
        return childAt(root, path);
    }

    /**
     * Puts {@code value} (plain, from ClassMapper.toPlain) at {@code path} and tells the
     * listeners whose data changed. Null at the root empties the tree and detaches all listeners.
     */
    static synchronized void write(List<String> path, Object value) {
        root = replace(root, path, 0, value);
        if (path.isEmpty() && value == null) {
            for (Registration registration : registrations) {
                registration.active = false;
            }
            registrations.clear();
            return;
        }
        for (Registration registration : new ArrayList<>(registrations)) {
            if (related(registration.query.path, path)) {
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

    /** True if one path lies at or below the other, so a write at one can change the other. */
    private static boolean related(List<String> a, List<String> b) {
        int common = Math.min(a.size(), b.size());
        return a.subList(0, common).equals(b.subList(0, common));
    }

    static synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(query, listener, once);
        registrations.add(registration);
        registration.refresh(true);
    }

    /**
     * A listener on a query, with the data it was last told about. A single-value listener stays
     * registered only until its one call.
     */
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

        /** Posts the query's current data to the listener: the first time always, later if it changed. */
        void refresh(boolean first) {
            final Object now = query.view(read(query.path));
            if (!first && (once || Objects.equals(now, last))) {
                return;
            }
            last = now;
            final DataSnapshot snapshot = new DataSnapshot(query.getRef(), now);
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
