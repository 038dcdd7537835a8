package com.norrorel.locationsharing.ui.events

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.SpinnerAdapter
import android.widget.TextView

import com.norrorel.locationsharing.R

/**
 * A Spinner with a label above it and an error line below it. Attributes: labelText,
 * errorTextColor, errorBorderDrawable (the spinner's background while an error shows) and
 * widgetColor (tint of the spinner's own background).
 */
class MaterialSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val spinner = Spinner(context)
    private val label = TextView(context)
    private val error = TextView(context)
    private val errorBorder: Drawable?
    private val normalBackground: Drawable?

    var adapter: SpinnerAdapter?
        get() = spinner.adapter
        set(value) {
            spinner.adapter = value
        }

    init {
        orientation = VERTICAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.MaterialSpinner)
        label.text = a.getString(R.styleable.MaterialSpinner_labelText)
        error.setTextColor(a.getColor(R.styleable.MaterialSpinner_errorTextColor, Color.RED))
        errorBorder = a.getDrawable(R.styleable.MaterialSpinner_errorBorderDrawable)
        if (a.hasValue(R.styleable.MaterialSpinner_widgetColor)) {
            spinner.background?.mutate()?.setTint(a.getColor(R.styleable.MaterialSpinner_widgetColor, 0))
        }
        a.recycle()
        normalBackground = spinner.background
        error.visibility = View.GONE
        addView(label)
        addView(spinner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(error)
    }

    /**
     * Shows the message under the spinner; null hides it again.
     */
    fun setError(message: String?) {
        error.text = message
        error.visibility = if (message == null) View.GONE else View.VISIBLE
        spinner.background = if (message == null) normalBackground else errorBorder ?: normalBackground
    }

    /**
     * Shows the text above the spinner and clears any error.
     */
    fun setLabel(text: String?) {
        label.text = text
        setError(null)
    }
}
