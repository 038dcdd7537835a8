/*
 * Returns the ViewModelStore of a lazily resolved owner. The first call resolves the Lazy, and
 * later calls reuse that same owner.
 */
package com.norrorel.locationsharing.ui.home

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
