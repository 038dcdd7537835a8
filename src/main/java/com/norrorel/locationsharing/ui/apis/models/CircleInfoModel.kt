/*
 * Describes one circle through six nullable strings, each exposed both as a public field and as a
 * matching getter; JSON keys bind by field name, which equals the key given in each annotation.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CircleInfoModel {
    @JvmField val circle_code: String? = null
    @JvmField val circle_name: String? = null
    @SerializedName("circle_name")
    fun getCircle_name(): String? {
        return circle_name
    }

    @SerializedName("circle_code")
    fun getCircle_code(): String? {
        return circle_code
    }

    @JvmField val circle_type: String? = null
    @JvmField val created_at: String? = null

    @SerializedName("created_at")
    fun getCreated_at(): String? {
        return created_at
    }

    /**
     * Reads a field declared further down; declaration order has no effect here because the getter
     * only runs after construction has set every field.
     */
    @SerializedName("current_user_location_sharing")
    fun getCurrent_user_location_sharing(): String? {
        return current_user_location_sharing
    }

    @SerializedName("created_by")
    fun getCreated_by(): String? {
        return created_by
    }

    @JvmField val created_by: String? = null
    @JvmField val current_user_location_sharing: String? = null

    @SerializedName("circle_type")
    fun getCircle_type(): String? {
        return circle_type
    }

}
