/*
 * Lets the user pick a point on a Google map, name it, choose one of six place icons and save it
 * to the server as a place in their home circle. onCreateView binds the views and listeners and
 * asks for the map; onMapReady handles location permission, centers the camera and installs the
 * long-press handler, which fills lat_value, lng_value and the address text. The save button
 * checks those fields and calls createPlace, which posts them as JSON and then opens
 * PlacesFragment, either directly or after an interstitial ad. The companion object holds geofence
 * removal and notification helpers that need no instance.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.places

import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.firebase.analytics.FirebaseAnalytics
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.AddMorePlacesDialogBinding
import com.norrorel.locationsharing.ui.LocationUpdatesService
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SharedPreferencesManager.checkForInternet
import com.norrorel.locationsharing.ui.SharedPreferencesManager.firebaseLog
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getBooleanValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getIntValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.getSomeStringValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.noFail
import com.norrorel.locationsharing.ui.SharedPreferencesManager.noInternet
import com.norrorel.locationsharing.ui.SharedPreferencesManager.setIntValue
import com.norrorel.locationsharing.ui.SharedPreferencesManager.showInterstitial
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CreateCircleData

import kotlin.random.Random

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Durations in seconds: HOUR is 60 * 60, DAY is 24 * HOUR, MONTH is 30 * DAY (2592000) and YEAR is
 * 12 * MONTH (31104000).
 */
const val HOUR = 3600

const val MINUTE = 60

const val MONTH = 2592000

const val SECOND = 1

const val YEAR = 31104000

private var mFirebaseAnalytics:FirebaseAnalytics? = null

lateinit var adDialog:Dialog

/**
 * Zoom used when centering on the user's own or stored location; a long-press animates to 14
 * instead, which shows a wider area.
 */
const val CAMERA_ZOOM_LEVEL = 16.0f

const val GEOFENCE_DWELL_DELAY = 1000

const val GEOFENCE_EXPIRATION = 864000000

const val GEOFENCE_ID = "REMINDER_GEOFENCE_ID"

/**
 * The drawn circles use a literal 500.0 as their radius, and the save button sends the string 500,
 * so those values are not tied to this constant.
 */
const val GEOFENCE_RADIUS = 500

const val GEOFENCE_LOCATION_REQUEST_CODE = 12345

const val DAY = 86400

/**
 * Passed with the permission request in onMapReady and matched in onRequestPermissionsResult.
 */
const val LOCATION_REQUEST_CODE = 123

const val CONTACT_PERMISSION_CODE = 9989

const val CONTACT_PICK_CODE = 7787

const val SMS_REQUEST_CODE = 3333

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreateView hands the loaded map to
 * onMapReady.
 */
class MapsActivity : Fragment(), OnMapReadyCallback {
    /**
     * Set only in onMapReady; touching it earlier, for example by tapping yesMore before the map
     * loads, throws UninitializedPropertyAccessException.
     */
    private lateinit var map: GoogleMap
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Backs the dialog built in onCreateView; it is inflated there twice and the dialog uses the
     * second instance.
     */
    lateinit var binding: AddMorePlacesDialogBinding
    private val TAG = MapsActivity::class.java.simpleName
    lateinit var get_alerts_switch: Switch
    /**
     * Sent as notify_all_flag; starts true to match the switch, which onCreateView checks, and
     * follows the switch on every click.
     */
    var switch_value = true
    lateinit var point_address: TextView
    lateinit var save_places: Button
    lateinit var home_img: ImageView
    lateinit var ofc_img: ImageView
    lateinit var gym_img: ImageView
    lateinit var apartment_img: ImageView
    lateinit var hotel_img: ImageView
    lateinit var school_img: ImageView
    lateinit var geo_place_name: EditText
    lateinit var progressBar: LottieAnimationView
    lateinit var geo_place_name_layout: LinearLayout
    lateinit var press_address_text: TextView
    /**
     * Coordinates as decimal strings, empty until a long-press sets them; the save button needs
     * both to be longer than 2 characters, and a successful save empties them again.
     */
    var lat_value = ""
    var lng_value = ""
    /**
     * Icon key sent as place_icon; stays home_icon unless one of the icon rows is clicked.
     */
    var placeIcon = "home_icon"
    /**
     * Built in onCreateView from binding; every icon row click dismisses it.
     */
    lateinit var dialog: Dialog
    /**
     * Read from the hosting activity's intent extra card_click, false when the extra is absent.
     */
    var card_click = false

    lateinit var home_txt: TextView
    lateinit var ofc_txt: TextView
    lateinit var gym_txt: TextView
    lateinit var apartment_txt: TextView
    lateinit var hotel_txt: TextView
    lateinit var school_txt: TextView


    /**
     * Builds the screen in this order: views from activity_maps, the binding for the dialog, view
     * references, icon listeners, the dialog and its buttons, back handling, the alert switch and
     * the save button. The map only arrives later through onMapReady, so nothing that runs
     * directly here may touch map.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keeps the soft keyboard visible and pans the window instead of resizing it when the
        // keyboard opens.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val view = inflater.inflate(
            R.layout.activity_maps,
            container, false
        )
        binding = AddMorePlacesDialogBinding.inflate(layoutInflater)
        SharedPreferencesManager.firebaseLog(
            requireContext(),
            "onCreate_android", "onCreate", "onCreate", "MapsActivity"
        )

        var intent = requireActivity().intent
        card_click = intent.getBooleanExtra("card_click", false)

        // The variable now holds the LocationUpdatesService intent, which is started here only
        // below Android O; from O on, this screen does not start the service.
        intent = Intent(requireContext(), LocationUpdatesService::class.java)
        if (requireContext() != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {


            requireActivity().startService(intent)
        }

        binding = AddMorePlacesDialogBinding.inflate(layoutInflater)
        // The map is a child SupportMapFragment inside activity_maps; the !! throws
        // NullPointerException if R.id.map is missing or of another type. getMapAsync calls
        // onMapReady once the map has loaded.
        val mapFragment = childFragmentManager
            .findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment!!.getMapAsync(this)


        // Used in onMapReady to read the last known location.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())

        // These lateinit references are read later by the listeners and by createPlace, so they
        // have to be set before any of those can fire.
        point_address = view.findViewById(R.id.point_address)
        geo_place_name = view.findViewById(R.id.geo_place_name)
        geo_place_name_layout = view.findViewById(R.id.geo_place_name_layout)
        press_address_text = view.findViewById(R.id.press_address_text)
        save_places = view.findViewById(R.id.save_places)
        get_alerts_switch = view.findViewById(R.id.get_alerts_switch)
        home_img = view.findViewById(R.id.home_img)
        ofc_img = view.findViewById(R.id.ofc_img)
        gym_img = view.findViewById(R.id.gym_img)
        apartment_img = view.findViewById(R.id.apartment_img)
        hotel_img = view.findViewById(R.id.hotel_img)
        school_img = view.findViewById(R.id.school_img)

        home_txt = view.findViewById(R.id.home_txt)
        ofc_txt = view.findViewById(R.id.ofc_txt)
        gym_txt = view.findViewById(R.id.gym_txt)
        apartment_txt = view.findViewById(R.id.apartment_txt)
        hotel_txt = view.findViewById(R.id.hotel_txt)
        school_txt = view.findViewById(R.id.school_txt)
        progressBar = view.findViewById(R.id.progressBar)


        // The six rows are locals captured by the listeners below; each listener sets its own
        // row's background to selected_btn_bg and the other five to speedlimit_bg.
        var home_icon: LinearLayout = view.findViewById(R.id.home_icon)
        var ofc_icon = view.findViewById<LinearLayout>(R.id.office_icon)
        var school_icon = view.findViewById<LinearLayout>(R.id.school_icon)
        var gym_icon = view.findViewById<LinearLayout>(R.id.gym_icon)
        var hotel_icon = view.findViewById<LinearLayout>(R.id.hotel_icon)
        var apartment_icon = view.findViewById<LinearLayout>(R.id.apartment_icon)


        // Selecting home also records home_icon as placeIcon, dismisses the dialog, reloads all
        // six images, tints home white with SRC_ATOP and the rest purple, and colours only home's
        // label white_txt.
        home_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            ofc_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            school_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            gym_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            hotel_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            apartment_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "homeIcon_android", "homeIcon",
                "homeIcon", "MapsActivity"
            )
            // createPlace sends placeIcon as place_icon, so the last row clicked before saving
            // decides the icon.
            placeIcon = "home_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)

            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white)
            home_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            home_img.imageTintList = whiteTint

            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            school_img.imageTintList = purpleTint
            gym_img.imageTintList = purpleTint
            apartment_img.imageTintList = purpleTint
            hotel_img.imageTintList = purpleTint
            ofc_img.imageTintList = purpleTint


            ofc_txt.setTextColor(resources.getColor(R.color.purple))
            home_txt.setTextColor(resources.getColor(R.color.white_txt))
            school_txt.setTextColor(resources.getColor(R.color.purple))
            gym_txt.setTextColor(resources.getColor(R.color.purple))
            apartment_txt.setTextColor(resources.getColor(R.color.purple))
            hotel_txt.setTextColor(resources.getColor(R.color.purple))
        }

        // Same steps for the office row; placeIcon becomes office_icon.
        ofc_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            ofc_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            school_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            gym_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            hotel_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            apartment_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "officeIcon_android", "officeIcon",
                "officeIcon", "MapsActivity"
            )
            placeIcon = "office_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)

            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white_txt)
            ofc_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            ofc_img.imageTintList = whiteTint

            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            school_img.imageTintList = purpleTint
            home_img.imageTintList = purpleTint
            gym_img.imageTintList = purpleTint
            apartment_img.imageTintList = purpleTint
            hotel_img.imageTintList = purpleTint


            ofc_txt.setTextColor(resources.getColor(R.color.white_txt))
            home_txt.setTextColor(resources.getColor(R.color.purple))
            school_txt.setTextColor(resources.getColor(R.color.purple))
            gym_txt.setTextColor(resources.getColor(R.color.purple))
            apartment_txt.setTextColor(resources.getColor(R.color.purple))
            hotel_txt.setTextColor(resources.getColor(R.color.purple))
        }

        // Same steps for the school row; placeIcon becomes school_icon.
        school_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            ofc_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            school_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            gym_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            hotel_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            apartment_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "schoolIcon_android", "schoolIcon",
                "schoolIcon", "MapsActivity"
            )
            placeIcon = "school_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)

            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white_txt)
            school_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            school_img.imageTintList = whiteTint

            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            gym_img.imageTintList = purpleTint
            apartment_img.imageTintList = purpleTint
            hotel_img.imageTintList = purpleTint
            ofc_img.imageTintList = purpleTint
            home_img.imageTintList = purpleTint


            ofc_txt.setTextColor(resources.getColor(R.color.purple))
            home_txt.setTextColor(resources.getColor(R.color.purple))
            school_txt.setTextColor(resources.getColor(R.color.white_txt))
            gym_txt.setTextColor(resources.getColor(R.color.purple))
            apartment_txt.setTextColor(resources.getColor(R.color.purple))
            hotel_txt.setTextColor(resources.getColor(R.color.purple))
        }

        // Same steps for the gym row; placeIcon becomes gym_icon.
        gym_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            ofc_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            school_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            gym_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            hotel_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            apartment_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "gymIcon_android", "gymIcon",
                "gymIcon", "MapsActivity"
            )
            placeIcon = "gym_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)


            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white_txt)
            gym_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            gym_img.imageTintList = whiteTint


            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            school_img.imageTintList = purpleTint
            apartment_img.imageTintList = purpleTint
            hotel_img.imageTintList = purpleTint
            ofc_img.imageTintList = purpleTint
            home_img.imageTintList = purpleTint

            ofc_txt.setTextColor(resources.getColor(R.color.purple))
            home_txt.setTextColor(resources.getColor(R.color.purple))
            school_txt.setTextColor(resources.getColor(R.color.purple))
            gym_txt.setTextColor(resources.getColor(R.color.white_txt))
            apartment_txt.setTextColor(resources.getColor(R.color.purple))
            hotel_txt.setTextColor(resources.getColor(R.color.purple))
        }

        // Same steps for the hotel row; placeIcon becomes hotel_icon.
        hotel_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            ofc_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            school_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            gym_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            hotel_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            apartment_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "hotelIcon_android", "hotelIcon",
                "hotelIcon", "MapsActivity"
            )
            placeIcon = "hotel_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)

            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white_txt)
            hotel_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            hotel_img.imageTintList = whiteTint

            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            school_img.imageTintList = purpleTint
            gym_img.imageTintList = purpleTint
            apartment_img.imageTintList = purpleTint
            ofc_img.imageTintList = purpleTint
            home_img.imageTintList = purpleTint

            ofc_txt.setTextColor(resources.getColor(R.color.purple))
            home_txt.setTextColor(resources.getColor(R.color.purple))
            school_txt.setTextColor(resources.getColor(R.color.purple))
            gym_txt.setTextColor(resources.getColor(R.color.purple))
            apartment_txt.setTextColor(resources.getColor(R.color.purple))
            hotel_txt.setTextColor(resources.getColor(R.color.white_txt))
        }

        // Same steps for the apartment row; placeIcon becomes apartment_icon.
        apartment_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            ofc_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            school_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            gym_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            hotel_icon.setBackgroundResource(R.drawable.speedlimit_bg)
            apartment_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "apartmentIcon_android", "apartmentIcon",
                "apartmentIcon", "MapsActivity"
            )
            placeIcon = "apartment_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
            ofc_img.setImageResource(R.drawable.office)
            hotel_img.setImageResource(R.drawable.hotel)
            gym_img.setImageResource(R.drawable.gym)
            apartment_img.setImageResource(R.drawable.apartment)
            school_img.setImageResource(R.drawable.school)

            var whiteTint: ColorStateList = resources.getColorStateList(R.color.white_txt)
            apartment_img.imageTintMode = PorterDuff.Mode.SRC_ATOP
            apartment_img.imageTintList = whiteTint

            var purpleTint: ColorStateList = resources.getColorStateList(R.color.purple)
            school_img.imageTintList = purpleTint
            gym_img.imageTintList = purpleTint
            hotel_img.imageTintList = purpleTint
            ofc_img.imageTintList = purpleTint
            home_img.imageTintList = purpleTint

            ofc_txt.setTextColor(resources.getColor(R.color.purple))
            home_txt.setTextColor(resources.getColor(R.color.purple))
            school_txt.setTextColor(resources.getColor(R.color.purple))
            gym_txt.setTextColor(resources.getColor(R.color.purple))
            apartment_txt.setTextColor(resources.getColor(R.color.white_txt))
            hotel_txt.setTextColor(resources.getColor(R.color.purple))
        }

        // The dialog has no title and a transparent window, so only the layout's own background
        // shows, and back or an outside tap can cancel it.
        val dialogView = binding.root
        dialog = Dialog(requireActivity())
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(dialogView)
        // Leaving: dismiss, open MainActivity with intents set to places, and finish the host
        // activity so back does not return to this screen.
        binding.noExit.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "noExit_android", "noExit",
                "noExit", "MapsActivity"
            )
            dialog.dismiss()
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("intents", "places")
            startActivity(intent)
            requireActivity().finish()
        }

        // Adding another place: dismiss and clear every marker and circle, so the next long-press
        // starts from an empty map.
        binding.yesMore.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "yesMore_android", "yesMore",
                "yesMore", "MapsActivity"
            )
            dialog.dismiss()
            map.clear()
        }



        // The callback is tied to this fragment's view lifecycle, so it is removed when the view
        // is destroyed. isAdded keeps requireContext from throwing.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isAdded) {
                        val intent = Intent(requireContext(), MainActivity::class.java)
                        startActivity(intent)
                        requireActivity().finish()
                    }
                }
            })


        // Checked at start so the switch agrees with switch_value's initial true.
        get_alerts_switch.setChecked(true)
        get_alerts_switch.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "getAlert_android", "Alert Switch",
                "Alert Switch", "MapsActivity"
            )
            // isChecked is read after the click has toggled the switch, so switch_value holds the
            // new state.
            switch_value = get_alerts_switch.isChecked
        }
        // Only a name and an address that are both longer than 2 characters reach the network
        // checks; every other case picks a message. For example, name Gym with a geocoded address
        // passes; an empty name with an address longer than 2 gives invalid_place_name; name ab
        // with a long address hits the length >= 2 branch and gives minimumletter; name a with a
        // long address falls through to the last branch, also minimumletter.
        save_places.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "savePlace_android", "savePlace",
                "savePlace", "MapsActivity"
            )
            if (geo_place_name.text.length > 2 && point_address.text.length > 2) {
                // Prefixing an empty string turns the Editable into a String.
                val place_name: String = "" + geo_place_name.text
                // The circle code comes from the home_circle preference; if that value is null,
                // the concatenation yields the text null.
                val circle_code: String =
                    "" + getSomeStringValue(requireContext(), "home_circle")
                var isConnected = checkForInternet(requireContext())
                if (isConnected) {
                    // Both strings stay empty until a long-press, so without a chosen point the
                    // user is asked to select a place.
                    if (lat_value.length > 2 && lng_value.length > 2) {
                        // The radius goes out as the string 500, matching the drawn circle.
                        createPlace(place_name, "500", placeIcon, switch_value, circle_code)
                    } else {
                        if (isAdded) {
                            noFail(
                                requireContext(),
                                requireActivity().getString(R.string.select_place)
                            )
                        }
                    }
                } else {
                    // When offline, no request is made.
                    noInternet(requireContext())
                }

            } else if (geo_place_name.text.length == 0 && point_address.text.length == 0) {
                if (isAdded) {
                    noFail(
                        requireContext(),
                        requireActivity().getString(R.string.invalid_place_name)
                    )
                }
            } else if (geo_place_name.text.length == 0 && point_address.text.length > 2) {
                if (isAdded) {
                    noFail(
                        requireContext(),
                        requireActivity().getString(R.string.invalid_place_name)
                    )
                }
            } else if (geo_place_name.text.length >= 2 && point_address.text.length >= 2) {
                if (isAdded) {
                    noFail(requireContext(), requireActivity().getString(R.string.minimumletter))
                }
            } else if (geo_place_name.text.length <= 2 && point_address.text.length <= 2) {
                if (isAdded) {
                    noFail(
                        requireContext(),
                        requireActivity().getString(R.string.invalid_place_name)
                    )
                }
            } else {
                if (isAdded) {
                    noFail(requireContext(), requireActivity().getString(R.string.minimumletter))
                }
            }

            InvalidPlaceNameMessage(this@MapsActivity)

        }

        if (!getBooleanValue(requireContext(), "is_paid_safe")) {
            if (getBooleanValue(requireContext(), "maps_activity_banner")) {
            }
        }

        return view
    }

    /**
     * Called by the map fragment once the map is loaded, and again from onRequestPermissionsResult
     * after a grant. With no location permission it only requests it; with fine or coarse granted
     * it turns on the my-location layer and centers the camera. The long-press handler is
     * installed in both cases, so a place can be picked without location access.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap

        // Asks for fine and coarse location together, plus background location from Android Q,
        // under LOCATION_REQUEST_CODE. The result is handled in onRequestPermissionsResult.
        if (!isLocationPermissionGranted()) {
            val permissionsList = mutableListOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            // Background location is a separate permission only from Q, so the request has 2
            // entries below Q and 3 from Q on; onRequestPermissionsResult reads the results by
            // these indexes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                permissionsList.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            }


            ActivityCompat.requestPermissions(
                requireActivity(),
                permissionsList.toTypedArray(),
                LOCATION_REQUEST_CODE
            )
        } else {
            // Returns only when fine and coarse are both denied, the opposite of
            // isLocationPermissionGranted, so the calls below run with at least one of them
            // granted.
            if (ActivityCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                    requireActivity(), Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
            map.setMyLocationEnabled(true)


            // lastLocation can succeed with a null location, for example when no fix is cached;
            // the stored current_lat and current_long are used then.
            fusedLocationClient.lastLocation.addOnSuccessListener { location ->
                if (location != null) {
                    map.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            LatLng(location.latitude, location.longitude), CAMERA_ZOOM_LEVEL
                        )
                    )
                    // The address text shows the geocoded line, the offline message or the raw
                    // coordinates, whichever getAddress returns.
                    point_address.text = getAddress(
                        location.latitude, location.longitude,
                        requireContext()
                    )
                } else {

                    // Fall back to the last stored location
                    if (getSomeStringValue(requireContext(), "current_lat")!!.length > 3) {
                        val latlng = LatLng(
                            getSomeStringValue(requireContext(), "current_lat")!!.toDouble(),
                            getSomeStringValue(requireContext(), "current_long")!!.toDouble()
                        )
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, CAMERA_ZOOM_LEVEL))
                        val address_key: String = getAddress(
                            getSomeStringValue(requireContext(), "current_lat")!!.toDouble(),
                            getSomeStringValue(requireContext(), "current_long")!!.toDouble(),
                            requireContext()
                        )
                        point_address.text = address_key
                        // Only this fallback path keeps the address, under address_key in the
                        // sharedPrefs file; apply writes it in the background.
                        requireActivity().getSharedPreferences(
                            "sharedPrefs", Context.MODE_PRIVATE
                        ).edit().also {
                            it.putString("address_key", address_key)
                        }.apply()
                    }
                }
            }
        }
        // Installed whether or not permission was granted; it replaces any earlier long-click
        // listener on the map, so a second onMapReady call still leaves a single handler.
        setLongClick(map)


        //----------Ad code----------------
        if (!getBooleanValue(requireContext(), "is_paid_safe")) {
            if (getBooleanValue(requireContext(), "maps_activity_banner")) {

            }
        }
    }

    /**
     * Marks latlng with a Current location marker and a translucent grey circle of 500 metres,
     * then jumps the camera there without animation. Color.argb takes alpha first, so the stroke
     * has alpha 50 and the fill alpha 70 out of 255.
     */
    private fun staticGeofence(latlng: LatLng) {
        val mapLocation = map.addMarker(
            MarkerOptions().position(latlng).title("Current location")
        )
        mapLocation?.showInfoWindow()
        map.addCircle(
            CircleOptions()
                .center(latlng)
                .strokeColor(Color.argb(50, 70, 70, 70))
                .fillColor(Color.argb(70, 150, 150, 150))
                .radius(500.0)
        )
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latlng, CAMERA_ZOOM_LEVEL))
    }

    /**
     * Adds a marker titled with the point of interest's name on each POI tap; earlier markers stay
     * until the map is cleared.
     */
    private fun setPoiClick(map: GoogleMap) {
        map.setOnPoiClickListener { poi ->
            val poiMarker = map.addMarker(
                MarkerOptions()
                    .position(poi.latLng)
                    .title(poi.name)
            )

            poiMarker?.showInfoWindow()

        }
    }

    /**
     * Each long-press replaces the chosen point: it shows the name field, hides the hint, clears
     * the map so only one marker and circle exist, draws them, animates to zoom 14, and stores the
     * address and coordinates that the save button reads.
     */
    private fun setLongClick(map: GoogleMap) {

        map.setOnMapLongClickListener { latlng ->
            geo_place_name_layout.visibility = View.VISIBLE
            press_address_text.visibility = View.GONE
            map.clear()
            val marker = map.addMarker(
                MarkerOptions()
                    .position(latlng)
                    .title(requireActivity().getString(R.string.current_location))
            )
            marker?.showInfoWindow()

            map.addCircle(
                CircleOptions()
                    .center(latlng)
                    .strokeColor(Color.argb(50, 70, 70, 70))
                    .fillColor(Color.argb(70, 150, 150, 150))
                    .radius(500.0)
            )

            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latlng, 14f
                )
            )

            point_address.text = getAddress(
                latlng.latitude, latlng.longitude,
                requireContext()
            )

            // A Double concatenated to an empty string gives its decimal text, for example
            // -0.1246; the save check measures this text and createPlace sends it unchanged.
            lat_value = "" + latlng.latitude
            lng_value = "" + latlng.longitude
        }
    }

    /**
     * Returns the first address line, "No Internet connection" when offline, or the point's
     * coordinates on any failure. Whichever it is lands in point_address and is sent as the place
     * address.
     */
    private fun getAddress(lat: Double, lng: Double, ctx: Context): String {
        try {
            var isConnected = checkForInternet(requireContext())
            if (isConnected) {
                val geocoder = Geocoder(ctx)
                // Asks for at most one result; a null list throws at the !! below, and any
                // exception from the geocoder also lands in the catch.
                val addresses: List<Address>? = geocoder.getFromLocation(lat, lng, 1)
                // An empty result list throws here and is caught below, so the caller gets the
                // coordinates instead of an address.
                val obj: Address = addresses!![0]
                // getAddressLine returns a platform type, so a null line throws when it is
                // assigned to this non-null String and also ends in the catch.
                val add: String = obj.getAddressLine(0)
                return add
            } else {
                val add: String = "No Internet connection"
                return add
            }
        } catch (e: Exception) {
            // For example, lat 51.5 and lng -0.12 give the text 51.5, -0.12.
            return "$lat, $lng"
        }

    }

    /**
     * Helpers reachable without an instance: row highlighting, geofence removal and reminder
     * notifications.
     */
    companion object {

        /**
         * Marks the clicked icon row as the selected one and the other five as not selected.
         */
        fun onPlacesClick(
            home: LinearLayout, office: LinearLayout, school: LinearLayout, gym: LinearLayout,
            hotel: LinearLayout, apartment: LinearLayout, activity: MapsActivity, view: View
        ) {
            // View does not override equals, so == is identity and only the row that is the
            // clicked view gets selected_btn_bg.
            for (row in listOf(home, office, school, gym, hotel, apartment)) {
                row.setBackgroundResource(if (row == view) R.drawable.selected_btn_bg else R.drawable.speedlimit_bg)
            }
        }

        /**
         * Removes the geofences that triggered, by their request ids; an empty list sends an empty
         * id list.
         */
        fun removeGeofences(
            context: Context,
            triggeringGeofenceList: List<Geofence>
        ) {
            val geofencingClient = LocationServices.getGeofencingClient(context)
            val geofenceIdList = ArrayList<String>()
            for (geofence in triggeringGeofenceList) {
                geofenceIdList.add(geofence.requestId)
            }

            geofencingClient.removeGeofences(geofenceIdList)
        }

        /**
         * Posts the message as an expandable notification on REMINDER_NOTIFICATION_CHANNEL, but
         * only while an acc_token of at least 3 characters is stored; a null context or a null
         * token throws at the !!.
         */
        fun showNotification(context: Context?, message: String) {
            if (getSomeStringValue(context!!, "acc_token")!!.length < 3) {
                return
            }
            // The default Random is not seeded with a constant, so nextInt(1, 30) varies between
            // calls and the id falls somewhere in 1590..1618.
            val notificationId: Int = Random.nextInt(1, 30) + 1589

            // BigTextStyle shows the whole message when the notification is expanded; collapsed,
            // it shows as the content text.
            val notificationBuilder =
                NotificationCompat.Builder(context.applicationContext, "REMINDER_NOTIFICATION_CHANNEL")
                    .setSmallIcon(R.drawable.intro4logo)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(message))
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Channels exist only from O; creating one again with the same id does not add a
            // second channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "REMINDER_NOTIFICATION_CHANNEL",
                    context.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.description = context.getString(R.string.app_name)
                notificationManager.createNotificationChannel(channel)
            }

            // Two calls that draw the same id replace each other's notification; calls with
            // different ids stack.
            notificationManager.notify(notificationId, notificationBuilder.build())

        }
    }

    /**
     * True when either fine or coarse is granted, so coarse alone is enough for onMapReady to
     * enable the location layer.
     */
    private fun isLocationPermissionGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.ACCESS_FINE_LOCATION
        ) ==
                PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) ==
                PackageManager.PERMISSION_GRANTED

    }

    /**
     * Handles the two location request codes. grantResults lines up index by index with
     * permissions, and both are empty if the request was interrupted.
     */
    @SuppressLint("MissingPermission")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // GEOFENCE_LOCATION_REQUEST_CODE only reports a denial of the first permission in the result.
        if (requestCode == GEOFENCE_LOCATION_REQUEST_CODE) {

            if (permissions.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {

                if (isAdded) {
                    noFail(
                        requireContext(),
                        requireActivity().getString(R.string.location_warning)
                    )
                }
            }
        }

        // Matches the LOCATION_REQUEST_CODE request in onMapReady. The indexes follow that list: 0 fine, 1 coarse, 2
        // background (Q and later only).
        if (requestCode == LOCATION_REQUEST_CODE) {
            // Proceeds when either fine or coarse was granted. For example, fine denied and coarse
            // granted gives grantResults[0] denied and grantResults[1] granted, which passes; an
            // empty array goes to the else branch.
            if (grantResults.isNotEmpty() && (grantResults[0] == PackageManager.PERMISSION_GRANTED || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {

                // We can now safely use the API we requested access to
                if (ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        requireContext(),
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return
                }
                // Running onMapReady again now takes the granted path, centering the camera and
                // reinstalling the long-press handler.
                map!!.setMyLocationEnabled(true)
                onMapReady(map)
            } else {
                // Permission was denied. Display an error message
                if (isAdded) {
                    noFail(
                        requireContext(),
                        requireActivity().getString(R.string.location_warning2)
                    )
                }
            }

            // Checked apart from the result above, so granting foreground location while denying
            // background both proceeds and shows location_warning.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (grantResults.isNotEmpty() && grantResults[2] != PackageManager.PERMISSION_GRANTED) {

                    if (isAdded) {
                        noFail(
                            requireContext(),
                            requireActivity().getString(R.string.location_warning)
                        )
                    }
                }
            }
        }
    }


    /**
     * Shows a dialog that back and outside taps cannot dismiss, so it closes only through one of
     * its six icon clicks. Each click logs, sets placeIcon, dismisses and resets only that icon's
     * image; unlike the row listeners in onCreateView, it changes no tints or backgrounds.
     */
    public fun showDialog() {
        val dialog = Dialog(requireActivity())
        dialog.getWindow()!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        var home_icon: ImageView = dialog.findViewById(R.id.home_icon)

        var ofc_icon: ImageView = dialog.findViewById(R.id.office_icon)
        var school_icon: ImageView = dialog.findViewById(R.id.school_icon)
        var gym_icon: ImageView = dialog.findViewById(R.id.gym_icon)
        var hotel_icon: ImageView = dialog.findViewById(R.id.hotel_icon)
        var apartment_icon: ImageView = dialog.findViewById(R.id.apartment_icon)


        home_icon.setOnClickListener {
            home_icon.setBackgroundResource(R.drawable.selected_btn_bg)
            SharedPreferencesManager.firebaseLog(
                requireContext(), "homeIcon_android", "homeIcon",
                "homeIcon", "MapsActivity"
            )
            placeIcon = "home_icon"
            dialog.dismiss()
            home_img.setImageResource(R.drawable.home)
        }
        ofc_icon.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "officeIcon_android", "officeIcon",
                "officeIcon", "MapsActivity"
            )
            placeIcon = "office_icon"
            dialog.dismiss()
            ofc_img.setImageResource(R.drawable.office)
        }
        school_icon.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "schoolIcon_android", "schoolIcon",
                "schoolIcon", "MapsActivity"
            )
            placeIcon = "school_icon"
            dialog.dismiss()
            school_img.setImageResource(R.drawable.school)
        }
        gym_icon.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "gymIcon_android", "gymIcon",
                "gymIcon", "MapsActivity"
            )
            placeIcon = "gym_icon"
            dialog.dismiss()
            gym_img.setImageResource(R.drawable.gym)
        }
        hotel_icon.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "hotelIcon_android", "hotelIcon",
                "hotelIcon", "MapsActivity"
            )
            placeIcon = "hotel_icon"
            dialog.dismiss()
            hotel_img.setImageResource(R.drawable.hotel)
        }
        apartment_icon.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                requireContext(), "apartmentIcon_android", "apartmentIcon",
                "apartmentIcon", "MapsActivity"
            )
            placeIcon = "apartment_icon"
            dialog.dismiss()
            apartment_img.setImageResource(R.drawable.apartment)
        }
        dialog.show()

    }

    /**
     * Sends the chosen place to the server and reacts to the outcome. The parameters shadow the
     * fields of the same names, while lat, lng and address are read from the fields and the
     * address view. The progress animation is shown first and hidden again on each outcome that
     * runs while the fragment is attached.
     */
    private fun createPlace(
        place_name: String, radius: String, placeIcon: String,
        switch_value: Boolean, circle_code: String
    ) {
        progressBar.visibility = View.VISIBLE
        // A stored acc_token of 10 characters or fewer, including an empty one, skips the request
        // and shows the Invalid Token alert below.
        if (getSomeStringValue(requireContext(), "acc_token")!!.length > 10) {
            val apiInterface: ApiInterface =
                ApiClient.getClient()!!.create(ApiInterface::class.java)
            // Every value is prefixed with an empty string, so the JSON holds only strings; for
            // example notify_all_flag is sent as the string "true" rather than a boolean, and
            // radius as "500".
            val params = ArrayMap<String, String?>()

            params["place_name"] = "" + place_name
            params["radius"] = "" + radius
            params["place_icon"] = "" + placeIcon
            params["lat"] = "" + lat_value
            params["lng"] = "" + lng_value
            params["notify_all_flag"] = "" + switch_value
            params["circle_code"] = "" + circle_code
            params["address"] = "" + point_address.text
            val json = JSONObject(params).toString()
            // OkHttp 3 takes the media type first; the body is the JSON text in UTF-8.
            val body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                json
            )

            // The stored acc_token is sent after the word Token; the !! throws if createPlace
            // returns null.
            val call: Call<CreateCircleData> = apiInterface.createPlace(
                "Token " + getSomeStringValue(
                    requireContext(),
                    "acc_token"
                ),
                body
            )!!

            // enqueue runs the call off the main thread, and on Android Retrofit delivers the
            // callbacks on the main thread.
            call.enqueue(object : Callback<CreateCircleData> {
                override fun onResponse(
                    call: Call<CreateCircleData>,
                    response: Response<CreateCircleData>,
                ) {
                    // The user may have left before the reply arrives; returning here keeps
                    // requireContext and requireActivity from throwing on a detached fragment.
                    if (!isAdded) return
                    // Only status 200 counts as success; any other code, including other 2xx
                    // codes, shows somthing_wrong.
                    if (response.code() != 200) {
                        progressBar.visibility = View.GONE
                        if (isAdded) {
                            noFail(
                                requireContext(),
                                requireActivity().getString(R.string.somthing_wrong)
                            )
                        }
                    } else {
                        if (response.isSuccessful) {
                            progressBar.visibility = View.GONE
                            // Paid users go straight to PlacesFragment. Others see the places_add
                            // interstitial when it is enabled, and its close handler then opens
                            // PlacesFragment.
                            if (getBooleanValue(requireActivity(), "is_paid_safe")) {
                                openFragment(PlacesFragment())
                            } else {
                                if (getBooleanValue(
                                        requireActivity(),
                                        "places_add_interstitial_status"
                                    )
                                ) {
                                    // The ad unit id comes from preferences; a missing id throws
                                    // at the !!.
                                    val add_id = getSomeStringValue(
                                        requireActivity(),
                                        "places_add_interstitial_id"
                                    )!!
                                    loadAd(add_id, "places_add", MapsActivity::class.java, null)
                                } else {
                                    openFragment(PlacesFragment())
                                }
                            }

                            // openFragment has only scheduled its transaction, so these views
                            // still exist here; clearing lat_value and lng_value means another
                            // save needs a new long-press.
                            geo_place_name.setText("")
                            geo_place_name.setHint(getString(R.string.enter_place_name))
                            point_address.setText(getString(R.string.long_click))
                            lat_value = ""
                            lng_value = ""
                            // Counts successful saves: a stored 2 becomes 3.
                            val iap_place_count: Int =
                                getIntValue(requireContext(), "iap_place_count")
                            val placeCount: Int = iap_place_count + 1
                            setIntValue(requireContext(), "iap_place_count", placeCount)

                        }
                    }

                }

                // Called for network errors or when the response cannot be processed; the log and
                // message are skipped when the fragment is detached.
                override fun onFailure(call: Call<CreateCircleData>, t: Throwable) {
                    if (isAdded) firebaseLog(
                        requireActivity(),
                        "createPlace_fail_android", "createPlace", "createPlace", "MapsActivity"
                    )
                    if (isAdded) {
                        noFail(
                            requireContext(),
                            requireActivity().getString(R.string.somthing_wrong)
                        )
                    }
                    progressBar.visibility = View.GONE
                }
            })
        } else {
            if (isAdded) {
                // Shown when the token check fails; both buttons close the dialog, the negative
                // one through AlertDialog's default dismissal with a null listener.
                val builder = AlertDialog.Builder(requireActivity())
                builder.setTitle("Invalid Token")
                    .setMessage("Something Wrong Please try again")
                    .setPositiveButton(
                        android.R.string.yes
                    ) { dialogInterface, i ->
                        dialogInterface.dismiss()
                    }
                    .setNegativeButton(
                        android.R.string.no,
                        null
                    ).setIcon(android.R.drawable.ic_dialog_alert)
                val alertDialog: AlertDialog = builder.create()
                alertDialog.show()
                // getButton returns the buttons only once the dialog is shown, so the colours are
                // set after show().
                val nbutton: Button = alertDialog
                    .getButton(DialogInterface.BUTTON_NEGATIVE)
                nbutton.setTextColor(Color.BLACK)
                val pbutton: Button = alertDialog
                    .getButton(DialogInterface.BUTTON_POSITIVE)
                pbutton.setTextColor(Color.BLACK)
                progressBar.visibility = View.GONE
            }
        }

    }

    /**
     * Replaces the content of nav_host_fragment_content_main in the manager that holds this
     * fragment, without a back stack entry, so back does not return here. commit is asynchronous
     * and throws IllegalStateException if it is called after the host has saved its state.
     */
    fun openFragment(fragment: Fragment) {

        val transaction = requireFragmentManager().beginTransaction()
        transaction.replace(R.id.nav_host_fragment_content_main, fragment)
        transaction.commit()
    }

    /**
     * Hands the close targets to PlacesAdCloseHandler. Here it is called with this class and no
     * fragment.
     */
    fun loadAd(
        adUnitId: String, viewName: String, adCloseIntent: Class<*>?,
        adCloseFragment: Fragment?
    ) {
        // The activity is passed both as context and as activity; the handler's doIntent is what
        // opens PlacesFragment.
        showInterstitial(
            requireActivity(), requireActivity(),
            adUnitId, viewName, "After Circle Added",
            PlacesAdCloseHandler(
                adCloseFragment, this@MapsActivity, adCloseIntent
            )
        )

    }

}
