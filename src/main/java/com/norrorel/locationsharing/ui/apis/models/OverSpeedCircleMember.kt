package com.norrorel.locationsharing.ui.apis.models

/**
 * An absent flag reads as false and an absent limit as 0 (km/h).
 */
class OverSpeedCircleMember {
    var name: String? = null
    var username: String? = null
    var user_profile_pic: String? = null
    var over_speed_alert_flag = false
    var speed_limit = 0
}
