/*
 * Acts as a process-wide front for one device-option backend and for shared device state. init
 * creates a MomaLampShiDingOption on its first call and reuses it afterwards, and every
 * connection, write and listener call is passed on to it. Until init runs, those calls do nothing
 * and queries return false, 0 or null. Separately, it keeps online flags and report results per
 * DeviceKey in concurrent maps, and it relays Bluetooth on/off broadcasts to registered
 * IBleReceiverCallback objects. onDestroy tears down the backend and clears the callbacks and both
 * maps, but it keeps the backend instance for the next init.
 */
package com.syralix.momalamp.hccp

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.hccp.ble.IBleReceiverCallback
import com.syralix.momalamp.hccp.cmd.DeviceDataReportResult
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.hccp.cmd.MomaLampShiDingOption
import com.syralix.momalamp.hccp.device.MomaLamp

import java.util.concurrent.ConcurrentHashMap

object DeviceOptionManager : IDeviceOptionService, IDeviceStatusListener {
    private var deviceOption: IDeviceOptionService? = null
    /**
     * Keys with no entry read as offline in getDeviceOnline.
     */
    private val deviceOnlineMap = ConcurrentHashMap<DeviceKey, Boolean>()
    /**
     * getDeviceInfo fills this map lazily, so looking up an unknown key creates and stores an
     * empty result.
     */
    private val deviceInfoMap = ConcurrentHashMap<DeviceKey, DeviceDataReportResult>()
    /**
     * registerBleReceiver keeps this list free of duplicates.
     */
    private val bleReceiverCallbackList = mutableListOf<IBleReceiverCallback>()
    private val bluetoothObserver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // The -1 default means a missing extra matches no case, and transitional
                    // states such as turning on or turning off are ignored as well.
                    when (intent?.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE,
                        -1
                    )) {
                        BluetoothAdapter.STATE_ON -> {
                            bleReceiverCallbackList.forEach { it.bleStateOn() }
                        }
                        BluetoothAdapter.STATE_OFF -> {
                            bleReceiverCallbackList.forEach { it.bleStateOff() }
                        }
                    }
                }
                BluetoothDevice.ACTION_BOND_STATE_CHANGED -> {
                }
            }
        }
    }

    override fun init(momaDevice: MomaLamp, connectType: Int) {
        // Only the first init creates the backend, and later calls re-initialise that same
        // instance with the new lamp and connection type.
        if (deviceOption == null) {
            deviceOption = MomaLampShiDingOption()
        }
        deviceOption?.init(momaDevice, connectType)
    }

    override fun onDestroy(needToDestroyBleManager: Boolean) {
        deviceOption?.onDestroy(needToDestroyBleManager)
        bleReceiverCallbackList.clear()
        deviceOnlineMap.clear()
        deviceInfoMap.clear()
    }

    override fun connect() {
        deviceOption?.connect()
    }

    override fun isConnect(): Boolean {
        return deviceOption?.isConnect() ?: false
    }

    override fun isSameDevice(momaDevice: MomaLamp): Boolean {
        return deviceOption?.isSameDevice(momaDevice) ?: false
    }

    override fun disconnect() {
        deviceOption?.disconnect()
    }

    override fun getDeviceType(): Int {
        return deviceOption?.getDeviceType() ?: 0
    }

    override fun getDevice(): MomaLamp? {
        return deviceOption?.getDevice()
    }

    override fun write(data: ByteArray, deviceWriteListener: IDeviceWriteListener) {
        deviceOption?.write(data, deviceWriteListener)
    }

    override fun setNotify() {
        deviceOption?.setNotify()
    }

    override fun addConnectListener(deviceConnectListener: IDeviceConnectListener) {
        deviceOption?.addConnectListener(deviceConnectListener)
    }

    override fun removeConnectListener(deviceConnectListener: IDeviceConnectListener) {
        deviceOption?.removeConnectListener(deviceConnectListener)
    }

    override fun clearConnectListener() {
        deviceOption?.clearConnectListener()
    }

    override fun addNotifyListener(deviceNotifyListener: IDeviceNotifyListener) {
        deviceOption?.addNotifyListener(deviceNotifyListener)
    }

    override fun removeNotifyListener(deviceNotifyListener: IDeviceNotifyListener) {
        deviceOption?.removeNotifyListener(deviceNotifyListener)
    }

    override fun clearNotifyListener() {
        deviceOption?.clearNotifyListener()
    }

    override fun putDeviceOnline(deviceKey: DeviceKey, status: Boolean) {
        deviceOnlineMap[deviceKey] = status
    }

    override fun removeDeviceOnline(deviceKey: DeviceKey): Boolean {
        // Returns true only if the key had an entry, whether its flag was true or false.
        return deviceOnlineMap.remove(deviceKey) != null
    }

    override fun clearDeviceOnline() {
        deviceOnlineMap.clear()
    }

    override fun getDeviceOnline(deviceKey: DeviceKey): Boolean {
        return deviceOnlineMap[deviceKey] ?: false
    }

    override fun putDeviceInfo(deviceKey: DeviceKey, info: DeviceDataReportResult) {
        deviceInfoMap[deviceKey] = info
    }

    override fun removeDeviceInfo(deviceKey: DeviceKey): DeviceDataReportResult? {
        return deviceInfoMap.remove(deviceKey)
    }

    override fun clearDeviceInfo() {
        deviceInfoMap.clear()
    }

    override fun getDeviceInfo(deviceKey: DeviceKey): DeviceDataReportResult? {
        // The result is never actually null: a missing key gets a fresh DeviceDataReportResult,
        // which is stored before it is returned, so later lookups return that same object.
        return deviceInfoMap[deviceKey] ?: DeviceDataReportResult().apply {
            putDeviceInfo(deviceKey, this)
        }
    }

    /**
     * Changes the stored result objects in place, so anyone holding a reference from getDeviceInfo
     * sees the new brightness, and keys not yet in the map are left unaffected.
     */
    fun setAllDeviceBrightnessTheSame(process: Int) {
        for (info in deviceInfoMap) {
            info.value.brightness = process
        }
    }

    /**
     * Applies the same in-place update to the color temperature of every stored result.
     */
    fun setAllDeviceTemperatureTheSame(process: Int) {
        for (info in deviceInfoMap) {
            info.value.colorTemperature = process
        }
    }

    override fun registerBleReceiver(context: Context, bleReceiverCallback: IBleReceiverCallback) {
        // A failed registration is only logged, and the callback is still added below, so it sits
        // in the list without receiving broadcasts.
        try {
            //注册蓝牙状态的监听
            IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED).apply {
                context.registerReceiver(bluetoothObserver, this)
            }
        } catch (e: java.lang.Exception) {
            LogUtil.w(
                "DeviceOptionManager",
                "registerBleReceiver exception: ${e.message}"
            )
        }
        if (!bleReceiverCallbackList.contains(bleReceiverCallback)) {
            bleReceiverCallbackList.add(bleReceiverCallback)
        }
    }

    override fun unRegisterBleReceiver(
        context: Context,
        bleReceiverCallback: IBleReceiverCallback
    ) {
        // Unregisters the shared receiver even when other callbacks remain in the list, so they
        // stop hearing state changes until a new registration happens. An exception, for example
        // when the receiver was not registered, is only logged.
        try {
            context.unregisterReceiver(bluetoothObserver)
        } catch (e: Exception) {
            LogUtil.w(
                "DeviceOptionManager",
                "unRegisterBleReceiver exception: ${e.message}"
            )
        }
        bleReceiverCallbackList.remove(bleReceiverCallback)
    }
}
