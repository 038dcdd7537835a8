/*
 * Shows a circle's saved places as RecyclerView rows and lets the user change each place's alert
 * and map flags or delete the place through server calls. Binding fills a row from an
 * ItemsViewModel and attaches listeners. A switch change or a confirmed delete checks
 * connectivity, points the shared progressBar field at that row's bar, and calls updateAlerts,
 * updateShowOnMap or deletePlace. Each of those posts a JSON body of string values with a token
 * header. On an HTTP 200 it writes the result back into mList, and for a delete it removes the
 * item and redraws the list. Other status codes and transport failures show an error message
 * instead, and transport failures are also logged.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.places

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.location.Geocoder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView

import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess

import java.io.IOException
import java.util.Random

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * mList is the caller's own list, and the request callbacks change it in place, so the caller sees
 * the same edits. requireActivity supplies preferences, strings and dialogs, and every request
 * callback checks its isFinishing before showing a message.
 */
class CirclesPlacesAdapter(private val mList: ArrayList<ItemsViewModel>, private val requireActivity: FragmentActivity) : RecyclerView.Adapter<CirclesPlacesAdapter.ViewHolder>() {
    /**
     * Reassigned in every onCreateViewHolder and by a row just before it starts a request; each
     * request keeps the bar it started with.
     */
    lateinit var progressBar: LottieAnimationView
    private var mMap: GoogleMap? = null
    // create new views
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // inflates the places_layout_item view
        // that is used to hold list item
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.places_layout_item, parent, false)
        // This overwrites the adapter-wide progressBar each time a row is created; each row
        // stores its own bar again before it starts a request.
        progressBar=view.findViewById(R.id.progressBar)
        return ViewHolder(view)
    }

    // binds the list items to a view
    @SuppressLint("InflateParams")
    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        // The item is read by position once and captured by all three listeners below, so they act
        // on this place. The requests still look their item up again in mList by placeId.
        val ItemsViewModel = mList[position]
        // A row bound again (after a delete) still has the listeners of the place it showed, so
        // they go before the switches are set.
        holder.alertSwitch.setOnCheckedChangeListener(null)
        holder.mapSwitch.setOnCheckedChangeListener(null)
        // With the old listeners detached, setting isChecked here fires no callback, so binding
        // never sends an update request for a value it only displays.
        holder.alertSwitch.isChecked=ItemsViewModel.alert_boolean
        holder.mapSwitch.isChecked=ItemsViewModel.map_boolean
        holder.textView.text = SharedPreferencesManager.capitalFirst(""+ItemsViewModel.text)
        holder.address.text = SharedPreferencesManager.capitalFirst(""+ItemsViewModel.address)
        // Icon keys are matched exactly, case included. "other" and any unknown key both fall back
        // to the home drawable, so "Gym_icon" shows home.
        if(ItemsViewModel.placeIcon.equals("home_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.home)
        }
        else if(ItemsViewModel.placeIcon.equals("office_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.office)
        }
        else if(ItemsViewModel.placeIcon.equals("school_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.school)
        }
        else if(ItemsViewModel.placeIcon.equals("gym_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.gym)
        }
        else if(ItemsViewModel.placeIcon.equals("hotel_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.hotel)
        }
        else if(ItemsViewModel.placeIcon.equals("apartment_icon")){
            holder.placeIcon.setBackgroundResource(R.drawable.apartment)
        }
        else if(ItemsViewModel.placeIcon.equals("other")){
            holder.placeIcon.setBackgroundResource(R.drawable.home)
        }else{
            holder.placeIcon.setBackgroundResource(R.drawable.home)
        }
        val random = Random()
        val colors = ArrayList<String>()
        colors.add("#E6DFF1")
        colors.add("#F1DFDE")
        colors.add("#E9E1D4")
        colors.add("#DEEAFF")
        colors.add("#BFDDDB")
        colors.add("#F2EEE9")
        colors.add("#e4ebf3")
        colors.add("#d9f6e8")
        colors.add("#edd9f6")
        val get_color= random.nextInt(colors.size)

        // Both states take the same path. With a connection, updateAlerts sends the new isChecked
        // value. Without one, only the no-internet message appears, the switch stays where the
        // user put it, and the item's alert_boolean keeps its old value.
        holder.alertSwitch.setOnCheckedChangeListener { _, isChecked ->
            progressBar = holder.itemView.findViewById(R.id.progressBar)
            // String concatenation turns a null from getSomeStringValue into the text "null",
            // which is then sent as the circle code.
            val circle_code=""+ SharedPreferencesManager.getSomeStringValue(requireActivity,"home_circle")
            // placeId 42 becomes "42", the same string form the callbacks use to find the item in
            // mList.
            val place_id=""+ItemsViewModel.placeId
            if (isChecked) {
                if(SharedPreferencesManager.checkForInternet(requireActivity)) {
                    updateAlerts(requireActivity,circle_code, place_id, isChecked, position)
                }
                else{
                    SharedPreferencesManager.noInternet(requireActivity)
                }
            }
            else{
                if(SharedPreferencesManager.checkForInternet(requireActivity)) {
                    updateAlerts(requireActivity,circle_code, place_id, isChecked,position)
                }
                else{
                    SharedPreferencesManager.noInternet(requireActivity)
                }

            }

        }
        // Same flow as the alert switch, except that updateShowOnMap takes no position and finds
        // its item by place id alone.
        holder.mapSwitch.setOnCheckedChangeListener { _, isChecked ->
            progressBar = holder.itemView.findViewById(R.id.progressBar)
            val circle_code=""+ SharedPreferencesManager.getSomeStringValue(requireActivity,"home_circle")
            val place_id=""+ItemsViewModel.placeId
            if (isChecked) {
                if(SharedPreferencesManager.checkForInternet(requireActivity)) {
                    updateShowOnMap(requireActivity,circle_code, place_id, isChecked)
                }
                else{
                    SharedPreferencesManager.noInternet(requireActivity)
                }
            }
            else{
                if(SharedPreferencesManager.checkForInternet(requireActivity)) {
                    updateShowOnMap(requireActivity,circle_code, place_id, isChecked)
                }
                else{
                    SharedPreferencesManager.noInternet(requireActivity)
                }
            }

        }

        // The delete icon appears only when created_by equals the stored gmail_name ignoring case,
        // so "ABC" matches "abc". A missing preference is compared as the text "null".
        if(ItemsViewModel.created_by.toString().equals(""+SharedPreferencesManager.getSomeStringValue(requireActivity,"gmail_name"),true))
        {
            holder.delet_place.setVisibility(View.VISIBLE)
        }
        else{
            holder.delet_place.setVisibility(View.GONE)
        }
        // The click only opens a confirmation dialog; nothing is sent until the positive button is
        // pressed.
        holder.delet_place.setOnClickListener {
            val builder = AlertDialog.Builder(requireActivity)

            // Custom title view for the confirmation dialog
            val title = TextView(requireActivity)
            title.setText(requireActivity.getString(R.string.remove_member_confirm))
            title.setTextColor(ContextCompat.getColor(requireActivity, R.color.black))
            title.setTextSize(18f)
            title.typeface = ResourcesCompat.getFont(requireActivity, R.font.proximanovasemibold)
            title.setPadding(40, 30, 40, 10)
            builder.setCustomTitle(title)

            builder
                // Set the Positive button with yes name
                // OnClickListener method is use of
                // DialogInterface interface.

                .setPositiveButton(
                    requireActivity.getString(R.string.yes)
                ) { dialog: DialogInterface?, which: Int ->
                    progressBar = holder.itemView.findViewById(R.id.progressBar)
                    // Unlike the switch listeners, this path turns a null circle code into an
                    // empty string rather than "null".
                    val circle_code= SharedPreferencesManager.getSomeStringValue(requireActivity,"home_circle") ?: ""
                    val place_id=""+ItemsViewModel.placeId
                    if(SharedPreferencesManager.checkForInternet(requireActivity)) {
                        deletePlace(requireActivity,circle_code, place_id, position)
                    }
                    else{
                        SharedPreferencesManager.noInternet(requireActivity)
                    }
                    // The dialog closes as soon as the request is started or the no-internet
                    // message is shown, without waiting for the server's answer.
                    dialog!!.dismiss()
                }

                // Set the Negative button with No name
                // OnClickListener method is use
                // of DialogInterface interface.
                .setNegativeButton(
                    requireActivity.getString(R.string.no)
                ) { dialog: DialogInterface?, which: Int ->
                    // If user click no
                    // then dialog box is dismissed.
                    dialog!!.dismiss()
                }.setCancelable(true)


            // Create the Alert dialog
            val alertDialog = builder.create()

            // Set the dialog window background to the drawable
            alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)

            // Show the Alert Dialog box
            alertDialog.show()

            // Setting font for buttons
            val blue= ContextCompat.getColor(requireActivity, R.color.blue)
            val proximabold = ResourcesCompat.getFont(requireActivity, R.font.proximanovabold)

            // Buttons are styled only after show() because AlertDialog creates them when it is
            // shown; before that getButton returns null, which the safe calls also allow for.
            val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton?.apply {
                setTextColor(blue)
                textSize = 16f
                typeface = proximabold
                isAllCaps = false
            }

            val negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton?.apply {
                setTextColor(blue)
                textSize = 16f
                typeface = proximabold
                isAllCaps = false
            }
        }

    }

    // return the number of the items in the list
    override fun getItemCount(): Int {
        return mList.size
    }

    // Holds the views for adding it to image and text
    class ViewHolder(ItemView: View) : RecyclerView.ViewHolder(ItemView) {
        /**
         * Every view is looked up once, when the holder is made, so binding only sets values and
         * listeners.
         */
        val alertSwitch: Switch = itemView.findViewById(R.id.alert_switch)
        val mapSwitch: Switch = itemView.findViewById(R.id.map_switch)
        val textView: TextView = itemView.findViewById(R.id.place_name)
        val address: TextView = itemView.findViewById(R.id.address)
        val mapPreview: ImageView = itemView.findViewById(R.id.mapPreview)
        val placeIcon: ImageView = itemView.findViewById(R.id.ion_place)
        val delet_place: ImageView = itemView.findViewById(R.id.delet_place)

    }
    /**
     * Sends one place's alert flag and reports the outcome. The body is a JSON object whose values
     * are all strings, such as place_id "42" and get_alerts_flag "true", so the flag travels as
     * text rather than a JSON boolean.
     */
    private fun updateAlerts(context: Context,circle_code: String, place_id: String, get_alerts_flag: Boolean, position: Int) {
        val progressBar = this.progressBar

        this.progressBar.setVisibility(View.VISIBLE)
        val acc_token = SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val retrofit = ApiClient.getClient()
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val mp: MutableMap<String, String> = ArrayMap<String, String>()
        mp["circle_code"] = "" + circle_code
        mp["place_id"] = "" + place_id
        mp["get_alerts_flag"] = "" + get_alerts_flag

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JSONObject(mp).toString()
        )
        // The header is "Token " followed by the stored value; a null token gives "Token null",
        // because string templates print null as that text.
        val call = apiService.updateAlerts("Token $acc_token", body)
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they can touch views directly.
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                progressBar.setVisibility(View.GONE)

                // Only status 200 counts as success. A 201 or 204 is successful to Retrofit but
                // still lands in this branch and shows the error message. When the code is 200,
                // the else-if below always holds, because 200 is within isSuccessful's range.
                if (response.code()!= 200 ) {
                    if(!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }

                }
                else if (response.isSuccessful) {
                    if(!requireActivity.isFinishing) {
                        SharedPreferencesManager.yesSuccess(
                            requireActivity,
                            requireActivity.getString(R.string.update_success),
                            "circle_place_update_alert_interstitial_status",
                            "circle_place_update_alert_interstitial_id"
                        )
                    }

                }
                // This runs only after a 200 response, and not in onFailure.
                // The row is not rebound here, so the switch keeps whatever the user set.
                if (response.code() == 200) {
                    // Place_id "42" matches the item whose placeId is 42. If no item matches, for
                    // example because it was deleted in the meantime, find returns null and
                    // nothing changes.
                    mList.find { ""+it.placeId == place_id }?.alert_boolean = get_alerts_flag
                }
            }

            // Called when no HTTP response was obtained or it could not be processed, not for
            // error status codes. It logs before showing the message and hides the bar even while
            // the activity is finishing.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(requireActivity,"updateAlerts_fail_android","updateAlerts","updateAlerts","CirclesPlacesAdapter")
                if(!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                }
                progressBar.setVisibility(View.GONE)
            }
        })

    }
    /**
     * Same request shape as updateAlerts, but it sends show_on_my_map_flag to updateShowOnMap and
     * takes no position.
     */
    private fun updateShowOnMap(context: Context,circle_code: String, place_id: String, show_on_my_map_flag: Boolean) {

        // On success the Map switch writes its new value back into the list item.
        val progressBar = this.progressBar
        this.progressBar.setVisibility(View.VISIBLE)
        val acc_token = SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val retrofit = ApiClient.getClient()
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val mp: MutableMap<String, String> = ArrayMap<String, String>()
        mp["circle_code"] = "" + circle_code
        mp["place_id"] = "" + place_id
        mp["show_on_my_map_flag"] = "" + show_on_my_map_flag

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JSONObject(mp).toString()
        )
        val call = apiService.updateShowOnMap("Token $acc_token", body)
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                // As in updateAlerts, any status other than 200 is reported as a failure.
                if (response.code()!= 200 ) {
                    progressBar.setVisibility(View.GONE)
                    if(!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }

                }
                else if (response.isSuccessful) {
                    // map_boolean is updated before the finishing check, so the item records the
                    // new value even when no message can be shown. The bar is hidden only inside
                    // that check.
                    mList.find { ""+it.placeId == place_id }?.map_boolean = show_on_my_map_flag
                    if(!requireActivity.isFinishing) {
                        progressBar.setVisibility(View.GONE)
                        SharedPreferencesManager.yesSuccess(
                            requireActivity,
                            requireActivity.getString(R.string.update_success),
                            "circle_places_update_showonmap_interstitial_status",
                            "circle_places_update_showonmap_interstitial_id"
                        )
                    }

                }
            }

            // Same failure handling as updateAlerts: log the failure, show the message if the
            // activity is still running, then hide the bar.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(requireActivity,"updateShowOnMap_fail_android","updateShowOnMap","updateShowOnMap","CirclesPlacesAdapter")
                if(!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                }
                progressBar.setVisibility(View.GONE)
            }
        })

    }
    /**
     * Asks the server to remove one place from the circle and, on a 200, drops it from mList. The
     * body holds only circle_code and place_id.
     */
    private fun deletePlace(context: Context, circle_code: String, place_id: String, position: Int) {
        val progressBar = this.progressBar

        this.progressBar.setVisibility(View.VISIBLE)
        val acc_token = SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val retrofit = ApiClient.getClient()
        val apiService = retrofit!!.create(ApiInterface::class.java)
        val mp: MutableMap<String, String> = ArrayMap<String, String>()
        mp["circle_code"] = "" + circle_code
        mp["place_id"] = "" + place_id

        val body = RequestBody.create(
            "application/json; charset=utf-8".toMediaTypeOrNull(),
            JSONObject(mp).toString()
        )
        val call = apiService.deletePlace("Token $acc_token", body)
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                if (response.code()!= 200 ) {
                    progressBar.setVisibility(View.GONE)
                    if(!requireActivity.isFinishing) {
                        SharedPreferencesManager.noFail(
                            requireActivity,
                            requireActivity.getString(R.string.somthing_wrong)
                        )
                    }

                }
                else if (response.isSuccessful) {
                    progressBar.setVisibility(View.GONE)
                    // Removes the item with this place id, then redraws the
                    // whole list because every position has its own view type.
                    val index = mList.indexOfFirst { ""+it.placeId == place_id }
                    // The index check covers an item that is already gone, such as a second delete
                    // for the same place finishing after the first, so removeAt never receives -1.
                    if (index >= 0) mList.removeAt(index)
                    notifyDataSetChanged()
                    if(!requireActivity.isFinishing) {
                        SharedPreferencesManager.yesSuccess(
                            requireActivity,
                            requireActivity.getString(R.string.place_delete),
                            "circle_places_delete_place_interstitial_status",
                            "circle_places_delete_place_interstitial_id"
                        )
                    }

                }
            }

            // Here the bar is hidden only while the activity is not finishing, whereas both update
            // methods hide it in every case.
            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(requireActivity,"deletePlace_fail_android","deletePlace","deletePlace","CirclesPlacesAdapter")
                if(!requireActivity.isFinishing) {
                    SharedPreferencesManager.noFail(
                        requireActivity,
                        requireActivity.getString(R.string.somthing_wrong)
                    )
                    progressBar.setVisibility(View.GONE)
                }
            }
        })

    }

    /**
     * Asks the platform Geocoder for at most one match to a free-text address and returns its
     * coordinates. It returns null when the lookup finds nothing or throws IOException, which is
     * only printed. The lookup is synchronous, so the caller waits for the result.
     */
    fun geocodeAddress(context: Context, address: String): LatLng? {
        val geocoder = Geocoder(context)
        try {
            val addresses = geocoder.getFromLocationName(address, 1)
            if (addresses!!.isNotEmpty()) {
                val latitude = addresses[0].latitude
                val longitude = addresses[0].longitude
                return LatLng(latitude, longitude)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returning the position makes each index its own view type, so a holder is reused only at the
     * index it was created for. After a delete, the item that moves to an index is bound into that
     * index's existing holder.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * alert_boolean and map_boolean are mutable so that the updates can record the switch state. text, address and
     * created_by are shown or compared as given.
     */
    data class ItemsViewModel(
        val text: String, var alert_boolean: Boolean, var map_boolean: Boolean, val placeId: Int, val placeIcon: String, val address: String, val created_by: String
    )
}
