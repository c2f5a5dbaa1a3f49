/*
 * Wraps an optional fastble BleGattCallback and forwards every connection event (start, failure,
 * success, disconnect) to it with the same arguments. If the inner callback is null, each event is
 * dropped. The class is open, so a subclass can override one event and still reach the wrapped
 * callback.
 */
package com.syralix.hdp.device.ble.callback

import android.bluetooth.BluetoothGatt
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException

/**
 * 代理BleGattCallback，将回调转发给内部对象；
 */
open class BleGattCallbackProxy(val callback: BleGattCallback?=null): BleGattCallback(){
    override fun onStartConnect() {
        callback?.onStartConnect()
    }

    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        callback?.onConnectFail(bleDevice, exception)
    }

    override fun onConnectSuccess(
        bleDevice: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
        callback?.onConnectSuccess(bleDevice, gatt, status)
    }

    override fun onDisConnected(
        isActiveDisConnected: Boolean,
        bleDevice: BleDevice?,
        gatt: BluetoothGatt?,
        status: Int
    ) {
        callback?.onDisConnected(isActiveDisConnected, bleDevice, gatt, status)
    }
}
