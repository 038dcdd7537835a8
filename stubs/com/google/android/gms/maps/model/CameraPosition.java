/*
 * Stand-in for the Maps SDK's CameraPosition: play-services-maps is served, but its client only
 * binds to Google Play services, which Robolectric lacks. Where the map looks and how close.
 */
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
