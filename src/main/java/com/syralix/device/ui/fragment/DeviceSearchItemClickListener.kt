/*
 * Forwards a tap in the search list to the fragment's item handler, always passing true for both
 * middle flags.
 */
package com.syralix.device.ui.fragment

import com.syralix.hdp.device.HollyDevice

class DeviceSearchItemClickListener(private val fragment: DeviceFragment) :
    Function2<HollyDevice, Boolean, Unit> {
    override fun invoke(deviceInfo: HollyDevice, myDevice: Boolean) {
        fragment.onDeviceListItemClick(deviceInfo, true, true, myDevice)
    }

}
