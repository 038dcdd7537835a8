package com.norrorel.locationsharing.ui.languages

import android.app.Activity
import android.content.Context

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import kotlin.math.roundToInt

/**
 * System bar sizes read from the window insets (0 before the window is attached), and the margins
 * worked out from them.
 */
object Utils {
    private var marginTop: Int? = null
    private var marginBottom: Int? = null

    fun getStatusBarHeight(activity: Activity): Int {
        return insets(activity)?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
    }

    fun getNavigationBarHeight(activity: Activity): Int {
        return insets(activity)?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
    }

    fun hasNavBar(activity: Activity): Boolean {
        return getNavigationBarHeight(activity) > 0
    }

    fun pxToDp(context: Context, px: Int): Int {
        return (px / context.resources.displayMetrics.density).roundToInt()
    }

    fun setMarginTop(margin: Int) {
        marginTop = margin
    }

    fun setMarginBottom(margin: Int) {
        marginBottom = margin
    }

    fun getMarginTop(): Int? {
        return marginTop
    }

    fun getMarginBottom(): Int? {
        return marginBottom
    }

    private fun insets(activity: Activity): WindowInsetsCompat? {
        return ViewCompat.getRootWindowInsets(activity.window.decorView)
    }
}
