package com.norrorel.locationsharing.textDrawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape

/**
 * A filled rectangle with white text centred in it, e.g. a letter tile or a "Skip" label. The text
 * is sized to half the height and shrunk to fit the width.
 */
class TextDrawable private constructor(
    private val text: String,
    color: Int,
    private val width: Int,
    private val height: Int
) : ShapeDrawable(RectShape()) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        paint.color = color
        textPaint.color = Color.WHITE
        textPaint.textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val r = bounds
        textPaint.textSize = r.height() / 2f
        val textWidth = textPaint.measureText(text)
        if (textWidth > r.width() * 0.9f) {
            textPaint.textSize = textPaint.textSize * r.width() * 0.9f / textWidth
        }
        val y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, r.exactCenterX(), y, textPaint)
    }

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    /**
     * Sizes are in px; -1 (unset) lets the drawable take the bounds it is given.
     */
    class Builder {
        private var width = -1
        private var height = -1

        fun beginConfig(): Builder = this

        fun width(width: Int): Builder {
            this.width = width
            return this
        }

        fun height(height: Int): Builder {
            this.height = height
            return this
        }

        fun endConfig(): Builder = this

        fun buildRect(text: String, color: Int): TextDrawable = TextDrawable(text, color, width, height)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
