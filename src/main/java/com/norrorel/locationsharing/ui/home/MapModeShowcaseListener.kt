/*
 * Responds to bubble showcase events. Tapping the close icon calls finishSequence on the showcase,
 * and every other listener callback here is deliberately left empty.
 */
package com.norrorel.locationsharing.ui.home

import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCase
import com.norrorel.locationsharing.bubbeshowcase.BubbleShowCaseListener

class MapModeShowcaseListener:BubbleShowCaseListener {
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
