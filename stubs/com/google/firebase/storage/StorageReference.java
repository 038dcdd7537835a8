/*
 * Stand-in for Cloud Storage for Firebase's StorageReference: firebase-storage is not served on
 * Maven Central. With no storage service here no object exists at any gs:// URL, so asking for a
 * download URL fails with FileNotFoundException and the app's failure listener runs.
 */
package com.google.firebase.storage;

import android.net.Uri;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.FileNotFoundException;

public final class StorageReference {
    private final String url;

    StorageReference(String url) {
        this.url = url;
    }

    public Task<Uri> getDownloadUrl() {
        return Tasks.forException(new FileNotFoundException("no object at " + url + ": there is no storage service here"));
    }
}
