/*
 * Mutable circle record; circle_id defaults to 0 while every string field defaults to null.
 */
package com.norrorel.locationsharing.ui.apis.models

class CircleDetailsPo {
    var circle_name: String? = null
    var circle_id = 0
    var circle_code: String? = null
    var created_at: String? = null
    var created_by: String? = null
}
