/*
 * Response of a status and a Data holding a list of Log entries; every level may be null.
 */
package com.norrorel.locationsharing.ui.events

import java.util.ArrayList

class EventsEnterExitResponse {
    var status: String? = null
    var data: Data? = null

    class Data {
        var logs: ArrayList<Log>? = null
    }
}
