package com.norrorel.locationsharing.ui.circles.roster

/**
 * A roster member; only the picture is shown.
 */
class CircleMember {
    var user_profile_pic: String? = null
}
