/*
 * Activity that scans a QR code with the camera and returns a six-character circle code to whoever
 * started it. onCreate checks the camera permission and either requests it or calls setupControls
 * at once. The permission result then either calls setupControls or closes the screen two seconds
 * later. setupControls builds a GpCodeScanner on the ScannerView and sets a decode callback that
 * returns the code through setResult under the extra qr_c_code. onResume starts the preview and
 * onPause releases the scanner, and both do nothing while mCodeScanner is still null.
 */
package com.norrorel.locationsharing.ui.circles

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.zxing.Result
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.QrScanBinding
import com.norrorel.locationsharing.ui.lib.DecodeCallback
import com.norrorel.locationsharing.ui.lib.GpCodeScanner
import com.norrorel.locationsharing.ui.lib.ScannerView

class ScanQRCode : AppCompatActivity() {
    private lateinit var binding: QrScanBinding
    /**
     * Request code sent with the camera permission request and matched again in
     * onRequestPermissionsResult.
     */
    private val requestCodeCameraPermission = 1001
    /**
     * Stays null until setupControls creates it, which is why the lifecycle methods check for null
     * first.
     */
    private var mCodeScanner: GpCodeScanner? = null
    private lateinit var handler: Handler
    private val CAMERA_PERMISSION_REQUEST_CODE = 200

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = QrScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Handler on the main looper, used to delay finish after the permission is denied.
        handler = Handler(Looper.getMainLooper())
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Request the CAMERA permission
            askForCameraPermission()
        } else {
            // If permission is already granted, setup the scanner
            setupControls()
        }
        // The scan line animation starts whether or not the permission has been granted yet.
        val animation = AnimationUtils.loadAnimation(this, R.anim.scanner_animation)
        binding.barcodeLine.startAnimation(animation)
    }

    private fun setupControls() {
        // The permission is checked again here, so no scanner is created if verifyCameraPermission
        // returns false.
        val cameraPermission = RequestCameraPermission(this)

        if (cameraPermission.verifyCameraPermission()) {
            val scannerView = findViewById<ScannerView>(R.id.cameraSurfaceView)
            mCodeScanner = GpCodeScanner(this, scannerView)
            mCodeScanner!!.setDecodeCallback(object : DecodeCallback {
                override fun onDecoded(result: Result) {
                    // The result touches the UI through setResult, finish, Toast and
                    // startActivity, so it is handled on the UI thread.
                    runOnUiThread {
                        // Only the length is checked: any six-character text, such as ABC123, is
                        // returned, while a seven-character text shows Invalid Code.
                        if (result.text.length == 6) {
                            // QR code content is valid, pass it back
                            val returnIntent = Intent()
                            returnIntent.putExtra("qr_c_code", "" + result.text)
                            setResult(Activity.RESULT_OK, returnIntent)
                            finish()
                        } else {
                            // QR code content is not a valid circle code
                            Toast.makeText(
                                applicationContext,
                                "Invalid Code",
                                Toast.LENGTH_SHORT
                            ).show()
                            // This activity is not finished here, so JoinCircle opens on top of it
                            // and ScanQRCode stays in the back stack.
                            val intent = Intent(this@ScanQRCode, JoinCircle::class.java)
                            startActivity(intent)
                        }
                    }
                }
            })
        }
    }

    private fun askForCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            requestCodeCameraPermission
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            requestCodeCameraPermission -> {
                // An empty grantResults array, which can happen when the request is interrupted,
                // counts as a denial.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission is granted
                    setupControls()
                } else {
                    // Permission denied, show a message and close the activity
                    Toast.makeText(
                        this,
                        "Camera permission is required for scanning QR codes",
                        Toast.LENGTH_SHORT
                    ).show()
                    // The two-second delay gives the toast time to show before the screen closes.
                    handler.postDelayed({ finish() }, 2000) // Finish activity after 2 seconds
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (mCodeScanner != null) mCodeScanner!!.startPreview()
    }

    override fun onPause() {
        // Resources are released before super.onPause while the screen leaves the foreground, and
        // onResume starts the preview again.
        if (mCodeScanner != null) mCodeScanner!!.releaseResources()
        super.onPause()
    }
}
