/*
 * Wraps a status string with a CircleMemberData payload; status is private and reachable only
 * through getStatus().
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleMemberModel {
    @JvmField val data: CircleMemberData? = null
    private var status: String? = null

    @SerializedName("status")
    fun getStatus(): String? {
        return status
    }

    @SerializedName("data")
    fun getData(): CircleMemberData? {
        return data
    }
}
