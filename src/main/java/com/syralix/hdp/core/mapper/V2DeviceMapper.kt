/*
 * Adds no overrides and uses AbstractDeviceMapper exactly as it is.
 */
package com.syralix.hdp.core.mapper

open class V2DeviceMapper : AbstractDeviceMapper()
