/*
 * Stand-in for Firebase Authentication: firebase-auth is not served on Maven Central. Signing in
 * with a Google credential reads the id token's JWT payload (sub, email, name, picture) and makes
 * the current user from it; nothing checks the signature. Signing out clears it. One instance per
 * FirebaseApp.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

public final class FirebaseAuth {
    private static FirebaseApp owner;
    private static FirebaseAuth instance;

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Completes on the main looper; fails with IllegalArgumentException when the id token is not a JWT. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                if (credential.idToken == null) {
                    throw new IllegalArgumentException("the credential has no id token");
                }
                GoogleSignInAccount account = GoogleSignInAccount.fromIdToken(credential.idToken);
                FirebaseUser user = new FirebaseUser(account.getId(), account.getEmail(), account.getDisplayName(),
                        account.getPhotoUrl() == null ? null : account.getPhotoUrl().toString());
                currentUser = user;
                source.setResult(() -> user);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    public void signOut() {
        currentUser = null;
    }
}
