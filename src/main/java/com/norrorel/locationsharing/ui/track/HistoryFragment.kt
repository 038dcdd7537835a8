/*
 * Shows one member's location history as a list and as a trace on the map. When the view is
 * created, and again when the map is ready, fetchLocationHis posts the circle code and username;
 * the callback turns each returned point into a HistoryItem with a geocoded address and a relative
 * "Last updated" label, hands the list to HistoryAdapter and draws it through the host TrackMember
 * activity. historyItems keeps the last mapped list so onResume can redraw it. A progress bar is
 * shown on resume and hidden two seconds later, and hidden again two seconds after each response
 * or failure.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.track

import android.content.Context
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.PolylineOptions
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentHistoryBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.LocationHistoryModel
import com.norrorel.locationsharing.ui.apis.models.MembersLocation

import java.io.IOException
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

class HistoryFragment : Fragment(), OnMapReadyCallback {


    /**
     * Set in onCreateView; onResume and the delayed progress-bar callbacks read it, so they rely
     * on the view having been created first.
     */
    private lateinit var binding: FragmentHistoryBinding
    private lateinit var adapter: HistoryAdapter
    /**
     * Last list built from a server response; it stays empty until the first successful fetch, so
     * an early onResume draws an empty trace.
     */
    private var historyItems: List<HistoryAdapter.HistoryItem> =
        ArrayList()
    lateinit var user: MembersLocation
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentHistoryBinding.inflate(layoutInflater)
        val view = binding.root

        val mapFragment =
            childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)
        // The extra must be a MembersLocation; if it is missing or of another type, the !! throws
        // and the view is not created.
        user = (requireActivity().intent.getSerializableExtra("user_object") as? MembersLocation)!!


        binding.recyclerViewHistory.layoutManager = LinearLayoutManager(requireActivity())
        adapter = HistoryAdapter(emptyList())
        binding.recyclerViewHistory.adapter = adapter


        // String concatenation turns a missing stored circle code into the text "null", whereas
        // onMapReady sends an empty string. The same request is issued again once the map is
        // ready.
        fetchLocationHis("" + SharedPreferencesManager.getSomeStringValue(requireActivity(),"home_circle"), "" + user.username)


        if (isAdded) {
            TrackMember()
        }


        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        fetchLocationHis(
            SharedPreferencesManager.getSomeStringValue(requireActivity(),"home_circle")?:"", "" + user.username
        )
    }

    val builder = LatLngBounds.Builder()

    /**
     * Makes no request unless a stored access token longer than ten characters exists; otherwise
     * it returns silently, and only the onResume timer hides the progress bar.
     */
    private fun fetchLocationHis(circleCode: String, userName: String) {
        var token= SharedPreferencesManager.getSomeStringValue(requireActivity(),"acc_token")

            if (token != null && !token.isEmpty() && token.length > 10) {
                val retrofit: Retrofit = ApiClient.getClient()!!

                val apiService =
                    retrofit.create(
                        ApiInterface::class.java
                    )

                // Serialised by JSONObject into a JSON object with the keys circle_code and
                // username, which becomes the request body.
                val postParam: MutableMap<String, String> = ArrayMap()

                postParam["circle_code"] = circleCode
                postParam["username"] = userName

                val body: RequestBody = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    JSONObject(postParam).toString()
                )
                val fetchCircle =
                    apiService.fetchLocationHistory("Token $token", body)

                // Retrofit's enqueue runs the call off the main thread, and on Android it delivers
                // onResponse and onFailure on the main thread, where the adapter and map are
                // updated.
                fetchCircle!!.enqueue(object : Callback<LocationHistoryModel> {
                    override fun onResponse(
                        call: Call<LocationHistoryModel>,
                        response: Response<LocationHistoryModel>
                    ) {


                        // A background thread waits two seconds and then hides the progress bar on
                        // the UI thread; if the fragment has been detached by then, activity is
                        // null and nothing happens.
                        var thread =
                            Thread {
                                Thread.sleep(2000)
                                activity?.runOnUiThread { binding.progressBar.visibility = View.GONE }
                            }

// start thread
                        thread.start()

                        if (response.isSuccessful) {
                            val locationHistoryModel = response.body()

                            // A null body, data or locations_history skips the update, leaving the
                            // previous list and map unchanged.
                            locationHistoryModel?.data?.locations_history?.let { historyList ->
                                val ctx = context ?: return@let
                                // Points are converted in server order; a null lat, lng or updated
                                // throws at the !!. Each item costs one reverse-geocoding lookup
                                // performed inside this callback.
                                historyItems = historyList.map { historyItem ->
                                    HistoryAdapter.HistoryItem(
                                        latitude = historyItem.lat!!.toDouble(),
                                        longitude = historyItem.lng!!.toDouble(),
                                        address = getAddressFromLatLng(
                                            ctx,
                                            historyItem.lat!!.toDouble(),
                                            historyItem.lng!!.toDouble()
                                        ),
                                        date = lastSeen(historyItem.updated!!)
                                    )

                                }

                                // Update RecyclerView Adapter with the mapped HistoryItems
                                adapter.updateHistoryList(historyItems)

                                // Draw the history on the map
                                updateMapWithHistory(historyItems)
                            }

                        } else {
                            // A non-successful status is only logged with its code and message;
                            // the list and map keep their earlier content.
                            Log.e(
                                "HistoryFragment",
                                "Error: ${response.code()} - ${response.message()}"
                            )
                        }
                    }

                    override fun onFailure(call: Call<LocationHistoryModel>, t: Throwable) {
                        var thread =
                            Thread {
                                Thread.sleep(2000)
                                activity?.runOnUiThread { binding.progressBar.visibility = View.GONE }
                            }

// start thread
                        thread.start()
                        Log.e(
                            "HistoryFragment",
                            "Failed to fetch location history: ${t.message}"
                        )
                    }
                })


            }
    }

    /**
     * Turns a server timestamp in the ISO form with milliseconds and a trailing Z into "Last
     * updated : " followed by a relative time. Strings of three characters or fewer, and any that
     * fail to parse, give "Last updated : Not Available" instead.
     */
    fun lastSeen(userseen:String):String{

        if(userseen.length>3) {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            val simpleDateFormat2 = SimpleDateFormat("HH:mm a dd/MM/yyyy")

            try {
                // The trailing Z is matched as a literal, so UTC has to be set explicitly here;
                // otherwise the device zone would shift the parsed instant.
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    simpleDateFormat2.setTimeZone(TimeZone.getDefault())
                }

                val date2 = simpleDateFormat.parse("" + userseen)
                val diffTime = date2.time.toDuration(DurationUnit.MILLISECONDS)
                val formattedString = simpleDateFormat2.format(date2)
                // Only the relative text is returned; toTimeAgo measures it against the device
                // clock.
                return "Last updated : "+toTimeAgo(date2!!)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
        }
        return "Last updated : Not Available"
    }

    private fun currentDate(): Long {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis
    }


    /**
     * Reverse-geocodes one point to the first address line of the first match, asking for at most
     * one result. It returns "Address not found" when there is no match or no line, and "Unable to
     * get address" when the lookup throws IOException.
     */
    fun getAddressFromLatLng(context: Context, latitude: Double, longitude: Double): String {
        val geocoder = Geocoder(context, Locale.getDefault())
        var addressString = "Address not found" // Default value if no address is found

        try {
            val addresses = geocoder.getFromLocation(latitude, longitude, 1)
            if (addresses != null && addresses.isNotEmpty()) {
                val address = addresses[0]
                val addressLine = address.getAddressLine(0)  // Get the full address
                if (addressLine != null) {
                    addressString = addressLine
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            addressString = "Unable to get address"
        }

        return addressString
    }


    override fun onResume() {
        super.onResume()


        // Show the ProgressBar

        binding.progressBar.visibility = View.VISIBLE

        // Hide the ProgressBar again after 2 seconds
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            binding.progressBar.visibility = View.GONE
        }, 2000)


        // Redraws the map from the last fetched list on each resume; with an empty list the map is
        // just cleared and the camera step logs an error.
        if (historyItems!=null){
            updateMapWithHistory(historyItems)
        }


    }

        /**
         * Draws through the host activity, which must be a TrackMember; under any other host it
         * returns without drawing. Existing markers are cleared first, so repeated calls after
         * each fetch and on resume do not stack traces.
         */
        private fun updateMapWithHistory(historyItems: List<HistoryAdapter.HistoryItem>) {

            val activity = requireActivity() as? TrackMember ?: return

                activity.clearMap() // Clear existing markers

                // The line joins points in list order, so it follows the order the server returned
                // them in.
                val polylineOptions = PolylineOptions().color(resources.getColor(R.color.blue))
                val builder = LatLngBounds.Builder()

                historyItems.forEach { item ->
                    val latLng = LatLng(item.latitude, item.longitude)
                    // Each marker is labelled with the item's relative "Last updated" text.
                    activity.addMarkerOnMap(latLng, item.date)

                    polylineOptions.add(latLng)
                    builder.include(latLng)
                }

                // Add polyline and adjust camera
                activity.addPolylineOnMap(polylineOptions)


                // The camera moves two seconds later. builder.build() throws IllegalStateException
                // when no point was included, so an empty history ends in the catch and is only
                // logged.
                Handler(Looper.getMainLooper()).postDelayed({
                    // Fit the camera to all history points after 2 seconds
                    try {
                        val bounds = builder.build()
                        // Padding is a tenth of the screen width, e.g. a 1080 px wide screen gives
                        // 108 px around the bounds.
                        val padding = (resources.displayMetrics.widthPixels * 0.1).toInt()
                        activity.moveCameraToBounds(bounds, padding)
                    } catch (e: Exception) {
                        Log.e("HistoryFragment", "Error adjusting camera bounds: ${e.message}")
                    }
                }, 2000)

        }

    /**
     * Buckets the elapsed seconds into a phrase, counting a month as 30 days and a year as 360
     * days. For example, 5400 s is below 7200 and gives "an hour ago", 7300 s gives 7300/3600 = "2
     * hours ago", and 90000 s gives "yesterday". A timestamp in the future gives a negative
     * difference and so "Just now".
     */
    fun toTimeAgo(agoDate: Date): String {

        val currentTime = currentDate()
        val agoTime = agoDate.time
        // Integer division truncates at each step, so 239 s gives 239/60 = "3 minutes ago".
        val lastSeen = (currentTime - agoTime) / 1000

        return if (lastSeen < 60) {
            "Just now"
        } else if (lastSeen < 60 * 2) {
            "a minute ago"
        } else if (lastSeen < 60 * 60) {
            "${lastSeen / 60} minutes ago"
        } else if (lastSeen < 60 * 60 * 2) {
            "an hour ago"
        } else if (lastSeen < 60 * 60 * 24) {
            "${lastSeen / 3600} hours ago"
        } else if (lastSeen < 60 * 60 * 24 * 2) {
            "yesterday"
        } else if (lastSeen < 60 * 60 * 24 * 30) {
            "${lastSeen / (60 * 60 * 24)} days ago"
        } else if (lastSeen < 60 * 60 * 24 * 60) {
            "a month ago"
        } else if (lastSeen < 60 * 60 * 24 * 30 * 12) {
            "${lastSeen / (60 * 60 * 24 * 30)} months ago"
        } else if (lastSeen < 60 * 60 * 24 * 30 * 12 * 2) {
            "a year ago"
        } else {
            "${lastSeen / (60 * 60 * 24 * 30 * 12)} years ago"
        }
    }
    override fun onPause() {
        super.onPause()

    }
}
