/*
 * Covers every way into a join request: scanning a QR code, opening a circle link, and the join
 * sheet on the circle screen, plus the error messages and camera permission handling. Tests run
 * the activities under Robolectric and fake what hardware would supply: camera info, a surface
 * holder and a synthetic preview frame carrying a QR code. Results travel between activities
 * through startActivityForResult, and the test returns them itself with receiveResult. The
 * backend's pending-requests list and the latest dialog's message are the two things checked,
 * through status and message.
 */
package com.norrorel.locationsharing.ui.circles

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.SurfaceView
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.TestHost
import com.norrorel.locationsharing.bottomsheet.BottomSheetJoinCircleUtil
import com.norrorel.locationsharing.ui.lib.GpCodeScanner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Someone asks to join a circle: by scanning its QR code, by following its link, or from the join sheet. */
@RunWith(RobolectricTestRunner::class)
class JoinCircleTest {

    @Test
    fun scanningTheCirclesQrCodeSendsAJoinRequest() {
        val (ann, bob) = accounts("qr")
        // Granting the permission before the click makes the join screen start the scanner
        // directly instead of asking first.
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.CAMERA)
        // Registers a back-facing camera with id 0, which Camera.open(0) below needs.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        val join = TestHost.launch(JoinCircle::class.java).get()
        join.findViewById<View>(R.id.scan_to_join).performClick()
        val asked = shadowOf(join).nextStartedActivityForResult

        val scan = Robolectric.buildActivity(ScanQRCode::class.java, asked.intent).setup().get()
        // The scanner attaches itself to the surface's holder as a callback, so it is found there
        // rather than made by the test.
        val holder = shadowOf(scan.findViewById<SurfaceView>(R.id.cameraSurfaceView)).fakeSurfaceHolder
        val scanner = holder.callbacks.filterIsInstance<GpCodeScanner>().single()
        // Calls surfaceCreated by hand, since the fake holder does not, before feeding a frame.
        scanner.surfaceCreated(holder)
        scanner.onPreviewFrame(frame(ann.circle), Camera.open(0))
        assertTrue(TestHost.idleUntil { scan.isFinishing })
        // Feeds the scanner's result back to the join screen, as the system would when the scanner
        // finishes.
        shadowOf(join).receiveResult(asked.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)

        assertTrue(TestHost.idleUntil { message() == join.getString(R.string.wait_approve) })
        assertEquals("pending", status(ann, bob))
    }

    @Test
    fun aCircleLinkOpensTheJoinScreenWithTheCodeFilledIn() {
        val (ann, bob) = accounts("link")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.service.example/join/${ann.circle}"))
        // Asks the package manager which activity handles the link, which checks the manifest's
        // intent filter and not only the screen.
        val target = TestHost.context.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(JoinCircle::class.java.name, target.name)

        // Keeps the link's action and data but pins the class, so the launch reaches the resolved
        // activity.
        val join = TestHost.launch(JoinCircle::class.java, link.setClassName(TestHost.context, target.name)).get()
        assertEquals(ann.circle, join.findViewById<EditText>(R.id.new_circle_code).text.toString())
        join.findViewById<View>(R.id.join_new_circle).performClick()
        assertTrue(TestHost.idleUntil { status(ann, bob) == "pending" })
    }

    @Test
    fun theJoinSheetSendsARequestOnceAndCallsARepeatADuplicate() {
        val (ann, bob) = accounts("sheet")
        var screen = circleScreen(bob)
        screen.findViewById<View>(R.id.join_circle).performClick()
        sheet(screen).findViewById<EditText>(R.id.new_circle_code).setText(ann.circle)
        sheet(screen).findViewById<View>(R.id.join_new_circle).performClick()
        assertTrue(TestHost.idleUntil { screen.isFinishing })
        assertEquals("pending", status(ann, bob))
        // After a sheet join, the app opens MainActivity with the "menu" extra set to
        // "circles_screen".
        assertEquals("circles_screen", TestHost.follow(MainActivity::class.java).intent.getStringExtra("menu"))

        // Bob tries again, this time by scanning the code.
        screen = circleScreen(bob)
        screen.findViewById<View>(R.id.join_circle).performClick()
        shadowOf(TestHost.context as Application).grantPermissions(Manifest.permission.CAMERA)
        sheet(screen).findViewById<View>(R.id.scan_to_join).performClick()
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ScanQRCode::class.java.name, asked.intent.component!!.className)
        // Hands back the code in the "qr_c_code" extra, as the scanner would, without running the
        // camera.
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("qr_c_code", ann.circle))
        // A second request for a circle already pending shows the duplicate message.
        assertTrue(TestHost.idleUntil { message() == screen.getString(R.string.duplicate) })
    }

    @Test
    fun theJoinScreenReadsQueryLinksAndExplainsFailedJoins() {
        val (ann, _) = accounts("rules")
        // The code here comes from a "circle" query parameter instead of the link's path.
        val join = TestHost.launch(JoinCircle::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("https://api.service.example/join?circle=${ann.circle}"))
                .setClass(TestHost.context, JoinCircle::class.java)).get()
        val code = join.findViewById<EditText>(R.id.new_circle_code)
        assertEquals(ann.circle, code.text.toString())

        fun joinWith(text: String): String? {
            code.setText(text)
            join.findViewById<View>(R.id.join_new_circle).performClick()
            // The progress bar hides when the call ends, so the dialog read after this belongs to
            // this attempt.
            TestHost.idleUntil { join.findViewById<View>(R.id.progressBar).visibility == View.GONE }
            return message()
        }
        // The first join succeeds and its message is ignored; it sets up the duplicate case.
        joinWith(ann.circle)
        assertEquals(join.getString(R.string.duplicate), joinWith(ann.circle))
        assertEquals(join.getString(R.string.somthing_wrong), joinWith("ZZZZZZZ"))
        // A three-character code gets invalid_circle_code, while the seven-letter unknown code
        // above gets somthing_wrong instead.
        assertEquals(join.getString(R.string.invalid_circle_code), joinWith("AB1"))
        // The failed joins above leave circle_error as the latest toast.
        assertEquals(join.getString(R.string.circle_error), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theScannerClosesWhenTheCameraIsRefusedAndStartsOnceItIsAllowed() {
        TestHost.start()
        val refused = TestHost.launch(ScanQRCode::class.java).get()
        TestHost.answerPermissions(refused, PackageManager.PERMISSION_DENIED)
        assertEquals("Camera permission is required for scanning QR codes", ShadowToast.getTextOfLatestToast())
        // Advances the main looper by two seconds so the delayed finish after the refusal can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(refused.isFinishing)

        val allowed = TestHost.launch(ScanQRCode::class.java).get()
        TestHost.answerPermissions(allowed, PackageManager.PERMISSION_GRANTED)
        val holder = shadowOf(allowed.findViewById<SurfaceView>(R.id.cameraSurfaceView)).fakeSurfaceHolder
        // Once allowed, exactly one scanner is attached to the surface, so a grant does not attach
        // a second.
        assertEquals(1, holder.callbacks.filterIsInstance<GpCodeScanner>().size)
    }

    @Test
    fun allowingTheCameraFromTheJoinSheetOpensTheScanner() {
        val (ann, bob) = accounts("allow")
        val screen = circleScreen(bob)
        screen.findViewById<View>(R.id.join_circle).performClick()
        sheet(screen).findViewById<View>(R.id.scan_to_join).performClick()
        // No permission was granted first, so the click asks for it; answering yes must start the
        // scanner.
        TestHost.answerPermissions(screen, PackageManager.PERMISSION_GRANTED)
        val asked = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ScanQRCode::class.java.name, asked?.intent?.component?.className)
        shadowOf(screen).receiveResult(asked.intent, Activity.RESULT_OK, Intent().putExtra("qr_c_code", ann.circle))
        assertTrue(TestHost.idleUntil { status(ann, bob) == "pending" })
    }

    /** Ann's circle, and Bob signed in on this phone. */
    private fun accounts(tag: String): Pair<TestHost.Account, TestHost.Account> {
        TestHost.start()
        val ann = TestHost.signUp("ann.join.$tag@example.com", "Ann")
        val bob = TestHost.signUp("bob.join.$tag@example.com", "Bob")
        TestHost.signIn(bob)
        return ann to bob
    }

    private fun circleScreen(who: TestHost.Account): ManageCirclesFrag = TestHost.launch(ManageCirclesFrag::class.java,
        Intent(TestHost.context, ManageCirclesFrag::class.java).putExtra("circle_code", who.circle)).get()

    /**
     * Waits for the join sheet's view before returning it, since the click shows it through a
     * fragment transaction.
     */
    private fun sheet(screen: ManageCirclesFrag): View {
        TestHost.idleUntil { screen.supportFragmentManager.findFragmentByTag("ModalBottomSheet")?.view != null }
        return (screen.supportFragmentManager.findFragmentByTag("ModalBottomSheet") as BottomSheetJoinCircleUtil).requireView()
    }

    /**
     * Returns the joiner's status in the admin's pending-requests list, or null when the joiner is
     * not listed.
     */
    private fun status(admin: TestHost.Account, who: TestHost.Account): String? =
        TestHost.api("POST", "/api/v2/circles/pending-requests", admin.token, mapOf("circle_code" to admin.circle))
            .getAsJsonObject("data").getAsJsonArray("circle_members").map { it.asJsonObject }
            .firstOrNull { it["username"].asString == who.username }?.get("status")?.asString

    /**
     * Null when no dialog has been shown or it has no message view.
     */
    private fun message(): String? = ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.message)?.text?.toString()

    /** A camera preview frame (NV21, white) that shows [code] as a QR code. */
    private fun frame(code: String): ByteArray {
        val frame = ByteArray(640 * 480 * 3 / 2) { 0xFF.toByte() }
        val qr = QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, 300, 300)
        // Dark modules set luma to 0 with the 300×300 code centered, offset 170 across and 90
        // down: (640−300)/2 = 170 and (480−300)/2 = 90, so module (0,0) lands at index 90·640+170
        // = 57770.
        for (y in 0 until 300) for (x in 0 until 300) if (qr[x, y]) frame[(y + 90) * 640 + x + 170] = 0
        return frame
    }
}
