/*
 * Drives the kids screens end to end against the backend that TestHost talks to. annWithKid builds
 * a circle whose second member joined through a short code and marks Ann as paid and platinum.
 * Each test then launches KidsList and works through its rows, the KidNameEditActivity editor, its
 * dialogs and the results it returns. Edits made on screen are checked twice: in the list's rows
 * and in the kids-list answer from the backend. The ann field is set by annWithKid and read by
 * kidsOnBackend, so annWithKid must run first in every test.
 */
package com.norrorel.locationsharing.ui.kids

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.CropImageActivity
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Kids: members who joined with a circle's short code, listed for a platinum parent. */
@RunWith(RobolectricTestRunner::class)
class KidsListTest {

    /**
     * Set by annWithKid; kidsOnBackend reads its token, so it always holds the account of the test
     * now running.
     */
    private lateinit var ann: TestHost.Account

    /** Ann's circle with Kim, who joined with its short code, and Ann signed in as a platinum user. */
    private fun annWithKid(prefix: String): TestHost.Account {
        TestHost.start()
        ann = TestHost.signUp("ann.$prefix@example.com", "Ann")
        val kim = TestHost.signUp("kim.$prefix@example.com", "Kim")
        // The backend issues the short code for Ann's circle code, and Kim joins with it rather
        // than with the full circle code, which is what puts Kim among Ann's kids.
        val short = TestHost.api("POST", "/api/v1/kid/circle-short-code", ann.token, mapOf("circle_code" to ann.circle))
            .getAsJsonObject("data")["circle_short_code"].asString
        TestHost.addMember(ann, kim, short)
        TestHost.signIn(ann)
        // Both flags are set true so KidsList opens without the premium dialog; the gate test
        // clears them one at a time.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_paid_safe", true)
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_platinum_user", true)
        return kim
    }

    private fun kidRow(list: RecyclerView): View {
        // A view holder exists only after the list has been laid out with data, so polling for
        // position 0 waits for the first row, and the assertion fails the test if it never
        // appears.
        assertTrue(TestHost.idleUntil { list.findViewHolderForAdapterPosition(0) != null })
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Names of Ann's kids in the backend's order; an empty list means no kids remain.
     */
    private fun kidsOnBackend() = TestHost.api("GET", "/api/v1/kid/kids-list", ann.token)
        .getAsJsonObject("data").getAsJsonArray("kids").map { it.asJsonObject["name"].asString }

    @Test
    fun aKidIsListedRenamedAndRemoved() {
        annWithKid("kids")
        val kids = TestHost.launch(KidsList::class.java).get()
        val list = kids.findViewById<RecyclerView>(R.id.circle_user_list)
        assertTrue(TestHost.texts(kidRow(list)).containsAll(listOf("Kim", "kim.kids@example.com")))

        kidRow(list).performClick()
        // The row click is expected to start KidNameEditActivity, which the test then drives
        // directly.
        var edit = TestHost.follow(KidNameEditActivity::class.java)
        val parents = edit.findViewById<RecyclerView>(R.id.parent_list_recyclerview)
        assertTrue(TestHost.texts(kidRow(parents)).contains("Ann"))
        edit.findViewById<View>(R.id.user_name_profile_layout).performClick()
        // The name dialog is picked as the most recently shown dialog.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.new_name).setText("Kimmy")
        dialog.findViewById<View>(R.id.save).performClick()
        // Saving the new name finishes the editor.
        assertTrue(TestHost.idleUntil { edit.isFinishing })
        // receiveResult hands the editor's intent, result code and result data to the list's
        // onActivityResult, as on returning from the editor, so the list refreshes.
        shadowOf(kids).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // This wait's result is not asserted; the backend check and the row check after it are the
        // ones that count.
        TestHost.idleUntil { TestHost.texts(kidRow(list)).contains("Kimmy") }
        assertEquals(listOf("Kimmy"), kidsOnBackend())
        assertTrue(TestHost.texts(kidRow(list)).contains("Kimmy"))

        kidRow(list).performClick()
        edit = TestHost.follow(KidNameEditActivity::class.java)
        edit.findViewById<View>(R.id.remove_kid).performClick()
        assertTrue(TestHost.idleUntil { edit.isFinishing })
        shadowOf(kids).receiveResult(edit.intent, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        // Removal must reach the backend and also empty the adapter, not just hide the row.
        assertEquals(emptyList<String>(), kidsOnBackend())
        assertEquals(0, list.adapter!!.itemCount)
    }

    @Test
    fun onlyAPaidPlatinumUserGetsPastThePremiumDialog() {
        annWithKid("kidsgate")
        // Paid stays true while platinum is cleared: the dialog still shows, hides its
        // continue-with-ads button, and its upgrade button leads to IAPPriceScreens.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_platinum_user", false)
        TestHost.launch(KidsList::class.java)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.continue_with_ads).visibility)
        dialog.findViewById<View>(R.id.upgrade_to_premium).performClick()
        TestHost.follow(IAPPriceScreens::class.java)

        // With both flags false the dialog shows again, and closing it leads to MainActivity
        // instead of the kids list.
        SharedPreferencesManager.setBooleanValue(TestHost.context, "is_paid_safe", false)
        TestHost.launch(KidsList::class.java)
        dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.close).performClick()
        assertTrue(!dialog.isShowing)
        TestHost.follow(MainActivity::class.java)
    }

    @Test
    fun grantingTheCameraOpensTheCropperAndTheCroppedPictureBecomesTheKidsPhoto() {
        annWithKid("kidphoto")
        val list = TestHost.launch(KidsList::class.java).get().findViewById<RecyclerView>(R.id.circle_user_list)
        kidRow(list).performClick()
        val edit = TestHost.follow(KidNameEditActivity::class.java)

        edit.findViewById<View>(R.id.profile_imageView).performClick()
        // Tapping the picture asks for the camera permission alone, and the cropper is started
        // only once it is granted.
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(edit).lastRequestedPermission.requestedPermissions.toList())
        TestHost.answerPermissions(edit, PackageManager.PERMISSION_GRANTED)
        val crop = shadowOf(edit).nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)

        // The cropper's OK result carries the bytes 5, 6, 7; the editor uploads them and then
        // finishes.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, TestHost.croppedPicture(byteArrayOf(5, 6, 7)))
        assertTrue(TestHost.idleUntil { edit.isFinishing })

        // The picture URL in the kids list must match the one the editor returns under
        // updated_profile_pic_url, and reading that URL must give back the cropped bytes.
        val photo = TestHost.api("GET", "/api/v1/kid/kids-list", ann.token).getAsJsonObject("data").getAsJsonArray("kids")[0]
            .asJsonObject["user_profile_pic"].asString
        assertEquals(photo, shadowOf(edit).resultIntent.getStringExtra("updated_profile_pic_url"))
        assertArrayEquals(byteArrayOf(5, 6, 7), URL(photo).readBytes())
    }
}
