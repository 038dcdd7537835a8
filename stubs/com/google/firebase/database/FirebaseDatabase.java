/*
 * Stand-in for Firebase Realtime Database: firebase-database is not served on Maven Central. An
 * in-process tree keyed by path, one per FirebaseApp: values are maps, strings, numbers and
 * booleans (an app object is stored as the map of its fields, through Gson), keys sort as strings,
 * and listeners hear of changes on the main looper. Nothing leaves the process.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class FirebaseDatabase {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseApp owner;
    private static FirebaseDatabase instance;

    final Gson gson = new Gson();
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ChildRegistration> childRegistrations = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final int[] lastPushRandom = new int[12];
    private long lastPushTime;
    /** Null, a leaf, or a TreeMap of children; maps are never changed once in the tree. */
    private Object root;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseDatabase();
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    synchronized Object valueAt(List<String> path) {
        return valueAt(root, path);
    }

    /** Replaces the value at the path (null removes it) and tells the child listeners what changed. */
    synchronized void set(List<String> path, Object value) {
        Object before = root;
        root = with(root, path, 0, value);
        for (ChildRegistration registration : childRegistrations) {
            registration.changed(valueAt(before, registration.path), valueAt(root, registration.path));
        }
    }

    synchronized void addChildListener(List<String> path, ChildEventListener listener) {
        ChildRegistration registration = new ChildRegistration(path, listener);
        childRegistrations.add(registration);
        registration.changed(null, valueAt(root, path));
    }

    synchronized void removeChildListener(ChildEventListener listener) {
        for (ChildRegistration registration : childRegistrations) {
            if (registration.listener == listener) {
                registration.active = false;
            }
        }
        childRegistrations.removeIf(registration -> registration.listener == listener);
    }

    /** 8 characters of milliseconds then 12 random ones, so that string order is creation order. */
    synchronized String nextPushId() {
        long now = Math.max(System.currentTimeMillis(), lastPushTime);
        if (now == lastPushTime) {
            int i = lastPushRandom.length - 1;
            while (i >= 0 && lastPushRandom[i] == PUSH_CHARS.length() - 1) {
                lastPushRandom[i--] = 0;
            }
            if (i < 0) {
                now++;
            } else {
                lastPushRandom[i]++;
            }
        } else {
            for (int i = 0; i < lastPushRandom.length; i++) {
                lastPushRandom[i] = random.nextInt(PUSH_CHARS.length());
            }
        }
        lastPushTime = now;
        char[] id = new char[20];
        for (int i = 7; i >= 0; i--, now >>>= 6) {
            id[i] = PUSH_CHARS.charAt((int) (now & 63));
        }
        for (int i = 0; i < lastPushRandom.length; i++) {
            id[8 + i] = PUSH_CHARS.charAt(lastPushRandom[i]);
        }
        return new String(id);
    }

    /** An app value as the tree holds it: objects and lists become maps, numbers Long or Double. */
    Object toTree(Object value) {
        return value == null ? null : fromJson(gson.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) {
            TreeMap<String, Object> map = new TreeMap<>();
            for (Map.Entry<String, JsonElement> e : ((JsonObject) json).entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) {
                    map.put(e.getKey(), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json.isJsonArray()) {
            // Arrays become maps keyed by index, and the TreeMap orders those keys as strings, so
            // "10" comes before "2", unlike Firebase, which orders integer-like keys numerically
            // ahead of other keys; DataSnapshot.getValue later hands such a map to Gson as a JSON
            // object, not an array.
            TreeMap<String, Object> map = new TreeMap<>();
            JsonArray array = (JsonArray) json;
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) {
                    map.put(String.valueOf(i), child);
                }
            }
            return map.isEmpty() ? null : map;
        }
        if (json.isJsonNull()) {
            return null;
        }
        JsonPrimitive primitive = (JsonPrimitive) json;
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            BigDecimal number = primitive.getAsBigDecimal();
            return number.stripTrailingZeros().scale() <= 0 ? (Object) number.longValue() : (Object) number.doubleValue();
        }
        return primitive.getAsString();
    }

    static JsonElement toJson(Object value) {
        if (value instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                object.add((String) e.getKey(), toJson(e.getValue()));
            }
            return object;
        }
        if (value instanceof Boolean) {
            return new JsonPrimitive((Boolean) value);
        }
        if (value instanceof Number) {
            return new JsonPrimitive((Number) value);
        }
        return new JsonPrimitive((String) value);
    }

    static Object valueAt(Object node, List<String> path) {
        for (String key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    /** A copy of the node with the value put at the path; empty maps vanish, as in the real tree. */
    private static Object with(Object node, List<String> path, int depth, Object value) {
        // Keys are used as given: neither this nor DatabaseReference.child rejects a key holding
        // ., #, $, [ or ], unlike Firebase, which refuses such a path with a DatabaseException.
        if (depth == path.size()) {
            return value;
        }
        @SuppressWarnings("unchecked")
        TreeMap<String, Object> copy = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = with(copy.get(path.get(depth)), path, depth + 1, value);
        if (child == null) {
            copy.remove(path.get(depth));
        } else {
            copy.put(path.get(depth), child);
        }
        return copy.isEmpty() ? null : copy;
    }

    /** A child listener at a path: each change becomes added, changed and removed events, posted in key order. */
    private final class ChildRegistration {
        final List<String> path;
        final ChildEventListener listener;
        volatile boolean active = true;

        ChildRegistration(List<String> path, ChildEventListener listener) {
            this.path = path;
            this.listener = listener;
        }

        void changed(Object before, Object after) {
            Map<?, ?> old = before instanceof Map ? (Map<?, ?>) before : Collections.emptyMap();
            Map<?, ?> now = after instanceof Map ? (Map<?, ?>) after : Collections.emptyMap();
            for (Map.Entry<?, ?> e : old.entrySet()) {
                if (!now.containsKey(e.getKey())) {
                    DataSnapshot snapshot = new DataSnapshot(FirebaseDatabase.this, (String) e.getKey(), e.getValue());
                    post(() -> listener.onChildRemoved(snapshot));
                }
            }
            String previous = null;
            for (Map.Entry<?, ?> e : now.entrySet()) {
                DataSnapshot snapshot = new DataSnapshot(FirebaseDatabase.this, (String) e.getKey(), e.getValue());
                String previousKey = previous;
                if (!old.containsKey(e.getKey())) {
                    post(() -> listener.onChildAdded(snapshot, previousKey));
                } else if (!old.get(e.getKey()).equals(e.getValue())) {
                    post(() -> listener.onChildChanged(snapshot, previousKey));
                }
                previous = (String) e.getKey();
            }
        }

        private void post(Runnable event) {
            mainHandler.post(() -> {
                if (active) {
                    event.run();
                }
            });
        }
    }
}
