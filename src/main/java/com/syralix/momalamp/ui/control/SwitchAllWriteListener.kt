/*
 * Gives a device write a listener whose outcome leads to nothing, so a failure's code and message
 * go unused and the returned data is ignored.
 */
package com.syralix.momalamp.ui.control

import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.IDeviceWriteListener

/**
 * Write results are ignored; both callbacks do nothing.
 */
class SwitchAllWriteListener : IDeviceWriteListener {
    override fun onFailed(errorCode: Int, errorMsg: String) {
    }

    override fun onSuccess(data: DeviceData) {
    }

}
