/*
 * Pairs a username with the value read from user_profile_pic; both are required non-null strings.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class UserImage(@SerializedName("user_profile_pic") val userProfilePic: String, @SerializedName("username") val username: String)
