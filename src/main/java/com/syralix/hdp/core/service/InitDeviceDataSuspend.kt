/*
 * Collects startup device data: system data, camera parameters and, if supported, the focus frame;
 * the compat manager gets the model and any reported system version before that check.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 初始化设备数据（加载项）
 */
suspend fun V2DeviceService.initDeviceDataSuspend(scope: CoroutineScope): List<DeviceDataEntity> {
    val deviceDataList = mutableListOf<DeviceDataEntity>()
    compatManager.setModel(hollyDevice)
    // notify
    notifySelfSdkVersion()
    // get all needed system data to init
    val systemDataList = getAllSystemData()
    deviceDataList.addAll(systemDataList)

    val systemVersion: DeviceDataEntity.System.DeviceSystemVersion? = dataHandler.deviceSystemVersion
    if (systemVersion != null) {
        compatManager.setVersion(systemVersion.versionName, systemVersion.versionCode)
    }
    // get all needed camera data to init
    deviceDataList.addAll(getAllCameraParamData())
    // A null answer counts as unsupported.
    if (compatManager.isSupportFocusFrame() == true) {
        getFocusFrame()?.let { deviceDataList.add(it) }
    }

    // Later init steps run in the given scope; the list returns without awaiting them.
    scope.launch { initDeviceDataSteps(compatManager) }
    return deviceDataList
}
