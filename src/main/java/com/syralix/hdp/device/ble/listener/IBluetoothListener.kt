package com.syralix.hdp.device.ble.listener

/**
 * @Description：蓝牙适配器监听
 */
interface IBluetoothListener {

    /**
     * 蓝牙是否开启
     * @param isEnable 是否开启
     */
    fun onBleStateChange(isEnable: Boolean)

    /**
     * 经典蓝牙绑定状态变化
     * @param isBond 是否绑定
     */
    fun onBleBondChange(isBond: Boolean)

    /**
     * Unlike the other two callbacks, this carries no state flag.
     */
    fun onBlePermissionGranted()
}
