/*
 * Pairs a private CircleInfoModel with a public list of MembersLocation entries; the getters
 * return each one as is, null when the key was absent.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class MembersLocationData  {
    private var circle_info: CircleInfoModel? = null
    @JvmField val circle_members: List<MembersLocation>? = null

    @SerializedName("circle_info")
    fun getCircle_info(): CircleInfoModel? {
        return circle_info
    }

    @SerializedName("circle_members")
    fun getCircle_members(): List<MembersLocation>? {
        return circle_members
    }

}
