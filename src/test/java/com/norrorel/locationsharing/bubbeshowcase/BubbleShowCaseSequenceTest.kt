package com.norrorel.locationsharing.bubbeshowcase

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * Builds a three-bubble tour over three buttons in a bare activity and walks it by tapping the
 * close image or the dimmed background. It checks which description shows at each step and that
 * each bubble's listener fired, in order. overlay idles the main looper and then takes the layer
 * from the decor view; closeImage and description search that layer's whole subtree.
 */
@RunWith(RobolectricTestRunner::class)
class BubbleShowCaseSequenceTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The buttons become the activity's content so that each bubble has a laid-out view to point
     * at.
     */
    private val targets = LinearLayout(activity).also { layout ->
        repeat(3) { layout.addView(Button(activity)) }
        activity.setContentView(layout)
    }
    /**
     * Collects the text of each bubble whose close or background listener fired.
     */
    private val closed = ArrayList<String>()

    @Test
    fun showsTheBubblesOneAfterAnotherAsEachCloses() {
        tour().show()
        assertEquals("first", description())
        closeImage().performClick()
        assertEquals("second", description())
        // Both ways of closing advance the sequence; this one is recorded through
        // onBackgroundDimClick.
        overlay()!!.performClick() // the dimmed background
        assertEquals("third", description())
        closeImage().performClick()
        // After the last close the layer is gone from the decor view.
        assertNull(overlay())
        assertEquals(listOf("first", "second", "third"), closed)
    }

    private fun tour(): BubbleShowCaseSequence {
        // A plain ColorDrawable is enough to make the bubble show a close ImageView that the test
        // can tap.
        val builders = listOf("first", "second", "third").mapIndexed { i, text ->
            BubbleShowCaseBuilder(activity).description(text).closeActionImage(ColorDrawable())
                .targetView(targets.getChildAt(i)).listener(object : BubbleShowCaseListener {
                    override fun onTargetClick(bubbleShowCase: BubbleShowCase) {}
                    override fun onBubbleClick(bubbleShowCase: BubbleShowCase) {}
                    override fun onBackgroundDimClick(bubbleShowCase: BubbleShowCase) {
                        closed.add(text)
                    }
                    override fun onCloseActionImageClick(bubbleShowCase: BubbleShowCase) {
                        closed.add(text)
                    }
                })
        }
        return BubbleShowCaseSequence().addShowCases(builders)
    }

    /**
     * The layer the tour puts over the activity's content, or null when no bubble shows.
     */
    private fun overlay(): ViewGroup? {
        // Idling first lets any queued adding or removing of the layer happen before the decor
        // view is read.
        ShadowLooper.idleMainLooper()
        val decor = activity.window.decorView as ViewGroup
        // The exact class check skips FrameLayout subclasses, and lastOrNull takes the most
        // recently added one.
        return (0 until decor.childCount).map { decor.getChildAt(it) }
            .lastOrNull { it.javaClass == FrameLayout::class.java } as ViewGroup?
    }

    private fun closeImage(): View = views(overlay()!!).first { it is ImageView }

    /**
     * Takes the first TextView whose text has more than one character.
     */
    private fun description(): String = views(overlay()!!).filterIsInstance<TextView>().map { it.text.toString() }.first { it.length > 1 }

    /**
     * Flattens the tree depth-first with each parent ahead of its children, the root included.
     */
    private fun views(view: View): List<View> =
        listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()
}
