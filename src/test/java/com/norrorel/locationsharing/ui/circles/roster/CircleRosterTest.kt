/*
 * Checks the circles list reached from the main screen: each circle of the signed-in account
 * appears with its member count, one is marked primary, and that mark can be moved. A second
 * circle is made through the API and the other account is added to it, so the two rows differ in
 * size. Selecting a circle is checked in stored preferences and in the visible marker, and the
 * edit control is checked by the activity it starts.
 */
package com.norrorel.locationsharing.ui.circles.roster

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.circles.ManageCirclesFrag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The circles list: every circle of mine with its members, the primary one marked and changeable. */
@RunWith(RobolectricTestRunner::class)
class CircleRosterTest {

    @Test
    fun theListShowsEachCirclesMembersAndSetsThePrimaryCircle() {
        TestHost.start()
        val ann = TestHost.signUp("ann.roster@example.com", "Ann")
        val bob = TestHost.signUp("bob.roster@example.com", "Bob")
        // The create response carries the new circle's code under data.circle, which the test uses
        // to add the member.
        val family = TestHost.api("POST", "/api/v1/circles/new-circle", ann.token, mapOf("circle_name" to "Family"))
            .getAsJsonObject("data").getAsJsonObject("circle")["circle_code"].asString
        TestHost.addMember(ann, bob, family)
        TestHost.signIn(ann)
        val hub = TestHost.launch(MainActivity::class.java).get()
        hub.findViewById<View>(R.id.circle_intent).performClick()

        TestHost.idleUntil { hub.findViewById<View>(R.id.circles_profile_list) != null }
        val list = hub.findViewById<RecyclerView>(R.id.circles_profile_list)
        // Finds a circle's row among attached children by its shown name; first throws if absent.
        fun row(name: String) = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.circle_name).text.toString() == name }
        assertTrue(TestHost.idleUntil { list.childCount == 2 })
        assertEquals(1, row("Ann").findViewById<RecyclerView>(R.id.circles_members).adapter!!.itemCount)
        assertEquals(2, row("Family").findViewById<RecyclerView>(R.id.circles_members).adapter!!.itemCount)
        // The account's own circle, named after it, starts as the primary one.
        assertEquals(View.VISIBLE, row("Ann").findViewById<View>(R.id.primary_txt).visibility)

        row("Family").findViewById<View>(R.id.select_circle).performClick()
        // The preferences are read without waiting, so selecting must write them at once on the
        // click.
        assertEquals(family, TestHost.pref("home_circle"))
        assertEquals("Family", TestHost.pref("home_circle_name"))
        TestHost.idleUntil { row("Ann").findViewById<View>(R.id.primary_txt).visibility == View.GONE }
        assertEquals(View.VISIBLE, row("Family").findViewById<View>(R.id.primary_txt).visibility)

        row("Ann").findViewById<View>(R.id.editCircle).performClick()
        // Editing opens the circle screen with that row's code in the circle_code extra.
        assertEquals(ann.circle, TestHost.follow(ManageCirclesFrag::class.java).intent.getStringExtra("circle_code"))
    }
}
