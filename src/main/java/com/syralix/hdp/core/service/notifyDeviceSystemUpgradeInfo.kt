package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

/**
 * 通知获取到了设备的系统升级信息
 */
internal fun V1DeviceService.notifyDeviceSystemUpgradeInfo(data: DeviceDataEntity.Upgrade.DeviceSystemUpgradeInfo) =
    mapper.onGetDeviceData(data)
