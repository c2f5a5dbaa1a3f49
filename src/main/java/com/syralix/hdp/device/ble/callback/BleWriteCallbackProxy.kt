/*
 * Forwards write results down a chain of write proxies. Because the inner callback is a
 * BleWriteCallbackProxy, the extra String success form and the cancel-aware failure form can be
 * forwarded along with fastble's own callbacks.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.exception.BleException

/**
 * 代理BleWriteCallback，使得可以动态切换Key；
 */
open class BleWriteCallbackProxy(val callback: BleWriteCallbackProxy? = null) : BleWriteCallback() {
    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
        callback?.onWriteSuccess(current, total, justWrite)
    }

    open fun onWriteSuccess(data: String) {
        callback?.onWriteSuccess(data)
    }

    override fun onWriteFailure(exception: BleException?) {
        callback?.onWriteFailure(exception)
    }

    /**
     * msg defaults to null, and isCanceled and msg are passed unchanged to the inner proxy.
     */
    open fun onWriteFailure(isCanceled: Boolean, msg: String? = null) {
        callback?.onWriteFailure(isCanceled, msg)
    }

    override fun setKey(key: String?) {
        super.setKey(key)
        callback?.setKey(key)
    }

}
