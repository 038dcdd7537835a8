/*
 * Shows a list of entry and exit events for one member of the user's home circle, picked from a
 * spinner. onCreateView binds the views, starts the circleMembers request and installs a spinner
 * holding only the "please select" entry. When the members arrive, list_of_items and memebers_data
 * are rebuilt side by side, so each spinner position indexes the matching member. Picking a member
 * calls EventsEntryExit, which fills data from the server and attaches a new EventsAdapter. Both
 * requests are asynchronous Retrofit calls whose callbacks update the views.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.events

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CircleInfo
import com.norrorel.locationsharing.ui.circles.CircleInfoAdapter

import java.util.ArrayList

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EventsFragment : Fragment() , AdapterView.OnItemSelectedListener  {
    /**
     * Backing rows for the events list, shared by every EventsAdapter this fragment creates; it is
     * cleared and refilled on each successful events response.
     */
    val data = ArrayList<EventsAdapter.ItemsViewModel>()
    lateinit var adapter: EventsAdapter
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: LottieAnimationView
    lateinit var noRecords: TextView
    lateinit var no_events: TextView
    lateinit var no_records_img: ImageView
    private lateinit var spinner: MaterialSpinner
    /**
     * Spinner labels; index 0 is always the "please select" text, and index n matches
     * memebers_data[n].
     */
    private var list_of_items= ArrayList<String>()
    /**
     * Member entries kept index-aligned with list_of_items, including the placeholder at index 0,
     * so onItemSelected can look a member up by spinner position.
     */
    val memebers_data = ArrayList<CircleInfoAdapter.ItemsViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater!!.inflate(R.layout.fragment_events, container, false)

        recyclerView = view.findViewById(R.id.events_list)
        no_events = view.findViewById(R.id.no_more_events)
        no_records_img = view.findViewById(R.id.no_records_img)
        progressBar = view.findViewById(R.id.progressBar)
        noRecords = view.findViewById(R.id.no_records)
        spinner = view.findViewById(R.id.material_spinner)
        spinner.spinner.onItemSelectedListener = this


        // The members request is only enqueued here; its callback runs later, so the placeholder
        // adapter set below is shown first and then replaced.
        circleMembers(requireContext(), ""+ SharedPreferencesManager.getSomeStringValue(requireContext(),"home_circle"))


        recyclerView.addItemDecoration(DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL))
        adapter = EventsAdapter(data)

        list_of_items.add(resources.getString(R.string.please_select))

        // toTypedArray copies the labels, so later edits to list_of_items do not reach this
        // adapter; circleMembers builds a fresh adapter instead.
        val arrayAdapter: ArrayAdapter<Any?> = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, list_of_items.toTypedArray() )
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = arrayAdapter

        return view
    }
    /**
     * Posts {"username": username} with the stored token and fills data with one row per returned
     * log entry.
     */
    private fun EventsEntryExit(username:String) {
        progressBar.visibility = View.VISIBLE
        val acc_token = SharedPreferencesManager.getSomeStringValue(requireContext(), "acc_token")
        // A token that is null or 10 characters or shorter sends no request; the progress
        // animation is hidden again in the else branch.
        if (acc_token != null && acc_token.length > 10) {


            val apiService: ApiInterface = ApiClient.getClient()!!.create(ApiInterface::class.java)
            val map: MutableMap<String, String> = ArrayMap<String, String>()
            map["username"] = "" + username
            val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(map).toString()
            )
            apiService.getEventsEnterExit("Token $acc_token", body)
                .enqueue(object : Callback<EventsEnterExitResponse> {
                    override fun onResponse(
                        call: Call<EventsEnterExitResponse>,
                        response: Response<EventsEnterExitResponse>
                    ) {

                        if (response.isSuccessful) {
                            data.clear()
                            // An empty logs array gives an empty range, so data stays cleared and
                            // the empty-state views are shown below.
                            for (i in 0..response.body()!!.data!!.logs!!.size - 1) {
                                data.add(EventsAdapter.ItemsViewModel("" + response.body()!!.data!!.logs!![i].entry_time, "" + response.body()!!.data!!.logs!![i].exit_time, "" + response.body()!!.data!!.logs!![i].entry_lng, "" + response.body()!!.data!!.logs!![i].entry_lat, "" + response.body()!!.data!!.logs!![i].exit_lng, "" + response.body()!!.data!!.logs!![i].exit_lat, "" + response.body()!!.data!!.logs!![i].place_name))
                                Log.v("aaa", "ddd" + data.size)
                            }
                            // A new adapter is built over the same data list and attached to the
                            // RecyclerView, which redraws it with the new rows.
                            adapter = EventsAdapter(data)
                            recyclerView!!.adapter = adapter

                        }
                        // On an unsuccessful response, data is not cleared, so the previous
                        // member's rows and their visibility state remain.
                        progressBar.visibility = View.GONE

                        // With rows, all three empty-state views are hidden; with none, no_events
                        // and its image are shown, and noRecords stays hidden in both cases.
                        if (data.size > 0) {
                            no_events.visibility = View.GONE
                            noRecords.visibility = View.GONE
                            no_records_img.visibility = View.GONE
                        } else {
                            no_events.visibility = View.VISIBLE
                            no_records_img.visibility = View.VISIBLE
                            noRecords.visibility = View.GONE
                        }
                    }

                    override fun onFailure(call: Call<EventsEnterExitResponse>, t: Throwable) {
                        // Stops before requireContext is called once the fragment is no longer
                        // attached.
                        if (!isAdded) return
                        // Records the failure through SharedPreferencesManager.firebaseLog before
                        // hiding the progress animation.
                        SharedPreferencesManager.firebaseLog(
                            requireContext(),
                            "getnotification_fail_android",
                            "getnotification",
                            "getnotification",
                            "Notifications"
                        )
                        Log.v("aaa", "bbb" + t.message)
                        progressBar.visibility = View.GONE
                    }
                })
        } else{
            progressBar.visibility = View.GONE
            Log.v("aaa", "empty")
        }
    }




    override fun onResume() {
        super.onResume()
    }
    override fun onNothingSelected(p0: AdapterView<*>?) {
        TODO("Not yet implemented")
    }

    /**
     * Position 0 is the placeholder and only shows an error on the spinner; any other position n
     * selects memebers_data[n], so the member shown third in the list (position 3) is read from
     * index 3.
     */
    override fun onItemSelected(arg0: AdapterView<*>, arg1: View?, position: Int, id: Long) {
        if (position == 0){
            spinner.setError("Please select Kid")
        }else {
            spinner.setLabel(memebers_data.get(position).text)
            // The selected entry's userId is sent as the username for the events request.
            EventsEntryExit(memebers_data.get(position).userId)

        }
    }



    /**
     * Fetches the members of the circle with the given code and rebuilds both spinner lists from
     * them.
     */
    private fun circleMembers(appContext: Context, circleCode: String) {
        val acc_token = SharedPreferencesManager.getSomeStringValue(requireContext(), "acc_token")

        val apiService: ApiInterface = ApiClient.getClient()!!.create(ApiInterface::class.java)
        val map: MutableMap<String, String> = ArrayMap<String, String>()
        map["circle_code"] = "" + circleCode
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        val call: Call<CircleInfo>? =
            apiService.circleMembers("Token $acc_token",body)
        call!!.enqueue(object : Callback<CircleInfo?> {
            override fun onResponse(call: Call<CircleInfo?>, response: Response<CircleInfo?>) {
                // Every status other than 200 shows the generic error, so the else branch only
                // handles 200. When the fragment is detached, neither branch does anything.
                if (response.code() != 200 && isAdded) {
                    SharedPreferencesManager.noFail(requireContext(), getString(R.string.somthing_wrong))
                } else if (response.isSuccessful && isAdded) {
                    // Both lists are cleared together and then each get exactly one entry per
                    // member, which keeps their indexes aligned.
                    memebers_data.clear()
                    list_of_items.clear()

                    memebers_data.add(CircleInfoAdapter.ItemsViewModel("", resources.getString(R.string.please_select), "", "", "", ""))
                    list_of_items.add(resources.getString(R.string.please_select))

                    // If no member in the response is an admin, the stored is_admin value is not
                    // written at all and keeps whatever it held before.
                    var userIsAdmin = false
                    for (index in 0 until response.body()!!.data!!.circle_members!!.size) {
                        list_of_items.add("" + response.body()!!.data!!.circle_members!!.get(index).name)
                        // Members whose is_admin flag does not read as true take this branch and
                        // are added without touching the stored admin flag.
                        if(!response.body()!!.data!!.circle_members!!.get(index).is_admin.toBoolean()){
                            memebers_data.add(CircleInfoAdapter.ItemsViewModel("" + response.body()!!.data!!.circle_members!!.get(index).user_profile_pic,
                                    "" + response.body()!!.data!!.circle_members!!.get(index).name, "" + response.body()!!.data!!.circle_members!!.get(index).username, "" + SharedPreferencesManager.getSomeStringValue(appContext, "home_circle"),"",""))

                        }else{
                            // Every admin member is added the same way as other members. Admins
                            // also rewrite the stored is_admin flag, which stays true once the
                            // signed-in user has been found among this circle's admins.
                            memebers_data.add(CircleInfoAdapter.ItemsViewModel("" + response.body()!!.data!!.circle_members!!.get(index).user_profile_pic,
                                "" + response.body()!!.data!!.circle_members!!.get(index).name, "" +response.body()!!.data!!.circle_members!!.get(index).username, "" + SharedPreferencesManager.getSomeStringValue(appContext, "home_circle"),"",""))
                            // Remember whether the signed-in user is this circle's admin
                            if("" + SharedPreferencesManager.getSomeStringValue(requireContext(),"acc_user_name") =="" + response.body()!!.data!!.circle_members!!.get(index).username){
                                SharedPreferencesManager.setSomeStringValue(requireContext(), "is_admin", "true")
                                userIsAdmin = true
                            }else if (!userIsAdmin){
                                SharedPreferencesManager.setSomeStringValue(requireContext(), "is_admin", "false")
                            }
                        }
                    }
                    // Replacing the adapter swaps the placeholder-only list for "please select"
                    // followed by every member's name, in response order.
                    val arrayAdapter: ArrayAdapter<Any?> = ArrayAdapter(requireActivity(), android.R.layout.simple_spinner_item, list_of_items.toTypedArray() )
                    arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                    spinner.adapter = arrayAdapter


                }
            }

            override fun onFailure(call: Call<CircleInfo?>, t: Throwable) {
                // A network failure shows the same generic error as a non-200 response, but only
                // while the fragment is attached.
                if (isAdded) SharedPreferencesManager.noFail(requireContext(), getString(R.string.somthing_wrong))
            }
        })
    }
}
