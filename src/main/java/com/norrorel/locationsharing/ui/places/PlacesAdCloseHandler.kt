/*
 * Implements AdLoadFail for the places screen: doIntent opens a new PlacesFragment through
 * MapsActivity.openFragment in every branch, whether a fragment, a class or neither was passed.
 * MapsActivity.loadAd builds one after a place is saved.
 */
package com.norrorel.locationsharing.ui.places

import androidx.fragment.app.Fragment

import com.norrorel.locationsharing.ui.SharedPreferencesManager

class PlacesAdCloseHandler internal constructor(fragment: Fragment?, mapsActivity: MapsActivity, intent: Class<*>?) : SharedPreferencesManager.AdLoadFail {
    private val adCloseFragment: Fragment? = fragment
    private val activity: MapsActivity = mapsActivity
    private val adCloseIntent: Class<*>? = intent

    override fun doIntent() {
        if (this.adCloseFragment != null) {
            this.activity.openFragment(PlacesFragment())
        } else if (this.adCloseIntent != null) {
            this.activity.openFragment(PlacesFragment())
        } else {
            this.activity.openFragment(PlacesFragment())
        }
    }
}
