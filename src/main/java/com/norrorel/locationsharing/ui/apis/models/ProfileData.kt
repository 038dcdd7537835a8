/*
 * Wraps a single profile under the JSON key user; null when the key is absent.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class ProfileData {
    @get:SerializedName("user")
    @set:SerializedName("user")
    var user: ProfileModel? = null
}
