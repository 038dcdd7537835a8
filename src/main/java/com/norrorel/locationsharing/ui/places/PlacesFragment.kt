/*
 * Lists the places of the user's home circle and decides whether the user may add another place.
 * onCreateView sets up the RecyclerView and adapter, reads the home circle code from shared
 * preferences and, when online, calls getPlaces. getPlaces posts that code to the server and
 * refills the data list that the adapter was built around. The floating button opens MapsActivity
 * through openFragment for platinum or gold users, or while iap_place_count is at most 2;
 * otherwise showPremium offers an upgrade or an ad. The network callbacks check isAdded before
 * touching views or the context, because a response can arrive after the fragment has gone.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.places

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.CirclePlacesBinding
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.APIError
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.Place
import com.norrorel.locationsharing.ui.apis.models.Places
import com.norrorel.locationsharing.ui.local.CircleRepository
import com.norrorel.locationsharing.ui.local.PlacesData
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit

class PlacesFragment : Fragment() {

    /**
     * Set in onCreateView; reading binding before that throws a NullPointerException through the
     * !! below.
     */
    private var _binding: CirclePlacesBinding? = null
    private val binding get() = _binding!!
    lateinit var circlePlacesList: RecyclerView
    /**
     * The adapter holds this same list, so getPlaces clears and refills it in place and never
     * builds a new one.
     */
    val data = ArrayList<CirclesPlacesAdapter.ItemsViewModel>()
    /**
     * getPlaces adds one name per place on each successful load and never clears this list.
     */
    val placeName = ArrayList<String>()
    /**
     * getPlaces replaces this with the server's place list, then reads created_by from it while
     * building PlacesData.
     */
    var circelPlaceDetails: ArrayList<Place> = ArrayList()
    lateinit var adapter: CirclesPlacesAdapter
    var repository: CircleRepository? = null
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        // Inflated without the container, so the root is not attached here and is returned for the
        // fragment to host.
        _binding = CirclePlacesBinding.inflate(layoutInflater)
        val root: View = binding.root
        SharedPreferencesManager.firebaseLog(requireActivity(), "PlacesFragment_android", "List of Places", "Places", "Places Fragment Screen " + "PlacesFragment")


        circlePlacesList = binding.circlePlacesList
        circlePlacesList.layoutManager = LinearLayoutManager(requireActivity())
        circlePlacesList.itemAnimator = DefaultItemAnimator()
        // The adapter is created empty and attached to the list only after a successful response,
        // so nothing shows until then.
        adapter = CirclesPlacesAdapter(data, requireActivity())

        // The "" + prefix makes a missing preference the text "null" rather than a null value, so
        // getPlaces always gets a String.
        val c_code = "" + SharedPreferencesManager.getSomeStringValue(requireContext(), "home_circle")
        // Places are only requested when a connection exists; otherwise noInternet shows its
        // notice and the list stays empty.
        if (SharedPreferencesManager.checkForInternet(requireContext())) {
            getPlaces(requireContext(), c_code);
        } else {
            SharedPreferencesManager.noInternet(requireActivity())
        }
        // The connection is checked again at click time, since it may have changed since the
        // screen opened.
        binding.fabPlaces.setOnClickListener {
            if (SharedPreferencesManager.checkForInternet(requireContext())) {
                if (SharedPreferencesManager.getBooleanValue(requireContext(), "is_platinum_user")) {
                    openFragment(MapsActivity())
                } else if (SharedPreferencesManager.getBooleanValue(requireContext(), "is_gold_user")) {
                    openFragment(MapsActivity())
                } else {
                    // Free users may add places while the stored count is 0, 1 or 2; at 3 or more
                    // the premium dialog appears instead.
                    val iap_place_count = SharedPreferencesManager.getIntValue(requireContext(), "iap_place_count")
                    if (iap_place_count <= 2) {
                        openFragment(MapsActivity())
                    } else {
                        showPremium()
                    }
                }
            } else {
                SharedPreferencesManager.noInternet(requireContext())
            }

        }
        val is_paid_safe = SharedPreferencesManager.getBooleanValue(requireContext(), "is_paid_safe")


        return root
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * Builds a dialog that cannot be cancelled by touch and offers an upgrade, a close button and
     * an optional continue-with-ads choice.
     */
    fun showPremium() {
        val dialog = Dialog(requireActivity()).apply {
            // requestWindowFeature must run before setContentView, and this order keeps that.
            // show() runs before the findViewById calls so the content views exist when they are
            // looked up.
            val window = window!!
            window.setBackgroundDrawableResource(android.R.color.transparent)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCancelable(false)
            setContentView(R.layout.iap_dialog)
            show()

            val upgradeButton = findViewById<CardView>(R.id.upgrade_to_premium)
            val closeButton = findViewById<ImageView>(R.id.close)
            val continue_with_ads = findViewById<CardView>(R.id.continue_with_ads)
            // A stored flag decides whether the continue-with-ads card is offered at all; GONE
            // also removes its space from the layout.
            val continue_with_ads_button_status = SharedPreferencesManager.getBooleanValue(requireActivity(), "continue_with_ads_button_status")
            if (continue_with_ads_button_status) {
                continue_with_ads.visibility = View.VISIBLE
            } else {
                continue_with_ads.visibility = View.GONE
            }
            // Opens the price screens, then closes the dialog and logs the click.
            upgradeButton.setOnClickListener {
                startActivity(Intent(requireContext(), IAPPriceScreens::class.java))
                dismiss()
                SharedPreferencesManager.firebaseLog(requireActivity(), "PremiumButton_android", "Selected Premium", "IAP", "Premium Button Click ");

            }
            closeButton.setOnClickListener {
                dismiss()
                SharedPreferencesManager.firebaseLog(requireActivity(), "CanceButton_android", "Canceled Premium", "IAP", "Premium Cancel Button Click ");

            }
            // Paid-safe users go straight back to a fresh places list. Other users get the
            // rewarded interstitial only when its flag is on; with the flag off, the dialog just
            // closes.
            continue_with_ads.setOnClickListener {
                val is_paid_safe = SharedPreferencesManager.getBooleanValue(requireActivity(), "is_paid_safe")
                if (!is_paid_safe) {
                    val places_create_reward_interstitial_status = SharedPreferencesManager.getBooleanValue(requireActivity(), "places_create_reward_interstitial_status")
                    if (places_create_reward_interstitial_status) {
                        val places_create_reward_interstitial_id = SharedPreferencesManager.getSomeStringValue(requireActivity(), "places_create_reward_interstitial_id")
                        // A fragment as adCloseFragment makes doIntent open the places list again.
                        loadAd(
                                places_create_reward_interstitial_id!!,
                                "places_create_reward",
                                null,
                                PlacesFragment()
                        )
                    }
                } else {
                    openFragment(PlacesFragment())
                }
                dismiss()
                SharedPreferencesManager.firebaseLog(requireActivity(), "ContinurwithadsButton_android", "Continurwithads Premium", "IAP", "Premium Continurwithads Button Click ");

            }

            // Because the dialog cannot be cancelled, back is handled here. Acting only on
            // ACTION_UP keeps one key press from running this twice. The activity is restarted as
            // MainActivity and the current one finished.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    dismiss()
                    startActivity(Intent(requireActivity(), MainActivity::class.java))
                    requireActivity().finish()
                    return@setOnKeyListener true
                }
                return@setOnKeyListener false
            }
        }
    }

    /**
     * Shows the progress bar and sends {"circle_code": c_code} as JSON with a "Token "
     * authorization header. The request is enqueued, so results arrive later in the callbacks
     * below.
     */
    private fun getPlaces(Context: Context, c_code: String) {
        binding.progressBar.visibility = View.VISIBLE
        val acc_token = SharedPreferencesManager.getSomeStringValue(Context, "acc_token")
        val retrofit: Retrofit = ApiClient.getClient()!!

        val apiService: ApiInterface = retrofit.create(ApiInterface::class.java)
        val jsonParams = ArrayMap<String?, Any?>()
        jsonParams["circle_code"] = "" + c_code
        val body: RequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (JSONObject(jsonParams).toString()))
        val call: Call<Places> = apiService.getPlaces("Token " + acc_token, body)!!
        call.enqueue(object : Callback<Places> {
            override fun onResponse(call: Call<Places>, response: Response<Places>) {
                // The progress bar is hidden only while the fragment is still added, since binding
                // may no longer be usable after it has gone.
                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                }
                // For any status other than 200, only the "Circle does not exists" message
                // produces a notice; other errors end silently. The match is case-sensitive.
                if (response.code() != 200) {
                    if (!isAdded) return
                    val error: APIError = ErrorUtils.parseError(response, requireContext())!!
                    if (error.messages.equals("Circle does not exists", ignoreCase = false)) {
                        if (isAdded) {
                            SharedPreferencesManager.noFail(requireActivity(), "" + requireActivity().getString(R.string.circle_doesnot))
                        }

                    }
                } else {
                    // The status here is 200, so isSuccessful holds and this branch always runs.
                    if (response.isSuccessful) {
                        data.clear()
                        // places and user_pref are read by the same index, so user_pref needs at
                        // least as many entries as places or get(i) throws. With 3 places, i runs
                        // 0 to 2. An empty list gives the range 0..-1, so the loop runs zero
                        // times.
                        for (i in 0..response.body()!!.data!!.places!!.size - 1) {
                            data.add(
                                    CirclesPlacesAdapter.ItemsViewModel(
                                            "" + response.body()!!.data!!.places!!.get(i).place_name,
                                            response.body()!!.data!!.user_pref!!.get(i).get_alerts_flag,
                                            response.body()!!.data!!.user_pref!!.get(i).show_on_my_map_flag,
                                            response.body()!!.data!!.places!!.get(i).place_id,
                                            "" + response.body()!!.data!!.places!!.get(i).place_icon,
                                            "" + response.body()!!.data!!.places!!.get(i).address,
                                            "" + response.body()!!.data!!.places!!.get(i).created_by
                                    )
                            )
                            // This reassigns the same list on every pass, so after the loop it
                            // holds the full server list.
                            circelPlaceDetails = response.body()!!.data!!.places!!
                            placeName.add(
                                    ""  +response.body()!!.data!!.places!!.get(i).place_name

                            )
                            // Each place is turned into a PlacesData record whose first field
                            // joins circle_code and place_id. Every value is forced to text with
                            // "" +, so a null field becomes "null".
                            val places = PlacesData(
                                    "" +
                                    (response.body()!!.data!!.places!!.get(i).circle_code + response.body()!!.data!!.places!!.get(i).place_id),
                                    "" + response.body()!!.data!!.places!!.get(i).circle_code,
                                    "" + response.body()!!.data!!.places!!.get(i).place_name,
                                    "" + response.body()!!.data!!.places!!.get(i).place_id,
                                    "" + circelPlaceDetails.get(i).created_by,
                                    "" + response.body()!!.data!!.user_pref!!.get(i).get_alerts_flag,
                                    "" + response.body()!!.data!!.user_pref!!.get(i).show_on_my_map_flag,
                                    "" + response.body()!!.data!!.places!!.get(i).lat!!,
                                    "" + response.body()!!.data!!.places!!.get(i).lng

                            )
                        }
                        // Attaching the adapter here makes the list draw the freshly filled data.
                        if (isAdded) {
                            circlePlacesList.adapter = adapter
                            // The empty-state view is made visible when no places came back; this
                            // code does not hide it again on a non-empty load.
                            if (data.size <= 0) {
                                binding.noRecords.visibility = View.VISIBLE
                            }
                        }

                    }
                }
            }

            // Runs on network or parsing failures: it hides the progress bar, shows a generic
            // error and logs the failure, but only while the fragment is still added.
            override fun onFailure(call: Call<Places>, throwable: Throwable) {
                if (isAdded) {
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(requireActivity(), "" + requireActivity().getString(R.string.somthing_wrong))
                    SharedPreferencesManager.firebaseLog(requireContext(), "getPlaces_fail_android", "getPlaces", "getPlaces", "PlacesFragment");
                }
            }
        })
    }

    /**
     * Replaces whatever is in the main nav host container and adds nothing to the back stack, so
     * back does not return to the replaced screen.
     */
    internal fun openFragment(fragment: Fragment) {
        val transaction = requireFragmentManager().beginTransaction()
        transaction.replace(R.id.nav_host_fragment_content_main, fragment)
        transaction.commit()
    }

    /**
     * Passes the ad unit and screen name to showInterstitial with a callback that decides where to
     * go once the ad flow ends.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {
        SharedPreferencesManager.showInterstitial(
                requireActivity(),
                requireActivity(),
                adUnitId,
                viewName,
                "After Circle Added",
                object : SharedPreferencesManager.AdLoadFail {
                    // Any non-null adCloseFragment leads to a new PlacesFragment rather than the
                    // fragment passed in. adCloseIntent is used only when no fragment is given,
                    // and with both null nothing opens.
                    override fun doIntent() {
                        if (adCloseFragment != null) {
                            openFragment(PlacesFragment())
                        } else if (adCloseIntent != null) {
                            val intent = Intent(requireActivity(), adCloseIntent)
                            startActivity(intent)
                        }
                    }

                }
        )

    }
}
