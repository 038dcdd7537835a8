/*
 * Stand-in for Google Mobile Ads' AdapterResponseInfo: play-services-ads is not served on Maven
 * Central. It describes a loaded ad, and none loads here.
 */
package com.google.android.gms.ads;

public abstract class AdapterResponseInfo {
    public abstract String getAdapterClassName();
}
