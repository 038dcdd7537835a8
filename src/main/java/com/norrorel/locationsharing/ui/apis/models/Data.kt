/*
 * Holds one nullable User under the JSON key user, settable after construction.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class Data {
    @SerializedName("user")
    var user: User? = null
}
