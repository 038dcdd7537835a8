/*
 * Stand-in for the Maps SDK's BitmapDescriptor: play-services-maps is served, but its client only
 * binds to Google Play services, which Robolectric lacks. Holds the marker image the app drew.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
