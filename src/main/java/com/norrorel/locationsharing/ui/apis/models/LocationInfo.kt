package com.norrorel.locationsharing.ui.apis.models

/**
 * Coordinates arrive as strings and are blank while the member's sharing is off.
 */
class LocationInfo {
    var lat: String? = null
    var lng: String? = null
    var updated: String? = null
}
