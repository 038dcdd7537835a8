/*
 * Response wrapper of a status and DataImage, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class KidProfilePicUpdateResponse {
    var status: String? = null
    var data: DataImage? = null
}
