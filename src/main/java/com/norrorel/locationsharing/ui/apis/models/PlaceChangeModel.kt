/*
 * Response wrapper of a status and PlaceData, both null by default.
 */
package com.norrorel.locationsharing.ui.apis.models

class PlaceChangeModel {
    var status: String? = null
    var data: PlaceData? = null
}
