/*
 * Handles a video player error. Code -10000 waits one second, counts a retry and reloads the video
 * while shouldRetry allows. Any other code, or a refused retry, clears loading and shows the RTSP
 * failure.
 */
package com.syralix.devices.detail

import com.syralix.controller.focusframe.FocusController
import com.syralix.hlog.loggable.LogUtil
import kotlinx.coroutines.delay

suspend fun DeviceDetailActivity.handleVideoError(what: Int, extra: Int) {
    LogUtil.d("DeviceDetailActivity", "videoOnErrorListener onError: what = $what, extra = $extra")
    when (what) {
        -10000 -> {
            delay(1000) // 延迟重连
            videoRetry++
            if (shouldRetry()) {
                resetVideoView()
                // Returning here skips the failure teardown below.
                return
            }
        }
    }
    dismissLoadingLoading()
    changeUIWhenRTSPStop()
    resetTimeout()
    showRTSPFail()
    FocusController.release()
}
