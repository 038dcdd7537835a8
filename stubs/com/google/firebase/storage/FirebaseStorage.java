/*
 * Stand-in for Cloud Storage for Firebase: firebase-storage is not served on Maven Central, and
 * there is no storage service here.
 */
package com.google.firebase.storage;

public final class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || !url.startsWith("gs://")) {
            throw new IllegalArgumentException("not a gs:// storage URL: " + url);
        }
        return new StorageReference(url);
    }
}
