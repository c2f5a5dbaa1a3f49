package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

/** wifi搜索结果 */
internal class NetScanDtoTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.NetScanResponseDto>>()
