/*
 * Gson fills the single status field from replies that report only an outcome.
 */
package com.norrorel.locationsharing.ui.apis

import com.google.gson.annotations.SerializedName

class StatusSuccess {
    @get:SerializedName("status")
    val status: String? = null
}
