/*
 * Shows a screen with two tabs, pending and rejected requests, each backed by a fragment in a
 * swipeable pager, with an optional banner ad. onCreate adds the tabs first and then sizes the
 * pager adapter from the tab count, so pages and tabs line up one to one. Listeners in both
 * directions keep the selected tab and the visible page in step. A banner is loaded only when
 * stored preference flags allow it, and the ad view is kept in a field so onDestroy can release
 * it.
 */
package com.norrorel.locationsharing.ui.requests

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.material.tabs.TabLayout
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.RequestsrejectsBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager

class RequestsAndRejects : AppCompatActivity()
{

    /**
     * These views are assigned in onCreate via findViewById, so touching them earlier throws an
     * uninitialized-property exception.
     */
    lateinit var tabLayout: TabLayout
    lateinit var viewPager: ViewPager
    lateinit var back_img: LinearLayout
    lateinit var refresh: LinearLayout
    /**
     * Stays null unless AdaptiveBanner runs, which is why onDestroy uses a safe call.
     */
    private var adView_banner: AdView? = null
    private lateinit var binding: RequestsrejectsBinding
    private var adaptive_banner: FrameLayout? = null
    private var adContainerView: FrameLayout? = null
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.requestsrejects)

        // The binding's root becomes the content view, so the findViewById lookups below resolve
        // against the binding's views.
        binding = RequestsrejectsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))


        binding.customToolbar.backButton.setOnClickListener {
            val back = Intent(this, MainActivity::class.java)
            startActivity(back)
        }


        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        back_img = findViewById(R.id.back)
        refresh = findViewById(R.id.refresh)
        adaptive_banner = findViewById(R.id.adaptive_banner)

        // The tabs must exist before tabCount is read below, because that count sets how many
        // pages the adapter reports.
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.pending_request)))
        tabLayout.addTab(tabLayout.newTab().setText(resources.getString(R.string.reject_request)))
        SharedPreferencesManager.firebaseLog(applicationContext, "Maps Activity", "Map View Add Places","Map", "Maps Activity Screen RequestsAndRejects")
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(applicationContext, R.color.blue))
        tabLayout.setTabTextColors(
            ContextCompat.getColor(applicationContext, R.color.black),
            ContextCompat.getColor(applicationContext, R.color.white)
        )
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL

        // With the two tabs above this is 2, giving pager positions 0 and 1.
        val totalTabs = tabLayout.tabCount
        val adapter = MyAdapter(applicationContext, supportFragmentManager, totalTabs)
        viewPager.adapter = adapter
        // Swiping a page moves the tab indicator, and the tab listener below moves the page when a
        // tab is tapped.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
        {
            override fun onTabSelected(tab: TabLayout.Tab)
            {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab)
            {

            }

            override fun onTabReselected(tab: TabLayout.Tab)
            {

            }
        })
        back_img.setOnClickListener {
            val back = Intent(applicationContext,MainActivity::class.java)
            startActivity(back)
        }
        // A banner appears only when is_paid_safe is false and request_reject_banner_status is
        // true.
        var isPaid = SharedPreferencesManager.getBooleanValue(applicationContext,"is_paid_safe")
        if (!isPaid)
        {
            if (SharedPreferencesManager.getBooleanValue(applicationContext,"request_reject_banner_status"))
            {
                AdaptiveBanner()
            }
        }
    }

    override fun onDestroy() {
        // Releases the ad view's resources before the activity is torn down.
        adView_banner?.destroy()
        super.onDestroy()
    }

    /**
     * Expects adaptive_banner to be found already and a banner id to be stored; a null id stops at
     * the !! with a NullPointerException.
     */
    private fun AdaptiveBanner()
    {
        adContainerView = adaptive_banner
        adView_banner = AdView(applicationContext)
        var banner_id = SharedPreferencesManager.getSomeStringValue(applicationContext,"request_reject_banner_id")
        adView_banner!!.adUnitId = banner_id!!
        // Clearing the container first keeps a single ad view inside it.
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        // The size is set before loadAd because the ad view needs it when the request is made.
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)
    }
    /**
     * Converts the screen width from pixels to dp for the adaptive size, e.g. 1080 px at density
     * 2.75 gives 392.7, truncated to 392 dp.
     */
    private val adSize: AdSize
        private get()
        {
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            val adWidthPixels = outMetrics.widthPixels.toFloat()
            val adWidth = (adWidthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext , adWidth)
        }
    /**
     * Supplies one fragment per tab position, and the page count comes from totalTabs.
     */
    class MyAdapter(var context: Context, fm: FragmentManager, var totalTabs: Int) : FragmentPagerAdapter(fm)
    {
        override fun getItem(position: Int): Fragment
        {
            // Position 0 gives RequestsFragment and position 1 gives RejectsFragment, matching the
            // order the tabs were added.
            return when (position) {
                0 ->
                {
                    RequestsFragment()
                }
                1 ->
                {
                    RejectsFragment()
                }
                else -> getItem(position)
            }
        }
        override fun getCount(): Int {
            return totalTabs
        }
    }
    /**
     * Delegates straight to the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
