/*
 * Predicate usable as a function value that keeps a toning template only when its templateType
 * reports isDefault.
 */
package com.syralix.hdp.core.protocol

import com.syralix.hdp.data.entity.DeviceDataEntity

internal object NotifyToningTemplateDefaultFilter : (DeviceDataEntity.Toning.ToningTemplate) -> Boolean {
    override fun invoke(template: DeviceDataEntity.Toning.ToningTemplate): Boolean {
        return template.templateType.isDefault()
    }
}
