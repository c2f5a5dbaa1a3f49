/*
 * Every two seconds, starts a LAN scan when the view model reports that one is needed, and stops
 * only when cancelled.
 */
package com.syralix.device.ui.fragment

import kotlinx.coroutines.delay

suspend fun startLanSearchLoop(fragment: DeviceFragment) {
    while (true) {
        if (fragment.viewModel.isNeedLanScan(fragment.requireContext())) {
            fragment.viewModel.startScanLanDevice(fragment.viewModel.deviceScanListener)
        }
        delay(2000)
    }
}
