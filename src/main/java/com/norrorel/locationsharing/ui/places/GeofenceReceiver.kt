/*
 * Handles geofence transition broadcasts. On an enter or exit event, it looks up the place whose
 * id matches the triggering geofence's requestId in the app's repository. If that place has a
 * circle code longer than five characters and its alerts flag reads as true, it shows a local
 * notification and then posts the event to the server through geofenceAlert. The lookup and the
 * post run in an IO coroutine while goAsync keeps the broadcast open, and finish is called once
 * that coroutine completes. A dwell event only reads two intent extras and shows a fixed
 * notification.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.places

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import androidx.collection.ArrayMap

import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.norrorel.locationsharing.AppClass
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.local.CircleRepository
import com.norrorel.locationsharing.ui.local.PlacesData

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class GeofenceReceiver : BroadcastReceiver() {
    /**
     * Set only by a dwell event, from the "key" and "message" extras; reading key or text before
     * such an event throws because they are lateinit.
     */
    lateinit var key: String
    lateinit var text: String
    /**
     * Both fields are overwritten from the coroutine on every enter or exit event, so they hold
     * only the most recent lookup.
     */
    var repository: CircleRepository? = null
    var allPlcaces: PlacesData? = null
    override fun onReceive(context: Context?, intent: Intent) {
        // With a null context the event is ignored entirely.
        context ?: return
        // This throws if the intent carries no geofencing event. An error event has no triggering
        // geofences and ends here; otherwise only the first one's requestId is the place key.
        val geofencingEvent = GeofencingEvent.fromIntent(intent)!!
        // Three separate checks below handle ENTER, DWELL and EXIT; any other transition value
        // passes through all of them with no effect.
        val geofenceTransition = geofencingEvent.geofenceTransition
        val geofenceId = "" + (geofencingEvent.triggeringGeofences?.firstOrNull()?.requestId ?: return)
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            try {
                val handler = CoroutineExceptionHandler { _, exception ->
                    exception.printStackTrace()
                }

                // launch returns at once, so the broadcast is kept open with goAsync until the place
                // lookup and the notification on the IO dispatcher are done. Exceptions inside this
                // block reach the handler and are only printed; the surrounding catch sees only
                // failures while launching.
                val pendingResult = goAsync()
                CoroutineScope(Dispatchers.IO + handler).launch {
                    // The cast to AppClass runs inside the coroutine, so if it fails the exception
                    // goes to the handler and is only printed.
                    repository =
                        (context.applicationContext as AppClass).repository
                    if (repository != null) {
                        allPlcaces =
                            repository!!.getPlace(geofenceId)
                        if (allPlcaces != null) {
                            // A code of five or fewer characters, for example "" or "abc", is
                            // treated as absent and gives the "circle code null" notice instead of
                            // an alert.
                            if (allPlcaces!!.circle_code.length > 5) {
                                // toBoolean is true only for "true" in any letter case; a flag
                                // such as "1" or "yes" skips both the notification and the server
                                // post without any message.
                                if (allPlcaces!!.get_alerts_flag.toBoolean()) {
                                    // The local notification is shown first, and the server post
                                    // follows in the same coroutine.
                                    MapsActivity.showNotification(context.applicationContext,
                                            context.getString(R.string.around) +" "+
                                                    allPlcaces!!.place_name+" "+
                                                    context.getString(R.string.created_by)+" "+
                                                    allPlcaces!!.created_by)


                                    val x = context.getString(R.string.enter)
                                    // The body combines the stored "gmail_name" value, the
                                    // is_around text, the place name and its creator; the enter
                                    // string is the title, which geofenceAlert also sends as the
                                    // status.
                                    geofenceAlert(
                                        title = x+"",
                                        body = SharedPreferencesManager.getSomeStringValue(context.applicationContext,"gmail_name")
                                                +" "+
                                                context.getString(R.string.is_around)+" "+
                                                allPlcaces!!.place_name+" "+
                                                context.getString(R.string.created_by)+" "+
                                                allPlcaces!!.created_by,
                                        context = context,
                                        circleCode = ""+allPlcaces!!.circle_code,
                                        placeId = ""+allPlcaces!!.place_id,
                                        lat = ""+allPlcaces!!.lat,
                                        lng = ""+allPlcaces!!.lng,
                                        placeName = ""+allPlcaces!!.place_name
                                    )
                                }
                            } else {
                                MapsActivity.showNotification(
                                    context.applicationContext,
                                    "circle code null"
                                )
                            }

                        } else {
                            // Reached when getPlace returns null, so the elvis always yields ""
                            // and the message ends right after "check ".
                            MapsActivity.showNotification(
                                context.applicationContext,
                                "There is an unseen notification please check " + (allPlcaces?.place_name ?: "")
                            )
                        }

                    } else {
                        MapsActivity.showNotification(context.applicationContext, "repo null")
                    }
                }.invokeOnCompletion { pendingResult.finish() }

            } catch (e: Exception) {
                // Reached only if goAsync or launch itself throws, since errors inside the
                // coroutine go to the handler.
                MapsActivity.showNotification(context.applicationContext, "Not Supported "+e.message)
            }

        }
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
            // Both extras must be present on the intent; a missing one throws a
            // NullPointerException before the notification is shown.
            key = intent.getStringExtra("key")!!
            text = intent.getStringExtra("message")!!
            MapsActivity.showNotification(context.applicationContext, "Location IN ZONE \nLat: reminder.lat - Lon: reminder.lon")
        }
        // Mirrors the enter branch, with the going_away text and exit_lo title. Unlike the enter
        // branch, a null repository or place shows nothing, a short circle code shows a different
        // notice, and a failure while launching is dropped by the empty catch.
        if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            try {
                val handler = CoroutineExceptionHandler { _, exception ->
                    exception.printStackTrace()
                }

                val pendingResult = goAsync()
                CoroutineScope(Dispatchers.IO + handler).launch {
                    repository =
                        (context.applicationContext as AppClass).repository
                    if (repository != null) {
                        allPlcaces =
                            repository!!.getPlace(geofenceId)
                        if (allPlcaces != null) {
                            if (allPlcaces!!.circle_code.length > 5) {
                                if (allPlcaces!!.get_alerts_flag.toBoolean()) {

                                    MapsActivity.showNotification(context.applicationContext,
                                        context.getString(R.string.going_away)+" "+
                                                allPlcaces!!.place_name+" "+
                                                context.getString(R.string.created_by)+" "+
                                                allPlcaces!!.created_by)

                                    val x = context.getString(R.string.exit_lo)
                                    geofenceAlert(
                                        title = x+"",
                                        body = SharedPreferencesManager.getSomeStringValue(context.applicationContext,"gmail_name")
                                                +" "+
                                                context.getString(R.string.going_away)+" "+
                                                allPlcaces!!.place_name+" "+
                                                context.getString(R.string.created_by)+" "+
                                                allPlcaces!!.created_by,
                                        context = context,
                                        circleCode = ""+allPlcaces!!.circle_code,
                                        placeId = ""+allPlcaces!!.place_id,
                                        lat = ""+allPlcaces!!.lat,
                                        lng = ""+allPlcaces!!.lng,
                                        placeName = ""+allPlcaces!!.place_name
                                    )

                                }
                            } else {
                                MapsActivity.showNotification(
                                    context.applicationContext,
                                    "There is unseen notification please check"
                                )
                            }

                        }

                    }
                }.invokeOnCompletion { pendingResult.finish() }

            } catch (e: Exception) {

            }
        }
    }

    /**
     * Sends one geofence event to the server as a JSON body and returns as soon as the call is
     * queued. Because the calling coroutine then completes, pendingResult.finish can run before
     * the response or failure callback arrives.
     */
    private fun geofenceAlert(
        title: String,
        body: String,
        context: Context,
        circleCode: String,
        placeId: String,
        lat: String,
        lng: String,
        placeName: String
    ) {
        // The stored access token is sent in the header as "Token " followed by its value.
        val acsTkn = SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val apiClient: Retrofit = ApiClient.getClient()!!
        val apiInterface = apiClient.create(ApiInterface::class.java)
        // Every value is forced to a string with ""+, and "status" repeats the title, so the
        // server receives the enter or exit label twice.
        var map: ArrayMap<String, String> = ArrayMap<String, String>()
        map["title"] = ""+title
        map["body"] = ""+body
        map["circle_code"] = ""+circleCode
        map["place_id"] = ""+placeId
        map["place_name"] = ""+placeName
        map["status"] = ""+title
        map["lat"] = ""+lat
        map["lng"] = ""+lng


        // JSONObject over the map gives an object of string fields only, so a latitude is sent as
        // a string such as "12.5" rather than as a number.
        var jsonString = JSONObject(map).toString()
        // This is the OkHttp 3 form of RequestBody.create, taking the media type first and
        // encoding the text as UTF-8.
        var body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            jsonString
        )
        //api
        val apiresponse: Call<StatusSuccess> = apiInterface.geofenceEvents(
            "Token "+acsTkn+"",
            body
        )!!
        apiresponse.enqueue(object:
            Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                // A 200 response is also successful, so both branches pass every arriving response
                // to ErrorUtils.parseError with the receiver's context.
                if (response.code() != 200) {
                    ErrorUtils.parseError(response,context)
                }
                else{
                    if(response.isSuccessful){
                        ErrorUtils.parseError(response,context)
                    }
                }
            }

            // On a network or conversion failure the call is not retried; only a firebaseLog entry
            // with fixed labels is written.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(context,"geofenceAlert_fail_android","geofenceAlert","geofenceAlert","GeofenceReceiver")
            }


        })
    }
}
