/*
 * Groups the control events under one marker interface: a permission request carrying an id, a
 * feature and a device name, an activation check, and a request to finish using a feature. Feature
 * defaults to CONTROL, and name calls Utils.getDeviceName() each time it is omitted.
 */
package com.telbetia.comm.wlan.data

import com.telbetia.comm.wlan.utils.Utils

interface ControllerEvents{
    /**
     * 申请权限
     */
    data class ControlPermissionRequestEvent (
        var id: String,
        val feature: Feature = Feature.CONTROL,
        val name : String = Utils.getDeviceName()
    ): ControllerEvents

    /**
     * 检查当前是否有控制权限
     */
    data class ControlActivationCheckEvent(
        val feature: Feature = Feature.CONTROL
    ): ControllerEvents

    /**
     * 请求结束某个功能的使用，比如结束控制使用权限
     */
    data class FinishFeatureUseEvent(
        val feature: Feature
    ):ControllerEvents
}
