/*
 * Callbacks reporting a MomaDevice's connection lifecycle: connect start, failure with an error
 * code and message, success, and disconnection.
 */
package com.syralix.protocol.connect

import com.syralix.protocol.device.MomaDevice

interface IDeviceConnectListener {

    fun onStartConnect(momaDevice: MomaDevice)

    fun onConnectFailed(
        momaDevice: MomaDevice,
        errorCode: Int,
        errorMsg: String
    )

    fun onConnectSuccess(momaDevice: MomaDevice)

    fun onDisconnected(momaDevice: MomaDevice)
}
