/*
 * Forwards each call to the given producer and keeps no owner of its own.
 */
package com.syralix.controller.bledevice.ui.dialog

import androidx.lifecycle.ViewModelStoreOwner

class SceneTemplateDialogOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
