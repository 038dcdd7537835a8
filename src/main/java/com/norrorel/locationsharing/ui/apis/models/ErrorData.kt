/*
 * Holds lists of strings under the keys device_id, lat and lng; all three fields are private and
 * null when absent, and only their getters read them.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class ErrorData {

    private var device_id: List<String>? = null
    private var lat: List<String>? = null
    private var lng: List<String>? = null

    @SerializedName("device_id")
    fun getDevice_id(): List<String>? {
        return device_id
    }

    @SerializedName("lat")
    fun getLat(): List<String>? {
        return lat
    }

    @SerializedName("lng")
    fun getLng(): List<String>? {
        return lng
    }

}
