/*
 * Stand-in for Firebase Realtime Database's ChildEventListener: firebase-database is not served on
 * Maven Central. Children keep their key order here, so none ever moves.
 */
package com.google.firebase.database;

public interface ChildEventListener {
    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
