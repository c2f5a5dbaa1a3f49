/*
 * Every 30 seconds, reports the end of a scan round to the view model and logs any non-empty
 * result under "onLost".
 */
package com.syralix.device.ui.fragment

import android.util.Log
import kotlinx.coroutines.delay

suspend fun logScanLoopEnd(fragment: DeviceFragment) {
    while (true) {
        // The wait comes first, so the first report is made 30 seconds after the loop starts.
        delay(30000)
        fragment.viewModel.onScanLoopEnd(fragment.requireContext())
            .takeIf { it.isNotEmpty() }?.let {
                Log.d("DeviceFragment", "onLost: $it")
            }
    }
}
