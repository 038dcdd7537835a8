package com.norrorel.locationsharing.ui.kids

class ParentResponse {
    var status: String? = null
    var data: Data? = null
}
