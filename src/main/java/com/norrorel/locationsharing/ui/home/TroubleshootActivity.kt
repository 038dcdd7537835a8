/*
 * Shows a checklist screen that tests, one row at a time, whether the app holds location, camera,
 * storage, contacts and SMS permissions and whether it is exempt from battery optimization. Before
 * each row shows its result, a "Waiting" label with animated dots is displayed.
 * updatePermissionStatus maps each permission to its status text, check icon and card, then hands
 * the list to checkPermission, which walks it through main-looper Handler posts spaced one second
 * apart. Tapping a card leads to requestPermission or one of the battery dialogs, and
 * onRequestPermissionsResult rechecks granted rows and sends denials to the rationale or
 * app-settings dialog. Back leaves for MainActivity only when the five runtime permissions pass;
 * otherwise a dialog offers to stay or leave.
 */
package com.norrorel.locationsharing.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.norrorel.locationsharing.MainActivity
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.databinding.ActivityTroubleshootBinding

/**
 * Every Handler here is bound to the main Looper, so the row animations and result steps run on
 * the UI thread alongside the click listeners and dialogs.
 */
class TroubleshootActivity : AppCompatActivity() {

    /**
     * Inflated in onCreate before anything else; every row view the checks touch comes from it, so
     * it must be set before updatePermissionStatus runs.
     */
    private lateinit var binding: ActivityTroubleshootBinding

    /**
     * Holds the dot-animation Handler of the step most recently started; checkPermission assigns a
     * new main-looper Handler here at every step.
     */
    internal lateinit var animationHandler: Handler
    /**
     * Posts the one-second result step; it is also reassigned on each checkPermission call, so it
     * refers to the latest step's Handler.
     */
    private lateinit var handler: Handler

    companion object {
        /**
         * Shared by every runtime request made here; onRequestPermissionsResult ignores results
         * carrying any other code.
         */
        private const val PERMISSION_REQUEST_CODE = 100
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTroubleshootBinding.inflate(layoutInflater)
        setContentView(binding.root)


        // Starts the full sequential check of all six rows; it reads binding, which is why it
        // follows setContentView.
        updatePermissionStatus()

        setupClickListeners()

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        // The layout's Toolbar becomes the support action bar; the back arrow below belongs to the
        // separate custom toolbar in the binding.
        setSupportActionBar(toolbar)

        val backButton = binding.customToolbar
        // The custom back button opens MainActivity without finishing this activity and without
        // the permission check that onBackPressed performs.
        backButton.backButton.setOnClickListener {
            val intent = Intent(applicationContext, MainActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        val powerManager = getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
        val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)
    }




    /**
     * With a null argument every key of the map is checked; with one permission only that row
     * animates and updates, e.g. updatePermissionStatus(CAMERA) builds a one-item list and leaves
     * the other five rows untouched.
     */
    private fun updatePermissionStatus(permission: String? = null) {
        // mapOf keeps insertion order, so this order (location, camera, storage, contacts, SMS,
        // battery) is the on-screen checking order. Each Triple holds the status text, check icon
        // and card of one row. The battery key only selects a row; its state is read from
        // PowerManager, not checkSelfPermission.
        val statusViews = mapOf(
            Manifest.permission.ACCESS_FINE_LOCATION to Triple(binding.locationPermissionStatus, binding.locationPermissionChecklist,binding.locationPermissionStatusLayout),
            Manifest.permission.CAMERA to Triple(binding.cameraPermissionStatus,binding.cameraPermissionChecklist,binding.cameraPermissionStatusLayout),
            Manifest.permission.READ_EXTERNAL_STORAGE to Triple(binding.storagePermissionStatus, binding.storagePermissionChecklist,binding.storagePermissionStatusLayout),
            Manifest.permission.READ_CONTACTS to Triple(binding.contactsPermissionStatus,binding.contactsPermissionChecklist,binding.contactsPermissionStatusLayout),
            Manifest.permission.SEND_SMS to Triple(binding.smsPermissionStatus,binding.smsPermissionChecklist,binding.smsPermissionStatusLayout),
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS to Triple(
                binding.batteryoptimizationPermissionStatus,
                binding.batteryoptimizationPermissionChecklist,
                binding.batteryoptimizationPermissionStatusLayout
            )

        )

        // A permission with no entry in statusViews makes checkPermission return at its map
        // lookup, so nothing on screen changes.
        val permissionsToCheck = permission?.let { listOf(it) } ?: statusViews.keys.toList()
        checkPermission(this, permissionsToCheck, statusViews, 0)
    }
    /**
     * Handles permissions[index], then calls itself for index + 1 from inside the delayed result
     * callback, so rows resolve strictly one after another about a second apart; a full pass of
     * six rows takes roughly six seconds. Each next call starts from a posted Runnable, not from a
     * deeper stack frame.
     */
    private fun checkPermission(
        activity: TroubleshootActivity,
        permissions: List<String>,
        statusViews: Map<String, Triple<TextView, ImageView, CardView>>,
        index: Int
    ) {
        // A fresh Handler per step; this row's dot runnable is posted on it, so removeCallbacks on
        // it stops only this row's animation.
        val stepAnimationHandler = Handler(Looper.getMainLooper())
        activity.animationHandler = stepAnimationHandler
        // The result step is posted on this Handler, which is also replaced at each step.
        activity.handler = Handler(Looper.getMainLooper())
        // Ends the chain after the last row; an empty list stops here at index 0.
        if (index >= permissions.size) {
            // All permissions have been checked
            return
        }

        val permission = permissions[index]
        // An unmapped permission ends the whole chain here, leaving any later rows unchecked.
        val (statusView, checklistView, layoutView) = statusViews[permission] ?: return

        // Set initial checking animation for each individual status view
        statusView.text = "Waiting"
        // Resets the row to its neutral look while waiting, whatever colour an earlier pass left
        // on it.
        statusView.setTextColor(ContextCompat.getColor(activity, R.color.black))
        checklistView.setImageResource(R.drawable.ic_uncheck)

        // Set visibility of checklist to gone
        checklistView.visibility = View.GONE

        // Captured and mutated by the runnable below, so the dot count persists between its runs.
        var dotCount = 0
        val dotAnimationRunnable = object : Runnable {
            override fun run() {
                // Cycles 1, 2, 3, 0, so the label reads "Waiting.", "Waiting..", "Waiting...",
                // "Waiting" and repeats.
                dotCount = (dotCount + 1) % 4
                statusView.text = "Waiting" + ".".repeat(dotCount)
                // Reposts itself every 500 ms until the result step removes it from
                // stepAnimationHandler.
                stepAnimationHandler.postDelayed(this, 500)
            }
        }

        // Schedule the initial dot animation
        stepAnimationHandler.post(dotAnimationRunnable)

        // Check permission after a delay
        activity.handler.postDelayed({
            // Stop the dot animation
            stepAnimationHandler.removeCallbacks(dotAnimationRunnable)

            // Storage is treated as granted on Android 13 and above
            var isPermissionGranted =
                (permission == Manifest.permission.READ_EXTERNAL_STORAGE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) || ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

            // The battery row uses PowerManager's exemption state for this package; the label
            // reads "Disabled" when the app is exempt (optimization off) and "Enabled" otherwise.
            if (permission == Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) {

                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(activity.applicationContext.packageName)

                // Update status text and icon based on the battery optimization status
                statusView.text = if (isIgnoringBatteryOptimizations) "Disabled" else "Enabled"
                checklistView.setImageResource(if (isIgnoringBatteryOptimizations) R.drawable.ic_check else R.drawable.ic_uncheck)
                // Replaces the checkSelfPermission result, so the colour choice below is driven by
                // the exemption state.
                isPermissionGranted = isIgnoringBatteryOptimizations
            } else {
                // "Allow" marks a row whose card tap leads into requestPermission.
                statusView.text = if (isPermissionGranted) "Granted" else "Allow"
                checklistView.setImageResource(if (isPermissionGranted) R.drawable.ic_check else R.drawable.ic_uncheck)
            }

            // For every row the colours follow isPermissionGranted, which holds the exemption state
            // for the battery row.
            statusView.setTextColor(
                ContextCompat.getColor(
                    activity,
                    if (isPermissionGranted) R.color.permission_stattus_text else R.color.white
                )
            )
            // Card background follows the same flag as the text colour, giving granted rows and
            // open rows two distinct colour pairs.
            layoutView.setCardBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    if (isPermissionGranted) R.color.permission_stattus_bg else R.color.blue
                )
            )
            // Icon reappears now that it shows the final state.
            checklistView.visibility = View.VISIBLE

            // Proceed to the next permission
            checkPermission(activity, permissions, statusViews, index + 1)
        }, 1000)
    }

    /**
     * Each card starts its own request path; for already granted permissions the tap has no
     * effect, because requestPermission returns early.
     */
    private fun setupClickListeners() {
        binding.locationPermissionStatusLayout.setOnClickListener {
            requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        binding.cameraPermissionStatusLayout.setOnClickListener {
            requestPermission(Manifest.permission.CAMERA)
        }
        binding.storagePermissionStatusLayout.setOnClickListener {
            // On Android 13 and above the storage tap does nothing, matching the checklist, which
            // shows storage as granted there.
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.TIRAMISU) requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
        binding.contactsPermissionStatusLayout.setOnClickListener {
            requestPermission(Manifest.permission.READ_CONTACTS)
        }
        binding.smsPermissionStatusLayout.setOnClickListener {
            requestPermission(Manifest.permission.SEND_SMS)
        }
        binding.batteryoptimizationPermissionStatusLayout.setOnClickListener {
            val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
            // The exemption is read at tap time, not from the row's label, so the dialog matches
            // the current state even if the row is stale.
            val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)

            // When already exempt, only the informational dialog opens; otherwise the dialog
            // leading to system settings.
            if (isIgnoringBatteryOptimizations) {
                showBatteryOptimizationDisabledDialog()
            } else {
                showBatteryOptimizationDialog()
            }
        }
    }



    /**
     * Dialog whose title and message are TextViews styled in code; its positive button rechecks
     * the exemption at click time and either opens the system battery optimization list or shows a
     * toast when the app is already exempt.
     */
    private fun showBatteryOptimizationDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val Title = TextView(this)
        Title.text = resources.getString(R.string.turn_off_battery_optimization)
        Title.setTextColor(ContextCompat.getColor(Title.context, R.color.blue))
        Title.textSize = 18f
        val typeface: Typeface? =
            ResourcesCompat.getFont(Title.context, R.font.proximanovasemibold)
        Title.typeface = typeface
        // setPadding takes pixels, so the visible spacing varies with screen density.
        Title.setPadding(40, 30, 40, 10)
        val Message = TextView(this)
        Message.text = resources.getString(R.string.please_disable_battery_optimization)
        Message.setTextColor(ContextCompat.getColor(Message.context, R.color.black))
        Message.textSize = 14f
        val typeface1: Typeface? =
            ResourcesCompat.getFont(Message.context, R.font.proximanovasemibold)
        Message.typeface = typeface1
        Message.setPadding(40, 10, 40, 30)

        builder.setCustomTitle(Title)
            .setView(Message)
            .setPositiveButton(resources.getString(R.string.goto_settings)) { dialog, _ ->
                val powerManager = getSystemService(Context.POWER_SERVICE) as android.os.PowerManager
                // Rechecked here because the state may have changed while the dialog was open.
                val isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName)

                if (!isIgnoringBatteryOptimizations) {
                    // This action opens the system-wide optimization list rather than a page for
                    // this app alone; the user picks the app there.
                    val intent = Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
                    startActivity(intent)
                } else {
                    Toast.makeText(
                        applicationContext,
                        resources.getString(R.string.battery_optimization_already_disabled),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            .setNegativeButton("Cancel", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)





        // Button colour and bold font are prepared before show() and applied after it.
        val textColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val typeface2: Typeface? = ResourcesCompat.getFont(this, R.font.proximanovabold)

        val dialog = builder.create()
        // Replaces the window background with the rounded drawable; the safe call skips this if
        // the dialog has no window.
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        // getButton only returns the buttons once the dialog is shown, so the styling must follow
        // show(); the safe calls skip a button that is absent.
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }

    }

    /**
     * Informational dialog for an app that is already exempt; its single OK button only closes it
     * and nothing is rechecked.
     */
    private fun showBatteryOptimizationDisabledDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val Title = TextView(this)
        Title.text = resources.getString(R.string.battery_optimization_disabled)
        Title.setTextColor(ContextCompat.getColor(Title.context, R.color.blue))
        Title.textSize = 18f
        val typeface: Typeface? = ResourcesCompat.getFont(Title.context, R.font.proximanovasemibold)
        Title.typeface = typeface
        Title.setPadding(40, 30, 40, 10)
        val Message = TextView(this)
        Message.text = resources.getString(R.string.battery_optimization_already_disabled)
        Message.setTextColor(ContextCompat.getColor(Message.context, R.color.black))
        Message.textSize = 14f
        val typeface1: Typeface? = ResourcesCompat.getFont(Message.context, R.font.proximanovasemibold)
        Message.typeface = typeface1
        Message.setPadding(40, 10, 40, 30)

        builder.setCustomTitle(Title)
            .setView(Message)
            .setPositiveButton("OK" ,null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)

        val textColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val typeface2: Typeface? = ResourcesCompat.getFont(this, R.font.proximanovabold)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()

        // Only the positive button exists here, so only it is styled.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }
    }


    /**
     * Fine location is always requested together with coarse in one call: ACCESS_FINE_LOCATION
     * gives [FINE, COARSE], while CAMERA gives [CAMERA].
     */
    private fun permissionsToRequest(permission: String): Array<String> =
        if (permission == Manifest.permission.ACCESS_FINE_LOCATION) arrayOf(permission, Manifest.permission.ACCESS_COARSE_LOCATION) else arrayOf(permission)

    /**
     * Does nothing when the permission is already held. Otherwise it shows the rationale dialog if
     * the system says an explanation should be shown, or requests at once; results return to
     * onRequestPermissionsResult under PERMISSION_REQUEST_CODE.
     */
    private fun requestPermission(permission: String) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // Show an explanation to the user asynchronously
                showPermissionRationaleDialog(permission)
            } else {
                // No explanation needed; request the permission
                ActivityCompat.requestPermissions(this, permissionsToRequest(permission), PERMISSION_REQUEST_CODE)
            }
        }
    }


    /**
     * Explains why the permission is needed; OK dismisses and sends the same request
     * requestPermission would, and Cancel only closes. It also reopens from
     * onRequestPermissionsResult after a denial the system can still prompt for again.
     */
    private fun showPermissionRationaleDialog(permission: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val Title = TextView(this)
        Title.text = resources.getString(R.string.permission_required)
        Title.setTextColor(ContextCompat.getColor(Title.context, R.color.blue))
        Title.textSize = 18f
        val typeface: Typeface? = ResourcesCompat.getFont(Title.context, R.font.proximanovasemibold)
        Title.typeface = typeface
        Title.setPadding(40, 30, 40, 10)
        val Message = TextView(this)
        Message.text = resources.getString(R.string.permission_necessary)
        Message.setTextColor(ContextCompat.getColor(Message.context, R.color.black))
        Message.textSize = 14f
        val typeface1: Typeface? = ResourcesCompat.getFont(Message.context, R.font.proximanovasemibold)
        Message.typeface = typeface1
        Message.setPadding(40, 10, 40, 30)

        builder.setCustomTitle(Title)
            .setView(Message)
            .setPositiveButton(resources.getString(R.string.ok)) { dialog, which ->
                dialog.dismiss()
                // The request goes through permissionsToRequest, so a location rationale still
                // asks for fine and coarse together.
                ActivityCompat.requestPermissions(this, permissionsToRequest(permission), PERMISSION_REQUEST_CODE)
            }
            .setNegativeButton(resources.getString(R.string.cancel), null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)

        val textColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val typeface2: Typeface? = ResourcesCompat.getFont(this, R.font.proximanovabold)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }
    }


    /**
     * Shown after a denial for which the system no longer asks for a rationale; its only button
     * opens this app's system details page, where permissions can be changed by hand.
     */
    private fun showSettingsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val Title = TextView(this)
        Title.text = resources.getString(R.string.app_name)
        Title.setTextColor(ContextCompat.getColor(Title.context, R.color.blue))
        Title.textSize = 18f
        val typeface: Typeface? = ResourcesCompat.getFont(Title.context, R.font.proximanovasemibold)
        Title.typeface = typeface
        Title.setPadding(40, 30, 40, 10)
        val Message = TextView(this)
        Message.text = resources.getString(R.string.location_warning4)
        Message.setTextColor(ContextCompat.getColor(Message.context, R.color.black))
        Message.textSize = 14f
        val typeface1: Typeface? = ResourcesCompat.getFont(Message.context, R.font.proximanovasemibold)
        Message.typeface = typeface1
        Message.setPadding(40, 10, 40, 30)


        builder.setCustomTitle(Title)
            .setView(Message)
            .setPositiveButton(applicationContext.getString(R.string.open_settings)) { dialog, _ ->
                dialog.dismiss()
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // Builds a "package:" URI from packageName, which the details-settings action
                // needs to open this app's page.
                val uri = Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
            }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .setCancelable(true)

        val textColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val typeface2: Typeface? = ResourcesCompat.getFont(this, R.font.proximanovabold)


        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }
    }

    /**
     * Each returned permission is handled on its own; a granted one re-runs the animated check for
     * that row only, so several grants in one result each start their own chain.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results from requests with other codes pass through to super only.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // An interrupted request can deliver empty arrays, in which case the loop does nothing
            // and no row changes.
            for ((index, permission) in permissions.withIndex()) {
                // Coarse is only asked alongside fine; the location row answers for both.
                if (permission == Manifest.permission.ACCESS_COARSE_LOCATION) continue
                // grantResults is indexed in step with permissions. A denied row is not rechecked
                // and keeps its earlier look; when no rationale should be shown the denial is
                // treated as permanent and the settings dialog opens, otherwise the rationale
                // dialog reopens.
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    // Update status based on permission granted
                    // Pass the permission being checked to updatePermissionStatus
                    updatePermissionStatus(permission)
                } else {
                    // Permission denied
                    // Check if the permission is permanently denied
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                        // User has denied the permission permanently
                        showSettingsDialog()
                    } else {
                        // Permission denied but not permanently
                        showPermissionRationaleDialog(permission)
                    }
                }
            }
        }
    }



    /**
     * The five runtime permissions that gate leaving through back, storage counted as the
     * checklist counts it. Battery optimization is not part of this check.
     */
    private fun areAllPermissionsGranted(): Boolean {
        // The battery key is absent, so exemption status never blocks leaving.
        val requiredPermissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.SEND_SMS
        )

        // all stops at the first missing permission; e.g. with camera denied it returns false and
        // back shows the missing-permissions dialog.
        return requiredPermissions.all { permission ->
            (permission == Manifest.permission.READ_EXTERNAL_STORAGE && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * super is not called, so back closes this screen only through the branches here: all five
     * held opens MainActivity and finishes.
     */
    override fun onBackPressed() {
        if (areAllPermissionsGranted()) {
            startActivity(Intent(applicationContext, MainActivity::class.java))
            finish()
        } else {
            // Otherwise the user stays on this screen unless they choose to leave from the dialog.
            showMissingPermissionsDialog()
        }
    }

    /**
     * Allow only dismisses, leaving the user on the checklist to tap cards; Cancel opens
     * MainActivity and finishes regardless of missing permissions. Dismissing by tapping outside
     * behaves like Allow.
     */
    private fun showMissingPermissionsDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val Title = TextView(this)
        Title.text = resources.getString(R.string.permission_required)
        Title.setTextColor(ContextCompat.getColor(Title.context, R.color.blue))
        Title.textSize = 18f
        val typeface: Typeface? = ResourcesCompat.getFont(Title.context, R.font.proximanovasemibold)
        Title.typeface = typeface
        Title.setPadding(40, 30, 40, 10)
        val Message = TextView(this)
        Message.text = resources.getString(R.string.some_permissions_missing)
        Message.setTextColor(ContextCompat.getColor(Message.context, R.color.black))
        Message.textSize = 14f
        val typeface1: Typeface? = ResourcesCompat.getFont(Message.context, R.font.proximanovasemibold)
        Message.typeface = typeface1
        Message.setPadding(40, 10, 40, 30)

        builder.setCustomTitle(Title)
            .setView(Message)
            .setPositiveButton(resources.getString(R.string.allow)) { dialog, _ ->
                dialog.dismiss()
            }
            .setNegativeButton("Cancel") { _, _ ->
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                // Finishing keeps this screen off the back stack once MainActivity is opened from
                // here.
                finish()
            }
            .setCancelable(true)

        val textColor = ContextCompat.getColor(applicationContext, R.color.blue)
        val typeface2: Typeface? = ResourcesCompat.getFont(this, R.font.proximanovabold)

        val dialog = builder.create()
        dialog.window?.setBackgroundDrawableResource(R.drawable.rounded_dialog_bg)
        dialog.show()

        dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.apply {
            setTextColor(textColor)
            textSize = 14f
            setTypeface(typeface2)
            isAllCaps = false
        }
    }

}
