package com.syralix.momalamp.ui.control

import com.syralix.hlog.loggable.LogUtil

/**
 * queryGroupWithMomaLamps 错误日志处理 lambda
 */
val QueryGroupErrorLogger: (Throwable) -> Unit = { e ->
    LogUtil.w(
        "DeviceControlView",
        "queryGroupWithMomaLamps,${Thread.currentThread().name},error: $e"
    )
}
