package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.ParamDataEnum

/**
 * Exposure lock is sent by index.
 */
private suspend fun V2DeviceService.awaitSetExposureLock(curIndex: Int, autoState: ParamDataEnum.AutoState): Boolean {
    return doSetCameraParamData(protocol.exposureLock, curIndex, autoState)
}
