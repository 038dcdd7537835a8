/*
 * Bubble showcase listener whose only active callback is the close-icon tap, which calls
 * finishSequence. The target, bubble and dimmed-background callbacks do nothing.
 */
package com.norrorel.locationsharing.ui.home

import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener

class SosShowListener:BubbleShowCaseListener {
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
