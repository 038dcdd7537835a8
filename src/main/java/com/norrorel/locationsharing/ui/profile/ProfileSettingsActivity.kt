/*
 * Runs the profile settings screen: it shows the stored profile values, loads the user's circles,
 * and lets the user change the name, phone number and picture or delete the account. Every server
 * call builds a Retrofit service from ApiClient and sends "Token " plus the stored acc_token, then
 * reacts in an enqueued callback that hides binding.progressBar and reports the outcome. Name and
 * number edits go through a dialog, a length check and a connectivity check before editName or
 * editNumber posts JSON, and only an HTTP 200 writes the new value back to preferences and the
 * screen. A picture runs from the camera-permission check to imageCropLauncher, then getFile
 * copies the crop into filesDir and Update uploads it as multipart. imageCropLauncher is
 * registered inside onCreate, before the activity starts, which registerForActivityResult
 * requires.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.profile

import android.Manifest
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.app.ActivityManager
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.text.Editable
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.options
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.EditNameLayoutBinding
import com.norrorel.locationsharing.databinding.EditNumberLayoutBinding
import com.norrorel.locationsharing.databinding.ProfileSettingsBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.SplashScreen
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.CircleModel
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.ProfilePicResponse

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfileSettingsActivity : AppCompatActivity() {
    /**
     * Inflated at the start of onCreate; the dialogs and every network callback reach the progress
     * bar and profile fields through it.
     */
    lateinit var binding: ProfileSettingsBinding
    /**
     * Re-inflated each time a number dialog opens, from either editUserNumber or editPhoneNumber,
     * so a save listener always reads the dialog that is currently showing.
     */
    lateinit var binding2: EditNumberLayoutBinding
    /**
     * Re-inflated each time the name dialog opens, in the same way as binding2.
     */
    lateinit var binding3: EditNameLayoutBinding
    /**
     * Set from the layout in onCreate; getCircle attaches adapter to it once the circle list
     * arrives.
     */
    lateinit var circle_list : RecyclerView
    lateinit var adapter: CirclesProfileAdapter
    /**
     * Used by the profile-picture click and by onRequestPermissionsResult; both run only after
     * onCreate has assigned it.
     */
    private lateinit var imageCropLauncher: ActivityResultLauncher<CropImageContractOptions>
    /**
     * The adapter receives this same list, and getCircle clears and refills it, so the adapter
     * shows whatever the last successful response held.
     */
    val data = ArrayList<CirclesProfileAdapter.ItemsViewModel>()

    /**
     * Assigned from getFile, in the crop callback or in onActivityResult; Update reads it, and
     * reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var featured_image : File
    /**
     * Null until Update finds featured_image on disk and wraps it as the "profile_pic" form part.
     */
    var imageBody: MultipartBody.Part? = null
    var picturePath: String = "null"
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
    lateinit var finalUri: Uri

    private var adContainerView: FrameLayout? = null
    /**
     * Stays null unless AdaptiveBanner ran, which is why onDestroy calls destroy through ?.
     */
    private var adView_banner: AdView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ProfileSettingsBinding.inflate(layoutInflater)
        // The content view must be set from binding before any line below reads a view through it.
        setContentView(binding.root)

        SharedPreferencesManager.firebaseLog(this.applicationContext,"ProfileSettings_android","Manage Profile","Profile","Profile Settings Screen ProfileSettings")


        // The adapter is created here but not attached; getCircle sets it on the RecyclerView only
        // after a successful response.
        circle_list = binding.circlesProfile
        circle_list.itemAnimator = DefaultItemAnimator()
        adapter =  CirclesProfileAdapter(data,this@ProfileSettingsActivity)

        //getCircle
        if(SharedPreferencesManager.checkForInternet(this@ProfileSettingsActivity.applicationContext)){
            // Without a connection no request goes out and only the offline notice from noInternet
            // appears.
            getCircle(this@ProfileSettingsActivity.applicationContext)

        }else{
            SharedPreferencesManager.noInternet(this@ProfileSettingsActivity.applicationContext)
        }

        // ads
        if (!SharedPreferencesManager.getBooleanValue(this.applicationContext,"is_paid_safe")){
            SharedPreferencesManager.getBooleanValue(this.applicationContext,"profile_update_banner_status")
        }


        try {
            // Both caches are turned off, so a changed picture served under the same photoUrl is
            // fetched again instead of being drawn from an earlier cached copy.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
            // With this activity as its context, Glide ties the request to the activity's
            // lifecycle.
            Glide.with(this).load("" + SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"photoUrl")).apply(options).into(binding.userProfilePic);
        } catch (e: Exception) {

        }

        // Starts MainActivity but does not finish this activity, unlike backIcon and the system
        // back handler below.
        binding.navClose.setOnClickListener {
            this@ProfileSettingsActivity.startActivity(Intent(this@ProfileSettingsActivity.applicationContext, MainActivity::class.java))
        }



        // The four fields come straight from preferences; editName and editNumber later rewrite
        // the name and number keys and these views together.
        binding.userProfileName.setText(SharedPreferencesManager.capitalFirst("" + SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"gmail_name")))
        binding.userEmailProfile.setText("" +  SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"gmail_id"));
        binding.userNumberProfile.setText("" +  SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"mobile_number"));
        binding.userLocationProfile.setText("" +  SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"user_address"));

        val progressBar = binding.progressBar
        // Shown after getCircle has been enqueued; each getCircle callback hides it again.
        progressBar.visibility = View.VISIBLE;


        binding.backIcon.setOnClickListener {
            this@ProfileSettingsActivity.startActivity(Intent(this@ProfileSettingsActivity.applicationContext, MainActivity::class.java))
            // Finishing after the start removes this screen, so going back from MainActivity does
            // not return here.
            this@ProfileSettingsActivity.finish()
            SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"back_android","back","back","ProfileSettings")

        }

        binding.editUserNumber.setOnClickListener{
            // Opens the number dialog prefilled with the stored number; the dialog's save listener
            // validates the text and dismisses the dialog itself.
            SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"EditNumber_android","Change Number","Profile","Edit Number " + this@ProfileSettingsActivity.javaClass.simpleName)
            binding2 = EditNumberLayoutBinding.inflate(layoutInflater)
            val view: View = binding2.getRoot()
            val dialog = Dialog(this@ProfileSettingsActivity)
            // The transparent window background leaves only the inflated layout's own shapes
            // visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // Android requires requestWindowFeature before content is added, so this call must
            // stay above setContentView.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(view)
            // Editable.Factory wraps the stored string so the field opens already filled with the
            // current number.
            binding2.newName.text = Editable.Factory.getInstance()
                .newEditable(
                    "" + SharedPreferencesManager.getSomeStringValue(
                        this@ProfileSettingsActivity.applicationContext,
                        "mobile_number"
                    )
                )


            binding2.save.setOnClickListener {
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"numberSave_android","numberSave","numberSave","PrifileSettings")
                // Only text longer than 8 characters is sent; for example "12345678" (8) shows
                // number_error, while "123456789" (9) goes on to the connectivity check. Every
                // character counts, including spaces or a plus sign.
                if(binding2.newName.text.length > 8 ){
                    if (SharedPreferencesManager.checkForInternet(this@ProfileSettingsActivity.applicationContext)){
                        // Prefixing "" turns the Editable into a plain String for editNumber.
                        editNumber(this@ProfileSettingsActivity.applicationContext, "" + binding2.newName.text)
                    }else{
                        SharedPreferencesManager.noInternet(this@ProfileSettingsActivity.applicationContext)
                    }
                }else{
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.number_error))
                }
                // The dialog closes on every path, including rejected input, so the user has to
                // reopen it to try again.
                dialog.dismiss()
            }
            dialog.show()
        }

        // Registered with this activity as lifecycle owner and enabled from the start, so it
        // replaces the default back action: it opens MainActivity and finishes this screen, like
        // backIcon but without the log event.
        this@ProfileSettingsActivity.onBackPressedDispatcher.addCallback(this /* lifecycle owner */, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                this@ProfileSettingsActivity.startActivity(Intent(this@ProfileSettingsActivity.applicationContext, MainActivity::class.java))
                this@ProfileSettingsActivity.finish()
            }
        })


        binding.editUserProfile.setOnClickListener{
            SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"EditName_android","Rename User","Profile","Edit Name " + this@ProfileSettingsActivity.applicationContext.javaClass.simpleName)
            // A new binding and Dialog are created on every click, so nothing typed in an earlier
            // dialog is carried over.
            binding3 = EditNameLayoutBinding.inflate(layoutInflater)
            val view: View = binding3.getRoot()
            val dialog = Dialog(this@ProfileSettingsActivity)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(view)



            // Prefilled with the same capitalised name shown on the profile.
            binding3.newName.text = Editable.Factory.getInstance()
                .newEditable(
                    SharedPreferencesManager.capitalFirst(
                        "" + SharedPreferencesManager.getSomeStringValue(
                            this@ProfileSettingsActivity.applicationContext,
                            "gmail_name"
                        )
                    )
                )

            binding3.save.setOnClickListener {
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"nameSave_android","nameSave","nameSave","ProfileSettings")

                // Names need more than 2 characters: "Al" shows name_error, while "Ann" goes on to
                // the connectivity check.
                if(binding3.newName.text.length > 2 ){
                    if (SharedPreferencesManager.checkForInternet(this@ProfileSettingsActivity.applicationContext)){
                        // The text is sent exactly as typed; capitalFirst only affects how
                        // editName displays it afterwards.
                        editName(this@ProfileSettingsActivity.applicationContext, "" + binding3.newName.text)
                    }else{
                        SharedPreferencesManager.noInternet(this@ProfileSettingsActivity.applicationContext)
                    }
                }else{
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,
                        this@ProfileSettingsActivity.applicationContext.getString(R.string.name_error)
                    )
                }
                dialog.dismiss()
            }
            dialog.show()
        }

        binding.editPhoneNumber.setOnClickListener{
            SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"EditNumber_android","Change Number","Profile","Edit Number " + this@ProfileSettingsActivity.applicationContext.javaClass.simpleName)
            // Same flow as editUserNumber, except that the field is not prefilled from
            // preferences.
            binding2 = EditNumberLayoutBinding.inflate(layoutInflater)
            val view: View = binding2.getRoot()
            val dialog = Dialog(this@ProfileSettingsActivity)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(view)


            binding2.save.setOnClickListener {
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"numberSave_android","numberSave","numberSave","PrifileSettings")
                // Same rule as the other number dialog: more than 8 characters, for example a
                // 9-character entry passes.
                if(binding2.newName.text.length > 8 ){
                    if (SharedPreferencesManager.checkForInternet(this@ProfileSettingsActivity.applicationContext)){
                        editNumber(this@ProfileSettingsActivity.applicationContext, "" + binding2.newName.text)
                    }else{
                        SharedPreferencesManager.noInternet(this@ProfileSettingsActivity.applicationContext)
                    }
                }else{
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,
                        this@ProfileSettingsActivity.applicationContext.getString(R.string.number_error)
                    )
                }
                dialog.dismiss()
            }
            dialog.show()
        }
        binding.userProfilePic.setOnClickListener {
            // Only CAMERA is checked here; the crop screen is launched directly when it is already
            // granted, and otherwise from onRequestPermissionsResult after the user grants it.
            val permission = Manifest.permission.CAMERA

            val grant = ContextCompat.checkSelfPermission(this, permission)
            if (grant != PackageManager.PERMISSION_GRANTED) {
                // Permission is not granted, request it
                askForCameraPermission()
            } else {
                // Permission already granted, proceed with your action
                imageCropLauncher.launch(
                    options {
                        // A 16:16 ratio reduces to 1:1, so the cropped picture is square.
                        setAspectRatio(16, 16)
                    }
                )
            }
        }

        binding.deleteAllLayout.setOnClickListener{
            SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"deleteCircle_android","deleteCircle","deleteCircle","PrifileSettings")
            // One listener serves both buttons and tells them apart by which.
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            // Connectivity is checked only after the user confirms, and the dialog
                            // is dismissed whether or not a request went out.
                            if (SharedPreferencesManager.checkForInternet(this@ProfileSettingsActivity.applicationContext)){
                                // deleteAccount clears the token only after the server confirms
                                // the deletion.
                                deleteAccount(this@ProfileSettingsActivity.applicationContext)
                            }else{
                                SharedPreferencesManager.noInternet(this@ProfileSettingsActivity.applicationContext)
                            }
                            dialog.dismiss()
                        }

                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                        }
                    }
                }

                // The custom TextView title lets the font, color and size be set, which setTitle
                // would not allow.
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                builder.setCustomTitle(
                    TextView(this).apply {
                        text = getString(R.string.delete_confirm)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        textSize = 18f
                        typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
                        // setPadding takes raw pixels, so this spacing changes with screen
                        // density.
                        setPadding(40, 30, 40, 10)
                    }
                )
                builder.setPositiveButton(getString(R.string.yes), dialogClickListener)
                builder.setNegativeButton(getString(R.string.no), dialogClickListener)

            // The dialog is created before show so its window background can be replaced first.
            val dialog = builder.create()

            dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg) // from drawable/


            // AlertDialog builds its buttons only while it is being shown, so getButton returns
            // null before this call; the ?. calls below rely on that order.
            dialog.show()

            // ** Style buttons after show() **
            val customColor = ContextCompat.getColor(this, R.color.blue)
            val typeface = ResourcesCompat.getFont(this, R.font.proximanovabold)

            // Both buttons get the same color, size and font, and isAllCaps is false so the yes
            // and no strings keep their own case.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                setTextColor(customColor)
                textSize = 16f
                this.typeface = typeface
                isAllCaps = false
            }

            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                setTextColor(customColor)
                textSize = 16f
                this.typeface = typeface
                isAllCaps = false
            }
        }

        // Handle the result of the image cropping
        imageCropLauncher = registerForActivityResult(CropImageContract()) { result ->
            if (result.isSuccessful) {
                // Copy the cropped image into a local file and upload it
                this@ProfileSettingsActivity.featured_image = getFile(applicationContext,result.uriContent!!)
                // getFile has already copied the crop into filesDir, synchronously and on this
                // thread, before Update checks whether featured_image exists.
                Update()
            } else {
                // Handle cropping errors
                Toast.makeText(applicationContext, result.error?.message, Toast.LENGTH_SHORT).show()
            }
        }

        if (!SharedPreferencesManager.getBooleanValue(this.applicationContext,"is_paid_safe")){
            if (SharedPreferencesManager.getBooleanValue(this.applicationContext,"profile_update_banner_status")){
                // The banner loads only when is_paid_safe is false and
                // profile_update_banner_status is true.
                AdaptiveBanner()
            }
        }
    }


    private fun Update() {
        var progressBar = binding.progressBar
        // Stays visible until onResponse or onFailure hides it.
        progressBar.visibility = View.VISIBLE;
        if (picturePath != null) {
            // A form part is built only when the copied file is on disk; otherwise imageBody is
            // sent as it stands.
            if (featured_image.exists()) {
                // Parsing any Media type file
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), featured_image)
                // The part is named "profile_pic" and carries the file name that getFile took from
                // the provider's display name.
                imageBody = MultipartBody.Part.createFormData("profile_pic", featured_image.name, requestBody)
            }
        }
        val myaccessToken = SharedPreferencesManager.getSomeStringValue(this.getApplicationContext(),"acc_token")
        val retrofit = ApiClient.getClient()
        // getClient returns a nullable Retrofit, and !! throws if it is null.
        val general_apis = retrofit!!.create(ApiInterface::class.java)
        val call = general_apis.ProfilePicUpdate("Token "+myaccessToken,imageBody)

        // ? explaining the above line:
        // This line is used to make an API call to update the user's profile picture.
        // It uses Retrofit's syntax to make the call.
        // It passes the user's access token and the image to be uploaded to the API.
        call!!.enqueue(object : Callback<ProfilePicResponse> {
            override fun onResponse(call: Call<ProfilePicResponse>, response: Response<ProfilePicResponse>) {
                // This function is called when the server responds.
                val request = call.request()
                // ErrorUtils.parseError receives every response, successful ones included, before
                // the status code is checked.
                ErrorUtils.parseError(response,this@ProfileSettingsActivity.applicationContext)
                //API response
                if (response.code() != 200) {
                    progressBar.visibility = View.GONE
                    Toast.makeText(
                        this@ProfileSettingsActivity.applicationContext,
                        "Update Failed",
                        Toast.LENGTH_LONG
                    ).show()
                } else {
                    // The progress bar is hidden here and in the other outcomes.
                    progressBar.visibility = View.GONE
                    Toast.makeText(
                        this@ProfileSettingsActivity.applicationContext,
                        "Updated Successfully",
                        Toast.LENGTH_LONG
                    ).show()
                    // The !! chain throws if the body, its data or its user is null, so a 200
                    // without those fields stops before the URL is stored.
                    Log.v("android","picccc"+response.body()!!.data!!.user!!.user_profile_pic)
                    //Save Value In Shared Preference
                    SharedPreferencesManager.setSomeStringValue(
                        this@ProfileSettingsActivity.applicationContext,
                        "photoUrl",
                        "" + response.body()!!.data!!.user!!.user_profile_pic
                    )
                    // The view is reloaded from the stored photoUrl, and with caching off Glide
                    // fetches the new picture instead of showing the old one.
                    try {
                        val options = RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true)
                        // Here Glide is given the application context, so this request is not tied
                        // to the activity's lifecycle.
                        Glide.with(this@ProfileSettingsActivity.applicationContext).load("" + SharedPreferencesManager.getSomeStringValue(this@ProfileSettingsActivity.applicationContext,"photoUrl")).apply(options).into(binding.userProfilePic);
                    } catch (e: Exception) {

                    }
                }
            }

            // Called for network errors and for responses that could not be converted, never for
            // an HTTP error status.
            override fun onFailure(call: Call<ProfilePicResponse>, t: Throwable) {
                // This function is called when the API call is not successful.
                Log.d("TAG", "onResponse: response code: retrofit: " + t.message)
                progressBar.visibility = View.GONE
                Toast.makeText(this@ProfileSettingsActivity.applicationContext, "Failed", Toast.LENGTH_LONG).show()
            }
        })
    }

    private fun getCircle(mContext: Context?) {
        val retrofit = ApiClient.getClient()
        val service = retrofit!!.create(ApiInterface::class.java)

        val accessToken = SharedPreferencesManager.getSomeStringValue(mContext, "acc_token")

        // Circles are fetched with the same "Token " header as the other calls.
        val circleListCall = service.getCircles("Token $accessToken")
        circleListCall!!.enqueue(object : Callback<CircleModel?> {
            override fun onResponse(call: Call<CircleModel?>, response: Response<CircleModel?>) {
                // Any status other than 200 hides the progress bar and shows the generic
                // something-wrong message.
                if (response.code() != 200) {
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                    binding.progressBar.visibility = View.GONE
                } else if (response.isSuccessful) {
                    // Clearing first keeps a repeated call from adding the same circles twice.
                    data.clear()

                    // Each circle becomes an ItemsViewModel holding the ic_tick drawable, its name
                    // and its code; for example a response with 3 circles adds 3 items.
                    for (item in 0 until response.body()!!.data!!.circles!!.size) {
                        data.add(
                            CirclesProfileAdapter.ItemsViewModel(
                                R.drawable.ic_tick,
                                "" + response.body()!!.data!!.circles!!.get(item).circle_name,""+ response.body()!!.data!!.circles!!.get(item).circle_code
                            )
                        )

                        // The adapter is attached inside the loop, so with zero circles the body
                        // never runs and the RecyclerView keeps no adapter.
                        circle_list.adapter = adapter
                    }
                    binding.progressBar.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<CircleModel?>, t: Throwable) {
                // Logs the failure as an analytics event before telling the user.
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"getCircles_fail_android","getCircles","getCircles","ProfileSettings")
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        
    }

    override fun onStop() {
        super.onStop()
    }


    private fun editName(mContext: Context?, name:String) {
        var progressBar = binding.progressBar
        progressBar.visibility = View.GONE;
        val myaccessToken = SharedPreferencesManager.getSomeStringValue(mContext,"acc_token")
        val retrofit = ApiClient.getClient()
        val general_apis = retrofit!!.create(ApiInterface::class.java)
        // JSONObject turns this map into the request body; for example the name "ann" becomes
        // {"name":"ann"}.
        val params: MutableMap<String, String?> = ArrayMap()
        params["name"] = "" + name
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(params).toString()
        )
        // editName and editNumber call the same editProfile endpoint and differ only in the JSON
        // key they send.
        val call = general_apis.editProfile("Token "+myaccessToken, body)

        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {
                // Hidden first, so every response path leaves the progress bar gone.
                binding.progressBar.visibility = View.GONE
                if (response.code() != 200) {
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                } else if (response.isSuccessful) {
                    // The raw name is stored, and capitalFirst is applied only when it is
                    // displayed, here and in onCreate.
                    SharedPreferencesManager.setSomeStringValue(this@ProfileSettingsActivity.applicationContext, "gmail_name", "" + name)
                    binding.userProfileName.setText(SharedPreferencesManager.capitalFirst("" + name));
                    // yesSuccess receives the activity itself, unlike noFail, together with a
                    // message and two preference key names.
                    SharedPreferencesManager.yesSuccess(this@ProfileSettingsActivity,"Updated Successfully","profile_edit_name_interstitial_status","profile_edit_name_interstitial_id")
                }
            }

            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"editProfile_fail_android","editProfile","editProfile","ProfileSettings")
                SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    private fun editNumber(mContext: Context?, number:String) {
        var progressBar = binding.progressBar
        progressBar.visibility = View.GONE;
        val myaccessToken = SharedPreferencesManager.getSomeStringValue(mContext,"acc_token")
        val retrofit = ApiClient.getClient()
        val general_apis = retrofit!!.create(ApiInterface::class.java)
        val params: MutableMap<String, String?> = ArrayMap()
        // A number such as "123456789" is sent as {"phone":"123456789"}.
        params["phone"] = "" + number
        val body: RequestBody = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(params).toString()
        )

        val call = general_apis.editProfile("Token "+myaccessToken, body)
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {
                binding.progressBar.visibility = View.GONE
                if (response.code() != 200) {
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                } else if (response.isSuccessful) {
                    // The number is stored and shown exactly as typed, with no formatting.
                    SharedPreferencesManager.setSomeStringValue(this@ProfileSettingsActivity.applicationContext, "mobile_number", "" + number)
                    binding.userNumberProfile.setText("" + number)
                    // Unlike editName, the success message here comes from a string resource.
                    SharedPreferencesManager.yesSuccess(this@ProfileSettingsActivity,getString(R.string.update_success),"profile_edit_number_interstitial_status","profile_edit_number_interstitial_id")
                }
            }

            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"editProfile_fail_android","editProfile","editProfile","ProfileSettings")
                SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    private fun deleteAccount(mContext: Context) {
        val accessToken = SharedPreferencesManager.getSomeStringValue(mContext, "acc_token")
        val retrofit = ApiClient.getClient()
        val service = retrofit!!.create(ApiInterface::class.java)
        // No progress bar is shown for this request, but each callback still sets it to GONE.
        val call = service.deleteAccount("Token $accessToken")
        call!!.enqueue(object : Callback<StatusSuccess?> {
            override fun onResponse(call: Call<StatusSuccess?>, response: Response<StatusSuccess?>) {
                if (response.code() != 200) {
                    binding.progressBar.visibility = View.GONE
                    SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
                } else if (response.isSuccessful) {
                    binding.progressBar.visibility = View.GONE
                    // Clearing preferences removes acc_token and the stored profile values before
                    // the splash screen starts.
                    SharedPreferencesManager.clearAll(this@ProfileSettingsActivity.applicationContext)
                    val intent = Intent(this@ProfileSettingsActivity.applicationContext, SplashScreen::class.java)
                    // NEW_TASK together with CLEAR_TASK starts SplashScreen in a fresh task and
                    // removes this screen and MainActivity, so back cannot return to the deleted
                    // account.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_CLEAR_TASK
                    startActivity(intent)
                    if ( this@ProfileSettingsActivity.applicationContext is Activity) {
                        (getApplicationContext() as Activity).finish()
                    }
                }
            }

            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                // Logs the failure as an analytics event, then hides the progress bar and shows
                // the generic error.
                SharedPreferencesManager.firebaseLog(this@ProfileSettingsActivity.applicationContext,"deleteAccount_fail_android","deleteAccount","deleteAccount","ProfileSettings")
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(this@ProfileSettingsActivity.applicationContext,getString(R.string.somthing_wrong))
            }
        })
    }

    class ClearAppDataTask(val context: Context) :
        AsyncTask<Void?, Void?, String>() {
        protected override fun onPreExecute() {
            super.onPreExecute()
        }

        protected override fun doInBackground(vararg params: Void?): String {
            try {
                if (19 <= Build.VERSION.SDK_INT) {
                    val act = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    act.clearApplicationUserData()
                } else {
                    val packageName = context.getPackageName()
                    Runtime.getRuntime().exec("pm clear $packageName")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }

        override fun onPostExecute(result: String) {
            super.onPostExecute(result)

        }
    }



    /**
     * Copies ins into destination in 4096-byte chunks. The loop stops when read returns -1 at end
     * of stream. ins is not closed here; getFile closes it through use. Errors are logged, not
     * rethrown, and a partial copy is deleted.
     */
    fun createFileFromStream(ins: InputStream, destination: File?) {
        try {
            FileOutputStream(destination).use { os ->
                val buffer = ByteArray(4096)
                var length: Int
                // The loop keeps going only while read returns a positive count, so a return of 0
                // or -1 ends the copy.
                while ((ins.read(buffer).also { length = it }) > 0) {
                    os.write(buffer, 0, length)
                }
                // Flushed inside use, which then closes the output stream even if a write throws.
                os.flush()
            }
        } catch (ex: Exception) {
            Log.e("Save File", "" + ex.message)
            ex.printStackTrace()
            // A null destination makes the FileOutputStream constructor throw, which lands here as
            // well.
            destination?.delete()
        }
    }
    private fun queryName(context: Context, uri: Uri): String {
        // !! throws if the provider returns no cursor. The Uri must come from a provider that
        // answers queries with at least one row and a DISPLAY_NAME column.
        val returnCursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        // Only the first row is read, and getString throws if the column index is -1 or the cursor
        // has no rows.
        returnCursor.moveToFirst()
        val name = returnCursor.getString(nameIndex)
        // The cursor is closed only on this path; an exception above skips the close.
        returnCursor.close()
        return name
    }
    fun getFile(context: Context, uri: Uri): File {
        val destinationFilename: File =
            File(context.filesDir, File(queryName(context, uri)).name)
        try {
            // use closes the input stream after the copy, and !! throws if openInputStream returns
            // null; the catch below logs that.
            context.contentResolver.openInputStream(uri).use { ins ->
                createFileFromStream(
                    ins!!,
                    destinationFilename
                )
            }
        } catch (ex: Exception) {
            Log.e("Save File", "" + ex.message)
            ex.printStackTrace()
        }
        // The destination is returned whether or not the copy succeeded; Update checks exists()
        // before it builds the upload part.
        return destinationFilename
    }



    private fun openDialog(){

        val builder = androidx.appcompat.app.AlertDialog.Builder(applicationContext)
        builder.setIcon(R.drawable.icon_premium)
        builder.setTitle("Choose your Image in...!!")
        val clickListener =
            DialogInterface.OnClickListener { dialog, option ->
                when (option) {
                    DialogInterface.BUTTON_NEUTRAL -> {
                        dialog.dismiss()
                    }
                    DialogInterface.BUTTON_POSITIVE -> {
                        pickFromCamera()
                        if (!checkPermission()) {
                            Toast.makeText(    this@ProfileSettingsActivity.applicationContext, "Allow all permissions", Toast.LENGTH_SHORT).show()
                            requestPermission()
                        }
                        dialog.dismiss()

                    }
                    DialogInterface.BUTTON_NEGATIVE -> {
                        pickFromGallery()
                        if (!checkPermission()) {
                            Toast.makeText(    this@ProfileSettingsActivity.applicationContext, "Allow all permissions", Toast.LENGTH_SHORT).show()
                            requestPermission()
                        }
                        dialog.dismiss()
                    }
                }
            }

        builder.setPositiveButton("Camera", clickListener)
        builder.setNegativeButton("Gallery", clickListener)
        builder.setNeutralButton("Cancel", clickListener)
        builder.create()
        builder.show()
    }

    /*
    * This is to take a picture with the camera
    * through activityResultLauncher
    */
    private fun pickFromCamera() {
        val imageCaptureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        activityResultLauncher.launch(imageCaptureIntent)

    }

    //**?** GALLERY OPEN
    private fun pickFromGallery() {
        val pickPhoto =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        pickPhoto.type = "image/*"
        val mimeTypes = arrayOf("image/jpeg", "image/png", "image/jpg")
        pickPhoto.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes)
        pickPhoto.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        startActivityForResult(pickPhoto, GALLERY_REQUEST_CODE)
    }

    //**?** PERMISSIONS for CAMERA
    private fun checkPermission(): Boolean {
        val result =  ContextCompat.checkSelfPermission(
           this@ProfileSettingsActivity.applicationContext,
            WRITE_EXTERNAL_STORAGE
        )
        val result1 =  ContextCompat.checkSelfPermission(
            this@ProfileSettingsActivity.applicationContext, READ_EXTERNAL_STORAGE
        )

        val result2 =  ContextCompat.checkSelfPermission(
            this@ProfileSettingsActivity.applicationContext, CAMERA
        )
        return (result == PackageManager.PERMISSION_GRANTED
                && result1 == PackageManager.PERMISSION_GRANTED
                && result2 == PackageManager.PERMISSION_GRANTED)
    }

    private fun requestPermission() {
        ActivityCompat.requestPermissions(
            this@ProfileSettingsActivity,
            arrayOf(
                READ_EXTERNAL_STORAGE,
                WRITE_EXTERNAL_STORAGE,
                CAMERA
            ),
            100
        )
    }

    private fun saveImage(image: Bitmap?, context:Context): Uri {
        var imageUri: Uri? = null
        try {
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val imagesFolder = File(context.cacheDir, "images")
            imagesFolder.mkdirs()

            val imageFileName = "captured_image_$timeStamp.png"
            val file = File(imagesFolder, imageFileName)
            val fos = FileOutputStream(file)

            image?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()

            // Generate Uri using FileProvider
            imageUri = FileProvider.getUriForFile(
                context.applicationContext,
                "com.norrorel.locationsharing.provider", // MUST match Manifest
                file
            )
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return imageUri!!
    }

    //**?** This code overrides the onActivityResult method, which is called when a user returns to an activity after using the gallery or camera.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a gallery result with RESULT_OK and a non-null intent is handled; any other request
        // code or a cancelled pick leaves the state unchanged.
        if (requestCode == GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            val selectedImage: Uri? = data.data
            if (selectedImage != null)
            {
                // path!! throws if the Uri has no path component.
                picturePath = selectedImage.path!!
                // The picked image is copied into filesDir and held in featured_image; unlike the
                // crop callback, this path does not call Update.
                featured_image =  getFile(applicationContext,selectedImage)

            }
        }
    }

    private fun askForCameraPermission() {
        // Asks for CAMERA alone, tagged with requestCodeCameraPermission, and the answer arrives
        // in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CAMERA),
            requestCodeCameraPermission
        )
    }
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results carrying any other request code fall through and only the super call runs.
        if (requestCode == requestCodeCameraPermission) {
            // An empty grantResults counts as a denial, which covers a request that was cancelled
            // before the user answered.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, proceed with your action
                imageCropLauncher.launch(
                    options {
                        // Same square 16:16 ratio as the direct launch in onCreate.
                        setAspectRatio(16, 16)
                    }
                )
            } else {
                // Permission denied, show a message to the user
                Toast.makeText(applicationContext, "Camera permission denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Property initializers run when the activity is constructed, so this value is set before any
     * method uses it, even though it is declared below them.
     */
    private val requestCodeCameraPermission = 1001

    override fun onDestroy() {
        // The banner is destroyed before super.onDestroy while this activity still exists.
        adView_banner?.destroy()
        super.onDestroy()
    }

    //function for adaptive banner ad
    private fun AdaptiveBanner() {
        // Called only from onCreate, after the paid and banner-status flags have been checked.
        adContainerView = binding.adaptiveBanner
        // Create an ad request.
        adView_banner = AdView(this.applicationContext)
        // The ad unit id comes from preferences, and !! throws if it is missing.
        adView_banner!!.adUnitId = SharedPreferencesManager.getSomeStringValue(this.applicationContext,"profile_update_banner_id")!!;
        // Clearing the container first means only one AdView is ever inside it.
        adContainerView!!.removeAllViews()
        adContainerView!!.addView(adView_banner)
        val adRequest = AdRequest.Builder().build()
        // The size is set before loadAd, because the Mobile Ads SDK needs both the ad unit id and
        // the size before it can load.
        adView_banner!!.setAdSize(adSize)
        // Start loading the ad in the background.
        adView_banner!!.loadAd(adRequest)
    }
    // Determine the screen width to use for the ad width.
    private val adSize: AdSize
        private get() {
            // Measures the whole display width rather than the container's width.
            val display = (windowManager.defaultDisplay)
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)

            val density = outMetrics.density

            val adWidthPixels = outMetrics.widthPixels.toFloat()


            // Pixels are converted to dp, because the adaptive size API expects a width in dp; for
            // example 1080 px at density 2.75 gives 392.7, which toInt truncates to 392.
            val adWidth = (adWidthPixels / density).toInt()
            // Returns an anchored adaptive banner size for the current orientation at that width.
            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(applicationContext, adWidth)
        }

    /**
     * Used by onActivityResult to recognise gallery results; it is set at construction like
     * requestCodeCameraPermission.
     */
    private val GALLERY_REQUEST_CODE = 1234
}
