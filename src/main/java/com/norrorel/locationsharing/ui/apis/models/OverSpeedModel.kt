/*
 * Response wrapper of a status and OverSpeedData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class OverSpeedModel {
    var status: String? = null
    var data: OverSpeedData? = null
}
