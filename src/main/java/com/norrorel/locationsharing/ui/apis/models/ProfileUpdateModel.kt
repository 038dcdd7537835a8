/*
 * Shape of a profile update response: a status string plus the profile wrapper under data, both
 * nullable.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class ProfileUpdateModel {
    @get:SerializedName("status")
    @set:SerializedName("status")
    var status: String? = null

    @get:SerializedName("data")
    @set:SerializedName("data")
    var data: ProfileData? = null
}
