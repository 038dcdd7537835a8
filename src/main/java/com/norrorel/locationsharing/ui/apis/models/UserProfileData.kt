/*
 * Wraps one UserProfile under user, behind a private setter; null when absent.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class UserProfileData {
    @get:SerializedName("user")
    var user: UserProfile? = null
        private set
}
