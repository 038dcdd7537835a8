/*
 * Stand-in for Google Mobile Ads' OnPaidEventListener: play-services-ads is not served on Maven
 * Central. No ad is ever shown here, so nothing is paid.
 */
package com.google.android.gms.ads;

public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}
