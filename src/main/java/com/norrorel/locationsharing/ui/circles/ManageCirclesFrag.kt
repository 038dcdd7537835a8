/*
 * Shows and manages one location-sharing circle. On start it loads the circle's info and members
 * from the server, using the code from the "circle_code" intent extra or else the stored
 * "home_circle". The response fills the title, the created date, the circle code, the location
 * switch and the member list. It also starts a second request for the short code, and the QR image
 * is drawn once the load returns. The buttons then rename the circle, turn location sharing on or
 * off, leave or delete the circle, share either code or open the join sheet. Every request reads
 * "acc_token" from preferences and sends it as "Token <token>", most with a JSON body built from
 * an ArrayMap. Rename, leave, delete, sharing and the QR image all read the code currently in
 * circleCode, so they depend on the member load having filled that view.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.norrorel.locationsharing.ui.circles

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.collection.ArrayMap
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.bottomsheet.BottomSheetJoinCircleUtil
import com.norrorel.locationsharing.databinding.EditCircleNameBinding
import com.norrorel.locationsharing.databinding.ManageCirclesBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.apis.ApiClient
import com.norrorel.locationsharing.ui.apis.ApiInterface
import com.norrorel.locationsharing.ui.apis.StatusSuccess
import com.norrorel.locationsharing.ui.apis.models.CircleInfo
import com.norrorel.locationsharing.ui.apis.models.ErrorUtils
import com.norrorel.locationsharing.ui.apis.models.ShortCodeCircleData
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity

import java.text.ParseException
import java.text.SimpleDateFormat

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Response

/**
 * This is an AppCompatActivity despite the Frag name. Retrofit's enqueue delivers callbacks on the
 * Android main thread, which is why every callback below writes to binding views directly.
 */
class ManageCirclesFrag : AppCompatActivity() {
    /**
     * Backs the member list. The adapter holds this same list instance, so circleMembers clears
     * and refills it instead of replacing it.
     */
    val memebers_data = ArrayList<CircleInfoAdapter.ItemsViewModel>()
    /**
     * Built in onCreate before any request is sent, so every response can add rows to the list it
     * already holds.
     */
    lateinit var adapter: CircleInfoAdapter

    private lateinit var binding: ManageCirclesBinding
    /**
     * Re-inflated each time the rename dialog opens, so the save handler always reads the text
     * field of the dialog currently showing.
     */
    private lateinit var binding2: EditCircleNameBinding
    /**
     * Assigned only inside the internet check in onCreate. Offline it is never initialised, and
     * the shown code reads it only right after that assignment.
     */
    lateinit var circleCode: String
    /**
     * Holds the last short code returned by getShortCircles. It stays empty until that request
     * succeeds.
     */
    var s_code = ""
    /**
     * Changed only by yesSuccess, which sets "circles" when it navigates to MainActivity without
     * showing an ad.
     */
    var active_tab = "home"
    private var adView_banner: AdView? = null
    private var adContainerView: FrameLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must exist before anything below touches a view, including the adapter
        // wiring and the click listeners.
        binding = ManageCirclesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = CircleInfoAdapter(memebers_data, this)
        // Stores "home_visible" as true whenever this screen is created.
        SharedPreferencesManager.setBooleanValue(applicationContext, "home_visible", true)
        SharedPreferencesManager.firebaseLog(
            this,
            "ManageCircleFragment_android",
            "Manage Primary Circle",
            "Circle",
            "Manage Circle Fragment Screen " + applicationContext.javaClass.simpleName
        )

        // The circle load starts only when the device reports a connection. Offline, the views
        // keep their layout defaults and no request is made.
        if (SharedPreferencesManager.checkForInternet(applicationContext)) {
            // Concatenating with "" turns a missing extra into the text "null". For example, an
            // absent extra gives "null", whose length is 4, so the check below fails and the home
            // circle is loaded instead.
            circleCode = "" + intent?.getStringExtra("circle_code")
            // Any code of 5 characters or fewer is treated as absent and the stored home circle is
            // used.
            if (circleCode.length > 5) {
                circleMembers(
                    applicationContext,
                    "" + circleCode
                )


            } else {
                // This is the fallback to the stored "home_circle". After leaveCircle or
                // deleteCircle has cleared it to "", the request is sent with an empty
                // circle_code.
                circleMembers(
                    applicationContext,
                    "" + SharedPreferencesManager.getSomeStringValue(
                        applicationContext,
                        "home_circle"
                    )
                )
            }
        }
        if (SharedPreferencesManager.checkForInternet(applicationContext)) binding.progressBar.visibility = View.VISIBLE
        // The shared code is the full code shown in circleCode. It is blank if no member load has
        // succeeded yet.
        binding.codeShare.setOnClickListener {

            val msg = binding.circleCode.text.toString()
            if (msg.isBlank()) {
                Toast.makeText(this, "Circle code is empty", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // A deep link is requested for the code on screen. ShareCodeCallback receives the
            // result together with the raw code in msg.
            circleDeeplinking(this, ShareCodeCallback(this, this, msg))
        }

        // This shares the short code written into circleCodeWear by getShortCircles. Until that
        // response arrives, the message contains whatever the view held before. The app's store
        // page is built from this package name.
        binding.codeShareWear.setOnClickListener {
            val sendIntent: Intent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            val msg =
                "Please join my circle using the code " + '"' + binding.circleCodeWear.text + '"' + " \n" +
                        "Please download the app here:" + "http://play.google.com/store/apps/details?id=" + this.packageName
            sendIntent.putExtra(Intent.EXTRA_TEXT, "" + msg)
            startActivity(
                Intent.createChooser(
                    sendIntent,
                    "circle_code"
                )
            )
            // startActivity returns at once, so this event is logged when the chooser opens,
            // whether or not anything is actually sent.
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "codeShare_android",
                "codeShare",
                "codeShare",
                this.localClassName
            )
        }
        // Opens a rename dialog pre-filled with the current title. Saving sends the new name for
        // the displayed code.
        binding.circleNameEdit.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "circleNameEdit_android",
                "circleNameEdit",
                "circleNameEdit",
                this.localClassName
            )
            binding2 = EditCircleNameBinding.inflate(layoutInflater)
            val view = binding2.root
            val dialog = Dialog(this@ManageCirclesFrag)
            // The background is made transparent so that only the shape drawn by the inflated
            // layout shows.
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(view)

            // The current title is prefilled, so an unchanged save sends the displayed name again.
            binding2.newName.text =
                Editable.Factory.getInstance().newEditable("" + binding.circleTitle.text)
            binding2.save.setOnClickListener {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "circleNameSave_android",
                    "circleNameSave",
                    "circleNameSave",
                    this.localClassName
                )
                // Names need at least 3 characters. For example, "ab" (length 2) shows the
                // invalid-length message and sends nothing.
                if (binding2.newName.text.length > 2) {


                    if (SharedPreferencesManager.checkForInternet(applicationContext)) {

                        renameCircle("" + binding2.newName.text)
                    } else {
                        SharedPreferencesManager.noInternet(this)
                    }
                } else {
                    SharedPreferencesManager.noFail(
                        this, getString(
                            R.string.invalid_circle_length
                        )
                    )
                }
                // The dialog closes after every save tap, including the offline and too-short
                // cases, so the user must reopen it to retry.
                dialog.dismiss()
            }

            dialog.show()

        }

        // CompoundButton toggles its checked state before the click listener runs, so isChecked
        // here is the state the user just chose.
        binding.locationSwitch.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "locationSwitch_android",
                "locationSwitch",
                "locationSwitch",
                this.localClassName
            )
            // When on, sharing is enabled for both codes. Each call shows its own progress and
            // success dialog, and whichever callback returns first hides the shared progress bar.
            if (binding.locationSwitch.isChecked) {
                if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                    enableLocation("" + binding.circleCode.text)
                    enableLocation("" + binding.circleCodeWear.text)
                } else {
                    SharedPreferencesManager.noInternet(this)
                }
            } else {
                // The off path mirrors the on path, sending one disable request with the full code
                // and one with the short code.
                if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                    disableLocation("" + binding.circleCode.text)
                    disableLocation("" + binding.circleCodeWear.text)
                } else {
                    SharedPreferencesManager.noInternet(this)
                }

            }
        }
        // The join flow lives in a bottom sheet. This screen only shows it, under the tag
        // "ModalBottomSheet".
        binding.joinCircle.setOnClickListener {
            val bottomSheetFragment = BottomSheetJoinCircleUtil()
            bottomSheetFragment.show(supportFragmentManager, "ModalBottomSheet")
        }
        // Which action runs depends on the label that circleMembers set. The delete label appears
        // only when the current user is the circle's admin.
        binding.leaveDeleteLayout.setOnClickListener {
            SharedPreferencesManager.firebaseLog(
                applicationContext,
                "deleteCircle_android",
                "deleteCircle",
                "deleteCircle",
                this.localClassName
            )

            // Map admin -> delete button leave others
            if (binding.deleteLeave.text == getString(R.string.delt_circle)) {
                // One listener serves both buttons and branches on which one was pressed. Each
                // branch dismisses the dialog itself.
                val dialogClickListener =
                    DialogInterface.OnClickListener { dialog, which ->
                        when (which) {
                            DialogInterface.BUTTON_POSITIVE -> {
                                // Connectivity is checked again at confirm time, because it can
                                // change while the dialog is open.
                                if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                                    // Deleting uses the code currently displayed, as leaving does.
                                    deleteCircle(binding.circleCode.text.toString())
                                } else {
                                    SharedPreferencesManager.noInternet(this)
                                }
                                dialog.dismiss()
                            }

                            DialogInterface.BUTTON_NEGATIVE -> {
                                dialog.dismiss()
                            }
                        }
                    }

                // A custom title view is used instead of setTitle so that the font, size and
                // padding can be set.
                val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                val confirmTitle =
                    TextView(this).apply {
                        text = getString(R.string.delete_confirm)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        textSize = 18f
                        typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
                        setPadding(40, 30, 40, 10)
                    }

                builder.setCustomTitle(confirmTitle)


                    .setPositiveButton(getString(R.string.yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.no), dialogClickListener)
                // The dialog must be created and shown first, because AlertDialog.getButton
                // returns null until show has been called.
                val dialog = builder.create()
                dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
                dialog.show()
                // Style buttons
                val buttonColor = ContextCompat.getColor(this, R.color.blue)
                val buttonTypeface = ResourcesCompat.getFont(this, R.font.proximanovabold)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                    setTextColor(buttonColor)
                    textSize = 16f
                    typeface = buttonTypeface
                    isAllCaps = false
                }

                dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                    setTextColor(buttonColor)
                    textSize = 16f
                    typeface = buttonTypeface
                    isAllCaps = false
                }
            } else {

                // The leave path logs its own event on top of the "deleteCircle_android" event
                // logged above for every tap.
                SharedPreferencesManager.firebaseLog(
                    this,
                    "LeaveorDelete_android",
                    "Leave Circle",
                    "Circle",
                    "Leave Circle " + applicationContext.javaClass.simpleName
                )
                // In the leave path, connectivity is checked both before the dialog opens and
                // again when the user confirms.
                if (SharedPreferencesManager.checkForInternet(applicationContext)) {
                    val dialogClickListener =
                        DialogInterface.OnClickListener { dialog, which ->
                            when (which) {
                                DialogInterface.BUTTON_POSITIVE -> {
                                    if (SharedPreferencesManager.checkForInternet(applicationContext)) {

                                        val shared = SharedPreferencesManager.getSomeStringValue(
                                            applicationContext,
                                            "home_circle"
                                        )
                                        // Leaving uses the code shown on screen, which may be the
                                        // intent's circle rather than the stored home circle.
                                        leaveCircle(binding.circleCode.text.toString())
                                    } else {
                                        SharedPreferencesManager.noInternet(this)
                                    }
                                    dialog.dismiss()
                                }

                                DialogInterface.BUTTON_NEGATIVE -> {
                                    dialog.dismiss()
                                }
                            }
                        }

                    val builder: AlertDialog.Builder = AlertDialog.Builder(this)
                    // Set dialog title
                    val confirmTitle = TextView(this).apply {
                        text = getString(R.string.leave_confirm)
                        setTextColor(ContextCompat.getColor(context, R.color.black))
                        textSize = 18f
                        typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
                        setPadding(40, 30, 40, 10)
                    }
                    builder.setCustomTitle(confirmTitle)
                        .setPositiveButton(getString(R.string.yes), dialogClickListener)
                        .setNegativeButton(getString(R.string.no), dialogClickListener)
                    val dialog = builder.create()
                    dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
                    dialog.show()
                    // Style buttons
                    val buttonColor = ContextCompat.getColor(this, R.color.blue)
                    val buttonTypeface = ResourcesCompat.getFont(this, R.font.proximanovabold)
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
                        setTextColor(buttonColor)
                        textSize = 16f
                        typeface = buttonTypeface
                        isAllCaps = false
                    }

                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
                        setTextColor(buttonColor)
                        textSize = 16f
                        typeface = buttonTypeface
                        isAllCaps = false
                    }
                } else {
                    SharedPreferencesManager.noInternet(this)
                }


            }

        }
        // Reads the paid flag for ad handling. It is checked again separately in yesSuccess when
        // the success dialog's button is tapped.
        val isPaidSafe =
            SharedPreferencesManager.getBooleanValue(
                applicationContext,
                "is_paid_safe"
            )

        if (!isPaidSafe) {
            SharedPreferencesManager.getBooleanValue(
                applicationContext,
                "manage_circle_banner_status"
            )
        }
        // Set the Toolbar as the support action bar
        setSupportActionBar(findViewById(R.id.toolbar))

        // Starts a new MainActivity instead of finishing, so this screen stays on the back stack
        // underneath it.
        binding.customToolbar.backButton.setOnClickListener {
            val intent = Intent(this, MainActivity::class.java)
            startActivity(intent)
        }
        // Opens the notifications screen on top of this one.
        binding.customToolbar.notificationButton.setOnClickListener {
            val intent = Intent(this, NotificationsActivity::class.java)
            startActivity(intent)
        }
    }
    private fun renameCircle(
        newName: String
    ) {
        // Sends {"circle_code": displayed code, "circle_name": newName}. Only on a 200 does it
        // update the title, store the new name as "home_circle_name" and show the success dialog.
        // Any other outcome shows the generic error.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(this, "acc_token")
        // The !! throws a NullPointerException if ApiClient returns no client, before any request
        // is made.
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        // JSONObject built from a Map becomes the JSON body. For example, the code "ABC123" and
        // the name "Family" become {"circle_code":"ABC123","circle_name":"Family"}.
        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + binding.circleCode.text)
        jsnObjct.put("circle_name", "" + newName)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )

        // A null token gives the header "Token null", because string concatenation prints null as
        // "null".
        val custom_call = apiService.renameCircle("Token " + shared, requestBody)
        custom_call!!.enqueue(object : retrofit2.Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>, response: Response<StatusSuccess>
            ) {
                // Only the exact code 200 counts as success. A 201 or a 204 falls into the else
                // branch and shows the error message.
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // The title shows the capitalFirst form, while the raw newName is what
                            // gets stored.
                            binding.circleTitle.text =
                                SharedPreferencesManager.capitalFirst("" + newName)
                            SharedPreferencesManager.setSomeStringValue(
                                applicationContext,
                                "home_circle_name",
                                "" + newName
                            )
                            SharedPreferencesManager.yesSuccess(
                                this@ManageCirclesFrag,
                                getString(
                                    R.string.updated_circle_name
                                ), "rename_circle_interstitial_status", "rename_circle_interstitial_id"
                            )
                        }
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
                    }
                }
                binding.progressBar.visibility = View.GONE

            }

            // Runs on network or conversion errors, when no HTTP response was received. It logs a
            // rename failure event and hides the spinner.
            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "renameCircle_fail_android",
                    "renameCircle",
                    "renameCircle",
                    this@ManageCirclesFrag.localClassName
                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
            }
        })
    }

    // Map admin -> delete button leave others
    private fun circleMembers(
        context: Context,
        circle_code: String
    ) {
        // Posts the circle code and, on a 200, rebuilds every circle view from the response.
        // generateQr runs after any HTTP response, so the QR image always matches whatever code is
        // then displayed.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + circle_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )
        val custom_call = apiService.circleMembers("Token " + shared, requestBody)


        custom_call!!.enqueue(object : retrofit2.Callback<CircleInfo?> {
            override fun onResponse(
                call: Call<CircleInfo?>, response: Response<CircleInfo?>
            ) {
                when (response.code()) {
                    200 -> {

                        if (response.isSuccessful) {
                            // The list is cleared first so that a repeated load replaces the rows
                            // instead of appending duplicates.
                            memebers_data.clear()
                            // Each !! throws inside the callback if data, circle_info or the field
                            // is missing, which stops the rest of the view update.
                            binding.circleTitle.text = SharedPreferencesManager.capitalFirst(
                                "" + response.body()!!.data!!.circle_info!!.circle_name
                            )
                            // On API 26 and later the timestamp is reformatted to a date only. On
                            // older versions the raw server string is shown unchanged.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // The pattern quotes 'Z' as a literal, so parsing uses the
                                // device's default time zone. Because the output format uses the
                                // same zone, the day shown is the one written in the string, and
                                // the time part is dropped.
                                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                                val outputFormat = SimpleDateFormat("dd/MM/yyyy")
                                try {
                                    val date = inputFormat.parse(
                                        "" + response.body()!!.data!!.circle_info!!.created_at
                                    )
                                    val formattedDate = outputFormat.format(date)
                                    binding.circleCreatedDate.text =
                                        getString(R.string.created_at) + " " + formattedDate
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                binding.circleCreatedDate.text =
                                    response.body()!!.data!!.circle_info!!.created_at
                            }
                            // The code is written here before getShortCircles and generateQr,
                            // which both read it back from this view.
                            binding.circleCode.text = response.body()!!.data!!.circle_info!!.circle_code
                            // The short code arrives asynchronously; getShortCircles writes it into circleCodeWear.
                            getShortCircles(applicationContext, "" + binding.circleCode.text, binding.circleCodeWear)
                            // parseBoolean accepts only "true" in any letter case. The text "null"
                            // from a missing field, or any other value, leaves the switch off.
                            binding.locationSwitch.isChecked =
                                java.lang.Boolean.parseBoolean("" + response.body()!!.data!!.circle_info!!.current_user_location_sharing)
                            // The !! on circle_members throws if the list is missing. An empty
                            // list skips the loop and shows the no-members view.
                            for (i in 0 until response.body()?.data!!.circle_members!!.size) {
                                // Only admin entries change the buttons. If no member is marked
                                // admin, deleteLeave keeps the text it had before the load.
                                if (java.lang.Boolean.parseBoolean("" + response.body()?.data!!.circle_members!![i]?.is_admin)) {
                                    // If the stored "acc_user_name" matches the admin's username,
                                    // this user gets the delete label. Otherwise the admin is
                                    // someone else, so the rename button and the whole
                                    // leave/delete area are hidden.
                                    if (("" + SharedPreferencesManager.getSomeStringValue(
                                            applicationContext, "acc_user_name"
                                        )) == ("" + response.body()?.data!!.circle_members!![i]?.username)
                                    ) {
                                        binding.deleteLeave.text = getString(
                                            R.string.delt_circle
                                        )
                                    } else {
                                        binding.circleNameEdit.visibility = View.GONE
                                        binding.leaveDeleteLayout.visibility = View.GONE
                                        binding.deleteLeave.text = getString(
                                            R.string.leave_cir
                                        )
                                    }
                                }
                                // Each row copies deleteLeave's text at the moment it is added.
                                // For example, if the admin is at index 2, rows 0 and 1 carry the
                                // label from before the loop.
                                memebers_data.add(
                                    CircleInfoAdapter.ItemsViewModel(
                                        "" + response.body()?.data?.circle_members!![i]!!.user_profile_pic,
                                        "" + response.body()?.data?.circle_members!![i]!!.name,
                                        "" + response.body()?.data?.circle_members!![i]!!.username,
                                        "" + response.body()!!.data!!.circle_info!!.circle_code,
                                        "" + response.body()?.data?.circle_members!![i]!!.is_admin,
                                        "" + binding.deleteLeave.text
                                    )
                                )
                                // The adapter is attached on each pass of the loop, so the list
                                // shows the rows added so far.
                                binding.circleMemberList.adapter = adapter
                            }
                            // The no-members view shows only when the response's member list was
                            // empty.
                            if (memebers_data.size == 0) {
                                binding.noMembers.visibility = View.VISIBLE
                            } else {
                                binding.noMembers.visibility = View.GONE
                            }
                            binding.progressBar.visibility = View.GONE
                        }
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
                    }
                }
                // This also runs after error responses, so the QR image reflects whatever code the
                // view held before the failed load.
                generateQr()
            }

            // The code reaches here on network or conversion errors. It logs the event and shows
            // the generic error, leaving the list as it was.
            override fun onFailure(call: Call<CircleInfo?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "circleMembers_fail_android",
                    "circleMembers",
                    "circleMembers",
                    this@ManageCirclesFrag.localClassName
                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
            }
        })
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onStop() {
        super.onStop()

    }

    private fun disableLocation(
        circle_code: String
    ) {
        // Posts {"circle_code": circle_code} to disableLocationShare. A 200 shows the
        // restricted-sharing success dialog. The switch is not changed back on failure.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + circle_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )

        val custom_call = apiService.disableLocationShare("Token " + shared, requestBody)
        // A null call is skipped, so no request is sent and no callback runs.
        custom_call?.enqueue(object : retrofit2.Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>, response: Response<StatusSuccess>
            ) {
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            // The two string keys passed here name the preference entries for this
                            // action's interstitial flag and ad id.
                            SharedPreferencesManager.yesSuccess(
                                this@ManageCirclesFrag,
                                getString(
                                    R.string.restricted_sharing
                                ), "disable_location_interstitial_status", "disable_location_interstitial_id"
                            )
                        }


                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
                    }
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "disableLocationShare_fail_android",
                    "disableLocationShare",
                    "disableLocationShare",
                    this@ManageCirclesFrag.localClassName
                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail( applicationContext, getString(R.string.somthing_wrong))
            }
        })
    }

    private fun enableLocation(
        circle_code: String
    ) {
        // Mirrors disableLocation but calls enableLocationShare, and on a 200 shows the
        // enabled-sharing message.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + circle_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )

        val custom_call = apiService.enableLocationShare("Token " + shared, requestBody)
        // Here too a null call is skipped without sending a request.
        custom_call?.enqueue(object : retrofit2.Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>, response: Response<StatusSuccess>
            ) {
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                            SharedPreferencesManager.yesSuccess(
                                this@ManageCirclesFrag,
                                getString(
                                    R.string.enabled_sharing
                                ), "enable_location_interstitial_status", "enable_location_interstitial_id"
                            )
                        }
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail( applicationContext, getString(R.string.somthing_wrong))
                    }
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "enableLocationShare_fail_android",
                    "enableLocationShare",
                    "enableLocationShare",
                    this@ManageCirclesFrag.localClassName

                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail( applicationContext , getString(R.string.somthing_wrong))
            }
        })
    }

    private fun leaveCircle(
        circle_code: String
    ) {
        // Posts the circle code to leaveCircle. On a 200 it shows the success dialog, clears
        // "home_circle", opens MainActivity and finishes this screen.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + circle_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )

        val custom_call = apiService.leaveCircle("Token " + shared, requestBody)


        custom_call!!.enqueue(object : retrofit2.Callback<StatusSuccess> {
            override fun onResponse(
                call: Call<StatusSuccess>, response: Response<StatusSuccess>
            ) {
                when (response.code()) {

                    200 -> {
                        if (response.isSuccessful) {
                            SharedPreferencesManager.yesSuccess(

                                this@ManageCirclesFrag, getString(
                                    R.string.removed_circle
                                ), "leave_circle_interstitial_status", "leave_circle_interstitial_id"
                            )

                            // Clearing "home_circle" to "" means a later onCreate without a long
                            // intent code requests an empty circle_code.
                            SharedPreferencesManager.setSomeStringValue(
                                applicationContext, "home_circle", ""
                            )

                            val intent =
                                Intent(applicationContext, MainActivity::class.java)
                            startActivity(intent)
                            // finish() runs right after the new activity starts, so this screen is
                            // removed from the back stack.
                            finish()
                        }
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
                    }
                }
                binding.progressBar.visibility = View.GONE

            }

            override fun onFailure(call: Call<StatusSuccess>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "leaveCircle_fail_android",
                    "leaveCircle",
                    "leaveCircle",
                    this@ManageCirclesFrag.localClassName

                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail( applicationContext , getString(R.string.somthing_wrong))
            }
        })
    }

    private fun deleteCircle(
        circle_code: String
    ) {
        // Posts the circle code to deleteCircle. Unlike leaveCircle, it does not navigate away: it
        // shows this class's own success dialog, and navigation waits for the user's tap there.
        binding.progressBar.visibility = View.VISIBLE
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code", "" + circle_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )

        val custom_call = apiService.deleteCircle("Token " + shared, requestBody)

        custom_call!!.enqueue(object : retrofit2.Callback<StatusSuccess?> {
            override fun onResponse(
                call: Call<StatusSuccess?>,
                response: Response<StatusSuccess?>
            ) {
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {

                            // Uses the local yesSuccess, whose okay button decides between an
                            // interstitial ad and a return to the circles tab.
                            yesSuccess(this@ManageCirclesFrag, getString(R.string.delete_circle))

                            // "home_circle" is cleared after the dialog is shown, so the stored
                            // value is already empty by the time the user taps okay.
                            SharedPreferencesManager.setSomeStringValue(
                                applicationContext, "home_circle", ""
                            )
                        }
                    }
                    else -> {
                        binding.progressBar.visibility = View.GONE
                        SharedPreferencesManager.noFail(applicationContext , getString(R.string.somthing_wrong))
                    }
                }
                binding.progressBar.visibility = View.GONE
            }

            override fun onFailure(call: Call<StatusSuccess?>, t: Throwable) {
                SharedPreferencesManager.firebaseLog(
                    applicationContext,
                    "deleteCircle_fail_android",
                    "deleteCircle",
                    "deleteCircle",
                    this@ManageCirclesFrag.localClassName

                )
                binding.progressBar.visibility = View.GONE
                SharedPreferencesManager.noFail( applicationContext , getString(R.string.somthing_wrong))
            }
        })
    }

    /**
     * Encodes the displayed code as a QR matrix and paints it into a bitmap for the
     * circle_code_scanner image view.
     */
    private fun generateQr() {
        val writer = QRCodeWriter()
        try {

            val codeText = binding.circleCode.text
            // A blank code (no circle loaded) gets no QR image.
            if (codeText.isBlank()) return

            // 512×512 is the requested size. The writer can return a larger matrix when the code
            // needs more modules, so the real size is read back below.
            val bitMatrix = writer.encode(codeText as String, BarcodeFormat.QR_CODE, 512, 512)

            val width = bitMatrix.width

            val height = bitMatrix.height

            // RGB_565 is enough for two colours and uses 2 bytes per pixel. A 512×512 image takes
            // 524,288 bytes.
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {

                for (y in 0 until height) {

                    // Each matrix cell maps to one pixel: a set cell is drawn black and an unset
                    // cell white. A 512×512 matrix means 262,144 setPixel calls.
                    bmp.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)

                }

            }

            (findViewById<ImageView>(R.id.circle_code_scanner)).setImageBitmap(bmp)

        } catch (e: WriterException) {

            // An encoding failure leaves the image view unchanged.
            e.printStackTrace()

        }
    }

    /**
     * Shows the success dialog with displayMessage. When tapped, unpaid users either see the
     * manage-circle interstitial or return to MainActivity's circles screen. Paid users only see
     * the dialog close. Any exception during setup is caught, in which case no dialog appears.
     */
    fun yesSuccess(context: Activity, displayMessage: String) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val dialog = Dialog(context)
            dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setCancelable(true)
            dialog.setContentView(R.layout.success_dialog)
            val okay_card = dialog.findViewById<View>(R.id.okay_card) as CardView
            val message = dialog.findViewById<View>(R.id.message) as TextView
            message.text = "" + displayMessage
            okay_card.setOnClickListener {

                // The paid flag is read at tap time, not when the dialog is built.
                if (!SharedPreferencesManager.getBooleanValue(
                        applicationContext,
                        "is_paid_safe"
                    )

                ) {
                    if (SharedPreferencesManager.getBooleanValue(
                            applicationContext,
                            "manage_circle_interstitial_status"
                        )

                    ) {
                        // The !! throws if the interstitial flag is on but no ad id is stored.
                        val inter_id: String = SharedPreferencesManager.getSomeStringValue(
                            applicationContext,
                            "manage_circle_interstitial_id"
                        )!!
                        // No fragment is passed, so only the MainActivity class is handed on as
                        // the close target.
                        loadAd(inter_id, "manage_circle", MainActivity::class.java, null)
                    } else {
                        // The "menu" extra set to "circles_screen" is passed along to
                        // MainActivity.
                        val intent = Intent(applicationContext, MainActivity::class.java)
                        intent.putExtra("menu", "circles_screen")
                        startActivity(intent)
                        active_tab = "circles"
                    }
                }
                SharedPreferencesManager.firebaseLog(
                    context,
                    "yesSuccess_android",
                    "okay",
                    "okay",
                    "SharedPreferencesManager"
                )
                dialog.dismiss()
            }
            dialog.show()
            // The analytics event is logged after the dialog is shown, with the message as the
            // item name.
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Success Dialog")
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + displayMessage)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Success")
            // The event name is the calling activity's simple class name, so each screen using
            // this dialog logs under its own name.
            firebaseAnalytics.logEvent(context.javaClass.simpleName, bundle)
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Shows an interstitial for adUnitId. AdCloseHandler receives the activity class and
     * fragment to go to when the ad closes or fails to load.
     */
    fun loadAd(
        adUnitId: String,
        viewName: String,
        adCloseIntent: Class<*>?,
        adCloseFragment: Fragment?
    ) {
        // The placement label "After Circle Added" is fixed here, whatever screen or action
        // triggered the ad.
        SharedPreferencesManager.showInterstitial(
            applicationContext,
            this,
            adUnitId,
            viewName,
            "After Circle Added",
            AdCloseHandler(
                adCloseFragment = adCloseFragment,
                frag = this,
                adCloseIntent = adCloseIntent
            )
        )
    }

    /**
     * Asks the server for a deep link for the displayed code and hands the result to callback
     * through CircleDeeplinkingCallback. A null text is sent as an empty string.
     */
    private fun circleDeeplinking(context: Context, callback: (String?) -> Unit) {
        // Unlike the other requests, the code is passed as a direct call argument rather than a
        // JSON body. "Token $shared" builds the same header format.
        val shared = SharedPreferencesManager.getSomeStringValue(context, "acc_token")
        val circle = binding.circleCode.text?.toString() ?: ""

        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)
        apiService.circleDeeplinking("Token $shared",circle)
            .enqueue(CircleDeeplinkingCallback(callback))
    }

    private fun getShortCircles(context: Context,length_code:String,shortCodeView: TextView){
        // Posts the full circle code and, on a 200, stores the returned short code in s_code and
        // writes it into shortCodeView. The context parameter is not read.
        val shared = SharedPreferencesManager.getSomeStringValue(applicationContext, "acc_token")
        val apiService = ApiClient.getClient()!!.create(ApiInterface::class.java)

        val jsnObjct = ArrayMap<String, String>()
        jsnObjct.put("circle_code",""+length_code)
        val requestBody =
            RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                JSONObject(jsnObjct).toString()
            )
        val custom_call = apiService.getCircleShortCode("Token " + shared, requestBody)

        custom_call!!.enqueue(object : retrofit2.Callback<ShortCodeCircleData> {
            override fun onResponse(
                call: Call<ShortCodeCircleData>, response: Response<ShortCodeCircleData>
            ) {
                when (response.code()) {
                    200 -> {
                        if (response.isSuccessful) {
                           // If data or circleShortCode is missing, the !! throws inside the
                           // callback and the view is left unchanged.
                           s_code = response.body()!!.data!!.circleShortCode!!
                            shortCodeView.text = "" + s_code
                        }
                    }
                    else -> {
                   // Responses other than 200 are handed to ErrorUtils.parseError together with
                   // the response.
                   ErrorUtils.parseError(response,applicationContext)
                    }
                }
            }

            // A network failure does nothing here: the short-code view keeps its old text and no
            // message is shown.
            override fun onFailure(call: Call<ShortCodeCircleData>, t: Throwable) {
            }

        })

    }
}
