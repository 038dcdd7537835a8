/*
 * Shows the members of a circle in a RecyclerView and lets the viewer remove a member or leave the
 * circle from a row. Each bind fills the row from an ItemsViewModel and sets a label that is
 * either the admin marker, the remove text or the leave text. Tapping the row opens a confirmation
 * dialog, and the label decides whether removeMember or leaveCircle runs. Both send an
 * authenticated JSON request through Retrofit. A successful removal deletes the member from mList,
 * which is the caller's own list, and redraws; a successful leave clears the stored home circle
 * and starts MainActivity.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.circles

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess

import java.util.ArrayList

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class CircleInfoAdapter(
    private val mList: ArrayList<ItemsViewModel>,
    val requireActivity: FragmentActivity
) : RecyclerView.Adapter<CircleInfoAdapter.ViewHolder>() {

    /**
     * Looks up each row's views once when the holder is created, so later binds reuse them instead
     * of searching the layout again.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        val profile_imageView: ImageView = itemView.findViewById(R.id.user_image)
        val profile_name: TextView = itemView.findViewById(R.id.user_name)
        val remove_member: ImageView = itemView.findViewById(R.id.remove)
        val remove_layout: LinearLayout = itemView.findViewById(R.id.remove_layout)
        val admin_text: TextView = itemView.findViewById(R.id.admin_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.circle_info_layout, parent, false)
        return CircleInfoAdapter.ViewHolder(view)
    }

    lateinit var c_code: String
    lateinit var c_username: String

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ItemsViewModel = mList[position]
        try {
            // Disk and memory caches are both turned off, so every bind loads the picture again
            // rather than showing a cached copy.
            val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            // Any exception thrown while setting up the image load is swallowed, and the row still
            // gets its name and action.
            Glide.with(requireActivity).load("" + ItemsViewModel.image).apply(options)
                .into(holder.profile_imageView)
        } catch (exception: Exception) {
            // image loading failures are ignored
        }
        holder.profile_name.text = SharedPreferencesManager.capitalFirst("" + ItemsViewModel.text)
        // Rows are recycled, so a view last bound to an admin row may still be disabled; each bind
        // re-enables it before the branches below.
        holder.remove_layout.isEnabled = true
        // isAdmin is a string, so only the exact text "true" marks the admin. The admin's row is
        // disabled, its remove icon is hidden and only the label shows.
        if (("" + ItemsViewModel.isAdmin) == "true") {
            holder.remove_layout.isEnabled = false
            holder.remove_member.visibility = View.GONE
            holder.admin_text.visibility = View.VISIBLE
        } else if ((ItemsViewModel.isAdminUser == requireActivity.getString(R.string.delt_circle))) {
            holder.remove_member.visibility = View.VISIBLE
            holder.admin_text.visibility = View.VISIBLE
            holder.admin_text.text = requireActivity.getString(R.string.remove)
        } else {
            holder.remove_member.visibility = View.VISIBLE
            holder.admin_text.visibility = View.VISIBLE
            holder.admin_text.text = requireActivity.getString(R.string.leave_cir)
        }
        // The listener captures this holder and this row's model at bind time. The action is
        // chosen later from the label text, not from the model.
        holder.remove_layout.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireActivity, "removeMember" + "_" + "android",
                "removeMember", "removeMember", "CircleInfoAdapter"
            )
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // Connectivity is checked when the user confirms, not when the dialog
                            // opens.
                            if (SharedPreferencesManager.checkForInternet(requireActivity)) {
                               if (holder.admin_text.text==requireActivity.getString(R.string.leave_cir)){
                                   // Leaving needs only the circle code. Removing also sends the
                                   // member's userId, which becomes the request's username field.
                                   leaveCircle("" + ItemsViewModel.circleCode)
                               }else{
                                   removeMember(ItemsViewModel.circleCode, ItemsViewModel.userId)
                               }
                            } else {
                                SharedPreferencesManager.noInternet(requireActivity)
                            }
                            // The dialog closes right away; the network call finishes later on its
                            // own callback.
                            dialog.dismiss()
                        }
                        DialogInterface.BUTTON_NEGATIVE -> dialog.dismiss()
                    }
                }
            val builder = AlertDialog.Builder(requireActivity)
            // Both confirmation messages are built on every tap and coloured over their whole
            // length, from 0 to length. Only one of them is used.
            val color = ContextCompat.getColor(requireActivity, R.color.blue)
            val span = SpannableString(requireActivity.getString(R.string.leave_confirm))
            span.setSpan(
                ForegroundColorSpan(color),
                0,
                span.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val span2 = SpannableString(requireActivity.getString(R.string.remove_member_confirm))
            span2.setSpan(
                ForegroundColorSpan(color),
                0,
                span2.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The label text picks the confirmation message. "leave" asks to leave the circle and
            // "remove" asks to remove the member.
            if (holder.admin_text.text==requireActivity.getString(R.string.leave_cir)){
                builder.setMessage(span)
                    .setPositiveButton(requireActivity.getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(requireActivity.getString(R.string.no), dialogClickListener)
            }else if (holder.admin_text.text==requireActivity.getString(R.string.remove)){
                builder.setMessage(span2)
                    .setPositiveButton(requireActivity.getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(requireActivity.getString(R.string.no), dialogClickListener)
            }

            val dialogue = builder.create()
            val window = dialogue.window
            // window can be null, so the white background is applied only when it exists.
            if (window != null) {
                window.setBackgroundDrawableResource(R.color.white)
            } //set color of background of dialog

            // The dialog's buttons are reached only after show(), so their text colours are set
            // after this call.
            dialogue.show()
            val backgroundcolor = ContextCompat.getColor(requireActivity, R.color.blue)
            val buttonbackground = dialogue.getButton(DialogInterface.BUTTON_NEGATIVE)
            buttonbackground.setTextColor(backgroundcolor)
            val buttonbackground2 = dialogue.getButton(DialogInterface.BUTTON_POSITIVE)
            buttonbackground2.setTextColor(backgroundcolor)

        }
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    /**
     * Every field is a String, including the flags. isAdmin is read as the text "true", and
     * isAdminUser is compared with a string resource.
     */
    data class ItemsViewModel(
        val image: String, val text: String, val userId: String,
        val circleCode: String,
        val isAdmin: String,
        val isAdminUser: String
    )

    /**
     * Reads the stored acc_token and sends it as "Token <value>" with a JSON body naming the
     * circle and the member. The call is queued asynchronously, and its callback changes mList.
     */
    private fun removeMember(circle_code: String, username: String) {
        val sharedPreferences =
            SharedPreferencesManager.getSomeStringValue(requireActivity, "acc_token")
        val retrofit: Retrofit = ApiClient.getClient()!!
        val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)

        /**
         * The map is turned into a JSON object. For example, code "C1" and user "u7" become
         * {"circle_code":"C1","username":"u7"}.
         */
        val stringParamsMap: MutableMap<String, String?> = ArrayMap()
        stringParamsMap["circle_code"] = "" + circle_code
        stringParamsMap["username"] = "" + username
        val body: okhttp3.RequestBody = okhttp3.RequestBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            JSONObject(stringParamsMap).toString()
        )
        val call: Call<StatusSuccess> =
            apiInterface.removeMember("Token $sharedPreferences", body)!!

        call.enqueue((object : Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                // Only an exact 200 counts as success. A 201 or 204 is also successful HTTP, but
                // it still takes this failure branch and shows the error message.
                if (response.code() != 200) {
                    // The message is skipped when the activity is already finishing, so no dialog
                    // is attached to a screen that is closing.
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }
                } else if (response.isSuccessful) {
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.yesSuccess(
                            requireActivity,
                            requireActivity.getString(R.string.remove_member),
                            "circle_info_remove_member_interstitial_status",
                            "circle_info_remove_member_interstitial_id"
                        )
                    }



                    // The removal looks up the member sent in this call rather than a shared index.
                    // The full refresh rebinds every row, so the positions captured by the other
                    // rows' click listeners are shifted to match the shorter list.
                    val removedIndex = mList.indexOfFirst { it.circleCode == circle_code && it.userId == username }
                    // indexOfFirst gives -1 when no row matches, for example after the member is
                    // already gone, and then nothing is removed.
                    if (removedIndex >= 0) {
                        mList.removeAt(removedIndex)
                    }
                    // The whole list is redrawn even when nothing was removed.
                    notifyDataSetChanged()
                }
            }

            // Network or parsing failures log a separate "_fail_" event before showing the generic
            // error.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    requireActivity, "removeMember" + "_" + "fail" + "_" + "android",
                    "removeMember", "removeMember", "CircleInfoAdapter"
                )
                if (!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )

                }

            }
        }))
    }

    /**
     * Sends only the circle code with the same token header. On success, it resets the home circle
     * and opens MainActivity.
     */
    private fun leaveCircle(circle_code: String) {
        val sharedPreferences =
            SharedPreferencesManager.getSomeStringValue(requireActivity, "acc_token")
        val retrofit: Retrofit = ApiClient.getClient()!!
        val apiInterface: ApiInterface = retrofit.create(ApiInterface::class.java)

        val stringParamsMap: MutableMap<String, String?> = ArrayMap()
        stringParamsMap["circle_code"] = "" + circle_code
        val body: okhttp3.RequestBody = okhttp3.RequestBody.create(
            okhttp3.MediaType.parse("application/json; charset=utf-8"),
            JSONObject(stringParamsMap).toString()
        )
        val call: Call<StatusSuccess> =
            apiInterface.leaveCircle("Token $sharedPreferences", body)!!

        call.enqueue((object : Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                // As in removeMember, any status other than 200 is shown as an error, but here it
                // is shown without checking isFinishing.
                if (response.code() != 200) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                    )
                } else if (response.isSuccessful) {
                    SharedPreferencesManager.yesSuccess(requireActivity,
                        requireActivity.getString(R.string.removed_circle),"circle_info_leave_interstitial_status","circle_info_leave_interstitial_id")
                    // The stored home_circle is blanked so it no longer names the circle just
                    // left; this happens before MainActivity starts.
                    SharedPreferencesManager.setSomeStringValue(requireActivity, "home_circle", "")
                    val intent = Intent(requireActivity, MainActivity::class.java)
                    requireActivity.startActivity(intent)
                }
            }

            // A transport failure only shows the generic error; no event is logged here, unlike
            // removeMember.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.noFail(
                    requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                )
            }
        }))
    }
}
