/*
 * Outcome of one write: the DeviceData on success, or an error code and message.
 */
package com.syralix.momalamp.hccp

interface IDeviceWriteListener {
    fun onSuccess(data: DeviceData)

    fun onFailed(errorCode : Int, errorMsg : String)
}
