/*
 * Runs as a bound and started Android service that tracks the device through the fused location
 * provider and reports to a backend over Retrofit. onCreate builds the location request and seeds
 * currentLocation from the last known fix. It also schedules two self-repeating main-thread
 * runnables: one posts the battery level every minute, and the other posts the current coordinates
 * at an interval read from shared preferences. Fused callbacks feed onNewLocation, which replaces
 * currentLocation, stores the coordinates, checks speed for an over-speed alert and sends a local
 * broadcast. Clients bind, obtain the service through LocalBinder and call requestLocationUpdates.
 * Binding, and unbinding unless mChangingConfiguration is set, puts the service in the foreground
 * on Android O and later, and onDestroy cancels the runnables and the location updates.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.BatteryManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.widget.Toast

import androidx.collection.ArrayMap
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationUpdatesService : Service() {
    /**
     * The desired interval for location updates. Inexact. Updates may be more or less frequent.
     */
    private val UPDATE_INTERVAL_IN_MILLISECONDS = 60000L * 1
    /**
     * The one LocalBinder instance handed to every client that binds; its service property returns
     * this service object.
     */
    private val mBinder = LocalBinder()

    /**
     * The fastest rate for active location updates. Updates will never be more frequent
     * than this value.
     */
    private val FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS = UPDATE_INTERVAL_IN_MILLISECONDS / 4

    // Unique ID for our notification
    private val NOTIFICATION_ID = 12345678

    /**
     * Contains parameters used by [com.google.android.gms.location.FusedLocationProviderApi].
     */
    private var mLocationRequest: LocationRequest? = null

    /**
     * Provides access to the Fused Location Provider API.
     */
    private var mFusedLocationClient: FusedLocationProviderClient? = null

    /**
     * Callback for changes in location.
     */
    private var mLocationCallback: LocationCallback? = null

    /**
     * Backed by the HandlerThread started in onCreate; onDestroy clears its queue and quits its
     * looper so that thread ends.
     */
    private var mServiceHandler: Handler? = null

    /**
     * Main-thread handler that carries both repeating runnables; it is kept as a field so
     * onDestroy can remove them, because each runnable keeps reposting itself otherwise.
     */
    private var mMainHandler: Handler? = null

    /**
     * Last known location, sent to the server periodically.
     */
    private var currentLocation: Location? = null

    /**
     * Read by onUnbind to decide whether to enter the foreground; onBind and onRebind reset it to
     * false.
     */
    private var mChangingConfiguration = false
    private val TAG = "LocationUpdatesService"
    private val locationRange = 200f
    private val USER_PREFS = "user_prefs"
    private val PLACE_ID = "placeId"
    private val EXTRA_STARTED_FROM_NOTIFICATION =
        "started_from_notification"

    /**
     * Order matters: mLocationRequest and mLocationCallback must exist before
     * requestLocationUpdates dereferences them with !!, and getLastLocation lets the first send
     * have coordinates before any update arrives.
     */
    override fun onCreate() {
        super.onCreate()
        mFusedLocationClient =
            LocationServices.getFusedLocationProviderClient(this)
        mLocationCallback = object : LocationCallback() {

            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                // lastLocation is the newest fix in the batch; the non-null assertion throws if
                // the result carries none.
                onNewLocation(locationResult.lastLocation!!)
            }
        }
        createLocationRequest()
        getLastLocation()

        val handlerThread = HandlerThread(TAG)
        handlerThread.start()
        mServiceHandler = Handler(handlerThread.looper)

        // Handler() with no looper argument binds to the calling thread's looper; onCreate runs on
        // the main thread, so both runnables below execute there.
        val handler = Handler().also { mMainHandler = it }
        // Reports the battery level to the server every minute.
        val runnableCode = object : Runnable {
            override fun run() {
                // BATTERY_PROPERTY_CAPACITY gives remaining charge as a percentage, e.g. 57, which
                // is sent as the string "57" each minute whatever its value.
                val iBatteryManager =
                    applicationContext.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                val remainingBatteryLevel =
                    iBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)
                batterylowAlert("" + remainingBatteryLevel)
                // 1000 * 60L = 60000 ms; reposting itself keeps the loop going until onDestroy
                // clears the handler.
                handler.postDelayed(this, 1000 * 60.toLong())
            }
        }
        handler.postDelayed(runnableCode, 1000 * 60.toLong())

        val preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE)
        // location_frequency is stored as a string of milliseconds; this log falls back to "60000"
        // while the one inside the runnable falls back to "2000".
        Log.v("999999", "999999A " + preferences.getString("location_frequency", "60000"))
        // Sends the current location, then reschedules itself at the configured frequency.
        val runnableSendLocation = object : Runnable {
            override fun run() {
                if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                    Log.v(
                        "999999",
                        "999999 " + preferences.getString("location_frequency", "2000")

                    )
                    try {
                        // No request is made until some fix has been stored, and any exception
                        // from building or enqueuing it is swallowed so the reschedule below still
                        // runs.
                        if (currentLocation != null) LocationUpdate(
                            currentLocation!!.latitude.toString(),
                            currentLocation!!.longitude.toString()
                        )
                    } catch (e: Exception) {
                    }
                } else {
                    // An offline tick only shows a toast; its coordinates are not kept for a later
                    // send.
                    Toast.makeText(
                        applicationContext,
                        getString(R.string.no_internet),
                        Toast.LENGTH_LONG
                    ).show()
                }

                // The next run waits the stored frequency, or 60000 ms when the key is absent; a
                // stored value that is not a whole number makes toLong throw NumberFormatException
                // here.
                handler.postDelayed(this, preferences.getString("location_frequency", "60000")!!.toLong())
            }
        }
        // The first location send happens one minute after creation, whatever the stored frequency
        // is.
        handler.postDelayed(runnableSendLocation, 1000 * 60.toLong())
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.e(TAG, "Location Service started")
        intent?.getBooleanExtra(
            EXTRA_STARTED_FROM_NOTIFICATION, false
        )

        // START_STICKY asks the system to recreate the service after killing it, passing a null
        // intent, which is why intent is nullable.
        return START_STICKY
    }

    /**
     * Binding on O and later promotes the service to the foreground with the ongoing notification
     * and clears mChangingConfiguration for the next unbind.
     */
    override fun onBind(intent: Intent): IBinder {
        Log.e(TAG, "in onBind()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, serviceNotification())
        }
        mChangingConfiguration = false
        return mBinder
    }

    /**
     * Reached for later bindings because onUnbind returns true; repeats onBind's foreground and
     * flag handling.
     */
    override fun onRebind(intent: Intent) {
        Log.i(TAG, "in onRebind()")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, serviceNotification())
        }

        mChangingConfiguration = false
        super.onRebind(intent)
    }

    override fun onUnbind(intent: Intent): Boolean {
        Log.i(TAG, "Last client unbound from service")

        // Unless the unbind comes from a configuration change, make this a foreground service.
        if (!mChangingConfiguration) {
            Log.i(TAG, "Starting foreground service")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, serviceNotification())
            }
        }
        return true // Ensures onRebind() is called when a client re-binds.
    }

    /**
     * Clients in the same process cast the IBinder from onBind to LocalBinder and read service to
     * call public methods such as requestLocationUpdates directly.
     */
    inner class LocalBinder : Binder() {
        internal val service: LocationUpdatesService
            get() = this@LocationUpdatesService
    }

    /**
     * Teardown stops both repeating runnables, ends the handler thread and unregisters the
     * location callback, so no new sends are scheduled and onNewLocation is not invoked
     * afterwards.
     */
    override fun onDestroy() {
        super.onDestroy()
        mServiceHandler?.removeCallbacksAndMessages(null)
        mServiceHandler?.looper?.quit()
        mMainHandler?.removeCallbacksAndMessages(null)
        mLocationCallback?.let { mFusedLocationClient?.removeLocationUpdates(it) }
    }

    fun requestLocationUpdates() {
        Log.e(TAG, "Requesting location updates")
        // Starting itself makes the service started as well as bound, so it keeps running after
        // its clients unbind.
        startService(
            Intent(applicationContext, LocationUpdatesService::class.java)
        )
        try {
            // Fixes are delivered on the caller's looper and go to onNewLocation; without location
            // permission a SecurityException is thrown and only logged.
            mFusedLocationClient?.requestLocationUpdates(
                mLocationRequest!!, mLocationCallback!!,
                Looper.myLooper()
            )
        } catch (unlikely: SecurityException) {
            Log.e(
                TAG,
                "Lost location permission. Could not request updates. $unlikely"
            )
        }
    }

    private fun removeLocationUpdates() {
        Log.e(TAG, "Removing location updates")
        try {
            // stopSelf is reached only when removal succeeds; a SecurityException skips it and the
            // service keeps running.
            mFusedLocationClient?.removeLocationUpdates(mLocationCallback!!)
            stopSelf()
        } catch (unlikely: SecurityException) {
            Log.e(
                TAG,
                "Lost location permission. Could not remove updates. $unlikely"
            )
        }
    }

    private fun getLastLocation() {
        try {
            // Asynchronous: the listener runs later, and a failed task or a null result (no cached
            // fix) leaves currentLocation unchanged.
            mFusedLocationClient?.lastLocation?.addOnCompleteListener { task ->
                if (task.isSuccessful && task.result != null) {
                    currentLocation = task.result
                } else {
                    Log.e(TAG, "Failed to get location.")
                }
            }

        } catch (unlikely: SecurityException) {
            Log.e(TAG, "Lost location permission.$unlikely")
        }
    }

    /**
     * Each fix replaces currentLocation, which the periodic send loop reads, and is also written
     * to shared preferences as strings under current_lat and current_long.
     */
    fun onNewLocation(location: Location) {
        Log.e(TAG, "New location: $location")
        currentLocation = location

        if (SharedPreferencesManager.checkForInternet(applicationContext)) {
            // speed is in metres per second and reads 0 when the fix has no speed, so no alert
            // follows; the check runs only when online because it may post an alert.
            var currentSpeed: Double = location.speed.toDouble()
            calculateSpeed(currentSpeed)
        } else {
            Toast.makeText(
                applicationContext,
                getString(R.string.no_internet),
                Toast.LENGTH_LONG
            ).show()

        }

        SharedPreferencesManager.setSomeStringValue(
            applicationContext,
            "current_lat", "" + location.latitude
        )
        SharedPreferencesManager.setSomeStringValue(
            applicationContext,
            "current_long", "" + location.longitude
        )
        // Notify anyone listening for broadcasts about the new location.
        if (!SharedPreferencesManager.getBooleanValue(
                applicationContext,
                "onetime"
            )
        ) {
            // The NotifyUser broadcast goes out only while the onetime flag is false, carrying the
            // fix's provider name and its coordinates as strings.
            val intent = Intent("NotifyUser")
            intent.putExtra("pinned_location_name", location.provider)
            intent.putExtra("pinned_location_lat", "" + location.latitude)
            intent.putExtra("pinned_location_long", "" + location.longitude)
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        }
    }

    /**
     * Returns the [Notification] used as part of the foreground service.
     */
    private fun serviceNotification(): Notification {
        Intent(
            this, LocationUpdatesService::class.java
        ).putExtra(
            EXTRA_STARTED_FROM_NOTIFICATION, true
        )

        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

        // Channel creation runs on every call; recreating an existing channel with the same values
        // has no effect, so repeated binds leave one channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the channel for the notification
            val name: CharSequence = getString(R.string.app_name)
            val channel = NotificationChannel(
                "location_service_channel",
                name,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager?.createNotificationChannel(channel)
        }
        val builder = NotificationCompat.Builder(this)
            .setContentTitle("Accessing Location Data")
            .setOngoing(true)
            .setSmallIcon(R.drawable.intro4logo)
            .setWhen(System.currentTimeMillis())
        // On O and later the channel's importance decides how the notification is shown; older
        // versions use the priority set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(
                "location_service_channel"
            )
        } else {
            builder.priority = Notification.PRIORITY_HIGH
        }

        // Build the notification appropriately.
        return builder.build()

    }

    /**
     * Sets the location request parameters.
     */
    private fun createLocationRequest() {

        // Asks for high-accuracy fixes about every 60000 ms and never faster than 15000 ms.
        mLocationRequest = LocationRequest()
        mLocationRequest?.interval = UPDATE_INTERVAL_IN_MILLISECONDS

        mLocationRequest?.fastestInterval = FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS

        mLocationRequest?.priority = LocationRequest.PRIORITY_HIGH_ACCURACY

        Log.e(TAG, "createLocationRequest")
    }

    /**
     * Returns false only when some process with foreground importance lists this app's package;
     * any exception, or a null ActivityManager, leaves the default true.
     */
    fun isAppIsInBackground(context: Context): Boolean {
        var isInBackground = true
        try {
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

            am?.runningAppProcesses?.forEach { process ->
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    process.pkgList.forEach { activeProcess ->
                        if (activeProcess == context.packageName) {
                            isInBackground = false
                        }
                    }
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }

        return isInBackground
    }


    /**
     * Example: 12 m/s × 3600 / 1000 = 43.2 km/h, above 40, so speedAlertNotification receives
     * "43.2"; 11 m/s gives 39.6 and exactly 40.0 sends no alert.
     */
    fun calculateSpeed(rawSpeed: Double) {
        // Converts m/s to km/h.
        var kmHr = rawSpeed.times(3600) / 1000

        val arrayString = "" + kmHr.toString()

        val delimter = "\\."

        val arrayStringNeW = arrayString.split(delimter.toRegex()).toTypedArray()

        if (kmHr.toDouble() > 40.0) {
            speedAlertNotification("" + kmHr)
        }


    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        val restartServiceIntent =
            Intent(applicationContext, this.javaClass)
        restartServiceIntent.setPackage(packageName)
        // Only below O does removing the task from recents restart the service with startService;
        // on O and later nothing is restarted here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(restartServiceIntent)
        }
        super.onTaskRemoved(rootIntent)
    }

    /**
     * Sends the given coordinates to the server.
     */
    private fun LocationUpdate(lat: String, lng: String) {

        // The token and device id are read from shared preferences at each send; if
        // getSomeStringValue returns null, string concatenation turns it into the text "null",
        // e.g. the header "Token null".
        val token = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "acc_token"
        )
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)
        val registrationNumber = "" + SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "device_id"
        )
        val jsonParams: MutableMap<String, String> =
            ArrayMap()
        jsonParams["lat"] = "" + lat
        jsonParams["lng"] = "" + lng
        jsonParams["device_id"] = "" + registrationNumber

        // The body is a JSON object such as {"lat":"1.5","lng":"2.5","device_id":"abc"}; all three
        // values are strings, not numbers.
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        val call = apiService.updateLocation("Token $token", body)

        // enqueue performs the request on a background thread and Retrofit delivers these
        // callbacks on the Android main thread, so this method returns before the server answers.
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                // A 200 response only produces a log line whose non-null assertions throw if
                // currentLocation or the body is null; other codes are parsed by ErrorUtils and
                // the result is not acted on.
                if (response.code() == 200) {
                    if (response.isSuccessful)
                        Log.v(
                            "ssssss" + currentLocation!!.latitude,
                            "ssssss" + response.body()!!.status
                        )
                } else {
                    val error = ErrorUtils.parseError(response, applicationContext)
                    error!!.messages.equals("", ignoreCase = false)
                }
            }

            override fun onFailure(
                call: Call<StatusSuccess?>,
                t: Throwable
            ) {
                // Network failures are reported through firebaseLog with an event name per
                // endpoint; the send is not retried, and the next tick sends fresh coordinates
                // instead.
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "updateLocation_fail_android",
                    "updateLocation",
                    "updateLocation",
                    "LocationUpdatesService"
                )
                Log.v("fffffff", "ffffff" + t.message)
            }
        })
    }

    /**
     * Sends an over-speed alert to the server.
     */
    private fun speedAlertNotification(speed: String) {
        // Same request pattern as LocationUpdate, with a body such as {"speed":"43.2"}; a 200
        // response triggers nothing further.
        val token = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "acc_token"
        )
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)
        val jsonParams: MutableMap<String, String> = ArrayMap()
        jsonParams["speed"] = "" + speed
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        val call: Call<StatusSuccess>? =
            apiService.overSpeedAlerts("Token $token", body)

        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                if (response.code() == 200) {
                    response.isSuccessful
                }
            }

            override fun onFailure(
                call: Call<StatusSuccess?>,
                t: Throwable
            ) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "overSpeedAlerts_fail_android",
                    "overSpeedAlerts",
                    "overSpeedAlerts",
                    "LocationUpdatesService"
                )
            }
        })
    }

    /**
     * Called each minute from the battery runnable in onCreate; posts a body such as
     * {"battery_percent":"57"} with the stored token and reports network failures through
     * firebaseLog.
     */
    private fun batterylowAlert(battery_percent: String) {
        val token = SharedPreferencesManager.getSomeStringValue(
            applicationContext,
            "acc_token"
        )
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)
        val jsonParams: MutableMap<String, String?> = ArrayMap()
        jsonParams["battery_percent"] = "" + battery_percent
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        val call: Call<StatusSuccess>? =
            apiService.updateBatteryAlert("Token $token", body)

        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                if (response.code() == 200) {
                    response.isSuccessful
                }
            }

            override fun onFailure(
                call: Call<StatusSuccess?>,
                t: Throwable
            ) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "updateBatteryAlert_fail_android",
                    "updateBatteryAlert",
                    "updateBatteryAlert",
                    "LocationUpdatesService"
                )
            }
        })
    }
}
