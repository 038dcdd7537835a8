/*
 * Stand-in for the User Messaging Platform's FormError: the artifact is not served on Maven
 * Central. Consent is not required here, so no form errs.
 */
package com.google.android.ump;

public final class FormError {
    private FormError() {
    }
}
