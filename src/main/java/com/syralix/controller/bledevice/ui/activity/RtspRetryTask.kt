/*
 * Decides what happens after an RTSP error code: the retry code -10000 may replay after a delay,
 * and every other outcome tears the stream down and tells the user.
 */
package com.syralix.controller.bledevice.ui.activity

import android.util.Log

import com.syralix.common.utils.ToastUtils
import com.syralix.controller.bledevice.R

import kotlinx.coroutines.delay

internal class RtspRetryTask(private val what: Int, private val activity: CameraParamControlActivity) {
    suspend fun run() {
        // 可重试错误码。
        if (what == -10000) {
            delay(3000L)
            // Incremented before videoShouldRetry is asked, so that check counts this attempt;
            // when it refuses, control falls through to the same teardown as other codes.
            activity.viewModel.videoRetry++
            // 要手动判断是否需要重试或者超过最大重试次数。
            if (activity.viewModel.videoShouldRetry()) {
                activity.playRtsp()
                return
            }
        }

        // 不可重试错误码，或者可重试错误码但是最终尝试失败。
        Log.w(activity.TAG, "onVideoErrorListener: 拉流失败")
        activity.stopRtsp(true)
        // 关闭弹窗。
        activity.showDialog(false, activity.framePreviewLoadingDialog)
        // Rtsp断开时需要提示用户。
        ToastUtils.show(R.string.toast_rtsp_disconnect)
        activity.handleFocusFrameController(false)
    }
}
