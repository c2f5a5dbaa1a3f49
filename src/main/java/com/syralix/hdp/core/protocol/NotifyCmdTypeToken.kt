package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

/**
 * @desc 描述 主通知数据类型
 *
 */
internal class NotifyCmdTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.CommonDataDto>>()
