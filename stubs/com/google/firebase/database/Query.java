/*
 * Stand-in for Firebase Realtime Database's Query: firebase-database is not served on Maven
 * Central. A query here is a location in the in-process tree, its children in key order.
 */
package com.google.firebase.database;

import java.util.List;

public class Query {
    final FirebaseDatabase database;
    final List<String> path;

    Query(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /** The value here, once, on the main looper. */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        database.mainHandler.post(() -> listener.onDataChange(
                new DataSnapshot(database, path.isEmpty() ? null : path.get(path.size() - 1), database.valueAt(path))));
    }

    /** The children present now are added first, then every later change, on the main looper. */
    public ChildEventListener addChildEventListener(ChildEventListener listener) {
        database.addChildListener(path, listener);
        return listener;
    }

    public void removeEventListener(ChildEventListener listener) {
        database.removeChildListener(listener);
    }
}
