/*
 * Handles bubble showcase clicks by acting only on the close icon, which triggers finishSequence.
 * Clicks on the target, the bubble and the dimmed background are all ignored.
 */
package com.norrorel.locationsharing.ui.home

import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener

class UserIconShowcaseListener:BubbleShowCaseListener {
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
