/*
 * Shows one row per circle member with a name, an avatar, an over-speed switch and a speed-limit
 * slider. On each bind the row reads the "units" setting to label the slider in km/h or mph and to
 * set its maximum. Turning the switch or letting go of the slider sends the member's username,
 * flag and limit as JSON through updateSpeedAlert. Before each request, the shared progressBar
 * field is pointed at that row's bar. Only switch changes show a success dialog, and errors show a
 * dialog only while the activity is not finishing.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.speed

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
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

/**
 * mList is read-only and is never updated after a request, so a row that is rebound shows the flag
 * and limit from the list again, not what the user last set.
 */
class CirclesUserAdapter(private val mList: List<ItemsViewModel>, val requireActivity: FragmentActivity) : RecyclerView.Adapter<CirclesUserAdapter.ViewHolder>() {


    /**
     * Reassigned on every onCreateViewHolder and by a row just before it starts an update; each
     * update keeps the bar it started with.
     */
    lateinit var progressBar: LottieAnimationView
    // create new views
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.over_speed_alerts_layout_item,
                parent,
                false
            )

        // Each inflation points the field at the newest row's bar, which may not be the row being
        // used, so both listeners point it at their own row again before they send.
        progressBar = view.findViewById(R.id.progressBar)

        return ViewHolder(view)
    }

    // binds the list items to a view
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val ItemsViewModel = mList[position]
        // Read again on every bind. If "units" is missing it defaults to "Km/h", and any value
        // other than "Km/h" or "Miles" leaves the label and maximum unset.
        val preferences: SharedPreferences =
            requireActivity.getSharedPreferences("Settings", Context.MODE_PRIVATE)
        val units: String? = preferences.getString("units", "Km/h")


        holder.name.setText(SharedPreferencesManager.capitalFirst(ItemsViewModel.name))

        // Both caches are skipped, so every bind downloads the avatar again; any exception from
        // the load is swallowed and the image view keeps its old content.
        try {
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            Glide.with(requireActivity).load("" + ItemsViewModel.image)
                .circleCrop()
                .apply(options)
                .into(holder.imageView)
        } catch (e: Exception) {
        }
        // the profile picture also serves as the seek bar thumb
        holder.speed_adjust.tag = ItemsViewModel.image
        // Loads a 50x50 circular bitmap for the thumb; the tag set just above is what lets the
        // callback notice that the holder has been reused.
        Glide.with(requireActivity)
            .asBitmap()
            .load("" + ItemsViewModel.image)
            .circleCrop()
            .override(50, 50)
            .into(object: CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // If the holder was bound to a member with a different image before this load
                    // finished, the bitmap is dropped so the thumb does not show the wrong avatar.
                    if (holder.speed_adjust.tag == ItemsViewModel.image) {
                        holder.speed_adjust.thumb= BitmapDrawable(requireActivity.resources, resource)
                    }

                }
                // Nothing is done when the load is cleared, so the thumb keeps whatever drawable
                // it last had.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        holder.speed_adjust.progress = ItemsViewModel.speed_limit

        // The old listener is removed first so that setting isChecked from the data does not start
        // an API update.
        holder.switch_speed.setOnCheckedChangeListener(null)
        holder.switch_speed.isChecked=ItemsViewModel.overSpeedAlertFlag
        if (!holder.switch_speed.isChecked){
            holder.speed_adjust.progress=0
        }
        holder.switch_speed.setOnCheckedChangeListener { buttonView, isChecked ->

            val preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity)
            // Turning the switch on with the slider below 40 raises it to 40, the same minimum the
            // slider listener enforces; this also fires onProgressChanged, which updates the
            // label.
            if (isChecked && holder.speed_adjust.progress<40){
                holder.speed_adjust.progress=40
            }
            val prog: Int
                // The slider holds km/h in either units, as the server does; unknown units send 0.
                prog = if (units=="Km/h"){
                    holder.speed_adjust.progress
                }else if (units=="Miles"){
                    holder.speed_adjust.progress
                }else{
                    0
                }

            // When offline nothing is sent and the switch stays in its new position on screen
            // only.
            if (SharedPreferencesManager.checkForInternet(requireActivity)) {
                progressBar = holder.itemView.findViewById(R.id.progressBar)
                // show_alert 1 makes a successful switch change show the success dialog.
                updateSpeedAlert(
                    requireActivity,
                    "" + ItemsViewModel.username,
                    "" + isChecked,
                    "" + prog,
                    1
                )
            } else {
                SharedPreferencesManager.noInternet(requireActivity)
            }
        }
            PreferenceManager.getDefaultSharedPreferences(requireActivity)
            // The stored limit as text, used for the km/h label and parsed back for the mph label.
            val prog: String? = "" + ItemsViewModel.speed_limit

            // In km/h the slider runs 0 to 150 and the label shows the raw value, for example 100
            // gives "100-km/h".
            if (units.equals("Km/h")) {
                holder.speed_adjust.setProgress(ItemsViewModel.speed_limit)
                holder.textInfo.setText(prog+"-km/h")
                holder.speed_adjust.max = 150
            } else if (units.equals("Miles")) {
                Log.v("------+" + ItemsViewModel.speed_limit, "------+" + convertKmsToMiles(ItemsViewModel.speed_limit))
                holder.speed_adjust.setProgress(
                        ItemsViewModel.speed_limit
                )
                // In Miles the maximum is 300 km/h. The label converts the value, so a limit of
                // 100 shows "62-mph", because 100 × 0.621371 = 62.1 is truncated.
                holder.speed_adjust.max = 300
                holder.textInfo.setText(convertKmsToMiles(Integer.parseInt(prog)).toString()+"-mph")
            }
        // Set again on every bind so the listener works with this position's item and holder.
        holder.speed_adjust.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // While the switch is off, letting go snaps the slider back to 0 and sends
                // nothing.
                if (!holder.switch_speed.isChecked){
                    holder.speed_adjust.progress=0
                    return
                }
                // Values under 40 are raised to 40 with a toast, and the request is then still
                // sent with 40.
                if (holder.speed_adjust.progress<40){
                    holder.speed_adjust.progress=40
                    Toast.makeText(requireActivity,requireActivity.getString(R.string.Minimum_speed_40), Toast.LENGTH_LONG).show()
                }
                // Sends the raw slider value, km/h, with no unit conversion, like the switch listener.
                progressBar = holder.itemView.findViewById(R.id.progressBar)
                // show_alert 0 means no success dialog for slider changes, although errors still
                // show a dialog.
                updateSpeedAlert(
                    requireActivity,
                    "" + ItemsViewModel.username,
                    "" + holder.switch_speed.isChecked,
                    "" + holder.speed_adjust.progress,
                    0
                )
            }

            // Runs for both user drags and changes made in code, and only updates the label; in
            // Miles, progress 80 shows "49-mph".
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val preferences = PreferenceManager.getDefaultSharedPreferences(requireActivity)
                if (units.equals("Km/h")) {
                    holder.textInfo.setText("" + progress+"-km/h")
                } else if (units.equals("Miles")) {


                    holder.textInfo.setText("" + convertKmsToMiles(progress)+"-mph")

                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

        })

    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }


    /**
     * All values arrive as strings, and the flag is "true" or "false".
     */
    fun updateSpeedAlert(
        context: Context,
        username: String,
        over_speed_alert_flag: String,
        speed_limit: String,
        show_alert: Int
    ) {
        // The row's progress bar is shown before the request and hidden again in each callback.
        val progressBar = this.progressBar
        progressBar.visibility= View.VISIBLE
        val acc_token: String? =
            SharedPreferencesManager.getSomeStringValue(context, "acc_token")


        val retrofit = ApiClient.getClient()
        val apiInterface = retrofit.create(
            ApiInterface::class.java
        )

        // The saved access token is sent as "Token <value>" in the authorization header.
        val headerAuth = "Token $acc_token"
        // Becomes a flat JSON object with three string fields, so the limit is sent as, for
        // example, "40" and not as a number.
        val dataObject = ArrayMap<String, String>()
        dataObject["username"] = "" + username
        dataObject["over_speed_alert_flag"] = "" + over_speed_alert_flag
        dataObject["speed_limit"] = "" + speed_limit


        val body = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(dataObject).toString()
        )

        val call = apiInterface.updateOverSpeedAlert("" + headerAuth, body)
        // The call runs asynchronously. Retrofit on Android delivers these callbacks on the main
        // thread, so touching views here is allowed.
        call.enqueue(object : Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>,
                response: Response<StatusSuccess>
            ) {
                // The bar is hidden before the status is checked, so it disappears on any
                // response.
                progressBar.visibility= View.GONE

                // Only status 200 counts as success; any other code, including other 2xx codes,
                // shows the error dialog.
                if (response.code() == 200) {

                    if (response.isSuccessful) {


                        // Skips dialogs once the activity is finishing, since it can no longer
                        // host them.
                        if (!requireActivity.isFinishing) {
                            if (show_alert==1) {
                                SharedPreferencesManager.yesSuccess(
                                    requireActivity,
                                    requireActivity.getString(R.string.update_success),
                                    "circle_update_speed_alert_interstitial_status",
                                    "circle_update_speed_alert_interstitial_id"
                                )
                            }
                        }


                    }
                } else {
                    if (!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }
                }
            }


            // A network or parsing failure is logged. The bar is hidden only when the activity is
            // not finishing.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    requireActivity,
                    "updateOverSpeedAlert_fail_android",
                    "updateOverSpeedAlert",
                    "updateOverSpeedAlert",
                    "CirclesUserAdapter"
                )
                if (!requireActivity.isFinishing) {

                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                    progressBar.visibility= View.GONE }
            }

        })
    }


    /**
     * Multiplies by 0.621371 and truncates toward zero, so 150 km/h gives 93 and 1 km/h gives 0.
     */
    fun convertKmsToMiles(kms: Int): Int {
        return (kms * .621371).toInt()
    }
    /**
     * Looks up the row's views once per inflation so that binding does not have to search for them
     * again.
     */
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        // finds the views of the item
        val imageView: ImageView = itemView.findViewById(R.id.user_profile)
        val name: TextView = itemView.findViewById(R.id.user_name)
        val textInfo: TextView = itemView.findViewById(R.id.speed_change)
        val switch_speed: Switch = itemView.findViewById(R.id.speed_limit_switch)
        val speed_adjust: SeekBar = itemView.findViewById(R.id.speed_adjust)
    }

    /**
     * One member row's data, with speed_limit in km/h as the slider holds it.
     */
    data class ItemsViewModel(
        val name: String,
        val username: String,
        val image: String,
        val overSpeedAlertFlag: Boolean,
        val speed_limit: Int

    )
}
