/*
 * Profile of username, name, email and phone; private setters leave outside code no way to assign
 * them, so each stays null unless filled during deserialization.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class UserProfile {
    @get:SerializedName("username")
    var username: String? = null
        private set

    @get:SerializedName("name")
    var name: String? = null
        private set

    @get:SerializedName("email")
    var email: String? = null
        private set

    @get:SerializedName("phone")
    var phone: String? = null
        private set
}
