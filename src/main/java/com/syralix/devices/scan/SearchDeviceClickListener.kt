/*
 * Contract for passing a scanned BLE device that the user chose in a list.
 */
package com.syralix.devices.scan

import com.clj.fastble.data.BleDevice

interface SearchDeviceClickListener {
    fun onItemClick(data: BleDevice)
}
