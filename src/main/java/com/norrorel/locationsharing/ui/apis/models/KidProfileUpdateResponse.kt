/*
 * Response wrapper of a status and KidData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class KidProfileUpdateResponse {
    var status: String? = null
    var data: KidData? = null
}
