/*
 * Describes one circle member together with their position, as ten nullable strings in which lat
 * and lng stay text rather than numbers. It implements Serializable so instances can be written
 * with Java serialization. Phone, email and is_admin are private and readable only through their
 * getters, while the other fields are public as well.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class MembersLocation :Serializable{
    @JvmField val username: String? = null
    @JvmField val name: String? = null
    private var phone: String? = null
    private var email: String? = null
    @JvmField val user_profile_pic: String? = null
    /**
     * Unlike in CircleMember, this value is private, so is_admin() is the only way to read it.
     */
    private var is_admin: String? = null
    @JvmField val location_sharing: String? = null
    /**
     * Kept as strings, so callers need to parse them before any numeric use.
     */
    @JvmField val lat: String? = null
    @JvmField val lng: String? = null
    @JvmField val updated: String? = null
    @SerializedName("username")
    fun getUsername():String? {
        return username
    }
    @SerializedName("name")
    fun getName():String? {
        return name
    }
    @SerializedName("phone")
    fun getPhone():String? {
        return phone
    }
    @SerializedName("email")
    fun getEmail():String? {
        return email
    }
    @SerializedName("user_profile_pic")
    fun getUser_profile_pic():String? {
        return user_profile_pic
    }
    @SerializedName("is_admin")
    fun is_admin():String? {
        return is_admin
    }
    @SerializedName("location_sharing")
    fun getLocation_sharing():String? {
        return location_sharing
    }
    @SerializedName("lat")
    fun getLat():String? {
        return lat
    }
    @SerializedName("lng")
    fun getLng():String? {
        return lng
    }
    @SerializedName("updated")
    fun getUpdated():String? {
        return updated
    }
}
