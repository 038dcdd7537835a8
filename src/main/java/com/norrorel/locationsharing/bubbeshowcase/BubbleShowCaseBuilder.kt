package com.norrorel.locationsharing.bubbeshowcase

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View

/**
 * Describes one bubble of the tour; BubbleShowCaseSequence shows it. Text sizes are in sp.
 */
class BubbleShowCaseBuilder(internal val activity: Activity) {
    internal var mDescription: String? = null
    internal var mArrowPosition = BubbleShowCase.ArrowPosition.RIGHT
    internal var mBackgroundColor = Color.DKGRAY
    internal var mTextColor = Color.WHITE
    internal var mDescriptionTextSize = 15
    internal var mCloseActionImage: Drawable? = null
    internal var mListener: BubbleShowCaseListener? = null
    internal var mTargetView: View? = null

    fun description(description: String): BubbleShowCaseBuilder {
        mDescription = description
        return this
    }

    /**
     * The side of the bubble its arrow is on: RIGHT puts the bubble left of the target.
     */
    fun arrowPosition(arrowPosition: BubbleShowCase.ArrowPosition): BubbleShowCaseBuilder {
        mArrowPosition = arrowPosition
        return this
    }

    fun backgroundColor(color: Int): BubbleShowCaseBuilder {
        mBackgroundColor = color
        return this
    }

    fun textColor(color: Int): BubbleShowCaseBuilder {
        mTextColor = color
        return this
    }

    /**
     * The bubble shows no title, so this size is not used.
     */
    fun titleTextSize(size: Int): BubbleShowCaseBuilder {
        return this
    }

    fun descriptionTextSize(size: Int): BubbleShowCaseBuilder {
        mDescriptionTextSize = size
        return this
    }

    fun closeActionImage(image: Drawable): BubbleShowCaseBuilder {
        mCloseActionImage = image
        return this
    }

    fun listener(listener: BubbleShowCaseListener): BubbleShowCaseBuilder {
        mListener = listener
        return this
    }

    fun targetView(view: View): BubbleShowCaseBuilder {
        mTargetView = view
        return this
    }
}
