/*
 * A function object that logs a group-deletion error as a warning, with the current thread name.
 */
package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil

object DeleteGroupErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        LogUtil.w("DeviceControlView", "deleteGroup,${Thread.currentThread().name},error: $e")
    }
}
