/*
 * Holds the BLE device the user selected and, once that device connects, sorts its GATT services
 * into a device-detail handler and a settings handler. onConnectSuccess walks the discovered
 * services and hands each matching one to getCct, which records its characteristics into the
 * handler. Afterwards only the handlers that report themselves enabled are stored, and
 * notification setup through BleClientManager follows.
 */
package com.syralix.ble.connect

import android.bluetooth.BluetoothGattService
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.syralix.ble.BleClientManager
import com.syralix.ble.model.BleCharacteristicInfo
import com.syralix.ble.model.BleDescriptorInfo
import com.syralix.ble.opt.BaseCct
import com.syralix.ble.opt.DeviceDetailCct
import com.syralix.ble.opt.SettingCct
import com.syralix.protocol.CctService

/**
 * @param selectDevice BleDevice 选择的蓝牙设备
 */
class SelectBleDeviceManager(selectDevice: BleDevice) {
    var device: BleDevice = selectDevice
    var deviceDetailCct: DeviceDetailCct? = null
        private set
    var settingCct: SettingCct? = null
        private set


    /**
     * @param bleDevice BleDevice?
     */
    fun onConnectSuccess(bleDevice: BleDevice?) {
        // A report for any other MAC address is ignored and leaves both handlers untouched.
        if (device.mac == bleDevice?.mac) {
            val bluetoothGattServices = BleManager.getInstance().getBluetoothGattServices(device)
            val deviceDetailCct = DeviceDetailCct(device)
            val settingCct = SettingCct(device)
            if (!bluetoothGattServices.isNullOrEmpty()) {
                for (bluetoothGattService in bluetoothGattServices) {
                    val serviceUuid = bluetoothGattService.uuid.toString()
                    // Detail is tested before settings, so a service whose UUID matches both
                    // prefixes goes only to the detail handler.
                    when {
                        CctService.isBleUuidEquals(serviceUuid, deviceDetailCct.getServiceUuidPrefix()) -> {
                            getCct(deviceDetailCct, serviceUuid, bluetoothGattService)
                        }

                        CctService.isBleUuidEquals(serviceUuid, settingCct.getServiceUuidPrefix()) -> {
                            getCct(settingCct, serviceUuid, bluetoothGattService)
                        }

                        else -> {
                            // no-op
                        }
                    }

                }
            }
            // A handler that is not enabled is not stored, and the field keeps its earlier value
            // rather than being cleared.
            if (deviceDetailCct.isEnable()) {
                this.deviceDetailCct = deviceDetailCct
            }
            if (settingCct.isEnable()) {
                this.settingCct = settingCct
            }
            // Runs on every matching connect, whether or not either handler was stored.
            BleClientManager.addNotify()
        }
    }

    /**
     * @param cct BaseCct
     * @param serviceUuid String
     * @param bluetoothGattService BluetoothGattService
     */
    private fun getCct(cct: BaseCct, serviceUuid: String, bluetoothGattService: BluetoothGattService) {
        cct.setServiceUuid(serviceUuid)
        BleManager.getInstance().getBluetoothGattCharacteristics(bluetoothGattService)?.let {
            for (bluetoothGattCharacteristic in it) {
                val characteristicUuid = bluetoothGattCharacteristic.uuid.toString()
                // 特征下的描述
                var descriptor: BleDescriptorInfo? = null
                // Only the first descriptor of a characteristic is kept, with an empty value; a
                // characteristic without descriptors is stored with a null descriptor.
                bluetoothGattCharacteristic.descriptors.apply {
                    if (!this.isNullOrEmpty()) {
                        val uuid = this[0].uuid.toString()
                        descriptor = BleDescriptorInfo(characteristicUuid, uuid, "")
                    }
                }
                // Entries are keyed by the prefix of the characteristic UUID, whatever the
                // variable name says, and start with an empty value string.
                val serviceUuidPrefix = CctService.getUuidPrefix(characteristicUuid)
                cct.put(serviceUuidPrefix, BleCharacteristicInfo(serviceUuid, characteristicUuid, "", descriptor))
            }
        }

    }

    fun onCreate() {
    }

    fun onDestroy() {
    }

}
