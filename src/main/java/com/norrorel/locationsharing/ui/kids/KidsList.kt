/*
 * Shows the kids returned by the server in a RecyclerView, with premium upsell, share and
 * banner-ad flows around it. On create it reads stored flags to decide on a premium dialog, a
 * banner, and which of two help layouts to show. It then fetches the kids with a
 * token-authenticated Retrofit call whose callback fills parentList, the list shared with
 * KidsAdapter. Results sent back by another screen under request code 1 edit or remove rows in
 * that same list in place. When the fetch yields no rows, an empty state appears and its card
 * opens a share chooser for a stored link.
 */
package com.norrorel.locationsharing.ui.kids

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.KidsListBinding
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.settings.SettingsPage
import com.norrorel.locationsharing.ui.track.TrackMember

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KidsList : AppCompatActivity() {
    /**
     * Backing list handed to KidsAdapter by reference; getKidList appends to it and
     * onActivityResult edits or removes entries, each followed by a redraw or adapter
     * notification.
     */
    var parentList : ArrayList<KidsAdapter.ItemsViewModel> = ArrayList()
    lateinit var parentRecyclerView: RecyclerView
    lateinit var adapter : KidsAdapter
    private lateinit var binding : KidsListBinding
    private var adContainerView: FrameLayout? = null
    private var adView_banner: AdView? = null
    private var adaptive_banner: FrameLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KidsListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The dialog is skipped only when both is_paid_safe and is_platinum_user are true; either
        // flag being false shows it.
        if(!(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_paid_safe")) || !(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_platinum_user"))){
            showPremium()
        }

        // Opens MainActivity without finishing, so this screen stays on the back stack, unlike the
        // back control further down.
        binding.customToolbar.backButton.setOnClickListener{
            startActivity(Intent(this, MainActivity::class.java))
        }

        // Exactly one of the two help layouts is visible, chosen by the same playstore_link_status
        // flag that later picks which link the empty-state card shares.
        if(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "playstore_link_status")) {
            binding.playstoreLayout.visibility = View.VISIBLE
            binding.websiteLayout.visibility = View.GONE
        }else{
            binding.playstoreLayout.visibility = View.GONE
            binding.websiteLayout.visibility = View.VISIBLE
        }
        // The request is asynchronous, so the adapter below is attached before any rows arrive;
        // the callback fills parentList later and reattaches the adapter.
        getKidList(getApplicationContext());

        binding.websiteContent1.let {
            it.makeLinkClickable("" + getString(R.string.website_content1),
                "https://app.example/child-app")
        }
        binding.websiteContent3.let {
            it.makeLinkClickable("" + getString(R.string.website_content3),
                "https://youtube.com/shorts/tJdIwoTcdRk")
        }

        parentRecyclerView = binding.circleUserList
        parentRecyclerView.itemAnimator = DefaultItemAnimator()
        adapter = KidsAdapter(parentList, this);
        // Set CustomAdapter as the adapter for RecyclerView.
        parentRecyclerView.adapter = adapter

        // Goes to SettingsPage and finishes this activity, removing it from the back stack.
        binding.back.setOnClickListener {
            startActivity(Intent(getApplicationContext(), SettingsPage::class.java))
            finish();
        }

        // The banner needs both a non-paid user and the kid_list_banner_status flag switched on.
        if(!(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_paid_safe"))
            && SharedPreferencesManager.getBooleanValue(getApplicationContext(), "kid_list_banner_status")){
            AdaptiveBanner();
        }
    }


    // Turns the first occurrence of link inside fullText into a tappable, underlined link.
    private fun TextView.makeLinkClickable(fullText: String, link: String) {
        val charSequence: CharSequence = fullText
        // The span runs from the first exact-case match to start plus the link length; for
        // example, a link of length 5 found at index 10 covers characters 10 to 14.
        val start: Int = charSequence.indexOf(link, startIndex = 0, ignoreCase = false)
        val str = SpannableString(charSequence)
        str.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                widget.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = true
                // Colours the link text with the app's blue resource from the TextView's own
                // context.
                ds.color = this@makeLinkClickable.context.getColor(R.color.blue)
            }
        }, start, link.length + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = str
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan's
        // onClick.
        movementMethod = LinkMovementMethod.getInstance()
    }

    private fun getKidList(context: Context) {
        // The stored access token is sent as an Authorization-style value of the form "Token
        // <value>".
        val getAccessToken = SharedPreferencesManager.getSomeStringValue(
            context,
            "acc_token",
        )

        val retrofit  = ApiClient.getClient()
        val kids = retrofit!!.create(ApiInterface::class.java)
        val call2: Call<KidResponse>? = kids.getKidsList(
            "Token $getAccessToken"
        )
        call2!!.enqueue(object :
            Callback<KidResponse> {
            // On a network failure the spinner is hidden and a generic error message is shown; the
            // empty-state check below does not run on this path.
            override fun onFailure(call: Call<KidResponse>, t: Throwable) {
                binding.progressBar.setVisibility(View.GONE)
                SharedPreferencesManager.noFail(this@KidsList, getString(R.string.somthing_wrong))
            }

            override fun onResponse(
                call: Call<KidResponse>,
                response: Response<KidResponse>
            ){
                // Only a 200 status fills the list; any other code is passed to ErrorUtils and
                // then falls through to the empty-state check.
                if (response.code() == 200) {
                    if (response.isSuccessful) {
                        binding.progressBar.setVisibility(View.GONE)
                        var index = 0
                        // Each kid becomes one row; username is concatenated onto an empty string,
                        // so a null username becomes the text null, while the other five fields
                        // use !! and throw if null.
                        for (i in response.body()!!.data!!.kids!!.indices) {
                            index = i
                            parentList.add(KidsAdapter.ItemsViewModel(
                                ""+response.body()!!.data!!.kids!![index].username,
                                response.body()!!.data!!.kids!![index].name!!,
                                response.body()!!.data!!.kids!![index].phone!!,
                                response.body()!!.data!!.kids!![index].user_profile_pic!!,
                                response.body()!!.data!!.kids!![index].email!!,
                                response.body()!!.data!!.kids!![index].chat_code!!
                            ))
                        }
                        // Reassigning the same adapter makes the RecyclerView rebind all rows,
                        // including those just appended.
                        parentRecyclerView.adapter = adapter
                    }
                } else {
                    // handle request errors yourself
                    ErrorUtils.parseError(response, getApplicationContext())
                }

                // For a 200 response the spinner is already hidden; for other codes it is hidden
                // here only when the list is empty.
                if(parentList.size > 0){
                    binding.noRecords.setVisibility(View.GONE);
                }else{
                    binding.noRecords.setVisibility(View.VISIBLE);
                    binding.progressBar.setVisibility(View.GONE)
                    binding.kidConnectCard.setOnClickListener{
                        val playstorelink = SharedPreferencesManager.getSomeStringValue(
                            getApplicationContext(),
                            "playstore_link",
                        );

                        val websitelink = SharedPreferencesManager.getSomeStringValue(
                            getApplicationContext(),
                            "website_link",
                        );

                        // Shares the Play Store link when playstore_link_status is true, otherwise
                        // the website link, as plain text through the system chooser.
                        if(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "playstore_link_status")) {
                            ShareCompat.IntentBuilder.from(this@KidsList)
                                .setType("text/plain")
                                .setChooserTitle(getString(R.string.kid_app_name))
                                .setText(playstorelink)
                                .startChooser();
                        }else{
                            ShareCompat.IntentBuilder.from(this@KidsList)
                                .setType("text/plain")
                                .setChooserTitle(getString(R.string.kid_app_name))
                                .setText(websitelink)
                                .startChooser();
                        }
                    }
                }
            }
        })
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Handles only request code 1 with RESULT_OK; the returned intent carries a row position
        // and either a removed flag or an optional new name and picture URL.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val position = it.getIntExtra("position", -1)
                val newName = it.getStringExtra("new_name")
                val updatedProfilePicUrl = it.getStringExtra("updated_profile_pic_url")

                // A missing position defaults to -1 and the result is ignored.
                if (position != -1) {
                    // A removal returns early so the rename and picture updates are not applied;
                    // for example, position 2 removed drops that entry and notifies the adapter at
                    // index 2.
                    if (it.getBooleanExtra("removed", false)) {
                        parentList.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        return
                    }
                    newName?.let { name ->
                        parentList[position].name = name
                    }

                    updatedProfilePicUrl?.let { url ->
                        parentList[position].user_profile_pic = url
                    }

                    // Either field may be absent; the row is redrawn once even if neither changed.
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    override fun onDestroy() {
        // Releases the banner before the activity is torn down; null when no banner was created.
        adView_banner?.destroy()
        super.onDestroy()
    }

    /**
     * Builds a banner whose ad unit id comes from stored preferences and must be present, or the
     * !! throws.
     */
    private fun AdaptiveBanner() {
        adContainerView = binding.adaptiveBanner
        adView_banner = AdView(getApplicationContext())
        adView_banner!!.adUnitId = SharedPreferencesManager.getSomeStringValue(
            getApplicationContext(),
            "kid_list_banner_id",
        )!!
        // Clearing the container first ensures it holds only this AdView.
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        // The size must be set before loadAd is called.
        adView_banner!!.setAdSize(adSize)
        adView_banner!!.loadAd(adRequest)
    }
    private val adSize: AdSize
        get() {
            // Converts the display width from pixels to density-independent units for the adaptive
            // banner; for example, 1080 px at density 2.75 gives 392.
            val display = windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val widthPixels = outMetrics.widthPixels.toFloat()
            val density = outMetrics.density
            val adWidth = (widthPixels / density).toInt()
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext, adWidth)
        }
    /**
     * Builds a non-cancelable premium dialog whose only exits are the upgrade card, the close icon
     * and the back key, each sending the user elsewhere.
     */
    fun showPremium(){
        val dialog = Dialog(this)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Requesting no title must happen before setContentView, since window features cannot be
        // changed after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.iap_dialog)
        dialog.show()
        val joinPremium = dialog.findViewById<CardView>(R.id.upgrade_to_premium)
        val close = dialog.findViewById<ImageView>(R.id.close)
        val continue_with_ads = dialog.findViewById<CardView>(R.id.continue_with_ads)
        // The continue-with-ads card is hidden, so only the upgrade and close controls are shown.
        continue_with_ads.visibility = View.GONE
        joinPremium.setOnClickListener(View.OnClickListener {
            startActivity(Intent(getApplicationContext(), IAPPriceScreens::class.java))
            dialog.dismiss()
            // Each button logs an analytics event that includes this activity's local class name.
            SharedPreferencesManager.firebaseLog(getApplicationContext(), "PremiumButton_android", "Selected Premium",
                "IAP", "Premium Button Click " + this.getLocalClassName())
        })
        close.setOnClickListener(View.OnClickListener {
            dialog.dismiss();
            SharedPreferencesManager.firebaseLog(getApplicationContext(), "CancelButton_android", "Canceled Premium",
                "IAP", "Premium Cancel Button Click " + this.getLocalClassName())
            // Closing the dialog opens MainActivity but does not finish this activity.
            startActivity(Intent(getApplicationContext(), MainActivity::class.java));
        })

        continue_with_ads.setOnClickListener(View.OnClickListener {
            dialog.dismiss();
            if (!(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_paid_safe"))) {
                // Shows a stored rewarded interstitial only for non-paid users with
                // track_member_reward_interstitial_status on; the stored id must be present.
                if (SharedPreferencesManager.getBooleanValue(getApplicationContext(), "track_member_reward_interstitial_status")) {
                    val interstitialId = SharedPreferencesManager.getSomeStringValue(
                        getApplicationContext(),
                        "track_member_reward_interstitial_id",
                    )!!;
                    loadAd(interstitialId, "track_member_reward", TrackMember::class.java, null)
                }
            }
            SharedPreferencesManager.firebaseLog(getApplicationContext(), "ContinurwithadsButton_android", "Continurwithads Premium",
                "IAP", "Premium Continurwithads Button Click " + this.getLocalClassName())
        })
        // Because the dialog is not cancelable, back is handled here: on key up it opens
        // MainActivity and finishes; returning false for other events leaves them to default
        // handling.
        dialog.setOnKeyListener { dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                startActivity(Intent(getApplicationContext(), MainActivity::class.java));
                finish();
                return@setOnKeyListener true
            }
            false
        }
    }

    /**
     * Shows an interstitial through SharedPreferencesManager; doIntent starts MainActivity when a
     * fragment is given, otherwise KidsList when adCloseIntent is non-null, whichever class was
     * passed.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {

        SharedPreferencesManager.showInterstitial(applicationContext, this, adUnitId, viewName, "After Circle Added", object : SharedPreferencesManager.AdLoadFail{
            override fun doIntent() {
                if(adCloseFragment != null) {
                    var intent : Intent = Intent(applicationContext, MainActivity::class.java)
                    startActivity(intent)
                }else if(adCloseIntent != null){
                    var intent : Intent = Intent(applicationContext, KidsList::class.java)
                    startActivity( intent)

                }

            }
        })
    }

    override fun onRestart() {
        super.onRestart()
        // Repeats the onCreate premium check each time the activity returns from the stopped
        // state, so the dialog can appear again.
        if (!(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_paid_safe")) || !(SharedPreferencesManager.getBooleanValue(getApplicationContext(), "is_platinum_user"))) {
            showPremium()
        }
    }
}
