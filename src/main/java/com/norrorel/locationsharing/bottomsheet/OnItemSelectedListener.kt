/*
 * Callback that reports the position of a selected item.
 */
package com.norrorel.locationsharing.bottomsheet

interface OnItemSelectedListener {
    fun onItemSelected(position : Int)
}
