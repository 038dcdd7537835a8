/*
 * Stand-in for Firebase Authentication's Google provider: firebase-auth is not served on Maven
 * Central.
 */
package com.google.firebase.auth;

public final class GoogleAuthProvider {
    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        if (idToken == null && accessToken == null) {
            throw new IllegalArgumentException("a Google credential needs an id token or an access token");
        }
        return new AuthCredential(idToken, accessToken);
    }
}
