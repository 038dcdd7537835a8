/*
 * Shows one row per member, with a name, a circular profile picture, a switch and a seek bar
 * holding a percentage limit, and sends each change to a server. onBindViewHolder fills a row from
 * its ItemsViewModel and wires the listeners. Flipping the switch or releasing the seek bar calls
 * updateBatteryAlert with the row's username, switch state and current progress. That method shows
 * the row's Lottie progress view, posts a JSON body through Retrofit, and in the callback hides
 * the view and reports the outcome. The progressBar field is shared between rows, so each listener
 * stores its own row's view there just before calling.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.battery

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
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
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Random

class BatteryAdapter(private val mList: List<ItemsViewModel>, internal val requireActivity: FragmentActivity) :
    RecyclerView.Adapter<BatteryAdapter.ViewHolder>() {
    /**
     * Holds whichever row's progress view was stored last; updateBatteryAlert reads it once, at
     * the moment it is called.
     */
    lateinit var progressBar: LottieAnimationView

    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // inflates the battery_adapter_layout_item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.battery_adapter_layout_item, parent, false)
        // Reassigned on every inflate; a row stores its own bar again before it starts an update.
        progressBar = view.findViewById(R.id.progressBar)
        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val ItemsViewModel = mList[position]
        val random = Random()
        val colorArray: MutableList<String> = ArrayList()
        colorArray.add("#E6DFF1")
        colorArray.add("#F1DFDE")
        colorArray.add("#E9E1D4")
        colorArray.add("#DEEAFF")
        colorArray.add("#BFDDDB")
        colorArray.add("#F2EEE9")
        colorArray.add("#e4ebf3")
        colorArray.add("#d9f6e8")
        colorArray.add("#edd9f6")
        random.nextInt(colorArray.size)
        holder.name.text = SharedPreferencesManager.capitalFirst(ItemsViewModel.name)
        try {
            // Caching is off in both memory and disk, so every bind fetches the picture again from
            // its source.
            val options: RequestOptions = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            // Any exception while setting up the avatar load is swallowed, so the rest of the row
            // still binds.
            Glide
                .with(requireActivity)
                .load("" + ItemsViewModel.image)
                .apply(options)
                .circleCrop().into(holder.imageView!!)
        } catch (ae: java.lang.Exception) {
        }

        // the user's picture also becomes the seek bar thumb
        holder.speed_adjust.tag = ItemsViewModel.image
        // Loads a separate 50×50 circle-cropped bitmap for the thumb. ThumbTarget compares it
        // against the tag set just above, so a late result for a recycled row is dropped.
        Glide.with(requireActivity)
            .asBitmap()
            .load("" + ItemsViewModel.image)
            .circleCrop()
            .override(50, 50)
            .into(ThumbTarget(holder, this, ItemsViewModel.image))

        // The listener is removed before isChecked is set. Otherwise restoring a recycled row's
        // saved state would fire the old listener and send an update nobody asked for.
        holder.switch_speed.setOnCheckedChangeListener(null)
        holder.speed_adjust.progress=ItemsViewModel.speed_limit
        holder.switch_speed.isChecked = ItemsViewModel.overSpeedAlertFlag
        holder.switch_speed.setOnCheckedChangeListener { buttonView, isChecked ->
            if (SharedPreferencesManager.checkForInternet(requireActivity)) {
                // Points the shared field at this row's view, so the spinner appears on the row
                // that changed.
                progressBar = holder.itemView.findViewById(R.id.progressBar)
                // Passes 1 so a success message is shown. Without a connection, only the
                // no-internet message appears and nothing is sent.
                updateBatteryAlert(
                    requireActivity, "" + ItemsViewModel.username
                    , "" + isChecked, "" + holder.speed_adjust.progress, 1
                )
            } else {
                SharedPreferencesManager.noInternet(
                    requireActivity
                )
            }
        }
        // The saved limit is shown as a percentage, for example 40 gives "40%".
        holder.textInfo.text =""+ ItemsViewModel.speed_limit + "%"
        holder.speed_adjust.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progressBar = holder.itemView.findViewById(R.id.progressBar)
                // Unlike the switch, there is no connectivity check here. Passing 0 keeps a
                // successful drag silent, but errors are still reported.
                updateBatteryAlert(
                    requireActivity, "" + ItemsViewModel.username
                    , "" + holder.switch_speed.isChecked, "" + holder.speed_adjust.progress, 0
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only the label follows the thumb while dragging; the server is called once, on
                // release.
                holder.textInfo.text = "" + progress.toString() + "%"
            }
        })



    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    private fun updateBatteryAlert(
        context: Context,
        username: String, over_speed_alert_flag: String, speed_limit: String, show_alert: Int
    ) {
        // The local copy lets the callbacks hide the view that was shown here, even if another row
        // replaces the field before the response arrives.
        val progressBar = this.progressBar
        progressBar.visibility = View.VISIBLE
        val token: String =
            SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val apiService: ApiInterface =
            ApiClient.getClient().create(ApiInterface::class.java)
        // All three values are strings, so the body looks like
        // {"username":"…","alert_flag":"true","limit":"40"}, with the flag and limit quoted.
        val map: MutableMap<String, String> = ArrayMap()
        map["username"] = ("" + username)
        map["alert_flag"] = ("" + over_speed_alert_flag)
        map["limit"] = ("" + speed_limit)

        val requestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(map).toString()
        )
        // The token saved under "acc_token" is sent in the header as "Token <value>".
        val call: Call<StatusSuccess> =
            apiService.updateBatteryValue("Token $token", requestBody)
        call.enqueue(object : Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                progressBar.visibility = View.GONE
                // Any status other than 200 shows the error text with the HTTP reason phrase
                // appended. No dialog is shown once the activity is finishing.
                if (response.code() != 200) {
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                                    + response.message()
                        )
                    }
                } else {
                    if (response.isSuccessful) {
                        if (!requireActivity.isFinishing) {
                            // Only the switch path reaches the success message. The two key names
                            // are passed through unchanged to yesSuccess.
                            if (show_alert == 1) {
                                SharedPreferencesManager.yesSuccess(
                                    requireActivity,
                                    requireActivity.getString(R.string.update_success),
                                    "battery_alert_interstitial_status",
                                    "battery_alert_interstitial_id"
                                )
                            }
                        }
                    }
                }
            }

            // The failure is logged first, whatever the activity state; the message and the hiding
            // of the spinner happen only while the activity is not finishing.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    requireActivity,
                    "updateBatteryValue_fail_android",
                    "updateBatteryValue",
                    "updateBatteryValue", "BatteryAdapter"
                )
                if (!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                                + t.message
                    )
                    progressBar.visibility = View.GONE
                }
            }
        })
    }

    /**
     * One row's data. speed_limit serves both as the seek bar progress and as the number in the
     * percentage label.
     */
    data class ItemsViewModel(
        val name: String,
        val username: String,
        val image: String,
        val overSpeedAlertFlag: Boolean,
        val speed_limit: Int
    )

    /**
     * The views are looked up once, when a row is inflated, and reused on every rebind of that
     * holder.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.user_profile)
        val name: TextView = itemView.findViewById(R.id.user_name)
        val textInfo = itemView.findViewById<TextView>(R.id.speed_change)
        val switch_speed: Switch = itemView.findViewById(R.id.speed_limit_switch)
        val speed_adjust: SeekBar = itemView.findViewById(R.id.speed_adjust)

    }

    /**
     * Multiplies by the km-to-mile factor and truncates toward zero, for example 100 gives 62.137,
     * which becomes 62.
     */
    fun convertKmsToMiles(kms: Int): Int {
        return (kms * 0.621371).toInt()
    }
}
