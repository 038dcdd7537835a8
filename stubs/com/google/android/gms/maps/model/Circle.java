/*
 * Stand-in for the Maps SDK's Circle: play-services-maps is served, but its client only binds to
 * Google Play services, which Robolectric lacks. It keeps what the app gave it; nothing is drawn.
 */
package com.google.android.gms.maps.model;

public final class Circle {
    private final CircleOptions options;

    /** Made by the stand-in GoogleMap.addCircle. */
    public Circle(CircleOptions options) {
        if (options.center == null) {
            throw new IllegalArgumentException("no center in CircleOptions");
        }
        this.options = options;
    }

    public LatLng getCenter() {
        return options.center;
    }

    public double getRadius() {
        return options.radius;
    }
}
