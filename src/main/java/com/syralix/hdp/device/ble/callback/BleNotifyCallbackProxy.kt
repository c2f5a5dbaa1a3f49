/*
 * Forwards fastble notify events to an optional inner BleNotifyCallback. It keeps the inner
 * callback's key equal to its own, and it also satisfies INotifyCallbackProxy through a String
 * overload.
 */
package com.syralix.hdp.device.ble.callback

import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.exception.BleException
import com.syralix.hdp.core.poster.INotifyCallbackProxy

/**
 * 代理BleNotifyCallback，使得可以动态切换Key；
 */
open class BleNotifyCallbackProxy(val callback: BleNotifyCallback?=null): BleNotifyCallback(),
    INotifyCallbackProxy {
    override fun onNotifySuccess() {
        callback?.onNotifySuccess()
    }

    override fun onNotifyFailure(exception: BleException?) {
        callback?.onNotifyFailure(exception)
    }

    override fun onCharacteristicChanged(data: ByteArray?) {
        //避免底层多次调用setKey，fastBle维护了key，这里跟进参数
        callback?.key = getKey()
        callback?.onCharacteristicChanged(data)
    }

    override fun setKey(key: String?) {
        super.setKey(key)
        callback?.key = key
    }

    /**
     * This String overload does nothing here; a subclass must override it to react.
     */
    override fun onCharacteristicChanged(data: String) {
        //只作上层使用
    }
}
