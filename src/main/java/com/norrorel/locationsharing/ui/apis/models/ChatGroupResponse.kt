/*
 * Response wrapper of a status and a list of Datum, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.ArrayList

class ChatGroupResponse {
    var status: String? = null
    var data: ArrayList<Datum>? = null
}
