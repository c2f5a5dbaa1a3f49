/*
 * Refreshes the fragment's own device list; it can only be called from a coroutine.
 */
package com.syralix.device.ui.fragment

suspend fun DeviceFragment.updateDeviceListOnStart() {
    updateMyDeviceList()
}
