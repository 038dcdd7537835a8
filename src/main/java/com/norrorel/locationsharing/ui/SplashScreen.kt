/*
 * Runs the launch screen: it makes the status bar transparent, applies the saved language, counts
 * app opens, copies Firebase Remote Config values into SharedPreferences and restores Play Billing
 * subscriptions. It then waits two seconds and either shows a splash interstitial or moves on to
 * MainActivity or LoginPage. The remote-config copy, the purchase restore and the delayed
 * navigation all run at the same time and share state through SharedPreferences keys such as
 * is_paid_safe and splash_interstitial_status, so the delayed check sees whatever has been written
 * by then. config_remote must run before fetchOffer, and restoringPurchase must build
 * billingClient before handlePurchase uses it.
 */
package com.norrorel.locationsharing.ui

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.iap.ConnectionClass
import com.norrorel.locationsharing.iap.Security
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getBooleanValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getIntValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getSomeStringValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setBooleanValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setIntValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setSomeStringValue
import com.norrorel.locationsharing.ui.home.LoginPage
import java.io.IOException
import java.util.Locale

/**
 * Registers itself as the PurchasesUpdatedListener of the BillingClient built in
 * restoringPurchase, so purchase updates from that client arrive in onPurchasesUpdated below.
 */
class SplashScreen : AppCompatActivity(), PurchasesUpdatedListener {
    var mFirebaseAnalytics: FirebaseAnalytics? = null
        private set
    /**
     * Holds the Locale most recently applied by ChangeLanguage.
     */
    private var myLocale: Locale? = null
    /**
     * Assigned only in config_remote; if fetchOffer ran first, reading it would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var remoteConfig: FirebaseRemoteConfig
    /**
     * Holds a loaded splash interstitial from onAdLoaded until it is dismissed or fails to show,
     * when it is set back to null.
     */
    private var mInterstitialAd: InterstitialAd? = null
    /**
     * Null until restoringPurchase builds it; handlePurchase dereferences it with !!, so it must
     * only run after that build.
     */
    private var billingClient: BillingClient? = null
    /**
     * Set by onPurchasesUpdated to the name of the billing response code for the error cases it
     * lists; those cases show no toast.
     */
    private var message: String = ""
    /**
     * The window flags are set before setContentView, and config_remote runs before fetchOffer.
     * The purchase restore starts after the delayed navigation has been posted, so both are
     * pending at the same time.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // API 19 and 20 have no statusBarColor, so on those versions the translucent-status flag
        // is the way to let content show behind the bar.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                true
            )
        }
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE keeps
        // the reported insets the same while bars show or hide, so the layout does not jump.
        if (Build.VERSION.SDK_INT >= 19) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
        //make fully Android Transparent Status bar
        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21+ the translucent flag is cleared because statusBarColor has no effect
            // while FLAG_TRANSLUCENT_STATUS is set. The transparent colour is set right after.
            setWindowFlag(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                false
            )
            window.statusBarColor = Color.TRANSPARENT
        }
        // Inflated after the window flags, so the first frame is drawn with the transparent bar.
        setContentView(R.layout.activity_new_splash)

        // The !! below throws if the stored value is null. Any value other than "no" is passed
        // straight to ChangeLanguage.
        val languageCode = getSomeStringValue(applicationContext, "SELECTED_LANGUAGE_CODE" )
        // Example: stored "no" gives ChangeLanguage("EN"), and stored "fr" gives
        // ChangeLanguage("fr").
        if (languageCode=="no")
        {
            ChangeLanguage("EN")
        }
        else
             ChangeLanguage(languageCode!!)
        // The returned count is discarded here; only the stored counters matter.
        incrementAppOpenCount()
        // Must come before fetchOffer, which reads the lateinit remoteConfig that this call
        // assigns.
        config_remote()
        fetchOffer()
        // Passes "onCreate" for the first three arguments and the activity's localClassName for
        // the last.
        SharedPreferencesManager.firebaseLog(this,"onCreate","onCreate","onCreate",localClassName.toString())

        // Handler() with no Looper binds to the calling thread's Looper, which is the main thread
        // in onCreate. After 2000 ms the block reads is_paid_safe. A paid user goes straight to
        // jump. An unpaid user gets loadAd when splash_interstitial_status is true, and jump
        // otherwise. Both flags may still hold values from an earlier launch if the billing query
        // or remote fetch has not finished yet.
        Handler().postDelayed(
            {
                if (!getBooleanValue(applicationContext,"is_paid_safe"))
                {
                    if (getBooleanValue(applicationContext,"splash_interstitial_status"))
                    {
                        loadAd()
                    }
                    else
                    {
                        jump()
                    }
                }

                else
                {
                    jump()
                }
            }, 2000)


            // Called after the delayed block is posted; its async callbacks may change
            // is_paid_safe before or after that block runs.
            restoringPurchase()
    }

    /**
     * Builds the BillingClient, connects, and on a successful connection queries active
     * subscriptions. A non-empty result is passed purchase by purchase to handlePurchase; an empty
     * result clears the paid flags.
     */
    fun restoringPurchase(){

        // Uses this activity as the purchases-updated listener, so later purchase events also go
        // to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener(this).build()

        // Connecting is asynchronous; every use of the client happens inside these callbacks or
        // after them.
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only an OK setup result leads to the subscription query; any other code ends in
                // the error toast below.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    // The BillingClient is ready. You can query purchases here.
                    val params = QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.SUBS).build()
                    // The callback's BillingResult is not checked; only the size of the list
                    // decides the branch. Only SUBS products are queried, so one-time products are
                    // not seen here.
                    billingClient!!.queryPurchasesAsync(params) { billingResultSuccess, list ->

                        if (list.size>0)
                        {
                            for (i in list)
                                handlePurchase(i)
                        }

                        else
                        {
                            // No active subscription, so all four stored entitlement flags are
                            // reset; the next delayed check treats the user as unpaid.
                            setBooleanValue(applicationContext, "is_paid_safe", false)
                            setBooleanValue(applicationContext, "is_platinum_user", false)
                            setBooleanValue(applicationContext, "is_gold_user", false)
                            setBooleanValue(applicationContext, "is_silver_user", false)
                        }
                    }

                } else {

                    // Shows the error string followed by the client's debug message; stored flags
                    // are left as they were.
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.error) + billingResult.debugMessage,
                        Toast.LENGTH_SHORT
                    ).show()

                }
            }

            // Only a toast is shown; nothing in this callback starts a new connection.
            override fun onBillingServiceDisconnected() {

                Toast.makeText(applicationContext,
                        getString(R.string.service_disc), Toast.LENGTH_SHORT).show()

            }
        })




    }



    /**
     * Chooses the next screen from the stored access token and closes the splash. It is reached
     * from the delayed block, from an ad load failure, and from ad dismissal or show failure.
     */
    private fun jump() {
        // Once finish() has run, any later call returns here, so a second callback cannot start a
        // second screen.
        if (isFinishing) {
            return
        }
        // toString on a null value gives the four-character text "null", which fails the length
        // test below and leads to LoginPage.
        val refreshedToken = getSomeStringValue(applicationContext, "acc_token").toString()

        // Tokens longer than 10 characters count as signed in. Example: a 12-character token goes
        // to MainActivity; "null" with length 4 goes to LoginPage.
        if (refreshedToken.length > 10) {
            // Forwards the launching intent's "menu" extra. The ""+ concatenation turns a missing
            // extra into the text "null", not a null extra.
            val menu=  intent.getStringExtra("menu")
            val i = Intent(applicationContext, MainActivity::class.java)
            i.putExtra("menu" ,""+menu)
            startActivity(i)
            finish()
        } else {
            // The login screen is started with no extras; the "menu" value is not passed on this
            // path.
            startActivity(
                Intent(
                    this,
                    LoginPage::class.java
                )
            )
            finish()
        }
    }


    /**
     * Reads the stored open count, adds one and saves it. For counts of 4 or less it also sets
     * appRepeatCount to 1; above 4 that key is left alone. Example: stored 0 gives 1 and
     * appRepeatCount=1; stored 4 gives 5 and appRepeatCount keeps its value.
     */
    private fun incrementAppOpenCount(): Int {
        var appOpenCount = getIntValue(applicationContext, "appOpenCount")
        appOpenCount++
        setIntValue(applicationContext, "appOpenCount",appOpenCount)
        if (appOpenCount > 4) {
        } else {
            setIntValue(applicationContext, "appRepeatCount",1)
        }
        return appOpenCount
    }

    /**
     * Changes the app Resources configuration in place. Resource lookups after this call, such as
     * the getString calls in the billing toasts, use the new locale.
     */
    private fun ChangeLanguage(lang: String) {
        // Locale lowercases the language argument, so "EN" becomes language "en".
        myLocale = Locale(lang)
        val res: Resources = resources
        val dm: DisplayMetrics = res.displayMetrics
        val conf: Configuration = res.configuration
        // Uses the older Configuration.locale field and updateConfiguration, both deprecated on
        // newer APIs but still applied here.
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }


    /**
     * Assigns the shared Remote Config instance and starts two async tasks, the settings update
     * and the XML defaults. Neither task is awaited before fetchOffer runs.
     */
    fun config_remote()
    {
        remoteConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // A fetch within 60 seconds of the last successful one returns cached values instead
            // of contacting the server.
            minimumFetchIntervalInSeconds = 60
        }
       remoteConfig.setConfigSettingsAsync(configSettings)
        // Keys missing from the server or not yet fetched fall back to the values in this XML
        // resource.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }
    /**
     * Fetches and activates Remote Config, then copies each key into SharedPreferences under the
     * same name, where the key names suggest the banner, interstitial and link settings are kept.
     * Nothing is copied if the fetch fails, so stored values from the last success remain.
     */
    fun fetchOffer()
    {
        // The completion listener runs on the main thread, usually after onCreate has returned, so
        // it races with the two-second navigation check.
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener {
                // Logs a fixed marker each time the fetch task completes, whether or not it
                // succeeded.
                Log.v("-------q","-------q")
                // Keys are written one by one in the order below; an exception stops the loop
                // partway, and the keys written before it stay saved.
                if (it.isSuccessful) {
                    try {
                        // Banner settings come in pairs: a boolean "_status" key and a string
                        // "_id" key for each screen.
                        setBooleanValue(
                            applicationContext,
                            "join_circle_banner_status",
                            remoteConfig.getBoolean("join_circle_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "join_circle_banner_id",
                            remoteConfig.getString("join_circle_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "kid_list_banner_status",
                            remoteConfig.getBoolean("kid_list_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "kid_list_banner_id",
                            remoteConfig.getString("kid_list_banner_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "chat_group_banner_status",
                            remoteConfig.getBoolean("chat_group_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "chat_group_banner_id",
                            remoteConfig.getString("chat_group_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "over_speed_banner_status",
                            remoteConfig.getBoolean("over_speed_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "over_speed_banner_id",
                            remoteConfig.getString("over_speed_banner_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "battery_alert_banner_status",
                            remoteConfig.getBoolean("battery_alert_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "battery_alert_banner_id",
                            remoteConfig.getString("battery_alert_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "request_reject_banner_status",
                            remoteConfig.getBoolean("request_reject_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "request_reject_banner_id",
                            remoteConfig.getString("request_reject_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "notification_list_banner_status",
                            remoteConfig.getBoolean("notification_list_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "notification_list_banner_id",
                            remoteConfig.getString("notification_list_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "manage_circle_banner_status",
                            remoteConfig.getBoolean("manage_circle_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "manage_circle_banner_id",
                            remoteConfig.getString("manage_circle_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "profile_update_banner_status",
                            remoteConfig.getBoolean("profile_update_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "profile_update_banner_id",
                            remoteConfig.getString("profile_update_banner_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "settings_banner_status",
                            remoteConfig.getBoolean("settings_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "settings_banner_id",
                            remoteConfig.getString("settings_banner_id")
                        )

                        // The "isssue" spelling is part of both the remote key and the stored key;
                        // the two must match exactly for the value to reach readers of this
                        // preference.
                        setBooleanValue(
                            applicationContext,
                            "location_isssue_banner_status",
                            remoteConfig.getBoolean("location_isssue_banner_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "location_isssue_banner_id",
                            remoteConfig.getString("location_isssue_banner_id")
                        )


                        // Interstitial settings start here, with the same status/id pairing as the
                        // banners.
                        setBooleanValue(
                            applicationContext,
                            "all_interstitial_status",
                            remoteConfig.getBoolean("all_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "all_interstitial_id",
                            remoteConfig.getString("all_interstitial_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "join_circle_interstitial_status",
                            remoteConfig.getBoolean("join_circle_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "join_circle_interstitial_id",
                            remoteConfig.getString("join_circle_interstitial_id")
                        )

                        // The delayed block in onCreate reads this flag, and loadAd reads the
                        // matching id below, from SharedPreferences. A value fetched in this
                        // launch is used only if it is stored before that block runs.
                        setBooleanValue(
                            applicationContext,
                            "splash_interstitial_status",
                            remoteConfig.getBoolean("splash_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "splash_interstitial_id",
                            remoteConfig.getString("splash_interstitial_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "manage_circle_interstitial_status",
                            remoteConfig.getBoolean("manage_circle_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "manage_circle_interstitial_id",
                            remoteConfig.getString("manage_circle_interstitial_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "add_circle_interstitial_status",
                            remoteConfig.getBoolean("add_circle_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "add_circle_interstitial_id",
                            remoteConfig.getString("add_circle_interstitial_id")
                        )
                        // From here some pairs write the id before the status; the order makes no
                        // difference because each pair is written on its own.
                        setSomeStringValue(
                            applicationContext,
                            "battery_alert_interstitial_id",
                            remoteConfig.getString("battery_alert_interstitial_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "battery_alert_interstitial_status",
                            remoteConfig.getBoolean("battery_alert_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "inreject_circle_approve_request_interstitial_id",
                            remoteConfig.getString("inreject_circle_approve_request_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "inreject_circle_approve_request_interstitial_status",
                            remoteConfig.getBoolean("inreject_circle_approve_request_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_info_leave_interstitial_id",
                            remoteConfig.getString("circle_info_leave_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_info_leave_interstitial_status",
                            remoteConfig.getBoolean("circle_info_leave_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_info_remove_member_interstitial_id",
                            remoteConfig.getString("circle_info_remove_member_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_info_remove_member_interstitial_status",
                            remoteConfig.getBoolean("circle_info_remove_member_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_place_update_alert_interstitial_id",
                            remoteConfig.getString("circle_place_update_alert_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_place_update_alert_interstitial_status",
                            remoteConfig.getBoolean("circle_place_update_alert_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_places_delete_place_interstitial_id",
                            remoteConfig.getString("circle_places_delete_place_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_places_delete_place_interstitial_status",
                            remoteConfig.getBoolean("circle_places_delete_place_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_places_update_showonmap_interstitial_id",
                            remoteConfig.getString("circle_places_update_showonmap_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_places_update_showonmap_interstitial_status",
                            remoteConfig.getBoolean("circle_places_update_showonmap_interstitial_status")
                        )
                        setSomeStringValue(
                            applicationContext,
                            "circle_update_speed_alert_interstitial_id",
                            remoteConfig.getString("circle_update_speed_alert_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "circle_update_speed_alert_interstitial_status",
                            remoteConfig.getBoolean("circle_update_speed_alert_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "delete_circle_interstitial_id",
                            remoteConfig.getString("delete_circle_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "delete_circle_interstitial_status",
                            remoteConfig.getBoolean("delete_circle_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "disable_location_interstitial_id",
                            remoteConfig.getString("disable_location_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "disable_location_interstitial_status",
                            remoteConfig.getBoolean("disable_location_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "enable_location_interstitial_id",
                            remoteConfig.getString("enable_location_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "enable_location_interstitial_status",
                            remoteConfig.getBoolean("enable_location_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "inrequest_circle_approve_request_interstitial_id",
                            remoteConfig.getString("inrequest_circle_approve_request_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "inrequest_circle_approve_request_interstitial_status",
                            remoteConfig.getBoolean("inrequest_circle_approve_request_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "kid_editname_update_interstitial_id",
                            remoteConfig.getString("kid_editname_update_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "kid_editname_update_interstitial_status",
                            remoteConfig.getBoolean("kid_editname_update_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "leave_circle_interstitial_id",
                            remoteConfig.getString("leave_circle_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "leave_circle_interstitial_status",
                            remoteConfig.getBoolean("leave_circle_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "profile_edit_name_interstitial_id",
                            remoteConfig.getString("profile_edit_name_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "profile_edit_name_interstitial_status",
                            remoteConfig.getBoolean("profile_edit_name_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "profile_edit_number_interstitial_id",
                            remoteConfig.getString("profile_edit_number_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "profile_edit_number_interstitial_status",
                            remoteConfig.getBoolean("profile_edit_number_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "remove_kid_interstitial_id",
                            remoteConfig.getString("remove_kid_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "remove_kid_interstitial_status",
                            remoteConfig.getBoolean("remove_kid_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "rename_circle_interstitial_id",
                            remoteConfig.getString("rename_circle_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "rename_circle_interstitial_status",
                            remoteConfig.getBoolean("rename_circle_interstitial_status")
                        )

                        // Keys with "_reward_interstitial" names are copied in the same status/id
                        // way.
                        setSomeStringValue(
                            applicationContext,
                            "add_circle_reward_interstitial_id",
                            remoteConfig.getString("add_circle_reward_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "add_circle_reward_interstitial_status",
                            remoteConfig.getBoolean("add_circle_reward_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "create_circle_reward_interstitial_id",
                            remoteConfig.getString("create_circle_reward_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "create_circle_reward_interstitial_status",
                            remoteConfig.getBoolean("create_circle_reward_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "fab_reward_interstitial_id",
                            remoteConfig.getString("fab_reward_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "fab_reward_interstitial_status",
                            remoteConfig.getBoolean("fab_reward_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "places_create_reward_interstitial_id",
                            remoteConfig.getString("places_create_reward_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "places_create_reward_interstitial_status",
                            remoteConfig.getBoolean("places_create_reward_interstitial_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "track_member_reward_interstitial_id",
                            remoteConfig.getString("track_member_reward_interstitial_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "track_member_reward_interstitial_status",
                            remoteConfig.getBoolean("track_member_reward_interstitial_status")
                        )

                        // Flags with no paired id, copied as plain booleans.
                        setBooleanValue(
                            applicationContext,
                            "continue_with_ads_button_status",
                            remoteConfig.getBoolean("continue_with_ads_button_status")
                        )
                        setBooleanValue(
                            applicationContext,
                            "kid_list_button_status",
                            remoteConfig.getBoolean("kid_list_button_status")
                        )
                        // Stored as a plain string like the ad ids, with no check that it is
                        // non-empty.
                        setSomeStringValue(
                            applicationContext,
                            "weather_key_id",
                            remoteConfig.getString("weather_key_id")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "places_add_interstitial_id",
                            remoteConfig.getString("places_add_interstitial_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "places_add_interstitial_status",
                            remoteConfig.getBoolean("places_add_interstitial_status")
                        )
                        // The "sos_setup_done" pair uses the same status/id pattern.
                        setSomeStringValue(
                            applicationContext,
                            "sos_setup_done_id",
                            remoteConfig.getString("sos_setup_done_id")
                        )

                        setBooleanValue(
                            applicationContext,
                            "sos_setup_done_status",
                            remoteConfig.getBoolean("sos_setup_done_status")
                        )

                        // "exit_dialog_native" id and status are copied as another pair.
                        setSomeStringValue(
                            applicationContext,
                            "exit_dialog_native_id",
                            remoteConfig.getString("exit_dialog_native_id")
                        )
                        setBooleanValue(
                            applicationContext,
                            "exit_dialog_native_status",
                            remoteConfig.getBoolean("exit_dialog_native_status")
                        )



                        // Link values are kept as strings, each with its own boolean status.
                        setSomeStringValue(
                            applicationContext,
                            "playstore_link",
                            remoteConfig.getString("playstore_link")
                        )
                        setBooleanValue(
                            applicationContext,
                            "playstore_link_status",
                            remoteConfig.getBoolean("playstore_link_status")
                        )

                        setSomeStringValue(
                            applicationContext,
                            "website_link",
                            remoteConfig.getString("website_link")
                        )
                        setBooleanValue(
                            applicationContext,
                            "website_link_status",
                            remoteConfig.getBoolean("website_link_status")
                        )

                        // Stored as text; nothing here converts it to a number or checks its
                        // format.
                        setSomeStringValue(
                            applicationContext,
                            "home_screen_refresh_time",
                            remoteConfig.getString("home_screen_refresh_time")
                        )

                    } catch (e: Exception) {
                        // Any exception from the getters or setters is printed; keys written
                        // before it stay saved and the rest keep their older values.
                        e.printStackTrace()
                    }
                } else {
                    // On failure no key is overwritten, so the delayed check uses values stored
                    // earlier or the getters' own defaults.
                    Toast.makeText(this, "Fetch failed", Toast.LENGTH_SHORT).show()
                }
            }

    }

    /**
     * Loads the splash interstitial using the ad unit id stored by fetchOffer, possibly in an
     * earlier launch. On failure it goes straight to jump; on success it shows the ad at once.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()

        // The !! throws if no id has been stored under "splash_interstitial_id".
        InterstitialAd.load(this, getSomeStringValue(applicationContext, "splash_interstitial_id")!!, adRequest,
            object : InterstitialAdLoadCallback() {
                // A failed load still leads to jump, so the splash does not stay on screen waiting
                // for an ad.
                override fun onAdFailedToLoad(adError: LoadAdError) {

                    Log.e("@@@",adError.toString())
                    mInterstitialAd = null
                    jump()
                }
                // The ad is stored before showInterstitial runs, so that method's null check
                // passes on this path.
                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    Log.e("@@@", "Ad was loaded.")
                    mInterstitialAd = interstitialAd
                    showInterstitial()
                }
            }
        )

    }

    /**
     * Attaches the full-screen callback and shows the stored ad. Dismissal and show failure both
     * clear the field and call jump.
     */
    private fun showInterstitial() {
        // Show the ad if it's ready. Otherwise toast.
        if (mInterstitialAd != null) {
            // The callback is attached before show so that dismissal and failure events are not
            // missed.
            mInterstitialAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                    mInterstitialAd = null
                    jump()
                }
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    // Called when fullscreen content failed to show.
                    mInterstitialAd = null
                    jump()
                }
                override fun onAdShowedFullScreenContent() {
                    // Called when fullscreen content is shown.
                }
            }
            // Navigation waits for the dismiss callback; nothing calls jump while the ad is on
            // screen.
            mInterstitialAd?.show(this)
        } else {
            // Reached only when no ad is stored; the loadAd path sets the field just before
            // calling this method.
            Toast.makeText(this, "Ad wasn't loaded.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shared by every acknowledgePurchase call in handlePurchase. Only an OK result changes
     * ConnectionClass; other codes are ignored, and the SharedPreferences flags written next to
     * the acknowledge call stay as they are either way.
     */
    var acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                ConnectionClass.locked = false
                ConnectionClass.premium = true
            }

        }

    /**
     * Sets or clears the given bits in the window's layout flags. Example: flags 0b1010 with bits
     * 0b0010 stays 0b1010 when on is true and becomes 0b1000 when on is false.
     */
    private fun setWindowFlag(bits: Int, on: Boolean) {
        val win: Window = window
        val winParams: WindowManager.LayoutParams = win.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        // The attributes object is written back, since changing the copy alone does not update the
        // window.
        win.attributes = winParams
    }

    /**
     * Starts a consume for each purchase, then finds the first matching subscription product in
     * the else-if chain. For a PURCHASED match with a valid signature it acknowledges if needed,
     * sets is_paid_safe and one tier flag, and updates ConnectionClass. Tier flags are only ever
     * set to true here, so a list holding silver and gold purchases leaves both flags true.
     */
    fun handlePurchase(purchase: Purchase) {
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()

        // The consume result is read into a local and not used, so a failed consume leaves no
        // trace in state.
        val listener =
            ConsumeResponseListener { billingResult, s ->
                val status = billingResult.responseCode
            }

        // Issued for every purchase before its product or state is checked, and not awaited before
        // the branches below run.
        billingClient!!.consumeAsync(consumeParams, listener)


        // The product id and the PURCHASED state must both match; a PENDING purchase of this
        // product falls through to the PENDING branch further down.
        if (purchase.products.contains("pre_silver_monthly") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val original_json = purchase.originalJson
            val signature = purchase.signature
            // A failed signature check shows a toast and returns before any flag or
            // ConnectionClass field is touched for this purchase.
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                // Acknowledgement is async; the flags are written at once without waiting, and the
                // shared listener updates ConnectionClass later on OK.
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_silver_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_silver_user", true)

            }
            // Set here whether or not an acknowledgement was needed or has succeeded.
            ConnectionClass.premium = true
            ConnectionClass.locked = false


        } else if (purchase.products.contains("pre_sliver_annual") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
        {
            // Reached for the annual product id exactly as spelled in the condition above; it
            // grants the same silver flags as the monthly branch.
            val original_json = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_silver_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_silver_user", true)

            }
            ConnectionClass.premium = true
            ConnectionClass.locked = false

        }  else if (purchase.products.contains("pre_gold_monthly") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
        {
            // Gold monthly follows the same verify, acknowledge and flag steps, setting
            // is_gold_user.
            val original_json = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_gold_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_gold_user", true)

            }
            ConnectionClass.premium = true
            ConnectionClass.locked = false

        }
        else if (purchase.products.contains("pre_gold_annual") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED )
        {
            // Gold annual repeats the gold steps for its own product id.
            val original_json = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_gold_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_gold_user", true)

            }
            ConnectionClass.premium = true
            ConnectionClass.locked = false

        }  else if (purchase.products.contains("pre_platinum_monthly")  && purchase.purchaseState == Purchase.PurchaseState.PURCHASED)
        {
            // Platinum monthly follows the same steps, setting is_platinum_user.
            val original_json = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_platinum_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_platinum_user", true)

            }
            ConnectionClass.premium = true
            ConnectionClass.locked = false

        }
        else if (purchase.products.contains("pre_platinum_annual") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED )
        {
            // Platinum annual repeats the platinum steps for its own product id.
            val original_json = purchase.originalJson
            val signature = purchase.signature
            if (!verifyValidSignature(original_json, signature)) {
                // Invalid purchase
                // show error to user
                Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            // else purchase is valid
            //if item is purchased and not acknowledged
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient!!.acknowledgePurchase(
                    acknowledgePurchaseParams,
                    acknowledgePurchaseResponseListener
                )
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_platinum_user", true)


            } else {
                // Grant entitlement to the user on item purchase
                setBooleanValue(applicationContext, "is_paid_safe", true)
                setBooleanValue(applicationContext, "is_platinum_user", true)

            }
            ConnectionClass.premium = true
            ConnectionClass.locked = false

        }else if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            // Pending purchases of any product reach this branch because every branch above also
            // requires PURCHASED; no flag is changed.
            Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                .show()
        } else if (purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE) {

            // Same toast for the unspecified state, again with no flag changes.
            Toast.makeText(applicationContext, "Error : invalid Purchase", Toast.LENGTH_SHORT)
                .show()
        }
        else
        {
            // Reached only for a PURCHASED purchase of an unlisted product, since PENDING and
            // UNSPECIFIED_STATE are caught above. It clears all four flags, including any set by
            // an earlier purchase in the same loop. Example: a list of [gold monthly, unknown
            // product] sets is_gold_user and then clears it.
            setBooleanValue(applicationContext, "is_paid_safe", false)
            setBooleanValue(applicationContext, "is_platinum_user", false)
            setBooleanValue(applicationContext, "is_gold_user", false)
            setBooleanValue(applicationContext, "is_silver_user", false)
        }



    }
    /**
     * Returns the result of Security.verifyPurchase for the key constant, the signed JSON and the
     * signature; an IOException from that call counts as not verified.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            Security.verifyPurchase("YOUR_PLAY_LICENSE_PUBLIC_KEY", signedData, signature)
        } catch (e: IOException) {
            // Don't confirm this purchase's validity
            false
        }
    }
    /**
     * Called by the BillingClient built in restoringPurchase when a purchase flow updates. OK with
     * a list sends each purchase to handlePurchase; ITEM_ALREADY_OWNED queries subscriptions again
     * and handles each one; the listed error codes only set message; anything else shows a toast.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {

        // OK with a null list fails this test and matches none of the named codes, so it ends in
        // the final toast.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                handlePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            //item already purchased
            val params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build()
            // The safe call skips the query if no client has been built; the callback's
            // BillingResult is ignored, and an empty list does nothing here.
            billingClient?.queryPurchasesAsync(params) { _, list ->
                for (purchase in list) {
                    handlePurchase(purchase)
                }
            }

        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            // These error codes only set message; they show nothing and change no stored flag.
            message = "FEATURE_NOT_SUPPORTED"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            message = "BILLING_UNAVAILABLE"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            message = "USER_CANCELED"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
            message = "DEVELOPER_ERROR"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            message = "ITEM_UNAVAILABLE"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.NETWORK_ERROR) {
            message = "NETWORK_ERROR"
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            message = "SERVICE_DISCONNECTED"
        } else {
            // Any other code, including OK with a null list, shows "ERROR" followed by the
            // client's debug message.
            Toast.makeText(applicationContext, "ERROR" + billingResult.debugMessage, Toast.LENGTH_SHORT).show()
        }
    }
}
