/*
 * Holds circle_name, circle_code and created_at strings, all null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

class OverSpeedCircleInfo {
    var circle_name: String? = null
    var circle_code: String? = null
    var created_at: String? = null
}
