/*
 * Picks a device service implementation from a connected device's type and keeps it as one
 * process-wide current strategy in the companion object. Callers pass the device to
 * setCurrentStrategy first; afterwards currentStrategy and currentDevice read that stored service.
 */
package com.syralix.hdp.core

import android.util.Log
import com.syralix.hdp.core.service.AbstractDeviceService
import com.syralix.hdp.core.service.V1DeviceService
import com.syralix.hdp.core.service.V2DeviceService
import com.syralix.hdp.core.service.V3DeviceService
import com.syralix.hdp.core.service.V4DeviceService
import com.syralix.hdp.device.DeviceType
import com.syralix.hdp.device.HollyDevice

class DeviceStrategyManager {

    companion object {

        private const val TAG = "DeviceStrategyManager"

        val currentStrategy: AbstractDeviceService?
            get() = currentDeviceStrategy
        /**
         * Derived from the stored strategy, so it is null until a matching device has been set.
         */
        val currentDevice: HollyDevice?
            get() = if (currentDeviceStrategy != null) currentDeviceStrategy!!.hollyDevice else null
        /**
         * Written only by setCurrentStrategy; every reader sees the same instance.
         */
        private var currentDeviceStrategy: AbstractDeviceService? = null

        /**
         * 根据已连接的设备设置对应的strategy
         *
         * @param hollyDevice 已连接的设备
         * @return the newly set strategy, or null if none matches the device
         */
        fun setCurrentStrategy(hollyDevice: HollyDevice?): AbstractDeviceService? {
            // Stays null when the device is null or its type has no mapping.
            var service: AbstractDeviceService? = null
            if (hollyDevice != null) {
                Log.d(TAG, "setCurrentStrategy: " + hollyDevice.deviceType.name)
                // Several types share one service; for example, C4602_OVERSEA and C4602_INLAND
                // both get V3DeviceService.
                val strategy = when (hollyDevice.deviceType) {
                    DeviceType.C4702 -> V1DeviceService(hollyDevice)
                    DeviceType.C4902 -> V2DeviceService(hollyDevice)
                    DeviceType.C4602_INLAND, DeviceType.C4602_OVERSEA -> V3DeviceService(hollyDevice)
                    DeviceType.C4703_INLAND,
                    DeviceType.C4703_OVERSEA,
                    DeviceType.C4901_INLAND-> V4DeviceService(hollyDevice)
                    else -> null
                }
                // An unmatched type returns null but keeps the previously stored strategy and
                // device.
                if (strategy != null) {
                    currentDeviceStrategy = strategy
                    service = strategy
                }
            }
            return service
        }
    }
}
