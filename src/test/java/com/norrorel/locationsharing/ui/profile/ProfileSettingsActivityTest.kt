/*
 * Drives the profile settings screen against the test backend that TestHost starts. Each test
 * signs up an account under its own email prefix, gives it a "Family" circle, signs in and
 * launches ProfileSettingsActivity, then clicks views and fills dialogs as a user would. Each
 * outcome is checked in three places: the screen's views, the values stored on the phone (read
 * through TestHost.pref), and the backend's own answers to API calls made with the account's
 * token. Network replies land asynchronously, so each check that depends on one first waits in
 * TestHost.idleUntil.
 */
package com.norrorel.locationsharing.ui.profile

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SplashScreen
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The profile screen: who I am, my circles, my name, number and picture, and leaving for good. */
@RunWith(RobolectricTestRunner::class)
class ProfileSettingsActivityTest {

    /**
     * Set by profile, which must run before me() or any other call that uses the account's token.
     */
    private lateinit var ann: TestHost.Account

    /**
     * The prefix keeps each test's email unique, so accounts from different tests never collide on
     * the backend. The circle is created with Ann's token before signing in, so the screen has it
     * when it first loads.
     */
    private fun profile(prefix: String): ProfileSettingsActivity {
        TestHost.start()
        ann = TestHost.signUp("ann.$prefix@example.com", "Ann")
        TestHost.api("POST", "/api/v1/circles/new-circle", ann.token, mapOf("circle_name" to "Family"))
        TestHost.signIn(ann)
        return TestHost.launch(ProfileSettingsActivity::class.java).get()
    }

    /**
     * Returns the signed-in user's record as the server holds it, under data.user of the circles
     * listing, so server state can be compared with what the screen shows.
     */
    private fun me() = TestHost.api("GET", "/api/v1/circles/", ann.token).getAsJsonObject("data").getAsJsonObject("user")

    /**
     * Clicks the given button, types value into the new_name field of the dialog that opened and
     * presses save. The latest dialog is taken to be the one this click opened, so no other dialog
     * may appear in between.
     */
    private fun edit(screen: ProfileSettingsActivity, button: Int, value: String) {
        screen.findViewById<View>(button).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.new_name).setText(value)
        dialog.findViewById<View>(R.id.save).performClick()
    }

    @Test
    fun showsMeAndMyCirclesAndEditsMyNameAndNumber() {
        val screen = profile("profile")
        val circles = screen.findViewById<RecyclerView>(R.id.circles_profile)
        // Two rows are expected: the user's own name, then the Family circle. The wait also
        // requires a holder at position 1, so the second row is laid out before its text is read.
        assertTrue(TestHost.idleUntil { circles.adapter?.itemCount == 2 && circles.findViewHolderForAdapterPosition(1) != null })
        assertEquals(listOf("Ann", "Family"), TestHost.texts(circles))
        assertEquals("ann.profile@example.com", screen.findViewById<TextView>(R.id.user_email_profile).text.toString())

        edit(screen, R.id.edit_user_profile, "Annie")
        // Waits until the new name is stored, so the number dialog opens only after the first save
        // has been handled.
        TestHost.idleUntil { TestHost.pref("gmail_name") == "Annie" }
        edit(screen, R.id.edit_user_number, "5551234567")
        TestHost.idleUntil { TestHost.pref("mobile_number") == "5551234567" }

        assertEquals("Annie", screen.findViewById<TextView>(R.id.user_profile_name).text.toString())
        assertEquals("5551234567", screen.findViewById<TextView>(R.id.user_number_profile).text.toString())
        // The server must hold both edits as well, not only the screen and the preferences.
        assertEquals("Annie", me()["name"].asString)
        assertEquals("5551234567", me()["phone"].asString)
    }

    @Test
    fun aCroppedPictureBecomesMyProfilePicture() {
        val screen = profile("photo")
        // The camera permission is granted up front, so the click can start the crop activity
        // without a permission prompt.
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.CAMERA)
        screen.findViewById<View>(R.id.user_profile_pic).performClick()
        val crop = shadowOf(screen).nextStartedActivityForResult.intent
        // Answers the crop request with a four-byte picture. photoUrl then holding an http URL is
        // taken as the sign that the upload finished.
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, TestHost.croppedPicture(byteArrayOf(1, 2, 3, 4)))
        TestHost.idleUntil { TestHost.pref("photoUrl")?.startsWith("http") == true }

        val members = TestHost.api("POST", "/api/v1/circles/members", ann.token, mapOf("circle_code" to ann.circle))
        // Ann is the only member of her circle, so the first member entry must carry the same
        // picture URL that the phone stored.
        assertEquals(TestHost.pref("photoUrl"), members.getAsJsonObject("data").getAsJsonArray("circle_members")[0].asJsonObject["user_profile_pic"].asString)
        // Downloading that URL must return the exact bytes that were cropped.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4), URL(TestHost.pref("photoUrl")).readBytes())
    }

    @Test
    fun deletingTheAccountClearsThePhoneAndStartsOver() {
        val screen = profile("delete")
        screen.findViewById<View>(R.id.delete_all_layout).performClick()
        // Confirms the deletion in the alert dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The splash screen starts only after the deletion reply arrives, so the next started
        // activity is polled for. If the wait times out, next stays null and !! fails the test.
        val splash = shadowOf(TestHost.context as Application).let { app ->
            var next: Intent? = null
            TestHost.idleUntil { next = app.nextStartedActivity; next != null }
            next!!
        }
        assertEquals(SplashScreen::class.java.name, splash.component!!.className)
        assertTrue(splash.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // "no" is the value read back for a key with nothing stored, so the signed-in user name
        // was cleared.
        assertEquals("no", TestHost.pref("acc_user_name"))
        // A raw request carrying the old token gets 401, which shows the account is gone on the
        // server and not only on the phone.
        assertEquals(401, (URL(TestHost.backend.url() + "/api/v1/circles/").openConnection() as java.net.HttpURLConnection)
            .apply { setRequestProperty("Authorization", "Token " + ann.token) }.responseCode)
    }

    @Test
    fun aTooShortNameOrNumberIsRefusedAndNothingIsSent() {
        val screen = profile("short")
        // "Al" has two characters and is refused with name_error.
        edit(screen, R.id.edit_user_profile, "Al")
        assertEquals(screen.getString(R.string.name_error), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        // "12345678" has eight digits and is refused with number_error.
        edit(screen, R.id.edit_phone_number, "12345678")
        assertEquals(screen.getString(R.string.number_error), ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())

        // The condition never holds, so the looper runs for the full 1000 timeout. Any request
        // that had been sent gets time to arrive before the server is checked for changes.
        TestHost.idleUntil(1000) { false }
        assertEquals("Ann", me()["name"].asString)
        // The phone number on the server stays the empty string it started as.
        assertEquals("", me()["phone"].asString)
        assertEquals("Ann", screen.findViewById<TextView>(R.id.user_profile_name).text.toString())
    }
}
