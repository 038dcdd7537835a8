package com.norrorel.locationsharing.ui.home

import android.content.Context
import android.util.AttributeSet

/**
 * The round avatar of the roster and kids lists; the drawing is de.hdodenhof's.
 */
class CircleImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : de.hdodenhof.circleimageview.CircleImageView(context, attrs, defStyle)
