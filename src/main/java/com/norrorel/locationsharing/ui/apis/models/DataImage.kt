/*
 * Immutable holder binding the JSON key user to a required UserImage value.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class DataImage(@field:SerializedName("user") val user: UserImage)
