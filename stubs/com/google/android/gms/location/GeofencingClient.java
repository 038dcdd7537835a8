/*
 * Stand-in for Google Play services' geofencing client: play-services-location is served, but its
 * client only binds to Google Play services, which Robolectric lacks. The app's geofences are held
 * by a monitor that listens to android.location.LocationManager itself (see GeofenceMonitor).
 */
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class GeofencingClient {
    private static final int GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Fails without fine location (and, from Android 10, background location), as on a device. */
    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        if (!granted(Manifest.permission.ACCESS_FINE_LOCATION)
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && !granted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
            return Tasks.forException(new ApiException(new Status(GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION,
                    "geofencing needs fine and background location")));
        }
        GeofenceMonitor.get(context).add(request, pendingIntent);
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        GeofenceMonitor.get(context).remove(requestIds);
        return Tasks.forResult(null);
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
