/*
 * Holds one visit's entry and exit times and coordinates plus place id and name, all nullable and
 * starting null.
 */
package com.norrorel.locationsharing.ui.events

class Log{
     var entry_time: String? = null
     var exit_time: String? = null
     var entry_lng: String? = null
     var entry_lat: String? = null
     var exit_lng: String? = null
     var exit_lat: String? = null
     var place_id: String? = null
     var place_name: String? = null


}
