/*
 * Holds a nullable list of Parent objects, null until assigned.
 */
package com.norrorel.locationsharing.ui.kids

class Data {
    var parents: ArrayList<Parent>? = null

}
