/*
 * Logs the outcome of the deleteNodes write for lamps the device reported but the UI no longer
 * has. A success logs data.current and a failure logs the error message, with no other effect.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.IDeviceWriteListener

class MissingLampWriteListener : IDeviceWriteListener {
    override fun onSuccess(data: DeviceData) {
        LogUtil.d("DeviceControlView", "在UI上找不到这个灯，但是收到通知，说明：在蓝牙断开的时候做了灯删除的操作 success: ${data.current}")
    }

    override fun onFailed(errorCode: Int, errorMsg: String) {
        LogUtil.d("DeviceControlView", "在UI上找不到这个灯，但是收到通知，说明：在蓝牙断开的时候做了灯删除的操作 failure: $errorMsg")
    }
}
