/*
 * Registers and unregisters BLE on/off receivers against a Context, and keeps two stores keyed by
 * DeviceKey: the latest DeviceDataReportResult and an online flag, each with get, put, remove and
 * clear.
 */
package com.syralix.momalamp.hccp

import android.content.Context

import com.syralix.momalamp.hccp.ble.IBleReceiverCallback
import com.syralix.momalamp.hccp.cmd.DeviceDataReportResult
import com.syralix.momalamp.hccp.cmd.DeviceKey

interface IDeviceStatusListener {

    fun registerBleReceiver(context: Context, bleReceiverCallback: IBleReceiverCallback)

    fun unRegisterBleReceiver(context: Context, bleReceiverCallback: IBleReceiverCallback)

    /**
     * Nullable: a key may have no stored report.
     */
    fun getDeviceInfo(deviceKey: DeviceKey): DeviceDataReportResult?

    fun putDeviceInfo(deviceKey: DeviceKey,info: DeviceDataReportResult)

    fun removeDeviceInfo(deviceKey: DeviceKey):DeviceDataReportResult?

    fun clearDeviceInfo()

    fun getDeviceOnline(deviceKey: DeviceKey):Boolean

    fun putDeviceOnline(deviceKey: DeviceKey,status: Boolean)

    fun removeDeviceOnline(deviceKey: DeviceKey):Boolean

    fun clearDeviceOnline()
}
