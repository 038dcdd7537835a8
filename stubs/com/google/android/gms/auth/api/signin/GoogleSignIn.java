/*
 * Stand-in for Google sign-in: play-services-auth is served, but its client only binds to Google
 * Play services (the sign-in service), which Robolectric lacks. The sign-in intent is answered by
 * the host or a test with a result intent whose EXTRA_ID_TOKEN is the account's id token, a JWT
 * (header.payload.signature) whose base64url JSON payload holds sub, email, name and picture;
 * nothing checks its signature here.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Stand-in only: the action of the sign-in intent. */
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    /** Stand-in only: the sign-in intent's server client id (the requested id token's audience). */
    public static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";
    /** Stand-in only: whether the sign-in intent asks for the email. */
    public static final String EXTRA_REQUEST_EMAIL = "com.google.android.gms.auth.api.signin.REQUEST_EMAIL";
    /** Stand-in only: the result intent's id token, which the host or a test supplies. */
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";

    private static final int SIGN_IN_FAILED = 12500;
    private static final int SIGN_IN_CANCELLED = 12501;

    private static GoogleSignInAccount lastAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The account of the last successful sign-in, until sign-out. */
    public static synchronized GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    /** Completed at once: the account read from the result, or an ApiException when there is none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (idToken == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED, "no account in the sign-in result")));
        }
        GoogleSignInAccount account;
        try {
            account = GoogleSignInAccount.fromIdToken(idToken);
        } catch (IllegalArgumentException e) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_FAILED, e.getMessage())));
        }
        synchronized (GoogleSignIn.class) {
            lastAccount = account;
        }
        return Tasks.forResult(account);
    }

    static synchronized void signedOut() {
        lastAccount = null;
    }
}
