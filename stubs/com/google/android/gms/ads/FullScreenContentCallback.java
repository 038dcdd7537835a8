/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback: play-services-ads is not served on
 * Maven Central. No full-screen ad ever loads here, so these are never called.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }

    public void onAdImpression() {
    }
}
