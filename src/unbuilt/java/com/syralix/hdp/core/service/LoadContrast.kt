package com.syralix.hdp.core.service

import com.syralix.hdp.data.entity.DeviceDataEntity

// tryGetData already switches to the IO dispatcher itself.
internal suspend fun V2DeviceService.loadContrast(): DeviceDataEntity.CameraParam.RegularList.Contrast? =
    tryGetData(protocol.contrast, true)
