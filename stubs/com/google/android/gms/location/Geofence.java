/*
 * Stand-in for Google Play services' Geofence: play-services-location is served, but its client
 * only binds to Google Play services, which Robolectric lacks. A circle on the earth with an id.
 */
package com.google.android.gms.location;

public final class Geofence {
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;
    public static final int GEOFENCE_TRANSITION_DWELL = 4;
    public static final long NEVER_EXPIRE = -1L;

    final String requestId;
    final double latitude;
    final double longitude;
    final float radius;
    final long expirationDuration;
    final int transitionTypes;
    final int loiteringDelay;

    private Geofence(Builder b) {
        requestId = b.requestId;
        latitude = b.latitude;
        longitude = b.longitude;
        radius = b.radius;
        expirationDuration = b.expirationDuration;
        transitionTypes = b.transitionTypes;
        loiteringDelay = b.loiteringDelay;
    }

    public String getRequestId() {
        return requestId;
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private long expirationDuration;
        private boolean expirationSet;
        private int transitionTypes;
        private int loiteringDelay;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            return this;
        }

        public Builder setExpirationDuration(long millis) {
            expirationDuration = millis;
            expirationSet = true;
            return this;
        }

        public Builder setTransitionTypes(int transitionTypes) {
            this.transitionTypes = transitionTypes;
            return this;
        }

        /** Kept with the geofence; only dwell transitions would use it, and none is asked for here. */
        public Builder setLoiteringDelay(int millis) {
            loiteringDelay = millis;
            return this;
        }

        public Geofence build() {
            // Only these are checked: a radius above zero counts as a set region, and latitude and
            // longitude go unchecked, where Play services also rejects coordinates outside their
            // valid ranges.
            if (requestId == null || radius <= 0 || !expirationSet || transitionTypes == 0) {
                throw new IllegalArgumentException("a geofence needs a request id, a region, an expiration and transition types");
            }
            return new Geofence(this);
        }
    }
}
