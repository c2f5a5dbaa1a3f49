package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

/** 网络连接状态 */
internal class NetConnectDtoTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetConnectResponseDto>>()
