/*
 * Shows the pending join requests of the user's home circle. On view creation, and again on each
 * refresh tap, it reads the stored circle code and token, posts the code to the pending-requests
 * endpoint and rebuilds the shared list from the reply's pending members. The list object in data
 * is the one the adapter was built with, so refilling it and setting the adapter again is what
 * redraws the rows. Error replies and transport failures hide the progress bar and show a message,
 * and a back press replaces this screen with a new MainActivity.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.requests

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.FragmentRequestsBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CircleMemberModel
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestsFragment : Fragment(){
    private lateinit var binding : FragmentRequestsBinding

    lateinit var requests_list : RecyclerView

    /**
     * Passed to RequestsAdapter at construction, so getRequests changes the adapter's own list
     * when it clears and fills this one.
     */
    val data = ArrayList<RequestsAdapter.ItemsViewModel>()

    lateinit var adapter :RequestsAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        binding = FragmentRequestsBinding.inflate(layoutInflater)
        val view = binding.getRoot()
        SharedPreferencesManager.firebaseLog(requireActivity(),"onCreate_android","onCreate", "onCreate","RequestsFragment")

        return view
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requests_list = binding.requestsList
        requests_list.setItemAnimator(DefaultItemAnimator())
        adapter = RequestsAdapter(data,requireActivity(),binding.progressBar)
        // Prefixing with "" turns a missing value into the text "null", so with no stored home
        // circle the request is sent with circle code "null".
        val c_code = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
        if (SharedPreferencesManager.checkForInternet(requireContext())) {
            getRequests(c_code)
        } else {
            SharedPreferencesManager.noInternet(requireActivity())
        }
        binding.refreshList.setOnClickListener(View.OnClickListener {
            val cc_code = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
            if (SharedPreferencesManager.checkForInternet(requireContext())) {
                getRequests(cc_code)
            } else {
                SharedPreferencesManager.noInternet(requireActivity())
            }
            SharedPreferencesManager.firebaseLog(requireActivity(),"refreshList_android","refreshList", "refreshList","BatteryFragment")
        })
        // The callback is tied to the activity's lifecycle rather than the fragment view's, so it
        // stays active while the activity is started.
        activity?.onBackPressedDispatcher?.addCallback(requireActivity(),object :
                OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                // A fresh MainActivity is started before finish, so back leads there instead of to
                // whatever was below this activity.
                val intent = Intent( requireActivity(),
                        MainActivity::class.java)
                startActivity(intent)
                requireActivity().finish()
            }

        })
    }

    /**
     * Sends one asynchronous request and shows the progress bar until a callback hides it; the
     * view is updated only from those callbacks.
     */
    fun getRequests(c_code: String) {
        binding.progressBar.visibility = View.VISIBLE
        // As with the circle code, a missing token becomes "null" and the header reads "Token
        // null".
        val acc_token: String = SharedPreferencesManager.getSomeStringValue(requireContext(), "acc_token").toString()
        val apiService: ApiInterface =
                ApiClient.getClient()!!.create(ApiInterface::class.java)
        val map: MutableMap<String, String> = ArrayMap()
        map["circle_code"] = "" + c_code
        // For circle code ABC the body is {"circle_code":"ABC"}, sent as UTF-8 JSON.
        val body: RequestBody = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(map).toString())

        val call = apiService.pendingRequests("Token " + acc_token,body)
        call!!.enqueue(object : Callback<CircleMemberModel> {
            override fun onResponse(call: Call<CircleMemberModel>, response: Response<CircleMemberModel>) {
                // Only exactly 200 counts as success; any other code, including another 2xx such
                // as 201, falls to the error branch.
                if (response.code() == 200) {
                    if (response.isSuccessful) {

                        data.clear()

                        // Only members whose status is still "pending" are listed as requests
                        for(i in 0 until response.body()!!.data!!.circle_members!!.size){
                            // The match is case-sensitive, so a member with status "Pending" or
                            // "accepted" is left out.
                            if(response.body()!!.data!!.circle_members!![i].status.equals("pending", false)){
                                // Each field is prefixed with "", so a null picture, name, status
                                // or username reaches the adapter as the text "null".
                                data.add( RequestsAdapter.ItemsViewModel(""+response.body()!!.data!!.circle_members!![i].user_profile_pic,""+response.body()!!.data!!.circle_members!![i].name,""+response.body()!!.data!!.circle_members!![i].status, ""+response.body()!!.data!!.circle_members!![i].username));
                            }
                        }

                        // This counts only the pending members kept in data, so noRecords shows
                        // when members exist but none of them are pending.
                        if(data.size > 0){
                            binding.noRecords.visibility = View.GONE
                        }else{
                            binding.noRecords.visibility = View.VISIBLE
                        }

                        // Setting the adapter again makes the RecyclerView rebind every row from
                        // the refilled list.
                        requests_list.adapter = adapter

                        if(isAdded){
                            binding.progressBar.visibility = View.GONE
                        }

                    }
                } else {
                    if (isAdded) {
                        try {
                            // A null result from parseError throws here and is handled by the
                            // catch below, which shows the generic message.
                            val error = ErrorUtils.parseError(response, requireContext())!!
                            Log.v("----------1", "----------1" + error.messages)
                            // The reply message "Invalid operation" gets the not-an-admin text;
                            // any other message gets the generic one.
                            if (error.messages!! == "Invalid operation") {
                                // This message is shown only while the fragment is also marked
                                // visible to the user.
                                if (isAdded && userVisibleHint) {
                                    SharedPreferencesManager.noFail(
                                            requireActivity(),
                                            getString(R.string.not_an_admin)
                                    )
                                }
                            } else {
                                if (isAdded) {
                                    SharedPreferencesManager.noFail(
                                            requireActivity(),
                                            requireActivity().getString(R.string.somthing_wrong)
                                    )
                                }
                            }
                            binding.progressBar.visibility = View.GONE
                        } catch (e: Exception) {
                            Log.v("----------1", "----------1$e")
                            SharedPreferencesManager.noFail(
                                    requireActivity(),
                                    requireActivity().getString(R.string.somthing_wrong)
                            )
                        }
                    }
                    }
                    // Runs after either branch for every HTTP response, so the bar is hidden even
                    // when the error handling threw.
                    if(isAdded){
                        binding.progressBar.visibility = View.GONE
                    }
            }

            // Called when no HTTP response is obtained; nothing is shown if the fragment has
            // already left its activity.
            override fun onFailure(call: Call<CircleMemberModel>, t: Throwable) {
                if(isAdded){
                    SharedPreferencesManager.firebaseLog(requireActivity(),"pendingRequests_fail_android","pendingRequests", "pendingRequests","RequestsFragment")
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(requireActivity(),requireActivity().getString(R.string.somthing_wrong))
                }
            }
        })
    }

    /**
     * These overrides only call the base class, so returning to the screen does not reload; the
     * list changes only through onViewCreated or the refresh button.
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
