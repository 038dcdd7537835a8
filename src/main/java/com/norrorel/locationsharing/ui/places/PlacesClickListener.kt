package com.norrorel.locationsharing.ui.places

import android.view.View
import android.widget.LinearLayout

class PlacesClickListener(
    val home: LinearLayout,
    val office: LinearLayout,
    val school: LinearLayout,
    val gym: LinearLayout,
    val hotel: LinearLayout,
    val apartment: LinearLayout,
    val mapsActivity: MapsActivity
) : View.OnClickListener {

    /**
     * Forwards the six place-type layouts and the activity captured at construction, plus the
     * clicked view, to MapsActivity.onPlacesClick on every click.
     */
    override fun onClick(view: View) {
        MapsActivity.onPlacesClick(home, office, school, gym, hotel, apartment, mapsActivity, view)
    }
}
