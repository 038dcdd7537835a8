/*
 * Groups places, per-place user preferences and circle details as nullable lists, each null until
 * assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class PlacesData {
    var places: ArrayList<Place>? = null
    var user_pref: ArrayList<UserPref>? = null
    var circles: ArrayList<CircleDetailsPo>? = null
}
