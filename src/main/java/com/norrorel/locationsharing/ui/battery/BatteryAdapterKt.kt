/*
 * Converts an Int in dp to pixels using the context's display density.
 */
@file:JvmName("BatteryAdapterKt")

package com.norrorel.locationsharing.ui.battery

import android.content.Context
import android.util.TypedValue

fun Int.dpToPixels(context: Context): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), context.resources.displayMetrics)
}
