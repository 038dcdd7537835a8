/*
 * Drives the battery screen against the test backend and checks the result through both the
 * screen's views and the backend's stored settings. Each test starts the host, creates accounts
 * and circle membership through the API, signs one account in, launches the screen, and then polls
 * with idleUntil until the asynchronous list or the backend catches up. The setting helper reads
 * the stored alert for the first listed circle member, so assertions about the first row and about
 * the backend refer to the same person only while that member is the first entry in both.
 */
package com.norrorel.locationsharing.ui.battery

import android.widget.SeekBar
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Low-battery alerts, set per member of the home circle. */
@RunWith(RobolectricTestRunner::class)
class BatteryFragmentTest {

    /**
     * Takes entry 0 of circle_members from the notifier listing for the watcher's circle; the
     * tests treat it as the member shown in row 0, so it must keep the same order as the list on
     * screen.
     */
    private fun setting(watcher: TestHost.Account): JsonObject =
        TestHost.api("POST", "/api/v1/battery-notifier/members", watcher.token, mapOf("circle_code" to watcher.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members")[0].asJsonObject

    @Test
    fun theSwitchAndTheSliderSetTheMembersAlert() {
        TestHost.start()
        val ann = TestHost.signUp("ann.battery@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.battery@example.com", "Bob"), ann.circle)
        TestHost.signIn(ann)

        val screen = TestHost.launch(BatteryFragment::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.circle_user_list)
        // The adapter fills in after a network load, so the row holder is null until the list has
        // bound; the returned flag is asserted so a timeout fails here instead of at the !! below.
        assertTrue(TestHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // A fresh member shows with alerts off and the default limit, which the screen renders as
        // "20%".
        assertEquals(listOf("Bob", "20%"), TestHost.texts(row))

        row.findViewById<Switch>(R.id.speed_limit_switch).performClick()
        // Waits until the switch click has reached the backend; without this the slider's update
        // below could race the flag update.
        TestHost.idleUntil { setting(ann)["alert_flag"].asBoolean }
        val slider = row.findViewById<SeekBar>(R.id.speed_adjust)
        slider.progress = 35
        // Setting progress in code does not call onStopTrackingTouch, so the test invokes the
        // listener itself through the shadow, which is where the new limit is sent.
        shadowOf(slider).onSeekBarChangeListener.onStopTrackingTouch(slider)
        TestHost.idleUntil { setting(ann)["limit"].asInt == 35 }

        assertTrue(setting(ann)["alert_flag"].asBoolean)
        assertEquals(35, setting(ann)["limit"].asInt)
        assertEquals("35%", row.findViewById<android.widget.TextView>(R.id.speed_change).text.toString())
    }

    @Test
    fun aRowReboundForAnotherMemberLeavesTheFirstMembersAlertAlone() {
        TestHost.start()
        val ann = TestHost.signUp("ann.rebind@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.rebind@example.com", "Bob"), ann.circle)
        val cat = TestHost.signUp("cat.rebind@example.com", "Cat")
        TestHost.addMember(ann, cat, ann.circle)
        TestHost.api("PUT", "/api/v1/battery-notifier/user", ann.token, mapOf("username" to cat.username, "alert_flag" to "true", "limit" to "20"))
        TestHost.signIn(ann)

        val screen = TestHost.launch(BatteryFragment::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.circle_user_list)
        assertTrue(TestHost.idleUntil { list.findViewHolderForAdapterPosition(1) != null })
        // The first member starts with the alert off and the second with it on, set through the
        // PUT above.
        assertEquals(listOf("Bob" to false, "Cat" to true), screen.data.map { it.name to it.overSpeedAlertFlag })
        // Rebinds row 0's holder to position 1, which sets its switch to the second member's on
        // state; if the switch listener fired during the bind while still tied to the first
        // member, that member's flag would turn true.
        screen.adapter.onBindViewHolder(list.findViewHolderForAdapterPosition(0) as BatteryAdapter.ViewHolder, 1)

        // The wait is expected to run out after its 3000 limit, since the flag should never turn
        // true; the assertion below then checks it stayed false.
        TestHost.idleUntil(3000) { setting(ann)["alert_flag"].asBoolean }
        assertFalse(setting(ann)["alert_flag"].asBoolean) // Bob's
    }

    @Test
    fun systemBackOpensTheMainScreenAndClosesThisOne() {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.batteryback@example.com", "Ann"))
        val screen = TestHost.launch(BatteryFragment::class.java).get()

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, TestHost.next(screen)!!.component!!.className)
    }
}
