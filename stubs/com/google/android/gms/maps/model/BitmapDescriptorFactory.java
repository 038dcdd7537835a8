/*
 * Stand-in for the Maps SDK's BitmapDescriptorFactory: play-services-maps is served, but its client
 * only binds to Google Play services, which Robolectric lacks.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        if (image == null) {
            throw new NullPointerException("image");
        }
        return new BitmapDescriptor(image);
    }
}
