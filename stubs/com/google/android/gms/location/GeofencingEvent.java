/*
 * Stand-in for Google Play services' GeofencingEvent: play-services-location is served, but its
 * client only binds to Google Play services, which Robolectric lacks. GeofenceMonitor writes the
 * event into the extras of the intent it sends; fromIntent reads it back.
 */
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;
import java.util.ArrayList;
import java.util.List;

/**
 * Carries a geofence event as plain extras: ids, centres and radii in parallel arrays plus a copy
 * of the fix. fromIntent rebuilds the event from them. Unlike the library's class, it carries no
 * error code, so it has no hasError or getErrorCode.
 */
public final class GeofencingEvent {
    private static final String PREFIX = "com.google.android.gms.location.geofencing.";
    private static final String EXTRA_TRANSITION = PREFIX + "TRANSITION";
    private static final String EXTRA_IDS = PREFIX + "IDS";
    private static final String EXTRA_LATITUDES = PREFIX + "LATITUDES";
    private static final String EXTRA_LONGITUDES = PREFIX + "LONGITUDES";
    private static final String EXTRA_RADII = PREFIX + "RADII";
    private static final String EXTRA_LOCATION = PREFIX + "LOCATION";

    private final int transition;
    private final List<Geofence> triggeringGeofences;
    private final Location triggeringLocation;

    private GeofencingEvent(int transition, List<Geofence> triggeringGeofences, Location triggeringLocation) {
        this.transition = transition;
        this.triggeringGeofences = triggeringGeofences;
        this.triggeringLocation = triggeringLocation;
    }

    /** Null when the intent carries no geofencing event. */
    public static GeofencingEvent fromIntent(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) {
            return null;
        }
        int transition = intent.getIntExtra(EXTRA_TRANSITION, 0);
        String[] ids = intent.getStringArrayExtra(EXTRA_IDS);
        double[] latitudes = intent.getDoubleArrayExtra(EXTRA_LATITUDES);
        double[] longitudes = intent.getDoubleArrayExtra(EXTRA_LONGITUDES);
        float[] radii = intent.getFloatArrayExtra(EXTRA_RADII);
        List<Geofence> geofences = new ArrayList<>();
        for (int i = 0; i < ids.length; i++) {
            geofences.add(new Geofence.Builder().setRequestId(ids[i])
                    .setCircularRegion(latitudes[i], longitudes[i], radii[i])
                    .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build());
        }
        return new GeofencingEvent(transition, geofences, intent.getParcelableExtra(EXTRA_LOCATION));
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }

    public Location getTriggeringLocation() {
        return triggeringLocation;
    }

    static Intent toIntent(int transition, List<Geofence> geofences, Location fix) {
        int n = geofences.size();
        String[] ids = new String[n];
        double[] latitudes = new double[n];
        double[] longitudes = new double[n];
        float[] radii = new float[n];
        for (int i = 0; i < n; i++) {
            Geofence g = geofences.get(i);
            ids[i] = g.requestId;
            latitudes[i] = g.latitude;
            longitudes[i] = g.longitude;
            radii[i] = g.radius;
        }
        return new Intent().putExtra(EXTRA_TRANSITION, transition).putExtra(EXTRA_IDS, ids)
                .putExtra(EXTRA_LATITUDES, latitudes).putExtra(EXTRA_LONGITUDES, longitudes)
                .putExtra(EXTRA_RADII, radii).putExtra(EXTRA_LOCATION, new Location(fix));
    }
}
