/*
 * Holds a circle code and an audit timestamp, both null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

import java.util.Date

class PlaceData {
    var circle_code: String? = null
    var cp_audit_ts: Date? = null
}
