package com.norrorel.locationsharing.bubbeshowcase

/**
 * Taps on a shown bubble. After a tap on the target, the close image or the dimmed background the
 * bubble closes and the sequence moves on; a tap on the bubble itself leaves it open.
 */
interface BubbleShowCaseListener {
    fun onTargetClick(bubbleShowCase: BubbleShowCase)
    fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase)
    fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase)
    fun onBubbleClick(bubbleShowCase: BubbleShowCase)
}
