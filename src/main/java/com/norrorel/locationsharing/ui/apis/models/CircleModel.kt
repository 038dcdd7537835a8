/*
 * Wraps a status string and a CircleData payload, which in turn carries the circles list and the
 * user profile.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleModel {
    @JvmField val data: CircleData? = null
    private var status: String? = null

    @SerializedName("status")
    fun getStatus(): String? {
        return status
    }

    @SerializedName("data")
    fun getData(): CircleData? {
        return data
    }
}
