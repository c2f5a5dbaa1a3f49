/*
 * Reports a failed connect for a device to onConnectStatusChanged as CONNECT_FAILED.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo

internal fun ClientImpl.connectFailedUpdate(deviceInfo: DeviceInfo) {
    // Status 9 is sent with no message, unlike connectStatusUpdate.
    onConnectStatusChanged(deviceInfo, ConnectStatus.CONNECT_FAILED)
}
