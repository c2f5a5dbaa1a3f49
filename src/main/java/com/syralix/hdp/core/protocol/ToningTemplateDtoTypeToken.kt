/*
 * Captures the full generic type of BaseDto holding ToningTemplateListDto for Gson parsing.
 */
package com.syralix.hdp.core.protocol

import com.google.gson.reflect.TypeToken
import com.syralix.hdp.data.dto.V2DeviceDto

internal class ToningTemplateDtoTypeToken : TypeToken<V2DeviceDto.BaseDto<V2DeviceDto.ToningTemplateListDto>>()
