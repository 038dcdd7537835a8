/*
 * Holds a user id, username, token and circle code; field annotations bind userID and circleCode
 * to the snake_case keys user_id and circle_code.
 */
package com.norrorel.locationsharing.ui.apis.models

import com.google.gson.annotations.SerializedName

class User {
    @get:SerializedName("user_id")
    @field:SerializedName("user_id")
    var userID: Long = 0

    @get:SerializedName("username")
    @set:SerializedName("username")
    var username: String? = null

    @get:SerializedName("token")
    @set:SerializedName("token")
    var token: String? = null

    @get:SerializedName("circle_code")
    @field:SerializedName("circle_code")
    var circleCode: String? = null
}
