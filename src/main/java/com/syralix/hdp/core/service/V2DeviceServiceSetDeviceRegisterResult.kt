/*
 * Wraps a registration result in a command DTO and sends it to protocol.deviceRegister through
 * doSetData.
 */
package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

private suspend fun V2DeviceService.awaitSetDeviceRegisterResult(registerResult: DeviceDataEntity.Register.DeviceRegisterResult): Boolean {
    return doSetData(protocol.deviceRegister, protocol.createDeviceRegisterResultCmdDto(registerResult))
}
