/*
 * Shows one group member on a Google map beside a two-tab pager for live tracking and history.
 * onCreate shows the upgrade dialog unless the user is both paid and platinum, links the tab strip
 * to the pager, reads the member from the "user_object" extra and requests the map. onMapReady
 * then places a marker drawn from the member's profile picture and, after timed delays, fits the
 * camera to the shared bounds builder. Helper methods turn timestamps, coordinates and addresses
 * into display text. The dialog leads to purchase, to MainActivity, or to an interstitial ad whose
 * close reopens this screen with the same extras.
 */
package com.norrorel.locationsharing.ui.track

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.preference.PreferenceManager

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.material.tabs.TabLayout
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityAddMemberBinding
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.models.MembersLocation
import com.squareup.picasso.Picasso

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Suppress("IMPLICIT_CAST_TO_ANY")
class TrackMember : AppCompatActivity(), OnMapReadyCallback {
    /**
     * When true, onPause removes runnable from handler, so runnable must be non-null whenever this
     * is set or the !! there throws.
     */
    var flip = false
    /**
     * Set by both getMapAsync callbacks and again in onMapReady. The click handlers check
     * isInitialized first, but addMarkerOnMap, addPolylineOnMap, clearMap and moveCameraToBounds
     * do not, so they throw if called before the map is ready.
     */
    lateinit var g_map: GoogleMap
    lateinit var binding: ActivityAddMemberBinding
    /**
     * Assigned from the intent in onCreate and read by onMapReady, so it must hold a value before
     * the map callback arrives.
     */
    lateinit var user: MembersLocation
    var runnable: Runnable? = null
    /**
     * Alternates the zoom used by the current-location button: false means the next press zooms to
     * 6, true means 13.
     */
    private var theBoolean: Boolean = false
    var handler = Handler()
    /**
     * Collects the points the camera should frame. onMapReady includes the member's position
     * before building, since build() throws when no point was included.
     */
    val builder = LatLngBounds.Builder()

    /**
     * Pager adapter that maps tab positions to fragments; totalTabs is the tab count read when it
     * is constructed.
     */
    class MyAdapter(
        var context: Context,
        fm: FragmentManager,
        var totalTabs: Int
    ) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {


        // Position 0 is TrackingFragment and 1 is HistoryFragment; any other position throws, so
        // totalTabs must not exceed 2.
        override fun getItem(position: Int): Fragment {
            return when (position) {
                0 -> TrackingFragment()
                1 -> HistoryFragment()
                else -> throw IllegalStateException("Invalid tab position")
            }
        }

        override fun getCount(): Int {
            return totalTabs
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        binding = ActivityAddMemberBinding.inflate(layoutInflater)
        setContentView(binding.root)
        SharedPreferencesManager.firebaseLog(
            this,
            "onCreate_android",
            "onCreate",
            "onCreate",
            this.localClassName
        )

        // Upgrade gate: only is_paid_safe and is_platinum_user both true skip the dialog; a paid
        // non-platinum user and any unpaid user both see it. onRestart repeats this check.
        if (SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
            if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_platinum_user")) {
                showPremium()
            }
        } else {
            showPremium()
        }

        // Activity reference used as the Context in the click handlers below.
        val member: TrackMember = this@TrackMember


        // Tabs are added in this order so tab index 0 is tracking and 1 is history, matching
        // MyAdapter's positions.
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(resources.getString(R.string.user_tracking))
        )

        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(resources.getString(R.string.user_history))
        )


        binding.tabLayout.setSelectedTabIndicatorColor(
            ContextCompat.getColor(
                applicationContext, R.color.blue
            )
        )

        binding.tabLayout.setTabTextColors(
            ContextCompat.getColor(
                applicationContext,
                R.color.black
            ), ContextCompat.getColor(applicationContext, R.color.white)
        )

        binding.tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        val fragmentManager = supportFragmentManager
        // Built after both tabs exist, so tabCount is 2 here.
        val adapter =
            MyAdapter(applicationContext, fragmentManager, binding.tabLayout.tabCount)

        binding.viewPager.adapter = adapter

        // Two-way sync: swiping the pager moves the tab selection, and the listener below moves
        // the pager when a tab is tapped.
        binding.viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(binding.tabLayout))
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position

                // supportFragmentManager.fragments also holds the map fragment, so the type test
                // chooses the fragment that belongs to the tapped tab.
                val currentFragment =
                    supportFragmentManager.fragments.firstOrNull { if (tab.position == 0) it is TrackingFragment else it is HistoryFragment }

                // Shows that fragment's progress bar for two seconds. The delayed block looks the
                // view up again, and the safe calls skip hiding if the fragment's view is gone by
                // then.
                if (currentFragment != null && (currentFragment is TrackingFragment || currentFragment is HistoryFragment)) {
                    val progressBar: View? =
                        currentFragment.view?.findViewById<View>(R.id.progressBar)
                    progressBar?.visibility = View.VISIBLE

                    Handler(Looper.getMainLooper()).postDelayed({
                        val delayedProgressBar: View? =
                            currentFragment.view?.findViewById<View>(R.id.progressBar)
                        delayedProgressBar?.visibility = View.GONE
                    }, 2000) // 2000 milliseconds = 2 seconds
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })


        // The layout must contain a SupportMapFragment with id map; otherwise the !! throws and
        // the activity fails to start.
        val mapFragment = (supportFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment)!!

        // The first request only stores the map. The second passes this activity, so onMapReady
        // runs and draws the member.
        mapFragment.getMapAsync { googleMap ->
            g_map = googleMap
        }

        mapFragment.getMapAsync(this)

        // Throws if the extra is missing or is not a MembersLocation.
        user = (intent.getSerializableExtra("user_object") as? MembersLocation)!!
        // Toggles hybrid and normal; any other map type switches to hybrid. The second log records
        // the new type, or an empty value if the map is not ready yet.
        binding.mapMode.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "mapMode_android",
                "mapMode",
                "mapMode",
                localClassName
            )
            if (this::g_map.isInitialized) {
                if (g_map.mapType == GoogleMap.MAP_TYPE_HYBRID) {
                    g_map.mapType = GoogleMap.MAP_TYPE_NORMAL
                } else {
                    g_map.mapType = GoogleMap.MAP_TYPE_HYBRID
                }
            }
            SharedPreferencesManager.firebaseLog(
                member, "mapMode Button",
                "" + (if (this::g_map.isInitialized) g_map.mapType else ""), "Map View", "mapMode Button Click " + localClassName
            )

        }


        // Recenters on the device position stored as "current_lat" and "current_long", only when
        // the stored latitude text is longer than 3 characters. Since theBoolean starts false, the
        // first press zooms to 6, the second to 13, and so on.
        binding.currentLocationMode.setOnClickListener {
            if (SharedPreferencesManager.getSomeStringValue(
                    applicationContext,
                    "current_lat"
                ) != null && SharedPreferencesManager.getSomeStringValue(
                    applicationContext,
                    "current_lat"
                )!!.length > 3
            ) {
                val currentLatitude1 = SharedPreferencesManager.getSomeStringValue(
                    applicationContext,
                    "current_lat"
                )?.toDouble()
                val currentLongitude1 = SharedPreferencesManager.getSomeStringValue(
                    applicationContext,
                    "current_long"
                )?.toDouble()
                if (this::g_map.isInitialized) {
                    if (theBoolean) {
                        g_map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(currentLatitude1!!, currentLongitude1!!),
                                13F
                            )
                        )
                        theBoolean = false

                    } else {

                        g_map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(currentLatitude1!!, currentLongitude1!!),
                                6F
                            )
                        )
                        theBoolean = true
                    }
                }
            }
        }

        // Opens MainActivity and closes this screen. finish() does not stop the handler, so the
        // second log call below still runs.
        binding.imgBack.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "back_android",
                "back",
                "back",
                localClassName
            )

            val intent = Intent(member, MainActivity::class.java)
            startActivity(intent)
            finish()

            SharedPreferencesManager.firebaseLog(
                member,
                "Back Button",
                "Intent to MainActivity",
                "Intent",
                "Back Button Click" + localClassName
            )
        }
    }

    /**
     * Builds a non-cancelable upgrade dialog with a transparent window. Its close button, the back
     * key and the continue-with-ads button are the only ways out besides upgrading.
     */
    fun showPremium() {

        val dialog = Dialog(this@TrackMember)
        val window = dialog.window
        window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // The title feature is requested before setContentView, and show() follows setContentView,
        // so the findViewById calls below find the dialog's views.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.iap_dialog)
        dialog.show()

        val callbackBtn = dialog.findViewById<CardView>(R.id.upgrade_to_premium)
        val cancel_button = dialog.findViewById<ImageView>(R.id.close)
        val continue_with_ads = dialog.findViewById<CardView>(R.id.continue_with_ads)

        // The continue-with-ads option appears only when the "continue_with_ads_button_status"
        // preference is true.
        if (SharedPreferencesManager.getBooleanValue(
                applicationContext,
                "continue_with_ads_button_status"
            )
        ) {
            continue_with_ads.visibility = View.VISIBLE
        } else {
            continue_with_ads.visibility = View.GONE
        }

        // Upgrade opens IAPPriceScreens and dismisses the dialog; this activity stays in the back
        // stack.
        callbackBtn.setOnClickListener(View.OnClickListener {
            startActivity(Intent(applicationContext, IAPPriceScreens::class.java))

            dialog.dismiss()

            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "PremiumButton_android",
                "Selected Premium",
                "IAP",
                "Premium Button Click " + localClassName
            )
        })
        // Close dismisses the dialog and opens MainActivity without finishing this activity,
        // unlike the back key handler below.
        cancel_button.setOnClickListener(View.OnClickListener {
            dialog.dismiss()

            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "CancelButton_android",
                "Canceled Premium",
                "IAP",
                "Premium Cancel Button Click " + localClassName
            )
            startActivity(Intent(applicationContext, MainActivity::class.java))

        })
        // For unpaid users with "track_member_reward_interstitial_status" on, shows the
        // interstitial stored under the matching id key; the id must exist or the !! throws.
        // Passing TrackMember as the close target reopens this screen with the same member once
        // the ad's callback fires.
        continue_with_ads.setOnClickListener {
            dialog.dismiss()

            if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
                if (SharedPreferencesManager.getBooleanValue(
                        applicationContext,
                        "track_member_reward_interstitial_status"
                    )
                ) {

                    val id = SharedPreferencesManager.getSomeStringValue(
                        applicationContext,
                        "track_member_reward_interstitial_id"
                    )

                    loadAd(id!!, "track_member_reward",TrackMember::class.java, null)
                }
            }

            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "ContinurwithadsButton_android",
                "Continurwithads Premium",
                "IAP",
                "Premium Continurwithads Button Click " + localClassName
            )
        }

        // Handle back button click event
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Back leaves for the main screen
                startActivity(Intent(applicationContext, MainActivity::class.java))
                // Finishing here removes this screen, so returning from MainActivity does not show
                // the dialog again.
                finish()
                true // Return true to indicate that the event was handled
            } else {
                false
            }
        }

    }

    /**
     * Returns "Last updated : Not Available" for strings of 3 or fewer characters and for any
     * parse or other exception. Otherwise the UTC timestamp is parsed and passed to toTimeAgo; a
     * time 90 seconds before now gives "Last updated : a minute ago".
     */
    fun lastSeen(userseen: String): String {
        return if (userseen.length > 3) {
            var str = "Last updated : Not Available"
            val simpleInputPattern = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            val simpleOutputPattern = "HH:mm a dd/MM/yyyy"

            val inputFormat = SimpleDateFormat(simpleInputPattern)
            val outputFormat = SimpleDateFormat(simpleOutputPattern)
            try {
                // The input is read as UTC and the output formatted in the device zone.
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                outputFormat.timeZone = TimeZone.getDefault()
                // Parses string to java.util.Date.
                val date = inputFormat.parse("" + userseen)

                // Formats a java.util date to a string.
                date!!.time.toDuration(DurationUnit.MILLISECONDS)
                val dateInLocalZone: String = outputFormat.format(date)
                str = "Last updated : ".plus(toTimeAgo(date))
            } catch (e: ParseException) {
                e.printStackTrace()
                str = "Last updated : Not Available"
            } catch (e: Exception) {
                e.printStackTrace()
                str = "Last updated : Not Available"
            }

            str
        } else {
            "Last updated : Not Available"
        }
    }

    //function to return the current time in milliseconds
    private fun currentDate(): Long {
        // Current time in milliseconds since the epoch, the same scale as Date.time.
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }

    /**
     * Works in whole seconds using integer division. Months count as 30 days (2,592,000 s) and
     * years as 360 days (31,104,000 s). Example: 7,500 s fails the 3,600 and 7,200 tests, passes
     * the 86,400 test and gives 7500/3600 = 2, "2 hours ago". A date in the future makes ago
     * negative and yields "Just now".
     */
    fun toTimeAgo(agoDate: Date): String {
        val ago = (currentDate() - agoDate.time) / 1000

        var `when` = ""
        when {
            ago < 60 -> {
                `when` = "Just now"
            }
            ago < 120 -> {
                `when` = "a minute ago"
            }
            ago < 60 * 60 -> {
                `when` = "${ago / 60} minutes ago"
            }
            ago < 120 * 60 -> {
                `when` = "an hour ago"
            }
            ago < 24 * 60 * 60 -> {
                `when` = "${ago / 3600} hours ago"
            }
            ago < 2 * 24 * 60 * 60 -> {
                `when` = "yesterday"
            }
            // 100 days is 8,640,000 s: that passes the 12-month test and lands in the months
            // branch, 8,640,000/2,592,000 = 3, "3 months ago". 40 days (3,456,000 s) stops at the
            // 60-day test as "a month ago".
            ago < 30 * 24 * 60 * 60 -> {
                `when` = "${ago / 86400} days ago"
            }
            ago < 60 * 24 * 60 * 60 -> {
                `when` = "a month ago"
            }
            ago < 12 * 30 * 24 * 60 * 60 -> {
                `when` = "${ago / 2592000} months ago"
            }
            ago < 2 * 12 * 30 * 24 * 60 * 60 -> {
                `when` = "a year ago"
            }
            else -> {
                `when` = "${ago / 31104000} years ago"
            }
        }

        return `when`
    }

    /**
     * Distance from the stored device position to the given point. Both preference values must
     * exist and all four strings must parse as doubles, or it throws.
     */
    fun distanceCal(endlat: String, endlng: String): String {

        val currentLatitude = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "current_lat"
        )!!.toDouble()
        val currentLongitude = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "current_long"
        )!!.toDouble()

        val locationA = Location("locationA")
        locationA.latitude = currentLatitude
        locationA.longitude = currentLongitude
        val locationB = Location("locationA")

        locationB.latitude = endlat.toDouble()
        locationB.longitude = endlng.toDouble()

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)

        // The "units_view" preference defaults to "kmph" and is compared case-insensitively; any
        // other value selects miles.
        val km_in = sharedPreferences.getString("units_view", "kmph")
        return if (km_in.toString().lowercase() == "kmph") {
            // distanceTo returns meters, so 2,500 m gives "2.5 km away from you". In miles,
            // 2500/1609 is about 1.55, shown as "1.6". String.format uses the default locale, so
            // the decimal separator can differ.
            val distance = locationA.distanceTo(locationB) / 1000
            String.format("%.1f", distance) +
                    " km away from you"

        } else {
            val distance = locationA.distanceTo(locationB) / 1609
            String.format("%.1f", distance) +
                    " miles away from you"
        }

    }

    /**
     * Returns the first address line of the first geocoder result. Without internet, and on any
     * exception (including an empty result list), it returns the no_internet string.
     */
    private fun getAddress(lat: Double, lng: Double, ctx: Context): String {
        return try {
            if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                val geocoder = Geocoder(ctx)
                val list = geocoder.getFromLocation(lat, lng, 1)
                list!![0].getAddressLine(0)
            } else applicationContext.getString(R.string.no_internet)
        } catch (e: Exception) {
            applicationContext.getString(R.string.no_internet)
        }
    }
    /**
     * The progress bar is hidden before the check, so a member with a latitude shorter than 3
     * characters leaves an empty map with no loading indicator.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        binding.progressBar.visibility = View.INVISIBLE

        if (user.lat!!.length < 3) {
            return
        }

        g_map = googleMap

        val latitude = user.lat!!.toDouble()
        val longitude = user.lng!!.toDouble()
        val latLng = LatLng(latitude, longitude)

        val markerOptions = MarkerOptions().position(latLng)
        // The marker icon is a bitmap drawn from the member's profile picture URL.
        val iconff = createCustomMarker(applicationContext, "" + user.user_profile_pic)

        val m1: Marker = g_map.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromBitmap(iconff)))!!
        m1.title = user.name

        // Timeline: right away the camera animates to zoom 14 over 2 s. After 3 s the bounds
        // become a screen-sized update with 10% of the width as padding (1080 px wide gives 108
        // px). After 2 more seconds the camera moves there and animates to zoom 10. If the move
        // throws, the same steps wait for the map-loaded callback.
        try {
            builder.include(latLng)

            Handler(Looper.getMainLooper()).postDelayed({
                val bounds = builder.build()
                val width = resources.displayMetrics.widthPixels
                val height = resources.displayMetrics.heightPixels
                val padding = (width * 0.10).toInt()
                val cu = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)

                Handler(Looper.getMainLooper()).postDelayed({
                    try {
                        g_map.moveCamera(cu)
                        g_map.animateCamera(CameraUpdateFactory.zoomTo(10F), 2000, null)
                    } catch (e: IllegalStateException) {
                        g_map.setOnMapLoadedCallback {
                            g_map.moveCamera(cu)
                            g_map.animateCamera(CameraUpdateFactory.zoomTo(10F), 2000, null)
                        }
                    } catch (e: Exception) {
                        g_map.setOnMapLoadedCallback {
                            g_map.moveCamera(cu)
                            g_map.animateCamera(CameraUpdateFactory.zoomTo(10F), 2000, null)
                        }
                    }
                }, 2000)
            }, 3000)

            g_map.animateCamera(CameraUpdateFactory.zoomTo(14F), 2000, null)

        } catch (e: Exception) {
        }
    }


    /**
     * Inflates the marker layout, asks Picasso to load the picture into its image view, lays the
     * view out at display size with a 52 px layout width, and draws it into an ARGB_8888 bitmap of
     * the measured size.
     */
    fun createCustomMarker(context: Context, pic: String): Bitmap {
        val marker = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.custom_marker_layout, null
        )

        val marker_dp =
            (marker.findViewById<View>(R.id.user_dp) as? ImageView)

        try {
            Picasso.with(applicationContext).load("" + pic).into(marker_dp)
        } catch (ignored: Exception) {
        }
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(
            displayMetrics
        )
        marker.layoutParams = ViewGroup.LayoutParams(
            52,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.layout(
            0,
            0,
            displayMetrics.widthPixels,
            displayMetrics.heightPixels
        )
        marker.buildDrawingCache()
        val bitmap = Bitmap.createBitmap(
            marker.measuredWidth, marker.measuredHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)


        marker.draw(canvas)
        return bitmap
    }

    override fun onResume() {
        Log.v("3333", "3333")

        super.onResume()
    }


    override fun onPause() {
        super.onPause()
        // The handler callback is removed only when flip is set.
        if (flip) handler.removeCallbacks(runnable!!)
    }

    /**
     * These map helpers require g_map to be initialized and throw otherwise.
     */
    fun addMarkerOnMap(latLng: LatLng, title: String) {
        val markerOptions = MarkerOptions()
            .position(latLng)
            .title(title)
        g_map.addMarker(markerOptions)
    }

    fun addPolylineOnMap(polylineOptions: PolylineOptions) {
        g_map.addPolyline(polylineOptions)
    }

    fun clearMap() {
        g_map.clear()
    }

    fun moveCameraToBounds(bounds: LatLngBounds, padding: Int) {
        g_map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
    }



    /**
     * Opens MainActivity and finishes before the default back handling runs.
     */
    override fun onBackPressed() {

        val intent = Intent(applicationContext, MainActivity::class.java)
        startActivity(intent)
        finish()

        super.onBackPressed()
    }

    /**
     * Delegates to SharedPreferencesManager.showInterstitial with this screen's placement label.
     * The callback decides where to go when the ad closes or fails.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {

        SharedPreferencesManager.showInterstitial(applicationContext,this,adUnitId,viewName,"After Circle Added",    object :
            SharedPreferencesManager.AdLoadFail {
            override fun doIntent() {
                // A non-null fragment takes precedence and opens MainActivity. Otherwise
                // adCloseIntent is opened with this screen's extras (the tracked member), and when
                // both are null nothing is started.
                if(adCloseFragment!=null) {
                    val intent =
                        Intent(this@TrackMember.applicationContext, MainActivity::class.java)
                    startActivity(intent)
                }else if(adCloseIntent!=null){
                    val intent =
                        Intent(this@TrackMember.applicationContext, adCloseIntent).putExtras(this@TrackMember.intent)
                    startActivity(intent)
                }
            }
        })
    }

    /**
     * Reapplies the same upgrade gate as onCreate, so returning to this screen from another
     * activity shows the dialog again unless both flags are true.
     */
    override fun onRestart() {
        super.onRestart()
        if (SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
            if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_platinum_user")) {
                showPremium()
            }
        } else {
            showPremium()
        }
    }

}
