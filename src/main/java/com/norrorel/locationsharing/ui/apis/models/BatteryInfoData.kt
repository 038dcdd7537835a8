/*
 * Groups circle details with a mutable list of BatteryInfoCircleMember entries; both stay null
 * until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class BatteryInfoData {
     var circle_info: BatteryInfoModel? = null
     var circle_members: ArrayList<BatteryInfoCircleMember>? = null
}
