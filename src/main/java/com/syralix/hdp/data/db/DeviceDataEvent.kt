/*
 * Describes one holder update: the new entity, the entity it replaced if there was one, the path
 * that caused it, and whether the value differed.
 */
package com.syralix.hdp.data.db

import com.syralix.hdp.data.entity.DeviceDataEntity

data class DeviceDataEvent(
    val new: DeviceDataEntity,
    val old: DeviceDataEntity?,
    val type: Type,
    val isChanged: Boolean
) {
    enum class Type {
        GET,
        SET,
        NOTIFY
    }

    val fromGet: Boolean get() = type == Type.GET
    val fromSet: Boolean get() = type == Type.SET
    val fromNotify: Boolean get() = type == Type.NOTIFY
}
