/*
 * Tests following a circle member from the home map into TrackMember. trackBob sets up the scene:
 * Ann and Bob in one circle, Bob's uploaded positions, Ann's position and the weather and ad keys
 * that the location service and splash would store, plus any paid flags asked for. It then opens
 * MainActivity, waits for Bob's marker, clicks it and follows the TrackMember that starts. Tests
 * read the tracking and history fragments and the activity's g_map, or check the premium dialog,
 * which appears when neither paid flag is set or only is_paid_safe is.
 */
package com.norrorel.locationsharing.ui.track

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.home.HomeFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Ann follows Bob from his marker on her map: live position, distance, last seen, weather; the premium gate. */
@RunWith(RobolectricTestRunner::class)
class TrackMemberTest {
    /**
     * Set by trackBob, so later uploads in a test move the same member.
     */
    private lateinit var bob: TestHost.Account

    /**
     * Sends a position for who through the device-id endpoint, with a device id built from the
     * email so each account keeps its own device.
     */
    private fun upload(who: TestHost.Account, lat: String, lng: String) = TestHost.api("PUT", "/api/v1/user-location/validate-device-id",
        who.token, mapOf("lat" to lat, "lng" to lng, "device_id" to "device-${who.email}"))

    /** Ann, at 51.5,-0.12 with Bob in her circle, taps his marker on her home map once Bob has walked [path]. */
    private fun trackBob(tag: String, vararg paid: String, path: List<String> = listOf("51.51,-0.13")): TrackMember {
        TestHost.start()
        val ann = TestHost.signUp("ann.$tag@example.com", "Ann")
        bob = TestHost.signUp("bob.$tag@example.com", "Bob")
        TestHost.addMember(ann, bob, ann.circle)
        // Each "lat,lng" entry is split at its comma and uploaded in order, so the last entry is
        // Bob's current position.
        for (fix in path) upload(bob, fix.substringBefore(','), fix.substringAfter(','))
        TestHost.signIn(ann)
        val prefs = mapOf("current_lat" to "51.5", "current_long" to "-0.12", // from the location service
            "weather_key_id" to "0123456789abcdef0123456789abcdef", "track_member_reward_interstitial_id" to "ca-app-pub-0000000000000000/0000000039")
        prefs.forEach { (k, v) -> SharedPreferencesManager.setSomeStringValue(TestHost.context, k, v) } // as the splash stores them
        // The two ad status flags are always set; the paid keys are added only when a test passes
        // them.
        for (k in listOf("continue_with_ads_button_status", "track_member_reward_interstitial_status") + paid) SharedPreferencesManager.setBooleanValue(TestHost.context, k, true)

        val hub = TestHost.launch(MainActivity::class.java).get()
        val home = hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as HomeFragment
        var map: GoogleMap? = null
        (home.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Markers are tagged with usernames, so Bob's marker is found by his tag once the map has
        // drawn it.
        assertTrue(TestHost.idleUntil { map?.markers?.any { it.tag == bob.username } == true })
        map!!.clickMarker(map!!.markers.first { it.tag == bob.username })
        return TestHost.follow(TrackMember::class.java)
    }

    private fun premiumShown() = ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.upgrade_to_premium) != null } == true

    @Test
    fun aPlatinumUserSeesTheMembersPositionDistanceAndWeather() {
        val track = trackBob("track", "is_paid_safe", "is_platinum_user")
        assertFalse(premiumShown())
        val tracking = track.supportFragmentManager.fragments.first { it is TrackingFragment }.requireView()
        fun text(id: Int) = tracking.findViewById<TextView>(id).text.toString()
        // The weather reply is awaited before the other fields are read.
        assertTrue(TestHost.idleUntil { text(R.id.weather_text) == "11.4°c" })
        assertEquals("Bob", text(R.id.user_name))
        // From 51.5,-0.12 to 51.51,-0.13 is about 1.11 km north and 0.69 km west, so √(1.11² +
        // 0.69²) ≈ 1.3 km.
        assertEquals("1.3 km away from you", text(R.id.distance_text))
        assertEquals("Last updated : Just now", text(R.id.last_seen_text))

        // Bob walks on while Ann watches; the next poll, ten seconds on, moves his marker
        TestHost.idleUntil(1000) { false }
        // The upload comes after the screen's first poll; the ten seconds of looper time that
        // follow trigger the next poll.
        upload(bob, "51.52", "-0.14")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(TestHost.idleUntil { track.g_map.markers.singleOrNull()?.position?.latitude == 51.52 })
        // One step further doubles both offsets, so the distance doubles to 2.6 km.
        assertEquals("2.6 km away from you", text(R.id.distance_text))
    }

    @Test
    fun theHistoryTabListsAndDrawsTheMembersPath() {
        val track = trackBob("history", "is_paid_safe", "is_platinum_user", path = listOf("51.51,-0.13", "51.52,-0.14", "51.53,-0.15"))
        val live = track.supportFragmentManager.fragments.first { it is TrackingFragment }.requireView()
        TestHost.idleUntil { live.findViewById<View>(R.id.progressBar).visibility == View.GONE } // the live position is in
        // Tab 1 is history; switching happens only after the live position has loaded.
        track.binding.tabLayout.getTabAt(1)!!.select()

        val list = track.findViewById<RecyclerView>(R.id.recyclerViewHistory)
        // One row per uploaded fix.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 3 && list.findViewHolderForAdapterPosition(0) != null })
        assertEquals("Last updated : Just now", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvDate).text)
        TestHost.idleUntil(500) { false }
        // The line on the map passes through the three fixes in upload order, with one marker per
        // fix.
        val path = track.g_map.polylines.single().points.map { it.latitude }
        assertEquals(listOf(51.51, 51.52, 51.53), path)
        assertEquals(3, track.g_map.markers.size)
    }

    @Test
    fun liveTrackingPollsAgainAfterALookAtTheHistory() {
        val track = trackBob("back", "is_paid_safe", "is_platinum_user")
        // Looks at history, then returns to the live tab, idling half a second after each switch.
        track.binding.tabLayout.getTabAt(1)!!.select()
        TestHost.idleUntil(500) { false }
        track.binding.tabLayout.getTabAt(0)!!.select()
        TestHost.idleUntil(500) { false }

        // A new fix with ten seconds of looper time must still move the marker, so live polling
        // runs again after the history tab was shown.
        upload(bob, "51.52", "-0.14")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertTrue(TestHost.idleUntil { track.g_map.markers.singleOrNull()?.position?.latitude == 51.52 })
    }

    @Test
    fun freeAndNonPlatinumUsersMeetThePremiumDialogAndAdsBringThemBack() {
        // With no paid flags, the premium dialog shows.
        val track = trackBob("gate")
        assertTrue(premiumShown())
        // is_paid_safe alone still leaves a new screen for the same member gated.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_paid_safe", true)
        Robolectric.buildActivity(TrackMember::class.java, track.intent).setup()
        assertTrue(premiumShown())

        // "continue with ads": no ad fills here, so the same member's screen opens again, still gated
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_paid_safe", false)
        // Continue-with-ads opens TrackMember again for the same member, and that screen shows the
        // premium dialog too.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.continue_with_ads).performClick()
        val again = TestHost.follow(TrackMember::class.java)
        assertEquals("Bob", again.user.name)
        assertTrue(premiumShown())
    }
}
