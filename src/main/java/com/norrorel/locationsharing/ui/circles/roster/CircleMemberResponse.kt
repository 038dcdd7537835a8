package com.norrorel.locationsharing.ui.circles.roster

import java.util.ArrayList

/**
 * The roster of every circle the caller belongs to.
 */
class CircleMemberResponse {
    var status: String? = null
    var data: Data? = null

    class Data {
        var circles: ArrayList<Circle>? = null
    }
}
