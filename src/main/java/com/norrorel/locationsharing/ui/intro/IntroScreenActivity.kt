/*
 * Runs an onboarding pager whose Next button walks the user through location and notification
 * permission requests before opening SplashScreen. onPageSelected sets the button label and the
 * locationP/notificationP flags, and the Next handler acts on those flags. On the location page,
 * locationCalls checks the fine-location permission and the location mode, then starts and binds
 * LocationUpdatesService, and the binding immediately asks the service for updates. On the
 * notification page, requestPermissionLauncher either opens SplashScreen or shows a settings
 * dialog. On the first launch only, the activity also requests UMP consent info and shows the
 * consent form if one is required.
 */
package com.norrorel.locationsharing.ui.intro

import android.Manifest
import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityIntroscreenBinding
import com.norrorel.locationsharing.ui.LocationUpdatesService
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen
import java.util.Locale

class IntroScreenActivity : AppCompatActivity() {
  private lateinit var binding: ActivityIntroscreenBinding
  private lateinit var myLocale: Locale
  private lateinit var sharedPreferences: SharedPreferences
  /**
   * Key in this activity's private preferences; it is set true right after the first consent
   * request, whatever the outcome, so the form is requested at most once per install.
   */
  private val dialogShownKey = "dialogShown"
  lateinit var dialog: Dialog
  private lateinit var mViewPager: ViewPager2
  private var btnBack: Button? = null
  /**
   * These flags are written only by onPageSelected. Page 0 leaves both false, page 1 sets
   * locationP, and page 2 sets notificationP. The Next handler reads them to choose between
   * requesting permissions and simply advancing.
   */
  var locationP = false
  var notificationP = false
  private lateinit var btnNext: TextView
  /**
   * Request code matched in onRequestPermissionsResult to recognise the fine/coarse location
   * request.
   */
  private val MY_PERMISSIONS_REQUEST_LOCATION = 68
  private val REQUEST_CHECK_SETTINGS = 129

  /**
   * Registered as a property initializer so the contract exists before the activity starts, as the
   * Activity Result API requires. A grant opens SplashScreen and finishes this activity. A denial
   * leaves the user on the page and offers the app details settings screen.
   */
  val requestPermissionLauncher: ActivityResultLauncher<String> =
    registerForActivityResult(
      ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
      if (isGranted) {
        startActivity(
          Intent(
            applicationContext,
            SplashScreen::class.java
          )
        )
        finish()
      } else {
        val context = this
        val builder = AlertDialog.Builder(context, R.style.CustomAlertDialog)

        val titleView = TextView(context).apply {
          text = getString(R.string.notification_warning)
          setTextColor(ContextCompat.getColor(context, R.color.black))
          textSize = 18f
          typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
          // Padding values are raw pixels, not dp.
          setPadding(40, 30, 40, 10)
        }
        builder.setCustomTitle(titleView)
          .setPositiveButton(getString(R.string.open_settings)) { dialog: DialogInterface, _: Int -> dialog.dismiss()
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package URI makes the settings screen open this app's own details page, where
            // the denied permission can be re-enabled.
            val uri = Uri.fromParts("package", this.packageName, null)
            intent.data = uri
            this.startActivity(intent) }
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setCancelable(true)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()

        val buttonColor = ContextCompat.getColor(context, R.color.blue)
        val typeface = ResourcesCompat.getFont(context, R.font.proximanovabold)

        // getButton is only non-null once the dialog has been shown, so the button is styled after
        // show().
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
          setTextColor(buttonColor)
          textSize = 16f
          this.typeface = typeface
          isAllCaps = false
        }
      }
    }

  /////location permissions
  private var mService: LocationUpdatesService? = null
  private var mBound = false

  /**
   * onServiceConnected casts the binder to LocalBinder, keeps the service and starts location
   * updates straight away. Disconnection clears both fields.
   */
  private val mServiceConnection: ServiceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
      val binder = service as LocationUpdatesService.LocalBinder
      mService = binder.service
      mBound = true
      mService?.requestLocationUpdates()
    }

    override fun onServiceDisconnected(name: ComponentName?) {
      mService = null
      mBound = false
    }
  }

  var consentInformation: ConsentInformation? = null
  /**
   * Reads consentInformation with !!, so it throws if accessed before requestConsentForm has
   * assigned it.
   */
  val isPrivacyOptionsRequired: Boolean
    get() = (consentInformation!!.privacyOptionsRequirementStatus
            == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    enableEdgeToEdge()
    // On API 30 and later, this requests dark status-bar icons for the light edge-to-edge
    // background.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      window.insetsController
        ?.setSystemBarsAppearance(
          WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS,
          WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        )
    }
    binding = ActivityIntroscreenBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // With edge-to-edge the layout draws under the system bars, so the root container is padded by
    // their insets.
    ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.rl_create_account)) { v, insets ->
      val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
      v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
      insets
    }
    val languageToLoad = SharedPreferencesManager.getSomeStringValue(applicationContext, "SELECTED_LANGUAGE_CODE")
    // A stored value of "no" is mapped to English; any other value is passed through unchanged. A
    // missing value makes the !! below throw.
    if (languageToLoad.equals("no", ignoreCase = false)) {
      ChangeLanguage("EN")
    } else {
      ChangeLanguage(languageToLoad!!)
    }
    // getPreferences returns a file private to this activity, so dialogShownKey does not collide
    // with the app-wide preferences.
    sharedPreferences = getPreferences(MODE_PRIVATE)
    SharedPreferencesManager.firebaseLog(
      applicationContext,
      "onCreate_android",
      "onCreate",
      "onCreate", this.localClassName.toString())
    if (!sharedPreferences.getBoolean(dialogShownKey, false)) {
      requestConsentForm()
      val editor = sharedPreferences.edit()
      editor.putBoolean(dialogShownKey, true)
      editor.apply() }

    // Skip starts SplashScreen without finishing, so Back returns to the intro.
    binding.btnSkip.setOnClickListener {
      val intent = Intent(this@IntroScreenActivity, SplashScreen::class.java)
      startActivity(intent)
    }
    mViewPager = binding.viewPager
    mViewPager.currentItem = 0

    val fm = supportFragmentManager
    mViewPager.adapter = IntroScreenAdapter(fm, lifecycle)
    // With a limit of 1, the neighbouring page on each side stays created.
    mViewPager.offscreenPageLimit = 1
    btnNext = binding.btnNextStep
    mViewPager.isUserInputEnabled = true
    mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
      override fun onPageScrolled(
        position: Int, positionOffset: Float, positionOffsetPixels: Int
      ) {
      }

      override fun onPageScrollStateChanged(state: Int) {}
      override fun onPageSelected(position: Int) {
        // The label reads "allow" on the two permission pages (1 and 2) and "next" elsewhere. The
        // Skip button stays visible on every page.
        when (position) {
          0 -> { binding.btnSkip.visibility = View.VISIBLE
            btnNext.text = getText(R.string.next) }
          1 -> { binding.btnSkip.visibility = View.VISIBLE
            btnNext.text = getText(R.string.allow) }
          2 -> { binding.btnSkip.visibility = View.VISIBLE
            btnNext.text = getText(R.string.allow) }
          else -> { binding.btnSkip.visibility = View.VISIBLE
            btnNext.text = getText(R.string.next) }
        }

        // By the time onPageSelected runs, currentItem already equals position, so this matches
        // the same page that set the label.
        when (mViewPager.currentItem) {
          0 -> { locationP = false
            notificationP = false }
          1 -> { locationP = true
            notificationP = false }
          2 -> { locationP = false
            notificationP = true
          }
        }
      }
    })

    // The empty tab configurator leaves tabs with no text or icon, so the indicator shows only
    // position dots.
    TabLayoutMediator(binding.pageIndicator, mViewPager
    ) { _: TabLayout.Tab, _: Int -> }.attach()

    // Trace: on page 0 neither flag is set, so the handler advances to page 1. On page 1 locationP
    // is set, so locationCalls runs and advances itself on success. On page 2 only the
    // notification branch runs, and notificationP suppresses the generic advance.
    binding.btnNextStepLayout.setOnClickListener {
      SharedPreferencesManager.firebaseLog(
        applicationContext,
        "Next_android",
        "Next",
        "Next", this.localClassName.toString()
      )
      getItem()
      // On page 2, an already-granted notification permission goes straight to SplashScreen;
      // otherwise the system prompt is launched and its result handled by
      // requestPermissionLauncher.
      if (getItem() == 2) {
        if (ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.POST_NOTIFICATIONS
          ) ==
          PackageManager.PERMISSION_GRANTED
        ) {
          startActivity(Intent(applicationContext, SplashScreen::class.java))
          finish()
        } else {
          requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        binding.btnSkip.visibility = View.VISIBLE
        btnNext.text = getText(R.string.next)
      }
      if (locationP) {
        locationCalls(Intent(applicationContext, LocationUpdatesService::class.java))
      } else if (!notificationP) {
        if (getItem() <= mViewPager.childCount ) {
          mViewPager.setCurrentItem(getItem() + 1, true)
        }
      }
    }
    // Disabling the indicator's children keeps tapping a dot from jumping past the permission
    // pages.
    disableAllTabs()
  }

  private fun getItem(): Int {
    return mViewPager.currentItem
  }

  /**
   * Checks the TabLayout's first three children, and for each one that is a ViewGroup (the tab
   * strip), disables every tab view inside it. Non-ViewGroup or missing children are skipped by
   * the safe cast.
   */
  fun disableAllTabs() {

    (binding.pageIndicator.getChildAt(0) as? ViewGroup)?.let { tabStrip0 ->
      for (i in 0 until tabStrip0.childCount) {
        tabStrip0.getChildAt(i).isEnabled = false
      }
    }

    (binding.pageIndicator.getChildAt(1) as? ViewGroup)?.let { tabStrip1 ->
      for (i in 0 until tabStrip1.childCount) {
        tabStrip1.getChildAt(i).isEnabled = false
      }
    }

    (binding.pageIndicator.getChildAt(2) as? ViewGroup)?.let { tabStrip2 ->
      for (i in 0 until tabStrip2.childCount) {
        tabStrip2.getChildAt(i).isEnabled = false
      }
    }
  }

  /**
   * Requests consent info with the debug geography forced to EEA. On success the form is loaded
   * and shown only if the platform says it is required, and the dismissal callback just reads
   * isPrivacyOptionsRequired. The failure callback does nothing.
   */
  fun requestConsentForm() {
    val context = this
    //for testing the ads and consent form
    val debugSettings = ConsentDebugSettings.Builder(context)
      .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
      .build()
    val params = ConsentRequestParameters.Builder()
      .setConsentDebugSettings(debugSettings)
      .setTagForUnderAgeOfConsent(false)
      .build()
    consentInformation = UserMessagingPlatform.getConsentInformation(context)
    consentInformation!!.requestConsentInfoUpdate(
      this,
      params,
      {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
          this,
          {
            isPrivacyOptionsRequired
          } )
      },
      { })

    consentInformation!!.canRequestAds()
  }

  /**
   * Three outcomes follow. Without fine-location permission, the system prompt is shown and
   * handled in onRequestPermissionsResult. With permission and high-accuracy mode, the service is
   * started and bound and the pager advances. With permission in any other mode, the
   * location-settings dialog is shown.
   */
  fun locationCalls(intentLocation: Intent) {
    val context: Context = this
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
      != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions( this,
       arrayOf( Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
        MY_PERMISSIONS_REQUEST_LOCATION) }
    else if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
      // API 26 and later need startForegroundService to start a service from the app.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        applicationContext.startForegroundService(intentLocation)
      } else {
        applicationContext.startService(intentLocation) }
      // Binding triggers onServiceConnected, which calls requestLocationUpdates on the started
      // service.
      initializeService()
      mViewPager.setCurrentItem(getItem() + 1, true)
    } else {
      showAlertDialog(context)
    }
  }

  /**
   * Settings.Secure.getInt without a default throws SettingNotFoundException if LOCATION_MODE is
   * absent.
   */
  private val locationMode: Int
    get() = Settings.Secure.getInt(contentResolver, Settings.Secure.LOCATION_MODE)

  private fun initializeService() {
    val serviceIntent = Intent(this@IntroScreenActivity, LocationUpdatesService::class.java)
    bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE)
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    // Only grantResults[0], the fine-location entry, decides the outcome. An empty array, such as
    // a cancelled request, counts as a denial.
    when (requestCode) {
      MY_PERMISSIONS_REQUEST_LOCATION -> {
        if ((grantResults.isNotEmpty()
                   && grantResults[0] == PackageManager.PERMISSION_GRANTED )) {
          if (locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
            // This path binds with BIND_AUTO_CREATE but does not call startService, unlike
            // locationCalls.
            initializeService()
          } else {
            showAlertDialog(this)
          }
          // The pager advances whether or not the location mode is high accuracy.
          mViewPager.setCurrentItem(getItem() + 1, true)
        } else {
          // permission denied, boo!
          val builder = AlertDialog.Builder(this)
          // The whole message is coloured blue by spanning from 0 to its length.
          val ss: CharSequence = SpannableString(
            getString(R.string.location_warning4)
          )
          val color = ContextCompat.getColor(applicationContext, R.color.blue)
          (ss as Spannable).setSpan(
            ForegroundColorSpan(color),
            0, ss.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
          )
          builder.setTitle(resources.getString(R.string.app_name))
            .setMessage(ss)
            .setPositiveButton(
              applicationContext.getString(R.string.open_settings)
            ) { dialog: DialogInterface, _: Int -> dialog.dismiss()
              val intent = Intent()
              intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
              val uri = Uri.fromParts("package", this.packageName, null)
              intent.data = uri
              this.startActivity(intent) }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)
          val dialog1 = builder.create()
          dialog1.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
          dialog1.show()
          val civ = ContextCompat.getColor(applicationContext, R.color.blue)
          val p = dialog1.getButton(DialogInterface.BUTTON_POSITIVE)
          p.setTextColor(civ)
          // The pager advances on any dismissal, including the one the settings button performs,
          // so a denial never traps the user on the location page.
          dialog1.setOnDismissListener {
            mViewPager.setCurrentItem(getItem() + 1, true)
          }
        }
      }
    }
  }

  /**
   * Does nothing when c is null. The dialog cannot be cancelled, so the user must press OK, which
   * opens the system location settings and advances the pager at once without waiting for a
   * result. Any exception while building or showing the dialog is only printed.
   */
  private fun showAlertDialog(c: Context?) {
    try { if (c != null) { val builder = AlertDialog.Builder(c)
        val ss: CharSequence = SpannableString(
          getString(R.string.location_warning5)
        )
        val color = ContextCompat.getColor(applicationContext, R.color.blue)
        (ss as Spannable).setSpan(
          ForegroundColorSpan(color),
          0, ss.length,
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.setTitle(c.resources.getString(R.string.app_name))
          .setMessage(ss)
          .setPositiveButton(c.resources.getString(android.R.string.ok)
          ) { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivityForResult(intent, REQUEST_CHECK_SETTINGS)
            mViewPager.setCurrentItem(getItem() + 1, true)
          }
          .setIcon(android.R.drawable.ic_dialog_alert)
          .setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()
        val civ = ContextCompat.getColor(applicationContext, R.color.blue )
        val p = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        p.setTextColor(civ)
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }




  private fun ChangeLanguage(lang: String) {
    // Locale lowercases the language, so "EN" becomes "en". Strings resolved through these
    // resources after this call use that locale.
    myLocale = Locale(lang)
    val res = resources
    val dm = res.displayMetrics
    val conf = res.configuration
    conf.locale = myLocale
    res.updateConfiguration(conf, dm)
  }
}
