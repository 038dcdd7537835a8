/*
 * Gson model pairing a list of circles with a user profile; both stay null when the JSON lacks
 * those keys, and the getters return the fields unchanged.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleData {
    @JvmField val circles: List<CircleInfoModel>? = null
    private var user: ProfileModel? = null

    @SerializedName("user")
    fun getUser(): ProfileModel? {
        return user
    }

    @SerializedName("circles")
    fun getCircles(): List<CircleInfoModel>? {
        return circles
    }
}
