/*
 * Response with a status and user profile data; private setters let outside code read these values
 * but not assign them.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class UserModel {
    @get:SerializedName("status")
    var status: String? = null
        private set

    @get:SerializedName("data")
    var data: UserProfileData? = null
        private set
}
