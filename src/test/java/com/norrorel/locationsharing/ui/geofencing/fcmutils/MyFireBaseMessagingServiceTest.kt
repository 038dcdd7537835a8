/*
 * Robolectric tests check how MyFireBaseMessagingService turns data pushes into notifications.
 * push() delivers a payload, runs the service intent that delivery queues, and idles the main
 * looper. shown() then finds the single notification with a given text, and opens() reads the
 * intent its content PendingIntent carries. Alerts are expected to open MainActivity with "menu"
 * set to the push's click_action, even when that value is unknown. Join requests carry Approve and
 * Block actions that change the asker's status on the backend. Chat pushes from one sender stack
 * as lines of a single notification.
 */
package com.norrorel.locationsharing.ui.geofencing.fcmutils

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import com.google.firebase.messaging.FirebaseMessagingService
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.TestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Push messages become notifications that open the hub on the screen they name. */
@RunWith(RobolectricTestRunner::class)
class MyFireBaseMessagingServiceTest {

    /**
     * A getter, so the manager is looked up from the current TestHost context on each use.
     */
    private val manager get() = TestHost.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private fun push(vararg data: Pair<String, String>) {
        FirebaseMessagingService.deliver(TestHost.context, mapOf(*data))
        // nextStartedService takes the intent that deliver queued, so it must be read before the
        // next push queues another.
        val intent = shadowOf(TestHost.context as Application).nextStartedService
        Robolectric.buildService(MyFireBaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // Each alert's id is the time it came (the real clock's), so the next one comes a little later.
        shadowOf(Looper.getMainLooper()).idle()
        // Two alerts posted in the same millisecond would get the same id, and the later would
        // replace the earlier. shown() would then miss one of them.
        Thread.sleep(5)
    }

    /**
     * single fails the test both when no notification has this text and when more than one does.
     */
    private fun shown(text: String) = shadowOf(manager).allNotifications
        .single { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == text }

    /**
     * The shadow keeps the Intent the PendingIntent was built from, so the target and extras can
     * be checked without sending it.
     */
    private fun opens(n: Notification) = shadowOf(n.contentIntent).savedIntent

    @Test
    fun aBatteryAlertIsShownAndOpensTheBatteryScreen() {
        TestHost.start()
        push("click_action" to "battery_alert_screen", "title" to "Low battery", "body" to "Bob's battery is at 15%",
            "username" to "user2", "circle_code" to "ABC123")

        val alert = shown("Bob's battery is at 15%")
        assertEquals("Low battery", alert.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals(MainActivity::class.java.name, opens(alert).component!!.className)
        assertEquals("battery_alert_screen", opens(alert).getStringExtra("menu"))
        // The notification posted with id 0 is expected to be a group summary.
        assertTrue(shadowOf(manager).getNotification(0).flags and Notification.FLAG_GROUP_SUMMARY != 0)
    }

    @Test
    fun requestsAndOtherAlertsOpenTheScreenTheyName() {
        TestHost.start()
        val ann = TestHost.signUp("ann.push@example.com", "Ann")
        val (bob, carl) = listOf("Bob", "Carl").map { TestHost.signUp("${it.lowercase()}.push@example.com", it) }
        TestHost.signIn(ann)
        for (asker in listOf(bob, carl)) {
            // Each asker files a real join request first, so the Approve and Block actions have a
            // pending member to act on.
            TestHost.api("POST", "/api/v1/circles/member-join", asker.token, mapOf("circle_code" to ann.circle))
            push("click_action" to "requests_screen", "title" to "Join request", "body" to "${asker.name} asks to join Ann",
                "username" to asker.username, "circle_code" to ann.circle)
        }
        // These pushes carry no username or circle code: only text and a target screen.
        push("click_action" to "over_speed_alert_screen", "title" to "Over speed", "body" to "Bob is moving at 95 km/h")
        // An unknown click_action is still passed through as the "menu" extra.
        push("click_action" to "something_new", "title" to "News", "body" to "Something happened")

        val request = shown("Bob asks to join Ann")
        assertEquals("Join request", request.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("requests_screen", opens(request).getStringExtra("menu"))
        assertEquals("over_speed_alert_screen", opens(shown("Bob is moving at 95 km/h")).getStringExtra("menu"))
        assertEquals("Over speed", shown("Bob is moving at 95 km/h").extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("something_new", opens(shown("Something happened")).getStringExtra("menu"))

        // Approve lets Bob in and Block turns Carl away, each from its notification, which goes.
        fun status(asker: TestHost.Account) = TestHost.api("POST", "/api/v1/circles/members", ann.token, mapOf("circle_code" to ann.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject }
            .plus(TestHost.api("POST", "/api/v2/circles/pending-requests", ann.token, mapOf("circle_code" to ann.circle))
                .getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject })
            .firstOrNull { it["username"].asString == asker.username }?.get("status")?.asString
        // On a request notification, action 0 approves and action 1 blocks. Each PendingIntent is
        // sent without an extra fill-in intent.
        request.actions[0].actionIntent.send()
        shown("Carl asks to join Ann").actions[1].actionIntent.send()
        // The actions reach the backend asynchronously, so the test polls until Bob is active and
        // Carl blocked.
        assertTrue(TestHost.idleUntil { status(bob) == "active" && status(carl) == "blocked" })
        // Both request notifications are expected to be cancelled once acted on.
        assertTrue(shadowOf(manager).allNotifications.none { "asks to join" in it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() })
    }

    @Test
    fun chatMessagesFromOneSenderStackInOneNotification() {
        TestHost.start()
        push("click_action" to "chat_screen", "title" to "Bob", "body" to "Hi", "circle_code" to "ABC123")
        push("click_action" to "chat_screen", "title" to "Bob", "body" to "Are you home?", "circle_code" to "ABC123")

        // Two pushes with the same title and circle code give one notification, with its lines in
        // the order they came.
        val chat = shadowOf(manager).allNotifications.single()
        assertEquals(listOf("Hi", "Are you home?"), chat.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES)!!.map { it.toString() })
        assertEquals("ABC123", opens(chat).getStringExtra("chat_code"))
        assertEquals("Bob", opens(chat).getStringExtra("name"))
        // This payload has no "category" key, and the chat notification is expected to carry no
        // actions at all.
        assertEquals(null, chat.actions)
    }
}
