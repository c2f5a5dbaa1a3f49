/*
 * Success callback for saving lamps: it logs with the msg label and, only when isAll is set, tells
 * the activity that configuration finished.
 */
package com.syralix.momalamp.ui.add

import com.syralix.hlog.loggable.LogUtil

internal class SaveSuccessHandler(
    private val msg: String,
    private val isAll: Boolean,
    private val activity: AddDeviceActivity,
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        LogUtil.i("AddDeviceActivity", "4.$msg:doOnSuccess,添加成功")
        if (isAll) {
            activity.onConfigFinished()
        }
    }
}
