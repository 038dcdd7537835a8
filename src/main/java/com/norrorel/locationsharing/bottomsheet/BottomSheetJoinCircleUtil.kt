/*
 * Shows a bottom sheet where the user types or scans a circle code and sends a request to join
 * that circle. A typed code goes to joinCircle after a length check and a connectivity check. A
 * scanned code comes back from ScanQRCode through onActivityResult under request code 111, and the
 * camera permission request runs first if needed. joinCircle posts the code with the stored access
 * token. A 200 reply shows a wait-for-approval message and reopens MainActivity on the circles
 * screen. The close button and the back key both restart MainActivity and finish the hosting
 * activity.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.bottomsheet

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.circles.ScanQRCode

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * new_circle_code is a field so the network callback can clear it after a successful join; it is
 * assigned in onCreateView and must not be read before that.
 */
class BottomSheetJoinCircleUtil : BottomSheetDialogFragment() {
    private val localClassName = "JoinCircle"
    lateinit var new_circle_code: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is applied in onCreate because setStyle must run before the dialog is created.
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v: View = inflater.inflate(R.layout.join_circle_bottom_dialog, container, false)
        var home_circle = "" + SharedPreferencesManager.getSomeStringValue(requireActivity(), "home_circle")

        SharedPreferencesManager.firebaseLog(requireActivity(), "JoinCircle_android", "Invite People", "Circle", "Join Circle Screen AddCircle")

        new_circle_code = v.findViewById(R.id.new_circle_code)

        val join_new_circle_a = v.findViewById<Button>(R.id.join_new_circle)
        val scan_topay = v.findViewById<Button>(R.id.scan_to_join)

        val cross = v.findViewById<LinearLayout>(R.id.createcirclecancelimage)
        // Closing does not just dismiss the sheet: it starts MainActivity and finishes the host
        // activity, the same path the back callback takes.
        cross.setOnClickListener {
            val i = Intent(requireActivity(), MainActivity::class.java)
            startActivity(i)
            requireActivity().finish()
        }
        join_new_circle_a.setOnClickListener {
            // Any code of six or more characters is accepted, so "abc12" (5) gets the invalid-code
            // message while "abc123" passes; the scanned path instead requires exactly six.
            if (new_circle_code.text.length > 5) {
                // Connectivity is checked before joinCircle so an offline tap shows the
                // no-internet message instead of starting a request.
                if (SharedPreferencesManager.checkForInternet(requireActivity())) {
                    joinCircle(new_circle_code.text.toString())
                    SharedPreferencesManager.firebaseLog(requireActivity(), "Join Button", "Join Circle", "Circle", "Join Button SlideMenu " + localClassName)
                } else {
                    SharedPreferencesManager.noInternet(requireActivity())
                }
            } else {
                if (!requireActivity().isFinishing)
                    SharedPreferencesManager.noFail(requireActivity(), getString(R.string.invalid_circle_code))
            }
        }
        // Passing this fragment as lifecycle owner keeps the back override active only while the
        // fragment is alive; the isFinishing guard skips the restart once the activity is already
        // closing.
        requireActivity().onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!requireActivity().isFinishing) {
                    val i = Intent(requireActivity(), MainActivity::class.java)
                    startActivity(i)
                    requireActivity().finish()
                }
            }
        })

        if (!SharedPreferencesManager.getBooleanValue(requireActivity(), "is_paid_safe")) {
            SharedPreferencesManager.getBooleanValue(requireActivity(), "join_circle_native")
        }

        scan_topay.setOnClickListener {
            // Without camera permission the scanner is not launched here;
            // onRequestPermissionsResult launches it once the grant arrives.
            if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                askForCameraPermission()
            } else {
                val i = Intent(requireActivity(), ScanQRCode::class.java)
                startActivityForResult(i, 111)
            }
        }

        return v
    }

    /**
     * Sends the join request asynchronously and reports every outcome through
     * SharedPreferencesManager messages; only a 200 reply leaves this screen.
     */
    private fun joinCircle(circle_code: String) {
        var mAccessToken = SharedPreferencesManager.getSomeStringValue(requireActivity(), "acc_token")!!
        // A stored token of ten characters or fewer is treated as unusable and produces the
        // generic error without any network call.
        if (mAccessToken.length > 10) {
            val retrofi = ApiClient.getClient()!!
            val apiService = retrofi.create(ApiInterface::class.java)
            val obje = ArrayMap<String, String>()
            obje["circle_code"] = circle_code + ""
            // The body is the JSON object {"circle_code": "<code>"} built from the single-entry
            // map.
            val body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(obje).toString()
            )
            // The token is sent with a "Token " prefix, so a stored token abc123xyz789 goes out as
            // "Token abc123xyz789".
            val callback = apiService.requestJoinCircle("Token $mAccessToken", body)!!
            callback.enqueue(object : Callback<StatusSuccess?> {
                override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {
                    // The reply can arrive after the fragment is detached, when requireActivity
                    // would throw, so the callback stops early in that case; onFailure does the
                    // same.
                    if (!isAdded) return
                    if (response.code() == 200) {
                        if (response.isSuccessful) {
                            if (!requireActivity().isFinishing) {
                                SharedPreferencesManager.yesSuccess(requireActivity(), getString(R.string.wait_approve), "join_circle_interstitial_status", "join_circle_interstitial_id")
                                new_circle_code.setText("")
                                val m = Intent(requireActivity(), MainActivity::class.java)
                                m.putExtra("menu", "circles_screen")
                                startActivity(m)
                                requireActivity().finish()
                            }
                        } else {
                            SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                        }
                    } else {
                        // Any non-200 reply is parsed into an error object. Only the exact,
                        // case-sensitive message "duplicate request" gets the duplicate text;
                        // every other message gets the generic error.
                        val error = ErrorUtils.parseError(response, requireActivity())
                        if (error!!.messages.equals("duplicate request", ignoreCase = false)) {
                            if (!requireActivity().isFinishing)
                                SharedPreferencesManager.noFail(requireActivity(), getString(R.string.duplicate))
                        } else {
                            SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                        }
                    }
                }

                override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                    if (!isAdded) return
                    SharedPreferencesManager.firebaseLog(requireActivity(), "requestJoinCircle_fail_android", "requestJoinCircle", "requestJoinCircle", localClassName.toString())
                    if (!requireActivity().isFinishing)
                        SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                }
            })
        } else {
            if (!requireActivity().isFinishing)
                SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
        }
    }


    /**
     * A missing data intent or qr_c_code extra throws at the non-null assertions. That exception
     * is caught and shown as "Cancelled", which is how backing out of the scanner is reported.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 111) {
            try {
                val qr_c_code = data!!.getStringExtra("qr_c_code")!!
                // Scanned codes must be exactly six characters: "a1b2c3" is sent to joinCircle,
                // while a seven-character scan shows "Invalid Code".
                if (qr_c_code.length == 6) {
                    joinCircle(qr_c_code)
                } else
                    Toast.makeText(requireActivity(), "Invalid Code", Toast.LENGTH_SHORT).show()
            } catch (e: Exception) {
                Toast.makeText(requireActivity(), "Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * onRequestPermissionsResult matches this request code to pick out the camera request.
     */
    private val requestCodeCameraPermission = 1001

    private fun askForCameraPermission() {
        requestPermissions(
                arrayOf(Manifest.permission.CAMERA),
                requestCodeCameraPermission
        )
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeCameraPermission) {
            // Only the first result is read because askForCameraPermission asks for the camera
            // alone; an empty array, as on an interrupted request, counts as denied.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val i = Intent(requireActivity(), ScanQRCode::class.java)
                // The scanner is launched with the same code 111 as the click path so its result
                // reaches onActivityResult.
                startActivityForResult(i, 111)
            } else {
                Toast.makeText(requireActivity(), "Camera permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
