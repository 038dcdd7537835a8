/*
 * Mutable error body made of status and message strings plus an ErrorData that holds per-key
 * string lists.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class ErrorModel {
    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("data")
    var data: ErrorData? = null
}
