// Stand-in for a Firebase Realtime Database snapshot: a copy of the data at one path taken when
// it was delivered, children in the query's order; null when there is no data.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** Long, Double, String, Boolean, a LinkedHashMap of those in order, or null. */
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public DataSnapshot child(String key) {
        // Slashes are not followed as a path here, unlike the real child().
        return new DataSnapshot(value instanceof Map ? ((Map<?, ?>) value).get(key) : null);
    }

    /** The plain value; a node with children is a Map whose toString reads like "{3=12}". */
    public Object getValue(boolean useExportFormat) {
        return value;
    }

    /** Long or String as stored; a model class is built with its no-arg constructor, fields filled by name. */
    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                Object fieldValue = ((Map<?, ?>) value).get(field.getName());
                if (fieldValue == null) {
                    continue;
                }
                if (field.getType() == int.class || field.getType() == Integer.class) {
                    fieldValue = ((Number) fieldValue).intValue();
                }
                field.setAccessible(true);
                field.set(object, fieldValue);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
