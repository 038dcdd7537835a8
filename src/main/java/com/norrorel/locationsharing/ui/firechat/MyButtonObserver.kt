/*
 * Watches a text field and turns the given send button on only while the text holds a
 * non-whitespace character; register it as the field's TextWatcher.
 */
package com.norrorel.locationsharing.ui.firechat

import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView

import com.norrorel.locationsharing.R

class MyButtonObserver(private val button: ImageView) :
    TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Runs on every edit, and the text is trimmed before the check, so input such as "  " keeps
     * the button disabled.
     */
    override fun onTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {

        // enable/disable the send button here that depending on the message length

        if (charSequence.toString().trim().isNotEmpty()) {
            button.isEnabled = true
            button.setImageResource(R.drawable.msg_send_btn)
        } else {
            button.isEnabled = false
            button.setImageResource(R.drawable.msg_send_btn)
        }

    }

    override fun afterTextChanged(editable: Editable) {}
}
