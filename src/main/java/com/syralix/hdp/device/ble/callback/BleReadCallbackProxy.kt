/*
 * Forwards read results down a chain of read proxies. The inner callback is itself a
 * BleReadCallbackProxy, so the String success overload and the String failure overload can be
 * passed along as well as the byte-array forms.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleReadCallback
import com.clj.fastble.exception.BleException

/**
 * 代理BleReadCallback，使得可以动态切换Key；
 */
open class BleReadCallbackProxy(val callback: BleReadCallbackProxy?=null): BleReadCallback()
{

    override fun onReadSuccess(data: ByteArray?) {
        callback?.onReadSuccess(data)
    }

    open fun onReadSuccess(data: String) {
        callback?.onReadSuccess(data)
    }

    override fun onReadFailure(exception: BleException?) {
        callback?.onReadFailure(exception)
    }

    open fun onReadFailure(msg: String?) {
        callback?.onReadFailure(msg)
    }

    override fun setKey(key: String?) {
        super.setKey(key)
        // Calling setKey on the inner proxy runs its own override, so the key travels down the
        // whole chain.
        callback?.setKey(key)
    }
}
