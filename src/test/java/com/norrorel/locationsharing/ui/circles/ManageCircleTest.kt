/*
 * Exercises the screen for a single circle from both the admin's side and a plain member's side.
 * The circle helper builds a two-account circle, signs in the chosen side and makes the circle
 * home, and open launches the screen with a given or missing circle code. Actions go through the
 * screen's views and confirmation dialogs, then results are checked in stored preferences, in the
 * backend through info, members and seenBy, and in the screen itself. Because every change is sent
 * asynchronously, each check waits in idleUntil or first finds a row with row, which also waits
 * for the member list to load.
 */
package com.norrorel.locationsharing.ui.circles

import android.app.AlertDialog
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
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
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** One circle's screen: rename it, pause my sharing in it, leave it, remove a member, delete it. */
@RunWith(RobolectricTestRunner::class)
class ManageCircleTest {

    @Test
    fun theAdminRenamesTheCircle() {
        val (ann, _) = circle("rename", ann = true)
        val screen = open(ann.circle)
        rename(screen, "Hikers")
        // The new name is written to the home_circle_name preference as well as to the backend and
        // the title.
        assertTrue(TestHost.idleUntil { TestHost.pref("home_circle_name") == "Hikers" })
        assertEquals("Hikers", info(ann)["circle_name"].asString)
        assertEquals("Hikers", screen.findViewById<TextView>(R.id.circle_title).text.toString())
    }

    @Test
    fun pausingMySharingBlanksMyLocationForTheCircle() {
        val (ann, bob) = circle("pause", ann = false)
        // Stores a location for the member so pausing can be seen to blank it.
        TestHost.api("PUT", "/api/v1/user-location/validate-device-id", bob.token,
            mapOf("device_id" to "device-${bob.email}", "lat" to "51.5", "lng" to "-0.12"))
        val screen = open(ann.circle)
        val switch = screen.findViewById<Switch>(R.id.location_switch)
        // The switch starts checked once the circle has loaded, and the watch code filled in marks
        // that load as done.
        TestHost.idleUntil { switch.isChecked && screen.findViewById<TextView>(R.id.circle_code_wear).text.isNotEmpty() }

        switch.performClick()
        assertTrue(TestHost.idleUntil { seenBy(ann, bob)["location_sharing"].asString == "false" })
        // While paused, the location is sent to other members as an empty lat.
        assertEquals("", seenBy(ann, bob)["lat"].asString)
        switch.performClick()
        assertTrue(TestHost.idleUntil { seenBy(ann, bob)["lat"].asString == "51.5" })
    }

    @Test
    fun aMemberLeavesTheCircleFromTheirRow() {
        val (ann, bob) = circle("leave", ann = false)
        val screen = open(ann.circle)
        val row = row(screen, "Bob")
        // A member's own row offers leave_cir instead of remove.
        assertEquals(screen.getString(R.string.leave_cir), row.findViewById<TextView>(R.id.admin_text).text.toString())
        row.findViewById<View>(R.id.remove_layout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Leaving the home circle clears the home_circle preference to "".
        assertTrue(TestHost.idleUntil { TestHost.pref("home_circle") == "" })
        assertFalse(members(ann).contains(bob.username))
        TestHost.follow(MainActivity::class.java)
    }

    @Test
    fun theAdminRemovesAMemberThenDeletesTheCircle() {
        val (ann, bob) = circle("delete", ann = true)
        // Home's circle icon opens the home circle's screen without naming it.
        val screen = open(null)
        val watch = TestHost.api("POST", "/api/v1/kid/circle-short-code", ann.token, mapOf("circle_code" to ann.circle))
            .getAsJsonObject("data")["circle_short_code"].asString
        val row = row(screen, "Bob")
        // Seen by the admin, another member's row offers remove.
        assertEquals(screen.getString(R.string.remove), row.findViewById<TextView>(R.id.admin_text).text.toString())
        row.findViewById<View>(R.id.remove_layout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only the admin's row is left once the removal has loaded.
        assertTrue(TestHost.idleUntil { screen.findViewById<RecyclerView>(R.id.circle_member_list).adapter!!.itemCount == 1 })
        assertFalse(members(ann).contains(bob.username))
        // The watch code shown must still match the backend's after the removal.
        assertTrue(TestHost.idleUntil { screen.findViewById<TextView>(R.id.circle_code_wear).text.toString() == watch })

        // For the admin the footer reads delt_circle instead of leaving.
        assertEquals(screen.getString(R.string.delt_circle), screen.findViewById<TextView>(R.id.delete_leave).text.toString())
        screen.findViewById<View>(R.id.leave_delete_layout).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertTrue(TestHost.idleUntil { TestHost.pref("home_circle") == "" })
        assertTrue(TestHost.api("GET", "/api/v1/circles/", ann.token).getAsJsonObject("data").getAsJsonArray("circles").isEmpty)
        // With no circle left, the screen opens without a code (and without a QR image).
        val none = open(null)
        // The load ends with no circle at all, so the code field stays empty.
        assertTrue(TestHost.idleUntil { none.findViewById<View>(R.id.progressBar).visibility == View.GONE })
        assertEquals("", none.findViewById<TextView>(R.id.circle_code).text.toString())
    }

    @Test
    fun theAdminRemovesTwoMembersBeforeTheFirstRemovalIsConfirmed() {
        val (ann, _) = circle("twice", ann = true)
        TestHost.addMember(ann, TestHost.signUp("carl.manage.twice@example.com", "Carl"), ann.circle)
        val screen = open(ann.circle)
        // Both rows are found before any removal, and the second confirm comes before the first
        // removal has finished, so the removals overlap.
        for (row in listOf(row(screen, "Bob"), row(screen, "Carl"))) {
            row.findViewById<View>(R.id.remove_layout).performClick()
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        }
        val list = screen.findViewById<RecyclerView>(R.id.circle_member_list)
        // Counts attached child views, which here are all the rows because the list is short.
        assertTrue(TestHost.idleUntil { list.childCount == 1 })
        assertEquals("Ann", list.getChildAt(0).findViewById<TextView>(R.id.user_name).text.toString())
        assertEquals(listOf(ann.username), members(ann))
    }

    @Test
    fun onlyTheAdminMayRenameOrDeleteAndNamesNeedThreeLetters() {
        val (ann, _) = circle("rules", ann = false)
        val member = open(ann.circle)
        // Waiting for a row makes sure the screen has loaded before checking what is hidden.
        row(member, "Ann")
        assertEquals(View.GONE, member.findViewById<View>(R.id.circle_name_edit).visibility)
        assertEquals(View.GONE, member.findViewById<View>(R.id.leave_delete_layout).visibility)

        TestHost.signIn(ann)
        val admin = open(ann.circle)
        row(admin, "Ann")
        // A two-letter name is below the three-letter minimum, so it is refused.
        rename(admin, "Ab")
        assertEquals(admin.getString(R.string.invalid_circle_length),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        // The name is unchanged on the backend, still the owner's name.
        assertEquals("Ann", info(ann)["circle_name"].asString)
    }

    /** Ann's circle with Bob, whose account is older, in it; [ann] says who is signed in on this phone. */
    private fun circle(tag: String, ann: Boolean): Pair<TestHost.Account, TestHost.Account> {
        // The member account signs up first, then the admin, who adds the member to the admin's
        // own circle.
        TestHost.start()
        val b = TestHost.signUp("bob.manage.$tag@example.com", "Bob")
        val a = TestHost.signUp("ann.manage.$tag@example.com", "Ann")
        TestHost.addMember(a, b, a.circle)
        TestHost.signIn(if (ann) a else b)
        // Sets home to the admin's circle whichever account is signed in, which open(null) relies
        // on.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "home_circle", a.circle)
        return a to b
    }

    private fun open(code: String?): ManageCirclesFrag = TestHost.launch(ManageCirclesFrag::class.java,
        Intent(TestHost.context, ManageCirclesFrag::class.java).putExtra("circle_code", code)).get()

    /**
     * Searches only attached rows, polling until one shows the name; if none appears, the !!
     * throws.
     */
    private fun row(screen: ManageCirclesFrag, name: String): View {
        val list = screen.findViewById<RecyclerView>(R.id.circle_member_list)
        var row: View? = null
        TestHost.idleUntil {
            row = (0 until list.childCount).map { list.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.user_name).text.toString() == name }
            row != null
        }
        return row!!
    }

    private fun rename(screen: ManageCirclesFrag, name: String) {
        // The edit control is used only after the circle has loaded, shown by the code field
        // filling in.
        TestHost.idleUntil { screen.findViewById<TextView>(R.id.circle_code).text.isNotEmpty() }
        screen.findViewById<View>(R.id.circle_name_edit).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.new_name).setText(name)
        dialog.findViewById<View>(R.id.save).performClick()
    }

    private fun info(admin: TestHost.Account): JsonObject = TestHost.api("POST", "/api/v1/circles/members", admin.token,
        mapOf("circle_code" to admin.circle)).getAsJsonObject("data").getAsJsonObject("circle_info")

    private fun members(admin: TestHost.Account): List<String> = TestHost.api("POST", "/api/v1/circles/members", admin.token,
        mapOf("circle_code" to admin.circle)).getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject["username"].asString }

    /**
     * What the viewer sees of one member's location; first throws if the member is not listed.
     */
    private fun seenBy(viewer: TestHost.Account, member: TestHost.Account): JsonObject =
        TestHost.api("POST", "/api/v1/user-location/circle-members", viewer.token, mapOf("circle_code" to viewer.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject }.first { it["username"].asString == member.username }
}
