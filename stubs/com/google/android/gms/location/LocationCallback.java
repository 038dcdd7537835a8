/*
 * Stand-in for Google Play services' LocationCallback: play-services-location is served, but its
 * client only binds to Google Play services, which Robolectric lacks.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
