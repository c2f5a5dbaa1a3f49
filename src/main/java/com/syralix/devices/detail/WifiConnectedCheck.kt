/*
 * After Wi-Fi connects, plays RTSP only if the attempt has not already timed out.
 */
package com.syralix.devices.detail

import com.syralix.hlog.loggable.LogUtil

internal fun checkWifiConnected(activity: DeviceDetailActivity) {
    if (!activity.timeoutFail) {
        activity.playRTSP()
    } else {
        LogUtil.d("DeviceDetailActivity", "连接wifi成功，可是已经超时了, 什么也不做")
    }
}
