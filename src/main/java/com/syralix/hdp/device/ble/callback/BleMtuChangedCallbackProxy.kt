/*
 * Forwards MTU results to an optional inner BleMtuChangedCallback and keeps its key in step with
 * the proxy's.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.exception.BleException

/**
 * 代理BleMtuChangedCallback，使得可以动态切换Key；
 */
open class BleMtuChangedCallbackProxy (val callback: BleMtuChangedCallback?=null): BleMtuChangedCallback(){
    override fun onSetMTUFailure(exception: BleException?) {
        callback?.onSetMTUFailure(exception)
    }

    override fun onMtuChanged(mtu: Int) {
        callback?.onMtuChanged(mtu)
    }

    override fun setKey(key: String?) {
        // The proxy stores the key on itself first and then copies it to the wrapped callback, so
        // both report the same key.
        super.setKey(key)
        callback?.key = key
    }

}
