/*
 * Returns the lazily resolved owner's view model store; the owner is resolved on the first call.
 */
package com.syralix.controller.bledevice.ui.dialog

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SceneTemplateDialogViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
