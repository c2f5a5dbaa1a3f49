/*
 * True when a device's serial number matches any device in the lost list.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

internal class LostDeviceFilter(
    private val lostDeviceList: List<HollyDevice>,
) : (HollyDevice) -> Boolean {
    override fun invoke(device: HollyDevice): Boolean {
        // Serials are rebuilt each call; an empty list matches nothing.
        return lostDeviceList.map { it.deviceSN }.contains(device.deviceSN)
    }
}
