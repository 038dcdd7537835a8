/*
 * Shows a bottom sheet for sharing the user's home circle code, as text or as a QR image, and for
 * creating a new circle. onCreateView reads the saved circle id and name, wires the share, close
 * and create controls, builds a secondary dialog from AddMorePlacesDialogBinding, and then renders
 * the QR code. The short code comes from an asynchronous request in getShortCircles, whose
 * callback fills both s_code and the short-code view. Creating a circle is gated by stored plan
 * flags and a stored circle count. Past the free limit, showPremium offers an upgrade screen or a
 * rewarded ad through loadAd, and a successful creation shows the secondary dialog and increments
 * the stored count.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.bottomsheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.AddMorePlacesDialogBinding
import com.norrorel.locationsharing.iap.plans.IAPPriceScreens
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.models.CreateCircleData
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.ShortCodeCircleData

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Every view field below is lateinit and assigned in onCreateView, so the click handlers,
 * createCircle and generateQr must only run after that method has bound them.
 */
class BottomSheetUtil : BottomSheetDialogFragment() {
    lateinit var progressBar:LottieAnimationView
    lateinit var new_circle_name:EditText
    /**
     * Empty until the getShortCircles response arrives, when its callback stores the short code
     * here and also writes it to the short-code view.
     */
    var s_code:String=""
    /**
     * Built in onCreateView and shown only after createCircle receives a 200 response; its buttons
     * decide where the user goes next.
     */
    lateinit var circle_dialog: Dialog
    lateinit var circleCode:TextView
    lateinit var circleCodeShort:TextView
    lateinit var shareCode: ImageView
    lateinit var shareCodeShort: ImageView
    lateinit var qrImage: ImageView

    lateinit var cirecleName:TextView
    lateinit var cirecleNameShort:TextView
    lateinit var invite_loved_once:TextView
    lateinit var close: LinearLayout
    lateinit var generate: Button
    lateinit var create_new_circle: CardView
    lateinit var binding: AddMorePlacesDialogBinding
    /**
     * Sent as circle_type in the create request, and every create path requires it to equal
     * "personal"; the shown code never reassigns it.
     */
    var circleType= "personal"

    lateinit var mobile_code_cardview: CardView
    lateinit var watch_code_cardview: CardView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog exists, so the bottom sheet style is in place when
        // the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogStyle);
    }




    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The sheet's own layout comes from this view, while the binding on the next line is
        // inflated separately and used only as the content of circle_dialog.
        val view=inflater.inflate(R.layout.invite_member_bottom_sheet,container,false)
        binding= AddMorePlacesDialogBinding.inflate(layoutInflater)
        // The string template turns a missing preference into the literal text "null" rather than
        // a Kotlin null, so circleCode always receives a non-null string.
        val home_circle_id="${SharedPreferencesManager.getSomeStringValue(requireActivity(), "home_circle")}"
        close=view.findViewById(R.id.close)
        invite_loved_once=view.findViewById(R.id.infotextview)
        cirecleName=view.findViewById(R.id.circle_name)
        cirecleNameShort=view.findViewById(R.id.circle_name_wear)
        mobile_code_cardview=view.findViewById(R.id.mobile_code_cardview)
        watch_code_cardview=view.findViewById(R.id.watch_code_cardview)

        // Shares the full circle code through the system chooser, reading the code from circleCode
        // at click time rather than at setup.
        mobile_code_cardview.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            val app_code="${circleCode.text}"
            val shareBody = "I would like to add you to my APP circle, join my circle by using this code \""+app_code+"\" " +
                    "\nDownload the app: http://play.google.com/store/apps/details?id=${requireActivity().packageName}"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + shareBody)
            startActivity(Intent.createChooser(shareIntent, "circle_code"))
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "shareCode_android",
                "shareCode",
                "shareCode",
                "InviteMember"

            )
        }

        // Shares the short code. It reads whatever circleCodeShort shows at click time, which
        // stays empty until the short-code response has arrived.
        watch_code_cardview.setOnClickListener {
            val shareIntent = Intent()
            shareIntent.action = Intent.ACTION_SEND
            shareIntent.type = "text/plain"
            val app_code="${circleCodeShort.text}"
            val shareBody = "I would like to add you to my APP circle, join my circle by using this code \""+app_code+"\" " +
                    "\nDownload the app: http://play.google.com/store/apps/details?id=${requireActivity().packageName}"
            shareIntent.putExtra(Intent.EXTRA_TEXT, "" + shareBody)
            startActivity(Intent.createChooser(shareIntent, "circle_code"))
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "shareCode_android",
                "shareCode",
                "shareCode",
                "InviteMember"

            )
        }

        // When the stored name is missing, ?.let yields null and the TextView shows nothing;
        // otherwise the name is passed through capitalFirst.
        cirecleName.text= SharedPreferencesManager.getSomeStringValue(requireActivity(),"home_circle_name")?.let {
            SharedPreferencesManager.capitalFirst(
                it)
        }
        cirecleNameShort.text= SharedPreferencesManager.getSomeStringValue(requireActivity(),"home_circle_name")?.let {
            SharedPreferencesManager.capitalFirst(
                it)
        }


        new_circle_name=view.findViewById(R.id.new_circle_name)
        create_new_circle=view.findViewById(R.id.create_new_circle)
        progressBar=view.findViewById(R.id.progressBar)

        SharedPreferencesManager.firebaseLog(
            requireActivity(),
            "AddMemberShare_android",
            "Invite People",
            "Circle",
            "Invite Screen AddMemberShare"
        )



        circleCode=view.findViewById(R.id.circle_code)
        circleCodeShort=view.findViewById(R.id.circle_code_wear)
        shareCode=view.findViewById(R.id.share_code)
        shareCodeShort=view.findViewById(R.id.share_code_wear)
        qrImage=view.findViewById(R.id.qrimageview)

        circleCode.text = home_circle_id
        // Starts the asynchronous short-code lookup. The next line runs before any response, so it
        // writes the still-empty s_code, and the callback replaces that text later.
        getShortCircles(requireActivity(),""+home_circle_id,circleCodeShort)
        circleCodeShort.text=s_code






        // Dismisses the sheet first and records the back event afterwards, while requireActivity
        // still refers to the host activity.
        close.setOnClickListener {
            this.dismiss()
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "back_android",
                "back",
                "back",
                "InviteMember"

            )
        }


        // The callback is tied to this fragment's lifecycle, and while it is registered a back
        // press restarts MainActivity and finishes the host activity instead of only closing the
        // sheet.
        requireActivity().onBackPressedDispatcher?.addCallback(this, // LifecycleOwner
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val startMain = Intent(
                        requireActivity(),
                        MainActivity::class.java
                    )
                    startActivity(startMain)
                    requireActivity().finish()
                }
            }
        )


        // Validation and plan checks run whether or not the device is online; the connectivity
        // check only decides whether the event is logged.
        create_new_circle.setOnClickListener {
            if(SharedPreferencesManager.checkForInternet(requireActivity())){
                SharedPreferencesManager.firebaseLog(
                    requireActivity(),
                    "createCircleButton_android",
                    "New Circle",
                    "Circle",
                    "Create Circle Button SlideMenu InviteCircle"
                )
            }
            // Names with fewer than 3 characters are rejected with a toast, so "ab" stops here and
            // "abc" goes on to the plan checks.
            if (new_circle_name.text.length < 3) {
                Toast.makeText( requireActivity(), requireActivity().getString(R.string.minimumletter), Toast.LENGTH_SHORT).show()
            } else {

                // Platinum is checked first, then gold, and either one allows creation without
                // looking at the stored circle count.
                if(SharedPreferencesManager.getBooleanValue(requireContext(), "is_platinum_user")){
                    // for platinum user
                    if(circleType.equals("personal")) {
                        createCircle(new_circle_name.text.toString())
                    }
                }else if(SharedPreferencesManager.getBooleanValue(requireContext(), "is_gold_user")){
                    if(circleType.equals("personal")) {
                        createCircle(new_circle_name.text.toString())
                    }


                }else{
                    // Free users may create while the stored count is 0 or 1. With a count of 1, a
                    // success raises it to 2, and the next attempt opens showPremium instead.
                    if(SharedPreferencesManager.getIntValue(requireContext(), "iap_circle_count")<=1){

                        if(circleType.equals("personal")) {
                            createCircle(new_circle_name.text.toString())

                        }
                    }else{
                        showPremium()
                    }

                }
            }
        }

        // Configures circle_dialog once per view creation with a transparent window background, no
        // title and back-button cancel; it is shown later from createCircle.
        val circleDialogBinding = binding.root
        circle_dialog = Dialog(requireActivity())
        circle_dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        circle_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        circle_dialog.setCancelable(true)
        circle_dialog.setContentView(circleDialogBinding)

        // Leaves the flow entirely, opening MainActivity with the extra intents=circles and
        // finishing the current activity.
        binding.noExit.setOnClickListener {
            circle_dialog.dismiss()
            val startMain = Intent(
                requireActivity(),
                MainActivity::class.java
            )
            startMain.putExtra("intents", "circles")
            startActivity(startMain)
            requireActivity().finish()
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "noExit_android",
                "noExit",
                "noExit",
                "InviteCircle"

            )

        }
        // Closes the dialog so the user stays on the sheet to add another circle, but a free user
        // already over the count limit is sent to showPremium.
        binding.yesMore.setOnClickListener {
            circle_dialog.dismiss()
            if(SharedPreferencesManager.getBooleanValue(requireContext(), "is_platinum_user")){
                // for platinum user
            }else if(SharedPreferencesManager.getBooleanValue(requireContext(), "is_gold_user")){
            }else{
                if(SharedPreferencesManager.getIntValue(requireContext(), "iap_circle_count")<=1){
                    circle_dialog.dismiss()
                }else{
                    showPremium()
                }
            }

            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "yesMore_android",
                "yesMore",
                "yesMore",
                "InviteCircle"

            )
        }
        if(!SharedPreferencesManager.getBooleanValue(requireActivity(), "is_paid_safe")) {
            if (SharedPreferencesManager.getBooleanValue(requireActivity(), "add_member_native")) {

            }
        }
        // Runs after circleCode has been set from the saved id, so the QR image encodes that full
        // code.
        generateQr()

        return view
    }

    /**
     * Builds a non-cancelable upgrade dialog, so only its buttons or the key listener below can
     * close it.
     */
    @SuppressLint("MissingInflatedId")
    fun showPremium(){
        val premiumDialog = Dialog(requireActivity())
        premiumDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        premiumDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        premiumDialog.setCancelable(false)
        premiumDialog.setContentView(R.layout.iap_dialog)
        premiumDialog.show()
        val premium_txt = premiumDialog.findViewById<CardView>(R.id.upgrade_to_premium)
        val close = premiumDialog.findViewById<ImageView>(R.id.close)
        val continue_w_ads = premiumDialog.findViewById<CardView>(R.id.continue_with_ads)

        // The stored flag controls whether the continue-with-ads option appears at all.
        if (SharedPreferencesManager.getBooleanValue(
                requireActivity(),
                "continue_with_ads_button_status"
            )) {
            continue_w_ads.visibility = View.VISIBLE
        } else {
            continue_w_ads.visibility = View.GONE
        }
        // Opens the purchase screen and then closes the dialog, leaving the sheet in place
        // underneath.
        premium_txt.setOnClickListener {
            val iap_intent = Intent(
                requireContext(), IAPPriceScreens::class.java
            )
            startActivity(iap_intent)
            premiumDialog.dismiss()
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "PremiumButton_android",
                "Selected Premium",
                "IAP",
                "Premium Button Click "

            )
        }
        // Dismisses both the sheet and the upgrade dialog, so cancelling the upgrade also closes
        // the sheet.
        close.setOnClickListener {

            this.dismiss()
            premiumDialog.dismiss()
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "CanceButton_android",
                "Canceled Premium",
                "IAP",
                "Premium Cancel Button Click "

            )
        }
        // An ad is requested only for users without is_paid_safe whose reward flag is set, and the
        // dialog closes in every case.
        continue_w_ads.setOnClickListener {

            if (!SharedPreferencesManager.getBooleanValue(
                    requireActivity(),
                    "is_paid_safe"
                )
            ) {
                if (SharedPreferencesManager.getBooleanValue(
                        requireActivity(),
                        "create_circle_reward_interstitial_status"
                    )
                ) {
                    // The unit id is read only after the reward flag has been checked, and the !!
                    // throws if that preference is absent.
                    val unit_id = SharedPreferencesManager.getSomeStringValue(
                        requireActivity(),
                        "create_circle_reward_interstitial_id"
                    )!!

                    // Passes a class and a null fragment, so loadAd's doIntent takes the class
                    // branch and opens MainActivity.
                    loadAd(unit_id, "create_circle_reward", MainActivity::class.java, null)
                }
            }

            premiumDialog.dismiss()
            SharedPreferencesManager.firebaseLog(
                requireActivity(),
                "ContinurwithadsButton_android",
                "Continurwithads Premium",
                "IAP",
                "Premium Continurwithads Button Click "

            )
        }

        // Reacting only to ACTION_UP makes a single back press act once; returning true consumes
        // it after MainActivity is started and the host is finished.
        premiumDialog.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                startActivity(
                    Intent(
                        requireActivity(),
                        MainActivity::class.java
                    )
                )
                requireActivity().finish()
                true
            } else false
        }
    }



    /**
     * Shows the progress indicator first, and every outcome branch below, including the
     * short-token branch, hides it again.
     */
    private fun createCircle(circle_name: String) {
        progressBar.visibility = View.VISIBLE

        val tok:String=SharedPreferencesManager.getSomeStringValue(
            requireActivity(),
            "acc_token"
        )!!
        // A stored token of 10 characters or fewer is treated as unusable, so no request is sent
        // and a generic error is shown.
        if(tok.length>10){
            val retrofit = ApiClient.getClient()!!
            val apiService = retrofit.create(ApiInterface::class.java)
            val toke = "Token ${tok}"
            val post = ArrayMap<String, String>()
            post["circle_name"] = "" + circle_name
            post["circle_type"] = "" + circleType

            // The body is the map serialized as JSON, such as
            // {"circle_name":"Family","circle_type":"personal"} for the name Family.
            val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                JSONObject(post).toString()
            )

            val call: Call<CreateCircleData> = apiService.createCircle (
                token = toke, body
            )!!
            call.enqueue(object : Callback<CreateCircleData> {
                override fun onResponse(call: Call<CreateCircleData>, response: Response<CreateCircleData>) {
                    // The response can arrive after the fragment has been detached, and
                    // requireActivity would throw then, so the callback returns early.
                    if (!isAdded) return
                    // Any status other than 200, including other 2xx codes, takes this branch, so
                    // the success branch below is reached only on exactly 200.
                    if(response.code()!=200){
                        progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(requireActivity(), getString(R.string.please_enter_circle_name))

                    }else if (response.isSuccessful) {
                        if(!(SharedPreferencesManager.checkForInternet(requireActivity()))){
                            SharedPreferencesManager.noInternet(requireActivity())

                        }
                        // Clears the input and shows circle_dialog so the user can choose between
                        // adding more circles and leaving.
                        new_circle_name.setText("")
                        Toast.makeText(requireActivity(),getString(R.string.circle_added_successfully), Toast.LENGTH_SHORT).show()
                        circle_dialog.show()
                        progressBar.visibility = View.GONE
                        var new_circle_count=SharedPreferencesManager.getIntValue(requireContext(), "iap_circle_count")
                        new_circle_count++
                        SharedPreferencesManager.setIntValue(requireContext(), "iap_circle_count",new_circle_count)
                    }
                }

                // A transport failure is logged as an event, a generic error is shown and the
                // indicator is hidden, and the stored count is left unchanged.
                override fun onFailure(call: Call<CreateCircleData>, t: Throwable) {
                    if (!isAdded) return
                    SharedPreferencesManager.firebaseLog(
                        requireActivity(),
                        "createCircle_fail_android",
                        "createCircle",
                        "createCircle",
                        "InviteCircle"

                    )
                    SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))
                    progressBar.visibility = View.GONE
                }
            })
        }else{
            SharedPreferencesManager.noFail(requireActivity(), getString(R.string.somthing_wrong))

            progressBar.visibility = View.GONE

        }
    }

    /**
     * Sets the home_visible flag to false before calling super, each time this fragment resumes.
     */
    override fun onResume() {
        SharedPreferencesManager.setBooleanValue(requireActivity(),"home_visible",false)
        super.onResume()
    }
    /**
     * Skips codes with fewer than 4 non-blank characters. Otherwise it encodes a 512 by 512 bit
     * matrix and copies it one pixel at a time into an RGB_565 bitmap, set bits black and clear
     * bits white.
     */
    private fun generateQr() {
        val length_code = circleCode.text
        if(length_code.trim().length<4){
            return
        }
        val writer = QRCodeWriter()
        try {
            val circle_code=circleCode.text as String
            val bitMatrix = writer.encode(circle_code, BarcodeFormat.QR_CODE, 512, 512)
            val width = bitMatrix.width
            val height = bitMatrix.height
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            qrImage.setImageBitmap(bmp)
        } catch (e: WriterException) {
            e.printStackTrace()
        }
    }

    /**
     * Posts circle_code to the short-code endpoint. On a 200 response it stores the short code in
     * s_code and writes it to codeView; other statuses go to ErrorUtils.parseError.
     */
    private fun getShortCircles(contexts: Context, length_code:String,codeView:TextView) {
        val tok=SharedPreferencesManager.getSomeStringValue(
            requireActivity(),
            "acc_token"
        )
        val retrofit = ApiClient .getClient()!!
        val apiService = retrofit.create(ApiInterface::class.java)
        val toke = "Token $tok"
        val post = ArrayMap<String, String>()
        post["circle_code"] = "" + length_code
        val body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
            JSONObject(post).toString()
        )

        val call: Call<ShortCodeCircleData> = apiService.getCircleShortCode (
            token = toke, body
        )!!
        call.enqueue(object : Callback<ShortCodeCircleData> {
            override fun onResponse(call: Call<ShortCodeCircleData>, response: Response<ShortCodeCircleData>) {
                // Guards against a response arriving after the fragment is detached, as
                // createCircle does.
                if (!isAdded) return
                if(response.code()!=200){
                    ErrorUtils.parseError(response, requireActivity())
                }else if (response.isSuccessful) {
                    val data = response.body()
                    // Both !! operators throw if the 200 response has no body or no data object.
                    val dat=data!!.data!!
                    s_code=dat.circleShortCode!!
                    codeView.text=""+s_code


                }
            }

            // A network failure is ignored, so codeView keeps its earlier, empty text.
            override fun onFailure(call: Call<ShortCodeCircleData>, t: Throwable) {
            }
        })
    }

    /**
     * Passes the activity twice together with the ad unit and view name, and the AdLoadFail
     * callback decides where navigation goes.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?){
        SharedPreferencesManager.showInterstitial(
            requireActivity(),
            requireActivity(),
            adUnitId,
            viewName,
            "After Circle Added",
            object : SharedPreferencesManager.AdLoadFail {
                // A non-null fragment always opens MainActivity, whatever the fragment is;
                // otherwise a non-null class is started; with both null nothing is opened.
                override fun doIntent() {
                    if (adCloseFragment != null){
                        val mainActivity =
                            Intent(
                                requireActivity(),
                                MainActivity::class.java
                            )
                        startActivity(mainActivity)
                    }else if (adCloseIntent != null){
                        val mainActivity =
                            Intent(
                                requireActivity(),
                                adCloseIntent
                            )
                        startActivity(mainActivity)
                    }
                }

            }
        )
    }
    /**
     * The dialog exists by this point, so its window can take the DialogAnimation style; the !!
     * operators throw if either one is missing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog!!.window!!.attributes.windowAnimations = R.style.DialogAnimation
    }
    /**
     * Holds one circle's display data: an image as an Int, the circle's name, code, creator and
     * type.
     */
    data class ItemsViewModel(
        val image: Int,
        val circle_name:String,
        val circle_code: String,
        val created_by: String,
        val circleType: String,
    )
}
