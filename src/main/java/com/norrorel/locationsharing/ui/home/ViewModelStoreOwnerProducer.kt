/*
 * Wraps another owner-producing function and calls it anew on each invocation, without caching the
 * result.
 */
package com.norrorel.locationsharing.ui.home

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
