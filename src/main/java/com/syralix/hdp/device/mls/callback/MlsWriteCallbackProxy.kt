/*
 * Forwards write results to an optional wrapped proxy of the same type, so handlers can be
 * chained.
 */
package com.syralix.hdp.device.mls.callback

open class MlsWriteCallbackProxy(
        val callback: MlsWriteCallbackProxy? = null,
) {

    /**
     * With no wrapped callback, this does nothing.
     */
    open fun onWriteSuccess(data: String) {
        callback?.onWriteSuccess(data)
    }

    open fun onWriteFailure(isCanceled: Boolean, msg: String?) {
        callback?.onWriteFailure(isCanceled, msg)
    }
}
