package com.norrorel.locationsharing.ui.local

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds CircleViewModel with the app's repository; any other class is refused.
 */
class CircleViewModelFactory(private val repository: CircleRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(CircleViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return CircleViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
