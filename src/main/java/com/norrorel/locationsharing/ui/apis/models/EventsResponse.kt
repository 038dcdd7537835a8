package com.norrorel.locationsharing.ui.apis.models

/**
 * Nothing reads this response beyond its status.
 */
class EventsResponse {
    var status: String? = null
}
