package com.syralix.controller.bledevice.ui.activity

import com.syralix.dialog.ui.LoadingDialog

internal class FramePreviewLoadingDialogDismissHandler(private val activity: CameraParamControlActivity) :
    (LoadingDialog) -> Unit {
    /**
     * Hides the loading dialog, then clears retries, cancels the preview job and stops the stream.
     */
    override fun invoke(p1: LoadingDialog) {
        // 关闭弹窗后停止拉流。
        activity.showDialog(false, p1)
        activity.viewModel.resetVideoRetry()
        activity.framePreviewJob?.cancel()
        activity.stopRtsp(true)
    }
}
