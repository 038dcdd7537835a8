/*
 * Per-place flags for showing on the map and getting alerts; place_id defaults to 0.
 */
package com.norrorel.locationsharing.ui.apis.models

class UserPref {
    var place_id = 0
    var show_on_my_map_flag = false
    var get_alerts_flag = false
}
