package com.norrorel.locationsharing.ui.places

import android.view.View
import android.widget.LinearLayout

class MapsActivityExternalSyntheticLambda15(
    val linearLayout: LinearLayout,
    val linearLayout2: LinearLayout,
    val linearLayout3: LinearLayout,
    val linearLayout4: LinearLayout,
    val linearLayout5: LinearLayout,
    val linearLayout6: LinearLayout,
    val mapsActivity: MapsActivity
) : View.OnClickListener {

    /**
     * Forwards the six layouts and the activity captured at construction, plus the clicked view,
     * to MapsActivity.onPlacesClick on every click.
     */
    override fun onClick(view: View) {
        MapsActivity.onPlacesClick(linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, linearLayout6, mapsActivity, view)
    }
}
