package com.norrorel.locationsharing.ui.kids

class KidResponse {
    var status: String? = null
    var data: KidData? = null
}
