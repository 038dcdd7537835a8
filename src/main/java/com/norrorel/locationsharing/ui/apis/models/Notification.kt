/*
 * Response wrapper of a status and a list of DataItem, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class Notification {
    var status: String? = null
    var data: ArrayList<DataItem>? = null
}
