package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 通知获取到了设备升级状态
 */
internal fun V1DeviceService.notifyDeviceUpgradeState(data: DeviceDataEntity.Upgrade.DeviceUpgradeState) =
    mapper.onGetDeviceData(data)
