/*
 * Logs the outcome of writing the RTSP value to the device: success data, or the failure code and
 * message. A multi-value success is ignored.
 */
package com.syralix.devices.detail

import com.syralix.hlog.loggable.LogUtil
import com.syralix.protocol.option.IDeviceOptionListener
import com.syralix.protocol.wifi.ParamData

class RtspRotateListener : IDeviceOptionListener {
    override fun onSuccess(data: ParamData) {
        LogUtil.d(
            "DeviceDetailActivity",
            "写rtsp给设备端onSuccess: $data"
        )
    }

    override fun onMultiSuccess(dataList: List<ParamData>) {
    }

    override fun onFailed(errorCode: Int, errorMsg: String) {
        LogUtil.d(
            "DeviceDetailActivity",
            "写rtsp给设备端 error: $errorCode, $errorMsg"
        )
    }
}
