/*
 * Shows a bottom-sheet dialog of notification-type radio buttons whose checked state is kept in
 * shared preferences, keyed by each button's tag. showBottomSheet inflates the layout, builds the
 * filters list, restores saved state, then wires the apply, reset and close buttons. Apply
 * collects the tags of checked buttons, saves every state, passes the tags to the listener and
 * dismisses. Reset unchecks everything, clears saved state, calls onResetFilter and dismisses.
 * filters is lateinit and assigned only in showBottomSheet, so calling the public
 * clearCheckboxStates first throws UninitializedPropertyAccessException.
 */
package com.norrorel.locationsharing.ui.notifications

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager

class BottomSheetNotificationUtil(private val context: Context, private val listener: BottomSheetListener) {

    private lateinit var bottomSheetDialog: BottomSheetDialog
    private lateinit var filters: List<RadioButton>
    /**
     * The listener receives this same list instance, so a later apply clears and refills what it
     * was given earlier.
     */
    private val selectedFilters = mutableListOf<String>()

    fun showBottomSheet() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.bottom_sheet_filter, null, false)
        bottomSheetDialog = BottomSheetDialog(context,R.style.BottomSheetDialogStyle)
        bottomSheetDialog.setContentView(view)


        val applyButton = view.findViewById<View>(R.id.apply_filter)
        val resetButton = view.findViewById<View>(R.id.reset_filter)
        val close = view.findViewById<View>(R.id.close)

        // The order here sets the order of tags in selectedFilters, and each tag doubles as a
        // preference key.
        filters = listOf(
            view.findViewById(R.id.battery_alert),
            view.findViewById(R.id.member_join),
            view.findViewById(R.id.member_approve),
            view.findViewById(R.id.block_member),
            view.findViewById(R.id.geofence_alert),
            view.findViewById(R.id.left_member),
            view.findViewById(R.id.member_delete),
            view.findViewById(R.id.new_member),
            view.findViewById(R.id.overspeed_alert),
            view.findViewById(R.id.place_create)
        )

        // Load the saved state of checkboxes
        loadCheckboxState()

        applyButton.setOnClickListener {
            selectedFilters.clear()
            for (filter in filters) {
                if (filter.isChecked) {
                    // For example, with only battery_alert and geofence_alert checked, the list
                    // holds exactly those two tags, in that order.
                    selectedFilters.add(filter.tag.toString())
                }
            }
            // Save the state of checkboxes
            saveCheckboxState()

            listener.onApplyFilter(selectedFilters)
            bottomSheetDialog.dismiss()
        }

        resetButton.setOnClickListener {
            // Clear selections
            for (filter in filters) {
                filter.isChecked = false
            }
            // Clear saved state
            clearCheckboxStates()

            listener.onResetFilter()
            bottomSheetDialog.dismiss()
        }

        close.setOnClickListener {
            bottomSheetDialog.dismiss()
        }

        bottomSheetDialog.show()
    }

    private fun saveCheckboxState() {
        for (filter in filters) {
            val tag = filter.tag.toString()
            // Unchecked buttons are written as false too, so a later load finds no earlier true
            // left over.
            SharedPreferencesManager.setBooleanValue(context, tag, filter.isChecked)
        }
    }

    private fun loadCheckboxState() {
        for (filter in filters) {
            val tag = filter.tag.toString()
            // A tag never saved gets whatever default getBooleanValue returns.
            val isChecked = SharedPreferencesManager.getBooleanValue(context, tag)
            filter.isChecked = isChecked
        }
    }

    /**
     * Writes false for every tag, so the next showBottomSheet opens with all buttons unchecked.
     */
    fun clearCheckboxStates() {
        for (filter in filters) {
            val tag = filter.tag.toString()
            filter.isChecked = false
            SharedPreferencesManager.setBooleanValue(context, tag, false)
        }
    }
    /**
     * onApplyFilter gets the tags of the checked buttons; onResetFilter is called after all saved
     * states are cleared.
     */
    interface BottomSheetListener {
        fun onApplyFilter(selectedFilters: List<String>)
        fun onResetFilter()
    }
}
