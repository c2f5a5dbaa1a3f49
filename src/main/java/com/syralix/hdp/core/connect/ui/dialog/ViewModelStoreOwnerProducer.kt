/*
 * Returns whatever the wrapped owner producer yields, calling it afresh on each call.
 */
package com.syralix.hdp.core.connect.ui.dialog

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProducer(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
