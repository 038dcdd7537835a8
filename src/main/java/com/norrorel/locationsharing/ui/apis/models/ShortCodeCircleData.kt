/*
 * Response holding a status and the circle short-code payload; both default to null when absent.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

data class ShortCodeCircleData(
    @SerializedName("data") val data: ShortCodeData? = null,
    @SerializedName("status") val status: String? = null
)
