/*
 * Tests the per-member over-speed alert list against the backend. signedIn creates Ann with Bob in
 * her circle. bobsRow stores the units choice, launches OverSpeedFragment and returns the first
 * row, Bob's. Tests change the alert with the row's switch or with slide, then read the result
 * through setting, which fetches the first member's alert record from the server. The row shows
 * the limit in km/h or in whole mph depending on the units setting, while the server keeps the
 * same number whichever units are shown.
 */
package com.norrorel.locationsharing.ui.speed

import android.content.Context
import android.view.View
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Over-speed alerts, set per member of the home circle, shown in km/h or miles. */
@RunWith(RobolectricTestRunner::class)
class OverSpeedFragmentTest {

    /**
     * Set by signedIn before any other helper uses its token or circle.
     */
    private lateinit var ann: TestHost.Account

    private fun signedIn(prefix: String) {
        TestHost.start()
        ann = TestHost.signUp("ann.$prefix@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.$prefix@example.com", "Bob"), ann.circle)
        TestHost.signIn(ann)
    }

    /**
     * Returns the first member's alert record, which these tests take to be Bob's, matching the
     * row at position 0.
     */
    private fun setting(): JsonObject =
        TestHost.api("POST", "/api/v1/over-speed-alert/circle-members", ann.token, mapOf("circle_code" to ann.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members")[0].asJsonObject

    private fun bobsRow(units: String): View {
        // commit writes synchronously, so the fragment sees the units when it launches.
        TestHost.context.getSharedPreferences("Settings", Context.MODE_PRIVATE).edit().putString("units", units).commit()
        val list = TestHost.launch(OverSpeedFragment::class.java).get().findViewById<RecyclerView>(R.id.circle_user_list)
        assertTrue(TestHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Sets the progress, then calls the registered listener's onStopTrackingTouch, standing in for
     * a finger being lifted; the limit is handled when tracking stops.
     */
    private fun slide(row: View, to: Int) {
        val slider = row.findViewById<SeekBar>(R.id.speed_adjust)
        slider.progress = to
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
    }

    @Test
    fun theSwitchAndTheSliderSetTheMembersSpeedLimit() {
        signedIn("speed")
        val row = bobsRow("Km/h")
        // Before any change, the row shows the member's name and an 80 km/h limit.
        assertEquals(listOf("Bob", "80-km/h"), TestHost.texts(row))

        row.findViewById<Switch>(R.id.speed_limit_switch).performClick()
        TestHost.idleUntil { setting()["over_speed_alert_flag"].asBoolean }
        slide(row, 100)
        TestHost.idleUntil { setting()["speed_limit"].asInt == 100 }

        assertTrue(setting()["over_speed_alert_flag"].asBoolean)
        assertEquals(100, setting()["speed_limit"].asInt)
        assertEquals("100-km/h", row.findViewById<TextView>(R.id.speed_change).text.toString())
        // 100 km/h in miles is 100 / 1.609 ≈ 62.1, shown as 62.
        assertEquals(listOf("Bob", "62-mph"), TestHost.texts(bobsRow("Miles")))
    }

    @Test
    fun theLimitStaysWhatItWasWhenTheAlertIsSwitchedInEitherUnits() {
        signedIn("speedunits")
        // Seeds an enabled alert with a 120 limit straight through the API, using the username
        // from the first record.
        TestHost.api("PUT", "/api/v1/over-speed-alert/user", ann.token,
            mapOf("username" to setting()["username"].asString, "over_speed_alert_flag" to "true", "speed_limit" to "120"))

        bobsRow("Km/h").findViewById<Switch>(R.id.speed_limit_switch).performClick()
        TestHost.idleUntil { !setting()["over_speed_alert_flag"].asBoolean }
        // Switching the alert off keeps the 120 limit.
        assertEquals(120, setting()["speed_limit"].asInt)

        val miles = bobsRow("Miles")
        // 120 km/h is 74.6 miles an hour, shown as 74.
        assertEquals("74-mph", miles.findViewById<TextView>(R.id.speed_change).text.toString())
        miles.findViewById<Switch>(R.id.speed_limit_switch).performClick()
        TestHost.idleUntil { setting()["over_speed_alert_flag"].asBoolean }
        assertEquals(120, setting()["speed_limit"].asInt)

        // 20 is below the minimum: a toast names 40 as the lowest allowed, and 40 is what gets
        // stored.
        slide(miles, 20)
        assertEquals(TestHost.context.getString(R.string.Minimum_speed_40), ShadowToast.getTextOfLatestToast())
        TestHost.idleUntil { setting()["speed_limit"].asInt != 120 }
        assertEquals(40, setting()["speed_limit"].asInt)
    }

    @Test
    fun switchingTheAlertOnAfterTheSliderWasResetSendsTheMinimum() {
        signedIn("speedreset")
        val row = bobsRow("Km/h")
        slide(row, 100) // alerts are off: the slider goes back to 0
        assertEquals(0, row.findViewById<SeekBar>(R.id.speed_adjust).progress)

        row.findViewById<Switch>(R.id.speed_limit_switch).performClick()
        TestHost.idleUntil { setting()["over_speed_alert_flag"].asBoolean }
        assertTrue(setting()["over_speed_alert_flag"].asBoolean)
        // Switching on after the reset sends the minimum of 40, not the 100 that was slid.
        assertEquals(40, setting()["speed_limit"].asInt)
    }
}
