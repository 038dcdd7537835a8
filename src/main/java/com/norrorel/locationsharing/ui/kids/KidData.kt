/*
 * Holds a nullable list of Kid objects, null until assigned.
 */
package com.norrorel.locationsharing.ui.kids

class KidData {
    var kids: ArrayList<Kid>? = null

}
