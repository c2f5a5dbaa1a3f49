/*
 * Every two seconds, starts a BLE scan when the view model reports that one is needed.
 */
package com.syralix.device.ui.fragment

import kotlinx.coroutines.delay

suspend fun startBleSearchLoop(fragment: DeviceFragment) {
    // The loop has no exit of its own and ends only when the coroutine is cancelled, which delay
    // checks.
    while (true) {
        if (fragment.viewModel.isNeedBleScan(fragment.requireContext())) {
            fragment.viewModel.startScanBleDevice(fragment.viewModel.deviceScanListener)
        }
        delay(2000)
    }
}
