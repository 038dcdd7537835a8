package com.norrorel.locationsharing.ui.apis.models

/**
 * One saved place. place_id defaults to 0; coordinates arrive as strings.
 */
class Place {
    var place_id = 0
    var circle_code: String? = null
    var place_name: String? = null
    var place_icon: String? = null
    var address: String? = null
    var created_by: String? = null
    var lat: String? = null
    var lng: String? = null
}
