/*
 * Drives the hub's create-circle bottom sheet against the in-process backend and checks the result
 * there. createSheet registers Ann, whose sign-up already gives her one circle, stores her in the
 * preferences, opens MainActivity, taps its button and waits for the "ModalBottomSheet" fragment's
 * view. Each test then types a name, taps create and idles the main looper. It then checks the
 * latest dialog and counts Ann's circles through the API, so a count includes the sign-up circle.
 */
package com.norrorel.locationsharing.bottomsheet

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A free user may make two circles from the invite sheet; the third asks for premium. Platinum has no limit. */
@RunWith(RobolectricTestRunner::class)
class CircleLimitTest {

    @Test
    fun aFreeUserPastTwoCirclesMeetsThePremiumDialogAPlatinumUserDoesNot() {
        val (ann, hub, sheet) = createSheet("ann.limit@example.com")
        fun create(name: String) {
            sheet.findViewById<EditText>(R.id.new_circle_name).setText(name)
            sheet.findViewById<View>(R.id.create_new_circle).performClick()
            // The progress bar going back to GONE is the sign that the create request has had its
            // answer.
            TestHost.idleUntil { sheet.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        }

        create("Family")
        create("Friends")
        // 3 is the sign-up circle plus Family and Friends.
        assertEquals(3, circles(ann))
        // No dialog shown so far holds the upgrade button, so the first two circles passed without
        // a premium prompt.
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgrade_to_premium))
        create("Neighbours")
        assertNotNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgrade_to_premium))
        // Still 3: the third circle was stopped in the app and never reached the backend.
        assertEquals(3, circles(ann))

        // The flag is set between clicks, so the same name is retried with no other change; the
        // backend count is then polled until it reaches 4.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_platinum_user", true)
        create("Neighbours")
        assertTrue(TestHost.idleUntil { circles(ann) == 4 })
    }

    @Test
    fun closingTheSheetBeforeTheNewCircleIsConfirmedLeavesTheAppRunning() {
        val (ann, hub, sheet) = createSheet("ann.limit.close@example.com")
        // Waiting for the circle code means the sheet's own loading has finished before the create
        // request starts.
        TestHost.idleUntil { sheet.findViewById<TextView>(R.id.circle_code_wear).text.isNotEmpty() }
        sheet.findViewById<EditText>(R.id.new_circle_name).setText("Family")
        sheet.findViewById<View>(R.id.create_new_circle).performClick()
        // The sheet is closed while the create request is still in flight; running the pending
        // transactions removes the fragment now, before the answer comes.
        sheet.findViewById<View>(R.id.close).performClick()
        hub.supportFragmentManager.executePendingTransactions()

        // The answer reaches the main looper once OkHttp has finished the call.
        val http = ApiClient.getClient().callFactory() as OkHttpClient
        assertTrue(TestHost.idleUntil { http.dispatcher.runningCallsCount() == 0 })
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(hub.isFinishing)
        // 2 means the new circle was still stored even though its sheet was gone.
        assertEquals(2, circles(ann))
    }

    /** Ann, signed in on the hub, with the create-circle sheet opened from its button. */
    private fun createSheet(email: String): Triple<TestHost.Account, MainActivity, View> {
        TestHost.start()
        val ann = TestHost.signUp(email, "Ann")
        TestHost.signIn(ann)
        val hub = TestHost.launch(MainActivity::class.java).get()
        hub.findViewById<View>(R.id.fab).performClick()
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        return Triple(ann, hub, hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")!!.requireView())
    }

    private fun circles(who: TestHost.Account) =
        TestHost.api("GET", "/api/v1/circles/", who.token).getAsJsonObject("data").getAsJsonArray("circles").size()
}
