/*
 * Adapts DeviceViewModel.isLanDevice into a (HollyDevice) -> Boolean predicate that can be passed
 * straight to filter.
 */
package com.syralix.device.viewmodel

import com.syralix.hdp.device.HollyDevice

internal class LanDeviceFilter(private val model: DeviceViewModel) : (HollyDevice) -> Boolean {
    override operator fun invoke(device: HollyDevice): Boolean {
        return model.isLanDevice(device)
    }
}
