/*
 * Exercises join-request handling against the test backend. asking leaves Bob's request pending in
 * Ann's circle, with Ann signed in on the phone. Each test then answers the request through the
 * RequestsAndRejects screen, its rejects tab, or a broadcast to RequestsReceiver or
 * RejectReceiver. status reads the result back from the server, and message reads the latest
 * dialog's text, which is where the screen reports success or refusal.
 */
package com.norrorel.locationsharing.ui.requests

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.firechat.RejectReceiver
import com.norrorel.locationsharing.ui.firechat.RequestsReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The admin turns down a join request, later lets the person in, or answers from a notification. */
@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    @Test
    fun aRejectedRequestMovesToTheRejectsTabAndCanBeReadmitted() {
        val (ann, bob) = asking("reject")
        val screen = TestHost.launch(RequestsAndRejects::class.java).get()
        val requests = screen.findViewById<RecyclerView>(R.id.requests_list)
        // Waits for the first row to be bound before clicking its reject button.
        assertTrue(TestHost.idleUntil { requests.findViewHolderForAdapterPosition(0) != null })
        requests.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.reject_request).performClick()
        assertTrue(TestHost.idleUntil { message() == screen.getString(R.string.reject_success) })
        // "blocked" is the server status of a turned-down request.
        assertEquals("blocked", status(ann, bob))
        // The rejected row is gone from the requests list without a reload.
        assertEquals(0, requests.adapter!!.itemCount)

        // Page 1 of the pager is the rejects tab. Its fragment is found by type among the
        // activity's fragments.
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<RejectsFragment>().single().requireView()
        // The tab is refreshed so its list includes the rejection just made.
        tab.findViewById<View>(R.id.refresh_list).performClick()
        val rejects = tab.findViewById<RecyclerView>(R.id.rejected_list)
        assertTrue(TestHost.idleUntil { rejects.findViewHolderForAdapterPosition(0) != null })
        val row = rejects.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Bob", row.findViewById<TextView>(R.id.request_name).text.toString())
        row.findViewById<View>(R.id.accept_request).performClick()
        assertTrue(TestHost.idleUntil { message() == screen.getString(R.string.added_to_circle) })
        // Accepting from the rejects tab admits Bob, so his status turns "active".
        assertEquals("active", status(ann, bob))
    }

    @Test
    fun aMemberWhoIsNotTheAdminIsToldSo() {
        // Cat joins as an ordinary member and home_circle points at Ann's circle, so the screen
        // opens on a circle that Cat does not administer.
        val (ann, bob) = asking("member")
        val cat = TestHost.signUp("cat.requests.member@example.com", "Cat")
        TestHost.addMember(ann, cat, ann.circle)
        TestHost.signIn(cat)
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "home_circle", ann.circle)
        val screen = TestHost.launch(RequestsAndRejects::class.java).get()
        assertTrue(TestHost.idleUntil { message() == screen.getString(R.string.not_an_admin) })
        // The refusal changes nothing on the server.
        assertEquals("pending", status(ann, bob))
    }

    @Test
    fun theNotificationActionsApproveAndBlockAndCloseTheNotification() {
        val (ann, bob) = asking("notify")
        val cat = TestHost.signUp("cat.requests.notify@example.com", "Cat")
        TestHost.api("POST", "/api/v1/circles/member-join", cat.token, mapOf("circle_code" to ann.circle))
        // Placeholder notifications 7 and 8 match the n_id_r extras sent below, so removing them
        // shows that each receiver closed its own notification.
        val notifications = TestHost.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notifications.notify(7, Notification())
        notifications.notify(8, Notification())

        // Sends an explicit broadcast to the given receiver. Both calls use the same r_code and
        // circle; only the username and notification id differ.
        fun answer(receiver: Class<*>, who: TestHost.Account, id: String) = TestHost.context.sendBroadcast(Intent(TestHost.context, receiver)
            .putExtra("r_code", "7").putExtra("circlecode", ann.circle).putExtra("username", who.username).putExtra("n_id_r", id))
        answer(RequestsReceiver::class.java, bob, "7")
        answer(RejectReceiver::class.java, cat, "8")
        // Both broadcasts are handled asynchronously, so the wait covers both outcomes together.
        assertTrue(TestHost.idleUntil { status(ann, bob) == "active" && status(ann, cat) == "blocked" })
        assertNull(shadowOf(notifications).getNotification(7))
        assertNull(shadowOf(notifications).getNotification(8))
    }

    @Test
    fun answeringTwoRequestsBeforeEitherReplyRemovesBothRows() {
        val (ann, bob) = asking("both")
        val cat = TestHost.signUp("cat.requests.both@example.com", "Cat")
        TestHost.api("POST", "/api/v1/circles/member-join", cat.token, mapOf("circle_code" to ann.circle))
        val screen = TestHost.launch(RequestsAndRejects::class.java).get()
        val requests = screen.findViewById<RecyclerView>(R.id.requests_list)
        // Two rows must be bound. Their order is not asserted, which is why the statuses below are
        // compared as a set.
        assertTrue(TestHost.idleUntil { requests.findViewHolderForAdapterPosition(1) != null })
        // Both buttons are clicked back to back, before either reply arrives.
        requests.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.accept_request).performClick()
        requests.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.reject_request).performClick()
        assertTrue(TestHost.idleUntil { setOf(status(ann, bob), status(ann, cat)) == setOf("active", "blocked") })
        assertTrue(TestHost.idleUntil { requests.adapter!!.itemCount == 0 })
    }

    @Test
    fun theRejectsTabSaysSoWhenNoOneWasTurnedDown() {
        asking("norejects")
        val screen = TestHost.launch(RequestsAndRejects::class.java).get()
        screen.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        val tab = screen.supportFragmentManager.fragments.filterIsInstance<RejectsFragment>().single().requireView()
        // A set adapter marks the load as finished; only then is the empty-state view checked.
        assertTrue(TestHost.idleUntil { tab.findViewById<RecyclerView>(R.id.rejected_list).adapter != null })
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.no_records).visibility)
    }

    @Test
    fun backClosesTheScreenAndOpensTheMainOne() {
        asking("back")
        val screen = TestHost.launch(RequestsAndRejects::class.java).get()
        // Back must finish this screen and start MainActivity; TestHost.next reads the intent that
        // was started.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, TestHost.next(screen)?.component?.className)
    }

    /** Bob asks to join Ann's circle; Ann is signed in on this phone. */
    private fun asking(tag: String): Pair<TestHost.Account, TestHost.Account> {
        TestHost.start()
        val ann = TestHost.signUp("ann.requests.$tag@example.com", "Ann")
        val bob = TestHost.signUp("bob.requests.$tag@example.com", "Bob")
        // Bob asks with his own token and the code of Ann's circle. Ann signs in only afterwards,
        // so the phone holds her session.
        TestHost.api("POST", "/api/v1/circles/member-join", bob.token, mapOf("circle_code" to ann.circle))
        TestHost.signIn(ann)
        return ann to bob
    }

    /**
     * Looks up who in the v2 pending-requests list first and returns its status field, so
     * "pending" and "blocked" come from there. If who is absent, it falls back to the members list
     * and returns "active" when found there, or null when found in neither list.
     */
    private fun status(admin: TestHost.Account, who: TestHost.Account): String? =
        TestHost.api("POST", "/api/v2/circles/pending-requests", admin.token, mapOf("circle_code" to admin.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject }
            .firstOrNull { it["username"].asString == who.username }?.get("status")?.asString
            ?: TestHost.api("POST", "/api/v1/circles/members", admin.token, mapOf("circle_code" to admin.circle)).getAsJsonObject("data")
                .getAsJsonArray("circle_members").firstOrNull { it.asJsonObject["username"].asString == who.username }?.let { "active" }

    /**
     * Returns null when there is no dialog or it has no message view, so idleUntil conditions keep
     * waiting instead of throwing.
     */
    private fun message(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text?.toString()
}
