/*
 * Checks NotificationsActivity against the backend's log for Ann, whose circle Bob has joined;
 * this is expected to give two entries, "Join request" and "New member". The msg_button opens a
 * filter sheet. Applying a radio choice narrows the adapter, and the choice is shown again the
 * next time the sheet opens. Reset brings every entry back and clears the choice, and an empty
 * result shows the no_records view.
 */
package com.norrorel.locationsharing.ui.notifications

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The notification log as the backend keeps it, and its filter sheet. */
@RunWith(RobolectricTestRunner::class)
class NotificationsActivityTest {

    @Test
    fun listsTheLogAndKeepsTheChosenFilter() {
        TestHost.start()
        val ann = TestHost.signUp("ann.log@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.log@example.com", "Bob"), ann.circle)
        TestHost.signIn(ann)

        val screen = TestHost.launch(NotificationsActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.notification_list)
        // The log arrives asynchronously, so the test waits until both entries are in the adapter
        // before reading texts.
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        assertTrue(TestHost.texts(list).containsAll(listOf("Join request", "New member")))
        // Tapping an item leaves the home circle as it was.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // Both the title and the message of the first row are tapped, and afterwards home_circle
        // must still be Ann's circle.
        row.findViewById<View>(R.id.title).performClick()
        row.findViewById<View>(R.id.message).performClick()
        assertEquals(ann.circle, TestHost.pref("home_circle"))

        screen.findViewById<View>(R.id.msg_button).performClick()
        var sheet = ShadowDialog.getLatestDialog()
        // The member_join filter keeps only the join request: one row of the two.
        sheet.findViewById<RadioButton>(R.id.member_join).isChecked = true
        sheet.findViewById<View>(R.id.apply_filter).performClick()
        // Waits for the filtered list to lay out its first row before counting.
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(TestHost.texts(list).contains("Join request"))

        screen.findViewById<View>(R.id.msg_button).performClick()
        sheet = ShadowDialog.getLatestDialog()
        // Reopening the sheet shows the last applied filter checked and the others unchecked.
        assertTrue(sheet.findViewById<RadioButton>(R.id.member_join).isChecked)
        assertTrue(!sheet.findViewById<RadioButton>(R.id.battery_alert).isChecked)
    }

    @Test
    fun aFilterWithNoMatchSaysSoAndResetShowsEverythingAgain() {
        TestHost.start()
        val ann = TestHost.signUp("ann.reset@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.reset@example.com", "Bob"), ann.circle)
        TestHost.signIn(ann)
        val screen = TestHost.launch(NotificationsActivity::class.java).get()
        val list = screen.findViewById<RecyclerView>(R.id.notification_list)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })

        screen.findViewById<View>(R.id.msg_button).performClick()
        // Neither entry is a battery alert, so this filter leaves zero rows and the no_records
        // view appears.
        ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.battery_alert).isChecked = true
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.apply_filter).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.no_records).visibility)

        screen.findViewById<View>(R.id.msg_button).performClick()
        // Reset restores both rows, hides no_records, and leaves the battery filter unchecked when
        // the sheet opens again.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.reset_filter).performClick()
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.no_records).visibility)
        screen.findViewById<View>(R.id.msg_button).performClick()
        assertTrue(!ShadowDialog.getLatestDialog().findViewById<RadioButton>(R.id.battery_alert).isChecked)
    }
}
