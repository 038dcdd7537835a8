/*
 * Stand-in for the Maps SDK's PointOfInterest: play-services-maps is served, but its client only
 * binds to Google Play services, which Robolectric lacks. No places are drawn here, so only a host
 * can make one.
 */
package com.google.android.gms.maps.model;

public final class PointOfInterest {
    public final LatLng latLng;
    public final String name;

    public PointOfInterest(LatLng latLng, String name) {
        this.latLng = latLng;
        this.name = name;
    }
}
