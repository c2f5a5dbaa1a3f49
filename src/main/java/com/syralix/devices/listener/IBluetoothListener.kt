/*
 * Callbacks for Bluetooth on/off changes, granted permissions and bond state changes.
 */
package com.syralix.devices.listener

interface IBluetoothListener {

    //蓝牙开关状态变化回调
    fun enableChange(isEnable:Boolean)

    fun onPermissionGranted()

    //绑定状态变化
    fun bondedChange(isBond:Boolean)

}
