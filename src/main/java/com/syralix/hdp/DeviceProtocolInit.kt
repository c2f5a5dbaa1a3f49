/*
 * Singleton entry point that first fills the supported device list and then initializes the BLE
 * and LAN option managers, both from onCreate. The list is rebuilt on every onCreate call.
 * onDestroy tears down only the BLE manager.
 */
package com.syralix.hdp

import android.app.Application
import android.util.Log
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.ble.BleOptionManager
import com.syralix.hdp.device.lan.LanOptionManager

object DeviceProtocolInit {

    private const val TAG = "DeviceProtocolInit"

    private val mutableSupportDeviceList = mutableListOf<DeviceType>()
    /**
     * Returns the backing mutable list itself, not a copy, so callers see what
     * initSupportDeviceList wrote.
     */
    val supportDeviceList get() = mutableSupportDeviceList

    fun onCreate(application: Application, isDebug: Boolean) {
        Log.d(TAG, "onCreate: isDebug = $isDebug")

        initSupportDeviceList()

        BleOptionManager.init(application, isDebug)
        LanOptionManager.init(application)
    }

    /**
     * 初始化支持的设备列表
     */
    private fun initSupportDeviceList() {
        // Clearing first keeps a repeated onCreate from adding the six types twice.
        supportDeviceList.clear()
        supportDeviceList.add(DeviceType.C4702)
        supportDeviceList.add(DeviceType.C4703_INLAND)
        supportDeviceList.add(DeviceType.C4703_OVERSEA)
        supportDeviceList.add(DeviceType.C4901_INLAND)
        supportDeviceList.add(DeviceType.C4602_INLAND)
        supportDeviceList.add(DeviceType.C4602_OVERSEA)
        Log.d(TAG, "initSupportDeviceList: $supportDeviceList")
    }

    fun onDestroy() {
        Log.d(TAG, "onDestroy: ")
        BleOptionManager.destroy()
    }
}
