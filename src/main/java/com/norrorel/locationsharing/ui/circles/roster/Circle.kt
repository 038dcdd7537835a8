/*
 * Mutable holder for one circle's code, name, type, creator, creation time and member list; each
 * field stays null until it is set.
 */
package com.norrorel.locationsharing.ui.circles.roster

import java.util.ArrayList

class Circle {
    var circle_code: String? = null
    var circle_name: String? = null
    var circle_type: String? = null
    var created_by: String? = null
    var created_at: String? = null
    var circle_members: ArrayList<CircleMember>? = null
}
