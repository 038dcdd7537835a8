/*
 * Shows the members of the stored home circle with their battery alert settings, loaded from the
 * server, and may also show an adaptive banner ad. onCreate inflates the binding, starts the
 * member request when a connection is available, and then attaches an adapter over the shared data
 * list. The response callback later clears and refills that list and attaches the adapter again.
 * The back button, the system back action and the toolbar button all open MainActivity. The banner
 * is built only when two preference flags allow it, and onDestroy destroys it.
 */
package com.norrorel.locationsharing.ui.battery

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
import com.norrorel.locationsharing.databinding.BatteryLowAlertsLayoutBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.BatteryModel

import org.json.JSONObject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BatteryFragment : AppCompatActivity() {

    lateinit var adapter: BatteryAdapter
    lateinit var circleUserList: RecyclerView
    private lateinit var binding: BatteryLowAlertsLayoutBinding
    /**
     * The same list object is passed to BatteryAdapter at creation, and the request callback
     * clears and refills it in place.
     */
    val data = ArrayList<BatteryAdapter.ItemsViewModel>()
    /**
     * Stays null unless AdaptiveBanner ran, so the safe call in onDestroy does nothing when no
     * banner was created.
     */
    private var adView_banner: AdView? = null

    private var adContainerView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BatteryLowAlertsLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(findViewById(R.id.toolbar))

        // Opens MainActivity without finishing this screen, unlike the back button and the back
        // callback.
        binding.customToolbar.okButton.setOnClickListener {
            startActivity(
                Intent(
                    this,
                    MainActivity::class.java,
                )
            )
        }

        SharedPreferencesManager.firebaseLog(
            applicationContext,
            "onCreate_android",
            "onCreate",
            "onCreate",
            "BatteryFragment"
        )

        circleUserList = binding.circleUserList
        circleUserList.itemAnimator = DefaultItemAnimator()

        // The stored value is nullable, so if it is missing, toString() yields the text "null" and
        // that text is sent as the circle code.
        val home_circle =
            SharedPreferencesManager.getSomeStringValue(applicationContext, "home_circle")
                .toString()

        if (SharedPreferencesManager.checkForInternet(applicationContext)) {

                // The request is only enqueued here, and its callback runs later. The binding is
                // already assigned at this point, which the callback depends on for the progress
                // bar.
                getAllCircleMembers(applicationContext, home_circle)

        } else {

            SharedPreferencesManager.noInternet(applicationContext)

        }

        // Attached after the request starts but before any response arrives, so the list is still
        // empty until the callback fills it.
        adapter = BatteryAdapter(data, this)
        circleUserList.adapter = adapter

        binding.back.setOnClickListener {

            startActivity(
                Intent(
                    applicationContext,
                    MainActivity::class.java,
                )
            )

            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "back_android",
                "back",
                "back",
                "BatteryFragment"
            )
            finish()
        }

        onBackPressedDispatcher?.addCallback(this, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent(applicationContext, MainActivity::class.java)
                startActivity(intent)
                finish()
            }
        })

        // The banner is shown only when is_paid_safe is false and battery_alert_banner_status is
        // true.
        if (!SharedPreferencesManager.getBooleanValue(applicationContext,"is_paid_safe") && SharedPreferencesManager.getBooleanValue(applicationContext, "battery_alert_banner_status")) {

            AdaptiveBanner()

        }

    }

    override fun onResume() {

        super.onResume()

    }

    override fun onStop() {

        super.onStop()

    }

    /**
     * Shows the progress bar, then posts a JSON body holding circle_code with the header "Token
     * <acc_token>". The result is handled asynchronously in the callback below.
     */
    private fun getAllCircleMembers(context: Context, cCode: String) {

        binding.progressBar.visibility = View.VISIBLE

        val authToken =
            SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val retrofit = ApiClient.getClient()

        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        val params: MutableMap<String, String> = ArrayMap()

        // Prefixing "" makes the value a String for the map.
        params["circle_code"] = "" + cCode

        // For cCode "AB12", this serialises to {"circle_code":"AB12"}.
        val jsonObject = JSONObject(params)

        val jsonObjectString = jsonObject.toString()
        val requestBody = jsonObjectString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val getServicePrices =
            apiInterface.getAllUserFromAllCircles2("Token $authToken", requestBody)!!

        getServicePrices.enqueue(object : Callback<BatteryModel> {

            override fun onResponse(
                call: Call<BatteryModel>, response: Response<BatteryModel>
            ) {
                // The progress bar and error messages are skipped once the activity is finishing,
                // so views are not updated on a screen that is closing.
                if (!isFinishing) {
                    binding.progressBar.visibility = View.GONE

                }

                // Only code 200 counts as success. Any other code, including other 2xx codes such
                // as 201, falls to the else branch and shows the error message.
                if (response.code() == 200) {

                    if (response.isSuccessful) {

                        // Clearing first keeps a repeated response from duplicating rows.
                        data.clear()

                        // An empty member list gives the range 0..-1, so no rows are added. A null
                        // body, data or circle_members makes the !! operator throw. The name,
                        // username and picture are turned into strings by prefixing "", so a null
                        // value becomes "null", and the limit is converted with toInt().
                        for (i in 0..response.body()?.data?.circle_members!!.size - 1) {
                            data
                                .add(
                                    BatteryAdapter.ItemsViewModel(
                                        "" + response.body()?.data?.circle_members!!.get(i)
                                            .getName(),
                                        "" + response.body()?.data?.circle_members!!.get(i)
                                            .getUsername(),
                                        "" + response.body()?.data?.circle_members!!.get(i)
                                            .getUser_profile_pic(),
                                        response.body()?.data?.circle_members!!.get(i).getAlert_flag(),
                                        response.body()?.data?.circle_members!!.get(i).getLimit()
                                            .toInt()
                                    )
                                )
                        }
                        // Setting the adapter again makes the RecyclerView rebind from the
                        // refilled list.
                        circleUserList.adapter = adapter

                    }

                } else {

                    if (!isFinishing) {

                        SharedPreferencesManager.noFail(
                            applicationContext, getString(R.string.somthing_wrong)
                        )

                    }
                }

            }

            // The failure is always logged, even while finishing. Only the UI updates are guarded.
            override fun onFailure(call: Call<BatteryModel>, t: Throwable) {

                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "getAllUserFromAllCircles2_fail_android",
                    "getAllUserFromAllCircles2",
                    "getAllUserFromAllCircles2",
                    "" + localClassName
                )

                if (!isFinishing) {

                    binding.progressBar.visibility = View.GONE

                    SharedPreferencesManager.noFail(
                        applicationContext, getString(R.string.somthing_wrong)
                    )

                }

            }

        })

    }


    /**
     * Opens MainActivity and finishes this screen, which is the same result as the dispatcher
     * callback above.
     */
    override fun onBackPressed() {
        startActivity(
            Intent(
                applicationContext,
                MainActivity::class.java,
            )
        )
        finish()
    }

    /**
     * The banner is destroyed before super.onDestroy so the ad view is released along with the
     * activity.
     */
    override fun onDestroy() {
        adView_banner?.destroy()
        super.onDestroy()
    }

    /**
     * The !! operator throws if battery_alert_banner_id is missing. Existing children of the
     * container are removed so that only one banner is shown. The size is set before loadAd
     * because an AdView needs its size before it loads.
     */
    private fun AdaptiveBanner() {

        adContainerView = binding.adaptiveBanner

        adView_banner = AdView(applicationContext)

        adView_banner?.adUnitId = SharedPreferencesManager.getSomeStringValue(
            applicationContext, "battery_alert_banner_id"
        )!!

        adContainerView?.removeAllViews()
        adContainerView?.addView(adView_banner!!)

        val adRequest = AdRequest.Builder().build()

        adView_banner?.setAdSize(adSize)

        adView_banner?.loadAd(adRequest)
    }

    /**
     * Recomputed on each access. The width in dp is the pixel width divided by density, so 1080 px
     * at density 2.625 gives 411. The anchored adaptive size is then chosen for that width in the
     * current orientation.
     */
    private val adSize: AdSize
        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density

            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext, adWidth)
        }

}
