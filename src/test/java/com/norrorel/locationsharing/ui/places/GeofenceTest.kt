/*
 * Runs the geofence path end to end on Robolectric. fenced creates a place for Ann on the backend,
 * sets its alert preference, signs her in, grants location and launches MainActivity. MainActivity
 * stores the place in Room and fences it once background location is allowed. moveTo then feeds
 * simulated GPS fixes through the shadow LocationManager. The tests read back the reminder-channel
 * notifications and the backend's enter/exit log.
 */
package com.norrorel.locationsharing.ui.places

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import androidx.core.app.NotificationCompat
import com.norrorel.locationsharing.AppClass
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Arrival and departure at a place: the home map stores and fences it, fixes cross the fence. */
@RunWith(RobolectricTestRunner::class)
class GeofenceTest {

    /**
     * Counts the fixes sent in the running test; JUnit makes a new instance for each test, so it
     * starts at zero every time.
     */
    private var fixes = 0

    private fun moveTo(lat: Double, lng: Double) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            accuracy = 5f
            time = System.currentTimeMillis()
            // Each fix is stamped 20 s further ahead in elapsed realtime than the one before: the
            // first lands 20 s ahead of now, the second 40 s. No fix ever looks older than its
            // predecessor.
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + (++fixes) * 20_000_000_000L
        }
        // The fix goes through the shadow of the application context's LocationManager, where the
        // app's location requests listen.
        shadowOf(TestHost.context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
    }

    /** Ann's enter/exit log as the backend keeps it. */
    private fun visits(ann: TestHost.Account) = TestHost.api("POST", "/api/v1/geofence/user-places/enter-exit", ann.token,
        mapOf("username" to ann.username)).getAsJsonObject("data").getAsJsonArray("logs").map { it.asJsonObject }

    /**
     * Texts of posted notifications on REMINDER_NOTIFICATION_CHANNEL only; notifications with no
     * text are dropped.
     */
    private fun notified(): List<String> = shadowOf(TestHost.context.getSystemService(NotificationManager::class.java))
        .allNotifications.filter { it.channelId == "REMINDER_NOTIFICATION_CHANNEL" }.mapNotNull { it.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString() }

    /** Ann at home on this phone, her place fenced by the home map once she allows background location. */
    private fun fenced(email: String, alerts: Boolean): TestHost.Account {
        TestHost.start()
        val ann = TestHost.signUp(email, "Ann")
        // The place sits at 51.5, -0.12, and its alert flag is sent as the string "true" or
        // "false" from alerts.
        val id = TestHost.api("POST", "/api/v1/circle-places/create", ann.token, mapOf("circle_code" to ann.circle,
            "place_name" to "School", "lat" to "51.5", "lng" to "-0.12")).getAsJsonObject("data").getAsJsonObject("place")["place_id"].asString
        TestHost.api("PUT", "/api/v1/circle-places/update-alert-pref", ann.token,
            mapOf("circle_code" to ann.circle, "place_id" to id, "get_alerts_flag" to "$alerts"))
        TestHost.signIn(ann)
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION)
        TestHost.serveLocationService()
        val hub = TestHost.launch(MainActivity::class.java).get()
        // The place must be in Room under the circle code followed by the place id before the
        // background-location prompt is answered.
        assertTrue(TestHost.idleUntil { runBlocking(Dispatchers.IO) { (TestHost.context as AppClass).repository.getPlace(ann.circle + id) } != null })
        // Background location is allowed from home's prompt, after the place count was stored.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_more).performClick()
        TestHost.answerPermissions(hub, PackageManager.PERMISSION_GRANTED)
        // A condition that never holds makes idleUntil run to its limit of 500, giving queued work
        // that long to run before the first fix.
        TestHost.idleUntil(500) { false }
        return ann
    }

    @Test
    fun arrivingAndLeavingAPlaceAlertsAndLogsTheVisit() {
        val ann = fenced("ann.fence@example.com", true)

        // 51.501, -0.121 is about 130 m from the place, and the test expects it inside the fence:
        // one visit and one arrival notice.
        moveTo(51.501, -0.121)
        assertTrue(TestHost.idleUntil { visits(ann).size == 1 })
        assertEquals(listOf("Arrived around School created by Ann"), notified())
        // An open visit has an empty exit_time until the exit is logged.
        assertEquals("", visits(ann)[0]["exit_time"].asString)

        // 51.6 is about 11 km north of the place, so this fix is expected to close the visit and
        // post the leaving notice.
        moveTo(51.6, -0.12)
        assertTrue(TestHost.idleUntil { visits(ann)[0]["exit_time"].asString.isNotEmpty() })
        assertTrue("is going away from School created by Ann" in notified())
        assertEquals("School", visits(ann)[0]["place_name"].asString)
    }

    @Test
    fun aPlaceWithAlertsOffStaysSilent() {
        val ann = fenced("ann.quiet@example.com", false)

        moveTo(51.501, -0.121)
        TestHost.idleUntil(2000) { false }
        // The fix still reaches GeofenceReceiver as a broadcast, but with alerts off nothing is
        // posted and no visit is logged.
        assertTrue(shadowOf(TestHost.context as Application).broadcastIntents.any { it.component?.className == GeofenceReceiver::class.java.name })
        assertTrue(notified().isEmpty())
        assertTrue(visits(ann).isEmpty())
    }
}
