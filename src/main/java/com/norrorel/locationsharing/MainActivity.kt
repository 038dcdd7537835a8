/*
 * Hosts one screen at a time in the nav_host_fragment_content_main container and starts other
 * activities from the drawer rows; the floating button opens a bottom sheet. The first screen
 * shown comes from the launching intent's extras, which openRequested reads on a fresh create and
 * on every new intent. While the activity is started and fine location is granted, it starts
 * LocationUpdatesService and binds to it, and bound pairs that bind with the unbind in onStop.
 * Logout calls the server first, and only on a 200 does it stop the service, clear the stored
 * values and restart at the splash screen.
 */
package com.norrorel.locationsharing

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.norrorel.locationsharing.bottomsheet.BottomSheetUtil
import com.norrorel.locationsharing.bottomsheet.OnItemSelectedListener
import com.norrorel.locationsharing.databinding.ActivityMainOldBinding
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.LocationUpdatesService
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.battery.BatteryFragment
import com.norrorel.locationsharing.ui.circles.roster.CircleMemberListFragment
import com.norrorel.locationsharing.ui.events.EventsFragment
import com.norrorel.locationsharing.ui.firechat.ChatActivity
import com.norrorel.locationsharing.ui.home.HomeFragment
import com.norrorel.locationsharing.ui.home.LocationIssues
import com.norrorel.locationsharing.ui.home.TroubleshootActivity
import com.norrorel.locationsharing.ui.kids.ChatGroupListActivity
import com.norrorel.locationsharing.ui.kids.KidsList
import com.norrorel.locationsharing.ui.languages.Languages
import com.norrorel.locationsharing.ui.logout.LogoutResponse
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity
import com.norrorel.locationsharing.ui.places.PlacesFragment
import com.norrorel.locationsharing.ui.profile.ProfileSettingsActivity
import com.norrorel.locationsharing.ui.requests.RequestsAndRejects
import com.norrorel.locationsharing.ui.settings.SettingsPage
import com.norrorel.locationsharing.ui.speed.OverSpeedFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The hub: a drawer whose rows open the app's screens, and a container that holds the home map or
 * the screen that a notification, the "menu" extra or the "intents" extra asks for.
 */
class MainActivity : AppCompatActivity(), OnItemSelectedListener {
    /**
     * Set in onCreate and used by the drawer, container and progress code, so those calls need
     * onCreate to have run.
     */
    private lateinit var binding: ActivityMainOldBinding
    /**
     * Non-null only between a connection and the next disconnect or onStop.
     */
    private var locationService: LocationUpdatesService? = null
    /**
     * True only after bindService, so onStop unbinds only a connection that was bound; unbinding
     * one that isn't throws IllegalArgumentException.
     */
    private var bound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder is cast to the service's LocalBinder, and location updates are requested
            // on every connection, so each bind in onStart asks again.
            locationService = (service as LocationUpdatesService.LocalBinder).service
            locationService?.requestLocationUpdates()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            // Android calls this only when the service is lost unexpectedly; a normal unbind is
            // cleared in onStop.
            locationService = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainOldBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.appBarMain.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // The toggle ties the toolbar's drawer icon to the drawer, and syncState sets the icon to
        // the drawer's current state.
        val toggle = ActionBarDrawerToggle(this, binding.drawerLayout, binding.appBarMain.toolbar,
            R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        binding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        SharedPreferencesManager.firebaseLog(this, "onCreate_android", "onCreate", "onCreate", localClassName)
        setUpDrawer()
        binding.appBarMain.fab.setOnClickListener {
            BottomSheetUtil().show(supportFragmentManager, "ModalBottomSheet")
        }
        // On a recreation the fragment manager restores the shown fragment, so the intent is
        // routed only on a fresh create; later intents arrive through onNewIntent.
        if (savedInstanceState == null) openRequested(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        openRequested(intent)
    }

    override fun onStart() {
        super.onStart()
        // Without fine location permission the service is neither started nor bound, and bound
        // stays false.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
            == PackageManager.PERMISSION_GRANTED) {
            val serviceIntent = Intent(applicationContext, LocationUpdatesService::class.java)
            // Starting the service before binding keeps it running after onStop unbinds; from API
            // 26 on it is started with startForegroundService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                applicationContext.startForegroundService(serviceIntent)
            } else {
                applicationContext.startService(serviceIntent)
            }
            bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
            bound = true
        }
    }

    override fun onStop() {
        if (bound) {
            // The service was also started, so unbinding does not stop it.
            unbindService(serviceConnection)
            bound = false
            locationService = null
        }
        super.onStop()
    }

    /** Opens the screen that a push message ("menu") or a finished screen ("intents") names. */
    private fun openRequested(intent: Intent) {
        // intents is checked first and returns after showing circles or places, so menu is then
        // ignored; any other intents value falls through to menu.
        when (intent.getStringExtra("intents")) {
            "circles" -> return showFragment(CircleMemberListFragment())
            "places" -> return showFragment(PlacesFragment())
        }
        // A missing or unknown menu value shows the home map. For chat, alert and request screens,
        // home is put in the container before the activity starts, so leaving that activity
        // returns to the map. The chat passes name on as c_name.
        when (intent.getStringExtra("menu")) {
            "circles_screen" -> showFragment(CircleMemberListFragment())
            "places_screen" -> showFragment(PlacesFragment())
            "chat_screen" -> {
                showFragment(HomeFragment())
                startActivity(Intent(this, ChatActivity::class.java)
                    .putExtra("chat_code", intent.getStringExtra("chat_code"))
                    .putExtra("c_name", intent.getStringExtra("name")))
            }
            "battery_alert_screen" -> showFragment(HomeFragment()).also { open(BatteryFragment::class.java) }
            "requests_screen" -> showFragment(HomeFragment()).also { open(RequestsAndRejects::class.java) }
            "over_speed_alert_screen" -> showFragment(HomeFragment()).also { open(OverSpeedFragment::class.java) }
            else -> showFragment(HomeFragment())
        }
    }

    /** Home asks for background location through this activity; the answer is its to handle. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Only the fragment currently in the container gets the result; with an empty container it
        // goes nowhere.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)
            ?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun showFragment(fragment: Fragment) {
        // replace without addToBackStack keeps no fragment history, which is why onBackPressed
        // steps back to home itself.
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_content_main, fragment)
            .commit()
        // The drawer closes so a screen chosen from it is seen at once.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    private fun open(screen: Class<*>) {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        startActivity(Intent(this, screen))
    }

    private fun openLink(key: String) {
        // Concatenating with "" turns a missing value into the text null, which fails the http
        // check, so an unset link opens nothing.
        val link = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, key)
        if (link.startsWith("http")) startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
    }

    private fun setUpDrawer() {
        binding.userName.text = SharedPreferencesManager.getSomeStringValue(applicationContext, "gmail_name")
        binding.addressLine.text = SharedPreferencesManager.getSomeStringValue(applicationContext, "gmail_id")
        val photo = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "photoUrl")
        // Only a photo URL starting with http is loaded, cropped to a circle.
        if (photo.startsWith("http")) Glide.with(this).load(photo).circleCrop().into(binding.profileImageView)
        val paid = SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")
        // The subscription row is hidden when is_paid_safe is true and shown otherwise.
        binding.subscription.visibility = if (paid) View.GONE else View.VISIBLE
        // The kid list row appears only when its stored flag is true.
        binding.kidlistLayout.visibility =
            if (SharedPreferencesManager.getBooleanValue(applicationContext, "kid_list_button_status")) View.VISIBLE else View.GONE
        binding.profileImageView.setOnClickListener { open(ProfileSettingsActivity::class.java) }
        binding.userName.setOnClickListener { open(ProfileSettingsActivity::class.java) }
        binding.circleIntent.setOnClickListener { showFragment(CircleMemberListFragment()) }
        binding.placesIntent.setOnClickListener { showFragment(PlacesFragment()) }
        binding.eventsIntent.setOnClickListener { showFragment(EventsFragment()) }
        binding.chatIntent.setOnClickListener { open(ChatGroupListActivity::class.java) }
        binding.kidlistIntent.setOnClickListener { open(KidsList::class.java) }
        binding.requestIntent.setOnClickListener { open(RequestsAndRejects::class.java) }
        binding.notificationIntent.setOnClickListener { open(NotificationsActivity::class.java) }
        binding.speedalertIntent.setOnClickListener { open(OverSpeedFragment::class.java) }
        binding.batteryIntent.setOnClickListener { open(BatteryFragment::class.java) }
        binding.locationIntent.setOnClickListener { open(LocationIssues::class.java) }
        binding.root.findViewById<View>(R.id.troubleshoot_intent).setOnClickListener { open(TroubleshootActivity::class.java) }
        binding.settingsIntent.setOnClickListener { open(SettingsPage::class.java) }
        binding.root.findViewById<View>(R.id.language_intent).setOnClickListener {
            startActivity(Intent(this, Languages::class.java).putExtra("from_navigation", true))
        }
        binding.shareIntent.setOnClickListener {
            // The shared text is the stored playstore_link value, or the word null when none is
            // stored.
            val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "playstore_link"))
            startActivity(Intent.createChooser(share, getString(R.string.share)))
        }
        binding.rateIntent.setOnClickListener { openLink("playstore_link") }
        binding.policyIntent.setOnClickListener { openLink("website_link") }
        binding.premiumbtn.setOnClickListener { open(IAPPriceScreens::class.java) }
        binding.logoutbtn.setOnClickListener {
            // Logout runs only after the yes button; no just closes the dialog.
            AlertDialog.Builder(this)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.yes) { _, _ -> logout() }
                .setNegativeButton(R.string.no, null)
                .show()
        }
    }

    /** Ends the session on the server, then forgets the stored account and starts over. */
    private fun logout() {
        // The spinner stays up on success because the activity finishes; both failure paths hide
        // it again.
        binding.progressBar.visibility = View.VISIBLE
        // The token is sent as Token followed by the stored value, or as Token null when none is
        // stored.
        val token = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        ApiClient.getClient().create(ApiInterface::class.java).userLogout("Token $token")
            .enqueue(object : Callback<LogoutResponse> {
                override fun onResponse(call: Call<LogoutResponse>, response: Response<LogoutResponse>) {
                    // Only status 200 counts as signed out; any other status keeps the stored
                    // session and shows an error.
                    if (response.code() == 200) {
                        signedOut()
                    } else if (!isFinishing) {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(this@MainActivity, getString(R.string.somthing_wrong))
                    }
                }

                override fun onFailure(call: Call<LogoutResponse>, t: Throwable) {
                    if (!isFinishing) {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(this@MainActivity, getString(R.string.somthing_wrong))
                    }
                }
            })
    }

    private fun signedOut() {
        // A service that is both started and bound keeps running until it is also unbound, which
        // happens when onStop follows the finish below.
        stopService(Intent(applicationContext, LocationUpdatesService::class.java))
        // Stored values are cleared only after the server accepted the logout.
        SharedPreferencesManager.clearAll(applicationContext)
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so the splash screen is the
        // only one left.
        startActivity(Intent(applicationContext, SplashScreen::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }

    /** A circle picked in the circle list becomes the home circle: the map is shown for it. */
    override fun onItemSelected(position: Int) {
        // A new HomeFragment replaces whatever is shown, and the drawer closes.
        showFragment(HomeFragment())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back first closes an open drawer, then returns from any other screen to home, and only
        // from home leaves the activity through the default handling.
        if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            binding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) !is HomeFragment) {
            showFragment(HomeFragment())
        } else {
            super.onBackPressed()
        }
    }
}
