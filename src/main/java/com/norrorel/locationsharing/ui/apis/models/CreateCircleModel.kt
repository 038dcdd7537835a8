/*
 * Holds a single private CircleInfoModel, readable only through getCircle() and null when unset.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class CreateCircleModel {
    private var circle: CircleInfoModel? = null

    @SerializedName("circle")
    fun getCircle(): CircleInfoModel? {
        return circle
    }
}
