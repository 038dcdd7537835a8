/*
 * Mutable set of numeric readings plus a list of Weather entries; integers default to 0, doubles
 * to 0.0 and the list to null.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class Current {
    var dt = 0
    var sunrise = 0
    var sunset = 0
    var temp = 0.0
    var feels_like = 0.0
    var pressure = 0
    var humidity = 0
    var dew_point = 0.0
    var uvi = 0.0
    var clouds = 0
    var visibility = 0
    var wind_speed = 0.0
    var wind_deg = 0
    var wind_gust = 0.0
    var weather: ArrayList<Weather>? = null
}
