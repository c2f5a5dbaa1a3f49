/*
 * Reloads the video after a one-second wait with loading shown, unless the rotation is APNotWork.
 */
package com.syralix.devices.detail

import com.syralix.devices.detail.ap.ApRotation
import kotlinx.coroutines.delay

// AP 方向可用时，延迟后重新加载视频
suspend fun DeviceDetailActivity.retryVideoAfterCompletion() {
    if (nowRotation != ApRotation.APNotWork) {
        showLoadingLoading()
        delay(1000)
        resetVideoView()
    }
}
