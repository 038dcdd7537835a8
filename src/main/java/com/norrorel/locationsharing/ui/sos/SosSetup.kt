/*
 * Lets the user pick three emergency contacts from the address book and stores each under ph1, ph2
 * and ph3 as one preference string of name, newline and number. On start the saved strings are
 * split back into the name and number views. Tapping a slot records its index in clicked, gets
 * READ_CONTACTS if needed and opens the contact picker, whose result fills that slot's views. The
 * done button saves the slots in order, and once all three are filled it marks setup complete,
 * requests SEND_SMS and shows a success dialog that may lead to an interstitial ad. An SMS terms
 * dialog appears until the user agrees, and denied permissions lead to alerts that open this app's
 * system settings page.
 */
package com.norrorel.locationsharing.ui.sos

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment

import com.google.firebase.analytics.FirebaseAnalytics
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.SmsInfoDialogBinding
import com.norrorel.locationsharing.databinding.SosSetupBinding
import com.norrorel.locationsharing.ui.SharedPreferencesManager
import com.norrorel.locationsharing.ui.notifications.NotificationsActivity
import com.norrorel.locationsharing.ui.places.CONTACT_PERMISSION_CODE
import com.norrorel.locationsharing.ui.places.CONTACT_PICK_CODE
import com.norrorel.locationsharing.ui.places.SMS_REQUEST_CODE

class SosSetup : AppCompatActivity() {
    /**
     * Slot from 1 to 3 that the next picker result fills. The l1 to l3 taps set it before the
     * picker or the permission request starts, and any other value, including the initial 0, makes
     * onActivityResult fill slot 1.
     */
    var clicked: Int = 0
    lateinit var binding: SosSetupBinding
    /**
     * Holds the phone number last read for the picked contact; it is assigned only in
     * onActivityResult, and only for a contact that has a number.
     */
    lateinit var contactNumber: String
    /**
     * binding2 and dialogSosInfo are assigned only when the sms_term preference is false, so code
     * that touches them at other times must cope with them being uninitialized, as onDestroy does.
     */
    lateinit var binding2: SmsInfoDialogBinding
    lateinit var dialogSosInfo: Dialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SosSetupBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setSupportActionBar(findViewById(R.id.toolbar))
        // The toolbar buttons start their screens without finishing this one, unlike the back view
        // below, which also calls finish.
        binding.customToolbar.backButton.setOnClickListener {
            startActivity(Intent(this@SosSetup, MainActivity::class.java))
        }
        binding.customToolbar.notificationButton.setOnClickListener {
            startActivity(Intent(this@SosSetup, NotificationsActivity::class.java))
        }

        SharedPreferencesManager.firebaseLog(this, "onCreate_android", "onCreate", "onCreate", this.localClassName)

        // Concatenating with "" turns a missing value into the text null, which is four
        // characters, so the length check below rejects it just as it rejects short entries.
        val ph1 = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "ph1")
        val ph2 = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "ph2")
        val ph3 = "" + SharedPreferencesManager.getSomeStringValue(applicationContext, "ph3")

        // The done handler writes each value as name, newline, number, so after the split index 0
        // is the name and index 1 is the number.
        val p1 = ph1.split("\n")
        val p2 = ph2.split("\n")
        val p3 = ph3.split("\n")

        binding.phName1.setTextColor(resources.getColor(R.color.blue_text))
        binding.phName2.setTextColor(resources.getColor(R.color.blue_text))
        binding.phName3.setTextColor(resources.getColor(R.color.blue_text))
        binding.phNumber1.setTextColor(resources.getColor(R.color.profile_text))
        binding.phNumber2.setTextColor(resources.getColor(R.color.profile_text))
        binding.phNumber3.setTextColor(resources.getColor(R.color.profile_text))

        // Length above 8 is the same test the done handler uses to accept a slot, so only values
        // it could have saved are shown here; otherwise the layout's default text stays.
        if (ph1.length > 8) {
            binding.phName1.text = p1[0].trimIndent()
            binding.phNumber1.text = p1[1].trimIndent()
        }

        if (ph2.length > 8) {
            binding.phName2.text = p2[0].trimIndent()
            binding.phNumber2.text = p2[1].trimIndent()
        }

        if (ph3.length > 8) {
            binding.phName3.text = p3[0].trimIndent()
            binding.phNumber3.text = p3[1].trimIndent()
        }

        binding.back.setOnClickListener {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
            SharedPreferencesManager.firebaseLog(this, "back_android", "back", "back button", this.localClassName)
        }

        // All three slot views follow one pattern: record the slot, then either open the picker at
        // once or ask for READ_CONTACTS, whose grant opens the picker from
        // onRequestPermissionsResult.
        binding.l1.setOnClickListener {
            if (checkContactPermission()) {
                clicked = 1
                pickContact()
                SharedPreferencesManager.firebaseLog(this, "pickContact1_android", "pickContact1", "Contact1", this.localClassName)
            } else {
                // clicked is set first, so if READ_CONTACTS is granted, the picker that
                // onRequestPermissionsResult opens fills this slot.
                clicked = 1
                requestContactPermission()
            }
        }
        binding.l2.setOnClickListener {
            if (checkContactPermission()) {
                clicked = 2
                pickContact()
                SharedPreferencesManager.firebaseLog(this, "pickContact2_android", "pickContact2", "Contact2", this.localClassName)
            } else {
                clicked = 2
                requestContactPermission()
            }
        }
        binding.l3.setOnClickListener {
            if (checkContactPermission()) {
                clicked = 3
                pickContact()
                SharedPreferencesManager.firebaseLog(this, "pickContact3_android", "pickContact3", "Contact3", this.localClassName)
            } else {
                clicked = 3
                requestContactPermission()
            }
        }



        if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
            SharedPreferencesManager.getBooleanValue(applicationContext, "sos_banner")
        }



        binding.done.setOnClickListener {
            // Each slot is rebuilt into its stored form; with both views empty the string is just
            // the newline, one character. Example: name Jo and number 12345 give 2 + 1 + 5 = 8
            // characters and fail the check, while Bob and 5551234 give 11 and pass.
            val ph11 = "" + binding.phName1.text + "\n" + binding.phNumber1.text
            val ph21 = "" + binding.phName2.text + "\n" + binding.phNumber2.text
            val ph31 = "" + binding.phName3.text + "\n" + binding.phNumber3.text

            // Slots are checked in order and each is saved before the next is tested. If slot 2 is
            // too short, ph1 is already written, ph2 and ph3 are not, and the Number2 toast
            // appears. sos_setup is set only when all three pass.
            if (ph11.length > 8) {
                SharedPreferencesManager.setSomeStringValue(applicationContext, "ph1", "" + ph11)

                if (ph21.length > 8) {
                    SharedPreferencesManager.setSomeStringValue(applicationContext, "ph2", "" + ph21)

                    if (ph31.length > 8) {
                        SharedPreferencesManager.setSomeStringValue(applicationContext, "ph3", "" + ph31)

                        if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.SEND_SMS) !=
                            PackageManager.PERMISSION_GRANTED
                        ) {
                            // SEND_SMS is requested whether or not the system says a rationale is
                            // due. Setup still completes either way.
                            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                    this,
                                    Manifest.permission.SEND_SMS
                                )
                            ) {
                                ActivityCompat.requestPermissions(
                                    this, arrayOf(Manifest.permission.SEND_SMS), SMS_REQUEST_CODE
                                )
                            } else {
                                ActivityCompat.requestPermissions(
                                    this, arrayOf(Manifest.permission.SEND_SMS), SMS_REQUEST_CODE
                                )
                            }
                        }
                        SharedPreferencesManager.firebaseLog(this, "done_android", "done", "save Button", this.localClassName)

                        // sos_setup is set as soon as the request call returns, without waiting
                        // for the user's SEND_SMS answer.
                        SharedPreferencesManager.setBooleanValue(applicationContext, "sos_setup", true)


                        // The success dialog's okay button decides where the user goes next; this
                        // handler itself neither finishes the screen nor navigates.
                        yesSuccess(this@SosSetup, getString(R.string.updated_success))
                    } else {
                        Toast.makeText(applicationContext, getString(R.string.Number3), Toast.LENGTH_LONG).show()
                    }
                } else {
                    Toast.makeText(applicationContext, getString(R.string.Number2), Toast.LENGTH_LONG).show()
                }
            } else {
                Toast.makeText(applicationContext, getString(R.string.Number1), Toast.LENGTH_LONG).show()
            }
        }

        // This terms dialog is built every time the screen opens until agree sets sms_term;
        // disagree leaves the flag false and moves to the main screen.
        if (!SharedPreferencesManager.getBooleanValue(applicationContext, "sms_term")) {
            binding2 = SmsInfoDialogBinding.inflate(layoutInflater)
            dialogSosInfo = Dialog(this)
            dialogSosInfo.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            dialogSosInfo.setCancelable(true)
            dialogSosInfo.setContentView(binding2.root)
            // Showing is skipped while the activity is finishing or destroyed, and any exception
            // from show is ignored, which leaves the dialog hidden.
            if (!isFinishing && !isDestroyed) {
                try {
                    dialogSosInfo.show()
                } catch (e: Exception) {
                }
            }

            // Agree dismisses the dialog, asks for SEND_SMS when it is missing, and stores
            // sms_term as true whatever the permission answer turns out to be.
            binding2.agree.setOnClickListener {
                dialogSosInfo.dismiss()
                if (ActivityCompat.checkSelfPermission(applicationContext, Manifest.permission.SEND_SMS) !=
                    PackageManager.PERMISSION_GRANTED
                ) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(
                            this,
                            Manifest.permission.SEND_SMS
                        )
                    ) {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.SEND_SMS), SMS_REQUEST_CODE
                        )
                    } else {
                        ActivityCompat.requestPermissions(
                            this, arrayOf(Manifest.permission.SEND_SMS), SMS_REQUEST_CODE
                        )
                    }
                }
                SharedPreferencesManager.setBooleanValue(applicationContext, "sms_term", true)
                SharedPreferencesManager.firebaseLog(applicationContext, "agree_android", "agree", "agree", this.localClassName)
            }

            // Disagree leaves sms_term unset, so the terms dialog appears again the next time this
            // screen is created.
            binding2.disagree.setOnClickListener {
                dialogSosInfo.dismiss()
                startActivity(Intent(applicationContext, MainActivity::class.java))
                finish()
                SharedPreferencesManager.firebaseLog(applicationContext, "disagree_android", "disagree", "disagree", this.localClassName)
            }
        }
        SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")
    }

    /**
     * Grants for READ_CONTACTS use CONTACT_PERMISSION_CODE and are handled in
     * onRequestPermissionsResult.
     */
    private fun checkContactPermission(): Boolean {
        // Returns true only when READ_CONTACTS is already granted; every slot tap checks it before
        // opening the picker.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
    }

    private fun requestContactPermission() {
        val permissions = arrayOf(Manifest.permission.READ_CONTACTS)
        ActivityCompat.requestPermissions(this, permissions, CONTACT_PERMISSION_CODE)
    }

    private fun pickContact() {
        // ACTION_PICK on the contacts content URI opens the system picker, which returns the
        // chosen contact's URI as the result intent's data.
        val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
        // CONTACT_PICK_CODE ties the result to the contact branch in onActivityResult.
        startActivityForResult(contactPickerIntent, CONTACT_PICK_CODE)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A grant opens the picker at once, reusing the slot already stored in clicked. A denial,
        // or an empty result array as when the request is interrupted, shows an alert instead.
        if (requestCode == CONTACT_PERMISSION_CODE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                pickContact()

            } else {

                // This alert uses a styled TextView as its title and has only a positive button.
                // That button opens this package's details page in system settings, where the user
                // can grant the permission by hand.
                val context: Context = this
                val positiveText = getString(R.string.open_settings)

                val builder = AlertDialog.Builder(context)

                // Set a custom title
                val customTitle = TextView(context).apply {
                    text = getString(R.string.sos_contact_warning)
                    setTextColor(ContextCompat.getColor(context, R.color.black))
                    textSize = 18f
                    typeface = ResourcesCompat.getFont(context, R.font.proximanovasemibold)
                    setPadding(40, 30, 40, 10)
                }
                builder.setCustomTitle(customTitle)

                // Set positive button that opens the app settings
                builder.setPositiveButton(positiveText) { dialog, _ ->
                    dialog.dismiss()
                    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // The package scheme combined with this app's packageName points the settings
                    // screen at this app rather than at a list of apps.
                    val uri = Uri.fromParts("package", packageName, null)
                    settingsIntent.data = uri
                    startActivity(settingsIntent)
                }

                // Set icon
                builder.setIcon(android.R.drawable.ic_dialog_alert)

                // Set other properties
                builder.setCancelable(true)

                // Create and show the alert dialog
                val alertDialog = builder.create()
                alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
                // The button is styled only after show, because getButton can return null before
                // the dialog is shown; the safe call below covers that case.
                alertDialog.show()

                // Set the positive button color and other styling
                val positiveButtonTextColor = ContextCompat.getColor(context, R.color.blue)
                val typeface =  ResourcesCompat.getFont(context, R.font.proximanovabold)

                // Access the positive button of the dialog

                        val positiveButton: Button? = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                        positiveButton?.apply {
                            setTextColor(positiveButtonTextColor)
                            textSize = 16f // Set the desired font size
                            this.typeface = typeface
                            isAllCaps = false
                        }

            }
        }
        // SMS_REQUEST_CODE is shared by the agree button and the done button.
        if (requestCode == SMS_REQUEST_CODE) { // Result of the SEND_SMS permission request
            // An empty grant array counts as a denial here too, so an interrupted SEND_SMS request
            // also shows the alert.
            if ((grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {

                // The alert resembles the contact one, but it uses the standard title set to the
                // app name and shows the warning text as its message, coloured blue.
                val positiveButtonTextColor = ContextCompat.getColor(applicationContext, R.color.blue)
                val builder = AlertDialog.Builder(this)
                val content = getString(R.string.sos_contact_warning)
                val spannableString = SpannableString(content)
                val blueColor = ContextCompat.getColor(applicationContext, R.color.blue)
                val blueSpan = ForegroundColorSpan(blueColor)
                // One span from 0 to the full length colours the whole message.
                spannableString.setSpan(blueSpan, 0, spannableString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                builder.setTitle(resources.getString(R.string.app_name))
                    .setMessage(spannableString) // Set the spannableString as the message
                    .setPositiveButton(applicationContext.getString(R.string.open_settings)) { dialog, _ ->
                        dialog.dismiss()
                        val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", packageName, null)
                        settingsIntent.setData(uri)
                        startActivity(settingsIntent)
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setCancelable(true)

                val alertDialog = builder.create()
                alertDialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
                alertDialog.show()

                // Access the positive button of the dialog
                val positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                // Unlike the contact alert, only the text colour of the button is changed here.
                positiveButton.setTextColor(positiveButtonTextColor)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK shows the Cancelled toast, whatever the request code. An
        // OK result is acted on only for CONTACT_PICK_CODE.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CONTACT_PICK_CODE) {
                // The picker's result data holds the chosen contact's URI, and the query on it
                // returns that contact's row.
                val contactUri = data!!.data
                var name: String?
                val cursor1 = contentResolver.query(contactUri!!, null, null, null, null)
                if (cursor1!!.moveToFirst()) {
                    // The contact _ID links this row to its rows in the phone data table queried
                    // below.
                    val contactId =
                        cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts._ID))
                    name =
                        cursor1.getString(cursor1.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))

                    cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI))
                    // HAS_PHONE_NUMBER is read as text and converted to an integer; 1 means the
                    // contact has at least one number.
                    val hasPhoneNumber =
                        cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER))
                            .toInt()
                    // The slot chosen by clicked gets the display name. A null name becomes the
                    // text null through toString.
                    when (clicked) {
                        1 -> {
                            binding.phName1.text = name.toString()
                            binding.phNumber1.text = ""
                        }
                        2 -> {
                            binding.phName2.text = name.toString()
                            binding.phNumber2.text = ""
                        }
                        3 -> {
                            binding.phName3.text = name.toString()
                            binding.phNumber3.text = ""
                        }
                        else -> {
                            // Setting the name comes before the number lookup, so a contact
                            // without numbers fills the name and leaves the number view empty.
                            binding.phName1.text = name.toString()
                            binding.phNumber1.text = ""
                        }
                    }

                    if (hasPhoneNumber == 1) {
                        // Phone rows are selected by CONTACT_ID, with the id passed as a selection
                        // argument instead of being placed in the query text.
                        val pCur = contentResolver.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID +
                                    " = ?", arrayOf(contactId), null
                        )
                        // Each row overwrites contactNumber, so a contact with several numbers
                        // ends up with the number from the last row the cursor returns.
                        while (pCur?.moveToNext()!!) {
                            val phoneNumber = pCur.getString(
                                pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                            contactNumber = phoneNumber
                        }

                        // The number goes to the same slot that received the name above, with the
                        // same fallback to slot 1.
                        when (clicked) {
                            1 -> {
                                binding.phNumber1.text = contactNumber
                            }
                            2 -> {
                                binding.phNumber2.text = contactNumber
                            }
                            3 -> {
                                binding.phNumber3.text = contactNumber
                            }
                            else -> {
                                binding.phNumber1.text = contactNumber
                            }
                        }


                        pCur.close()
                    }
                    cursor1.close()
                }
            }
        } else {
            Toast.makeText(this, "Cancelled", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Shows a custom success dialog with the given message and logs a Firebase Analytics event
     * named after the calling activity's simple class name, which is SosSetup when called from
     * this screen. Any exception, including a missing view in the success_dialog layout, is caught
     * and ignored, so in that case no dialog appears.
     */
    fun yesSuccess(context: Activity, displayMessage: String) {

        try {
            val mFirebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

            val alertDialog = Dialog(context)
            alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
            // The no-title feature is requested before setContentView, because a Dialog needs its
            // window features set before content is added.
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            alertDialog.setCancelable(true)
            alertDialog.setContentView(R.layout.success_dialog)
            val okay_card = alertDialog.findViewById<View>(R.id.okay_card) as CardView
            val notificationMessage = alertDialog.findViewById<View>(R.id.message) as TextView


            notificationMessage.text = displayMessage + ""
            // Tapping okay acts only when is_paid_safe is false. If sos_setup_done_status is true,
            // it loads the interstitial whose unit id is stored under sos_setup_done_id; otherwise
            // it opens the main screen directly.
            okay_card.setOnClickListener {

                if (!SharedPreferencesManager.getBooleanValue(applicationContext, "is_paid_safe")) {
                    if (SharedPreferencesManager.getBooleanValue(applicationContext, "sos_setup_done_status")) {
                        val unit_id = SharedPreferencesManager.getSomeStringValue(applicationContext, "sos_setup_done_id")
                        loadAd(unit_id!!, "sos_setup_done", MainActivity::class.java, null)
                    } else {
                        startActivity(Intent(applicationContext, MainActivity::class.java))
                    }
                }

            }
            alertDialog.show()
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "Success Dialog")
            // The item name records the exact message that was shown, so events can be told apart
            // by message.
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "" + notificationMessage.text)
            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Success")
            mFirebaseAnalytics.logEvent(context::class.java.simpleName, bundle)
        } catch (e: Exception) {

        }
    }


    /**
     * Passes the unit id and screen name to SharedPreferencesManager.showInterstitial along with a
     * callback. The callback's doIntent starts MainActivity when either a fragment or a class was
     * passed, whichever one it is, and does nothing when both are null. yesSuccess passes a class
     * and no fragment, so the second branch runs.
     */
    fun loadAd(adUnitId: String, viewName: String, adCloseIntent: Class<*>?, adCloseFragment: Fragment?) {

        SharedPreferencesManager.showInterstitial(this.applicationContext, this@SosSetup, adUnitId, viewName, "After Circle Added", object : SharedPreferencesManager.AdLoadFail {
            override fun doIntent() {
                if (adCloseFragment != null) {
                    val mainIntent = Intent(this@SosSetup.applicationContext, MainActivity::class.java)
                    startActivity(mainIntent)
                } else if (adCloseIntent != null) {
                    val mainIntent = Intent(this@SosSetup.applicationContext, MainActivity::class.java)
                    startActivity(mainIntent)
                }
            }
        })
    }

    /**
     * dialogSosInfo is assigned only when the terms dialog was built. The catch absorbs the
     * exception thrown for the uninitialized property on other visits.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            dialogSosInfo.dismiss()
        } catch (e: Exception) {

        }
    }

}
