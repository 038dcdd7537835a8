/*
 * Six Double values named by time of day, plus min and max, each defaulting to 0.0.
 */
package com.norrorel.locationsharing.ui.apis.models

class Temp {
    var day = 0.0
    var min = 0.0
    var max = 0.0
    var night = 0.0
    var eve = 0.0
    var morn = 0.0
}
