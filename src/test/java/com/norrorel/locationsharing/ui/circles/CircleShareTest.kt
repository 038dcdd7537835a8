/*
 * Checks the two ways a member hands out a circle: the invite bottom sheet on the main screen and
 * the share button on the circle screen. The first test compares the sheet's code fields with the
 * backend's values, decodes the QR image back into text, and reads the text sent when the code
 * card is tapped. The second checks that the share text ends in the backend's join link for the
 * circle. Both read the shared text through sharedText, which waits until the app has started a
 * chooser.
 */
package com.norrorel.locationsharing.ui.circles

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.bottomsheet.BottomSheetUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A member invites others with the home circle's code, its short watch code, its QR code or a link. */
@RunWith(RobolectricTestRunner::class)
class CircleShareTest {

    @Test
    fun theInviteSheetShowsTheCodesAndQrAndSharesTheCode() {
        TestHost.start()
        val ann = TestHost.signUp("ann.share@example.com", "Ann")
        TestHost.signIn(ann)
        val hub = TestHost.launch(MainActivity::class.java).get()
        hub.findViewById<View>(R.id.fab).performClick()
        TestHost.idleUntil { hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        val sheet = (hub.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetUtil).requireView()

        // The watch code is fetched from the backend so the sheet's value can be compared with it.
        val short = TestHost.api("POST", "/api/v1/kid/circle-short-code", ann.token, mapOf("circle_code" to ann.circle))
            .getAsJsonObject("data")["circle_short_code"].asString
        // The main code is shown at once, while the watch code arrives later, hence the wait on
        // the next line only.
        assertEquals(ann.circle, sheet.findViewById<TextView>(R.id.circle_code).text.toString())
        assertTrue(TestHost.idleUntil { sheet.findViewById<TextView>(R.id.circle_code_wear).text.toString() == short })
        assertEquals(ann.circle, qrText(sheet.findViewById(R.id.qrimageview)))

        sheet.findViewById<View>(R.id.mobile_code_cardview).performClick()
        // The share text must carry the circle code wrapped in double quotes.
        assertTrue(sharedText().contains("\"${ann.circle}\""))
    }

    @Test
    fun theCircleScreenSharesTheBackendsShortLink() {
        TestHost.start()
        val ann = TestHost.signUp("ann.link@example.com", "Ann")
        TestHost.signIn(ann)
        val screen = TestHost.launch(ManageCirclesFrag::class.java,
            Intent(TestHost.context, ManageCirclesFrag::class.java).putExtra("circle_code", ann.circle)).get()
        // An empty code field means the circle has not loaded yet, and sharing before then could
        // send an incomplete link.
        TestHost.idleUntil { screen.findViewById<TextView>(R.id.circle_code).text.isNotEmpty() }

        screen.findViewById<View>(R.id.code_share).performClick()
        // The expected link is built from the test backend's own url, so the check holds whatever
        // port it runs on.
        assertTrue(sharedText().endsWith(TestHost.backend.url() + "/join/" + ann.circle))
    }

    /** The text of the plain-text ACTION_SEND that the app hands to the chooser. */
    private fun sharedText(): String {
        val app = shadowOf(TestHost.context as android.app.Application)
        var chooser: Intent? = null
        TestHost.idleUntil {
            // Drains started activities until a chooser turns up; when the queue is empty, break
            // ends the loop and the block reports false so idleUntil can idle and try again.
            while (chooser == null) chooser = (app.nextStartedActivity ?: break).takeIf { it.action == Intent.ACTION_CHOOSER }
            chooser != null
        }
        // The chooser wraps the real send intent in EXTRA_INTENT, which carries the text.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        return send.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    /**
     * Decodes the QR code drawn in the image view back to its text using ZXing.
     */
    private fun qrText(image: ImageView): String {
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // ZXing's decode throws when it finds no code, so a blank or broken image fails the test
        // here.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
    }
}
