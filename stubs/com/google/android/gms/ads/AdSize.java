/*
 * Stand-in for Google Mobile Ads' AdSize: play-services-ads is not served on Maven Central; banners
 * never fill here, so a size only records the width asked for.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int widthDp;

    private AdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        return new AdSize(widthDp);
    }
}
