// Stand-in for the Firebase Realtime Database entry point: one in-memory JSON tree per process,
// seeded from database.json beside this class. Nothing is sent over the network or saved to disk.
package com.google.firebase.database;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private Object root;
    private final List<Query> queries = new ArrayList<Query>();
    private final List<ValueEventListener> listeners = new ArrayList<ValueEventListener>();

    private FirebaseDatabase() {
        try (InputStream in = FirebaseDatabase.class.getResourceAsStream("database.json")) {
            root = fromJson(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    /**
     * Ignores its argument and keeps nothing on disk; in Firebase this turns on offline disk
     * persistence and has to be called before any other use of the database instance.
     */
    public void setPersistenceEnabled(boolean enabled) {
    }

    Object read(String path) {
        Object node = root;
        for (String key : Query.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    /** Stores an already converted value (null removes) and re-delivers to listeners on related paths. */
    void write(String path, Object value) {
        root = put(root, Query.keys(path), 0, value);
        for (int i = 0; i < queries.size(); i++) {
            String other = queries.get(i).path;
            if (other.startsWith(path) || path.startsWith(other)) {
                queries.get(i).deliver(listeners.get(i));
            }
        }
    }

    void listen(Query query, ValueEventListener listener) {
        queries.add(query);
        listeners.add(listener);
    }

    void unlisten(ValueEventListener listener) {
        int i = listeners.indexOf(listener);
        if (i >= 0) {
            queries.remove(i);
            listeners.remove(i);
        }
    }

    /** Returns the node with value set at keys[i..]; empty maps become null so they disappear. */
    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] keys, int i, Object value) {
        if (i == keys.length) {
            return value;
        }
        if (value == null && !(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = node instanceof Map ? (Map<String, Object>) node : new HashMap<String, Object>();
        Object child = put(map.get(keys[i]), keys, i + 1, value);
        if (child == null) {
            map.remove(keys[i]);
        } else {
            map.put(keys[i], child);
        }
        return map.isEmpty() ? null : map;
    }

    private static Object fromJson(Object json) throws JSONException {
        if (!(json instanceof JSONObject)) {
            return json == JSONObject.NULL ? null : DatabaseReference.convert(json);
        }
        JSONObject object = (JSONObject) json;
        Map<String, Object> map = new HashMap<String, Object>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            String key = it.next();
            Object value = fromJson(object.get(key));
            if (value != null) {
                map.put(key, value);
            }
        }
        return map.isEmpty() ? null : map;
    }
}
