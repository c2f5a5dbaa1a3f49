/*
 * Reports a status change through onConnectStatusChanged, passing the ConnectStatus message text
 * rather than the object.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.data.ConnectStatus
import com.telbetia.comm.wlan.data.DeviceInfo

internal fun ClientImpl.connectStatusUpdate(
    deviceInfo: DeviceInfo,
    status: Int,
    connectStatus: ConnectStatus,
) {
    onConnectStatusChanged(deviceInfo, status, connectStatus.message)
}
