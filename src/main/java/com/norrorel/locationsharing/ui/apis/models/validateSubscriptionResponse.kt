package com.norrorel.locationsharing.ui.apis.models

/**
 * Nothing reads this response beyond its status.
 */
class validateSubscriptionResponse {
    var status: String? = null
}
