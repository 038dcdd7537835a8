/*
 * Robolectric tests cover HomeFragment hosted in MainActivity. annAtHome() builds Ann, and
 * optionally Bob sharing a fixed location plus one place in her circle. It also stores Ann's last
 * fix in SharedPreferencesManager, launches the hub and returns the fragment in
 * nav_host_fragment_content_main. Map state is read through map(), which gives null while g_map
 * can't be read. Bob's marker is found by a tag equal to his username. The tests cover markers and
 * place circles, map type and re-centring, the circle bottom sheet, the background-location dialog
 * and tour, the periodic refresh, and error dialogs.
 */
package com.norrorel.locationsharing.ui.home

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.bottomsheet.BottomSheetCircleListUtil
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.models.MembersLocation
import com.norrorel.locationsharing.ui.circles.ManageCirclesFrag
import com.norrorel.locationsharing.ui.track.TrackMember
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Ann's phone shows her home circle on the map; Bob, in her circle, shares his place from his phone. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * ann, bob and hub are set by annAtHome, so it must run first. bob is set only when family is
     * true; reading it otherwise throws UninitializedPropertyAccessException.
     */
    private lateinit var ann: TestHost.Account
    private lateinit var bob: TestHost.Account
    private lateinit var hub: MainActivity

    /** Ann signed in here, with a last fix; with [family] Bob is in her circle at the Eiffel tower and it has a place. */
    private fun annAtHome(tag: String, family: Boolean = true): HomeFragment {
        TestHost.start()
        ann = TestHost.signUp("ann.$tag.home@example.com", "Ann")
        if (family) {
            bob = TestHost.signUp("bob.$tag.home@example.com", "Bob")
            TestHost.addMember(ann, bob, ann.circle)
            // Bob's position is set through the device-id endpoint. This is the position his
            // marker is expected at: 48.8584, 2.2945.
            TestHost.api("PUT", "/api/v1/user-location/validate-device-id", bob.token,
                mapOf("lat" to "48.8584", "lng" to "2.2945", "device_id" to "device-${bob.email}"))
            // The place is at 48.86, 2.35, and it is expected as the only circle drawn on the map.
            TestHost.api("POST", "/api/v1/circle-places/create", ann.token,
                mapOf("circle_code" to ann.circle, "place_name" to "School", "lat" to "48.86", "lng" to "2.35"))
        }
        TestHost.signIn(ann)
        // current_lat and current_long make up the last fix that the gps button re-centres on.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "current_lat", "48.85")
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "current_long", "2.34")
        hub = TestHost.launch(MainActivity::class.java).get()
        // The cast fails the test if the start destination is not HomeFragment.
        return shown()
    }

    private fun shown() = hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as HomeFragment

    /**
     * Reading g_map can throw before the map is ready. runCatching turns any such failure into
     * null, so the wait loops can keep polling.
     */
    private fun map(home: HomeFragment): GoogleMap? = runCatching { home.g_map }.getOrNull()

    private fun bobsMarker(home: HomeFragment) = map(home)?.markers?.firstOrNull { it.tag == bob.username }

    @Test
    fun showsSharingMembersAndTheHomeCirclesPlaces() {
        val home = annAtHome("map")
        // Markers and circles arrive separately, so the test waits for both before reading either.
        assertTrue(TestHost.idleUntil { bobsMarker(home) != null && map(home)!!.circles.isNotEmpty() })
        assertEquals(LatLng(48.8584, 2.2945), bobsMarker(home)!!.position)
        assertEquals(setOf(LatLng(48.86, 2.35)), map(home)!!.circles.map { it.center }.toSet())
        // circle_count stores how many circles Ann has: one here.
        assertEquals(1, SharedPreferencesManager.getIntValue(TestHost.context, "circle_count"))
    }

    @Test
    fun mapTypeTogglesAndGpsRecentresOnTheLastFix() {
        val home = annAtHome("type", family = false)
        TestHost.idleUntil { map(home) != null }
        home.requireView().findViewById<View>(R.id.map_type).performClick()
        // Each click on map_type flips between hybrid and normal, starting from normal.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map(home)!!.mapType)
        home.requireView().findViewById<View>(R.id.map_type).performClick()
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, map(home)!!.mapType)
        home.requireView().findViewById<View>(R.id.gps_update).performClick()
        // The gps button centres on the stored fix (48.85, 2.34), not on any member.
        assertEquals(LatLng(48.85, 2.34), map(home)!!.cameraPosition.target)
    }

    @Test
    fun aMembersMarkerOpensTheirTracking() {
        val home = annAtHome("track")
        TestHost.idleUntil { bobsMarker(home) != null }
        // Clicking a member's marker starts TrackMember with that member's MembersLocation as the
        // serializable "user_object" extra.
        map(home)!!.clickMarker(bobsMarker(home)!!)
        val track = TestHost.follow(TrackMember::class.java)
        assertEquals(bob.username, (track.intent.getSerializableExtra("user_object") as MembersLocation).username)
    }

    @Test
    fun pickingAnotherCircleMakesItHome() {
        TestHost.start()
        // This email is the one annAtHome("switch") signs up, so Family is expected to belong to
        // the same Ann and give her two circles.
        val family = TestHost.api("POST", "/api/v1/circles/new-circle", TestHost.signUp("ann.switch.home@example.com", "Ann").token,
            mapOf("circle_name" to "Family")).getAsJsonObject("data").getAsJsonObject("circle")["circle_code"].asString
        val home = annAtHome("switch", family = false)
        // The sheet is opened only once circle_count reads 2, so both rows exist when the list is
        // read.
        TestHost.idleUntil { SharedPreferencesManager.getIntValue(TestHost.context, "circle_count") == 2 }
        home.requireView().findViewById<View>(R.id.change_circle_icon).performClick()
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        val sheet = hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetCircleListUtil
        val list = sheet.requireView().findViewById<RecyclerView>(R.id.circles_profile)
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        (0..1).map { list.findViewHolderForAdapterPosition(it)!!.itemView }.first { "Family" in TestHost.texts(it) }.performClick()
        // Picking a circle replaces the home fragment, so the test waits for a new instance whose
        // view exists.
        TestHost.idleUntil { shown() !== home && shown().view != null }
        // The pick is saved as home_circle and home_circle_name, and the new fragment's circle
        // icon shows the name.
        assertEquals(family, TestHost.pref("home_circle"))
        assertEquals("Family", TestHost.pref("home_circle_name"))
        assertNotSame(home, shown())
        assertEquals("Family", shown().requireView().findViewById<TextView>(R.id.user_icon_img).text.toString())
    }

    @Test
    fun backLeavesTheAppOnceTheCircleListIsClosed() {
        val home = annAtHome("back", family = false)
        home.requireView().findViewById<View>(R.id.change_circle_icon).performClick()
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        // The sheet is closed through its close button. A back press after that finishes the hub
        // rather than only dismissing the sheet.
        hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")!!.requireView().findViewById<View>(R.id.close).performClick()
        assertTrue(TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet") == null })
        hub.onBackPressed()
        assertTrue(hub.isFinishing)
    }

    @Test
    fun theCircleIconOpensTheHomeCirclesManagement() {
        val home = annAtHome("manage", family = false)
        home.requireView().findViewById<View>(R.id.user_icon_layout).performClick()
        val manage = TestHost.follow(ManageCirclesFrag::class.java)
        val code = manage.findViewById<TextView>(R.id.circle_code)
        assertTrue(TestHost.idleUntil { code.text.toString() == ann.circle })
    }

    @Test
    fun asksForBackgroundLocationAndShowsTheTourOnce() {
        val home = annAtHome("tour", family = false)
        // Without background location, the launch shows a dialog asking for it, and it is the
        // latest dialog shown.
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        // yes_more requests ACCESS_BACKGROUND_LOCATION alone.
        ask.findViewById<View>(R.id.yes_more).performClick()
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION,
            shadowOf(hub).lastRequestedPermission.requestedPermissions.single())
        val tour = home.getString(R.string.showcase_locate_position)
        assertTrue(TestHost.idleUntil { tour in TestHost.texts(hub.window.decorView) })
        // The tour's first bubble appears, and home_showcase is stored as true.
        assertTrue(SharedPreferencesManager.getBooleanValue(TestHost.context, "home_showcase"))
        // Its "skip" image ends the whole tour, not just the first bubble.
        val decor = hub.window.decorView as ViewGroup
        // The tour bubble is taken as the decor view's last child.
        val bubble = decor.getChildAt(decor.childCount - 1)
        allViews(bubble).first { it is ImageView }.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Neither the first bubble's text nor the satellite bubble's text remains after skipping.
        assertFalse(TestHost.texts(decor).any { it in listOf(tour, home.getString(R.string.showcase_satelite)) })

        // With the permission granted and home_showcase set, a second launch shows no tour and no
        // new dialog: the latest dialog is still the first one.
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val again = TestHost.launch(MainActivity::class.java).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(tour in TestHost.texts(again.window.decorView))
        assertTrue(ShadowDialog.getLatestDialog() === ask)
    }

    /**
     * Depth-first, starting with v itself.
     */
    private fun allViews(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else emptyList()

    @Test
    fun afterTwoYesesTheAppSettingsAreOffered() {
        annAtHome("settings", family = false)
        // Each round presses yes and relaunches. After two rounds the launch shows a dialog whose
        // allowButton opens the app's details settings.
        repeat(2) {
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.yes_more).performClick()
            hub = TestHost.launch(MainActivity::class.java).get()
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.allowButton).performClick()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(hub).nextStartedActivity.action)
    }

    @Test
    fun theRefreshDrawsOnlySharingMembersAndHomePlaces() {
        // With background location allowed, each change in the place count fences the places anew.
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        val home = annAtHome("sharing")
        assertTrue(TestHost.idleUntil { bobsMarker(home) != null })
        TestHost.api("PUT", "/api/v1/user-location/share/disable", bob.token, mapOf("circle_code" to ann.circle))
        val gym = TestHost.api("POST", "/api/v1/circles/new-circle", ann.token, mapOf("circle_name" to "Gym friends"))
            .getAsJsonObject("data").getAsJsonObject("circle")["circle_code"].asString
        TestHost.api("POST", "/api/v1/circle-places/create", ann.token,
            mapOf("circle_code" to gym, "place_name" to "Gym", "lat" to "40.0", "lng" to "3.0"))
        // Advancing the main looper by 60 seconds lets the scheduled refresh run.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        // Both answers of the refresh (members, then places) must be in before the map is read.
        TestHost.idleUntil { LatLng(40.0, 3.0) in home.latLngList && map(home)!!.circles.isNotEmpty() && map(home)!!.markers.size == 1 }
        // Bob turned sharing off, so only Ann's own marker is left.
        assertEquals(1, map(home)!!.markers.size) // Ann's own
        // The Gym place from Ann's other circle is in latLngList, but only home-circle places are
        // drawn.
        assertEquals(setOf(LatLng(48.86, 2.35)), map(home)!!.circles.map { it.center }.toSet())

        // Bob adds a place to the home circle, and the map goes on refreshing.
        TestHost.api("POST", "/api/v1/circle-places/create", bob.token,
            mapOf("circle_code" to ann.circle, "place_name" to "Park", "lat" to "48.87", "lng" to "2.36"))
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS)
        assertTrue(TestHost.idleUntil { LatLng(48.87, 2.36) in map(home)!!.circles.map { it.center } })
        // latLngList now holds School, Gym and Park: 3 places across both circles, while the map
        // draws only the two home ones.
        assertEquals(3, home.latLngList.size)
    }

    /**
     * Collects texts from every shown dialog, since the error dialogs may stack.
     */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().flatMap { TestHost.texts(it.window!!.decorView) }

    @Test
    fun anUnknownCircleIsReportedAndARejectedSignInExpires() {
        annAtHome("errors", family = false)
        // A home_circle code the backend does not know makes the next launch show circle_doesnot.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "home_circle", "ZZZZZZ")
        TestHost.launch(MainActivity::class.java)
        val unknown = hub.getString(R.string.circle_doesnot)
        assertTrue(TestHost.idleUntil { unknown in dialogTexts() })

        // An acc_token the backend rejects makes the next launch show login_expire.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "acc_token", "0".repeat(40))
        TestHost.launch(MainActivity::class.java)
        val expired = hub.getString(R.string.login_expire)
        assertTrue(TestHost.idleUntil { expired in dialogTexts() })
    }
}
