/*
 * Pairs an OverSpeedCircleInfo with a mutable list of OverSpeedCircleMember entries, both null by
 * default.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class OverSpeedData {
    var circle_info: OverSpeedCircleInfo? = null
    var circle_members: ArrayList<OverSpeedCircleMember>? = null
}
