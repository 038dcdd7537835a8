package com.norrorel.locationsharing.ui.logout

class LogoutResponse {
    var status: String? = null
    var data: Data? = null
}
