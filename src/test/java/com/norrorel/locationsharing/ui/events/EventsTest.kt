/*
 * Robolectric tests drive the events screen inside MainActivity against the TestHost backend.
 * Accounts, circles, places and geofence reports are made over its API before Ann signs in and the
 * hub is launched, because the screen loads its data once opened. members() opens the screen from
 * the drawer and waits for the spinner to fill before any selection is made. One test binds a
 * single row straight to EventsAdapter, with no backend, to check how a stay longer than a day is
 * shown.
 */
package com.norrorel.locationsharing.ui.events

import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A member's arrivals at and departures from the circle's places, as the events screen lists them. */
@RunWith(RobolectricTestRunner::class)
class EventsTest {

    /** The events screen, opened from the drawer, once its member spinner holds [count] entries. */
    private fun members(hub: MainActivity, count: Int): MaterialSpinner {
        // The drawer item is clicked on a hub that is already launched. The member list loads
        // asynchronously, so the spinner is only returned after idleUntil sees the expected count.
        hub.findViewById<View>(R.id.events_intent).performClick()
        // The count includes the "Please select" entry, so a circle of Ann and Bob gives 3.
        assertTrue(TestHost.idleUntil { hub.findViewById<MaterialSpinner>(R.id.material_spinner)?.adapter?.count == count })
        return hub.findViewById(R.id.material_spinner)
    }

    @Test
    fun pickingAMemberListsTheirVisitsWithTimes() {
        TestHost.start()
        val ann = TestHost.signUp("ann.events@example.com", "Ann")
        val bob = TestHost.signUp("bob.events@example.com", "Bob")
        // Bob must be in Ann's circle before he reports, because each geofence notification names
        // Ann's circle code.
        TestHost.addMember(ann, bob, ann.circle)
        val place = TestHost.api("POST", "/api/v1/circle-places/create", ann.token, mapOf("circle_code" to ann.circle,
            "place_name" to "school", "lat" to "51.5", "lng" to "-0.12")).getAsJsonObject("data").getAsJsonObject("place")["place_id"].asString
        // Bob's phone reports a visit, then arrives once more
        for (status in listOf("enter", "exit", "enter")) TestHost.api("POST", "/api/v1/geofence/notification", bob.token,
            mapOf("circle_code" to ann.circle, "place_id" to place, "status" to status))
        // Ann signs in only after all setup calls, so the hub launched next starts as her.
        TestHost.signIn(ann)

        val hub = TestHost.launch(MainActivity::class.java).get()
        val spinner = members(hub, 3)
        // Index 0 is the placeholder, so setSelection(2) picks Bob.
        assertEquals(listOf("Please select", "Ann", "Bob"), (0 until 3).map { spinner.adapter!!.getItem(it).toString() })
        spinner.spinner.setSelection(2)

        val events = hub.findViewById<RecyclerView>(R.id.events_list)
        // The reports enter, exit and enter make two rows: one finished visit and one still open.
        assertTrue(TestHost.idleUntil { events.adapter?.itemCount == 2 })
        // A row's view holder is null until it is laid out, so each row is scrolled into view and
        // waited for before its texts are read.
        val (open, closed) = (0..1).map { i ->
            TestHost.idleUntil { events.scrollToPosition(i); events.findViewHolderForAdapterPosition(i) != null }
            TestHost.texts(events.findViewHolderForAdapterPosition(i)!!.itemView)
        }
        // The open visit is expected at position 0, and its missing exit shows as "NA".
        assertTrue(open.toString(), open.containsAll(listOf("School", "Exit Time : NA")))
        // The exit pattern allows several spaces before the colon, while the entry pattern allows
        // exactly one.
        assertTrue(closed.toString(), closed.contains("School") && closed.any { it.matches(Regex("Exit Time +: \\d\\d:\\d\\d")) })
        assertTrue(closed.any { it.matches(Regex("Entry Time : \\d\\d:\\d\\d")) })
        // On the second row, the dots view is expected to be gone.
        assertEquals(View.GONE, events.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.dots).visibility)
    }

    @Test
    fun aVisitOfMoreThanADayShowsItsWholeDuration() {
        // The backend stamps visits with the real clock, so a stay of over a day is bound to the list directly.
        val adapter = EventsAdapter(listOf(EventsAdapter.ItemsViewModel("09:00:00 AM Jan 01, 2024", "10:02:05 AM Jan 02, 2024",
            "-0.12", "51.5", "-0.12", "51.5", "school")))
        // A bare FrameLayout parent with view type 0 is enough to inflate a row without any
        // RecyclerView.
        val row = adapter.createViewHolder(FrameLayout(TestHost.context), 0)
        adapter.bindViewHolder(row, 0)
        // 09:00:00 on Jan 01 to 10:02:05 on Jan 02 is 24 h plus 1:02:05, so the expected 25:02:05
        // shows that hours are not wrapped at 24.
        assertEquals("Duration: 25:02:05", row.duration_time.text.toString())
    }

    @Test
    fun thePlaceholderAsksForAMemberAndOneWithoutVisitsHasNoEvents() {
        TestHost.start()
        val ann = TestHost.signUp("ann.noevents@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.noevents@example.com", "Bob"), ann.circle)
        TestHost.signIn(ann)
        val hub = TestHost.launch(MainActivity::class.java).get()
        val spinner = members(hub, 3)
        // The condition is never true, so idleUntil just keeps the loopers running for its whole
        // 500 limit before the placeholder text is read.
        TestHost.idleUntil(500) { false }
        assertTrue(TestHost.texts(spinner).contains("Please select Kid"))

        spinner.spinner.setSelection(2)
        // Bob has no visits, so picking him shows the empty view and leaves the list with 0 items.
        assertTrue(TestHost.idleUntil { hub.findViewById<View>(R.id.no_more_events).visibility == View.VISIBLE })
        assertEquals(0, hub.findViewById<RecyclerView>(R.id.events_list).adapter!!.itemCount)
        // Once a member is picked, the "Please select Kid" text is no longer shown in the spinner.
        assertFalse(TestHost.texts(spinner).contains("Please select Kid"))
    }
}
