/*
 * Lazily supplies CreationExtras for creating a ViewModel. It prefers a producer given by the
 * caller and otherwise falls back to the owner's default extras.
 */
package com.norrorel.locationsharing.ui.home

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras

import kotlin.Lazy
import androidx.lifecycle.ViewModelStoreOwner

class CreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // The lazy owner is resolved here only when the producer is null or returns null. An owner
        // that has no default factory yields CreationExtras.Empty.
        return extrasProducer?.invoke()
            ?: ownerDelegate.value.run {
                if (this is HasDefaultViewModelProviderFactory) {
                    this.defaultViewModelCreationExtras
                } else {
                    CreationExtras.Empty
                }
            }
    }
}
