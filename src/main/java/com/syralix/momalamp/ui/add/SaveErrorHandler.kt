/*
 * Error callback for saving lamps: it logs the failure with the msg label and, only when isAll is
 * set, reports the configuration as failed to the activity.
 */
package com.syralix.momalamp.ui.add

import com.syralix.hlog.loggable.LogUtil

internal class SaveErrorHandler(
    private val msg: String,
    private val isAll: Boolean,
    private val activity: AddDeviceActivity,
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        LogUtil.e("AddDeviceActivity", "4.$msg->insertMomaLamps->error")
        if (isAll) {
            activity.onConfigFailed(1, "添加失败")
        }
    }
}
