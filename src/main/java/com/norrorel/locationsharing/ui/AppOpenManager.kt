package com.norrorel.locationsharing.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.norrorel.locationsharing.AppClass

/**
 * App-open ads: each time the app comes back to the foreground a full-screen ad is requested and
 * shown over the activity that opened, unless the user has paid meanwhile.
 */
class AppOpenManager(private val application: AppClass) : Application.ActivityLifecycleCallbacks {
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
        if (startedActivities == 1 && !SharedPreferencesManager.getBooleanValue(application, "is_paid_safe")) {
            val adUnit = "" + SharedPreferencesManager.getSomeStringValue(application, "all_interstitial_id")
            InterstitialAd.load(activity, adUnit, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    if (!activity.isFinishing) ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                }
            })
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
