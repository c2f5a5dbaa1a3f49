package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

/** 网络设备信息 */
internal class NetInfoDtoTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetInfoDto>>()
