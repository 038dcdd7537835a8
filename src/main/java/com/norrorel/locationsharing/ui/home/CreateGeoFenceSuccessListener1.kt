/*
 * Callback for a nullable Void result that only writes a verbose log line.
 */
package com.norrorel.locationsharing.ui.home

import android.util.Log

internal object CreateGeoFenceSuccessListener1 : (Void?) -> Unit {
        override fun invoke(aVoid: Void?) {
            Log.v("TAG11", "success listener")
        }
    }
