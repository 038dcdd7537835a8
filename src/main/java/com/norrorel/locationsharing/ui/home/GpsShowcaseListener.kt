/*
 * Listener for a bubble showcase in which only the close-icon tap acts, by calling finishSequence.
 * Taps on the target, the bubble and the background are ignored.
 */
package com.norrorel.locationsharing.ui.home

import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener

class GpsShowcaseListener:BubbleShowCaseListener {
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
