/*
 * Shows pending circle join requests in a RecyclerView and lets the user accept them. Each bound
 * row gets the requester's name and a circular avatar, with its reject button hidden. Tapping
 * accept reads the stored home circle code and, when online, posts it with the row's username to
 * the approve endpoint through Retrofit. On success the matching row is removed from the shared
 * mList and the whole list is redrawn. rejectRequest posts the same body to the block endpoint and
 * removes the row at the index held in clickedItem.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.requests

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess

import java.util.ArrayList
import java.util.Random

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RejectsAdapter(private val mList: ArrayList<ItemsViewModel>, private val requireActivity: FragmentActivity) : RecyclerView.Adapter<RejectsAdapter.ViewHolder>() {

    /**
     * Row index shared by the accept listener, each bind and the removal in rejectRequest.
     */
    var clickedItem: Int = 0

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the request list item view
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.requests_list_item, parent, false)

        return ViewHolder(view)
    }

    // binds the list items to a view
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Row data for this position; the click listener below captures it, so its username stays
        // fixed until the row is bound again.
        val ItemsViewModel = mList[position]

        val random = Random()
        val colorList = ArrayList<String>()
        colorList.add("#E6DFF1")
        colorList.add("#F1DFDE")
        colorList.add("#BFDDDB")
        colorList.add("#DEEAFF")
        colorList.add("#BFDDDB")
        colorList.add("#F2EEE9")

        random.nextInt(colorList.size)
        // Every row gets the same corner radius and background drawable.
        holder.random_card.radius = 40F

        holder.random_card.setBackgroundResource(R.drawable.card_battery_alerts)

        // sets the requester's name on the text view
        holder.textView.text = SharedPreferencesManager.capitalFirst(ItemsViewModel.text+"")

        try {
            //this is to load pictures
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            // If starting the load throws, the exception is swallowed and the ImageView keeps
            // whatever it showed before.
            Glide.with(requireActivity).load(ItemsViewModel.image + "").apply(options)
                .circleCrop()
                .into(holder.rejectusericon_img)
        }catch (e:Exception){
        }

        // The username sent is the one captured when this row was bound. The row removed on
        // success is the one holding that username.
        holder.acceptButton.setOnClickListener {
            // Reads the holder's position at click time, which can differ from the bind position
            // after earlier rows were removed.
            clickedItem = holder.adapterPosition
            // The empty-string prefix turns a null stored value into the text null, not an empty
            // code.
            var circle_code = "" + SharedPreferencesManager.getSomeStringValue(requireActivity, "home_circle")
            // When offline no request is sent and the list is left unchanged.
            if (  SharedPreferencesManager.checkForInternet(requireActivity)) {
                approveRequest(circle_code, ItemsViewModel.username)
            }
            else {
                SharedPreferencesManager.noInternet(requireActivity)
            }
            // The event is logged on every tap, whether or not a request was sent.
            SharedPreferencesManager.firebaseLog(requireActivity, "acceptButton_android", "acceptButton", "acceptButton", "BatteryFragment")
        }
        // Hidden on every bind, so in this list a row offers only accept.
        holder.rejectButton.visibility = View.GONE

        // Every bind overwrites clickedItem with the bound position. The accept listener sets it
        // again from adapterPosition at click time.
        clickedItem = position
    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }


    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Views are looked up once when the holder is created, so binds reuse them without
         * searching again.
         */
        val acceptButton: ImageView = itemView.findViewById(R.id.accept_request)
        val rejectButton: ImageView = itemView.findViewById(R.id.reject_request)
        val reject_layout: LinearLayout = itemView.findViewById(R.id.reject_layout)
        val textView: TextView = itemView.findViewById(R.id.request_name)
        val rejectusericon_img:ImageView = itemView.findViewById(R.id.rejectusericon_img)
        val random_card:CardView= itemView.findViewById(R.id.circle_by_card)
    }


    /**
     * Builds a JSON body from circle_code and username, sends it with the stored token, and
     * handles the answer asynchronously. Retrofit delivers the callbacks on Android's main thread,
     * so the list and the adapter can be changed there directly.
     */
    private fun approveRequest(circle_code: String, username: String) {

        val acc_token = SharedPreferencesManager.getSomeStringValue(requireActivity, "acc_token")
        // Throws a NullPointerException if the client cannot be built.
        val retrofit = ApiClient.getClient()!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val params: MutableMap<String, String> = ArrayMap()
        params["circle_code"] = circle_code + ""
        params["username"] = username + ""
        // For example, circle code AB12 and user bob give a body holding circle_code AB12 and
        // username bob.
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(params).toString())
        // The stored token is sent as the authorization value with a Token prefix.
        val call = apiInterface.approveRequests("Token $acc_token", body)!!

        call.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {

                // Only status 200 counts as success; a 201, for example, falls to the else branch
                // and shows the failure message.
                if (response.code()==200) {
                    if (response.isSuccessful) {

                        // The message is skipped when the activity is finishing, so no dialog is
                        // opened on a closing screen.
                        if (!requireActivity.isFinishing) {
                            SharedPreferencesManager.yesSuccess(requireActivity,requireActivity.getString(R.string.added_to_circle),"inreject_circle_approve_request_interstitial_status",
                                "inreject_circle_approve_request_interstitial_id")

                        }

                        try {
                                      // The row holding the approved username is removed; if none
                                      // is found the list stays as it is. notifyDataSetChanged
                                      // still runs.
                                      val approvedIndex = mList.indexOfFirst { it.username == username }
                                      if (approvedIndex >= 0) mList.removeAt(approvedIndex)
                                    }catch (e:Exception){

                             }
                                   // Rebinds all visible rows, so each listener captures the
                                   // current item again.
                                   notifyDataSetChanged()
                    }

                }
            else
                {
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(requireActivity,requireActivity.getString(R.string.somthing_wrong))
                    }
                }
            }


            // Runs on network or conversion errors; the event is logged first, and the list is
            // left unchanged.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(requireActivity, "approveRequests_fail_android", "approveRequests", "approveRequests", "RejectsAdapter")
                if (!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(requireActivity,requireActivity.getString(R.string.somthing_wrong))
                }
            }
        })
    }


    /**
     * Sends the same JSON body as approveRequest to the block endpoint. Unlike approveRequest, it
     * removes by index rather than by username, so clickedItem must point at the rejected row when
     * the response arrives.
     */
    private fun rejectRequest(circle_code: String, username: String) {

        val acc_token = SharedPreferencesManager.getSomeStringValue(requireActivity, "acc_token")
        val retrofit = ApiClient.getClient()!!
        val apiInterface = retrofit.create(ApiInterface::class.java)
        val params: MutableMap<String, String> = ArrayMap()
        params["circle_code"] = circle_code + ""
        params["username"] = username + ""
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(params).toString())
        val call = apiInterface.blockMember("Token $acc_token", body)!!

        call.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {

                if (response.code()==200) {


                    if (response.isSuccessful) {
                        if (!requireActivity.isFinishing) {
                            SharedPreferencesManager.yesSuccess(requireActivity,requireActivity.getString(R.string.reject_success))
                        }
                        // If clickedItem is not between 0 and mList.size minus 1 at this moment,
                        // removeAt throws IndexOutOfBoundsException.
                        mList.removeAt(clickedItem)
                        notifyDataSetChanged()

                    }

                }
                else {
                    // Any status other than 200 shows the failure message and keeps the row.
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(requireActivity,requireActivity.getString(R.string.somthing_wrong))
                    }
                }
            }


            // Same handling as the approve failure, but logged under the block endpoint's names.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(requireActivity, "blockMember_fail_android", "blockMember", "blockMember", "RejectsAdapter")
                if (!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(requireActivity,requireActivity.getString(R.string.somthing_wrong))
                }
            }
        })
    }


    /**
     * Equality covers all four fields, but approved rows are found by username alone, so two rows
     * with the same username cannot be told apart there.
     */
    data class ItemsViewModel(val image: String, val text: String, val circle_code : String, val username : String)
}
