/*
 * Wraps a status string and a CircleInfoData payload; both getters return the fields as they are,
 * null when the keys were absent.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleInfo {
    @JvmField val data: CircleInfoData? = null
    private var status: String? = null

    @SerializedName("status")
    fun getStatus(): String? {
        return status
    }

    @SerializedName("data")
    fun getData(): CircleInfoData? {
        return data
    }
}
