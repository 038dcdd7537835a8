/*
 * Covers both halves of SOS. In SosSetup the user agrees to terms and picks contacts; from the
 * home screen, the SOS button texts the saved contacts a maps link built from the stored position
 * once a countdown ends. AddressBook stands in for the contacts provider, so picks resolve to
 * fixed names and numbers. setUp drives the picks, while homeWithSos seeds the preferences a
 * finished setup leaves and opens MainActivity. Sent texts are read back from the shadow
 * SmsManager; an incoming SOS push is handed to the messaging service to check the alarm and its
 * notification.
 */
package com.norrorel.locationsharing.ui.sos

import android.Manifest
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.MatrixCursor
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.Contacts
import android.telephony.SmsManager
import android.view.View
import android.widget.TextView
import com.google.firebase.messaging.FirebaseMessagingService
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.geofencing.fcmutils.MyFireBaseMessagingService
import com.norrorel.locationsharing.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** SOS: three contacts picked from the address book get a text with Ann's place; an SOS push rings until stopped. */
@RunWith(RobolectricTestRunner::class)
class SosTest {

    /** The phone's address book: contact i has one number. */
    class AddressBook : ContentProvider() {
        /**
         * A contact's id is its index here: 0 is Carol, 1 is Dave, 2 is Erin. Any higher id
         * throws.
         */
        private val people = listOf("Carol" to "+15550100", "Dave" to "+15550101", "Erin" to "+15550102")

        /**
         * For a URI whose first segment is "contacts", returns one row for the id at the URI's
         * end: a name, no thumbnail and HAS_PHONE_NUMBER set to 1. Any other URI is treated as a
         * phone lookup whose first selection argument is the contact id, so args ["1"] yields
         * "+15550101". Null args throw.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            if (uri.pathSegments[0] == "contacts") {
                val id = ContentUris.parseId(uri).toInt()
                MatrixCursor(arrayOf(Contacts._ID, Contacts.DISPLAY_NAME, Phone.PHOTO_THUMBNAIL_URI, Phone.HAS_PHONE_NUMBER))
                    .apply { addRow(arrayOf(id, people[id].first, null, 1)) }
            } else {
                MatrixCursor(arrayOf(Phone.NUMBER)).apply { addRow(arrayOf(people[args!![0].toInt()].second)) }
            }

        /**
         * The remaining operations store nothing and report no rows changed.
         */
        override fun onCreate() = true
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /**
     * Registers AddressBook under the contacts authority and grants READ_CONTACTS before
     * launching, then agrees to the terms. The first picks rows each answer the contact picker
     * with a URI whose id equals the row's index, so l1 gets Carol, l2 Dave and l3 Erin. done is
     * pressed last.
     */
    private fun setUp(picks: Int): SosSetup {
        TestHost.start()
        Robolectric.setupContentProvider(AddressBook::class.java, "com.android.contacts")
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.READ_CONTACTS)
        val setup = TestHost.launch(SosSetup::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        listOf(R.id.l1, R.id.l2, R.id.l3).take(picks).forEachIndexed { i, row ->
            setup.findViewById<View>(row).performClick()
            val pick = shadowOf(setup).nextStartedActivityForResult
            shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK,
                Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, i.toLong())))
        }
        setup.findViewById<View>(R.id.done).performClick()
        return setup
    }

    /**
     * Reads the flag that a completed setup leaves set.
     */
    private fun setUpDone() = SharedPreferencesManager.getBooleanValue(TestHost.context, "sos_setup")

    @Test
    fun threeContactsPickedFromTheAddressBookAreSaved() {
        setUp(3)
        assertTrue(SharedPreferencesManager.getBooleanValue(TestHost.context, "sms_term"))
        // Each contact is stored as its name, a newline, then its number.
        assertEquals("Carol\n+15550100", TestHost.pref("ph1"))
        assertEquals("Dave\n+15550101", TestHost.pref("ph2"))
        assertEquals("Erin\n+15550102", TestHost.pref("ph3"))
        assertTrue(setUpDone())
    }

    @Test
    fun aMissingContactIsAskedForAndSetupStaysOpen() {
        setUp(1)
        // With only one pick, done shows the Number2 toast asking for the second contact.
        assertEquals(TestHost.context.getString(R.string.Number2), ShadowToast.getTextOfLatestToast())
        assertEquals("Carol\n+15550100", TestHost.pref("ph1"))
        assertEquals("no", TestHost.pref("ph2")) // not stored
        assertFalse(setUpDone())
    }

    private fun homeWithSos(setUp: Boolean): HomeFragment {
        TestHost.start()
        TestHost.signIn(TestHost.signUp("ann.sos@example.com", "Ann"))
        // These coordinates end up in the text as q=48.85,2.34.
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "current_lat", "48.85")
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "current_long", "2.34")
        if (setUp) {
            listOf("Carol\n+15550100", "Dave\n+15550101", "Erin\n+15550102").forEachIndexed { i, contact ->
                SharedPreferencesManager.setSomeStringValue(TestHost.context, "ph${i + 1}", contact)
            }
            SharedPreferencesManager.setBooleanValue(TestHost.context, "sos_setup", true)
        }
        // The same SmsManager serves every test in the process, so the last-sent record is
        // cleared; otherwise an earlier test's text would show here.
        shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams() // one SmsManager per process
        val hub = TestHost.launch(MainActivity::class.java).get()
        return hub.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) as HomeFragment
    }

    private fun lastText() = shadowOf(SmsManager.getDefault()).lastSentTextMessageParams

    @Test
    fun anSosTextsTheThreeContactsWhereAnnIsAfterTheCountdown() {
        val home = homeWithSos(setUp = true)
        home.requireView().findViewById<View>(R.id.sos).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(lastText())
        // Six seconds of looper time covers the countdown; before it, nothing has been sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        assertEquals("+15550102", lastText().destinationAddress) // Robolectric keeps only the last of the three
        // The text is the account's name, a fixed request sentence, a newline and a maps link at
        // the seeded position.
        assertEquals("Ann requesting emergency services from this location (approx):\nhttps://maps.google.com/?q=48.85,2.34",
            lastText().text)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun anSosTooLongForOneTextGoesOutInParts() {
        val home = homeWithSos(setUp = true)
        SharedPreferencesManager.setSomeStringValue(TestHost.context, "gmail_name", "Анна Каренина") // 70 characters a part
        // The multipart record is cleared for the same reason as the single-text one.
        shadowOf(SmsManager.getDefault()).clearLastSentMultipartTextMessageParams()
        home.requireView().findViewById<View>(R.id.sos).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        val sent = shadowOf(SmsManager.getDefault()).lastSentMultipartTextMessageParams
        assertEquals("+15550102", sent.destinationAddress)
        assertEquals("Анна Каренина requesting emergency services from this location (approx):\nhttps://maps.google.com/?q=48.85,2.34",
            sent.parts.joinToString(""))
        // The name has 13 characters, the fixed sentence with its newline 60 and the link 37, so
        // the message has 110 characters: two parts at 70 each.
        assertEquals(2, sent.parts.size)
    }

    @Test
    fun sosOpensSetupUntilContactsExistAndCancelSendsNothing() {
        // Without sos_setup, the button opens SosSetup instead of counting down.
        var home = homeWithSos(setUp = false)
        home.requireView().findViewById<View>(R.id.sos).performClick()
        TestHost.follow(SosSetup::class.java)

        home = homeWithSos(setUp = true)
        home.requireView().findViewById<View>(R.id.sos).performClick()
        // Cancelling in the countdown dialog, then idling seven seconds, longer than the six that
        // sufficed to send, must leave nothing sent.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cancel_now).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertNull(lastText())
    }

    @Test
    fun anSosPushRingsUntilStopIsPressed() {
        TestHost.start()
        var alarm: MediaPlayer? = null
        // Every media source reports a 1000 ms duration so the player can be prepared. The create
        // listener captures the player the service makes.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        ShadowMediaPlayer.setCreateListener { player, _ -> alarm = player }
        // The push carries sos_screen as its click action plus the title and body. The started
        // service intent is taken and the service is built with it and started by hand.
        FirebaseMessagingService.deliver(TestHost.context, mapOf("click_action" to "sos_screen",
            "title" to "SOS from Bob", "body" to "Bob needs help"))
        val push = shadowOf(TestHost.context as Application).nextStartedService
        Robolectric.buildService(MyFireBaseMessagingService::class.java, push).create().startCommand(0, 1)

        val notifications = shadowOf(TestHost.context.getSystemService(NotificationManager::class.java))
        // Exactly one notification must be posted, and it must carry the push title.
        val sos = notifications.allNotifications.single()
        assertEquals("SOS from Bob", sos.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(alarm!!.isPlaying)
        sos.deleteIntent.send() // the Stop button's intent
        shadowOf(Looper.getMainLooper()).idle()
        // Stopping releases the player and removes the notification.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(alarm).state)
        assertTrue(notifications.allNotifications.isEmpty())
    }

    @Test
    fun aContactPickedAfterGrantingTheContactsPermissionFillsTheTappedRow() {
        TestHost.start()
        Robolectric.setupContentProvider(AddressBook::class.java, "com.android.contacts")
        val setup = TestHost.launch(SosSetup::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        // READ_CONTACTS is not pre-granted here, so each permission request must be answered
        // before the flow goes on.
        TestHost.answerPermissions(setup, PackageManager.PERMISSION_GRANTED) // SEND_SMS

        setup.findViewById<View>(R.id.l2).performClick()
        // The contacts request comes from tapping l2; only after it is granted does the picker
        // start.
        TestHost.answerPermissions(setup, PackageManager.PERMISSION_GRANTED) // READ_CONTACTS
        val pick = shadowOf(setup).nextStartedActivityForResult
        shadowOf(setup).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(ContentUris.withAppendedId(Contacts.CONTENT_URI, 1)))
        // Dave, id 1, fills row 2, the tapped one, even though a permission prompt came between
        // the tap and the pick; row 1 stays empty.
        assertEquals("", setup.findViewById<TextView>(R.id.ph_name_1).text.toString())
        assertEquals("Dave", setup.findViewById<TextView>(R.id.ph_name_2).text.toString())
        assertEquals("+15550101", setup.findViewById<TextView>(R.id.ph_number_2).text.toString())
    }

    @Test
    fun agreeingAfterTheSmsPermissionWasOnceDeniedAsksForItAgain() {
        TestHost.start()
        // Setting the rationale flag marks SEND_SMS as denied once before, and agreeing must then
        // ask for that one permission again.
        shadowOf(TestHost.context.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true)
        val setup = TestHost.launch(SosSetup::class.java).get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.agree).performClick()
        assertEquals(listOf(Manifest.permission.SEND_SMS), shadowOf(setup).lastRequestedPermission?.requestedPermissions?.toList())
    }
}
