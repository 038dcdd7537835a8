/*
 * Runs a settings screen where the user picks dark mode, speed units and a location update
 * interval, and it saves each choice. Dark mode goes through SharedPreferencesManager, while units
 * and the interval go to the "Settings" preferences file. onCreate applies the saved night mode,
 * binds the views and wires the listeners, then restores the units through updateUnits.
 * updateUnits also assigns the sharedPreferences field, which the interval radio buttons and label
 * read next. Interval clicks go through radio_button_click, which saves the value, may warn the
 * user, refreshes the label and clears the other buttons. An adaptive banner ad may be built for
 * unpaid users, and it is torn down in onDestroy.
 */
package com.norrorel.locationsharing.ui.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.SettingsActivityBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.sos.SosSetup

class SettingsPage : AppCompatActivity()
{
    lateinit var back: LinearLayout

    private lateinit var textViewUnits: TextView
    private lateinit var kmRadioButton: RadioButton
    private lateinit var milesRadioButton: RadioButton
    private lateinit var switchButton: Switch
    private lateinit var l3: CardView
    private lateinit var time_txt : TextView
    private lateinit var min1RadioButton : RadioButton
    private lateinit var min5RadioButton : RadioButton
    private lateinit var min10RadioButton : RadioButton
    private lateinit var min15RadioButton : RadioButton
    private lateinit var min30RadioButton : RadioButton

    private var adContainerView: FrameLayout? = null
    private  var adView_banner: AdView? = null

     /**
      * Assigned only inside updateUnits, so any method that reads it must run after updateUnits
      * has been called at least once.
      */
     lateinit var sharedPreferences : SharedPreferences
     private lateinit var binding: SettingsActivityBinding

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // The night mode is applied before super.onCreate so that the activity inflates with the
        // chosen theme from the start.
        val isDarkMode = SharedPreferencesManager.getBooleanValue(this, "dark_mode")
        if(isDarkMode)
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        super.onCreate(savedInstanceState)
        binding=SettingsActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val customToolbar = binding.customToolbar
        // Opens MainActivity without finishing this screen, unlike the back handler, so this page
        // stays on the back stack.
        customToolbar.okButton.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
        }
        SharedPreferencesManager.firebaseLog(this,"onCreate_android","onCreate",
            "onCreate",this.localClassName)

        back=findViewById(R.id.back)

        textViewUnits = findViewById(R.id.km_units)
        kmRadioButton = findViewById(R.id.kmRadioButton)
        milesRadioButton = findViewById(R.id.milesRadioButton)


        l3=findViewById(R.id.l3)
        time_txt=findViewById(R.id.time_txt)
        min1RadioButton = findViewById(R.id.min1)
        min5RadioButton = findViewById(R.id.min5)
        min10RadioButton = findViewById(R.id.min10)
        min15RadioButton = findViewById(R.id.min15)
        min30RadioButton = findViewById(R.id.min30)
        switchButton = findViewById(R.id.switchButton)
        // The saved state is set before the listener is attached, so restoring it does not save
        // the preference again or re-apply the mode.
        switchButton.isChecked=isDarkMode

        // Saves the choice, then changes the default night mode, which AppCompat applies by
        // recreating running activities.
        switchButton.setOnCheckedChangeListener { _, isChecked ->
            SharedPreferencesManager.setBooleanValue(this, "dark_mode",isChecked)
            if (isChecked)
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            else
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        back.setOnClickListener {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            SharedPreferencesManager.firebaseLog(applicationContext,"back_android","back",
                "back",this.localClassName)
            finish()
        }
        l3.setOnClickListener{
            startActivity(Intent(applicationContext, SosSetup::class.java))
            SharedPreferencesManager.firebaseLog(applicationContext,"sosSetup","SosSetup",
                "SosSetup",this.localClassName)
            finish()
        }
        kmRadioButton.setOnClickListener {
            updateUnits("Km/h")

        }

        milesRadioButton.setOnClickListener {
            updateUnits("Miles")
        }

        // This local shadows the field of the same name; the field itself is first assigned by the
        // updateUnits call below.
        val sharedPreferences = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val units = sharedPreferences.getString("units", "Km/h")
        // A missing key falls back to "Km/h", so the non-null assertion only throws if a null
        // value was stored under "units".
        updateUnits(units!!)


        // Both calls read the sharedPreferences field, so they must stay after updateUnits or the
        // lateinit field is still unset.
        setDefaultCheckedRadioButton()
        updateTextView()
        // The banner is built only when the user is not marked paid and the remote banner flag is
        // true.
        if(!SharedPreferencesManager.getBooleanValue(applicationContext,"is_paid_safe")) {
            if (SharedPreferencesManager.getBooleanValue(
                    applicationContext,
                    "settings_banner_status"
                )
            )
                AdaptiveBanner()
        }

    }


    /**
     * Updates the label, the two unit buttons and the stored value together; a string other than
     * "Km/h" or "Miles" still becomes the label and is saved, but leaves both buttons as they
     * were.
     */
    private fun updateUnits(units: String) {
        textViewUnits.text = units
        if (units == "Km/h") {
            kmRadioButton.isChecked = true
            milesRadioButton.isChecked = false
        } else if (units == "Miles") {
            kmRadioButton.isChecked = false
            milesRadioButton.isChecked = true
        }

        sharedPreferences = getSharedPreferences(
            "Settings",
            MODE_PRIVATE
        )
        val editor = sharedPreferences.edit()
        editor.putString("units", units)
        editor.apply()
        SharedPreferencesManager.firebaseLog(applicationContext,"units_view_changed","units_view",
            "units_view",this.localClassName)
    }
    /**
     * Has the public (View) signature that a layout onClick attribute needs; the interval is
     * stored as a millisecond string, for example R.id.min5 gives "300000", which is 5 × 60000.
     */
    fun radio_button_click(view:View) {
        val editor = sharedPreferences.edit()

        val frequency = when (view.id) {
            R.id.min1 -> "60000" // 1 minute
            R.id.min5 -> "300000" // 5 minutes
            R.id.min10 -> "600000" // 10 minutes
            R.id.min15 -> "900000" // 15 minutes
            R.id.min30 -> "1800000" // 30 minutes
            else -> return // Exit if no valid radio button is clicked
        }

        // Save the frequency to SharedPreferences
        editor.putString("location_frequency", frequency)
        editor.apply()

        // Show alert dialog for non-1min selections
        if (view.id != R.id.min1) {
            // Only the 1-minute choice skips the warning dialog; every longer interval shows it on
            // each click.
            showAlertDialog()
        }

        // Update other views
        updateTextView()
        // Clears the other four interval buttons so that only the clicked one stays checked.
        uncheckOtherRadioButtons(view.id)
    }

    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)

        val titleTextView = TextView(applicationContext).apply {
            text = this@SettingsPage.getString(R.string.location_frequency_alert)
            setTextColor(ContextCompat.getColor(applicationContext, R.color.black))
            textSize = 16f
            typeface = ResourcesCompat.getFont(applicationContext, R.font.proximanovasemibold)
            // These padding values are raw pixels, so the visible spacing changes with screen
            // density.
            setPadding(40, 30, 40, 10)
        }

        builder.setCustomTitle(titleTextView)
            .setPositiveButton(this.getString(R.string.okay)) { dialog, _ -> dialog.dismiss() }
            .setCancelable(true)

        val alertDialog = builder.create()
        // The window is null until the dialog has a window, so the safe call skips the custom
        // background in that case.
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        alertDialog.show()

        val blueColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val robotoBold = ResourcesCompat.getFont(applicationContext, R.font.proximanovabold)

        // Buttons can only be styled after show(), because they are created then; no negative
        // button is configured, so that lookup returns null and its block is skipped.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(blueColor)
            textSize = 16f
            typeface = robotoBold
            isAllCaps = false
        }

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(blueColor)
            textSize = 16f
            typeface = robotoBold
            isAllCaps = false
        }
    }


    private fun uncheckOtherRadioButtons(checkedId: Int) {
        // Must list the same five IDs that radio_button_click and setDefaultCheckedRadioButton
        // handle.
        val ids = listOf(R.id.min1, R.id.min5, R.id.min10, R.id.min15, R.id.min30)
        ids.filter { it != checkedId }.forEach { id ->
            findViewById<RadioButton>(id).isChecked = false
        }
    }

    private fun setDefaultCheckedRadioButton() {
        // A missing key selects the 1-minute button, and an unrecognised stored value leaves no
        // interval button checked.
        when (sharedPreferences.getString("location_frequency", "60000")) {
            "60000" -> findViewById<RadioButton>(R.id.min1).isChecked = true
            "300000" -> findViewById<RadioButton>(R.id.min5).isChecked = true
            "600000" -> findViewById<RadioButton>(R.id.min10).isChecked = true
            "900000" -> findViewById<RadioButton>(R.id.min15).isChecked = true
            "1800000" -> findViewById<RadioButton>(R.id.min30).isChecked = true
        }
    }

    private fun updateTextView() {
        val frequency = sharedPreferences.getString("location_frequency", "60000")
        // A missing key shows "1 min", while an unrecognised stored value shows "5 mins", so the
        // label and the radio buttons can disagree for unknown values.
        time_txt.text = when (frequency) {
            "60000" -> "1 min"
            "300000" -> "5 mins"
            "600000" -> "10 mins"
            "900000" -> "15 mins"
            "1800000" -> "30 mins"
            else -> "5 mins" // Default case for safety
        }
    }
    /*============================Ads===============================*/

    override fun onDestroy() {
        // adView_banner stays null when the banner was never built, so the safe call is a no-op
        // then.
        adView_banner?.destroy()
        super.onDestroy()
    }

    /**
     * Throws if the "settings_banner_id" value is null. The container is cleared first so that
     * repeated calls do not stack banners.
     */
    private fun AdaptiveBanner(){
        adContainerView = binding.adaptiveBanner

        adView_banner = AdView(applicationContext)
        val value=SharedPreferencesManager.getSomeStringValue(applicationContext,"settings_banner_id")
        adView_banner!!.adUnitId = value!!
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()

        val adSize = getAdSize()
        // The size is set before loadAd, because an AdView needs its size before it can load a
        // request.
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)

    }

    private fun getAdSize(): AdSize {
        val windowMetrics = windowManager.defaultDisplay
        val outMetrics: DisplayMetrics = DisplayMetrics()
        windowMetrics.getMetrics(outMetrics)
        val widthPixels = outMetrics.widthPixels.toFloat()
        val density = outMetrics.density
        // Converts the screen width from pixels to dp; for example, 1080 px at density 2.75 gives
        // 392 dp for the anchored adaptive size.
        val adWidth = (widthPixels / density).toInt()
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext, adWidth)
    }
}
