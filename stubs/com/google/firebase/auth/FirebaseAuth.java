/*
 * Stand-in for Firebase Authentication: firebase-auth is not served on Maven Central. Signing in
 * with a Google credential reads the id token's JWT payload (sub, email, name, picture) and makes
 * the current user from it; nothing checks the signature. Signing out clears it. One instance per
 * FirebaseApp.
 */
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.nio.charset.StandardCharsets;
import org.json.JSONObject;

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
                String[] parts = credential.idToken == null ? new String[0] : credential.idToken.split("\\.");
                if (parts.length != 3) {
                    throw new IllegalArgumentException("the credential's id token is not a JWT");
                }
                JSONObject claims = new JSONObject(new String(
                        Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                        StandardCharsets.UTF_8));
                if (!claims.has("sub")) {
                    throw new IllegalArgumentException("the credential's id token names no subject");
                }
                FirebaseUser user = new FirebaseUser(claims.getString("sub"), claims.optString("email", null),
                        claims.optString("name", null), claims.optString("picture", null));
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
