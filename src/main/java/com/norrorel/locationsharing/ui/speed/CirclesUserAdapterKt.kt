/*
 * Extension that converts an Int in density-independent pixels to a Float pixel size for the
 * context's display.
 */
@file:JvmName("CirclesUserAdapterKt")

package com.norrorel.locationsharing.ui.speed

import android.content.Context
import android.util.TypedValue

fun Int.dpToPixels(context: Context) = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, this.toFloat(),
    context.resources.displayMetrics
)
