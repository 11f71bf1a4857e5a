// Stand-in for a Firebase Realtime Database query on the in-memory tree: order by key, child or
// value, equalTo and limitToFirst. Listeners get copies posted to the main thread until removed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    /**
     * Up to ten digits count as an integer here, so 2147483648 sorts numerically; Firebase does so
     * only for 32-bit integers.
     */
    private static final String INT_KEY = "0|-?[1-9]\\d{0,9}";
    private static final Query BY_KEY = new Query("", null, false, null, Integer.MAX_VALUE);

    /** Normalised as "/a/b/" ("/" for the root), so one path is under another iff it starts with it. */
    final String path;
    private final String orderChild;
    private final boolean byValue;
    private final String equal;
    private final int limit;

    Query(String path, String orderChild, boolean byValue, String equal, int limit) {
        this.path = ("/" + path + "/").replaceAll("/+", "/");
        this.orderChild = orderChild;
        this.byValue = byValue;
        this.equal = equal;
        this.limit = limit;
    }

    public Query orderByChild(String key) {
        return new Query(path, key, false, equal, limit);
    }

    public Query orderByValue() {
        return new Query(path, null, true, equal, limit);
    }

    public Query equalTo(String value) {
        return new Query(path, orderChild, byValue, value, limit);
    }

    public Query limitToFirst(int n) {
        // No check here: the real method rejects n of zero or less at once; here 0 gives null
        // data.
        return new Query(path, orderChild, byValue, equal, n);
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(path);
    }

    /**
     * Ignored here; the real call keeps this location cached for offline use.
     */
    public void keepSynced(boolean keepSynced) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().listen(this, listener);
        deliver(listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.getInstance().unlisten(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        deliver(listener);
    }

    static String[] keys(String path) {
        return path.length() == 1 ? new String[0] : path.substring(1, path.length() - 1).split("/");
    }

    /** Takes a snapshot of the data as it is now and posts it to the listener. */
    void deliver(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(select(FirebaseDatabase.getInstance().read(path)));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    /** Copies a node: its children filtered, ordered and limited by this query, deeper ones by key. */
    @SuppressWarnings("unchecked")
    private Object select(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        List<Map.Entry<String, Object>> entries = new ArrayList<Map.Entry<String, Object>>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) node).entrySet()) {
            if (equal == null || equal.equals(sortValue(entry.getValue()))) {
                entries.add(entry);
            }
        }
        Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
            @Override
            public int compare(Map.Entry<String, Object> a, Map.Entry<String, Object> b) {
                int c = compareValues(sortValue(a.getValue()), sortValue(b.getValue()));
                return c != 0 ? c : compareKeys(a.getKey(), b.getKey());
            }
        });
        Map<String, Object> copy = new LinkedHashMap<String, Object>();
        for (Map.Entry<String, Object> entry : entries.subList(0, Math.min(limit, entries.size()))) {
            copy.put(entry.getKey(), BY_KEY.select(entry.getValue()));
        }
        return copy.isEmpty() ? null : copy;
    }

    private Object sortValue(Object child) {
        if (byValue) {
            return child;
        }
        return orderChild != null && child instanceof Map ? ((Map<?, ?>) child).get(orderChild) : null;
    }

    /** Missing values first, then booleans, numbers, strings, and maps (maps tie). */
    @SuppressWarnings("unchecked")
    private static int compareValues(Object a, Object b) {
        int c = rank(a) - rank(b);
        if (c != 0 || a == null || a instanceof Map) {
            return c;
        }
        if (a instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static int rank(Object value) {
        return value == null ? 0 : value instanceof Boolean ? 1 : value instanceof Number ? 2 : value instanceof String ? 3 : 4;
    }

    /** Integer keys first, numerically, then the other keys as strings. */
    private static int compareKeys(String a, String b) {
        boolean aInt = a.matches(INT_KEY);
        boolean bInt = b.matches(INT_KEY);
        if (aInt && bInt) {
            return Long.valueOf(a).compareTo(Long.valueOf(b));
        }
        return aInt != bInt ? (aInt ? -1 : 1) : a.compareTo(b);
    }
}
