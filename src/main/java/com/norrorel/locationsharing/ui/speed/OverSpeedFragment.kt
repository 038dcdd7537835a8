/*
 * Lists the members of the user's stored home circle, fetched from the server with the stored
 * access token, and can show an adaptive banner ad. onCreate inflates the layout, routes the back
 * arrow, OK button and system back to MainActivity, and starts the request only when online. It
 * attaches the adapter to the shared `data` list. The asynchronous callback later refills that
 * same list and sets the adapter again to redraw the rows. The banner AdView is created only when
 * two stored flags allow it, and it follows the activity's resume, stop and destroy steps.
 */
package com.norrorel.locationsharing.ui.speed

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.OverSpeedAlertsLayoutBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.OverSpeedModel
import com.norrorel.locationsharing.ui.speed.CirclesUserAdapter.ItemsViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OverSpeedFragment : AppCompatActivity() {
    private lateinit var binding: OverSpeedAlertsLayoutBinding
    private var adView_banner: AdView? = null
    private var adContainerView: FrameLayout? = null
    lateinit var circleUserList: RecyclerView
    lateinit var adapter: CirclesUserAdapter
    /**
     * The one list the adapter reads from; the network callback changes it in place, so the
     * adapter must be built over this same instance.
     */
    val data = ArrayList<ItemsViewModel>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = OverSpeedAlertsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        setSupportActionBar(findViewById(R.id.toolbar))
        binding.customToolbar.okButton.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java
                )
            )
        }
        circleUserList = binding.circleUserList
        circleUserList.setItemAnimator(DefaultItemAnimator())
        SharedPreferencesManager.firebaseLog(
            applicationContext,
            "onCreate_android",
            "onCreate",
            "onCreate",
            "OverSpeedFragment"
        )
        // Prefixing "" makes c_code a non-null String; a missing stored value becomes the text
        // "null".
        var c_code = "" + SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "home_circle"
        )
        // The request is queued before the adapter is created below; Retrofit delivers the
        // callback on the main thread after onCreate returns, so `adapter` is set by the time the
        // callback uses it.
        if (SharedPreferencesManager.checkForInternet(applicationContext)) {
            getAllCircleMembers(applicationContext, c_code)
        } else {
            SharedPreferencesManager.noInternet(applicationContext)
        }
        adapter = CirclesUserAdapter(data, this)
        circleUserList.setAdapter(adapter)
        binding.back.setOnClickListener {
            startActivity(
                Intent(
                    applicationContext,
                    MainActivity::class.java
                )
            )
            finish()
        }
        if (onBackPressedDispatcher != null) {
            onBackPressedDispatcher.addCallback(
                this,
                object : OnBackPressedCallback(true) {
                    // isFinishing stops a second MainActivity launch if finish has already been
                    // requested.
                    override fun handleOnBackPressed() {
                        if (!isFinishing) {
                            val intent = Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        }
                    }
                })
        }
        // The banner needs both conditions: the "is_paid_safe" flag must be false and
        // "over_speed_banner_status" must be true.
        if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
            if (SharedPreferencesManager.getBooleanValue(
                    applicationContext,
                    "over_speed_banner_status"
                )
            ) {
                AdaptiveBanner()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        adView_banner?.resume()
    }

    /**
     * Pausing here keeps the ad idle while the activity is hidden; onResume starts it again.
     */
    override fun onStop() {
        adView_banner?.pause()
        super.onStop()
    }

    override fun onDestroy() {
        // Releases the ad view; clearing the field stops the lifecycle calls from touching a
        // destroyed view.
        adView_banner?.destroy()
        adView_banner = null
        super.onDestroy()
    }

    /**
     * Shows the progress bar, posts {"circle_code": c_code} with an "Authorization"-style value
     * "Token <acc_token>", and hides the bar again in either callback.
     */
    private fun getAllCircleMembers(context: Context, c_code: String) {
        binding.progressBar.setVisibility(View.VISIBLE)
        var acc_token =
            SharedPreferencesManager.getSomeStringValue(
                context,
                "acc_token"
            )
        val retrofit = ApiClient.getClient()
        val authService = retrofit!!.create(ApiInterface::class.java)
        val params: MutableMap<String, String> = ArrayMap()
        params["circle_code"] = "" + c_code
        val JSON = "application/json; charset=utf-8".toMediaTypeOrNull()
        // JSONObject serialises the map, so c_code "AB12" gives the body {"circle_code":"AB12"}.
        val authObject = JSONObject(params)
        val body = authObject.toString().toRequestBody(JSON)
        val authCall =
            authService.getAllUserFromAllCircles("Token " + acc_token, body)
        authCall.enqueue(object : Callback<OverSpeedModel?> {
            override fun onResponse(
                call: Call<OverSpeedModel?>,
                response: Response<OverSpeedModel?>
            ) {
                // The callback can arrive after the user has left, so UI changes are skipped once
                // the activity is finishing.
                if (!isFinishing) {
                    binding.progressBar.setVisibility(View.GONE)
                }
                // Every status except 200 shows the generic error, so only a 200 response is
                // parsed.
                if (response.code() != 200) {
                    if (!isFinishing) {
                        SharedPreferencesManager.noFail(
                            applicationContext,
                            getString(R.string.somthing_wrong)
                        )
                    }
                } else {
                    if (response.isSuccessful) {
                        // Clearing first stops a repeated response from duplicating members.
                        data.clear()
                        // The range is 0 until size; with 3 members i takes 0, 1 and 2, and an
                        // empty list adds nothing. A missing body, data or circle_members throws
                        // at the !! assertions.
                        for (i in 0 until (response.body()!!
                            .data!!.circle_members!!.size - 1) + 1) {
                            // Each row takes the name, username and profile picture as strings,
                            // the alert flag, and the speed limit as an Int.
                            data.add(
                                ItemsViewModel(
                                    "" + response.body()!!
                                          .data!!
                                          .circle_members!![i].name,
                                    "" + response.body()!!
                                          .data!!
                                          .circle_members!![i].username,
                                    "" + response.body()!!
                                          .data!!
                                          .circle_members!![i].user_profile_pic,
                                    response.body()!!
                                        .data!!.circle_members!![i].over_speed_alert_flag,
                                    response.body()!!.data!!.circle_members!![i].speed_limit.toInt()
                                )
                            )

                        }
                        // Setting the same adapter again makes the RecyclerView rebind every row
                        // from the refilled list.
                        circleUserList.setAdapter(adapter)
                    }
                }
            }

            override fun onFailure(
                call: Call<OverSpeedModel?>,
                t: Throwable
            ) {
                // The failure is logged under the activity's class name before the user sees the
                // error.
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "getAllUserFromAllCircles_fail_android",
                    "getAllUserFromAllCircles",
                    "getAllUserFromAllCircles",
                    "" + localClassName
                )
                if (!isFinishing) {
                    binding.progressBar.setVisibility(View.GONE)
                    SharedPreferencesManager.noFail(
                        applicationContext,
                        getString(R.string.somthing_wrong)
                    )
                }
            }
        })
    }

    /**
     * The unit id comes from preferences and the !! throws if it is absent. Clearing the container
     * first keeps at most one AdView inside it, and the size is set before loadAd.
     */
    private fun AdaptiveBanner() {
        adContainerView = binding.adaptiveBanner
        adView_banner = AdView(applicationContext)
        adView_banner!!.adUnitId =
            SharedPreferencesManager.getSomeStringValue(
                applicationContext,
                "over_speed_banner_id"
            )!!
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)
    }

    /**
     * The width is given in dp, as widthPixels divided by density. For example, 1080 px at density
     * 2.75 is 392.7, truncated to 392. That width gives the anchored adaptive banner size for the
     * current orientation.
     */
    private val adSize: AdSize
        private get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidth = (outMetrics.widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                applicationContext,
                adWidth
            )
        }
}
