/*
 * Ignores the dialog argument and leaves it as is; calls resetVideoRetry, cancels framePreviewJob
 * when it is non-null, then calls stopRtsp(true) on the activity.
 */
package com.syralix.controller.bledevice.ui.activity

import com.syralix.dialog.ui.LoadingDialog

internal class FramePreviewLoadingDialogStopHandler(private val activity: CameraParamControlActivity) :
    (LoadingDialog) -> Unit {
    override fun invoke(dialog: LoadingDialog) {
        activity.viewModel.resetVideoRetry()
        activity.framePreviewJob?.cancel()
        activity.stopRtsp(true)
    }
}
