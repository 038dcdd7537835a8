/*
 * Shows the signed-in user's notifications fetched from a remote API, labelling each with a
 * relative "time ago" string built from its UTC creation timestamp. onCreate binds the views,
 * starts the asynchronous fetch, loads an adaptive banner ad when two stored flags allow it, and
 * wires the toolbar buttons to MainActivity and to a bottom-sheet filter. The fetched items live
 * in data, which the adapter was built with; the bottom sheet's filter callbacks copy a subset
 * into filternotificationdata and hand that to the adapter through updateUI.
 */
package com.norrorel.locationsharing.ui.notifications

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityNotificationsNewBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.Notification
import com.norrorel.locationsharing.ui.notifications.NotificationAdapter.ItemsViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import retrofit2.Call
import retrofit2.Response

/**
 * Registered as the bottom sheet's listener, so onApplyFilter and onResetFilter run when the user
 * changes filters.
 */
class NotificationsActivity : AppCompatActivity(), BottomSheetNotificationUtil.BottomSheetListener {

    lateinit var no_records: LinearLayout
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: LottieAnimationView
    lateinit var adapter: NotificationAdapter
    lateinit var back_img:LinearLayout

    private var adView_banner: AdView? = null
    private var adContainerView: FrameLayout? = null
    lateinit var adaptive_banner: FrameLayout

    private lateinit var binding: ActivityNotificationsNewBinding
    private lateinit var bottomSheetUtil: BottomSheetNotificationUtil

    /**
     * The same list instance is given to the adapter in onCreate, and onResponse refills it in
     * place rather than replacing it.
     */
    val data = ArrayList<ItemsViewModel>()
    /**
     * Rebuilt on every filter callback from data, never edited by the network code.
     */
    var filternotificationdata = ArrayList<ItemsViewModel>()



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = ActivityNotificationsNewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        recyclerView = findViewById(R.id.notification_list)
        no_records = findViewById(R.id.no_records)
        progressBar = findViewById(R.id.progressBar)
        adaptive_banner = findViewById(R.id.adaptive_banner)

        adapter = NotificationAdapter(data)

        back_img = findViewById(R.id.back)

        // The request is only enqueued here; its callbacks run later, after the rest of onCreate
        // has finished.
        Notifications_Alerts()

        // The banner is requested only when the paid flag is false and the banner status flag is
        // true.
        if (SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe") == false) {
            if (SharedPreferencesManager.getBooleanValue(
                    applicationContext,
                    "notification_list_banner_status"
                ) == true) {
                AdaptiveBanner()
            }
        }

        // Starts MainActivity without calling finish, unlike onBackPressed.
        back_img.setOnClickListener{
            startActivity(
                Intent(
                    applicationContext,
                    MainActivity::class.java
                )
            )
        }

        if (SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe") == false) {
            SharedPreferencesManager.getBooleanValue(
                applicationContext, "notification_list_banner_status") == true

        }



        setSupportActionBar(findViewById(R.id.toolbar))

        binding.customToolbar.backButton.setOnClickListener {
            startActivity(Intent(this@NotificationsActivity, MainActivity::class.java))
        }

        // The activity serves as both the context and the listener that receives filter results.
        bottomSheetUtil = BottomSheetNotificationUtil(this@NotificationsActivity,this@NotificationsActivity)

        binding.customToolbar.msgButton.setOnClickListener {
            bottomSheetUtil.showBottomSheet()
        }

    }


    private fun Notifications_Alerts(){

        progressBar.visibility = View.VISIBLE

        val acc_token: String = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "acc_token"
        )!!

        // Stored tokens of ten characters or fewer send no request.
        if (acc_token.length > 10) {

            val client = ApiClient.getClient()!!
            val apiInterface = client.create(ApiInterface::class.java)!!

            // The token goes in the header as "Token " followed by the stored value.
            apiInterface.getnotification("Token "+acc_token).enqueue(object :
                retrofit2.Callback<Notification> {
                override fun onResponse(call: Call<Notification>, response: Response<Notification>) {

                    if (response.isSuccessful) {

                        // Clearing first keeps a later response from appending duplicates to the
                        // previous list.
                        data.clear()

                        // One ItemsViewModel is built per server item; string concatenation turns
                        // every field, null included, into text, and the creation time goes
                        // through lastSeen.
                        for (i in 0..response.body()!!.data!!.size - 1) {

                            data.add(
                                ItemsViewModel("" + response.body()!!.data!![i].title,
                                    "" + response.body()!!.data!![i].message,
                                    "" + lastSeen(""+response.body()!!.data!![i].created),
                                    ""+response.body()!!.data!![i].type)
                            )


                            Log.v("aaa","ddd"+data.size)
                        }


                        // The adapter is attached to the list only after a successful response.
                        recyclerView.adapter = adapter

                    }

                    progressBar.visibility = View.GONE

                    // This also runs for unsuccessful responses, where data keeps its earlier
                    // contents; an empty list shows the placeholder and hides the banner
                    // container.
                    if (data.size > 0) {

                        no_records.visibility = View.GONE

                    } else {

                        no_records.visibility = View.VISIBLE
                        adaptive_banner.visibility = View.GONE

                    }
                }

                // A failed call records an analytics event and hides the spinner, leaving the
                // placeholder as it was.
                override fun onFailure(call: Call<Notification>, t: Throwable) {

                    SharedPreferencesManager.firebaseLog(
                        applicationContext,
                        "getnotification_fail_android",
                        "getnotification",
                        "getnotification",
                        "Notifications"
                    )

                    Log.v("aaa","bbb"+t.message)

                    progressBar.visibility = View.GONE

                }
            })
        }else{

            Log.v("aaa","empty")
        }
    }

    /**
     * Returns an empty string when the input has three or fewer characters or fails to parse,
     * otherwise the relative label from toTimeAgo.
     */
    fun lastSeen(userseen: String): String {

        var diff_timestr = ""

            if (userseen.length >3) {

                // The trailing Z is matched as a literal, so the zone set below is what makes the
                // parse UTC.
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                val simple_timeFormat = SimpleDateFormat("HH:mm a dd/MM/yyyy")


                try {

                    // The input is read as UTC and shown in the device zone.
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))

                    simple_timeFormat.setTimeZone(TimeZone.getDefault())

                    val date = simpleDateFormat.parse("" + userseen)

                    val mils = date.time.toDuration(DurationUnit.MILLISECONDS)

                     val seentime = simple_timeFormat.format(date)

                    diff_timestr = "" + toTimeAgo(date!!)

                } catch (e: ParseException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

        }

        return diff_timestr
    }


    /**
     * toTimeAgo
     * @param agoDate
     * @return time
     */
    fun toTimeAgo(agoDate: Date): String {
        // Whole seconds elapsed since agoDate; a date in the future gives a negative value and
        // falls into "Just now".
        val ago = (currentDate() - agoDate.time) / 1000

        // Months count as 30 days (2592000 s) and years as twelve such months (31104000 s);
        // integer division truncates, so 5400 s gives "an hour ago" and 10800 s gives 10800 / 3600
        // = "3 hours ago".
        if (ago < 60) {
            return "Just now"
        } else if (ago < 120) {
            return "a minute ago"
        } else if (ago < 3600) {
            return "" + ago / 60 + " minutes ago"
        } else if (ago < 7200) {
            return "an hour ago"
        } else if (ago < 86400) {
            return "" + ago / 3600 + " hours ago"
        } else if (ago < 172800) {
            return "yesterday"
        } else if (ago < 2592000) {
            return "" + ago / 86400 + " days ago"
        } else if (ago < 5184000) {
            return "a month ago"
        } else if (ago < 31104000) {
            return "" + ago / 2592000 + " months ago"
        } else if (ago < 62208000) {
            return "a year ago"
        } else {
            return "" + ago / 31104000 + " years ago"
        }
    }

    /**
     * currentDate
     * @return Long
     */
    private fun currentDate(): Long {
        // Epoch milliseconds, the same base as Date.time, so the subtraction above is direct.
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }

    /**
     * Replaces anything already in the container with a new AdView whose unit id comes from stored
     * preferences.
     */
    private fun AdaptiveBanner() {

        adContainerView = adaptive_banner

        adView_banner = AdView(applicationContext)

        val  notification_list_banner_id: String = SharedPreferencesManager.getSomeStringValue(
            applicationContext,"notification_list_banner_id"

        )!!

        adView_banner!!.setAdUnitId(notification_list_banner_id)

        adContainerView!!.removeAllViews()
         adContainerView!!.addView(adView_banner)

        val adRequest = AdRequest.Builder().build()

        // The size must be set on the AdView before loadAd is called.
        val adSize = this.adSize
        adView_banner!!.setAdSize(adSize)


        adView_banner!!.loadAd(adRequest)
    }

    /**
     * Recomputed on every read from the current full screen width, so it follows the present
     * orientation.
     */
    private val adSize: AdSize

        get() {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            // Banner width in dp, taken from the full screen width
            val adWidth = (outMetrics.widthPixels / outMetrics.density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext, adWidth)
        }

    /**
     * Back opens MainActivity and closes this screen; super is not called.
     */
    override fun onBackPressed() {
        startActivity(Intent(applicationContext,
                    MainActivity::class.java))
        finish()
    }

    /**
     * With selections, each filter appends the items whose type contains that filter string,
     * grouped in filter order; with none, every item is shown.
     */
    override fun onApplyFilter(selectedFilters: List<String>) {

        filternotificationdata.clear()

        if (selectedFilters.isNotEmpty()){

            for (selectedFiltersitems in selectedFilters) {

                val filteredItems = data.filter { it.type.contains(selectedFiltersitems) }.toCollection(ArrayList())

                for (item in filteredItems) {
                    filternotificationdata.add(item)
                }
            }
        }else {
            filternotificationdata.addAll(data)
        }
        updateUI()

    }

    /**
     * Restores the full fetched list without consulting any selection.
     */
    override fun onResetFilter() {
        filternotificationdata.clear()
        filternotificationdata.addAll(data)
        updateUI()
    }


    /**
     * The placeholder tracks whether the filtered list is empty, and the adapter receives that
     * list to display.
     */
    private fun updateUI() {

        if (filternotificationdata.isEmpty()) {
            no_records.visibility = View.VISIBLE
        } else {
            no_records.visibility = View.GONE
        }

        adapter.setFilterData(filternotificationdata)
    }


    override fun onDestroy() {
        // The ad view is released before the activity's own teardown.
        adView_banner?.destroy()
        super.onDestroy()
        // Any exception from clearing the checkbox states is ignored so destruction completes.
        try {
            bottomSheetUtil.clearCheckboxStates()
        }catch (e: Exception){

        }
    }
}
