package com.norrorel.locationsharing.bubbeshowcase

/**
 * Shows its bubbles one after another, each once the one before has closed.
 */
class BubbleShowCaseSequence {
    private val showCases = ArrayList<BubbleShowCaseBuilder>()

    fun addShowCases(builders: List<BubbleShowCaseBuilder>): BubbleShowCaseSequence {
        showCases.addAll(builders)
        return this
    }

    fun show() {
        show(0)
    }

    private fun show(index: Int) {
        if (index >= showCases.size) return
        val showCase = BubbleShowCase(showCases[index])
        showCase.onDismiss = { show(index + 1) }
        showCase.show()
    }
}
