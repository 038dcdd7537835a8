/*
 * Wraps one nullable location info object, null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

class TrackingData {
    var location_info: LocationInfo? = null
}
