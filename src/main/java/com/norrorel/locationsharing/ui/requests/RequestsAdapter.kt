/*
 * Shows pending circle requests as RecyclerView rows, each with a name, a round avatar and accept
 * and reject buttons. A button press reads the stored home circle code and checks connectivity. If
 * online, it posts that code and the row's username as JSON, with the saved token, to the approve
 * or block endpoint. The shared progress bar is shown before the call and hidden in the callback
 * unless the activity is finishing. On a 200 reply the row with that username is removed from the
 * list and every row is redrawn; any other code or a failure shows an error message instead.
 */
package com.norrorel.locationsharing.ui.requests

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import java.util.Random
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Rows are removed from the passed-in list itself, not a copy, so the caller's list shrinks as
 * requests are handled, and the one progress bar is shared by every row's calls.
 */
class RequestsAdapter(
    private val mList: ArrayList<ItemsViewModel>,
    private val requireActivity: FragmentActivity,
    private val progressBar: LottieAnimationView
) :
    RecyclerView.Adapter<RequestsAdapter.ViewHolder>() {
    /**
     * Position of the row whose accept or reject button was pressed last.
     */
    var clickedItem: Int = 0
    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself; the holder's
     * views are found once here and reused on each rebind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.requests_list_item, parent, false)
        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The click listeners below capture this item and this position, so they stay tied to the
        // row as it was at bind time until the row is bound again.
        val ItemsViewModel = mList[position]
        val rnd = Random()
        val list: MutableList<String> = ArrayList()
        list.add("#E6DFF1")
        list.add("#F1DFDE")
        list.add("#BFDDDB")
        list.add("#DEEAFF")
        list.add("#BFDDDB")
        list.add("#F2EEE9")
        val index = rnd.nextInt(list.size)
        holder.random_card.setBackgroundResource(R.drawable.card_battery_alerts)
        // sets the text to the textview from our itemHolder class
        holder.textView.text = SharedPreferencesManager.capitalFirst("" + ItemsViewModel.text)
        // Disk and memory caching are both turned off, so the avatar is loaded anew on every bind,
        // and circleCrop gives the round shape. Any exception thrown here is swallowed, so the row
        // still binds without an avatar.
        try {
            Glide.with(requireActivity)
                .load("" + ItemsViewModel.image)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true))
                .circleCrop()
                .into(holder.rejectusericon_img)
        } catch (ex: Exception) {
        }
        holder.acceptButton.setOnClickListener {
            val home_circle = "" + SharedPreferencesManager.getSomeStringValue(
                requireActivity,
                "home_circle"
            )
            // When offline, no request is made and only the no-internet message shows; clickedItem
            // and the log event below still run.
            if (SharedPreferencesManager.checkForInternet(requireActivity)) {
                approveRequest(home_circle, ItemsViewModel.username)
            } else {
                SharedPreferencesManager.noInternet(requireActivity)
            }
            // This runs after enqueue. It holds only the most recent click across both buttons.
            clickedItem = position
            SharedPreferencesManager.firebaseLog(
                requireActivity,
                "acceptButton_android",
                "acceptButton",
                "acceptButton",
                "RequestAdapter"
            )
        }

        // The reject flow is the same as accept except that it calls the block endpoint through
        // rejectRequest.
        holder.rejectButton.setOnClickListener {
            val home_circle = "" + SharedPreferencesManager.getSomeStringValue(
                requireActivity,
                "home_circle"
            )
            if (SharedPreferencesManager.checkForInternet(requireActivity)) {
                rejectRequest(home_circle, ItemsViewModel.username)
            } else {
                SharedPreferencesManager.noInternet(requireActivity)
            }
            clickedItem = position
            SharedPreferencesManager.firebaseLog(
                requireActivity,
                "rejectButton_android",
                "rejectButton",
                "rejectButton",
                "RequestAdapter"
            )
        }
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * These lookups run once per holder when the row view is inflated, not on each bind.
         */
        val acceptButton: ImageView = itemView.findViewById(R.id.accept_request)
        val rejectButton: ImageView = itemView.findViewById(R.id.reject_request)
        val textView: TextView = itemView.findViewById(R.id.request_name)
        val rejectusericon_img: ImageView = itemView.findViewById(R.id.rejectusericon_img)
        val random_card: CardView = itemView.findViewById(R.id.circle_by_card)
    }

    /**
     * The request succeeds or fails asynchronously; the row is removed only inside the callback,
     * after a 200 reply.
     */
    private fun approveRequest(circle_code: String, username: String) {
        // The bar is shown before the request and hidden only in the callbacks, so it stays
        // visible until the server answers.
        progressBar.visibility = View.VISIBLE
        //Server Call
        val onlyKey = SharedPreferencesManager.getSomeStringValue(
            requireActivity,
            "acc_token"
        )

        val apiClient: Retrofit = ApiClient.getClient()!!
        val service = apiClient.create(
            ApiInterface::class.java
        )
        // For circle code "AB12" and username "sam", the body is a JSON object holding
        // "circle_code":"AB12" and "username":"sam"; the key order may differ.
        val jsonMap = ArrayMap<String, String>()
        jsonMap["circle_code"] = circle_code
        jsonMap["username"] = username
        val json = JSONObject(jsonMap)
        val jsonObjectString = json.toString()
        val requestBody = jsonObjectString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // The token is sent as "Token " followed by the stored value, so a token "xyz" gives the
        // header "Token xyz".
        val call1 = service.approveRequests("Token $onlyKey", requestBody)
        call1!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                // Only exactly 200 counts as success here; a 201 or 204 reply falls to the error
                // branch and shows the failure message.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        // The bar and the dialog are touched only while the activity is not
                        // finishing, but the list is still updated below either way.
                        if (!requireActivity.isFinishing) {
                            progressBar.visibility = View.GONE
                            SharedPreferencesManager.yesSuccess(
                                requireActivity, requireActivity.getString(
                                    R.string.added_to_circle
                                ),
                                "inrequest_circle_approve_request_interstitial_status",
                                "inrequest_circle_approve_request_interstitial_id"
                            )
                        }
                        // The row is looked up by username in the current list, so a request
                        // whose row is already gone does nothing here instead of throwing.
                        val row = mList.indexOfFirst { it.username == username }
                        // indexOfFirst returns -1 when no row has that username, so this check
                        // skips removal for a row already removed by an earlier reply.
                        if (row < mList.size && row >= 0) {
                            mList.removeAt(row)
                        }
                        // A full refresh rebinds every row, so the listeners are recreated with
                        // the shifted positions after a removal.
                        notifyDataSetChanged()
                    }
                } else {
                    if (!requireActivity.isFinishing) {
                        progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }
                }
            }

            // This runs on a network error or when the call cannot be completed. It logs the
            // event, then hides the bar and shows the generic error if the activity is still
            // active.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    requireActivity, "approveRequests_fail_android",
                    "approveRequests", "approveRequests", "RequestsAdapter"
                )
                if (!requireActivity.isFinishing) {
                    progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                }
            }
        })
    }

    /**
     * This mirrors approveRequest but sends the same body to the block endpoint and shows the
     * reject message. Its success dialog is called with only the activity and text, without the
     * two extra keys the approve path passes.
     */
    private fun rejectRequest(circle_code: String, username: String) {
        progressBar.visibility = View.VISIBLE
        //Server Call
        val onlyKey = SharedPreferencesManager.getSomeStringValue(
            requireActivity,
            "acc_token"
        )

        val apiClient: Retrofit = ApiClient.getClient()!!
        val service = apiClient.create(
            ApiInterface::class.java
        )
        val jsonMap = ArrayMap<String, String>()
        jsonMap["circle_code"] = circle_code
        jsonMap["username"] = username
        val json = JSONObject(jsonMap)
        val jsonObjectString = json.toString()
        val requestBody = jsonObjectString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        val call2 = service.blockMember("Token $onlyKey", requestBody)
        call2!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                // As in approve, only code 200 removes the row; every other reply shows the error
                // message.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        if (!requireActivity.isFinishing) {
                            progressBar.visibility = View.GONE
                            SharedPreferencesManager.yesSuccess(
                                requireActivity,
                                requireActivity.getString(R.string.reject_success)
                            )
                        }
                        // The row is found by username, not by the clicked position, because
                        // earlier removals may have shifted positions since this request started.
                        val row = mList.indexOfFirst { it.username == username }
                        if (row < mList.size && row >= 0) {
                            mList.removeAt(row)
                        }
                        notifyDataSetChanged()
                    }
                } else {
                    if (!requireActivity.isFinishing) {
                        progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }
                }
            }

            // Failures are logged under a separate event name from approve, so the two can be told
            // apart.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    requireActivity, "blockMember_fail_android",
                    "blockMember", "blockMember", "RequestsAdapter"
                )
                if (!requireActivity.isFinishing) {
                    progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                }
            }
        })
    }

    /**
     * One pending request row: image is handed to Glide as the avatar source, text is shown as the
     * name, and username is both sent to the server and used to find the row to remove.
     */
    data class ItemsViewModel(
        val image: String,
        val text: String,
        val circle_code: String,
        val username: String
    )
}
