/*
 * Holds three nullable strings, status, short_url and circlecode, all null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

class CircleCodeDeepLinkingResponse {
    var status: String? = null
    var short_url: String? = null
    var circlecode: String? = null
}
