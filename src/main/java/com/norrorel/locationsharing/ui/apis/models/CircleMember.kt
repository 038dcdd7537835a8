/*
 * Represents one circle member as seven nullable strings; username, name, picture, is_admin and
 * status are public fields, while phone and email are private, so the getters are the only way to
 * read those two.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleMember {
    @JvmField val username: String? = null
    @JvmField val name: String? = null
    private var phone: String? = null
    private var email: String? = null
    @JvmField val user_profile_pic: String? = null
    @JvmField val is_admin: String? = null
    @JvmField val status: String? = null

    @SerializedName("username")
    fun getUsername(): String? {
        return username
    }

    @SerializedName("name")
    fun getName(): String? {
        return name
    }

    @SerializedName("phone")
    fun getPhone(): String? {
        return phone
    }

    @SerializedName("user_profile_pic")
    fun getUser_profile_pic(): String? {
        return user_profile_pic
    }

    @SerializedName("email")
    fun getEmail(): String? {
        return email
    }

    /**
     * Named is_admin() without a get prefix, it returns the is_admin string as received, not a
     * Boolean.
     */
    @SerializedName("is_admin")
    fun is_admin(): String? {
        return is_admin
    }

    @SerializedName("status")
    fun getStatus(): String? {
        return status
    }
}
