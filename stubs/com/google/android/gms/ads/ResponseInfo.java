/*
 * Stand-in for Google Mobile Ads' ResponseInfo: play-services-ads is not served on Maven Central. It
 * describes a loaded ad, and none loads here.
 */
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract AdapterResponseInfo getLoadedAdapterResponseInfo();
}
