package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

/**
 * History entries have the same fields as a live location, in polyline order.
 */
class LocationHistoryModel {
    var status: String? = null
    var data: Data? = null

    class Data {
        var locations_history: ArrayList<LocationInfo>? = null
    }
}
