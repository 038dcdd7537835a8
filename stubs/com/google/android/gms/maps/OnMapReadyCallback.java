/*
 * Stand-in for the Maps SDK's OnMapReadyCallback: play-services-maps is served, but its client only
 * binds to Google Play services, which Robolectric lacks.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
