/*
 * Stand-in for Google Mobile Ads' LoadAdError: play-services-ads is not served on Maven Central;
 * every load here ends with the no-fill error.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
