/*
 * Mutable holder for name, chat_code and type strings, all null until assigned.
 */
package com.norrorel.locationsharing.ui.apis.models

class Datum {
     var name: String? = null
     var chat_code: String? = null
     var type: String? = null
}
