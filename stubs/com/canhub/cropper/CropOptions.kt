/*
 * Stand-in for the options { } builder of CanHub's cropper 4.0-4.3 (published only on JitPack, not
 * on Maven Central), on top of the served com.vanniktech:android-image-cropper, which keeps
 * CropImageContract and CropImageContractOptions but has no such builder.
 */
package com.canhub.cropper

import android.net.Uri

class CropOptionsBuilder internal constructor() {
    internal val cropImageOptions = CropImageOptions()

    /** Fixes the crop window to the given ratio. */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        cropImageOptions.aspectRatioX = aspectRatioX
        cropImageOptions.aspectRatioY = aspectRatioY
        cropImageOptions.fixAspectRatio = true
    }
}

fun options(uri: Uri? = null, builder: CropOptionsBuilder.() -> Unit = {}): CropImageContractOptions =
    CropImageContractOptions(uri, CropOptionsBuilder().apply(builder).cropImageOptions)
