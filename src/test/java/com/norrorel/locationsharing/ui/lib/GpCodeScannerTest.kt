package com.norrorel.locationsharing.ui.lib

import android.app.Activity

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GpCodeScannerTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val scanner = GpCodeScanner(activity, ScannerView(activity))

    @Test
    fun readsTheCodeInAPreviewFrame() {
        val frame = frame(640, 480)
        val code = QRCodeWriter().encode("K7QX2M", BarcodeFormat.QR_CODE, 300, 300)
        for (y in 0 until 300) for (x in 0 until 300) {
            if (code[x, y]) frame[(y + 90) * 640 + x + 170] = 0
        }
        assertEquals("K7QX2M", scanner.decode(frame, 640, 480)!!.text)
    }

    @Test
    fun findsNothingInAFrameWithoutACode() {
        assertNull(scanner.decode(frame(640, 480), 640, 480))
    }

    /**
     * A white NV21 frame: a full-size luminance plane followed by the half-size chroma plane.
     */
    private fun frame(width: Int, height: Int) = ByteArray(width * height * 3 / 2) { 0xFF.toByte() }
}
