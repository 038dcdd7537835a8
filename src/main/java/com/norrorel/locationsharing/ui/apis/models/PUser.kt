/*
 * Holds a single user_profile_pic value, which stays null until set.
 */
package com.norrorel.locationsharing.ui.apis.models

class PUser {
    var user_profile_pic: String? = null
}
