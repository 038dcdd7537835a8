/*
 * Wraps the invalid place name message as a no-argument function: when invoked while the fragment
 * is added, it shows that text through noFail.
 */
package com.norrorel.locationsharing.ui.places

import com.norrorel.locationsharing.R
import com.norrorel.locationsharing.ui.SharedPreferencesManager

internal class InvalidPlaceNameMessage(private val activity: MapsActivity) : Function0<Unit> {

    override fun invoke() {
        if (this.activity.isAdded) {
            SharedPreferencesManager.noFail(this.activity.requireContext(), this.activity.requireActivity().getString(R.string.invalid_place_name))
        }
    }
}
