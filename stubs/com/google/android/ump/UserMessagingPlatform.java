/*
 * Stand-in for Google's User Messaging Platform (consent): the artifact is not served on Maven
 * Central. Consent is not required here, so no form is ever shown and the app's callbacks run.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static Context owner;
    private static ConsentInformation information;

    private UserMessagingPlatform() {
    }

    public static synchronized ConsentInformation getConsentInformation(Context context) {
        Context app = context.getApplicationContext();
        if (information == null || owner != app) {
            owner = app;
            information = new ConsentInformation();
        }
        return information;
    }

    /** No form is required, so the listener is told the (absent) form was dismissed without error. */
    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }
}
