/*
 * Immutable holder binding the JSON key user to a required UserName value.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class KidData(@field:SerializedName("user") val user: UserName)
