/*
 * Shows one circle member's last known location, address, distance, last-update time and current
 * weather, and keeps them current by polling a tracking endpoint. onCreateView reads the member
 * from the host activity's intent, fills the views from it once and builds the polling runnable.
 * onResume fetches at once and schedules that runnable; onPause removes it. Each successful fetch
 * passes the new coordinates through getAddress, distanceCal and lastSeen, then replaces the
 * marker on the map of the hosting TrackMember activity. user, runnable and binding are all set in
 * onCreateView, so it must run before onResume.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.track

import android.content.Context
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentTrackingBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.MembersLocation
import com.norrorel.locationsharing.ui.apis.models.TrackingModel
import com.norrorel.locationsharing.ui.apis.models.WeatherResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class TrackingFragment : Fragment() {
    private lateinit var binding: FragmentTrackingBinding
    /**
     * Set only from the "user_object" intent extra; the safe cast plus !! throws if that extra is
     * missing or has another type.
     */
    lateinit var user: MembersLocation
    /**
     * One handler is shared by onResume, the runnable and onPause, so that removeCallbacks can
     * find the posts made on it.
     */
    var handler: Handler = Handler()
    var runnable: Runnable? = null
    /**
     * Milliseconds between polls, used both for the first scheduled poll and for each repeat.
     */
    var delay: Int = 10000 // 10 seconds delay
    val builder = LatLngBounds.Builder()

    /**
     * Re-read from the "acc_token" preference on every fetch while the fragment is attached.
     */
    lateinit var token: String
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTrackingBinding.inflate(layoutInflater)
        val view = binding.root

        var data = requireActivity().intent
        user = (data.getSerializableExtra("user_object") as? MembersLocation)!!

        // Concatenating with "" turns a missing preference into the text "null" rather than a null
        // reference.
        var cCode =
            "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
        // The runnable re-posts itself before fetching, so polling repeats every delay ms until
        // onPause removes it. onResume starts the loop again.
        runnable = Runnable {
            handler.postDelayed(runnable!!, delay.toLong())
            this.fetchLocation("" + cCode, "" + user.username)
        }
        binding.userName.text =
            SharedPreferencesManager.capitalFirst(user.name.toString())

        Log.v("------TT" + user.lat!!, "------TT" + user.lng!!)

        // Coordinates of three characters or fewer, such as "" or "0.0", count as hidden, so only
        // the toast is shown and the address, distance, weather and last-seen views keep their
        // layout text.
        if (user!!.lat!!.length > 3) {
            binding.userLocationProfile.text =
                "" + getAddress(
                    user.lat!!.toDouble(),
                    user.lng!!.toDouble(),
                    requireContext()
                )

            // The "units_view" preference defaults to "kmph"; that value asks for metric weather
            // and any other value asks for imperial.
            var distanceUnits = PreferenceManager.getDefaultSharedPreferences(requireContext())
                .getString("units_view", "kmph").toString().lowercase(Locale.ROOT)
            if (distanceUnits == "kmph") {
                getWeatherData(user.lat!!.toDouble(), user.lng!!.toDouble(), "metric")
            } else {
                getWeatherData(user.lat!!.toDouble(), user.lng!!.toDouble(), "imperial")
            }
            binding.distanceText.text = "" + distanceCal(user.lat!!, user.lng!!)
            binding.lastSeenText.text = "" + lastSeen("" + user!!.updated!!)

        } else {
            Toast.makeText(requireContext(), "You have enable location privacy ", Toast.LENGTH_SHORT)
                .show()
        }

        return view
    }

    override fun onPause() {
        super.onPause()
        // Only pending posts are removed; a request already enqueued still completes, and its
        // callbacks check isAdded before touching the context.
        handler.removeCallbacks(runnable!!);
    }

    /**
     * Clears the map only when the host activity is a TrackMember; otherwise it does nothing.
     */
    fun clearTrackingData() {
        var clearMap = (requireActivity() as? TrackMember) ?: return
        clearMap.clearMap()
    }

    private fun getAddress(lat: Double, lng: Double, ctx: Context): String {
        try {
            var geocoder = Geocoder(requireContext())
            var address = geocoder.getFromLocation(lat, lng, 1)?.let {
                it[0]?.getAddressLine(0)
            }


            if (address == null) {

                getString(R.string.no_internet)
            }
        } catch (e: Exception) {
            getString(R.string.no_internet)

        }
        // The returned text comes from this block: with a connection it is the first address line
        // of the first geocoder match, and without one it is the no_internet string.
        return try {
            if (SharedPreferencesManager.checkForInternet(requireContext())) {
                var geocoder = Geocoder(ctx)
                var addresses = geocoder.getFromLocation(lat, lng, 1)

                // A null or empty result list throws here, and the catch below turns that into the
                // no_internet string.
                var address = addresses!![0].getAddressLine(0)
                address
            } else {
                "" + getString(R.string.no_internet)

            }

        } catch (e: Exception) {
            getString(R.string.no_internet)

        }
    }

    /**
     * Builds its own Retrofit instance, using the "locationsharing.weather.url" system property as
     * base URL when set and the OpenWeatherMap host otherwise. The API key comes from the
     * "weather_key_id" preference, and the call fails with an exception if that preference is
     * missing.
     */
    fun getWeatherData(latitude: Double, longitude: Double, units: String) {
        val retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("locationsharing.weather.url", "https://api.openweathermap.org/"))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        val api = retrofit.create(ApiInterface::class.java)

        val call: Call<WeatherResponse> = api.getCurrentWeather(
            latitude,
            longitude,
            SharedPreferencesManager.getSomeStringValue(requireActivity(), "weather_key_id")!!,
            "" + units, "hourly,daily"
        )!!
        call.enqueue(object : Callback<WeatherResponse> {
            override fun onResponse(
                call: Call<WeatherResponse>,
                response: Response<WeatherResponse>
            ) {
                // The isAdded check keeps requireContext and binding from being used after the
                // fragment has detached while the request was in flight.
                if (response.code() == 200 && isAdded) {
                    val weatherResponse = response.body()!!
                    val temp = weatherResponse.current!!.temp
                    // The unit suffix is chosen from the preference as it reads when the response
                    // arrives, not from the units argument the request was sent with.
                    var distanceUnits =
                        PreferenceManager.getDefaultSharedPreferences(requireContext())
                            .getString("units_view", "kmph").toString().lowercase(Locale.ROOT)

                    if (distanceUnits == "kmph") {
                        binding.weatherText.text = "" + temp.toString() + "°c"

                    } else {
                        binding.weatherText.text = "" + temp.toString() + "°F"
                    }
                }
            }

            override fun onFailure(call: Call<WeatherResponse>, t: Throwable) {
                // On failure the error is only logged, and weatherText keeps whatever it already
                // showed.
                Log.d("------weather", "onResponse: " + "ConfigurationListener::" + t.message)
            }
        })
    }

    /**
     * Values of three characters or fewer, and any value that fails to parse, give "Last updated :
     * Not Available". Otherwise the text is the relative age from toTimeAgo.
     */
    fun lastSeen(userseen: String): String {
        if (userseen.length > 3) {
            // The pattern expects milliseconds and a literal Z, for example "...T08:15:30.250Z";
            // without it the parse throws and the result is Not Available.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val sdf2 = SimpleDateFormat("HH:mm a dd/MM/yyyy")

            // The timestamp is always parsed in UTC.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sdf2.timeZone = TimeZone.getDefault()
            }


            try {
                val dateTime: Date = sdf.parse(
                    "" + userseen
                )!!
                val duration = dateTime.time.toDuration(DurationUnit.MILLISECONDS)



                val finneLastSeen = sdf2.format(dateTime)
                return "Last updated : " + toTimeAgo(dateTime)
            } catch (e: ParseException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "Last updated : Not Available"
    }

    /**
     * Current wall-clock time in epoch milliseconds, taken from a default Calendar.
     */
    private fun currentDate(): Long {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }

    /**
     * diff is whole seconds since agoDate, and the first band it falls under picks the text.
     * Months count as 30 days and years as 360 days. Example: 5400 s is below 2*hour (7200), so it
     * gives "an hour ago"; 10800 s gives "3 hours ago". A time in the future gives a negative diff
     * and "Just now".
     */
    fun toTimeAgo(agoDate: Date): String {
        val ago = agoDate.time
        val timeAgo: String
        var diff = (currentDate() - ago) / 1000
        val minute = 60
        val hour = 60 * minute
        val day = 24 * hour
        val month = 30 * day
        val year = 12 * month
        timeAgo = when {
            diff < minute -> "Just now"
            diff < 2 * minute -> "a minute ago"
            diff < 60 * minute -> "${diff / minute} minutes ago"
            diff < 2 * hour -> "an hour ago"
            diff < 24 * hour -> "${diff / hour} hours ago"
            diff < 2 * day -> "yesterday"
            diff < 30 * day -> "${diff / day} days ago"
            diff < 2 * month -> "a month ago"
            diff < 12 * month -> "${diff / month} months ago"
            diff < 2 * year -> "a year ago"
            else -> "${diff / year} years ago"
        }
        return timeAgo
    }

    /**
     * Measures from the device position saved in the "current_lat" and "current_long" preferences
     * to the given point; a missing or non-numeric value throws. distanceTo returns metres,
     * divided by 1000 for km or 1609 for miles and shown with one decimal in the default locale.
     * Example: 2414 m gives "2.4 km away from you" or "1.5 miles away from you".
     */
    fun distanceCal(endlat: String, endlng: String): String {
        var currentLat =
            SharedPreferencesManager.getSomeStringValue(requireActivity(), "current_lat")!!
                .toDouble()
        var currentLng =
            SharedPreferencesManager.getSomeStringValue(requireActivity(), "current_long")!!
                .toDouble()

        val locationA = Location("locationA")
        locationA.latitude = currentLat
        locationA.longitude = currentLng

        val locationB = Location("locationA")
        locationB.latitude = endlat.toDouble()
        locationB.longitude = endlng.toDouble()
        var distanceUnits = PreferenceManager.getDefaultSharedPreferences(requireActivity())
            .getString("units_view", "kmph").toString().lowercase(Locale.ROOT)


        if (distanceUnits == "kmph") {
            val distance: Float = locationA.distanceTo(locationB) / 1000
            return String.format("%.1f", distance) + " km away from you"
        } else {
            val miles: Float = locationA.distanceTo(locationB) / 1609
            return String.format("%.1f", miles) + " miles away from you"
        }

    }

    private fun fetchLocation(circle_code: String, username: String) {

        // token is lateinit, so the isAdded check below keeps a detached fragment from reading it
        // before it has been set.
        if (isAdded) {
            token = SharedPreferencesManager.getSomeStringValue(
                requireContext(),
                "acc_token"
            )!!
        }
        if (isAdded) {
            // Tokens of ten characters or fewer send no request; the progress bar is then hidden
            // only by the two-second timer in onResume.
            if (token.length > 10) {
                val apiClient: Retrofit = ApiClient.getClient()!!
                val apiInterface = apiClient.create(
                    ApiInterface::class.java
                )
                // The body is a JSON object with exactly the circle_code and username keys, sent
                // as UTF-8 JSON.
                val loginRequest = ArrayMap<String, String>()
                loginRequest["circle_code"] = "" + circle_code
                loginRequest["username"] = "" + username

                val body1 = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), JSONObject(
                        loginRequest
                    ).toString()
                )
                // The token is passed with a "Token " prefix.
                val call: Call<TrackingModel>? = apiInterface.fetchLocation(
                    "Token " + token, body1
                )


                call!!.enqueue(object : Callback<TrackingModel?> {
                    override fun onResponse(
                        call: Call<TrackingModel?>,
                        response: Response<TrackingModel?>
                    ) {

                        // The bar is hidden before the status is checked, so it disappears on
                        // every response code.
                        binding.progressBar.visibility = View.GONE
                        if (response.code() == 200) {
                            if (response.isSuccessful && isAdded) {

                                // As at startup, a longitude of three characters or fewer means
                                // the location is hidden and nothing is updated.
                                if (response.body()!!.data!!.location_info!!.lng!!.length > 3) {
                                    requireActivity().runOnUiThread {
                                        binding.userLocationProfile.text =
                                            "" + getAddress(
                                                response.body()!!.data!!.location_info!!.lat!!.toDouble(),
                                                response.body()!!.data!!.location_info!!.lng!!.toDouble(),
                                                requireContext()
                                            )
                                        binding.distanceText.text =
                                            "" + distanceCal(
                                                response.body()!!.data!!.location_info!!.lat!!,
                                                response.body()!!.data!!.location_info!!.lng!!
                                            )
                                        binding.lastSeenText.text =
                                            "" + lastSeen("" + response.body()!!.data!!.location_info!!.updated)
                                    }


                                    val member = LatLng(
                                        response.body()!!.data!!.location_info!!.lat!!.toDouble(),
                                        response.body()!!.data!!.location_info!!.lng!!.toDouble()
                                    )
                                    // If the host is not a TrackMember the callback stops here,
                                    // after the text views were updated but before any marker is
                                    // placed.
                                    val clearMap = (requireActivity() as? TrackMember) ?: return
                                    // Clearing first means the map only ever shows the latest
                                    // position instead of a trail of markers.
                                    clearMap.clearMap()
                                    // The marker icon is built from the profile picture of the
                                    // member passed in the intent, not from the response.
                                    val marker: Marker? = clearMap.g_map.addMarker(
                                        MarkerOptions().position(member).icon(
                                            BitmapDescriptorFactory.fromBitmap(
                                                clearMap.createCustomMarker(
                                                    requireActivity(),
                                                    "" + user.user_profile_pic
                                                )!!
                                            )
                                        )
                                    )
                                    // The title also comes from the intent's member object.
                                    marker!!.title = user.name
                                }
                            }
                        } else {
                            if (isAdded) {
                            }
                        }

                    }


                    override fun onFailure(call: Call<TrackingModel?>, t: Throwable) {
                        if (isAdded) {
                            binding.progressBar.visibility = View.GONE
                            // Shows the generic somthing_wrong message through the shared noFail
                            // helper; polling carries on at the next delay.
                            SharedPreferencesManager.noFail(
                                requireContext(),
                                getString(R.string.somthing_wrong)
                            )
                        }
                    }
                })
            }
        }

    }


    override fun onResume() {
        super.onResume()
        // The bar is shown for up to two seconds; the timer hides it even if no response has
        // arrived.
        binding.progressBar.visibility = View.VISIBLE

        Handler(Looper.getMainLooper()).postDelayed({
            binding.progressBar.visibility = View.GONE
        }, 2000) // 2000 milliseconds = 2 seconds




        var cCode =
            "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
        // Fetches immediately on resume; the next poll runs after delay ms.
        this.fetchLocation("" + cCode, "" + user.username)
        // Each resume adds one pending post and each pause removes it, so one poll chain runs
        // while the fragment is resumed.
        handler.postDelayed(runnable!!, delay.toLong())
    }
}
