/*
 * Response wrapper of a status and TrackingData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class TrackingModel {
    var status: String? = null
    var data: TrackingData? = null
}
