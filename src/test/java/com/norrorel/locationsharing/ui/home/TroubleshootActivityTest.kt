/*
 * Robolectric tests check TroubleshootActivity's permission checklist and the LocationIssues help
 * screen. Grants are set on the shadow application before launch. checked() advances the main
 * looper 7 seconds and reads the six status rows in a fixed order: location, camera, storage,
 * contacts, SMS, battery optimisation. A back press is expected to show a dialog while a row still
 * reads Allow. Once the first five read Granted, it finishes and starts MainActivity.
 */
package com.norrorel.locationsharing.ui.home

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The permission checklist and the location help screen, as the phone's grants stand. */
@RunWith(RobolectricTestRunner::class)
class TroubleshootActivityTest {

    private fun grant(vararg permissions: String) = shadowOf(TestHost.context as Application).grantPermissions(*permissions)

    private fun checked(screen: TroubleshootActivity): List<String> {
        // The 7 seconds let every delayed row check run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        return listOf(R.id.location_permissionStatus, R.id.camera_permissionStatus, R.id.storage_permissionStatus,
            R.id.contacts_permissionStatus, R.id.sms_permissionStatus, R.id.batteryoptimization_permissionStatus)
            .map { screen.findViewById<TextView>(it).text.toString() }
    }

    @Test
    fun theChecklistShowsWhatIsGrantedAndAsksForTheRest() {
        TestHost.start()
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val screen = TestHost.launch(TroubleshootActivity::class.java).get()
        // Only location and camera are granted, yet storage is expected as Granted and battery as
        // Enabled. Contacts and SMS read Allow.
        assertEquals(listOf("Granted", "Granted", "Granted", "Allow", "Allow", "Enabled"), checked(screen))

        screen.findViewById<View>(R.id.contacts_permission_status_layout).performClick()
        // Tapping the contacts row requests READ_CONTACTS alone.
        assertEquals(listOf(Manifest.permission.READ_CONTACTS), shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // Answering the request is expected to update the contacts row, which is index 3.
        TestHost.answerPermissions(screen, PackageManager.PERMISSION_GRANTED)
        assertEquals("Granted", checked(screen)[3])

        screen.onBackPressed()
        // SMS still reads Allow, so back shows a dialog and the screen stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun backLeavesOnceEveryRowReadsGranted() {
        TestHost.start()
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS)
        val screen = TestHost.launch(TroubleshootActivity::class.java).get()
        assertEquals(List(5) { "Granted" }, checked(screen).take(5))

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        // TestHost.next gives the intent the screen started, which must target MainActivity.
        assertEquals(MainActivity::class.java.name, TestHost.next(screen)!!.component!!.className)
    }

    @Test
    fun aGrantWhileTheRowsAreBeingCheckedLeavesNoRowWaiting() {
        TestHost.start()
        val screen = TestHost.launch(TroubleshootActivity::class.java).get()
        // After only 700 ms the rows are still being checked. A grant made then must still leave
        // contacts reading Granted once the checks finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        screen.findViewById<View>(R.id.contacts_permission_status_layout).performClick()
        TestHost.answerPermissions(screen, PackageManager.PERMISSION_GRANTED)
        // Nothing else was granted, so location, camera and SMS read Allow, storage reads Granted
        // and battery reads Enabled.
        assertEquals(listOf("Allow", "Allow", "Granted", "Granted", "Allow", "Enabled"), checked(screen))
    }

    @Test
    fun theLocationHelpAsksForBackgroundLocationUntilItIsGranted() {
        TestHost.start()
        val help = TestHost.launch(LocationIssues::class.java).get()
        // Without background location, the button requests ACCESS_BACKGROUND_LOCATION alone. Once
        // it is granted, the same button shows the success toast instead.
        help.findViewById<View>(R.id.opensettings).performClick()
        assertEquals(listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION), shadowOf(help).lastRequestedPermission.requestedPermissions.toList())

        grant(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        help.findViewById<View>(R.id.opensettings).performClick()
        assertEquals(help.getString(R.string.enable_location_success), ShadowToast.getTextOfLatestToast())
    }
}
