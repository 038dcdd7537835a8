package com.norrorel.locationsharing.ui.kids

interface OnItemClickListener {
    /**
     * position is the adapter position of the tapped row.
     */
    fun onItemClick(position: Int)
}
