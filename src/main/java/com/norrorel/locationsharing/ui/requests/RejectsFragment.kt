/*
 * Shows the members of the saved home circle whose status is not "pending", fetched from the
 * server into a RecyclerView. onViewCreated builds the adapter and calls getRequests once, then
 * again on each refresh tap, but only when checkForInternet reports a connection. getRequests
 * posts the circle code with the saved token, and its callback refills the shared rejectedData
 * list, switches the empty placeholder and hides the progress bar. The adapter is built over that
 * same list, so the callback updates it in place.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.requests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentRejectsBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CircleMemberModel

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RejectsFragment : Fragment() {
    private lateinit var binding: FragmentRejectsBinding
    lateinit var rejected_list: RecyclerView
    /**
     * The adapter's backing list, cleared and refilled in place by the response callback.
     */
    val rejectedData: ArrayList<RejectsAdapter.ItemsViewModel> = ArrayList()
    lateinit var rejctedadapter: RejectsAdapter
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept in a field so the network callbacks can reach the views after this
        // method returns.
        binding = FragmentRejectsBinding.inflate(layoutInflater)
        SharedPreferencesManager.firebaseLog(requireActivity(), "onCreate_android","onCreate","onCreate","RejectsFragment")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rejected_list = binding.rejectedList
        rejected_list.itemAnimator = DefaultItemAnimator()
        // The adapter is only attached to the list after a 200 response, so the list stays empty
        // until then.
        rejctedadapter = RejectsAdapter(rejectedData,requireActivity())
        // Adding to an empty string always gives a non-null String; a null stored value becomes
        // the text "null".
        val c_code = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
        // The first load does not show the progress bar; only refresh taps do.
        if (SharedPreferencesManager.checkForInternet(requireContext())) {
            getRequests(c_code)
        }
        else {
            SharedPreferencesManager.noInternet(requireActivity())
        }

        binding.refreshList.setOnClickListener {
            val c_code = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
            if (SharedPreferencesManager.checkForInternet(requireContext())) {
                binding.progressBar.visibility = View.VISIBLE
                getRequests(c_code)
            }
            else {
                SharedPreferencesManager.noInternet(requireActivity())
            }
            // Logged on every tap, whether or not the request was sent.
            SharedPreferencesManager.firebaseLog(requireActivity(), "refreshList_android","refreshList","refreshList","BatteryFragment")
        }
    }

    fun getRequests(c_code: String) {
        val token = "" + SharedPreferencesManager.getSomeStringValue(
            requireContext(),
            "acc_token"
        )

        // The !! throws if getClient returns null.
        val apiInterface = ApiClient.getClient()!!.create(ApiInterface::class.java)
        val jsonParams: MutableMap<String, String> = ArrayMap()
        // For code "AB12" the body is {"circle_code":"AB12"}.
        jsonParams["circle_code"] = "" + c_code
        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            (JSONObject(jsonParams).toString())
        )

        // The saved token is sent with the "Token " prefix, for example "Token xyz".
        val call: Call<CircleMemberModel> = apiInterface.pendingRequests("Token $token",body)!!
        call.enqueue(object : Callback<CircleMemberModel?> {
            override fun onResponse(call: Call<CircleMemberModel?>, response : Response<CircleMemberModel?>) {
                // Only code 200 counts as success; any other code, even another 2xx, falls to the
                // error branch.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        rejectedData.clear()
                        // Each of body, data and circle_members is forced with !!, so a missing
                        // one throws inside the callback. For statuses
                        // ["pending","rejected","accepted"] this adds two rows.
                        for (i in response.body()!!.data!!.circle_members!!.indices) {
                            // The match is exact and case-sensitive, so "Pending" or a null status
                            // is kept as a row.
                            if (!response.body()!!.data!!.circle_members!![i].status.equals("pending")) {
                                rejectedData.add(
                                    RejectsAdapter.ItemsViewModel( "" +  response.body()!!.data!!.circle_members!![i].user_profile_pic,
                                        "" +  response.body()!!.data!!.circle_members!![i].name,
                                        "" +  response.body()!!.data!!.circle_members!![i].status,
                                        "" +  response.body()!!.data!!.circle_members!![i].username

                                    )
                                )
                            }
                        }
                        // Checks the filtered rows, so when every member is pending the empty
                        // placeholder is shown.
                        if (rejectedData.size > 0)
                            binding.noRecords.visibility = View.GONE
                        else
                            binding.noRecords.visibility = View.VISIBLE
                        // Setting the adapter again makes the list rebind to the refreshed rows.
                        rejected_list.adapter = rejctedadapter
                    }
                }
                else {
                    // The error is shown only while the fragment is attached and marked visible;
                    // userVisibleHint is why the file suppresses deprecation errors.
                    if (isAdded && userVisibleHint)
                        SharedPreferencesManager.noFail(requireActivity(),requireActivity().getString(R.string.somthing_wrong))
                }
                // Runs after both branches, so the bar is hidden for any response code.
                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                }
            }

            // Called for network errors or a response that cannot be read; nothing happens if the
            // fragment has been detached.
            override fun onFailure(call: Call<CircleMemberModel?>, t: Throwable) {
                if (isAdded) {
                    SharedPreferencesManager.firebaseLog(requireActivity(), "pendingRequests_fail_android","pendingRequests","pendingRequests","RejectsFragment")
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(requireActivity(),requireActivity().getString(R.string.somthing_wrong))
                }
            }
        })
    }

    /**
     * Resuming does not refetch; the list changes only on view creation or a refresh tap.
     */
    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
