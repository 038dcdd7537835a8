/*
 * Stand-in for Google Mobile Ads' AdValue: play-services-ads is not served on Maven Central. No ad
 * earns here, so no value exists.
 */
package com.google.android.gms.ads;

public abstract class AdValue {
    public abstract long getValueMicros();

    public abstract String getCurrencyCode();

    public abstract int getPrecisionType();
}
