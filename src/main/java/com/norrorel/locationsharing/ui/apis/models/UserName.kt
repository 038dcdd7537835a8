/*
 * Pairs a name with a username, both required, non-null strings.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class UserName(@SerializedName("name") val name: String, @SerializedName("username") val username: String
)
