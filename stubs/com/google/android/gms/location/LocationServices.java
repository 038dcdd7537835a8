/*
 * Stand-in for Google Play services' location entry point: play-services-location is served, but
 * its client only binds to Google Play services, which Robolectric lacks. Fused location hands on
 * to android.location.LocationManager, and geofencing works on the fixes it delivers.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context);
    }
}
