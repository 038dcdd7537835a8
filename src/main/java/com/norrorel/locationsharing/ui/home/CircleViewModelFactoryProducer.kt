/*
 * Builds a ViewModelProvider.Factory on demand: a CircleViewModelFactory fed with the repository
 * held by the host activity's application.
 */
package com.norrorel.locationsharing.ui.home

import androidx.lifecycle.ViewModelProvider

import com.norrorel.locationsharing.AppClass
import com.norrorel.locationsharing.ui.local.CircleViewModelFactory

internal class CircleViewModelFactoryProducer(private val homeFragment:HomeFragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The fragment must be attached here, or requireActivity throws, and the application must
        // be an AppClass, or the cast fails.
        return CircleViewModelFactory((homeFragment.requireActivity().application as AppClass).repository)
    }
}
