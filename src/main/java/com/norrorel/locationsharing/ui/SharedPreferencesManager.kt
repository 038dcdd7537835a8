/*
 * Keeps app settings in one private SharedPreferences file and bundles UI helpers around it: a
 * connectivity check, no-internet, success, error and login-expired dialogs, Firebase Analytics
 * logging, an app restart and a full-screen ad flow. The ad path runs loadAd → showInterstitial →
 * checkForInternet → setAds → InterstitialAd.load, and its callbacks finally call
 * AdLoadFail.doIntent. The object's fields progressBar, mInterstitialAd and adDialog are shared by
 * every ad request, so showInterstitial must assign adDialog before setAds' callbacks dismiss it.
 * The success dialogs read preference flags to decide whether closing them triggers an ad.
 */
package com.norrorel.locationsharing.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrorel.locationsharing.R
import java.util.Locale

@SuppressLint("NewApi")
object SharedPreferencesManager {

    /**
     * Name of the preferences file that every getter and setter here reads and writes.
     */
    private const val APP_SETTINGS = "APP_SETTINGS"
    private const val TAG_LANGUAGE = "SELECTED_LANGUAGE"
    private const val TAG_LANG_CODE = "SELECTED_LANGUAGE_CODE"
    private const val IS_FIRST_TIME = "IS_FIRST_TIME"
    private const val IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch"
    private const val IS_LANGUAGE_SELECTED = "IS_LANGUAGE_SELECTED"

    /**
     * All accessors open this same file in MODE_PRIVATE, so every key shares one namespace and
     * clearAll removes them all at once.
     */
    private fun getSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(APP_SETTINGS, Context.MODE_PRIVATE)
    }

    // SET STRING VALUES TO LOCAL STORAGE
    /** using: setSomeStringValue(context, "setKey", "setStringValue")
     * @setKey -> Keys to store the value
     * @setStringValue -> the text to store */
    @JvmStatic
    fun setSomeStringValue(context: Context, setKey: String?, setStringValue: String?){
        // apply() updates the in-memory copy at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        val editor = getSharedPreferences(context).edit()
        editor.putString(setKey, setStringValue)
        editor.apply()
    }

    // GET STRING VALUES FROM LOCAL STORAGE
    /** using: getSomeStringValue(context, "getKey")
     * @getKey -> Key to get the value
     * returns "no" when nothing is stored under the key */
    @JvmStatic
    fun getSomeStringValue(context: Context?, getKey: String?): String {
        // A missing key, or one stored as null, yields "no". A null context throws
        // NullPointerException from the !! before anything is read.
        return getSharedPreferences(context!!).getString(getKey, "no") ?: "no"
    }

    // Used to clear all the shared Preference value in one go
    @JvmStatic
    fun clearAll(context:Context){
        val editor = getSharedPreferences(context).edit()
        // Removes every key in APP_SETTINGS, including the ad flags such as is_paid_safe that
        // yesSuccess reads.
        editor.clear().apply()
    }

    // for getting some Boolean value
    fun getBooleanValue(context: Context, getKey: String?): Boolean {
        // A missing key reads as false, so an unset is_paid_safe counts as not paid.
        return getSharedPreferences(context).getBoolean(getKey, false)
    }

    // for setting some Boolean value
    fun setBooleanValue(context: Context, setKey: String?, setBooleanValue: Boolean) {
        val editor = getSharedPreferences(context).edit()
        editor.putBoolean(setKey, setBooleanValue)
        editor.apply()
    }

    //for setting Int Value
    fun setIntValue(context: Context, setKey: String?, setIntValue: Int){
        val editor = getSharedPreferences(context).edit()
        editor.putInt(setKey, setIntValue)
        editor.apply()
    }

    //for getting Int Value
    fun getIntValue(context: Context, getKey: String?): Int {
        // A missing key reads as 0.
        return getSharedPreferences(context).getInt(getKey, 0)
    }

    // Used to convert the first character of name into capital
    fun capitalFirst(string: String): String {
        // Strings of length 0 or 1 come back unchanged, so "a" stays "a". Longer ones get the
        // first letter upper-cased and the rest lower-cased with the default locale, e.g. "hELLO"
        // becomes "Hello".
        return when (string.length) {
            0 -> {
                "" + string
            }
            1 -> {
                "" + string
            }
            else -> {
                "" + string.substring(0, 1).uppercase(Locale.getDefault()) + "" + string.substring(1).lowercase(Locale.getDefault())
            }
        }
    }

    // Used to check the internet connection
    @SuppressLint("ObsoleteSdkInt")
    fun checkForInternet(context: Context): Boolean {
        // Returns true only when an active network exists and reports a transport this method
        // accepts; any null along the way returns false.
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // if the android version is equal to M or greater than M
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Returns a Network object corresponding to the currently active default data network.
            val network = connectivityManager.activeNetwork ?: return false

            // Representation of the capabilities of an active network.
            val activeNetwork =
                connectivityManager.getNetworkCapabilities(network) ?: return false

            // Only Wi-Fi or cellular transport counts; for example, an active network with just
            // Ethernet transport returns false.
            return when {
                // Indicates this network uses a Wi-Fi transport, or WiFi has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true

                // Indicates this network uses a Cellular transport. or Cellular has network connectivity
                activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true

                // else return false
                else -> false
            }
        }
        else{
            // if the android version is below M
            @Suppress("DEPRECATION") val networkInfo =
                connectivityManager.activeNetworkInfo ?: return false
            // Before API 23 the deprecated NetworkInfo is used, and its isConnected state is the
            // result.
            @Suppress("DEPRECATION")
            return networkInfo.isConnected
        }
    }

    // Used to show no Internet Connection Dialog
    fun noInternet(context: Context) {
        // The window background is made transparent so only the layout's own card shapes show.
        val dialog = Dialog(context)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.internet_error)
        val retryCard = dialog.findViewById<CardView>(R.id.retry_card)

        // Retry only logs the tap and closes the dialog; it does not repeat the action that found
        // no connection.
        retryCard.setOnClickListener{
            firebaseLog(context, "noInternetRetry_android", "noInternetRetry", "noInternetRetry", "SharedPreferencesManager")
            dialog.dismiss()
        }

        dialog.show()
    }

    // Used to show success Dialog
    fun yesSuccess(context: Activity, displayMessage: String) {
        // Any exception while building or showing the dialog is swallowed, so a failure simply
        // shows nothing.
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.success_dialog)
            val okay = dialog.findViewById<CardView>(R.id.okay_card)
            val message = dialog.findViewById<TextView>(R.id.message)
            message.text = "" + displayMessage

            okay!!.setOnClickListener {
                // An ad follows OK only when is_paid_safe is false and all_interstitial_status is
                // true. The unit ID comes from all_interstitial_id, and "no" is passed when that
                // key is missing. With no class and no fragment, the ad's continuation does
                // nothing, so the user stays on the current screen.
                if (!getBooleanValue(context, "is_paid_safe") && getBooleanValue(context, "all_interstitial_status")) {
                    loadAd(context, context, getSomeStringValue(context, "all_interstitial_id")!!, "all actions", null,
                        null)
                }
                firebaseLog(context, "yesSuccess_android", "okay", "okay", "SharedPreferencesManager")
                dialog.dismiss()
            }

            dialog.show()

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Success Dialog")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "${message.text}")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Success")

            // The event is named after the calling Activity's simple class name. ITEM_NAME is read
            // back from the TextView after the message is set.
            mFirebaseAnalytics!!.logEvent(context.javaClass.simpleName, bundle)
        }
        catch (e: Exception) {}
    }

    // Used to show success Dialog
    fun yesSuccess(context: Activity, displayMessage: String, action: String, action_id: String) {
        try {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.success_dialog)
            val okay = dialog.findViewById<CardView>(R.id.okay_card)
            val message = dialog.findViewById<TextView>(R.id.message)
            message.text = "" + displayMessage

            okay!!.setOnClickListener {
                // Works like the other overload, but the caller names the flag key (action) and
                // the ad unit ID key (action_id) instead of the fixed all_interstitial_* keys.
                if (!getBooleanValue(context, "is_paid_safe") && getBooleanValue(context, "" + action)) {
                    loadAd(context, context, getSomeStringValue(context, "" + action_id)!!, "all actions", null,
                        null)
                }
                firebaseLog(context, "yesSuccess_android", "okay", "okay", "SharedPreferencesManager")
                dialog.dismiss()
            }

            dialog.show()

            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Success Dialog")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "${message.text}")
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Success")

            mFirebaseAnalytics!!.logEvent(context.javaClass.simpleName, bundle)
        }
        catch (e: Exception) {}
    }

    // Used to show error Dialog
    fun noFail(context: Context, displayMessage: String) {
        // Takes a plain Context, not an Activity, because this dialog never triggers an ad. Errors
        // are swallowed as in yesSuccess.
        try {
            val dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.error_dialog)

            val retryCard = dialog.findViewById<CardView>(R.id.okay_card)
            val message = dialog.findViewById<TextView>(R.id.message)
            message.text = "" + displayMessage

            retryCard.setOnClickListener{
                firebaseLog(context, "noFail_android", "retryCard", "retryCard", "SharedPreferencesManager")
                dialog.dismiss()
            }

            dialog.show()
        }
        catch (e: Exception) {}
    }

    /**
     * Reassigned from each new ad loading dialog; it only refers to the most recent one.
     */
    lateinit var progressBar: LottieAnimationView

    /**
     * Holds the last loaded ad. It is cleared when a load fails or after the shown ad is
     * dismissed.
     */
    var mInterstitialAd: InterstitialAd? = null
    /**
     * setAds' callbacks read this field when they fire, so they dismiss whichever dialog
     * showInterstitial created last. Calling setAds before any showInterstitial throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adDialog : Dialog

    /**
     * A single continuation used for both outcomes: it runs when the ad fails to load and again
     * after a shown ad is closed.
     */
    interface AdLoadFail{
        fun doIntent()
    }

    // Used to show Full Screen Ad
    fun showInterstitial(context: Context, activity: Activity, adUnit: String, className: String, viewName: String, adLoadFail: AdLoadFail){
        adDialog = Dialog(activity)
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        adDialog.setCancelable(true)
        adDialog.setContentView(R.layout.ad_load_dialog)
        // The loading dialog is shown before the connectivity check; offline, it is dismissed again.
        adDialog.show()

        // The loading layout must contain a view with id progressBar. findViewById returns null
        // otherwise, and assigning that to this non-null field throws.
        progressBar = adDialog.findViewById(R.id.progressBar)
        progressBar.visibility = View.VISIBLE

        // if internet is present then Ad will show
        if(checkForInternet(context)) {
            // When online, the loading dialog stays up until setAds' load callback dismisses it.
            setAds(context, activity, adUnit, className, viewName, adLoadFail)
        }
        // if internet is not present then failure dialog will show
        else {
            adDialog.dismiss()
            noInternet(context)
        }
    }

    // Used to set Full screen Ad
    fun setAds(context: Context, activity: Activity, adUnit: String, className: String, viewName: String, adLoadFail: AdLoadFail){
        // Logs an AD_REQUEST event whose name joins className, a space and the AdRequest object's
        // string form.
        val adRequest = AdRequest.Builder().build()
        val mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity)

        var bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "$viewName")
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AD_REQUEST")
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial")
        mFirebaseAnalytics.logEvent(className + " " + adRequest, bundle)

        InterstitialAd.load(context, "" + adUnit, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // On failure the loading dialog closes and the ad is dropped. doIntent runs at
                // once, so the caller's next step still happens without an ad.
                adDialog.dismiss()
                mInterstitialAd = null

                adLoadFail.doIntent()

                Log.v("000000", "000000" + loadAdError.message)

                var bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "$viewName")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AD_FAILED")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial")
                mFirebaseAnalytics.logEvent(className + "+AD_FAILED", bundle)
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                val responseInfo = interstitialAd.responseInfo
                val loadedAdapterResponseInfo = responseInfo.loadedAdapterResponseInfo
                // The mediation adapter's class name is captured here so the paid-event handler
                // can report it as "network".
                val adapterClassName = loadedAdapterResponseInfo!!.adapterClassName

                mInterstitialAd = interstitialAd
                // Revenue is reported in micro-units, so an ad worth 0.002 in its currency arrives
                // as valueMicros 2000.
                mInterstitialAd!!.onPaidEventListener =
                    OnPaidEventListener { adValue ->
                        val bundle1 = Bundle()
                        bundle1.putLong("value", adValue.valueMicros)
                        bundle1.putString("currency", adValue.currencyCode)
                        bundle1.putInt("precision", adValue.precisionType)
                        bundle1.putString("adunitid", "$adUnit")
                        bundle1.putString("network", adapterClassName)
                        mFirebaseAnalytics.logEvent("paid_ad_impression", bundle1)
                    }

                mInterstitialAd = interstitialAd
                // The loading dialog is closed before show() so it does not sit above the
                // full-screen ad.
                adDialog.dismiss()

                if (mInterstitialAd != null) {
                    mInterstitialAd!!.show(activity)

                    mInterstitialAd!!.fullScreenContentCallback = object: FullScreenContentCallback() {
                        // The continuation runs only after the user closes the ad, not when it
                        // first appears.
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            mInterstitialAd = null

                            adLoadFail.doIntent()
                        }

                        // Impressions are logged under the event name className + "+AD_RENDERED".
                        override fun onAdImpression() {
                            var bundle = Bundle()
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "$viewName")
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AD_IMPRESSION")
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial")
                            mFirebaseAnalytics.logEvent(className + "+AD_RENDERED", bundle)
                        }
                    }
                }
                else {
                    Log.v("000000", "000000")
                    adLoadFail.doIntent()
                }

                // AD_LOADED is logged after the show call, whichever branch ran.
                var bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "$viewName")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "AD_LOAD")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial")
                mFirebaseAnalytics.logEvent(className + "+AD_LOADED", bundle)
            }
        })
    }

    // Used to log Firebase Event
    fun firebaseLog(context: Context, itemId: String, itemName: String, contentType: String, eventName: String) {
        // Nothing is logged while offline, and any Analytics error is swallowed. eventName becomes
        // the Firebase event name; calls in this object pass "SharedPreferencesManager".
        try {
            if(checkForInternet(context)) {
                val mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)
                val bundle = Bundle()
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "$itemId")
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "$itemName")
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "$contentType")
                mFirebaseAnalytics!!.logEvent("$eventName", bundle)
            }
        } catch (e: Exception) {}
    }

    // Used to show Login Expire Dialog
    fun loginExpired(context: Context) {
        val dialog = Dialog(context)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the button, which restarts the app, is the only way out.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.error_dialog)
        val retryCard = dialog.findViewById<CardView>(R.id.okay_card)
        val message = dialog.findViewById<TextView>(R.id.message)
        message.text = "" + context.getString(R.string.login_expire)

        retryCard.setOnClickListener {
            firebaseLog(context, "loginExpired_android", "retry", "retry", "SharedPreferencesManager")
            dialog.dismiss()
            restartAPP(context)
        }

        dialog.show()
    }

    // Restarts the app from the splash screen and clears the app's data
    fun restartAPP(context: Context) {
        try {
            // On API 19 and higher, SplashScreen is started first. clearApplicationUserData then
            // wipes the app's data, including this preferences file, and the system kills the
            // process.
            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                // writing for Android KitKat and upper version devices.
                context.startActivity(Intent(context, SplashScreen::class.java))
                val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                am.clearApplicationUserData()
            }
            else {
                // writing for Below KitKat devices.
                context.startActivity(Intent(context, SplashScreen::class.java))
                val packageName = context.packageName
                val runtime = Runtime.getRuntime()
                // Below API 19, the package's data is cleared by running the pm clear shell
                // command on this package name.
                runtime.exec("pm clear $packageName")
            }
        }
        catch (e: Exception){
            // Failures are only printed; the caller gets no signal that the restart did not
            // happen.
            e.printStackTrace()
        }
    }

    // Used to load Full Screen Ad, opening adCloseIntent afterwards when no fragment is given
    fun loadAd(activity: Activity, context: Context, adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {
        // Arguments are reordered into showInterstitial's (className, viewName) slots: this
        // function's viewName becomes className, and "After Circle Added" becomes viewName. A call
        // with "all actions" therefore logs events such as "all actions+AD_LOADED".
        showInterstitial(context, activity, adUnitId, viewName,"After Circle Added", object : SharedPreferencesManager.AdLoadFail{
            override fun doIntent() {
                // The continuation starts adCloseIntent only when no fragment is given and the
                // class is non-null. If a fragment is passed, it does nothing.
                if (adCloseFragment == null && adCloseIntent != null) {
                    val intent = Intent(context, adCloseIntent)
                    context.startActivity(intent)
                }
            }
        })
    }
}
