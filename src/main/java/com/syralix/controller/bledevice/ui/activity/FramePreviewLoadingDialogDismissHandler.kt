/*
 * Given the loading dialog, hides it through showDialog(false), calls resetVideoRetry, cancels
 * framePreviewJob when it is non-null, then calls stopRtsp(true) on the activity.
 */
package com.syralix.controller.bledevice.ui.activity

import com.syralix.dialog.ui.LoadingDialog

internal class FramePreviewLoadingDialogDismissHandler(private val activity: CameraParamControlActivity) :
    (LoadingDialog) -> Unit {
    override fun invoke(dialog: LoadingDialog) {
        // 关闭弹窗后停止拉流。
        activity.showDialog(false, dialog)
        activity.viewModel.resetVideoRetry()
        activity.framePreviewJob?.cancel()
        activity.stopRtsp(true)
    }
}
