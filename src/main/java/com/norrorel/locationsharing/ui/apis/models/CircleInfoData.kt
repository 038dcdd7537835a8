/*
 * Combines one CircleInfoModel with a list of CircleMember entries, reached through
 * CircleInfo.getData(); the getters return the fields as is, null when unset.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleInfoData {
    @JvmField val circle_info: CircleInfoModel? = null
    @JvmField val circle_members: List<CircleMember>? = null

    @SerializedName("circle_info")
    fun getCircle_info(): CircleInfoModel? {
        return circle_info
    }

    @SerializedName("circle_members")
    fun getCircle_members(): List<CircleMember>? {
        return circle_members
    }
}
