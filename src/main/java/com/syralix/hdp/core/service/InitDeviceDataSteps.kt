/*
 * Runs startup fetches in order: upgrade info always, then the steps guarded by compat support
 * flags.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.core.compat.DeviceCompatManager

suspend fun V2DeviceService.initDeviceDataSteps(compact: DeviceCompatManager) {
    //获取设备固件信息
    getDeviceUpgradeInfo()
    //支持场景模版
    if (compact.isSupportSceneTemplate() == true) {
        getSceneTemplateList()
    }
    //支持色彩模式
    if (compact.isSupportToning() == true) {
        getToningTemplateList()
        getToningColor()
    }
    //设备网络端口配置
    if (compact.isSupportNetConfig() == true) {
        netScan()
    }
}
