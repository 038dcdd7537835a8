/*
 * Stand-in for Firebase Realtime Database's DatabaseError: firebase-database is not served on
 * Maven Central. An in-process tree has no rules or network to refuse a read, so none is made.
 */
package com.google.firebase.database;

public final class DatabaseError {
    private DatabaseError() {
    }
}
