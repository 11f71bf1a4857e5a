// Stand-in for a Firebase Realtime Database reference: child, push and setValue on the in-memory
// tree; values are stored as plain Long, Double, String, Boolean or Map data.
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long pushCount;

    DatabaseReference(String path) {
        super(path, null, false, null, Integer.MAX_VALUE);
    }

    public DatabaseReference child(String childPath) {
        return new DatabaseReference(path + childPath);
    }

    /** A child with a new key: "-K", the time and a counter, so keys sort in creation order. */
    public DatabaseReference push() {
        return child(String.format("-K%013d%06d", System.currentTimeMillis(), ++pushCount));
    }

    /** Replaces the value here; null (or a value with no data) removes it and empty parents. */
    public void setValue(Object value) {
        // Returns no Task here, unlike the real setValue.
        FirebaseDatabase.getInstance().write(path, convert(value));
    }

    static Object convert(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Integer || value instanceof Long || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        Map<String, Object> map = new HashMap<String, Object>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                putIfSet(map, String.valueOf(entry.getKey()), convert(entry.getValue()));
            }
            return map.isEmpty() ? null : map;
        }
        // Any other object is read through its public getters: getName/isName -> "name".
        for (Method method : value.getClass().getMethods()) {
            String name = method.getName();
            Class<?> type = method.getReturnType();
            int prefix = name.startsWith("get") ? 3
                    : name.startsWith("is") && (type == boolean.class || type == Boolean.class) ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || name.equals("getClass")
                    || method.getParameterTypes().length > 0 || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            try {
                String key = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
                putIfSet(map, key, convert(method.invoke(value)));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putIfSet(Map<String, Object> map, String key, Object value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
