/*
 * Top-level weather payload: coordinates, timezone name and offset, current conditions and a list
 * of per-minute entries.
 */
package com.norrorel.locationsharing.ui.apis.models

class WeatherResponse {
    var lat = 0.0
    var lon = 0.0
    var timezone: String? = null
    var timezone_offset = 0
    var current: Current? = null
    var minutely: ArrayList<Minutely>? = null
}
