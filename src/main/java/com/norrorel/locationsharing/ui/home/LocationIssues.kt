/*
 * A screen that helps the user turn on background location access and may show an adaptive banner
 * ad below its content. onCreate inflates the view binding and wires three buttons: the toolbar OK
 * button and the back button return to MainActivity, and the settings button asks for
 * ACCESS_BACKGROUND_LOCATION. The banner is built only when two preference flags allow it, and
 * only then are adContainerView and adView_banner assigned. AdaptiveBanner reads the ad unit id
 * from preferences and sizes the ad through the adSize getter. onDestroy releases the banner only
 * if it was created.
 */
package com.norrorel.locationsharing.ui.home

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.LocationIssuesBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.places.GEOFENCE_LOCATION_REQUEST_CODE

import java.io.BufferedReader

class LocationIssues : AppCompatActivity() {
    private lateinit var binding: LocationIssuesBinding

    private var checkBox: CheckBox?=null
    lateinit var policy_text: TextView
    var reader: BufferedReader?=null
    var sb: StringBuilder = StringBuilder()
    private var mAccept: Button? = null
    private lateinit var adContainerView: FrameLayout
    private lateinit var adView_banner: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LocationIssuesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SharedPreferencesManager.firebaseLog(
            this,
            "onCreate_android",
            "onCreate",
            "onCreate",
            this.localClassName.toString()
        )
        setSupportActionBar(findViewById(R.id.toolbar))
        val toolbar = binding.customToolbar
        // Starts MainActivity without calling finish, so this screen stays on the back stack; the
        // back button below finishes it instead.
        toolbar.okButton.setOnClickListener{
            startActivity(Intent(this, com.norrorel.locationsharing.MainActivity::class.java))
        }
        binding.opensettings.setOnClickListener{
            if (Build.VERSION.SDK_INT >=29) { // android Q Checks background location access

                if (ContextCompat.checkSelfPermission(
                        this,
                        android.Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    // The user's answer comes back through the activity's permission result
                    // callback with GEOFENCE_LOCATION_REQUEST_CODE.
                    ActivityCompat.requestPermissions(
                        this,
                        arrayOf(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION), GEOFENCE_LOCATION_REQUEST_CODE
                    )
                } else {
                    Log.v("log0", "log1")
                    Toast.makeText(
                        applicationContext,
                        this.applicationContext.getString(R.string.enable_location_success),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                // Below API 29 there is no separate background location permission to request, so
                // this branch only shows a message.
                Toast.makeText(
                    applicationContext,
                    applicationContext.getString(R.string.enable_location_permission),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
        binding.back.setOnClickListener{
            startActivity(Intent(applicationContext, com.norrorel.locationsharing.MainActivity::class.java))
            finish()
        }
        // The banner is built only when "is_paid_safe" is false and
        // "location_isssue_banner_status" is true; otherwise adView_banner stays uninitialized.
        if (!SharedPreferencesManager.getBooleanValue(
                applicationContext,
                "is_paid_safe"
            )) {
            if (SharedPreferencesManager.getBooleanValue(
                    this.applicationContext,
                    "location_isssue_banner_status"
                )) {
                // Must be assigned before AdaptiveBanner runs, because that method uses this
                // lateinit container and would throw if it were unset.
                adContainerView = binding.adaptiveBanner
                AdaptiveBanner()
            }

        }

    }
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The isInitialized check is needed because adView_banner exists only when the ad
        // conditions in onCreate held; reading an unset lateinit would throw.
        if (::adView_banner.isInitialized) adView_banner.destroy()
        super.onDestroy()
    }

    /**
     * Builds the AdView, puts it as the only child of the container, then sets the unit id and
     * size before loadAd. A missing "location_isssue_banner_id" makes the !! throw a
     * NullPointerException.
     */
    private fun AdaptiveBanner() {
        adView_banner = AdView(applicationContext);
        var banner_id = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "location_isssue_banner_id"
        )
        adView_banner.adUnitId =banner_id!!
        adContainerView.removeAllViews()
        adContainerView.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        adView_banner.setAdSize(adSize)
        adView_banner.loadAd(adRequest)

    }

    /**
     * Converts the screen width from pixels to dp for the anchored adaptive size. For example,
     * 1080 px at density 2.75 gives 392.7, which toInt truncates to 392 dp.
     */
    private val adSize: AdSize
        private get() {
            // Determine the screen width (less decorations) to use for the ad width.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth = (outMetrics.widthPixels / density).toInt()

// Get adaptive ad size and return for setting on the ad view.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                applicationContext,
                adWidth
            )
        }



}
