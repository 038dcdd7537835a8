/*
 * Handles user actions on a bubble showcase. Only a tap on the close icon has an effect: it calls
 * finishSequence on the showcase. Taps on the target, the bubble and the dimmed background are
 * ignored.
 */
package com.norrorel.locationsharing.ui.home

import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener

class ChangeCircleShowcaseListener:BubbleShowCaseListener {
    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {

    }

    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
bubbleShowCase.finishSequence()

    }

    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {

    }

    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {

    }
}
