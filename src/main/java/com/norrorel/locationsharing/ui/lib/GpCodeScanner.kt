package com.norrorel.locationsharing.ui.lib

import android.app.Activity
import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

import java.util.concurrent.Executors

/**
 * Shows the back camera in a ScannerView and decodes its preview frames as QR codes, one frame at
 * a time on a background thread. The first code found goes to the DecodeCallback; scanning then
 * pauses until the next startPreview.
 */
@Suppress("DEPRECATION")
class GpCodeScanner(private val activity: Activity, private val scannerView: ScannerView) :
    SurfaceHolder.Callback, Camera.PreviewCallback {

    private var decodeCallback: DecodeCallback? = null
    private var camera: Camera? = null
    private var previewWidth = 0
    private var previewHeight = 0
    private var previewWanted = false
    @Volatile private var decoding = false
    @Volatile private var decoded = false
    private val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }

    init {
        scannerView.holder.addCallback(this)
    }

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun startPreview() {
        previewWanted = true
        decoded = false
        if (camera == null && scannerView.holder.surface?.isValid == true) openCamera()
    }

    fun releaseResources() {
        previewWanted = false
        closeCamera()
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        if (previewWanted && camera == null) openCamera()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        closeCamera()
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        if (decoding || decoded) return
        decoding = true
        val width = previewWidth
        val height = previewHeight
        DECODER.execute {
            val result = decode(data, width, height)
            decoding = false
            if (result != null && !decoded) {
                decoded = true
                decodeCallback?.onDecoded(result)
            }
        }
    }

    /**
     * Reads a QR code from the luminance (Y) plane that starts an NV21 preview frame; null when
     * the frame holds none.
     */
    internal fun decode(data: ByteArray, width: Int, height: Int): Result? {
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        return try {
            reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
        } catch (e: ReaderException) {
            null
        } finally {
            reader.reset()
        }
    }

    private fun openCamera() {
        try {
            val info = Camera.CameraInfo()
            val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
                Camera.getCameraInfo(it, info)
                info.facing == Camera.CameraInfo.CAMERA_FACING_BACK
            } ?: return
            val cam = Camera.open(id)
            camera = cam
            val rotation = activity.windowManager.defaultDisplay.rotation * 90
            cam.setDisplayOrientation((info.orientation - rotation + 360) % 360)
            val parameters = cam.parameters
            if (Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE in parameters.supportedFocusModes.orEmpty()) {
                parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                cam.parameters = parameters
            }
            previewWidth = parameters.previewSize.width
            previewHeight = parameters.previewSize.height
            cam.setPreviewDisplay(scannerView.holder)
            cam.setPreviewCallback(this)
            cam.startPreview()
        } catch (e: Exception) {
            Log.e(TAG, "Camera unavailable", e)
            closeCamera()
        }
    }

    private fun closeCamera() {
        camera?.run {
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        camera = null
    }

    private companion object {
        const val TAG = "GpCodeScanner"
        val DECODER = Executors.newSingleThreadExecutor()
    }
}
