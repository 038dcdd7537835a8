package com.norrorel.locationsharing.ui.kids

/**
 * Every value starts null; chat_code is the kid's circle code.
 */
class Kid {
    var username: String? = null
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    var user_profile_pic: String? = null
    var chat_code: String? = null
}
