/*
 * Two integers, dt and precipitation, both 0 until assigned; precipitation holds whole numbers
 * only.
 */
package com.norrorel.locationsharing.ui.apis.models

class Minutely {
    var dt = 0
    var precipitation = 0
}
