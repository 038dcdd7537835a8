/*
 * Stand-in for Firebase Authentication's credential: firebase-auth is not served on Maven Central.
 * Only Google credentials are made here.
 */
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;
    final String accessToken;

    AuthCredential(String idToken, String accessToken) {
        this.idToken = idToken;
        this.accessToken = accessToken;
    }
}
