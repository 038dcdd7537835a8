/*
 * Stand-in for Google sign-in's account: play-services-auth is served, but its client only binds to
 * Google Play services (the sign-in service), which Robolectric lacks. The account is read from its
 * id token's JWT payload (sub, email, name, picture).
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.util.Base64;
import java.nio.charset.StandardCharsets;
import org.json.JSONException;
import org.json.JSONObject;

public final class GoogleSignInAccount {
    private final String id;
    private final String idToken;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    private GoogleSignInAccount(String idToken, JSONObject claims) {
        this.idToken = idToken;
        id = claims.optString("sub", null);
        email = claims.optString("email", null);
        displayName = claims.optString("name", null);
        String picture = claims.optString("picture", null);
        photoUrl = picture == null ? null : Uri.parse(picture);
    }

    /** Throws IllegalArgumentException when the token is not a JWT with a JSON payload and a subject. */
    public static GoogleSignInAccount fromIdToken(String idToken) {
        String[] parts = idToken.split("\\.");
        if (parts.length != 3) {
            throw new IllegalArgumentException("the id token is not a JWT");
        }
        try {
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                    StandardCharsets.UTF_8));
            if (!claims.has("sub")) {
                throw new IllegalArgumentException("the id token names no subject");
            }
            return new GoogleSignInAccount(idToken, claims);
        } catch (JSONException e) {
            throw new IllegalArgumentException("the id token's payload is not JSON", e);
        }
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
