/*
 * Triggers an OTA upgrade: the upgrade type becomes a command DTO, which doSetData sends to
 * protocol.deviceUpgradeTrigger.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.OtaDataEnum

/**
 * 触发ota升级
 */
internal suspend fun V2DeviceService.triggerOtaUpgradeCommand(upgradeType: OtaDataEnum.UpgradeType): Boolean {
    return doSetData(protocol.deviceUpgradeTrigger,
        protocol.createOtaUpgradeCmdDto(upgradeType)
    )
}
