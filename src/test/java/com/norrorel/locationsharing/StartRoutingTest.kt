/*
 * Covers the start flows through the intro and for a phone already signed in, under Robolectric
 * with the test backend. The first test walks the intro pager with location allowed and checks
 * that GPS updates begin. It then answers the notification request, first with a denial and then
 * with a grant. The second test checks that the splash on a signed-in phone hands a push's extra
 * to MainActivity, and how the login screen treats a valid and an expired token. The third test
 * cancels the Google picker.
 */
package com.norrorel.locationsharing

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.home.LoginPage
import com.norrorel.locationsharing.ui.intro.IntroScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The start's other roads: the intro's permission pages, and a phone that is already signed in. */
@RunWith(RobolectricTestRunner::class)
class StartRoutingTest {

    /**
     * Starts the backend and Firebase before each test; no account is signed in unless a test does
     * so.
     */
    @Before
    fun host() = TestHost.start()

    @Test
    fun theIntroStartsLocationSharingWhenAllowedAndGoesOnToTheSplash() {
        shadowOf(TestHost.context as Application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION)
        // Location is switched on in the system settings, at high accuracy, as well as permitted.
        Settings.Secure.putInt(TestHost.context.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY)
        TestHost.serveLocationService()
        val intro = TestHost.launch(IntroScreenActivity::class.java).get()
        val pager = intro.findViewById<ViewPager2>(R.id.viewPager)
        // The activity's own Next (the second intro page holds a button under the same id).
        val next = (intro.findViewById<View>(R.id.btn_skip).parent as ViewGroup).findViewById<View>(R.id.btn_next_step_layout)

        // The first Next only turns the pager to its second page.
        next.performClick()
        assertEquals(1, pager.currentItem)
        // Runs the main-looper work due within the next second before clicking again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        next.performClick()
        val locations = TestHost.context.getSystemService(LocationManager::class.java)
        // Fails if no GPS listener is registered within idleUntil's default ten seconds.
        assertTrue(TestHost.idleUntil { shadowOf(locations).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() })
        TestHost.idleUntil { pager.currentItem == 2 }
        // The notifications page asks; a denial warns, a grant goes on to the splash.
        next.performClick()
        // single() also asserts that exactly one permission is requested.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(intro).lastRequestedPermission.requestedPermissions.single())
        // answerPermissions skips started activities that are not permission requests and returns
        // the same result for each name asked.
        TestHost.answerPermissions(intro, PackageManager.PERMISSION_DENIED)
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(intro.getString(R.string.notification_warning)))
        // A second click asks again, and this time the answer is a grant.
        next.performClick()
        TestHost.answerPermissions(intro, PackageManager.PERMISSION_GRANTED)
        // Throws an AssertionError unless SplashScreen is started within ten seconds.
        TestHost.follow(SplashScreen::class.java)
    }

    @Test
    fun aSignedInPhoneGoesFromTheSplashStraightToTheScreenAPushAsksFor() {
        TestHost.signIn(TestHost.signUp("routing@example.com", "Rita"))
        Robolectric.buildActivity(SplashScreen::class.java,
            Intent(TestHost.context, SplashScreen::class.java).putExtra("menu", "places_screen")).setup()
        // Runs the main-looper work due within three seconds before looking for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val hub = TestHost.follow(MainActivity::class.java)
        // The push's menu extra reaches MainActivity unchanged.
        assertEquals("places_screen", hub.intent.getStringExtra("menu"))

        // The sign-in button skips Google for a signed-in phone ...
        val login = TestHost.launch(LoginPage::class.java).get()
        login.findViewById<View>(R.id.login_google).performClick()
        TestHost.follow(MainActivity::class.java)

        // ... and tells a phone whose sign-in expired before signing in again.
        TestHost.signIn(TestHost.signUp("routing@example.com", "Rita"))
        // Stores a token the backend never issued as the signed-in one.
        com.norrorel.locationsharing.ui.SharedPreferencesManager.setSomeStringValue(TestHost.context, "acc_token", "expired")
        val expired = TestHost.launch(LoginPage::class.java).get()
        expired.findViewById<View>(R.id.login_google).performClick()
        assertTrue(TestHost.texts(ShadowDialog.getLatestDialog().window!!.decorView)
            .contains(TestHost.context.getString(R.string.login_expire)))
        // The picker is still started after the warning.
        assertTrue(shadowOf(expired).nextStartedActivityForResult != null)
    }

    @Test
    fun cancellingTheGoogleAccountPickerHidesTheProgressBar() {
        val login = TestHost.launch(LoginPage::class.java).get()
        login.findViewById<View>(R.id.login_google).performClick()
        // The progress bar shows while the account picker is open.
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.progressBar).visibility)
        val signIn = shadowOf(login).nextStartedActivityForResult
        // Cancelled with no data, as when a user backs out of the picker.
        shadowOf(login).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(View.GONE, login.findViewById<View>(R.id.progressBar).visibility)
    }
}
