/*
 * Response wrapper of a status and PData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class ProfilePicResponse {
    var status: String? = null
    var data: PData? = null
}
