/*
 * Declares the operations a device mapper offers: get, set and notify device data, a typed update,
 * and a change callback, each keyed by DeviceDataEvent.Type.
 */
package com.syralix.hdp.core.mapper

import com.syralix.hdp.data.db.DeviceDataEvent
import com.syralix.hdp.data.entity.DeviceDataEntity

interface IDeviceMapperStrategy {

    fun onGetDeviceData(data: DeviceDataEntity): Boolean

    fun onSetDeviceData(data: DeviceDataEntity): Boolean

    fun onNotifyDeviceData(data: DeviceDataEntity): Boolean

    fun updateDeviceData(data: DeviceDataEntity, type: DeviceDataEvent.Type): Boolean

    fun onDeviceDataChanged(data: DeviceDataEntity, type: DeviceDataEvent.Type)
}
