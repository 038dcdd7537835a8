package com.norrorel.locationsharing.ui.apis.models

/**
 * Response of both place lists; data stays null when the key is absent.
 */
class Places {
    var status: String? = null
    var data: PlacesData? = null
}
