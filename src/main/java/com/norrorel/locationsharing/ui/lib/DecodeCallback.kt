package com.norrorel.locationsharing.ui.lib

import com.google.zxing.Result

/**
 * Receives a decoded code; it is called on the scanner's decoding thread.
 */
interface DecodeCallback {
    fun onDecoded(result: Result)
}
