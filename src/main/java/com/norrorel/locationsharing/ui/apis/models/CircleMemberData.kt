/*
 * Holds only the list of CircleMember entries, null when unset, plus a getter that returns it.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleMemberData {
    @JvmField val circle_members: List<CircleMember>? = null

    @SerializedName("circle_members")
    fun getCircle_members(): List<CircleMember>? {
        return circle_members
    }

}
