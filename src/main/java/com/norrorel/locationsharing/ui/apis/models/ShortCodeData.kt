/*
 * Maps the circle_short_code and expiration_time JSON keys onto camel-case properties; the
 * expiration time stays an unparsed string.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

data class ShortCodeData(
    @SerializedName("circle_short_code") val circleShortCode: String? = null,
    @SerializedName("expiration_time") val expirationTime: String? = null
)
