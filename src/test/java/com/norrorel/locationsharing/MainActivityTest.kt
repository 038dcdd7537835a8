/*
 * Drives MainActivity under Robolectric with a signed-in account on the test backend and checks
 * where it navigates. hub() builds the activity from an intent whose extras come as name-value
 * pairs. shown() reads the fragment in the nav host, so each check can tell a fragment swap from a
 * started activity. Further tests cover the drawer rows, logging out against the backend, and
 * starting location updates once permission is granted.
 */
package com.norrorel.locationsharing

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.LocationManager
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.LocationUpdatesService
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.events.EventsFragment
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity
import com.norrorel.locationsharing.ui.profile.ProfileSettingsActivity
import com.norrorel.locationsharing.ui.settings.SettingsPage
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import com.norrorel.locationsharing.ui.circles.roster.CircleMemberListFragment
import com.norrorel.locationsharing.ui.firechat.ChatActivity
import com.norrorel.locationsharing.ui.battery.BatteryFragment
import com.norrorel.locationsharing.ui.home.HomeFragment
import com.norrorel.locationsharing.ui.home.TroubleshootActivity
import com.norrorel.locationsharing.ui.speed.OverSpeedFragment
import com.norrorel.locationsharing.ui.places.PlacesFragment
import com.norrorel.locationsharing.ui.requests.RequestsAndRejects
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The hub opens the screen that a push message or a finished screen asks for. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Runs before each test: it starts the backend and Firebase, creates an account there and
     * stores it in the preferences as the signed-in user.
     */
    @Before
    fun signedIn() {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("hub@example.com", "Hub User"))
    }

    private fun hub(vararg extras: String): MainActivity {
        val intent = Intent(TestHost.context, MainActivity::class.java)
        // Pairs up the arguments: hub("menu", "chat_screen", "chat_code", "ABC123") puts both menu
        // and chat_code; an odd count throws on extras[i + 1].
        for (i in extras.indices step 2) intent.putExtra(extras[i], extras[i + 1])
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /**
     * Null when no fragment sits in the nav host container.
     */
    private fun shown(hub: MainActivity) = hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)

    @Test
    fun opensTheScreenTheMenuExtraNames() {
        // The extra holds the text "null", not a null value, and it still leaves the home map
        // showing.
        assertTrue(shown(hub("menu", "null")) is HomeFragment)
        assertTrue(shown(hub("menu", "places_screen")) is PlacesFragment)
        assertTrue(shown(hub("intents", "circles")) is CircleMemberListFragment)

        // A push's own screen opens over the home map, which Back returns to.
        for ((menu, screen) in listOf("requests_screen" to RequestsAndRejects::class.java,
                "battery_alert_screen" to BatteryFragment::class.java, "over_speed_alert_screen" to OverSpeedFragment::class.java)) {
            val pushed = hub("menu", menu)
            // Compares the class name of the started component; the fragment check below shows
            // that the hub itself stayed on the home map.
            assertEquals(screen.name, shadowOf(pushed).nextStartedActivity.component!!.className)
            assertTrue(shown(pushed) is HomeFragment)
        }

        val chat = shadowOf(hub("menu", "chat_screen", "chat_code", "ABC123", "name", "Family")).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat code passes from the hub's intent through to the started chat screen.
        assertEquals("ABC123", chat.getStringExtra("chat_code"))
    }

    @Test
    fun theDrawersRowsOpenTheScreensTheyName() {
        val hub = hub()
        // Clicks a row and runs the main looper so posted navigation happens. It then names the
        // activity that was started, if any, else the fragment now in the nav host.
        fun opens(row: Int) = hub.findViewById<View>(row).performClick().let {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(hub).nextStartedActivity?.component?.className ?: shown(hub)!!.javaClass.name
        }
        assertEquals(CircleMemberListFragment::class.java.name, opens(R.id.circle_intent))
        assertEquals(EventsFragment::class.java.name, opens(R.id.events_intent))
        assertEquals(NotificationsActivity::class.java.name, opens(R.id.notification_intent))
        assertEquals(SettingsPage::class.java.name, opens(R.id.settings_intent))
        assertEquals(ProfileSettingsActivity::class.java.name, opens(R.id.profile_imageView))
        assertEquals(IAPPriceScreens::class.java.name, opens(R.id.premiumbtn))
        assertEquals(TroubleshootActivity::class.java.name, opens(R.id.troubleshoot_intent))
        // The language screen's class is not checked here, only that it is told it was opened from
        // the drawer.
        hub.findViewById<View>(R.id.language_intent).performClick()
        assertTrue(shadowOf(hub).nextStartedActivity.getBooleanExtra("from_navigation", false))
    }

    @Test
    fun loggingOutEndsTheSessionAndStartsOver() {
        // Read before logging out, since logging out replaces the stored token.
        val token = TestHost.pref("acc_token")!!
        val hub = hub()
        // The logout row opens a confirmation dialog, and its positive button confirms.
        hub.findViewById<View>(R.id.logoutbtn).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestHost.follow(SplashScreen::class.java)
        assertEquals("no", TestHost.pref("acc_token"))
        // The backend refuses the old token with a 401, which api reports by throwing with the
        // status in its message, so the session ended on the backend too.
        assertTrue(runCatching { TestHost.api("GET", "/api/v1/circles/", token) }.exceptionOrNull()!!.message!!.contains("401"))
    }

    @Test
    fun startsSharingMyLocationOnceLocationIsAllowed() {
        val locations = TestHost.context.getSystemService(LocationManager::class.java)
        hub()
        // Without location permission, no GPS listener is registered.
        assertTrue(shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())

        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Gives screens a bound LocationUpdatesService binder; a fresh hub then starts with the
        // permission granted.
        TestHost.serveLocationService()
        hub()
        // Polls the main looper for up to the default ten seconds until a GPS listener appears.
        TestHost.idleUntil { shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        assertEquals(LocationUpdatesService::class.java.name,
            shadowOf(TestHost.context as Application).nextStartedService.component!!.className)
    }
}
