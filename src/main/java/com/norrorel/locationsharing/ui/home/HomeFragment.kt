/*
 * Runs the home map screen: it shows this device's position and the current circle's members as
 * photo markers, draws the circle's saved places, and sends an SOS text to three stored contacts.
 * Control starts in onCreateView, which wires the buttons, asks for the map through getMapAsync,
 * builds a local receiver for "NotifyUser" and loads the circle list. onMapReady draws the user's
 * own marker and starts the first member fetch after one second. While resumed, a coroutine polls
 * circleMembersLocations, whose reply goes to updateMapUi, which in turn calls getPlaces to redraw
 * place circles and possibly register geofences. latLngList and circelPlaceDetails are filled by
 * getPlaces and read together by getGeofencingRequest, and membersLocationData holds the last
 * member list that marker taps are resolved against.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.SmsManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager

import com.bumptech.glide.Glide
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.GeofencingRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.bottomsheet.BottomSheetCircleListUtil
import com.norrorel.locationsharing.bottomsheet.OnItemSelectedListener
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseBuilder
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseSequence
import com.norrorel.locationsharing.databinding.GeoFencingDialogBinding
import com.norrorel.locationsharing.databinding.HomeFragmentNewBinding
import com.norrorel.locationsharing.databinding.ManualAllDialogBinding
import com.norrorel.locationsharing.textDrawable.TextDrawable
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.APIError
import com.norrorel.locationsharing.ui.apis.models.CircleModel
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.MembersLocation
import com.norrorel.locationsharing.ui.apis.models.MembersLocationModel
import com.norrorel.locationsharing.ui.apis.models.Place
import com.norrorel.locationsharing.ui.apis.models.Places
import com.norrorel.locationsharing.ui.circles.CirclesListAdapterBottom
import com.norrorel.locationsharing.ui.circles.ManageCirclesFrag
import com.norrorel.locationsharing.ui.local.CircleRepository
import com.norrorel.locationsharing.ui.local.CircleViewModel
import com.norrorel.locationsharing.ui.local.PlacesData
import com.norrorel.locationsharing.ui.places.GeofenceReceiver
import com.norrorel.locationsharing.ui.places.GEOFENCE_LOCATION_REQUEST_CODE
import com.norrorel.locationsharing.ui.places.GEOFENCE_DWELL_DELAY
import com.norrorel.locationsharing.ui.sos.SosSetup
import com.norrorel.locationsharing.ui.track.TrackMember
import com.squareup.picasso.Picasso

import java.util.Locale

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

/**
 * The fragment is its own map callback, so onMapReady runs once the SupportMapFragment found in
 * onCreateView hands over its map. The OnItemSelectedListener hook is implemented but does
 * nothing.
 */
class HomeFragment : Fragment(), OnMapReadyCallback,OnItemSelectedListener {

    /**
     * Assigned only in onMapReady. Button handlers and network callbacks can run before that, so
     * most uses first check this::g_map.isInitialized.
     */
    lateinit var g_map: GoogleMap
    private var _binding: HomeFragmentNewBinding? = null
    /**
     * Throws once onDestroyView has set _binding to null. Callbacks that can outlive the view
     * check isAdded before touching it; the error path in getCircle uses _binding?. instead.
     */
    private val binding get() = _binding!!
    private var adContainerView: FrameLayout? = null
    /**
     * The SOS countdown dialog. showAlertDialog creates it, and it is dismissed by the delayed
     * runnable in the sos click handler or by either dialog button.
     */
    var alertDialog: AlertDialog? = null
    /**
     * The background-location consent dialog. It is assigned only on Android Q and later, and only
     * when that permission is missing, so it stays uninitialized otherwise.
     */
    lateinit var dialog: Dialog
    /**
     * Created in onCreateView and passed to createGeoFence from both getPlaces and
     * onRequestPermissionsResult.
     */
    private lateinit var geofencingClient: GeofencingClient
    private var appUpdateManager: AppUpdateManager? = null
    private val IMMEDIATE_APP_UPDATE_REQ_CODE = 124


    //latlang list for circle
    val latLngList = ArrayList<LatLng>()
    /**
     * getPlaces replaces this on each successful reply. getGeofencingRequest reads it by the same
     * index as latLngList, so the two must keep the same length and order.
     */
    var circelPlaceDetails = ArrayList<Place>()


    /**
     * Both dialog bindings are inflated once per onCreateView and reused as the content views of
     * the consent dialog and the settings dialog.
     */
    lateinit var binding2: GeoFencingDialogBinding
    lateinit var binding3: ManualAllDialogBinding
    var allPlcaces: List<PlacesData>? = null

    /**
     * Registered with LocalBroadcastManager for the "NotifyUser" action in onResume and
     * unregistered in onPause, so it only fires while the fragment is resumed.
     */
    private var broadcastReceiver: BroadcastReceiver? = null
    var bundle: Bundle? = null
    /**
     * Replaced by each successful circleMembersLocations reply. The marker click listeners turn a
     * marker's username tag into an index into this list.
     */
    var membersLocationData: List<MembersLocation> = ArrayList()
    var dialogBuilder: AlertDialog.Builder? = null

    /**
     * This builder is used by onMapReady. Each updateMapUi pass starts its own builder, so the
     * camera bounds cover only the positions drawn in that pass.
     */
    val builder = LatLngBounds.Builder()

    /**
     * When this view is set, it receives each geocoded address. The same text is also stored under
     * "user_address".
     */
    var address_line: TextView? = null
    val data = ArrayList<ItemsViewModel>()


    /**
     * sendSMSsetup clears and refills this with one number per stored contact before each send,
     * and MultipleSMS texts every entry.
     */
    var MobNumber = ArrayList<String>()

    //lang
    private var myLocale: Locale? = null
    /**
     * showAlertDialog resets this to false. Either dialog button sets it to true, so the 6000 ms
     * runnable only dismisses the dialog instead of sending again.
     */
    var sendNow = false
    /**
     * Toggled by the gpsUpdate button to alternate between the two zoom levels.
     */
    private var zoomedOut = false
    var repository: CircleRepository? = null

    /**
     * Set as a side effect of getAddress from the geocoder's first result. The broadcast receiver
     * reads it to pick speed units.
     */
    var localCountryName = ""
    /**
     * Lower-case country names that are compared, ignoring case, with localCountryName. A match
     * stores "mph" under "units_view", and anything else ends with "kmph".
     */
    val countries_miles = arrayOf(
        "montserrat",
        "palau",
        "british virgin islands",
        "turks and caicos islands",
        "saint kitts and nevis",
        "marshall islands",
        "bermuda",
        "cayman islands",
        "antigua and barbuda",
        "micronesia", "bahamas", "belize", "liberia", "united states"
    )
    /**
     * circlesData is kept in the companion, so it is shared across fragment instances and survives
     * view recreation. getCircle clears and refills it on every successful reply.
     */
    companion object{
        val circlesData = ArrayList<CirclesListAdapterBottom.ItemsViewModel>()
    }
    /**
     * Builds the view and sets up every click handler, the map request, the location broadcast
     * receiver, the first-run showcase, the back behaviour, the circle fetch and the
     * background-location prompts, in that order.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // "home_visible" is true while this screen is showing. onResume and
        // setUserVisibleHint(true) set it, and onPause or a hidden hint clear it.
        SharedPreferencesManager.setBooleanValue(requireContext(),"home_visible",true)
        _binding = HomeFragmentNewBinding.inflate(inflater, container, false)
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity())
        // The dialog layouts are inflated here with the fragment's inflater and no parent, because
        // they become dialog content views further down.
        binding2 = GeoFencingDialogBinding.inflate(layoutInflater)
        val view2: View = binding2.root
        binding3 = ManualAllDialogBinding.inflate(layoutInflater)
        val view3: View = binding3.root
        SharedPreferencesManager.firebaseLog(requireActivity(),
            "HomeFragment_android",
            "Home Fragment","Home Fragment",
            "Home Fragment Screen Home Fragment")

        // Takes the first character of the stored name. A missing value becomes the text "null"
        // through the template, giving 'n'. An empty stored name makes [0] throw.
        var char = "${SharedPreferencesManager.getSomeStringValue(requireContext(), "gmail_name")}"[0]

        val drawable1 = TextDrawable.builder()
            .beginConfig()
            .width(130) // width in px
            .height(130) // height in px
            .endConfig()
            .buildRect("$char", resources.getColor(R.color.purple_200))

        val rootView: View = binding.root
        // Uses the activity as the context for the geofencing client that createGeoFence uses
        // later.
        geofencingClient = LocationServices.getGeofencingClient(requireActivity())
        bundle = arguments

        // Switches between hybrid and normal map types. Any other type, including the initial
        // normal type, switches to hybrid. A tap before the map is ready only logs the event.
        binding.mapType.setOnClickListener {

            if (this::g_map.isInitialized) {

                if (g_map.mapType==GoogleMap.MAP_TYPE_HYBRID){
                    g_map.setMapType(GoogleMap.MAP_TYPE_NORMAL)
                }else{
                    g_map.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                }

            }

            SharedPreferencesManager.firebaseLog(requireActivity(),
                "mapType_android",
                "mapType","mapType",
                "HomeFragment")

        }


        // Re-centres the camera on the position stored under "current_lat"/"current_long" instead
        // of asking for a fresh location.
        binding.gpsUpdate.setOnClickListener {

            val currentLat = SharedPreferencesManager.getSomeStringValue(requireContext(), "current_lat")
            // Stored latitudes of three characters or fewer count as no location. For example,
            // "0.0" is ignored while "12.5" is used.
            if (currentLat != null && currentLat.length > 3) {

                val lat = SharedPreferencesManager.getSomeStringValue(
                    requireContext(),
                    "current_lat"
                )?.toDouble()
                val lng = SharedPreferencesManager.getSomeStringValue(
                    requireContext(),
                    "current_long"
                )?.toDouble()
                if (this::g_map.isInitialized) {
                    // The zoom alternates on each tap, starting with 6 and then 10, because
                    // zoomedOut starts false.
                    if (zoomedOut) {
                        g_map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    lat!!,
                                    lng!!
                                ), 10f
                            )
                        )
                        zoomedOut = false
                    } else {
                        g_map.moveCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(
                                    lat!!,
                                    lng!!
                                ), 6f
                            )
                        )
                        zoomedOut = true
                    }

                }

            }

            SharedPreferencesManager.firebaseLog(requireActivity(),
                "gpsUpdate_android",
                "gpsUpdate","gpsUpdate",
                "HomeFragment")

        }

        // When SOS is configured, this shows the countdown dialog. Otherwise it opens SosSetup so
        // the contacts can be entered first.
        binding.sos.setOnClickListener {

            if (SharedPreferencesManager.getBooleanValue(requireContext(), "sos_setup")) {

                showAlertDialog(R.layout.sos_layout)
                // A main-looper handler runs the timeout on the UI thread, where dismissing the
                // dialog and showing a Toast are allowed.
                val handler = Handler(Looper.getMainLooper())
                // The dialog counts down for 6000 ms. If neither button has set sendNow by then,
                // the SMS is sent automatically. A failed send closes the dialog and, while the
                // fragment is added, shows generic_failure.
                handler.postDelayed({

                    try {
                        if (sendNow) {
                            alertDialog!!.dismiss()
                        } else {
                            sendSMSsetup()
                            alertDialog!!.dismiss()
                        }
                    } catch (x: Exception) {
                        alertDialog?.dismiss()
                        if (isAdded) {
                            Toast.makeText(requireContext(), getString(R.string.generic_failure), Toast.LENGTH_SHORT).show()
                        }
                    }

                }, 6000)


            } else {

                startActivity(Intent(requireActivity(), SosSetup::class.java))
            }

            SharedPreferencesManager.firebaseLog(requireActivity(),
                "sos_android",
                "sos","sos",
                "HomeFragment")

        }

        // The circle picker is shown with the activity's fragment manager, not this fragment's
        // child manager.
        binding.changeCircleIcon.setOnClickListener {

            val modalBottomSheet = BottomSheetCircleListUtil()
            modalBottomSheet.show(requireActivity().supportFragmentManager, "ModalBottomSheet")
        }

        binding.userIconLayout.setOnClickListener {

            startActivity(Intent(requireActivity(), ManageCirclesFrag::class.java))
        }


        // The safe cast means that if the child at R.id.map is missing or of another type,
        // getMapAsync is skipped and g_map stays uninitialized.
        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as? SupportMapFragment
        mapFragment?.getMapAsync(this)


        // Runs on each "NotifyUser" broadcast. It refreshes the address from the stored position,
        // and only before the first member fetch does it centre the map, set the marker listener
        // and fetch members.
        broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(contxt: Context, intent: Intent) {


                // The broadcast can arrive after the fragment is detached, and requireContext
                // would then throw.
                if (!isAdded) {
                    return
                }

                if (SharedPreferencesManager.getSomeStringValue(requireContext(), "current_lat") != null) {

                    if ((SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "current_lat"
                        ))!!.length > 3
                    ) {

                        val latitude = SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "current_lat"
                        )?.toDouble()

                        val longitude = SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "current_long"
                        )?.toDouble()

                        // When offline, the address is not looked up and noInternet is shown
                        // instead, but the code below still runs.
                        if (!SharedPreferencesManager.checkForInternet(requireContext())) {
                            SharedPreferencesManager.noInternet(requireActivity())
                        } else {
                            if (latitude != null && longitude != null) {

                                // getAddress also sets localCountryName, which the units loop
                                // further down depends on, so this call must come first.
                                val address1 = getAddress(
                                    latitude,
                                    longitude,
                                    requireContext()
                                )

                                SharedPreferencesManager.setSomeStringValue(requireContext(),"user_address","$address1")

                                if (address_line != null) {
                                    address_line!!.text = address1
                                }
                            }
                        }

                        // "onetime" is set to true by circleMembersLocations. This block therefore
                        // runs only until the first member fetch starts, which the call further
                        // down in this same receiver triggers.
                        if (!SharedPreferencesManager.getBooleanValue(context!!, "onetime")) {
                            if (this@HomeFragment::g_map.isInitialized) {

                                g_map.moveCamera(
                                    CameraUpdateFactory.newLatLngZoom(
                                        LatLng(
                                            latitude!!,
                                            longitude!!
                                        ), 10f
                                    )
                                )

                                // Each member marker is tagged with a username. A tap opens
                                // TrackMember with the matching MembersLocation passed as the
                                // "user_object" extra.
                                g_map.setOnMarkerClickListener {
                                    // An untagged marker turns into the text "null". That matches
                                    // no username unless one is literally "null", so
                                    // getArrayListPosition falls back to index 0.
                                    val position = getArrayListPosition((it.tag as? String).toString())
                                    val i = Intent(
                                        requireActivity(),
                                        TrackMember::class.java
                                    )
                                    // With an empty member list the tap is consumed and nothing
                                    // opens.
                                    if (membersLocationData.size > 0) {
                                        i.putExtra(
                                            "user_object",
                                            membersLocationData[position]
                                        )
                                        Log.v(
                                            "------TH" + membersLocationData[position].lat,
                                            "------TH" + membersLocationData[position].lng!!
                                        )
                                        startActivity(i)


                                    }
                                    // Returning true tells the map the click was handled, so its
                                    // default behaviour of centring on the marker and opening the
                                    // info window does not run.
                                    true
                                }

                            }
                        }


                    } else {
                        Log.v("lat lang fetch fail", "fail")

                    }
                } else {
                    Log.v("location fetch fail", "fail")
                }

                if (!SharedPreferencesManager.getBooleanValue(context!!, "onetime")) {

                    // Hides the spinner here, though circleMembersLocations below shows it again
                    // until its reply arrives.
                    binding.progressBar.visibility = View.GONE



                    // The string template turns a missing preference into the text "null" instead
                    // of a null reference.
                    val home_circle: String =
                        "${SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "home_circle"
                        )}"



                    if ((home_circle.length) > 3) {

                        if (SharedPreferencesManager.checkForInternet(requireContext())) {

                            circleMembersLocations("$home_circle", requireContext())


                        } else {
                            SharedPreferencesManager.noInternet(requireActivity())
                        }


                    } else {
                        Log.v("no home circle", "fail")
                    }


                    // Each mismatch writes "kmph" and a match writes "mph" and stops. For
                    // localCountryName "Bermuda", indexes 0 to 5 write kmph, index 6 writes mph
                    // and the loop breaks. For "France" all 14 entries write kmph.
                    for (x in 0..countries_miles.size - 1) {


                        if (
                            localCountryName.equals(countries_miles[x], true)
                        ) {
                            val sharedPref =
                                PreferenceManager.getDefaultSharedPreferences(requireActivity())
                            val editor = sharedPref.edit()
                            // commit() writes to disk synchronously on this thread, unlike
                            // apply().
                            editor.putString("units_view", "mph")
                            editor.commit()
                            break
                        } else {
                            val sharedPref =
                                PreferenceManager.getDefaultSharedPreferences(requireActivity())
                            val editor = sharedPref.edit()
                            editor.putString("units_view", "kmph")
                            editor.commit()

                        }
                    }


                } else {
                    Log.v("not first time", "fail")

                }

            }
        }

        // The flag is saved before the showcase starts, so the guided tour runs at most once per
        // install even if it is closed early.
        if (!SharedPreferencesManager.getBooleanValue(requireContext(), "home_showcase")) {
            SharedPreferencesManager.setBooleanValue(requireContext(), "home_showcase", true)
            call_show_case_views()
        }

        // The callback is tied to this view's lifecycle, so it is removed with the view. Back
        // finishes the whole activity rather than popping the fragment.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (isAdded) {
                        requireActivity().finish()

                    }
                }
            })

        // Loads the circle list into circlesData each time the view is created.
        getCircle(requireContext())
        val circleName = "${SharedPreferencesManager.getSomeStringValue(
            requireContext(),
            "home_circle_name"
        )}"
        // The template never yields null, so a missing name shows as "Null" through capitalFirst.
        // Only an empty stored string leaves the label unchanged.
        if (circleName.isNotEmpty() && circleName.length>0){
            binding.userIconImg.text =  SharedPreferencesManager.capitalFirst(circleName)
        }


        // Background location is a separate runtime permission from Android Q on, so the consent
        // flow is only built there and only while it is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {

                dialog = Dialog(requireActivity())
                dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setCancelable(false)
                dialog.setContentView(view2)
                // Declining restarts MainActivity and finishes the current activity instead of
                // simply closing the dialog.
                binding2.noExit.setOnClickListener {

                    if (isAdded) {
                        SharedPreferencesManager.firebaseLog(requireActivity(),
                            "exit_android",
                            "exit","exit",
                            "PlacesFragment")
                        dialog.dismiss()

                        startActivity(Intent(requireActivity(), MainActivity::class.java))
                        requireActivity().finish()

                    }


                }

                // Read once here. The yesMore lambda captures this local and increments it, so
                // repeated taps within the same view keep counting up.
                var alloow_count_location =
                    SharedPreferencesManager.getIntValue(
                        requireContext(),
                        "location_consent_allow_count"
                    )

                // Dismisses the dialog, asks for background location if it is still missing, and
                // records that the user agreed, adding one to the stored count.
                binding2.yesMore.setOnClickListener {
                    dialog.dismiss()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                GEOFENCE_LOCATION_REQUEST_CODE
                            )
                        }
                    }

                    SharedPreferencesManager.setBooleanValue(
                        requireContext(),
                        "location_consent_allow",
                        true
                    )
                    alloow_count_location++
                    SharedPreferencesManager.setIntValue(
                        requireContext(),
                        "location_consent_allow_count",
                        alloow_count_location
                    )


                }

                // Once the user has agreed at least twice, the settings dialog is shown instead of
                // asking again. For example, count 0 or 1 shows the consent dialog, and count 2
                // shows the dialog that opens app settings.
                if (SharedPreferencesManager.getBooleanValue(
                        requireContext(),
                        "location_consent_allow"
                    ) && alloow_count_location >= 2
                ) {
                    val dialogA = Dialog(requireActivity())
                    dialogA.window!!.setBackgroundDrawableResource(android.R.color.transparent)
                    dialogA.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialogA.setCancelable(false)
                    dialogA.setContentView(view3)
                    binding3.allowButton.setOnClickListener {
                        dialogA.dismiss()
                        // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI opens this
                        // app's system settings page, where the user can grant location by hand.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", requireActivity().packageName, null)
                        intent.data = uri
                        startActivity(intent)

                    }
                    dialogA.show()
                } else {
                    dialog.show()
                }
            }
        }


        // The marquee text animates on the first three views of this screen. Counts 0, 1 and 2
        // animate and increment, and from 3 on the text is hidden.
        if (SharedPreferencesManager.getIntValue(
                requireContext(),
                "open_count_marque"
            ) < 3
        ) {

            val animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.marq)
            binding.tvActualText?.startAnimation(animation)
            SharedPreferencesManager.setIntValue(
                requireContext(),
                "open_count_marque",
                SharedPreferencesManager.getIntValue(
                    requireContext(),
                    "open_count_marque"
                ) + 1
            )


        } else {
            binding.tvActualText?.visibility = View.GONE

        }


        return rootView;
    }


    /**
     * Builds and shows the SOS countdown dialog. Its two buttons set sendNow so the delayed
     * runnable in the sos handler knows whether to send.
     */
    private fun showAlertDialog(layout: Int) {
        // Reset on each showing, so a cancel from an earlier dialog cannot suppress this
        // countdown.
        sendNow = false
        dialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = layoutInflater
        val dialogView = inflater.inflate(layout, null)
        var sendButton = dialogView.findViewById<CardView>(R.id.send_i)
        val cancel_now = dialogView.findViewById<CardView>(R.id.cancel_now)

        val swipeAnim = dialogView.findViewById<ImageView>(R.id.load_anim)
        // skipMemoryCache(true) makes Glide load the timer image again instead of reusing a copy
        // from its memory cache.
        Glide.with(requireContext()).load(R.drawable.timer).skipMemoryCache(true).into(swipeAnim)


        dialogBuilder!!.setView(dialogView)
        alertDialog = dialogBuilder!!.create()
        alertDialog!!.window!!.attributes.windowAnimations = R.drawable.time_animation
        alertDialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        alertDialog!!.show()

        // Cancelling only sets sendNow and closes the dialog. The pending runnable then sees
        // sendNow true and sends nothing.
        cancel_now.setOnClickListener {


            sendNow = true
            alertDialog!!.dismiss()
            SharedPreferencesManager.firebaseLog(requireActivity(),
                "cancelButtonDialog_android",
                "cancelButtonDialog","cancelButtonDialog",
                "HomeFragment")
        }
        // sendNow is set before sending, so the timeout will not send a second time. If
        // sendSMSsetup throws, the dialog stays open and the failure toast is shown.
        sendButton.setOnClickListener {
            try {
                sendNow = true
                sendSMSsetup()
                alertDialog!!.dismiss()
            } catch (x: Exception) {
                Toast.makeText(requireContext(), getString(R.string.generic_failure), Toast.LENGTH_SHORT).show()
            }

            SharedPreferencesManager.firebaseLog(requireActivity(),
                "alertButtonDialog_android",
                "alertButtonDialog","alertButtonDialog",
                "HomeFragment")
        }


    }

    /**
     * Reads the three stored contacts and the last stored position, builds one emergency message
     * and hands it to MultipleSMS. Without SOS setup it opens SosSetup instead.
     */
    fun sendSMSsetup() {
        if (SharedPreferencesManager.getBooleanValue(requireContext(), "sos_setup")) {

            // Cleared first so repeated sends do not pile up duplicate numbers.
            MobNumber.clear()
            // Prefixing "" turns a missing contact into the text "null". That has no second line,
            // so the indexing below throws and the caller shows generic_failure.
            val ph1 =
                "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "ph1")
            val ph2 =
                "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "ph2")
            val ph3 =
                "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "ph3")

            var lat1: Double? = null
            var long1: Double? = null
            // SMS is sent only when the stored latitude is longer than 3 characters. A missing
            // "current_lat" reads as "no" and shows generic_failure instead.
            if ((SharedPreferencesManager.getSomeStringValue(
                    requireContext(),
                    "current_lat"
                ))!!.length > 3
            ) {

                var lat = SharedPreferencesManager.getSomeStringValue(
                    requireContext(),
                    "current_lat"
                )

                if (lat != null) {
                    lat1 = lat.toDouble()
                }

                var long = SharedPreferencesManager.getSomeStringValue(
                    requireContext(),
                    "current_long"
                )

                if (long != null) {
                    long1 = long.toDouble()
                }


                // Builds a maps query link ending in "?q=lat,long", for example "?q=12.5,77.1". A
                // missing longitude becomes "null" in the text.
                var locationA = "https://maps.google.com/?q=" + lat1 + "," + long1


                // each stored contact is "name\nnumber"
                val phone1: Array<String> = ph1.split("\n".toRegex()).toTypedArray()
                val phone2: Array<String> = ph2.split("\n".toRegex()).toTypedArray()
                val phone3: Array<String> = ph3.split("\n".toRegex()).toTypedArray()
                // Index 1 is the number line. A contact stored without a newline throws
                // ArrayIndexOutOfBoundsException, which the callers catch.
                MobNumber.add("" + phone1[1])
                MobNumber.add("" + phone2[1])
                MobNumber.add("" + phone3[1])

                var full_name =
                    "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "gmail_name")
                // For the stored name "Sam", the text reads "Sam requesting emergency services
                // from this location (approx):" followed by a new line and the link.
                var message =
                    full_name + " requesting emergency services from this location (approx):\n" + locationA
                MultipleSMS(message)
            } else {
                Toast.makeText(requireContext(), getString(R.string.generic_failure), Toast.LENGTH_SHORT).show()
            }


        } else {
            startActivity(Intent(requireActivity(), SosSetup::class.java))
        }
    }


    /**
     * Sends the same message to every entry in MobNumber, splitting it into parts when it is too
     * long for a single SMS.
     */
    private fun MultipleSMS(message: String) {
        val smsManager: SmsManager = SmsManager.getDefault()
        if (Build.VERSION.SDK_INT < 14) {
            for (i in MobNumber) {
                //When the SMS has been sent
                val sentPI: PendingIntent = PendingIntent.getBroadcast(
                    requireActivity(),
                    0,
                    Intent(i),
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                requireActivity().registerReceiver(object : BroadcastReceiver() {
                    override fun onReceive(arg0: Context, arg1: Intent) {
                        if (isAdded) {
                            when (resultCode) {
                                Activity.RESULT_OK ->

                                    Toast.makeText(
                                        requireContext(),
                                        requireActivity().getString(R.string.SMSsent),
                                        Toast.LENGTH_SHORT
                                    )

                                SmsManager.RESULT_ERROR_GENERIC_FAILURE -> Toast.makeText(
                                    requireContext(),
                                    requireActivity().getString(R.string.generic_failure),
                                    Toast.LENGTH_SHORT
                                ).show()

                                SmsManager.RESULT_ERROR_NO_SERVICE -> Toast.makeText(
                                    requireContext(),
                                    requireActivity().getString(R.string.noservice),
                                    Toast.LENGTH_SHORT
                                ).show()

                                SmsManager.RESULT_ERROR_NULL_PDU -> Toast.makeText(
                                    requireContext(),
                                    requireActivity().getString(R.string.null_PDU),
                                    Toast.LENGTH_SHORT
                                ).show()

                                SmsManager.RESULT_ERROR_RADIO_OFF -> Toast.makeText(
                                    requireContext(),
                                    requireActivity().getString(R.string.radio_off),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }

                    }
                }, IntentFilter(i))
                smsManager.sendTextMessage(i.toString(), null, message, sentPI, null)
            }
        } else {
            // divideMessage splits the text into SMS-sized parts. For example, a message over 160
            // GSM-7 characters yields two or more parts.
            val parts = SmsManager.getSmsManagerForSubscriptionId(SmsManager.getDefaultSmsSubscriptionId()).divideMessage(message)
            for (i in MobNumber) {
                // No sent or delivery PendingIntents are passed in this branch, so no per-message
                // result comes back here.
                if (parts.size > 1) smsManager.sendMultipartTextMessage(i.toString(), null, parts, null, null)
                else smsManager.sendTextMessage(i.toString(), null, message, null, null)
            }
        }
    }


    /**
     * Stores the map, draws the user's own marker, fits the camera, sets the marker click handler,
     * resolves the address, and schedules the first member fetch one second later.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        g_map = googleMap;
        g_map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        g_map.isIndoorEnabled
        // Hides the toolbar that otherwise appears when a marker is tapped.
        g_map.uiSettings.isMapToolbarEnabled = false

        val currentLat = SharedPreferencesManager.getSomeStringValue(requireContext(), "current_lat")
        // With no usable stored position none of the setup below runs: no own marker, no click
        // listener and no delayed fetch. Those wait for the broadcast receiver or the polling
        // loop.
        if (currentLat != null && currentLat.length > 3) {

            val latitude = SharedPreferencesManager.getSomeStringValue(
                requireContext(),
                "current_lat".toString()
            )?.toDouble()

            val longitude = SharedPreferencesManager.getSomeStringValue(
                requireContext(),
                "current_long"
            )?.toDouble()

            val currentLocation = LatLng(latitude!!, longitude!!)


            val char = "${SharedPreferencesManager.getSomeStringValue(requireContext(), "gmail_name")}"[0]

            // The own marker uses the stored photo URL and initial. zIndex Float.MAX_VALUE draws
            // it above overlapping markers.
            val marker: Marker = g_map.addMarker(
                MarkerOptions().position(currentLocation).icon(
                    BitmapDescriptorFactory.fromBitmap(
                        createCustomMarker(
                            requireContext(),
                            "${SharedPreferencesManager.getSomeStringValue(
                                requireContext(),
                                "photoUrl"
                            )}",
                            "$char"
                        )!!
                    )
                ).zIndex(Float.MAX_VALUE)
            )!!
            // The own marker gets a title but no tag, so it does not match a username lookup.
            marker.title =
                "${SharedPreferencesManager.getSomeStringValue(requireContext(), "gmail_name")}"


            // The shared builder field is used here, so the bounds hold only the user's position.
            builder.include(currentLocation);
            val bounds = builder.build()
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            val minMetric = Math.min(width, height)

            // Twenty percent of the screen width is padded on each side. For example, 1080 px wide
            // gives 216 px.
            val padding = (width * 0.20).toInt()

            // Passing the screen size explicitly lets the bounds update be computed before the map
            // view has been laid out.
            val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)

            // If moveCamera still throws, the same update is retried from OnMapLoadedCallback,
            // once the map has finished loading.
            try {
                g_map.moveCamera(update);
            } catch (e: IllegalStateException) {
                // layout not yet initialized
                g_map.setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback {
                    g_map.moveCamera(update);
                })
            } catch (e: java.lang.Exception) {
                g_map.setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback {
                    g_map.moveCamera(update);
                })
            }

            // Same behaviour as the listener set in the broadcast receiver, whichever of the two
            // is set last replaces the other.
            g_map.setOnMarkerClickListener {
                val position = getArrayListPosition((it.tag as? String).toString())
                val i = Intent(requireActivity(), TrackMember::class.java)
                if (membersLocationData.size > 0) {
                    i.putExtra("user_object", membersLocationData[position])
                    startActivity(i)


                }
                true
            }


            if (!SharedPreferencesManager.checkForInternet(requireContext())) {
                SharedPreferencesManager.noInternet(requireActivity())
            } else {
                if (latitude != null && longitude != null) {

                    val address1 = getAddress(latitude, longitude, requireContext())
                    SharedPreferencesManager.setSomeStringValue(requireContext(),"user_address","$address1")

                    if (address_line != null) {
                        address_line!!.text = address1
                    }
                }
            }

            // home_circle is read now, but the fetch runs one second later inside the posted
            // runnable.
            if (isAdded) {
                val home_circle: String =
                    "${SharedPreferencesManager.getSomeStringValue(
                        requireContext(),
                        "home_circle"
                    )}"
                try {
                    // The runnable rechecks isAdded because the fragment can be detached during
                    // the one-second delay. latitude and longitude were already confirmed non-null
                    // above.
                    Handler(Looper.getMainLooper()).postDelayed(Runnable {

                        if (home_circle.length > 3) {
                            if (isAdded) {

                                if (SharedPreferencesManager.checkForInternet(requireContext())) {

                                    circleMembersLocations(
                                        "$home_circle",
                                        requireContext()
                                    )


                                    // The address is fetched again on every delayed run, so
                                    // "user_address" is refreshed along with the members.
                                    val address1 = getAddress(latitude, longitude, requireContext())
                                    SharedPreferencesManager.setSomeStringValue(requireContext(),"user_address","$address1")

                                    if (address_line != null) {
                                        address_line!!.text = address1
                                    }
                                } else {
                                    if (isAdded) {
                                        SharedPreferencesManager.noInternet(requireActivity())
                                    }
                                }
                            }
                        }

                    }, 1000)

                } catch (x: Exception) {

                }

            }

        }


    }


    /**
     * Linear search for the member whose username equals pos. For the list [ann, bob, cy], "bob"
     * gives 1 and "zed" gives 0. An empty list also gives 0, so callers check the size before
     * indexing.
     */
    private fun getArrayListPosition(pos: String): Int {

        for (x in 0..(membersLocationData.size - 1)) {

            if (pos.equals(membersLocationData[x].username)) {
                return x
            }

        }
        return 0
    }


    /**
     * Reverse-geocodes one result and returns its first address line, storing the country name in
     * localCountryName. Offline, or on any exception such as an empty result list, it returns the
     * no_internet text.
     */
    private fun getAddress(lat: Double, lng: Double, ctx: Context): String {
        try {

            if (lat.toString().isNotEmpty() && SharedPreferencesManager.checkForInternet(requireContext())) {
                val geocoder = Geocoder(ctx)
                val list = geocoder.getFromLocation(lat, lng, 1)
                localCountryName = list!![0].countryName

                return list[0].getAddressLine(0)
            } else {
                return requireActivity().getString(R.string.no_internet)
            }


        } catch (x: Exception) {
            return requireActivity().getString(R.string.no_internet)
        }


    }


    /**
     * Redraws all member markers from a fresh member list and fits the camera to them. It also
     * starts getPlaces, which adds the place circles when its own reply arrives.
     */
    fun updateMapUi(membersLocationData: List<MembersLocation>?) {
        val builder = LatLngBounds.Builder()

        if (this::g_map.isInitialized) {
            // clear() removes every marker and circle, including the own marker from onMapReady
            // and earlier place circles. Only the markers below and getPlaces' circles come back.
            g_map.clear()
        }

        if (SharedPreferencesManager.checkForInternet(requireContext())) {
            // Every member refresh, including each poll, also fetches the places again.
            getPlaces(requireContext())
        } else {
            SharedPreferencesManager.noInternet(requireActivity())
        }

        for (i in membersLocationData!!.indices) {

            var lat = 0.0
            var long = 0.0
            // Members are drawn only when location_sharing is exactly "true" (the false argument
            // makes the comparison case-sensitive). Others are skipped and left out of the camera
            // bounds.
            if (membersLocationData[i].location_sharing.equals("true", false)) {
                // A sharing member whose coordinates are three characters or fewer is drawn at
                // this device's stored position, with the stored name and photo instead of the
                // member's.
                if (membersLocationData[i].lat!!.length > 3 && membersLocationData[i].lng!!.length > 3) {
                    lat = (membersLocationData[i].lat)!!.toDouble()
                    long = (membersLocationData[i].lng)!!.toDouble()


                    val latLng = LatLng(lat, long)

                    val char_name = membersLocationData[i].name.toString()

                    var char = char_name[0]

                    if (this::g_map.isInitialized) {
                        val marker = g_map.addMarker(
                            MarkerOptions().position(latLng).icon(
                                BitmapDescriptorFactory.fromBitmap(
                                    createCustomMarker(
                                        requireContext(),
                                        "" + membersLocationData[i].user_profile_pic.toString(),
                                        "" + char
                                    )!!
                                )
                            ).zIndex(Float.MAX_VALUE)
                        )

                        // The username tag is what the click listeners pass to
                        // getArrayListPosition.
                        marker!!.tag = membersLocationData[i].username
                        builder.include(latLng)
                    } else {
                        Log.v("------", "------")
                    }

                } else {
                    lat = ("${
                        SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "current_lat"
                        )
                    }")!!.toDouble()
                    long = ("${
                        SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "current_long"
                        )
                    }")!!.toDouble()


                    val latLng = LatLng(lat, long)

                    val char_name = "${
                        SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "gmail_name"
                        )
                    }"

                    var char = char_name[0]

                    // Unlike the branch above, this one calls g_map without checking that it is
                    // initialized.
                    val marker = g_map.addMarker(
                        MarkerOptions().position(latLng).icon(
                            BitmapDescriptorFactory.fromBitmap(
                                createCustomMarker(
                                    requireContext(),
                                    "" + SharedPreferencesManager.getSomeStringValue(
                                        requireContext(),
                                        "photoUrl"
                                    ),
                                    "" + char
                                )!!
                            )
                        ).zIndex(Float.MAX_VALUE)
                    )

                    // The fallback marker is tagged with the stored name, so a tap matches only a
                    // member whose username equals that name, otherwise index 0.
                    marker!!.tag = "" + "${
                        SharedPreferencesManager.getSomeStringValue(
                            requireContext(),
                            "gmail_name"
                        )
                    }"
                    builder.include(latLng)

                }
            } else {
                Log.v("------", "------")
            }

        }


        // build() throws IllegalStateException when no point was included, for example when no
        // member shares location. The try block in circleMembersLocations catches it, so the
        // camera simply stays put.
        val bounds = builder.build()
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels

        val padding = (width * 0.20).toInt()

        // The bounds are padded by twenty percent of the width, as in onMapReady, but there is no
        // fallback if the map has not been laid out.
        val update: CameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
        g_map.moveCamera(update)
    }

    /**
     * Renders custom_marker_layout into a bitmap for a marker icon. The TextDrawable initial is
     * set as Picasso's placeholder, and the view is drawn right after the load request is made.
     */
    fun createCustomMarker(context: Context, user_profile_pic: String, name: String): Bitmap? {


        val marker: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.custom_marker_layout,
            null
        )

        val markerImage: ImageView? = marker.findViewById<View>(R.id.user_dp) as? ImageView

        val drawable1 = TextDrawable.builder()
            .beginConfig()
            .width(130) // width in px
            .height(130) // height in px
            .endConfig()
            .buildRect("" + name, resources.getColor(R.color.purple_200))



        Picasso.with(requireContext()).
        load("" + user_profile_pic).
        placeholder(drawable1).
        into(markerImage);

        val displayMetrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The view is measured and laid out against the display's pixel size, and the bitmap takes
        // the measured size in ARGB_8888.
        marker.layoutParams = ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT)
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels)
        marker.buildDrawingCache()
        val bitmap: Bitmap =
            Bitmap.createBitmap(marker.measuredWidth, marker.measuredHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        marker.draw(canvas)
        return bitmap
    }

    /**
     * POSTs the circle code and, on success, stores the member list and redraws the map. Error
     * codes show a message or end the session.
     */
    fun circleMembersLocations(circle_code: String, context: Context) {


        // Set before the request goes out, so the broadcast receiver's first-run branch stops
        // running even if this request fails.
        SharedPreferencesManager.setBooleanValue(requireContext(), "onetime", true)

        binding.progressBar.visibility = View.VISIBLE
        var acc_token =
            "" + SharedPreferencesManager.getSomeStringValue(context, "acc_token")


        // The map becomes a JSON object with one field, for example {"circle_code":"AB12"}.
        val params: MutableMap<String, String> = ArrayMap()
        params["circle_code"] = "" + circle_code

        // MediaType.parse and RequestBody.create(MediaType, String) are the okhttp3 3.x style
        // factory calls.
        val mediaType = MediaType.parse("application/json; charset=utf-8")
        val body: RequestBody = RequestBody.create(mediaType, JSONObject(params).toString())


        val client: Retrofit = ApiClient.getClient()!!
        val service: ApiInterface = client.create(ApiInterface::class.java)
        // The token is sent in the "Token <value>" form. A missing token becomes the text "null".
        val apiService = service.circleMembersLocation("Token $acc_token", body)!!
        apiService.enqueue(object : Callback<MembersLocationModel?> {


            override fun onResponse(
                call: Call<MembersLocationModel?>,
                response: Response<MembersLocationModel?>
            ) {

                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                }
                // Only status 200 is handled as success. Other 2xx codes fall into neither branch
                // and do nothing.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        try {


                            // throws on an empty member list, which skips the map update
                            val firstLat = "" + response.body()!!.data!!.circle_members!![0].lat
                            // Replaced before the redraw, so marker taps resolve against the same
                            // list the markers came from.
                            membersLocationData = response.body()!!.data!!.circle_members!!
                            if (isAdded && membersLocationData.size >= 0) {

                                updateMapUi(response.body()!!.data!!.circle_members)

                            }
                        } catch (error: Exception) {


                        }

                    }
                } else {

                    if (isAdded) {


                        // parseError's result is force-unwrapped, so a null result throws inside
                        // the callback.
                        val errorResponse: APIError =
                            ErrorUtils.parseError(response, requireContext())!!

                        if (errorResponse.messages
                                .equals("Circle does not exists", false)
                        ) {
                            SharedPreferencesManager.noFail(
                                requireActivity(),
                                requireActivity().getString(R.string.circle_doesnot)
                            )
                        }
                        binding.progressBar.visibility = View.GONE
                        // Compares the HTTP reason phrase in lower case, so "Unauthorized" ends
                        // the login through loginExpired.
                        if (response.message().lowercase(Locale.ROOT)
                                .equals("unauthorized")
                        ) {
                            SharedPreferencesManager.loginExpired(requireActivity())
                        }
                    }

                }
            }

            // A network failure hides the spinner and shows the failure message with the
            // exception's localized text added.
            override fun onFailure(
                call: Call<MembersLocationModel?>,
                t: Throwable
            ) {

                if (isAdded) {
                    SharedPreferencesManager.firebaseLog(requireActivity(),
                        "circleMembersLocation_fail_android",
                        "circleMembersLocation","circleMembersLocation",
                        "HomeFragment")

                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(
                        requireActivity(), requireActivity().getString(R.string.somthing_wrong)
                                + " " + t.localizedMessage
                    )
                }

            }


        })

    }


    /**
     * Fetches all places, saves each one locally, draws a 500 m circle for the visible places of
     * the home circle, and registers geofences when the number of places has changed.
     */
    private fun getPlaces(context: Context) {

        var acc_token =
            "" + SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val client: Retrofit = ApiClient.getClient()!!
        val service: ApiInterface = client.create(ApiInterface::class.java)
        val apiService = service.getAllPlaces("Token $acc_token")!!
        apiService.enqueue(object : Callback<Places> {

            override fun onResponse(
                call: Call<Places>,
                response: Response<Places>
            ) {
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        if (isAdded) {
                            // The delegate is lazy and scoped to this fragment. The first
                            // savePlace call below is what creates the ViewModel.
                            val circleViewModel: CircleViewModel by viewModels {
                                CircleViewModelFactoryProducer(this@HomeFragment)()
                            }

                            var home_circle =
                                "" + SharedPreferencesManager.getSomeStringValue(
                                    requireContext(),
                                    "home_circle"
                                )


                            // Failures in the background save coroutines are printed instead of
                            // crashing the app.
                            val exceptionHandler = CoroutineExceptionHandler { coroutineContext, throwable ->
                                print(throwable)
                            }


                            // Emptied before refilling, so getGeofencingRequest sees only this
                            // reply's points.
                            latLngList.clear()
                            // places and user_pref are read at the same index i, so user_pref must
                            // be at least as long as places and follow the same order.
                            for (i in (0..response.body()!!.data!!.places!!.size - 1)) {

                                // Concatenates circle code and place id, for example "AB12" + "7"
                                // gives "AB127". getGeofencingRequest builds the same value as the
                                // geofence request id.
                                val place_code =
                                    (response.body()!!.data!!.places!![i].circle_code) + (response.body()!!.data!!.places!![i].place_id)

                                val place_data = PlacesData(
                                    "" + place_code,
                                    "" + response.body()!!.data!!.places!![i].circle_code,
                                    "" + response.body()!!.data!!.places!![i].place_name,
                                    "" + response.body()!!.data!!.places!![i].place_id,
                                    "" + response.body()!!.data!!.places!![i].created_by,
                                    "" + response.body()!!.data!!.user_pref!![i].get_alerts_flag,
                                    "" + response.body()!!.data!!.user_pref!![i].show_on_my_map_flag,
                                    "" + response.body()!!.data!!.places!![i].lat,
                                    "" + response.body()!!.data!!.places!![i].lng
                                )

                                // The same list is assigned on every pass, so after the loop it
                                // matches latLngList entry for entry.
                                circelPlaceDetails = response.body()!!.data!!.places!!
                                // The points are this response's, in the order of circelPlaceDetails.
                                latLngList.add(LatLng((response.body()!!.data!!.places!![i].lat!!.toDouble()), (response.body()!!.data!!.places!![i].lng!!.toDouble())))

                                // Each save runs on its own IO scope, so it is not cancelled when
                                // the fragment goes away.
                                CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                                    circleViewModel.repository.savePlace(place_data)
                                }

                                val latLng = LatLng(
                                    (response.body()!!.data!!.places!![i].lat!!.toDouble()),
                                    (response.body()!!.data!!.places!![i].lng!!.toDouble())
                                )

                                // Only places flagged for the map that belong to the current home
                                // circle get a circle. The 500 m radius matches the geofence
                                // radius.
                                if (response.body()!!.data!!.user_pref!![i].show_on_my_map_flag) {
                                    if ((response.body()!!.data!!.places!![i].circle_code.equals(
                                            home_circle,
                                            false
                                        ))
                                    ) {
                                        if (this@HomeFragment::g_map.isInitialized) {
                                            val circle = g_map.addCircle(
                                                CircleOptions().center(latLng)
                                                    .strokeColor(Color.argb(50, 70, 70, 70))
                                                    .fillColor(Color.argb(70, 150, 150, 150))
                                                    .radius(500.0)
                                            )
                                        }
                                    }
                                }
                            }

                            // Geofences are registered only when the place count differs from the
                            // stored "p_count". For example, 3 becoming 4 registers, while 4
                            // staying 4 does not, even if a place moved.
                            if (response.body()!!.data!!.places!!.size>0) {

                                // On Q and later, registration here needs background location to
                                // be granted already. A later grant registers through
                                // onRequestPermissionsResult, using the latLngList filled here.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    if (ContextCompat.checkSelfPermission(
                                            requireContext(),
                                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                                        ) == PackageManager.PERMISSION_GRANTED
                                    ) {
                                        if (SharedPreferencesManager.getIntValue(
                                                requireContext(), "p_count"
                                            ) != response.body()!!.data!!.places!!.size
                                        ) {
                                            createGeoFence("key", geofencingClient)
                                        }

                                    }
                                } else {
                                    if (SharedPreferencesManager.getIntValue(
                                            requireContext(),
                                            "p_count"
                                        ) != response.body()!!.data!!.places!!.size
                                    ) {
                                        createGeoFence("key", geofencingClient)
                                    }
                                }


                                // The count is stored whether or not registration ran.
                                SharedPreferencesManager.setIntValue(
                                    requireContext(),
                                    "p_count",
                                    response.body()!!.data!!.places!!.size
                                )
                            }



                        }


                        if (isAdded) {
                            binding.progressBar.visibility = View.GONE
                        }

                    }

                } else if (isAdded) {
                    // Non-200 replies only show a message for a missing circle. Other errors are
                    // silent here.
                    val errorResponse: APIError =
                        ErrorUtils.parseError(response, requireContext())!!

                    if (errorResponse.messages
                            .equals("Circle does not exists", false) && isAdded
                    ) {
                        SharedPreferencesManager.noFail(
                            requireActivity(),
                            requireActivity().getString(R.string.circle_doesnot)
                        )
                    }
                }
            }

            override fun onFailure(
                call: Call<Places>,
                t: Throwable
            ) {

                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(
                        requireActivity(),
                        requireActivity().getString(R.string.somthing_wrong)
                    )
                }


            }


        })

    }

    /**
     * Chains five guide bubbles in order: locate button, map type, SOS, manage circles, then
     * circle selection. Each uses the "skip" text image as its close button.
     */
    fun call_show_case_views() {


        val drawable1 = TextDrawable.builder()
            .beginConfig()
            .width(150) // width in px
            .height(50) // height in px
            .endConfig()
            .buildRect(
                "${requireContext().resources.getString(R.string.skip)}",
                requireContext().resources.getColor(R.color.purple_200)
            )


        val OTH: BubbleShowCaseBuilder = BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.showcase_locate_position)) //Description text
            .arrowPosition(BubbleShowCase.ArrowPosition.RIGHT).backgroundColor(Color.DKGRAY)
            .textColor(Color.WHITE).titleTextSize(17).descriptionTextSize(15)
            .closeActionImage(drawable1)
            .listener(GpsShowcaseListener()).targetView(binding.gpsUpdate) //View to point out

        val TH: BubbleShowCaseBuilder = BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.showcase_satelite)) //Description text
            .arrowPosition(BubbleShowCase.ArrowPosition.RIGHT).backgroundColor(Color.DKGRAY)
            .textColor(Color.WHITE).titleTextSize(17).descriptionTextSize(15)
            .closeActionImage(drawable1)
            .listener(MapModeShowcaseListener())
            .targetView(binding.mapType) //View to point out

        val FO: BubbleShowCaseBuilder = BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.showcase_sos_alert)) //Description text
            .arrowPosition(BubbleShowCase.ArrowPosition.RIGHT).backgroundColor(Color.DKGRAY)
            .textColor(Color.WHITE).titleTextSize(17).descriptionTextSize(15)
            .closeActionImage(drawable1)
            .listener(SosShowListener())
            .targetView(binding.sos) //View to point out


        val FI: BubbleShowCaseBuilder = BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.showcase_manage_circle)) //Description text
            .arrowPosition(BubbleShowCase.ArrowPosition.RIGHT).backgroundColor(Color.DKGRAY)
            .textColor(Color.WHITE).titleTextSize(17).descriptionTextSize(15)
            .closeActionImage(drawable1)
            .listener(UserIconShowcaseListener())
            .targetView(binding.userIconLayout) //View to point out


        val SI: BubbleShowCaseBuilder = BubbleShowCaseBuilder(requireActivity()) //Activity instance
            .description(getString(R.string.showcase_select_circle)) //Description text
            .arrowPosition(BubbleShowCase.ArrowPosition.RIGHT).backgroundColor(Color.DKGRAY)
            .textColor(Color.WHITE).titleTextSize(17).descriptionTextSize(15)
            .closeActionImage(drawable1)
            .listener(ChangeCircleShowcaseListener())
            .targetView(binding.changeCircleIcon) //View to point out

        val bubbleShowCaseSequence: BubbleShowCaseSequence = BubbleShowCaseSequence()
        bubbleShowCaseSequence.addShowCases(listOf(OTH, TH, FO, FI, SI)).show()

    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


    }

    /**
     * The receiver is registered before super.onResume and polling starts after it. Both are
     * undone in onPause.
     */
    override fun onResume() {

        val filter = IntentFilter()
        filter.addAction("NotifyUser")
        if (isAdded) {
            if (broadcastReceiver != null) {
                LocalBroadcastManager.getInstance(requireContext())
                    .registerReceiver(broadcastReceiver!!, filter)
            }
        }

        SharedPreferencesManager.setBooleanValue(requireContext(),"home_visible",true)
        super.onResume()
        startApiCall()

    }

    /**
     * Holds the single polling coroutine. startApiCall replaces it and stopApiCall cancels it.
     */
    private var job: Job? = null

    /**
     * The receiver is unregistered and polling is cancelled so no map refresh runs while the
     * screen is paused.
     */
    override fun onPause() {

        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(broadcastReceiver!!)
        }

        SharedPreferencesManager.setBooleanValue(requireContext(),"home_visible",false)
        super.onPause()
        stopApiCall()
    }

    /**
     * Dropping the binding here is why later callbacks check isAdded or use _binding.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }




    /**
     * setUserVisibleHint is deprecated in AndroidX fragments. Here it only mirrors visibility into
     * "home_visible".
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser){
            SharedPreferencesManager.setBooleanValue(requireContext(),"home_visible",true)
        } else {
            SharedPreferencesManager.setBooleanValue(requireContext(),"home_visible",false)
        }

    }

    /**
     * Loads the user's circles into the shared circlesData and stores their count under
     * "circle_count".
     */
    private fun getCircle(context: Context) {
        var accToken = SharedPreferencesManager.getSomeStringValue(context, "acc_token")

        val client: Retrofit = ApiClient.getClient()!!
        val service: ApiInterface = client.create(ApiInterface::class.java)
        val apiService = service.getCircles("Token $accToken")!!

        apiService.enqueue(object : Callback<CircleModel> {
            override fun onResponse(call: Call<CircleModel>, response: Response<CircleModel>) {
                if (response.code() == 200) {

                    if (response.isSuccessful) {
                        if (isAdded) {
                            // Cleared and refilled in place, so anything holding this list sees
                            // the new circles right away.
                            circlesData.clear()
                            for (i in 0..response.body()!!.data!!.circles!!.size - 1) {
                                circlesData.add(
                                    CirclesListAdapterBottom.ItemsViewModel(
                                        R.drawable.ic_tick,
                                        "" + response.body()!!.data!!.circles!![i].circle_name,
                                        "" + response.body()!!.data!!.circles!![i].circle_code,
                                        "" + response.body()!!.data!!.circles!![i].created_by.toString(),
                                        "" + response.body()!!.data!!.circles!![i].circle_type.toString()
                                    )
                                )
                            }
                        }

                        if (isAdded) {
                            binding.progressBar.visibility = View.GONE
                            SharedPreferencesManager.setIntValue(
                                requireContext(),
                                "circle_count",
                                response.body()!!.data!!.circles!!.size
                            )
                        }


                    }
                } else {
                    _binding?.progressBar?.visibility = View.GONE
                    if (isAdded) {


                        SharedPreferencesManager.noFail(
                            requireActivity(),
                            requireActivity().getString(R.string.somthing_wrong)
                        )
                    }
                }
            }


            override fun onFailure(call: Call<CircleModel>, t: Throwable) {
                if (isAdded) {
                    binding.progressBar.visibility = View.GONE


                    SharedPreferencesManager.noFail(
                        requireActivity(),
                        requireActivity().getString(R.string.somthing_wrong)
                    )
                }
            }

        })
    }

    /**
     * Builds the broadcast PendingIntent for GeofenceReceiver and registers the current places. On
     * Q and later without background location it only asks for the permission.
     */
    private fun createGeoFence(key: String, geofencingClient: GeofencingClient) {

        val intent: Intent = Intent(requireContext(), GeofenceReceiver::class.java)
            .putExtra("key", key)
            .putExtra("message", "Geofence alert")
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent on every call.
        // FLAG_MUTABLE lets location services add the triggering event to the intent.
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(),
            0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Registration does not happen on this path. It happens in
                // onRequestPermissionsResult once the user grants the permission.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                    GEOFENCE_LOCATION_REQUEST_CODE
                )
            } else {
                Log.i("TAG11", "in addGeofences")
                // Adding a geofence whose request id already exists replaces the old one, so
                // registering the same places again does not duplicate them.
                geofencingClient.addGeofences(getGeofencingRequest(), pendingIntent)
                    .addOnSuccessListener { aVoid: Void? -> }
                    .addOnFailureListener { e: Exception ->
                        Log.v("TAG11", "failure")
                    }
            }
        } else {

            Log.i("TAG11", "in addGeofences")
            geofencingClient.addGeofences(getGeofencingRequest(), pendingIntent)
                .addOnSuccessListener { aVoid: Void? -> }
                .addOnFailureListener { e: Exception ->
                    Log.v("TAG11", "failure")

                }

        }
    }

    /**
     * Builds one 500 m, never-expiring enter/exit geofence per latLngList entry, with ids taken
     * from circelPlaceDetails at the same index. INITIAL_TRIGGER_ENTER makes places the device is
     * already inside fire at once.
     */
    private fun getGeofencingRequest(): GeofencingRequest {
        val geofenceList = ArrayList<Geofence>()
        for ((i, latLng) in latLngList.withIndex()) {
            geofenceList.add(
                Geofence.Builder()
                    .setRequestId(
                        "" + circelPlaceDetails[i].circle_code + circelPlaceDetails[i].place_id
                    )
                    .setCircularRegion(latLng.latitude, latLng.longitude, 500f)
                    .setExpirationDuration(Geofence.NEVER_EXPIRE)
                    .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT)
                    .setLoiteringDelay(GEOFENCE_DWELL_DELAY)
                    .build()
            )

            Log.v(
                "-----AA",
                "-----AA" + circelPlaceDetails[i].circle_code + circelPlaceDetails[i].place_id
            )
        }
        val builder = GeofencingRequest.Builder()
        builder.setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
        // GeofencingRequest.Builder.build rejects a request with no geofences, so callers from
        // getPlaces only get here with at least one place.
        builder.addGeofences(geofenceList)
        return builder.build()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {

        // GEOFENCE_LOCATION_REQUEST_CODE is shared by all three background-location requests. An empty
        // grantResults, which means the interaction was cancelled, is handled the same as a
        // denial.
        if (requestCode == GEOFENCE_LOCATION_REQUEST_CODE) {

            // Denial shows a prompt: "yes" asks again with the same request code, and "no"
            // restarts MainActivity and finishes this activity.
            if (grantResults.size == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                val dd = AlertDialog.Builder(requireActivity())
                val title = TextView(requireActivity())
                title.text = requireActivity().getString(R.string.location_warning3)
                title.setTextColor(
                    ContextCompat.getColor(
                        title.context,
                        R.color.black
                    )
                )
                title.textSize = 18f
                title.typeface = ResourcesCompat.getFont(
                    title.context,
                    R.font.proximanovasemibold
                )
                title.setPadding(40, 30, 40, 10)
                dd.setCustomTitle(title)
                dd.setPositiveButton(getString(R.string.yes)) { dialog, which ->
                    dialog.dismiss()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (ContextCompat.checkSelfPermission(
                                requireContext(),
                                Manifest.permission.ACCESS_BACKGROUND_LOCATION
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ActivityCompat.requestPermissions(
                                requireActivity(),
                                arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                                GEOFENCE_LOCATION_REQUEST_CODE
                            )
                        }
                    }


                }
                    .setNegativeButton(getString(R.string.no)) { dialog, which ->
                        dialog.dismiss()
                        startActivity(Intent(requireActivity(), MainActivity::class.java))
                        requireActivity().finish()
                    }.setCancelable(true)
                val alertDialog1 = dd.create()
                alertDialog1.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
                // Show the AlertDialog
                alertDialog1.show()

                //yes
                val blueColor = ContextCompat.getColor(requireActivity(), R.color.blue)
                val blueTypeface = ResourcesCompat.getFont(requireActivity(), R.font.proximanovabold)
                val positiveButton = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE)
                positiveButton?.setTextColor(blueColor)
                positiveButton?.setTextSize(14f)
                positiveButton?.setTypeface(blueTypeface)
                positiveButton?.isAllCaps = false

                //no
                val negative_button = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE)
                negative_button?.setTextColor(blueColor)
                negative_button?.setTextSize(14f)
                negative_button?.setTypeface(blueTypeface)
                negative_button?.isAllCaps = false

                // Both branches show the spinner. It is hidden by the next network reply that
                // hides it.
                binding.progressBar.visibility = View.VISIBLE
            } else {
                // On a grant, registers geofences from the current latLngList, which is empty
                // until getPlaces has succeeded.
                createGeoFence("key", geofencingClient)
                binding.progressBar.visibility = View.VISIBLE
            }

        }
    }




    private fun ChangeLanguage(language: String) {
        myLocale = Locale(language)
        val res = resources
        val dm = res.displayMetrics
        val conf = res.configuration
        conf.locale = myLocale
        res.updateConfiguration(conf, dm)
    }

    /**
     * Runs on the main thread: it fetches members immediately, then waits the number of
     * milliseconds stored under "home_screen_refresh_time". For example, "30000" waits 30 s, and a
     * missing or non-numeric value waits 60000 ms.
     */
    private fun startApiCall() {
        job = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {

                val home_circle: String =
                    "${SharedPreferencesManager.getSomeStringValue(
                        requireContext(),
                        "home_circle"
                    )}"

                if (home_circle.length > 3) {
                    if (SharedPreferencesManager.checkForInternet(requireContext())) {

                        circleMembersLocations("$home_circle", requireContext())

                    } else {
                        SharedPreferencesManager.noInternet(requireActivity())
                    }
                } else {
                    Log.v("no home circle", "fail")
                }

                // Read again on each pass, so a changed refresh time takes effect after the
                // current wait.
                val timeDelay = SharedPreferencesManager.getSomeStringValue(requireContext(),
                    "home_screen_refresh_time")?.toLongOrNull() ?: 60000L

                delay(timeDelay)
            }

        }
    }

    /**
     * Cancels the loop at its delay(), so no fetch runs after onPause.
     */
    private fun stopApiCall() {
        job?.cancel()
    }

    override fun onItemSelected(value: Int) {

    }

}
