/*
 * Shows one step of a guided tour over the current activity. show() waits until the target view
 * has been laid out, then display() builds a dimming FrameLayout holding a clickable area over the
 * target and a bubble of text beside it, and adds that layer to the window's decor view. dismiss()
 * removes the layer and runs onDismiss once. BubbleShowCaseSequence chains steps through
 * onDismiss, so every dismiss(), including one for a missing or hidden target, moves the tour on
 * unless finishSequence() has cleared the callback first.
 */
package com.norrorel.locationsharing.bubbeshowcase

import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.doOnLayout

import kotlin.math.max

/**
 * One bubble of the tour: a dimmed layer over the activity's window with the description (and the
 * close image) in a bubble beside the target view, its arrow pointing at the target.
 */
class BubbleShowCase internal constructor(private val builder: BubbleShowCaseBuilder) {

    enum class ArrowPosition { LEFT, RIGHT }

    /**
     * Runs once when this bubble closes; the sequence uses it to show the next one.
     */
    internal var onDismiss: (() -> Unit)? = null
    private var overlay: FrameLayout? = null

    internal fun show() {
        val target = builder.mTargetView ?: return dismiss()
        // doOnLayout runs its action once, after the next layout, so the sizes and positions read
        // in display() come from a finished layout rather than zero.
        if (target.isLaidOut) display(target) else target.doOnLayout { display(target) }
    }

    /**
     * Closes this bubble and shows none of the ones after it.
     */
    fun finishSequence() {
        onDismiss = null
        dismiss()
    }

    private fun display(target: View) {
        val activity = builder.activity
        // A target that cannot be seen is skipped.
        if (activity.isFinishing || !target.isShown) return dismiss()
        val root = activity.window.decorView as ViewGroup
        val density = activity.resources.displayMetrics.density
        val listener = builder.mListener

        val layer = FrameLayout(activity)
        layer.setBackgroundColor(DIM_COLOR)
        layer.setOnClickListener {
            listener?.onBackgroundDimClick(this)
            dismiss()
        }

        val targetLocation = IntArray(2)
        val rootLocation = IntArray(2)
        target.getLocationInWindow(targetLocation)
        root.getLocationInWindow(rootLocation)
        // Target position relative to the decor view, the frame the layer's margins use; for
        // example, a target at window (300, 500) with the root at (0, 0) gives x = 300, y = 500.
        val x = targetLocation[0] - rootLocation[0]
        val y = targetLocation[1] - rootLocation[1]
        val targetArea = View(activity)
        targetArea.setOnClickListener {
            listener?.onTargetClick(this)
            dismiss()
        }
        layer.addView(targetArea, FrameLayout.LayoutParams(target.width, target.height).apply {
            leftMargin = x
            topMargin = y
        })

        val box = LinearLayout(activity)
        box.orientation = LinearLayout.VERTICAL
        val padding = (12 * density).toInt()
        box.setPadding(padding, padding, padding, padding)
        box.background = GradientDrawable().apply {
            setColor(builder.mBackgroundColor)
            cornerRadius = 8 * density
        }
        // Consuming taps on the bubble keeps them from reaching the layer, which would close it.
        box.setOnClickListener { listener?.onBubbleClick(this) }
        builder.mCloseActionImage?.let { image ->
            val close = ImageView(activity)
            close.setImageDrawable(image)
            close.setOnClickListener {
                listener?.onCloseActionImageClick(this)
                dismiss()
            }
            box.addView(close, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                gravity = Gravity.END
            })
        }
        val description = TextView(activity)
        description.text = builder.mDescription
        description.setTextColor(builder.mTextColor)
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.mDescriptionTextSize.toFloat())
        box.addView(description)

        val arrowRight = builder.mArrowPosition == ArrowPosition.RIGHT
        val arrow = TextView(activity)
        arrow.text = if (arrowRight) "\u25B6" else "\u25C0"
        arrow.setTextColor(builder.mBackgroundColor)
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        val bubble = LinearLayout(activity)
        bubble.gravity = Gravity.CENTER_VERTICAL
        if (arrowRight) {
            bubble.addView(box)
            bubble.addView(arrow)
        } else {
            bubble.addView(arrow)
            bubble.addView(box)
        }

        // The bubble takes the room on its side of the target, and at least half the window.
        val room = if (arrowRight) x else root.width - x - target.width
        // AT_MOST caps the width and UNSPECIFIED lets the text wrap to any height; on a 1080-wide
        // window with x = 900 and the arrow on the right, the cap is max(900, 540) = 900.
        bubble.measure(
            View.MeasureSpec.makeMeasureSpec(max(room, root.width / 2), View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = bubble.measuredWidth
        val height = bubble.measuredHeight
        val left = if (arrowRight) x - width else x + target.width
        // Centres the bubble on the target: y = 400, target height 100 and bubble height 200 give
        // top = 400 + 50 - 100 = 350.
        val top = y + target.height / 2 - height / 2
        layer.addView(bubble, FrameLayout.LayoutParams(width, height).apply {
            // The max(0, …) keeps the range valid when the bubble is wider than the window, since
            // coerceIn throws if its minimum exceeds its maximum.
            leftMargin = left.coerceIn(0, max(0, root.width - width))
            topMargin = top.coerceIn(0, max(0, root.height - height))
        })

        root.addView(layer, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        overlay = layer
    }

    private fun dismiss() {
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        // onDismiss is cleared before it runs, so a later dismiss() call cannot start the next
        // bubble a second time.
        val next = onDismiss
        onDismiss = null
        next?.invoke()
    }

    private companion object {
        /**
         * The hex literal exceeds Int.MAX_VALUE, so Kotlin types it Long; toInt() keeps its low 32
         * bits as the ARGB color int.
         */
        const val DIM_COLOR = 0x99000000.toInt()
    }
}
