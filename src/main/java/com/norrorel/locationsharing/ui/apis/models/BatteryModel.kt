/*
 * Response wrapper of a status and BatteryInfoData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class BatteryModel {
    var status: String? = null
    var data: BatteryInfoData? = null
}
