/*
 * Wraps another connection callback so that a successful GATT connection is reported only after an
 * MTU of 512 has been requested. Start, failure and disconnect events pass straight through, while
 * the success event is held back until the MTU request answers, whichever way it answers. The
 * isSuccess flag is cleared at each connection start and records whether the MTU change already
 * succeeded, so a later MTU failure does not report success a second time.
 */
package com.syralix.ble.connect

import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.syralix.ble.BleClientManager
import com.syralix.ble.log.BleLog
import com.syralix.hlog.loggable.LogUtil

/**
 * @param callback 被代理的连接回调，连接成功前会先设置 MTU
 */
open class BleGattCallbackProxy(val callback: BleGattCallback?) : BleGattCallback() {
    private var isSuccess = false

    companion object {
        private const val TAG = "BleGattCallbackProxy"
        private const val DEVICE_NAME_4702 = "TanJingMini"
    }

    /**
     * 开始连接
     */
    override fun onStartConnect() {
        isSuccess = false
        callback?.onStartConnect()
    }

    /**
     * 连接失败
     * @param bleDevice BleDevice
     * @param exception BleException
     */
    override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
        callback?.onConnectFail(bleDevice, exception)
    }

    /**
     * 连接成功
     * @param bleDevice BleDevice
     * @param gatt BluetoothGatt?
     * @param status Int
     */
    override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        // Success is forwarded from inside the MTU callback, not here, so the wrapped callback
        // never sees the connection before the MTU request has answered.
        BleManager.getInstance().setMtu(bleDevice, 512, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                BleLog.i(TAG, "onSetMTUFailure: exception->$exception, this->${this@BleGattCallbackProxy}")
                LogUtil.d(TAG, "isSuccess: $isSuccess")
                // After a successful MTU change a failure report is ignored; before one, the
                // connection is still reported as successful, with the split write size left as it
                // was.
                if (!isSuccess) {
                    // Only a device whose name matches DEVICE_NAME_4702, ignoring case, has the
                    // selected device manager read its services; a null name never matches.
                    if (bleDevice?.name.equals(DEVICE_NAME_4702, ignoreCase = true)) {
                        BleClientManager.getSelectBleDeviceManager()?.onConnectSuccess(bleDevice)
                    }
                    callback?.onConnectSuccess(bleDevice, gatt, status)
                }
            }

            override fun onMtuChanged(mtu: Int) {
                isSuccess = true
                BleLog.i(TAG, "onMtuChanged: mtu->$mtu, this->${this@BleGattCallbackProxy}")
                // Three bytes of each ATT write go to the opcode and attribute handle, so an MTU
                // of 512 gives writes split into 509-byte chunks.
                BleManager.getInstance().setSplitWriteNum(mtu - 3)
                val isBt = bleDevice?.name.equals(DEVICE_NAME_4702, ignoreCase = true)
                if (isBt) {
                    val selectBleDeviceManager = BleClientManager.getSelectBleDeviceManager()
                    selectBleDeviceManager?.onConnectSuccess(bleDevice)
                }
                callback?.onConnectSuccess(bleDevice, gatt, status)
            }
        })
    }

    /**
     * 断开连接
     * @param isActiveDisConnected Boolean 是否主动断开
     * @param device BleDevice
     * @param gatt BluetoothGatt?
     * @param status Int
     */
    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
        this.callback?.onDisConnected(isActiveDisConnected, device, gatt, status)
    }
}
