/*
 * Immutable record of four non-null strings, bound by field to the keys created, title, message
 * and type.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class DataItem(
    @field:SerializedName("created") val created: String,
    @field:SerializedName("title") val title: String,
    @field:SerializedName("message") val message: String,
    @field:SerializedName("type") val type: String
)
