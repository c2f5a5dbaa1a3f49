/*
 * Gives a DiscoverCallback whose four LAN discovery callbacks do nothing, so subclasses override
 * only the events they need.
 */
package com.syralix.hdp.device.lan.callback

import com.telbetia.comm.wlan.core.search.DiscoverCallback
import com.telbetia.comm.wlan.data.DeviceInfo

open class LanScanCallbackProxy : DiscoverCallback {
    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun onError(errorCode: Int) {

    }

    override fun onDiscover(deviceInfo: DeviceInfo) {
    }
}
