/*
 * Runs LocationUpdatesService with fine location granted and feeds it GPS fixes through
 * Robolectric's LocationManager. It moves the main looper's clock forward to fire timed uploads
 * and checks the backend as Bob, who belongs to Ann's first circle. running builds that setup and
 * asks the service for updates. move delivers a fix. annAsBobSeesHer and bobsAlerts read what the
 * backend holds for Ann and for Bob.
 */
package com.norrorel.locationsharing.ui

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.BatteryManager
import android.os.SystemClock
import com.norrorel.locationsharing.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The background service on Ann's phone: her fixes, battery and speed reach the backend, where Bob sees them. */
@RunWith(RobolectricTestRunner::class)
class LocationUpdatesServiceTest {
    /**
     * Set only by running, so each test that reads these calls running first.
     */
    private lateinit var ann: TestHost.Account
    private lateinit var bob: TestHost.Account

    /** Ann signed in here with Bob in her circle, and the service running as the hub binds it. */
    private fun running(tag: String) {
        TestHost.start()
        ann = TestHost.signUp("ann.$tag.service@example.com", "Ann")
        bob = TestHost.signUp("bob.$tag.service@example.com", "Bob")
        // Bob joins the circle Ann got at sign-up, so he may read her location and receive her
        // alerts.
        TestHost.addMember(ann, bob, ann.circle)
        TestHost.signIn(ann)
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The service is created and asked for updates directly, with no screen binding it.
        Robolectric.buildService(LocationUpdatesService::class.java).create().get().requestLocationUpdates()
    }

    private fun move(lat: Double, lng: Double, metresPerSecond: Float = 0f) {
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; speed = metresPerSecond
            // Stamps the fix with the current wall and elapsed clocks, as a live fix would carry.
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        shadowOf(TestHost.context.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        // Runs the listener callback queued on the main looper, so the fix is handled before move
        // returns.
        ShadowLooper.idleMainLooper()
    }

    private fun annAsBobSeesHer() = TestHost.api("POST", "/api/v1/user-location/circle-members", bob.token,
        mapOf("circle_code" to ann.circle)).getAsJsonObject("data").getAsJsonArray("circle_members")
        .map { it.asJsonObject }.single { it["username"].asString == ann.username }["lat"].asString

    private fun bobsAlerts() = TestHost.api("GET", "/api/v1/notification/logs", bob.token)
        .getAsJsonArray("data").map { it.asJsonObject["type"].asString }

    @Test
    fun aFixIsStoredAndUploadedForTheCircle() {
        running("fix")
        move(48.8584, 2.2945)
        // The fix reaches the preferences at once, while the upload waits.
        assertEquals("48.8584", TestHost.pref("current_lat"))
        assertEquals("2.2945", TestHost.pref("current_long"))
        assertEquals("", annAsBobSeesHer())
        // Moving the clock 60 seconds fires the upload; idleUntil then waits for the network
        // answer.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { annAsBobSeesHer() == "48.8584" })
    }

    @Test
    fun laterUploadsFollowTheChosenFrequency() {
        running("frequency")
        // 300000 ms is five minutes; commit writes synchronously, so the service sees it on its
        // next upload.
        TestHost.context.getSharedPreferences("Settings", 0).edit().putString("location_frequency", "300000").commit()
        move(48.8584, 2.2945)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { annAsBobSeesHer() == "48.8584" })
        move(48.87, 2.3)
        // The first upload ran at 60 s and this brings the clock to 300 s, short of the next one
        // due at 360 s.
        ShadowLooper.idleMainLooper(240, TimeUnit.SECONDS)
        assertFalse(TestHost.idleUntil(1000) { annAsBobSeesHer() == "48.87" })
        // 60 more seconds reach 360 s, five minutes after the first upload, and the new latitude
        // arrives.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { annAsBobSeesHer() == "48.87" })
    }

    @Test
    fun anotherDeviceIdMarksTheSignInExpired() {
        running("device")
        // The device id now differs from "device-" plus the email sent at sign-up, so the upload
        // is refused and the app stores "expired" as its token.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "device_id", "another-phone")
        move(48.8584, 2.2945)
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { TestHost.pref("acc_token") == "expired" })
        assertEquals("", annAsBobSeesHer())
    }

    @Test
    fun lowBatteryAndSpeedingReachAWatchingMember() {
        running("alerts")
        // Bob watches Ann with a battery limit of 20 and a speed limit of 35.
        TestHost.api("PUT", "/api/v1/battery-notifier/user", bob.token, mapOf("username" to ann.username, "alert_flag" to "true", "limit" to "20"))
        TestHost.api("PUT", "/api/v1/over-speed-alert/user", bob.token, mapOf("username" to ann.username, "over_speed_alert_flag" to "true", "speed_limit" to "35"))
        // 15 is under Bob's limit of 20.
        shadowOf(TestHost.context.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15)
        move(48.85, 2.29, metresPerSecond = 11f) // 39.6 km/h: the app reports nothing up to 40
        assertFalse(TestHost.idleUntil(1000) { "overspeed_alert" in bobsAlerts() })
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        move(48.86, 2.30, metresPerSecond = 12f) // 43.2 km/h
        assertTrue(TestHost.idleUntil { "overspeed_alert" in bobsAlerts() })
        // No battery alert yet; only once the clock reaches 60 s after the first fix (20 + 40)
        // does it arrive.
        assertTrue("battery_alert" !in bobsAlerts())
        ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { "battery_alert" in bobsAlerts() })
    }

    @Test
    fun destroyingTheServiceStopsItsLocationUpdates() {
        TestHost.start()
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The controller is kept so that destroy can run the service's onDestroy.
        val service = Robolectric.buildService(LocationUpdatesService::class.java).create()
        service.get().requestLocationUpdates()
        val gps = shadowOf(TestHost.context.getSystemService(LocationManager::class.java))
        // Exactly one listener is registered, and destroying the service must remove it.
        assertEquals(1, gps.getLocationUpdateListeners().size)
        service.destroy()
        assertTrue(gps.getLocationUpdateListeners().isEmpty())
    }
}
