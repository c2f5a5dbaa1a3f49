package com.syralix.controller.param

/**
 * 原始事件
 */
data class OriginalCameraParamEvent(val uuid: String, val data: Any)
