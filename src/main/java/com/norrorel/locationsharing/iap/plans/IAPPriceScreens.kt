/*
 * Shows the plans in two swipeable tabs: a silver page at position 0 and a platinum page after it.
 * The tab labels come from the same titles array that sets the page count. Back and cancel just
 * close the screen. Restore relaunches the splash screen and closes this one. Privacy policy and
 * terms both open the single stored website link. The companion's validatePurchase posts a
 * purchase token with the saved account token and only logs the HTTP code or the failure, changing
 * no local state.
 */
package com.norrorel.locationsharing.iap.plans

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityIappriceScreensBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.validateSubscriptionResponse
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The plans screen: one tab per plan fragment, each of which buys through Play Billing, plus
 * restore, privacy policy and terms.
 */
class IAPPriceScreens : AppCompatActivity() {
    private lateinit var binding: ActivityIappriceScreensBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIappriceScreensBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SharedPreferencesManager.firebaseLog(this, "onCreate_android", "onCreate", "onCreate", localClassName)
        // Its size drives getItemCount, so a new plan needs both a title here and a branch in
        // createFragment. Every position other than 0 gets the platinum page.
        val titles = intArrayOf(R.string.silver_one, R.string.platinum)
        binding.viewPagerImageSlider.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = titles.size
            override fun createFragment(position: Int): Fragment =
                if (position == 0) IAPSilverPrice() else IAPPlatinumPrice()
        }
        // Tabs are labelled by pager position from the same titles array, so tab text and page
        // stay in step.
        TabLayoutMediator(binding.tabLayout, binding.viewPagerImageSlider) { tab, position ->
            tab.setText(titles[position])
        }.attach()
        binding.backw.setOnClickListener { finish() }
        binding.cancel.setOnClickListener { finish() }
        // SplashScreen restores the purchases the store knows of on every start.
        binding.restorePurchase.setOnClickListener {
            // With CLEAR_TOP, if a SplashScreen is already in the task, the activities above it
            // are closed instead of another copy being stacked on top.
            startActivity(Intent(this, SplashScreen::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        binding.privacyPolicy.setOnClickListener { openWebsite() }
        binding.termsConditions.setOnClickListener { openWebsite() }
    }

    private fun openWebsite() {
        // Prepending "" turns a null stored value into the text "null", which fails the http check
        // below, so with no stored link the tap does nothing. The check accepts both http and
        // https.
        val link = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "website_link")
        if (link.startsWith("http")) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    companion object {
        /** Hands a Play purchase to the server, which checks it with the store. */
        @JvmStatic
        fun validatePurchase(context: Context, packageName: String, productId: String, purchaseToken: String) {
            val accToken = "" + SharedPreferencesManager.getSomeStringValue(context, "acc_token")
            // A token of 10 characters or fewer counts as absent, which covers the four-character
            // "null" from the line above. In that case no request is sent.
            if (accToken.length <= 10) return
            val map = ArrayMap<String, String>()
            map["package_name"] = packageName
            map["product_id"] = productId
            map["purchase_token"] = purchaseToken
            // Gives a JSON body with the three keys package_name, product_id and purchase_token.
            val body = JSONObject(map).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            // Only the application context is captured by the callbacks, so the caller's activity
            // is not held while the call is in flight.
            val appContext = context.applicationContext
            ApiClient.getClient().create(ApiInterface::class.java).validateSubscription("Token $accToken", body)
                .enqueue(object : Callback<validateSubscriptionResponse> {
                    override fun onResponse(call: Call<validateSubscriptionResponse>, response: Response<validateSubscriptionResponse>) {
                        // Any HTTP answer lands here, successful or not, and is logged by code,
                        // e.g. validateSubscription_200 or validateSubscription_401. The body is
                        // never read.
                        SharedPreferencesManager.firebaseLog(appContext, "validateSubscription_" + response.code(),
                            productId, "validateSubscription", "IAPPriceScreens")
                    }

                    override fun onFailure(call: Call<validateSubscriptionResponse>, t: Throwable) {
                        // Reached when no HTTP answer arrived at all, such as a network or parsing
                        // failure.
                        SharedPreferencesManager.firebaseLog(appContext, "validateSubscription_fail_android",
                            productId, "validateSubscription", "IAPPriceScreens")
                    }
                })
        }
    }
}
