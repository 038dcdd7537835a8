/*
 * Stand-in for the User Messaging Platform's consent form: the artifact is not served on Maven
 * Central. No form is ever required here.
 */
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
