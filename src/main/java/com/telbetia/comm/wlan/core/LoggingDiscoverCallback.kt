/*
 * Wraps a DiscoverCallback so that each discovery event (start, stop, found device and error) is
 * logged under the "Client" tag. The event is then passed unchanged to the wrapped callback. Each
 * log line is written before the event is passed on, so the event is logged even if the wrapped
 * callback throws.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.core.search.DiscoverCallback
import com.telbetia.comm.wlan.data.DeviceInfo
import com.telbetia.comm.wlan.utils.WLog

class LoggingDiscoverCallback(
    private val callback: DiscoverCallback,
) : DiscoverCallback {
    override fun onStart() {
        WLog.d("Client", "discover -> onStart")
        callback.onStart()
    }

    override fun onStop() {
        WLog.d("Client", "discover -> onStop")
        callback.onStop()
    }

    override fun onDiscover(deviceInfo: DeviceInfo) {
        WLog.d("Client", "discover -> onDiscover: $deviceInfo")
        callback.onDiscover(deviceInfo)
    }

    override fun onError(errorCode: Int) {
        WLog.d("Client", "discover -> onError: errorCode = $errorCode")
        callback.onError(errorCode)
    }
}
