/*
 * Handles the result of a brightness write. On success it stores the written progress value in the
 * device cache, either for the one addressed node or, when nodeId is null, for every device at
 * once. A failure is only logged, so the cache keeps its previous brightness.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil
import com.syralix.momalamp.hccp.DeviceData
import com.syralix.momalamp.hccp.DeviceOptionManager
import com.syralix.momalamp.hccp.IDeviceWriteListener
import com.syralix.momalamp.hccp.cmd.DeviceKey
import com.syralix.momalamp.utils.to16Str

class ControlBrightnessListener(private val nodeId: ByteArray?, private val progress: Int) :
    IDeviceWriteListener {

    override fun onSuccess(data: DeviceData) {
        LogUtil.d("DeviceControlView", "controlBrightness onSuccess: ${nodeId?.to16Str()}")
        // A null nodeId means the write was sent to all devices, so every cached entry gets the
        // same value.
        if (nodeId != null) {
            // If no device info exists for this key, the ?. leaves the cache unchanged.
            DeviceOptionManager.getDeviceInfo(DeviceKey(nodeId))?.brightness = progress
        } else {
            DeviceOptionManager.setAllDeviceBrightnessTheSame(progress)
        }
    }

    override fun onFailed(errorCode: Int, errorMsg: String) {
        LogUtil.d(
            "DeviceControlView",
            "controlBrightness onFailed: ${nodeId?.to16Str()}, msg: $errorMsg, code: $errorCode"
        )
    }
}
