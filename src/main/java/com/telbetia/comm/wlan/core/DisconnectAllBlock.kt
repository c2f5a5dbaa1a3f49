/*
 * Logs the call, then removes every server held by ServerDeviceManager.
 */
package com.telbetia.comm.wlan.core

import com.telbetia.comm.wlan.utils.WLog

suspend fun disconnectAllBlock() {
    WLog.d("Client", "disconnectAll")
    ServerDeviceManager.removeAllServer()
}
