package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

/**
 * @desc 描述 摄像机多参数数据单项
 *
 */
internal class MultiCameraParamCmdDtoTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.CameraParamResponseDto>>()
