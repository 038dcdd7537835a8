/*
 * Fetches the signed-in user's circles from the API and shows them through a roster adapter.
 * onCreateView inflates the layout, starts the asynchronous request, then builds the adapter over
 * the shared companion list. The response callback later clears and refills that list, attaches
 * the adapter, and hides the progress bar. Errors and failures show a generic message instead.
 */
package com.norrorel.locationsharing.ui.circles.roster

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityCircleMemberListBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CircleMemberListFragment :  Fragment() {

    companion object {
        /**
         * This list is shared by every instance of the fragment. Each successful 200 response
         * replaces its whole content.
         */
        val data = ArrayList<CircleListRosterAdapter.ItemsViewModel>()
        val position = 0
    }
    private lateinit var binding: ActivityCircleMemberListBinding

    lateinit var circleListRosterAdapter: CircleListRosterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ActivityCircleMemberListBinding.inflate(inflater, container, false)
        val root: View = binding.root
        // The request is enqueued before the adapter is created. The callback only reads the
        // adapter when Retrofit delivers the response later on the main thread, and by then
        // onCreateView has already assigned it.
        getCircleMemberRoaster(requireActivity())
        circleListRosterAdapter = CircleListRosterAdapter(CircleMemberListFragment.data,requireActivity())
        return root
    }


    private fun getCircleMemberRoaster(context: Context) {
        // The stored token is sent as the header value "Token <acc_token>".
        val acc_token = SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val apiService: ApiInterface =
            ApiClient.getClient()!!.create(ApiInterface::class.java)

        val call = apiService.getCircleMember( "Token $acc_token")!!
        call.enqueue(object : Callback<CircleMemberResponse> {
            override fun onResponse(call: Call<CircleMemberResponse?>, response: Response<CircleMemberResponse?>) {
                // Only status 200 fills the list. Any other code, including other 2xx codes, goes
                // to the error branch below.
                if (response.code() == 200) {
                    // The isAdded check keeps the callback from touching the binding after the
                    // fragment has been detached.
                    if (response.isSuccessful && isAdded) {
                        CircleMemberListFragment.data.clear()
                        // For an empty circles list, 0..-1 is an empty range, so no rows are
                        // added. The "" + prefix turns a null field into the text "null".
                        for (k in 0..response.body()!!.data!!.circles!!.size - 1) {
                            CircleMemberListFragment.data.add(
                                CircleListRosterAdapter.ItemsViewModel(
                                    "" + response.body()!!.data!!.circles?.get(k)?.circle_name,
                                    "" + response.body()!!.data!!.circles?.get(k)?.created_by,
                                    "" + response.body()!!.data!!.circles?.get(k)?.created_at,
                                    "" + response.body()!!.data!!.circles?.get(k)?.circle_code,
                                    response.body()!!.data!!.circles?.get(k)?.circle_members!!
                                )
                            )
                            Log.v("respo", "respo ${response.body()!!.data!!.circles?.get(k)?.circle_members}")
                        }
                        // The adapter is attached only when at least one circle came back. An
                        // empty result leaves the list without an adapter.
                        if (CircleMemberListFragment.data.size > 0) {
                            binding.circlesProfileList.setAdapter(circleListRosterAdapter)
                        }
                        if (isAdded) {
                            binding.progressBar.isVisible = false
                        }
                    }
                } else if (isAdded) {
                    binding.progressBar.isVisible = false
                    SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                }

            }

            override fun onFailure(call: Call<CircleMemberResponse?>, t2: Throwable) {
                // Network or parsing failures are logged first. The message is shown only while
                // the fragment is still attached.
                SharedPreferencesManager.firebaseLog(context,"getCircles_fail_android","getCircles","getCircles","ListofCirclesFrag")
                if (isAdded) {
                    binding.progressBar.isVisible = false
                    SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
    }
}
