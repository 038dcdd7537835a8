/*
 * Lets the user join a circle with a six-character code that is typed in, taken from the link that
 * opened the screen, or read by a QR scanner; every route ends in joinCircle. joinCircle posts the
 * code with the stored token through Retrofit, then shows a success dialog or an error message.
 * Scanning first checks the camera permission: onRequestPermissionsResult or the button itself
 * starts ScanQRCode with request 111, and onActivityResult reads its code. Stored flags decide
 * whether a banner is built in onCreate and whether an interstitial loads after the success dialog
 * is confirmed.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.circles

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Display
import android.view.View
import android.view.Window
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.JoinCircleBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class JoinCircle : AppCompatActivity() {
    /**
     * Input field for the circle code; onCreate may prefill it from the launching link, and a
     * successful join clears it.
     */
    lateinit var new_circle_code: EditText
    lateinit var progressBar : LottieAnimationView
    lateinit var back : LinearLayout
    private lateinit var binding: JoinCircleBinding
    private var active_tab = "home"
    /**
     * Appended to analytics labels so events can be told apart by screen.
     */
    private val localClassName = "JoinCircle"

    ////Ad
    private var adContainerView: FrameLayout? = null
    /**
     * Created only when AdaptiveBanner runs; onDestroy releases it if present.
     */
    private var adView_banner: AdView? = null

    private var mInterstitialAd : InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = JoinCircleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        new_circle_code = findViewById(R.id.new_circle_code)
        val act = this

        // Handle Universal Link
        intent?.data?.let { uri ->
            val codeFromPath = uri.pathSegments.lastOrNull()
            val codeFromQuery = uri.getQueryParameter("circle")
            val finalCode = if (!codeFromPath.isNullOrEmpty() && codeFromPath.length == 6) {
                codeFromPath
            } else codeFromQuery

            finalCode?.let {
                new_circle_code.setText(it)
            }
        }


        val home_circle_code =   SharedPreferencesManager.getSomeStringValue (this.getApplicationContext(), "home_circle")+""
        progressBar = findViewById(R.id.progressBar)
        back = findViewById(R.id.back)
        SharedPreferencesManager.firebaseLog(getApplicationContext(), "JoinCircle_android",
                "Invite People", "Circle", "Join Circle Screen AddCircle")

        // A length over 5 means at least six characters pass to the network step.
        binding.joinNewCircle.setOnClickListener {
            if (new_circle_code.text.length > 5) {
                // Connectivity is checked first, so no request is queued while offline.
                if (SharedPreferencesManager.checkForInternet(getApplicationContext())) {
                    joinCircle(new_circle_code.text.toString())
                    SharedPreferencesManager.firebaseLog(getApplicationContext(), "Join Button",
                            "Join Circle", "Circle", "Join Button SlideMenu "+localClassName)

                } else {
                    SharedPreferencesManager.noInternet(getApplicationContext())
                }
            } else {
                if (!isFinishing) {
                    SharedPreferencesManager.noFail(
                            getApplicationContext(),
                            getString(R.string.invalid_circle_code)
                    )
                }
            }

            // For a code shorter than six characters, both the noFail message above and this toast
            // appear.
            if (new_circle_code.text.length < 6) {
                 Toast.makeText(
                        getApplicationContext(),
                        getApplicationContext().getString(R.string.circle_error),
                        Toast.LENGTH_SHORT
                ).show()
            }
        }
        // Returns to MainActivity and finishes, so this screen is removed from the back stack.
        back.setOnClickListener {
            val intent = Intent(getApplicationContext(), MainActivity::class.java)
            startActivity(intent)
            finish()
        }

        // ComponentActivity.onBackPressed hands off to this dispatcher, so this callback is what
        // starts MainActivity and finishes the screen when back is pressed.
        onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!this@JoinCircle.isFinishing) {
                    val intent =
                        Intent(this@JoinCircle.getApplicationContext(), MainActivity::class.java)
                    this@JoinCircle.startActivity(intent)
                    this@JoinCircle.finish()
                }
            }
        })
        // Request code 111 is matched in onActivityResult to read the scanned code.
        binding.scanToJoin.setOnClickListener{
            if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
                askForCameraPermission()
            } else {
                startActivityForResult(Intent( act, ScanQRCode ::class.java),111)
            }
        }
        setSupportActionBar(findViewById(R.id.toolbar))
        // Unlike the back view, the toolbar buttons start MainActivity without finishing this
        // activity.
        binding.customToolbar.backButton.setOnClickListener {
            startActivity(Intent(act, MainActivity::class.java))
        }
        binding.customToolbar.cancelButton.setOnClickListener {
            startActivity(Intent(act, MainActivity::class.java))
        }
        // No banner when "is_paid_safe" is true; otherwise a banner is built only if
        // "join_circle_banner_status" is true.
        if (SharedPreferencesManager.getBooleanValue(getApplicationContext(),
                        "is_paid_safe")) {
        } else if (SharedPreferencesManager.getBooleanValue(getApplicationContext(),
                        "join_circle_banner_status")) {
            AdaptiveBanner()
        }
    }

    /**
     * The banner is destroyed before super.onDestroy so its resources are released with the
     * activity.
     */
    override fun onDestroy() {
        adView_banner?.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Shows the progress animation, then sends the code only if the stored "acc_token" is longer
     * than 10 characters. Each branch of the callback hides the progress animation again, though
     * some do so only while the activity is not finishing. Only status 200 counts as success; any
     * other code, other 2xx codes included, takes the error branch.
     */
    private fun joinCircle(circle_code:String){
        progressBar.visibility =  View.VISIBLE
        val  acc_token = SharedPreferencesManager.getSomeStringValue (this.getApplicationContext(), "acc_token")
        if (acc_token!!.length>10) {
            val apiService: ApiInterface =
                    ApiClient.getClient()!!.create(ApiInterface::class.java)
            val map = ArrayMap<String, String>()
            // JSONObject(map) turns this into a body such as {"circle_code":"ABC123"}.
            map["circle_code"] = "" + circle_code
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(map).toString())
            // The token is sent with a "Token " prefix, e.g. "Token abc…" as the authorization
            // value.
            val Call = apiService.requestJoinCircle("Token $acc_token", body)
            Call!!.enqueue(object : Callback<StatusSuccess> {
                override fun onResponse(Call: Call<StatusSuccess>, response: Response<StatusSuccess>) {
                    if (response.code() != 200) {
                        val error = ErrorUtils.parseError(response, getApplicationContext())
                        // The parsed error message is compared ignoring case, so "duplicate
                        // request" also maps to the duplicate text.
                        if (error!!.messages.equals("Duplicate request", ignoreCase = true)) {
                            if (!isFinishing) {
                                SharedPreferencesManager.noFail(this@JoinCircle, getString(R.string.duplicate))
                                progressBar.visibility =  View.GONE
                            }
                        } else {
                            progressBar.visibility =  View.GONE
                            SharedPreferencesManager.noFail(this@JoinCircle, getString(R.string.somthing_wrong))
                        }
                    } else if (response.isSuccessful) {
                        if (!isFinishing) {
                            // The wait_approve text is shown in a dialog, then the field is
                            // cleared so a second tap cannot resend the same code.
                            yesSuccess(this@JoinCircle, getString(R.string.wait_approve))
                            new_circle_code.setText("")
                            progressBar.visibility =  View.GONE
                        }
                    }else {
                        SharedPreferencesManager.noFail(
                                getApplicationContext(),
                                getString(R.string.somthing_wrong)
                        )
                        progressBar.visibility =  View.GONE
                    }
                }
                // Reached when the call itself fails rather than returning a status; it logs an
                // analytics event and shows the generic error.
                override fun onFailure(Call: Call<StatusSuccess>, t: Throwable) {
                    SharedPreferencesManager.firebaseLog(
                            getApplicationContext(),
                            "requestJoinCircle_fail_android",
                            "requestJoinCircle",
                            "requestJoinCircle",
                            localClassName.toString()
                    )
                    if (!isFinishing) {
                        SharedPreferencesManager.noFail( getApplicationContext(), getString(R.string.somthing_wrong))
                        progressBar.visibility =  View.GONE
                    }
                }
            })
        }else if (!isFinishing) {
            SharedPreferencesManager.noFail( getApplicationContext(), getString(R.string.somthing_wrong))
            progressBar.visibility =  View.GONE
        }
    }
    /**
     * super.onBackPressed goes through the dispatcher callback, which finishes the activity;
     * isFinishing is then true, so MainActivity is not started a second time.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isFinishing) {
            val intent = Intent(this.getApplicationContext(), MainActivity::class.java)
            startActivity(intent)
        }
    }
    /**
     * Only request 111 is handled. Exactly six characters start a join, and a five-character code
     * shows "Invalid Code". When the scanner returns no data or no "qr_c_code" extra, the non-null
     * assertion throws and the catch shows "Cancelled".
     */
    override fun onActivityResult(requestCode: Int,resultCode: Int,data: Intent?) {
        if (requestCode==111){
            try {
                val r_code = data!!.getStringExtra("qr_c_code")
                if (r_code!!.length==6){
                    joinCircle(r_code)
                }else{
                    Toast.makeText(getApplicationContext(), "Invalid Code", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(getApplicationContext(), "Cancelled",  Toast.LENGTH_SHORT).show()
            }
        }
    }
    /**
     * Distinguishes the camera permission request in onRequestPermissionsResult.
     */
    private  val requestCodeCameraPermission = 1001
    private fun askForCameraPermission() {
        ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                requestCodeCameraPermission
        )
    }
    /**
     * When the first result is granted, the scanner opens right away. An empty result array, as
     * when the request is interrupted, counts as a denial and shows the settings dialog.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults:
            IntArray
    ) {
        super.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
        )
        if (requestCode == requestCodeCameraPermission) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(Intent( this, ScanQRCode ::class.java),111)
            } else {
                showAlertDialog()
            }
        }
    }
    /**
     * Shows a custom dialog with the given message. The OK card may load an interstitial, then
     * logs and dismisses. After it appears, an analytics event named by the activity's simple
     * class name records the message text. Any exception while building or showing the dialog is
     * caught and ignored.
     */
    fun yesSuccess(context: Activity, displayMessage: String) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val mybuilder2 = Dialog(context)
            mybuilder2.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            mybuilder2.requestWindowFeature(Window.FEATURE_NO_TITLE)
            mybuilder2.setCancelable(true)
            mybuilder2.setContentView(R.layout.success_dialog)
            val select_card = mybuilder2.findViewById<CardView>(R.id.okay_card)
            val message = mybuilder2.findViewById<TextView>(R.id.message)
            message.text = "" + displayMessage

            select_card.setOnClickListener {
                // Only users without "is_paid_safe" whose "join_circle_interstitial_status" flag
                // is set get an interstitial, using the stored unit id.
                if (!SharedPreferencesManager.getBooleanValue(
                        getApplicationContext(),
                        "is_paid_safe"
                    )
                ) {
                    if (SharedPreferencesManager.getBooleanValue(
                            getApplicationContext(),
                            "join_circle_interstitial_status"
                        )
                    ) {
                        var adUnitId =
                            SharedPreferencesManager.getSomeStringValue(
                                getApplicationContext(),
                                "join_circle_interstitial_id"
                            )
                        // With a class and no fragment, the doIntent in loadAd takes the branch
                        // that starts a new JoinCircle.
                        loadAd(adUnitId!!, "join_circle", JoinCircle::class.java, null)
                    }
                }
                SharedPreferencesManager.firebaseLog(
                    context, "yesSuccess_android",
                    "okay", "okay", "SharedPreferencesManager"
                )
                mybuilder2.dismiss()
            }
            mybuilder2.show()
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Success Dialog")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + message.text)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Success")
            firebaseAnalytics.logEvent(context.javaClass.simpleName, bundle)
        } catch (e: Exception) {
        }
    }
    /**
     * Replaces anything in the container with a new AdView. Unit id and size are set before
     * loadAd, as AdMob requires both before loading.
     */
    private fun AdaptiveBanner() {
        adContainerView = binding.adaptiveBanner
        adView_banner = AdView(getApplicationContext())
        var adUnitId =
            SharedPreferencesManager.getSomeStringValue(
                getApplicationContext(),
                "join_circle_banner_id"
            )
        adView_banner!!.setAdUnitId(adUnitId!!)
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        val adSize: AdSize = getAdSize()
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)
    }
    /**
     * Converts the screen width to dp for the anchored adaptive size: 1080 px at density 2.75
     * gives 392.7, truncated to 392.
     */
    private fun getAdSize(): AdSize {
        val display: Display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val adWidth = (outMetrics.widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth)
    }

    /**
     * Delegates to SharedPreferencesManager.showInterstitial with the "After Circle Added" label.
     * When doIntent is called, a non-null fragment takes priority and opens MainActivity on the
     * circles screen; otherwise a non-null class is started. If both are null, nothing is started.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {
        SharedPreferencesManager.showInterstitial(
            getApplicationContext(), this@JoinCircle, adUnitId, viewName, "After Circle Added",
            object : SharedPreferencesManager.AdLoadFail {
                override fun doIntent() {
                    if (adCloseFragment != null) {
                        val intent = Intent(
                            this@JoinCircle.getApplicationContext(),
                            MainActivity::class.java
                        )
                        // The "menu" extra tells MainActivity which screen to open.
                        intent.putExtra("menu", "circles_screen")
                        this@JoinCircle.startActivity(intent)
                        this@JoinCircle.active_tab = "circles"
                    } else if (adCloseIntent != null) {
                        val intent = Intent(this@JoinCircle.getApplicationContext(), adCloseIntent)
                        this@JoinCircle.startActivity(intent)
                    }
                }
            }
        )
    }
    /**
     * Shown after camera permission is denied; its custom title and message views replace the
     * default dialog text.
     */
    private fun showAlertDialog() {

        val context = this

        val builder: AlertDialog.Builder = AlertDialog.Builder(context)

        val title = TextView(context).apply {
            setText(getResources().getString(R.string.app_name))
            setTextColor(ContextCompat.getColor(context, R.color.blue))
            textSize = 18f
            typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
            setPadding(40, 30, 40, 10)
        }

        val message = TextView(context).apply {
            setText(getResources().getString(R.string.camera_permission_denied))
            setTextColor(ContextCompat.getColor(context, R.color.black))
            textSize = 14f
            typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
            setPadding(40, 10, 40, 30)
        }


        builder.setCustomTitle(title)
            .setView(message)
            .setPositiveButton(
                getApplicationContext().getString(R.string.open_settings),
                DialogInterface.OnClickListener { dialog, id ->
                    dialog.dismiss()
                    // Opens this app's system details page, where the user can grant the camera
                    // permission manually.
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // Builds a "package:<packageName>" Uri so the settings page targets this app.
                    val uri = Uri.fromParts("package", context.packageName, null)
                    intent.data = uri
                    context.startActivity(intent)
                })
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)

        val alert: AlertDialog = builder.create()
        alert.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        // AlertDialog creates its buttons when shown, so getButton is called only after show.
        alert.show()


        val buttonColor = ContextCompat.getColor(getApplicationContext(), R.color.blue)
        var bold = ResourcesCompat.getFont(context, R.font.proximanovabold);



        // Access the Positive Button safely using the ?.
        alert.getButton(AlertDialog.BUTTON_POSITIVE)?.let { positiveButton ->

            positiveButton.setTextColor(buttonColor)
            // Keeps the button label in its own case instead of the theme's all-caps style.
            positiveButton.textSize = 14F
            positiveButton.typeface = bold
            positiveButton.isAllCaps = false
        }
    }
}
