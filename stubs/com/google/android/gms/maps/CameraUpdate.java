/*
 * Stand-in for the Maps SDK's CameraUpdate: play-services-maps is served, but its client only binds
 * to Google Play services, which Robolectric lacks. A move worked out against the map's current
 * camera and size in pixels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
}
