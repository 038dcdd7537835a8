package com.norrorel.locationsharing.ui.kids

/**
 * Every value starts null until filled in.
 */
class Parent {
    var username: String? = null
    var name: String? = null
    var phone: String? = null
    var email: String? = null
    var user_profile_pic: String? = null
}
