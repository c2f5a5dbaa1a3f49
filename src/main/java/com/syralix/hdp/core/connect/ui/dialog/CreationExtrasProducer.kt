/*
 * Supplies the CreationExtras for building a view model. An explicit producer wins when it yields
 * non-null extras. Otherwise the lazily resolved owner's default extras are used, with
 * CreationExtras.Empty for owners that offer no defaults.
 */
package com.syralix.hdp.core.connect.ui.dialog

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProducer(
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        if (this.extrasProducer != null) {
            val creationExtras = extrasProducer.invoke()
            if (creationExtras != null) {
                return creationExtras
            }
        }
        // The lazy owner is read only on this path, so it is resolved just when the explicit
        // producer is absent or returns null.
        val viewModelStoreOwner = ownerDelegate.value
        val hasDefaultViewModelProviderFactory =
            if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) viewModelStoreOwner else null
        val defaultViewModelCreationExtras =
            hasDefaultViewModelProviderFactory?.defaultViewModelCreationExtras
        return defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
