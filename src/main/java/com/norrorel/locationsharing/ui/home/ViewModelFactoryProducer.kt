/*
 * Picks the ViewModelProvider.Factory for a ViewModel. It uses the lazy owner's default factory
 * when the owner offers one, and the fragment's own default factory otherwise.
 */
package com.norrorel.locationsharing.ui.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the lazy owner at this point, so the owner must be obtainable
        // when the factory is first requested.
        return ownerDelegate.value.run {
            if (this is HasDefaultViewModelProviderFactory) {
                this.defaultViewModelProviderFactory
            } else {
                fragment.defaultViewModelProviderFactory
            }
        }
    }
}
