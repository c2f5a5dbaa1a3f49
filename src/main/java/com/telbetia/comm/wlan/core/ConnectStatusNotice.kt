/*
 * Passes the device to onConnectStatusChanged as CONNECTING, whatever its actual state.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo

internal fun ClientImpl.notifyConnectStatus(deviceInfo: DeviceInfo) {
    onConnectStatusChanged(deviceInfo,ConnectStatus.CONNECTING)
}
