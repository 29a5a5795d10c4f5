// Stand-in for com.google.firebase.database.FirebaseDatabase: one in-memory tree per process.
// If the system property "firebase.database" names a JSON file, it is loaded as the initial tree.
package com.google.firebase.database;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    /** Shared by the whole package: converts beans to maps and stored values to beans. */
    static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .setDefaultPropertyInclusion(JsonInclude.Include.NON_NULL);

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    /** The root node: a TreeMap, a leaf, or null when empty. Guarded by the class lock. */
    private static Object data;
    private static boolean loaded;

    private FirebaseDatabase() {
    }

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(List.of());
    }

    /** A deep copy of the node at path, or null when it does not exist. */
    static synchronized Object read(List<String> path) {
        Object node = root();
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return copy(node);
    }

    /** Stores value (any Java value; null removes) at path. */
    static synchronized void write(List<String> path, Object value) {
        data = set(root(), path, 0, toTree(value));
    }

    private static Object root() {
        if (!loaded) {
            loaded = true;
            String file = System.getProperty("firebase.database");
            if (file != null) {
                try {
                    data = toTree(MAPPER.readValue(new File(file), Object.class));
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot load " + file, e);
                }
            }
        }
        return data;
    }

    /** Returns the node after setting path[i..] below it to value; null if it is left empty. */
    @SuppressWarnings("unchecked")
    private static Object set(Object node, List<String> path, int i, Object value) {
        if (i == path.size()) {
            return value;
        }
        if (!(node instanceof Map)) {
            if (value == null) {
                return node;
            }
            node = new TreeMap<String, Object>();
        }
        Map<String, Object> map = (Map<String, Object>) node;
        String key = path.get(i);
        Object child = set(map.get(key), path, i + 1, value);
        if (child == null) {
            map.remove(key);
        } else {
            map.put(key, child);
        }
        return map.isEmpty() ? null : map;
    }

    /** Converts a value to the stored form: TreeMaps with String/Number/Boolean leaves. */
    private static Object toTree(Object value) {
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return value;
        }
        if (!(value instanceof Map)) {
            return toTree(MAPPER.convertValue(value, Map.class));
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = toTree(e.getValue());
            if (child != null) {
                map.put(String.valueOf(e.getKey()), child);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) {
            return node;
        }
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            map.put((String) e.getKey(), copy(e.getValue()));
        }
        return map;
    }
}
