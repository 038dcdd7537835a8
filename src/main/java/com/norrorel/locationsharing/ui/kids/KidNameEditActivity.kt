/*
 * Shows one kid's profile from the intent extras and lets the user rename the kid, replace the
 * kid's picture, or remove the kid from a circle. Each change is a Retrofit call whose
 * Authorization header is "Token " plus the stored acc_token. onCreate loads the picture with
 * Glide, wires the click handlers, registers the crop launcher, and requests the parent list that
 * fills the RecyclerView. A picture change runs in order: tap, camera permission, cropper, getFile
 * copying the crop into featured_image, then updateProfilePicture uploading it. A successful
 * rename, upload or removal sets RESULT_OK with "position" plus one change-specific extra, then
 * finishes.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.kids

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.options
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityKidNameEditBinding
import com.norrorel.locationsharing.databinding.EditNameLayoutBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.KidProfilePicUpdateResponse
import com.norrorel.locationsharing.ui.apis.models.KidProfileUpdateResponse
import com.norrorel.locationsharing.ui.circles.ScanQRCode

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * onCreate reads the extras kid_name, kid_username and kid_circle_code with !!, so a caller that
 * omits them makes onCreate or the matching click handler throw a NullPointerException.
 */
class KidNameEditActivity : AppCompatActivity() {

    /**
     * This is the same list instance handed to ParentAdapter in onCreate, so rows appended by
     * getParentsList appear once the adapter is reattached.
     */
    var parentList = ArrayList<ParentAdapter.ItemsViewModel>()
    lateinit var adapter: ParentAdapter
    lateinit var user: ParentResponse

    private lateinit var mList: ArrayList<KidsAdapter.ItemsViewModel>
    private lateinit var binding: ActivityKidNameEditBinding
    /**
     * Passed with the CAMERA request and matched in onRequestPermissionsResult to pick out that
     * request's result.
     */
    private val requestCodeCameraPermission = 1001
    /**
     * Assigned in onCreate; the picture click listener and the permission callback can only run
     * after that assignment.
     */
    private lateinit var imageCropLauncher: ActivityResultLauncher<CropImageContractOptions>
    /**
     * Re-inflated on every tap of the name row, so it always refers to the dialog currently shown.
     */
    lateinit var binding3: EditNameLayoutBinding

    lateinit var parentRecyclerView: RecyclerView
    var imageBody: MultipartBody.Part? = null
    var picturePath = "null"
    /**
     * Assigned by the crop callback just before updateProfilePicture reads it; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var featured_image: File

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKidNameEditBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(findViewById(R.id.toolbar))
        // Starts KidsList without calling finish, so this activity stays on the back stack
        // underneath it.
        binding.customToolbar.okButton.setOnClickListener {
            val intent = Intent(this, KidsList::class.java)

            startActivity(intent)
        }



        parentRecyclerView = binding.parentListRecyclerview
        parentRecyclerView?.itemAnimator = DefaultItemAnimator()

        // Set the adapter directly
        adapter = ParentAdapter(parentList, this)
        parentRecyclerView.adapter = adapter

        // Defaults to -1 when the caller sends no position; the value is only echoed back in
        // result intents so the caller can find its row.
        val position = intent.getIntExtra("position", -1)
        val kid_name = intent.getStringExtra("kid_name")
        val kid_username = intent.getStringExtra("kid_username")
        val kid_profilepic = intent.getStringExtra("kid_profilepic")
        val kid_circle_code = intent.getStringExtra("kid_circle_code")



        // Stores the picture URL from the extras under "kidprofilepic"; the picture click stores
        // it again before cropping starts.
        SharedPreferencesManager.setSomeStringValue(applicationContext, "kidprofilepic", kid_profilepic);


        try {
            // Turning off both disk and memory caching makes every load go back to the source
            // instead of showing a stored copy of an older picture.
            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)

            val requestBuilder: RequestBuilder<Drawable> = Glide.with(this)
                .load("" + kid_profilepic)
                .apply(requestOptions).circleCrop()

            requestBuilder.into(binding.profileImageView)
        } catch (e: Exception) {
        }

        binding.profileImageView.setOnClickListener {

            SharedPreferencesManager.setSomeStringValue(applicationContext, "kidprofilepic", kid_profilepic);

            // Without the CAMERA grant, a tap only requests the permission;
            // onRequestPermissionsResult then opens the cropper if it is granted.
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                askForCameraPermission()
            } else {
                imageCropLauncher.launch(options {
                    // 16:16 is a 1:1 ratio, so the crop is square, which suits the circleCrop
                    // display.
                    setAspectRatio(16, 16)
                })
            }
        }

        // Registered during onCreate, before the activity starts, as the Activity Result API
        // requires; the callback receives the cropper's outcome.
        imageCropLauncher =
            registerForActivityResult(CropImageContract()) { result ->
                if (result.isSuccessful) {
                    // originalUri and uriContent are forced with !!, so a successful result must
                    // carry both.
                    Toast.makeText(applicationContext,result.originalUri!!.path,Toast.LENGTH_SHORT).show()
                    // Copies the cropped content URI into app storage, because the multipart
                    // upload needs a real File.
                    featured_image = getFile(applicationContext, result.uriContent!!)
                    updateProfilePicture(kid_username!!,position)

                } else {

                    Toast.makeText(applicationContext,result.error?.message,Toast.LENGTH_SHORT).show()

                }


            }

        // kid_name is forced non-null here, so the extra must be present for the screen to open.
        binding.userNameProfile.text = SharedPreferencesManager.capitalFirst(kid_name!!)


        binding.userNameProfileLayout.setOnClickListener {


            // Each tap builds a new binding and Dialog, so a dismissed dialog is never reused.
            binding3 = EditNameLayoutBinding.inflate(layoutInflater)
            val view = binding3.root
            val dialog = Dialog(this)
            // A transparent window background leaves only the inflated layout's own drawing
            // visible.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(view)
            // Pre-filled from the kid_name extra. A successful save finishes the activity, so the
            // dialog never reopens with a stale name.
            binding3.newName.text =
                Editable.Factory.getInstance().newEditable(
                    kid_name
                )

            binding3.save.setOnClickListener {
                val editTexValue = binding3.newName.text
                // The name must be at least 3 characters: "Al" (2) is rejected with name_error,
                // and "Ali" (3) is accepted. Spaces count toward the length.
                if (editTexValue.length > 2 ) {
                    // Connectivity is checked before dismissing, so the dialog stays open with the
                    // typed text when the device is offline.
                    if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                        dialog.dismiss()
                        editName(applicationContext,binding3.newName.text.toString(),kid_username!!,position)
                    } else {
                        SharedPreferencesManager.noInternet(applicationContext)
                    }
                } else {
                    SharedPreferencesManager.noFail(applicationContext, getString(R.string.name_error))
                }
            }

            dialog.show()
        }



        // Requested once per onCreate. The callback appends to parentList, so a second call would
        // duplicate the rows.
        getParentsList(applicationContext,kid_username!!)





        binding.removeKid.setOnClickListener {
            Toast.makeText(applicationContext,"Click",Toast.LENGTH_SHORT).show()
            // The removal needs both the circle code and the username extras; either one missing
            // throws here.
            removeKid(kid_circle_code!!,kid_username!!,position)
        }



    }


    /**
     * Sends the JSON body {"name":…, "username":…} to kidProfileUpdate and shows the progress bar
     * until a response or failure hides it.
     */
    private fun editName(context: Context, name: String,username: String,position: Int) {
        binding!!.progressBar.visibility = View.VISIBLE
        val acc_token = SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val retrofit = ApiClient.getClient()
        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        // JSONObject built from the map gives a body such as
        // {"name":"Ali","username":"<kid_username>"}.
        val jsonParams = ArrayMap<String, String>()
        jsonParams["name"] = name
        jsonParams["username"] = username

        val body3 = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )



        val call = apiInterface.kidProfileUpdate("Token $acc_token", body3)


        call!!.enqueue(object : Callback<KidProfileUpdateResponse> {
            override fun onResponse(
                call: Call<KidProfileUpdateResponse>,
                response: Response<KidProfileUpdateResponse>
            ) {
                // Only status 200 counts as success. Any other code, including another 2xx such as
                // 201, goes to the else branch and is reported as an error.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // The label is updated before the result is set, though the screen
                            // closes right after.
                            binding!!.userNameProfile.text =
                                SharedPreferencesManager.capitalFirst(name)

                            SharedPreferencesManager.yesSuccess(
                                this@KidNameEditActivity,
                                "Updated Successfully",
                                "kid_editname_update_interstitial_status",
                                "kid_editname_update_interstitial_id"
                            )

                            // The caller receives the position and new_name extras so it can
                            // update that row without reloading; finish then closes this screen.
                            val resultIntent = Intent()
                            resultIntent.putExtra("position", position)
                            resultIntent.putExtra( "new_name", name)
                            setResult(RESULT_OK, resultIntent)
                            finish()
                            binding.progressBar.visibility = View.GONE
                        }
                    }

                    else -> {
                        binding.progressBar.visibility = View.GONE
                        // The parsed server error text is appended after the generic
                        // somthing_wrong message.
                        val error = ErrorUtils.parseError(
                            response,
                            applicationContext
                        )
                        SharedPreferencesManager.noFail(
                            this@KidNameEditActivity,
                            getString(R.string.somthing_wrong) + error
                        )
                    }
                }//End of Switch
            }

            override fun onFailure(call: Call<KidProfileUpdateResponse>, t: Throwable) {
    // Something else happened, like a timeout or connectivity issue
                    SharedPreferencesManager.noFail(
                        applicationContext,
                        getString(R.string.somthing_wrong)
                    )
                binding.progressBar.visibility = View.GONE
            }
        })
    }

    /**
     * Posts {"username":…} to getParentList and, on status 200, appends one ParentAdapter row per
     * parent in data.parents.
     */
    private fun getParentsList(context: Context, username: String) {
        val Acc_Token = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val retrofit = ApiClient.getClient()
        val apiInterface = retrofit!!.create(ApiInterface::class.java)
        val jsonParams = ArrayMap<String, String>()
        jsonParams["username"] = "" + username

        val body3 = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        val call = apiInterface.getParentList("Token $Acc_Token", body3)
        call!!.enqueue(object : Callback<ParentResponse> {
            override fun onResponse(call: Call<ParentResponse>, response: Response<ParentResponse>) {
                when (response.code()) {
                    200 -> {

                        if (response.isSuccessful) {

                            // The body, data and parents are forced with !!, as are each parent's
                            // name, phone, user_profile_pic and email, so the server must send all
                            // of them. username is concatenated, so a null one becomes the text
                            // "null".
                            for ( i in response.body()!!.data!!.parents!!.indices) {
                                parentList.add(
                                    ParentAdapter.ItemsViewModel(
                                        "" + response.body()!!.data!!.parents!!.get(i).username,
                                        response.body()!!.data!!.parents!!.get(i).name!!,
                                        response.body()!!.data!!.parents!!.get(i).phone!!,
                                        response.body()!!.data!!.parents!!.get(i).user_profile_pic!!,
                                        response.body()!!.data!!.parents!!.get(i).email!!
                                    )
                                )
                            }

                            // Setting the same adapter again makes the RecyclerView drop its
                            // current views and rebind from parentList, which shows the appended
                            // rows.
                            parentRecyclerView.adapter = adapter




                        }
                    }

                    else -> {
                        // Here the parsed error is not shown; the isFinishing check keeps the
                        // dialog off a screen that is closing.
                        ErrorUtils.parseError(response, applicationContext)
                        if (!this@KidNameEditActivity.isFinishing)
                            SharedPreferencesManager.noFail(
                                this@KidNameEditActivity,
                                getString(R.string.somthing_wrong)
                            )


                    }
                }
            }
            override fun onFailure(call: Call<ParentResponse>, t: Throwable) {
                if (!this@KidNameEditActivity.isFinishing)
                    SharedPreferencesManager.noFail(
                        this@KidNameEditActivity,
                        getString(R.string.somthing_wrong)
                    )

            }
        })
    }





    /**
     * Uploads featured_image as the multipart part "profile_pic", under the file's own name,
     * together with a text/plain username part, through kidProfilePicUpdate.
     */
    private fun updateProfilePicture(username: String,position: Int) {
        binding.progressBar.visibility = View.VISIBLE
        // exists() is false when getFile's copy failed, since createFileFromStream deletes a
        // partial file. In that case "Update Failed" is shown and no request is sent.
        if (picturePath != null && featured_image.exists()) {
            val fileReqBody = RequestBody.create(MediaType.parse("multipart/form-data"), featured_image)
            val part = MultipartBody.Part.createFormData("profile_pic", featured_image.name, fileReqBody)
            val userPart = RequestBody.create(MediaType.parse("text/plain"), username)

            val acc_token = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
            val retrofit = ApiClient.getClient()
            val apiInterface = retrofit!!.create(ApiInterface::class.java)

            val call = apiInterface.kidProfilePicUpdate("Token $acc_token", part, userPart)

            call!!.enqueue(object : Callback<KidProfilePicUpdateResponse> {
                override fun onResponse(call: Call<KidProfilePicUpdateResponse>, response: Response<KidProfilePicUpdateResponse>) {
                    // Unlike editName, any 2xx status counts as success here.
                    if (response.isSuccessful) {
                        binding.progressBar.visibility = View.GONE
                        // A 2xx response whose body or data is null is treated as a failure, with
                        // the progress bar already hidden.
                        val updatedProfileData = response.body()?.data
                        if (updatedProfileData != null) {
                            val updatedProfilePicUrl = updatedProfileData.user.userProfilePic

                            // The caller receives position and updated_profile_pic_url; the toast
                            // and the Glide load below still run while the activity finishes.
                            val resultIntent = Intent()
                            resultIntent.putExtra("position", position)
                            resultIntent.putExtra("updated_profile_pic_url", updatedProfilePicUrl)
                            setResult(RESULT_OK, resultIntent)
                            finish()

                            Toast.makeText(applicationContext, "Updated Successfully", Toast.LENGTH_LONG).show()
                            Log.v("android", "Updated profile picture URL: $updatedProfilePicUrl")

                            val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                            try {
                                val requestBuilder = Glide.with(applicationContext).load(updatedProfilePicUrl).apply(requestOptions)
                                requestBuilder.into(binding.profileImageView)
                            } catch (e: Exception) {
                                Log.e("Glide", "Error loading profile image", e)
                            }
                        } else {
                            Toast.makeText(applicationContext, "Update Failed", Toast.LENGTH_LONG).show()
                        }
                    } else {
                        binding.progressBar.visibility = View.GONE
                        Toast.makeText(applicationContext, "Update Failed", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onFailure(call: Call<KidProfilePicUpdateResponse>, t: Throwable) {
                    Log.e("TAG", "Failed to update profile picture", t)
                    Toast.makeText(applicationContext, "Failed", Toast.LENGTH_LONG).show()
                    binding.progressBar.visibility = View.GONE
                }
            })
        } else {
            binding.progressBar.visibility = View.GONE
            Toast.makeText(applicationContext, "Update Failed", Toast.LENGTH_LONG).show()
        }
    }


    /**
     * The copy goes to filesDir/<display name>, and File(...).name keeps only the last path
     * segment, so "a/b.jpg" becomes "b.jpg". An earlier file with the same name is overwritten.
     * queryName runs before the try, so its exceptions leave this method. Copy errors are only
     * logged and the File is still returned, so callers check exists().
     */
    @Throws(IOException::class)
    fun getFile(context: Context, uri: Uri): File {
        val destinationFilename =
            File(context.filesDir.path + File.separatorChar + File(queryName(context, uri)).name)
        try {
            // use closes the input stream. A null stream fails at ins!!, and the catch below
            // handles that.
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
        return destinationFilename
    }

    /**
     * Copies the stream into destination in 4096-byte chunks. On any exception it deletes
     * destination, so no partial file is left behind. The caller owns ins and closes it.
     */
    fun createFileFromStream(ins: InputStream, destination: File?) {
        try {
            FileOutputStream(destination).use { os ->
                val buffer = ByteArray(4096)
                var length: Int
                // The also assigns length before the comparison. read returns -1 at end of stream,
                // which ends the loop.
                while (ins.read(buffer).also { length = it } > 0) {
                    os.write(buffer, 0, length)
                }
                os.flush()
            }
        } catch (ex: Exception) {
            Log.e("Save File", "" + ex.message)
            ex.printStackTrace()
            destination?.delete()
        }
    }
    /**
     * Posts {"circle_code":…, "username":…} to removeMember, using the kid's username as the
     * member to remove.
     */
    private fun removeKid(circle_code: String, user_id: String,position: Int) {
        val Acc_Token =
            SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val retrofit = ApiClient.getClient()
        val apiInterface = retrofit!!.create(ApiInterface::class.java)

        val jsonParams = ArrayMap<String, String>()

        jsonParams["circle_code"] = "" + circle_code
        jsonParams["username"] = "" + user_id
        val body3 = RequestBody.create(
            MediaType.parse("application/json; charset=utf-8"),
            JSONObject(jsonParams).toString()
        )
        val call = apiInterface.removeMember("Token $Acc_Token", body3)



        call!!.enqueue(object : Callback<StatusSuccess> {
            override fun onResponse(call: Call<StatusSuccess>, response: Response<StatusSuccess>) {

                // Called for every response, including 200, before the status code is checked.
                ErrorUtils.parseError(response, applicationContext)
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            if (!this@KidNameEditActivity.isFinishing)
                                SharedPreferencesManager.yesSuccess(
                                    this@KidNameEditActivity,
                                    getString(R.string.remove_member),
                                    "remove_kid_interstitial_status",
                                    "remove_kid_interstitial_id"
                                )
                            if (::mList.isInitialized)
                                mList.removeAt(intent.getIntExtra("position", -1))


                            // The caller gets position plus removed=true before this screen
                            // finishes.
                            val resultIntent = Intent()
                            resultIntent.putExtra("position", position)
                            // The caller drops the row at "position".
                            resultIntent.putExtra("removed", true)
                            setResult(RESULT_OK, resultIntent)
                            finish()
                            binding.progressBar.visibility = View.GONE
                        }
                    }

                    else -> {
                        if (!this@KidNameEditActivity.isFinishing)
                            SharedPreferencesManager.noFail(
                                this@KidNameEditActivity,
                                getString(R.string.somthing_wrong)
                            )
                    }
                }
            }

            override fun onFailure(
                call: Call<StatusSuccess>,
                t: Throwable
            ) {
                // Logs a fixed analytics event with these identifiers before showing the generic
                // error.
                SharedPreferencesManager.firebaseLog(
                    context = this@KidNameEditActivity,
                    itemId = "removeMember_fail_android",
                    itemName = "removeMember",
                    contentType = "removeMember",
                    eventName = "CircleInfoAdapter"
                )
                if (!this@KidNameEditActivity.isFinishing)
                    SharedPreferencesManager.noFail(
                        this@KidNameEditActivity,
                        getString(R.string.somthing_wrong))
            }
        })
    }


    /**
     * The user's answer arrives in onRequestPermissionsResult with requestCodeCameraPermission.
     */
    private fun askForCameraPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.CAMERA),
            requestCodeCameraPermission
        )
    }


    /**
     * Reads DISPLAY_NAME from the first row of the provider's cursor. The provider must return a
     * cursor with at least one row and that column, or this throws, and the exception propagates
     * out of getFile.
     */
    private fun queryName(context: Context, uri: Uri): String {
        val returnCursor: Cursor = context.contentResolver.query(uri, null, null, null, null)!!
        val nameIndex: Int = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
        returnCursor.moveToFirst()
        val name: String = returnCursor.getString(nameIndex)
        returnCursor.close()
        return name
    }

    // Handle the result of camera permission request
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == requestCodeCameraPermission) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial
            // and shows the settings dialog.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // A grant goes on to the cropper, as a tap with the permission already granted does.
                imageCropLauncher.launch(options { setAspectRatio(16, 16) })
            } else {
                showAlertDialog()
            }
        }
    }

    /**
     * Builds the dialog from styled TextViews for the title and message, with one positive button
     * that opens this app's details page in system settings.
     */
    private fun showAlertDialog() {
        val builder = AlertDialog.Builder(this)
        val title = TextView(this)
        title.text = title.resources.getString(R.string.app_name)
        title.setTextColor(ContextCompat.getColor(title.context, R.color.blue))
        title.textSize = 18f
        title.typeface = ResourcesCompat.getFont(title.context, R.font.proximanovasemibold)
        title.setPadding(40, 30, 40, 10)
        val message = TextView(this)
        message.text = message.resources.getString(R.string.camera_permission_denied)
        message.setTextColor(ContextCompat.getColor(message.context, R.color.black))
        message.textSize = 14f
        message.typeface = ResourcesCompat.getFont(message.context, R.font.proximanovasemibold)
        message.setPadding(40, 10, 40, 30)
        builder.setCustomTitle(title)
            .setView(message)
            .setPositiveButton(
                applicationContext.getString(R.string.open_settings)
            ) { dialog, which ->
                dialog.dismiss()
                // Open app settings
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The URI "package:<packageName>" points the settings screen at this app.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)
        val alertDialog = builder.create()
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        alertDialog.show()
        val primaryColor =
            ContextCompat.getColor(applicationContext, R.color.blue)
        val fontFamily = ResourcesCompat.getFont(this, R.font.proximanovabold)
        // Buttons exist only after show(), so the positive button is styled afterwards; the safe
        // calls cover a null button.
        val okButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        okButton?.setTextColor(primaryColor)
        okButton?.textSize = 14f
        okButton?.typeface = fontFamily
        okButton?.isAllCaps = false
    }

}
