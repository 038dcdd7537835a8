/*
 * Tests the places screen of MainActivity, opened with the "places" extra, against the backend. It
 * covers listing the active circle's places, adding one by long-pressing the map on MapsActivity,
 * and the alert and map switches with their per-row progress. It also covers the free-user limit
 * with its premium dialog, deletion by the creator, name checks on save, and the empty and unknown
 * circle cases. Helpers create places through the API and read them back with placesOf. Because
 * the screens fill asynchronously, tests wait on the nav host's shown fragment and on RecyclerView
 * rows. remoteConfig writes the ad preferences the splash would store.
 */
package com.norrorel.locationsharing.ui.places

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The places of the active circle: listed, added on the map, their switches, their deletion. */
@RunWith(RobolectricTestRunner::class)
class PlacesTest {

    /**
     * Creates a place in the owner's active circle, at 51.5, -0.12 unless other coordinates are
     * given, with the address "<name> Street" and the icon home_icon.
     */
    private fun place(owner: TestHost.Account, name: String, lat: String = "51.5", lng: String = "-0.12") =
        TestHost.api("POST", "/api/v1/circle-places/create", owner.token, mapOf("circle_code" to owner.circle,
            "place_name" to name, "lat" to lat, "lng" to lng, "address" to "$name Street", "place_icon" to "home_icon"))

    /**
     * The data object of the places answer; tests read its places array and its user_pref array,
     * whose first entry holds the switch flags.
     */
    private fun placesOf(owner: TestHost.Account) =
        TestHost.api("POST", "/api/v1/circle-places/places", owner.token, mapOf("circle_code" to owner.circle)).getAsJsonObject("data")

    /**
     * The "places" value of the intents extra is expected to open the hub on the places list; each
     * call launches a new MainActivity.
     */
    private fun hub(): MainActivity =
        TestHost.launch(MainActivity::class.java, Intent(TestHost.context, MainActivity::class.java).putExtra("intents", "places")).get()

    /** The list once its [rows] rows have arrived. */
    private fun list(hub: MainActivity, rows: Int): RecyclerView {
        val list = hub.findViewById<RecyclerView>(R.id.circle_places_list)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == rows })
        return list
    }

    /** Row [i], scrolled into view as a user would. */
    private fun row(list: RecyclerView, i: Int): View {
        // RecyclerView binds only rows near the visible area, so the list is scrolled to i before
        // its view holder is looked up. The wait is not asserted, and the !! on the next line
        // throws if the row never binds.
        TestHost.idleUntil { list.scrollToPosition(i); list.findViewHolderForAdapterPosition(i) != null }
        return list.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** The ad settings the splash stores from remote config. */
    private fun remoteConfig() {
        // Turns on continue-with-ads and both interstitials, and gives each interstitial its unit
        // id.
        for (k in listOf("continue_with_ads_button_status", "places_create_reward_interstitial_status", "places_add_interstitial_status"))
            SharedPreferencesManager.setBooleanValue(TestHost.context, k, true)
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "places_create_reward_interstitial_id", "ca-app-pub-0000000000000000/0000000038")
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "places_add_interstitial_id", "ca-app-pub-0000000000000000/0000000040")
    }

    /** The hub's add-place button opens the place picker; returns it with its map once ready. */
    private fun placePicker(hub: MainActivity): Pair<MapsActivity, GoogleMap> {
        hub.findViewById<View>(R.id.fab_places).performClick()
        // MapsActivity is shown as a fragment in the nav host, so the wait checks the shown
        // fragment.
        TestHost.idleUntil { shown(hub) is MapsActivity }
        val maps = shown(hub) as MapsActivity
        var map: GoogleMap? = null
        (maps.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        TestHost.idleUntil { map != null }
        return maps to map!!
    }

    /** Ann, signed in, on the place picker with a point long-pressed on its map. */
    private fun pointPicked(email: String): Triple<TestHost.Account, MainActivity, MapsActivity> {
        TestHost.start()
        val ann = TestHost.signUp(email, "Ann")
        TestHost.signIn(ann)
        val hub = hub()
        val (maps, map) = placePicker(hub)
        // The long press picks the point 51.51, -0.13 that the save tests work from.
        map.longClickMap(LatLng(51.51, -0.13))
        return Triple(ann, hub, maps)
    }

    /**
     * The fragment now in the nav host, used to tell the places list from the picker.
     */
    private fun shown(hub: MainActivity) = hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)

    @Test
    fun listsThePlacesOfTheActiveCircle() {
        TestHost.start()
        val ann = TestHost.signUp("ann.places@example.com", "Ann")
        place(ann, "Home")
        place(ann, "School")
        TestHost.signIn(ann)

        val list = list(hub(), 2)
        // Addresses were sent as "Home Street" and "School Street". Rows are expected to show them
        // with only the first letter upper case, and the first two texts of a row are its name and
        // its address.
        assertEquals(listOf("Home", "Home street"), TestHost.texts(row(list, 0)).take(2))
        assertEquals(listOf("School", "School street"), TestHost.texts(row(list, 1)).take(2))
    }

    @Test
    fun addsAPlacePickedOnTheMap() {
        TestHost.start()
        val ann = TestHost.signUp("ann.addplace@example.com", "Ann")
        TestHost.signIn(ann)
        remoteConfig()
        val hub = hub()
        val (maps, map) = placePicker(hub)

        map.longClickMap(LatLng(51.51, -0.13))
        // Choosing gym_icon is what the stored place_icon check below depends on.
        maps.requireView().findViewById<View>(R.id.gym_icon).performClick()
        maps.requireView().findViewById<EditText>(R.id.geo_place_name).setText("Gym Hall")
        maps.requireView().findViewById<View>(R.id.save_places).performClick()

        assertTrue(TestHost.idleUntil { shown(hub) is PlacesFragment })
        // The typed "Gym Hall" is expected back on the new row as "Gym hall".
        assertEquals("Gym hall", TestHost.texts(row(list(hub, 1), 0))[0])
        val saved = placesOf(ann).getAsJsonArray("places")[0].asJsonObject
        assertEquals("gym_icon", saved["place_icon"].asString)
        assertEquals(51.51, saved["lat"].asDouble, 1e-9)
        assertEquals("51.51, -0.13", saved["address"].asString) // the geocoder finds nothing here
        // the alert switch was left on, as the screen shows it
        assertTrue(saved["notify_all_flag"].asBoolean)
        // After this one successful save, iap_place_count reads 1.
        assertEquals(1, SharedPreferencesManager.getIntValue(TestHost.context, "iap_place_count"))
    }

    @Test
    fun leavingThePickerBeforeThePlaceIsSavedDoesNotCrash() {
        val (ann, hub, maps) = pointPicked("ann.leavepicker@example.com")
        maps.requireView().findViewById<EditText>(R.id.geo_place_name).setText("Gym Hall")
        maps.requireView().findViewById<View>(R.id.save_places).performClick()

        // Back before the answer: Retrofit answers on the main looper, which has not run yet
        hub.onBackPressed()
        // Running the pending transactions pops the picker now, so it is detached before the
        // save's answer is handled.
        hub.supportFragmentManager.executePendingTransactions()
        assertFalse(maps.isAdded)
        // The save still reaches the backend, exactly once.
        assertTrue(TestHost.idleUntil { placesOf(ann).getAsJsonArray("places").size() == 1 })
        TestHost.idleUntil(500) { false } // the late answer arrives
        // The late answer must not bring the picker back into the nav host.
        assertFalse(shown(hub) is MapsActivity)
    }

    @Test
    fun aSwitchShowsItsProgressOnItsOwnRow() {
        TestHost.start()
        val ann = TestHost.signUp("ann.rowprogress@example.com", "Ann")
        place(ann, "Home")
        place(ann, "School")
        TestHost.signIn(ann)
        val list = list(hub(), 2)
        val (first, second) = row(list, 0) to row(list, 1)

        // Toggling the first row's alert switch shows the progress bar on that row only. The
        // second row's bar stays hidden, and the first row's hides again once the update ends.
        first.findViewById<Switch>(R.id.alert_switch).performClick()
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.progressBar).visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.progressBar).visibility)
        assertTrue(TestHost.idleUntil { first.findViewById<View>(R.id.progressBar).visibility == View.GONE })
    }

    @Test
    fun aFreeUserPastThreePlacesMeetsThePremiumDialogWhereAPlatinumUserAddsOn() {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.limit@example.com", "Ann"))
        // A stored count of three puts the free user at the limit, so the add button shows the
        // premium dialog instead of the picker.
        SharedPreferencesManager.setIntValue(TestHost.context, "iap_place_count", 3)
        remoteConfig()
        shadowOf(TestHost.context as Application).checkActivities(true) // a phone starts declared screens only
        val hub = hub()
        hub.findViewById<View>(R.id.fab_places).performClick()
        val premium = ShadowDialog.getLatestDialog()
        assertTrue(premium.isShowing && premium.findViewById<View>(R.id.upgrade_to_premium) != null)

        // "continue with ads": no ad fills here, and the places list comes back
        premium.findViewById<View>(R.id.continue_with_ads).performClick()
        TestHost.idleUntil(500) { false }
        // After the wait, the places list is the shown fragment, not the picker.
        assertTrue(shown(hub) is PlacesFragment)

        shadowOf(TestHost.context as Application).checkActivities(false) // the map asks for location through the system
        // With the same count of three, a platinum user's add button opens the picker.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_platinum_user", true)
        hub.findViewById<View>(R.id.fab_places).performClick()
        assertTrue(TestHost.idleUntil { shown(hub) is MapsActivity })
    }

    @Test
    fun switchesSendThePlacesAlertAndMapPreferences() {
        TestHost.start()
        val ann = TestHost.signUp("ann.switches@example.com", "Ann")
        place(ann, "Park")
        TestHost.signIn(ann)
        val row = row(list(hub(), 1), 0)

        row.findViewById<Switch>(R.id.alert_switch).performClick()
        // The click turns alerts off, and the wait holds until the backend's get_alerts_flag reads
        // false.
        assertTrue(TestHost.idleUntil { !placesOf(ann).getAsJsonArray("user_pref")[0].asJsonObject["get_alerts_flag"].asBoolean })
        row.findViewById<Switch>(R.id.map_switch).performClick()
        // The map switch turns show_on_my_map_flag off the same way, and a dialog reports the
        // update.
        assertTrue(TestHost.idleUntil { !placesOf(ann).getAsJsonArray("user_pref")[0].asJsonObject["show_on_my_map_flag"].asBoolean })
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Updated successfully"))
    }

    @Test
    fun onlyThePlacesCreatorCanDeleteIt() {
        TestHost.start()
        val ann = TestHost.signUp("ann.delete@example.com", "Ann")
        val bob = TestHost.signUp("bob.delete@example.com", "Bob")
        TestHost.addMember(ann, bob, ann.circle)
        place(ann, "Office")
        // Bob creates Gym in Ann's circle, so row 1 is not Ann's and its delete button is hidden.
        TestHost.api("POST", "/api/v1/circle-places/create", bob.token, mapOf("circle_code" to ann.circle,
            "place_name" to "Gym", "lat" to "51.4", "lng" to "-0.1", "notify_all_flag" to "false"))
        TestHost.signIn(ann)
        val list = list(hub(), 2)
        assertEquals(View.GONE, row(list, 1).findViewById<View>(R.id.delet_place).visibility)

        // Ann deletes her own Office in row 0, confirming with the alert dialog's positive button.
        row(list, 0).findViewById<View>(R.id.delet_place).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 1 })
        TestHost.idleUntil(500) { false }
        // Only Bob's Gym remains on the backend, and a dialog confirms the deletion.
        assertEquals(listOf("Gym"), placesOf(ann).getAsJsonArray("places").map { it.asJsonObject["place_name"].asString })
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Place deleted"))
    }

    @Test
    fun savingNeedsANameOfThreeLetters() {
        val (ann, hub, maps) = pointPicked("ann.savecheck@example.com")
        val name = maps.requireView().findViewById<EditText>(R.id.geo_place_name)

        // An empty name and the two-letter "Go" each get their own message; neither leaves the
        // picker nor creates a place.
        for ((typed, told) in listOf("" to "Please enter a valid place name", "Go" to "Please enter at least 3 letters")) {
            name.setText(typed)
            maps.requireView().findViewById<View>(R.id.save_places).performClick()
            assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(told))
        }
        TestHost.idleUntil(500) { false }
        assertTrue(shown(hub) is MapsActivity)
        assertEquals(0, placesOf(ann).getAsJsonArray("places").size())
    }

    @Test
    fun anEmptyCircleShowsNoPlacesAndAnUnknownOneSaysSo() {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.noplaces@example.com", "Ann"))
        val hub = hub()
        // A new account's circle has no places, so the no_records view shows.
        assertTrue(TestHost.idleUntil { hub.findViewById<View>(R.id.no_records).visibility == View.VISIBLE })

        // Points home_circle at "ZZZZZZ", a code with no circle behind it on the backend. The new
        // hub must then show a dialog saying the circle does not exist.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "home_circle", "ZZZZZZ")
        hub()
        assertTrue(TestHost.idleUntil { ShadowDialog.getLatestDialog()?.let { TestHost.texts(it.window!!.decorView) }?.contains("This circle does not exist") == true })
    }
}
