/*
 * Robolectric tests cover group chat, backed by both TestHost accounts and Firebase Auth and
 * Realtime Database. signedIn() makes a backend account and also signs the same person into
 * Firebase, so chat screens have a current user. ChatActivity is reached either through
 * ChatGroupListActivity or started directly with "chat_code" and "c_name" extras. Messages live
 * under the circle code as a database child, which the tests use when they clear or seed the chat
 * by writing there directly. messagesShown() waits until a given count of rows is bound before
 * reading texts. One test drives a chat push through MyFireBaseMessagingService and answers its
 * Reply action.
 */
package com.norrorel.locationsharing.ui.firechat

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.firechat.model.FriendlyMessage
import com.norrorel.locationsharing.ui.geofencing.fcmutils.MyFireBaseMessagingService
import com.norrorel.locationsharing.ui.kids.ChatGroupListActivity
import com.norrorel.locationsharing.ui.profile.ProfileSetup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Group chat: pick a group, send, and answer a chat notification in place. */
@RunWith(RobolectricTestRunner::class)
class ChatActivityTest {

    /**
     * Two sign-ins are needed: the backend one for API calls and the Firebase one, with a Google
     * credential built by TestHost.idToken, for the database. The wait makes sure currentUser is
     * set before any chat screen reads it.
     */
    private fun signedIn(email: String, name: String): TestHost.Account {
        TestHost.start()
        val account = TestHost.signUp(email, name)
        TestHost.signIn(account)
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(TestHost.idToken(email, name), null))
        TestHost.idleUntil { FirebaseAuth.getInstance().currentUser != null }
        return account
    }

    /**
     * Reaching the item count is not enough: the last row (count - 1) must also be bound, so that
     * texts() sees the newest message.
     */
    private fun messagesShown(chat: ChatActivity, count: Int): List<String> {
        val list = chat.findViewById<RecyclerView>(R.id.messageRecyclerView)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == count && list.findViewHolderForAdapterPosition(count - 1) != null })
        return TestHost.texts(list)
    }

    @Test
    fun aMessageSentInAPickedGroupAppearsInIt() {
        val ann = signedIn("ann.chat@example.com", "Ann")
        TestHost.addMember(ann, TestHost.signUp("bob.chat@example.com", "Bob"), ann.circle)

        // Row 0 is expected to be Ann's circle. Clicking it starts ChatActivity with that circle's
        // code as "chat_code".
        val groups = TestHost.launch(ChatGroupListActivity::class.java).get().findViewById<RecyclerView>(R.id.chat_group_list)
        assertTrue(TestHost.idleUntil { groups.findViewHolderForAdapterPosition(0) != null })
        groups.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val chat = TestHost.follow(ChatActivity::class.java)
        assertEquals(ann.circle, chat.intent.getStringExtra("chat_code"))

        chat.findViewById<EditText>(R.id.messageEditText).setText("Hello Bob")
        chat.findViewById<View>(R.id.sendButton).performClick()
        assertTrue(messagesShown(chat, 1).containsAll(listOf("Hello Bob", "Ann")))
        // A successful send empties the input field.
        assertEquals("", chat.findViewById<EditText>(R.id.messageEditText).text.toString())
    }

    @Test
    fun aReplyTypedInTheNotificationGoesToTheChat() {
        val ann = signedIn("ann.reply@example.com", "Ann")
        // deliver hands over the data payload as a push would arrive. The service intent it queues
        // is then taken from the started services and run by Robolectric, since nothing else runs
        // it in a test.
        FirebaseMessagingService.deliver(TestHost.context, mapOf("click_action" to "chat_screen", "title" to "Bob",
            "body" to "Are you home?", "circle_code" to ann.circle, "category" to "chatReplyCategory"))
        Robolectric.buildService(MyFireBaseMessagingService::class.java,
            shadowOf(TestHost.context as Application).nextStartedService).create().startCommand(0, 1)
        val manager = TestHost.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A chat push with category "chatReplyCategory" gives exactly one notification with
        // exactly one action.
        val reply = shadowOf(manager).allNotifications.single().actions.single()
        assertEquals("Reply", reply.title)

        val typed = Intent()
        // The typed text is stored under "NOTIFICATION_REPLY" through the action's own
        // RemoteInputs, just as the system would fill them.
        android.app.RemoteInput.addResultsToIntent(reply.remoteInputs, typed, Bundle().apply { putCharSequence("NOTIFICATION_REPLY", "On my way") })
        reply.actionIntent.send(TestHost.context, 0, typed)
        // Handling the reply is expected to cancel the notification, so the test waits for that
        // before checking the chat.
        TestHost.idleUntil { shadowOf(manager).allNotifications.isEmpty() }

        assertTrue(shadowOf(manager).allNotifications.isEmpty())
        // The reply is expected to have been written to the circle's chat, so a freshly opened
        // ChatActivity shows it as its only message.
        val chat = TestHost.launch(ChatActivity::class.java, Intent(TestHost.context, ChatActivity::class.java)
            .putExtra("chat_code", ann.circle).putExtra("c_name", "Ann")).get()
        assertTrue(messagesShown(chat, 1).contains("On my way"))
    }

    @Test
    fun whenEveryMessageIsRemovedTheChatSaysItHasNone() {
        val ann = signedIn("ann.cleared@example.com", "Ann")
        val chat = TestHost.launch(ChatActivity::class.java, Intent(TestHost.context, ChatActivity::class.java)
            .putExtra("chat_code", ann.circle).putExtra("c_name", "Ann")).get()
        chat.findViewById<EditText>(R.id.messageEditText).setText("Hello")
        chat.findViewById<View>(R.id.sendButton).performClick()
        messagesShown(chat, 1)
        assertEquals(View.GONE, chat.findViewById<View>(R.id.no_records).visibility)

        // Setting the circle's node to null removes every message at once, and the open chat must
        // react to that live change.
        FirebaseDatabase.getInstance().reference.child(ann.circle).setValue(null)
        assertTrue(TestHost.idleUntil { chat.findViewById<View>(R.id.no_records).visibility == View.VISIBLE })
        // With no messages left, the progress bar is hidden as well as the empty view being shown.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun aMessageWithoutTextShowsItsSender() {
        val ann = signedIn("ann.picture@example.com", "Ann")
        // The message is pushed with no text but an image URL, before the screen opens. The row
        // must still show the sender's name.
        FirebaseDatabase.getInstance().reference.child(ann.circle).push()
            .setValue(FriendlyMessage(null, "Bob", null, "https://example.com/photo.png", "2024-01-01T09:00:00.000Z", "user2"))
        val chat = TestHost.launch(ChatActivity::class.java, Intent(TestHost.context, ChatActivity::class.java)
            .putExtra("chat_code", ann.circle).putExtra("c_name", "Ann")).get()
        assertTrue(messagesShown(chat, 1).contains("Bob"))
    }

    @Test
    fun searchKeepsTheGroupsWhoseNameMatchesAndASignedOutUserIsSentToSignIn() {
        val ann = signedIn("ann.search@example.com", "Ann")
        // A second circle means Ann has two chat groups.
        TestHost.api("POST", "/api/v1/circles/new-circle", ann.token, mapOf("circle_name" to "Family"))
        val groups = TestHost.launch(ChatGroupListActivity::class.java).get()
        val list = groups.findViewById<RecyclerView>(R.id.chat_group_list)
        assertTrue(TestHost.idleUntil { list.adapter?.itemCount == 2 })
        // Typing "fam" keeps "Family", so the filter is case-insensitive and matches part of the
        // name. The list shrinks to one group.
        groups.findViewById<EditText>(R.id.emailField1).setText("fam")
        TestHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(TestHost.texts(list).contains("Family"))

        // With no Firebase user, ChatActivity is expected to finish at once and start
        // ProfileSetup, even though the backend sign-in still stands.
        FirebaseAuth.getInstance().signOut()
        val chat = TestHost.launch(ChatActivity::class.java, Intent(TestHost.context, ChatActivity::class.java)
            .putExtra("chat_code", ann.circle).putExtra("c_name", "Ann")).get()
        assertTrue(chat.isFinishing)
        TestHost.follow(ProfileSetup::class.java)
    }
}
