package com.norrorel.locationsharing.ui.battery

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Puts the member's 50×50 circle-cropped picture on the row's seek bar as its thumb, unless the
 * row was bound to another picture since.
 */
class ThumbTarget(private val holder:BatteryAdapter.ViewHolder ,private val adapter:BatteryAdapter, private val image: String) :CustomTarget<Bitmap>() {



    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        if (holder.speed_adjust.tag == image) {
            holder.speed_adjust.thumb=BitmapDrawable(adapter.requireActivity.resources, resource)
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }
}
