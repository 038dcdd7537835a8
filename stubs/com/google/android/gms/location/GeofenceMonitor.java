/*
 * Part of the stand-in for Google Play services' geofencing (play-services-location's client only
 * binds to Google Play services, which Robolectric lacks): holds the app's geofences, listens to
 * android.location.LocationManager's GPS provider while any are held, works out enter and exit
 * from each fix and sends the geofence's PendingIntent with the event in its extras.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class GeofenceMonitor implements LocationListener {
    private static GeofenceMonitor instance;

    private final Context context;
    private final LocationManager manager;
    private final Map<String, Fence> fences = new LinkedHashMap<>();
    private boolean listening;

    private GeofenceMonitor(Context context) {
        this.context = context;
        manager = context.getSystemService(LocationManager.class);
    }

    /** One monitor per application (a new one when the host starts a new application). */
    static synchronized GeofenceMonitor get(Context appContext) {
        if (instance == null || instance.context != appContext) {
            instance = new GeofenceMonitor(appContext);
        }
        return instance;
    }

    /** A geofence with the id of one already held replaces it. The current fix, if any, counts at once. */
    void add(GeofencingRequest request, PendingIntent intent) {
        long now = SystemClock.elapsedRealtime();
        for (Geofence geofence : request.geofences) {
            fences.put(geofence.requestId, new Fence(geofence, intent, request.initialTrigger,
                    geofence.expirationDuration < 0 ? Long.MAX_VALUE : now + geofence.expirationDuration));
        }
        if (!listening) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0f, this, Looper.getMainLooper());
            listening = true;
        }
        Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (last != null) {
            onLocationChanged(last);
        }
    }

    void remove(List<String> requestIds) {
        for (String id : requestIds) {
            fences.remove(id);
        }
        stopWhenEmpty();
    }

    /** Geofences crossed by the same fix in the same direction go out in one intent per PendingIntent. */
    @Override
    public void onLocationChanged(Location fix) {
        long now = SystemClock.elapsedRealtime();
        Map<PendingIntent, Map<Integer, List<Geofence>>> events = new LinkedHashMap<>();
        for (Iterator<Fence> it = fences.values().iterator(); it.hasNext(); ) {
            Fence fence = it.next();
            if (now >= fence.expiresAt) {
                it.remove();
                continue;
            }
            float[] distance = new float[1];
            Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
                    fence.geofence.latitude, fence.geofence.longitude, distance);
            boolean inside = distance[0] <= fence.geofence.radius;
            int transition = 0;
            if (fence.inside == null) {
                if (inside && (fence.initialTrigger & GeofencingRequest.INITIAL_TRIGGER_ENTER) != 0) {
                    transition = Geofence.GEOFENCE_TRANSITION_ENTER;
                }
            } else if (inside != fence.inside) {
                transition = inside ? Geofence.GEOFENCE_TRANSITION_ENTER : Geofence.GEOFENCE_TRANSITION_EXIT;
            }
            fence.inside = inside;
            if ((transition & fence.geofence.transitionTypes) != 0) {
                events.computeIfAbsent(fence.intent, k -> new LinkedHashMap<>())
                        .computeIfAbsent(transition, k -> new ArrayList<>()).add(fence.geofence);
            }
        }
        for (Map.Entry<PendingIntent, Map<Integer, List<Geofence>>> byIntent : events.entrySet()) {
            for (Map.Entry<Integer, List<Geofence>> event : byIntent.getValue().entrySet()) {
                try {
                    byIntent.getKey().send(context, 0,
                            GeofencingEvent.toIntent(event.getKey(), event.getValue(), fix));
                } catch (PendingIntent.CanceledException e) {
                    fences.values().removeIf(fence -> fence.intent.equals(byIntent.getKey()));
                }
            }
        }
        stopWhenEmpty();
    }

    private void stopWhenEmpty() {
        if (listening && fences.isEmpty()) {
            manager.removeUpdates(this);
            listening = false;
        }
    }

    private static final class Fence {
        final Geofence geofence;
        final PendingIntent intent;
        final int initialTrigger;
        final long expiresAt;
        Boolean inside;

        Fence(Geofence geofence, PendingIntent intent, int initialTrigger, long expiresAt) {
            this.geofence = geofence;
            this.intent = intent;
            this.initialTrigger = initialTrigger;
            this.expiresAt = expiresAt;
        }
    }
}
