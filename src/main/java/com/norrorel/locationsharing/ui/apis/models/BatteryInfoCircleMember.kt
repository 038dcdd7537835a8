package com.norrorel.locationsharing.ui.apis.models

/**
 * Read through getters only. An absent flag reads as false and an absent limit (percent) as 0.
 */
class BatteryInfoCircleMember {
    private var name: String? = null
    private var username: String? = null
    private var user_profile_pic: String? = null
    private var alert_flag = false
    private var limit = 0

    fun getName(): String? {
        return name
    }

    fun getUsername(): String? {
        return username
    }

    fun getUser_profile_pic(): String? {
        return user_profile_pic
    }

    fun getAlert_flag(): Boolean {
        return alert_flag
    }

    fun getLimit(): Int {
        return limit
    }
}
