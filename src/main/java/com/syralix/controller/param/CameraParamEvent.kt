package com.syralix.controller.param

/**
 * 设备参数变化事件
 * @param param 参数
 * @param fromUser 是否是用户主动操作导致的参数变化
 */
data class CameraParamEvent(val param: CameraParam, val fromUser: Boolean = false)
