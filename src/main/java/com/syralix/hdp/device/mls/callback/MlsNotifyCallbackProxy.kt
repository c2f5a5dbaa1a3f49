/*
 * Forwards characteristic-change data to an optional wrapped proxy, so handlers can be chained.
 */
package com.syralix.hdp.device.mls.callback

import com.syralix.hdp.core.poster.INotifyCallbackProxy

open class MlsNotifyCallbackProxy(
        val callback: MlsNotifyCallbackProxy? = null,
) : INotifyCallbackProxy {

    override fun onCharacteristicChanged(data: String) {
        callback?.onCharacteristicChanged(data)
    }
}
