/*
 * Shape of a signup response: a status string and a Data payload, both nullable and null until
 * filled.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class SignupModel {
    @get:SerializedName("status")
    @set:SerializedName("status")
    var status: String? = null

    @get:SerializedName("data")
    @set:SerializedName("data")
    var data: Data? = null
}
