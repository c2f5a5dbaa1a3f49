/*
 * Builds the complete toning template list: the custom list is fetched on the IO dispatcher, and a
 * failed fetch ends everything with null. When presets are supported, they are placed ahead of the
 * custom entries, and a default template is guaranteed at the front. The final list is cached once
 * on the main dispatcher and then returned.
 */
package com.syralix.hdp.core.service

import com.syralix.common.global.dispatchOnIo
import com.syralix.common.global.dispatchOnMainImd
import com.syralix.hdp.data.entity.DeviceDataEntity

internal suspend fun V2DeviceService.toningTemplateList(): DeviceDataEntity.Toning.ToningTemplateList? {
    //先请求客制化模板列表
    val customResult = dispatchOnIo {
        // false skips caching inside the fetch, so only the fully assembled list gets cached
        // below.
        tryGetToningTemplateList(protocol.toningTemplateCustom, false)
    } ?: return null
    //如果支持预设，再请求预设模板列表
    if (compatManager.isSupportToningTemplatePreset() == true) {
        dispatchOnIo {
            tryGetPresetTemplateList(protocol.toningTemplatePreset, false)
        }.apply {
            this?.templateList?.let {
                //添加到客制化列表的首位
                customResult.templateList.addAll(0, it)
            }
        }
    }
    //如果组装后的列表中没有默认色彩模板，再在首位添加一个默认模板
    if (customResult.templateList.filter { it.templateType.isDefault() }.isNullOrEmpty()) {
        customResult.templateList.add(0, protocol.getDefaultToningTemplate())
    }
    //请求到了最新的色彩模板列表，保存到缓存
    dispatchOnMainImd {
        saveToningTemplateList(customResult)
    }
    return customResult
}
