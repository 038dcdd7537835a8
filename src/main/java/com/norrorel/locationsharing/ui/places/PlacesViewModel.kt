/*
 * Holds a LiveData string that is set once at construction; text is the read-only view of the
 * mutable _text, so observers receive that initial value.
 */
package com.norrorel.locationsharing.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PlacesViewModel : ViewModel() {
    val text: LiveData<String>
    private val _text: MutableLiveData<String>

    /**
     * Init PlacesViewModel
     */
    init {
        val data = MutableLiveData<String>()
        data.setValue("This is gallery Fragment")
        this._text = data
        this.text = this._text
    }
}
