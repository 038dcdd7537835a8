/*
 * Stand-in for Firebase Realtime Database's DataSnapshot: firebase-database is not served on Maven
 * Central. The value at a location of the in-process tree when the event was made.
 */
package com.google.firebase.database;

import java.util.Arrays;

public class DataSnapshot {
    private final FirebaseDatabase database;
    private final String key;
    private final Object value;

    DataSnapshot(FirebaseDatabase database, String key, Object value) {
        this.database = database;
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.valueAt(value, Arrays.asList(path.split("/"))) != null;
    }

    /** The value read into the class's fields through Gson; null when nothing is here. */
    public <T> T getValue(Class<T> valueType) {
        return value == null ? null : database.gson.fromJson(FirebaseDatabase.toJson(value), valueType);
    }
}
