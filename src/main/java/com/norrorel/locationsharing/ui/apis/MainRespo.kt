/*
 * Gson fills these nullable fields from loginAccountKit's reply by matching JSON keys to field
 * names.
 */
package com.norrorel.locationsharing.ui.apis

class MainRespo {
    var user: UserObj? = null
    var token: String? = null
    var exp: String? = null
}
